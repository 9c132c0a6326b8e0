/*
 * Records in TextStyles the ComponentProvider that last gained focus, and clears that record on a
 * focus loss once the remembered component is no longer displayable.
 */
package com.tf.calcview.control.text;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 *  Keeps track of the most recently focused ComponentProvider.
 */

class FocusTracker implements FocusListener {
    public void focusGained(FocusEvent e) {
        Object o = e.getSource();

        if(o instanceof ComponentProvider) {
            TextStyles.setFocusedComponent((ComponentProvider) o);
        }
    }

    public void focusLost(FocusEvent e) {
        // The check is on the stored component, not the event source.
        if(TextStyles.getFocusedComponentField() != null && !((Component) TextStyles.getFocusedComponentField()).isDisplayable()) {
            TextStyles.setFocusedComponent(null);
        }
    }
}
