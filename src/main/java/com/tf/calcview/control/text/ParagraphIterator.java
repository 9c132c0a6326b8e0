package com.tf.calcview.control.text;

import java.util.Iterator;

import javax.swing.text.Element;

/**
 * To iterate paragraph elements.
 */
public class ParagraphIterator implements Iterator {

    private Element element;
    private int index;
    
    /**
     * Iterates the direct children of root. The index starts at -1, so the first next() returns
     * child 0.
     */
    public ParagraphIterator(Element root) {
        this.element = root;
        this.index = -1;
    }
    
    /**
     * @return true iff the iteration has more elements.
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {
        // The child count is re-read on every call, so children added or removed during iteration
        // are seen.
        int count = element.getElementCount();
        return index+1 < count;
    }

    /**
     * @return the next paragraph element in the iteration.
     * @see java.util.Iterator#next()
     */
    public Object next() {
        int count = element.getElementCount();
        index ++;
        return element.getElement(index);
    }

    /**
     * @throws IllegalStateException
     * @see java.util.Iterator#remove()
     */
    public void remove() {
        // Removal is unsupported and always throws.
        throw new IllegalStateException("ParaIterator.remove() should not be called");
    }
}
