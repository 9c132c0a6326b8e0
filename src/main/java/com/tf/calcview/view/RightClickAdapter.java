/*
 * Forwards right-button presses to its ShapeTextView as onSizeChanged, passing the press
 * coordinates; other buttons are ignored.
 */
package com.tf.calcview.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class RightClickAdapter extends MouseAdapter {

    private final ShapeTextView owner;
    
    RightClickAdapter(ShapeTextView textView) {
        owner = textView;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        
        if (SwingUtilities.isRightMouseButton(e)) {
            // The coordinates are relative to the event's source component and are passed
            // unchanged.
            owner.onSizeChanged(e.getX(), e.getY());
        }
    }

}
