/*
 * Plain holder for one drawn piece of a TextLine, with text, format, font, flags and pixel width,
 * filled field by field by TextLine.addRun.
 */
package com.tf.calcview.print;

import com.tf.xcom.ccformat.format.TextFormat;

import java.awt.Font;

class TextRun implements Cloneable{
    private final TextBlockLayout owner;
    
    private TextRun(TextBlockLayout owner){
        this.owner = owner;
    } 

    TextRun(TextBlockLayout owner, ConstructorMarker marker){
        this(owner);
    }
    
    String text;
    TextFormat format;
    Font font;
    int flags;
    int width;
}
