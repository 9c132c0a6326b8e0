package com.tf.calcview.view;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
 * Base of the sheet key maps: installing the UI puts the map built by createInputMap in place as
 * the component's UI input map. The ActionMap is left to the component.
 */
public abstract class InputMapComponentUI extends ComponentUI {

    protected abstract InputMap createInputMap(JComponent c);

    public void installUI(JComponent c) {
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, createInputMap(c));
    }

    public void uninstallUI(JComponent c) {
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
    }
}
