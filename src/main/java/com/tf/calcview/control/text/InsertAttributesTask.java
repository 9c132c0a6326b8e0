package com.tf.calcview.control.text;

import javax.swing.text.AttributeSet;

/**
 * Gives a typed run the attributes FontFallbackListener chose for it, once the document is no
 * longer notifying its listeners.
 */
class InsertAttributesTask implements Runnable {

    private final FontFallbackListener owner;
    private final int offset;
    private final int length;
    private final AttributeSet attributes;

    InsertAttributesTask(FontFallbackListener owner, int offset, int length, AttributeSet attributes) {
        this.owner = owner;
        this.offset = offset;
        this.length = length;
        this.attributes = attributes;
    }

    public void run() {
        FontFallbackListener.getDocument(owner).setCharacterAttributes(offset, length, attributes, true);
    }
}
