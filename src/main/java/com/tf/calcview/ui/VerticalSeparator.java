package com.tf.calcview.ui;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A separator with vertical orientation.
 * 
 *
 */
@SuppressWarnings("serial")
public class VerticalSeparator extends JSeparator {
    
    /**
     * Create a new VerticalSeparator object.
     */
    public VerticalSeparator() {
        // Only the orientation changes. JSeparator then sizes and paints it as a vertical line.
        this.setOrientation(SwingConstants.VERTICAL);
    }
}
