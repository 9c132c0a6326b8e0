/*
 * Calls moveToLastRowCol on the SelectionManipulation stored in the "SelectionManipulationImpl"
 * client property of the event source, which must be a JComponent. Nothing happens if that
 * property holds no SelectionManipulation.
 */
package com.tf.calcview.action;

import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.SelectionManipulation;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * Passes the key action to the {@link SelectionManipulation}
 * of the event source.
 */
public class CVMoveLeftChunk extends CalcAction {
    /**
     * The action name comes from the caller, and the action is enabled through NotLockedState.
     */
    public CVMoveLeftChunk(String name) {
        super(name, new ObservableState[] { NotLockedState.INSTANCE });
    }

    public void actionPerformed(ActionEvent e) {
        JComponent component = (JComponent)e.getSource();
        Object obj = component.getClientProperty("SelectionManipulationImpl");
        
        // The instanceof test also rejects null, so a component without the property is ignored.
        if(obj != null && obj instanceof SelectionManipulation) {
            SelectionManipulation selectionManipualtionImpl = (SelectionManipulation)obj;
            selectionManipualtionImpl.moveToLastRowCol();
        }
    }

    protected String getLongDescription() {
        return null;
    }

    protected String getTooltip() {
        return null;
    }

    protected String getIconPath() {
        return null;
    }
}
