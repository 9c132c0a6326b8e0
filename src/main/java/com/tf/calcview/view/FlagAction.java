package com.tf.calcview.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that switches the edit mode of the target view off.
 */
class FlagAction extends AbstractAction {

    private final ShapeTextView target;

    FlagAction(ShapeTextView target) {
        
        this.target = target;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // The event is ignored; every call passes false to setEditMode2 on the target given at
        // construction.
        target.setEditMode2(false);
    }

}
