package com.tf.calcview.control.text;

import java.awt.Color;

/**
 * Refers to a fragment of the text.
 */
public class ColorRun {
    /**
     * Start and end are document offsets. Nothing checks that start is at most end.
     */
    Color color;
    int start;
    int end;

    /**
     * Constructor for ColorRun.
     *
     * @param color
     * @param start
     * @param end
     */
    public ColorRun(Color color, int start, int end) {
        super();
        this.color = color;
        this.start = start;
        this.end = end;
    }
    
    public String toString() {
        // Prints the color's own string followed by the range, e.g. "...[3,7]".
        return color + "[" + start + "," + end + "]";
    }

    /**
     * Gets the color of this fragment.
     * @return color of this fragment.
     */
    public Color getColor() {
    	return color;
    }
    
    /**
     * Gets end offset of this fragment.
     * @return end offset of this fragment.
     */
    public int getEnd() {
    	return end;
    }
    
    /**
     * Gets start offset of this fragment.
     * @return start offset of this fragment.
     */
    public int getStart() {
        return start;
    }
}
