/*
 * A box view that lets its EditorTextPane prepare the Graphics before painting, and shifts its
 * children vertically by the document's vertical alignment byte. After the normal major-axis
 * layout, value 1 centers the stacked children and value 2 pushes them to the bottom. Other
 * values, and the X axis, keep the default offsets.
 */
package com.tf.calcview.control.text;

import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;

public class VerticalAlignedBoxView extends BoxView {
    private transient EditorTextPane container = null;
    
    /**
     * Constructs a BoxView
     */
    public VerticalAlignedBoxView(Element elem, int axis) {
        super (elem, axis);
    }

    
    /**
     * Lets the container prepare the graphics, then paints the box.
     */
    
    public void paint(Graphics g, Shape allocation) {        
        if(container == null) {
                // The container is looked up once and cached; the cast needs an EditorTextPane
                // host.
                container = (EditorTextPane)getContainer();
            }
        container.prepareGraphics(g);
        super.paint(g, allocation);
        
    }
    /**
     * Subclass to render the current vertical alignment.
     * @see javax.swing.text.BoxView
     */    
    protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        int n = getViewCount();
        // The height is read before super lays out, so centering and bottom alignment use the
        // view's current height, not targetSpan.
        int top = getHeight();
        int bottom = top;

        super.layoutMajorAxis(targetSpan, axis, offsets, spans);
        
        // Handles only Y axis
        if(axis != Y_AXIS) {
            return;
        }
        
        byte vAlignment = TextStyles.getVerticalAlignment(getDocument());

        switch(vAlignment) {
            case 1:
                int sum = 0;
                // Sum all the heights
                for (int i = 0; i < n; i++) {
                    View v = getView(i);
                    sum += v.getPreferredSpan(axis);
                }
                // Centering sums the preferred spans but stacks with the laid-out spans. With
                // height 100 and preferred spans 20 and 30, the first child goes at (100 - 50) >>
                // 1 = 25, and the second at 25 plus the first child's laid-out span.
                offsets[0] = ((top - sum) >> 1);
                
                // Layout the others
                for (int i = 1; i < n; i++) {
                    offsets[i] = offsets[i-1] + spans[i-1];
                }
                break;
            case 2:
                // Walks from the last child upward, placing each one directly above the one below
                // it. With height 100 and spans 20 and 30, the offsets come out as 50 and 70.
                for (int i = n - 1; i >= 0; i--) {
                    View v = getView(i);
                    offsets[i] = bottom - spans[i];
                    bottom = offsets[i];
                }                   
                break;
            
            default:
                // Do nothing.
                break;
        }       
    }

}
