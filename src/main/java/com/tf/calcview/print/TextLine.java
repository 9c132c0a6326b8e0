/*
 * One line of a header or footer block: a list of TextRun objects, with the line's summed width
 * and its tallest font height. fits measures an item and leaves its format, font, resolved text,
 * metrics and string width in the transient fields. The owning TextBlockLayout reads these back
 * through the getters to build runs with addRun, so fits must come before those reads. An empty
 * line has width and height 0.
 */
package com.tf.calcview.print;

import com.tf.ccdoc.HeaderFooterItem;
import com.tf.xcom.ccformat.format.TextFormat;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

class TextLine {
    private final TextBlockLayout owner;

    private TextLine(TextBlockLayout owner){
        this.owner = owner;

        this.runs = new Vector();
        this.width = 0;
        this.height = 0;
        this.stringWidth = 0;
        this.metrics = null;
        this.font = null;
        this.flags = 0;
        this.text = "";
        this.format = null;
    } 

    /**
     * Package constructor; the marker is ignored and callers pass null.
     */
    TextLine(TextBlockLayout owner, ConstructorMarker marker){
        this(owner);
    }
    
    private transient TextFormat format;
    private transient String text;
    private transient byte flags;
    private transient FontMetrics metrics;
    private transient Font font;
    private transient int stringWidth;
    
    private Vector runs;
    private int width;
    private int height;
    
    // Translates to printable string
    private final String resolveText(HeaderFooterItem item){
        
    	// String content is returned as is, and the two indent fields become decimal numbers; for
    	// example, a left indent of 12 yields "12". Any other content object is formatted by
    	// HeaderFooterItem.formatText against the owner's book.
    	Object itemValue = item.getContent();

        // if object is instanceof String, then it's not object but text 
        if(itemValue instanceof String)
            return itemValue.toString();
        // treats as left margin
        else if(itemValue.equals(HeaderFooterItem.LEFT_INDENT_FIELD))
            return String.valueOf(owner.getLeftIndent());
        // treats as right margin
        else if(itemValue.equals(HeaderFooterItem.RIGHT_INDENT_FIELD))
            return String.valueOf(owner.getRightIndent());
        else{
            return HeaderFooterItem.formatText(TextBlockLayout.getDocument(owner), item, true);
        }
    }
    
   public final boolean fits(HeaderFooterItem item, int maxLineWidth) {
        
        this.format = (TextFormat)TextBlockLayout.getFormatter(owner).getFormat(item.getFormatIndex());

        // The font is built at the canvas's effective scale and measured with the canvas's font
        // metrics, so widths match the canvas pixels used in layout.
        this.font = format.createFont((float)TextBlockLayout.getPrintSettings(owner).getEffectiveScale());
        
        this.text = this.resolveText(item);
        
        this.metrics = TextBlockLayout.getPrintSettings(owner).getFontMetrics(font);
        
        this.stringWidth = metrics.stringWidth(this.text);

        // The width check includes the line's current content; for example, line width 60 and text
        // width 40 fit a maximum of 100 exactly.
        boolean result = maxLineWidth >= (this.width + this.stringWidth);
        
        return result;
    }

    public final void addRun(String text, byte flags, int width, TextFormat format, 
        Font font, FontMetrics metrics){
        
        final TextRun newRun = new TextRun(owner, null);
        newRun.text = text;
        newRun.format = format;
        newRun.font = font;
        newRun.flags = flags;
        newRun.width = width;
        this.runs.addElement(newRun);
        this.width += width;
        if(this.height < metrics.getHeight())
            this.height = metrics.getHeight();
    }

    public final int getWidth() {
        return this.width;
    }
    
    public final int getHeight() {
        return this.height;
    }
    
    public final int getStringWidth() {
        return this.stringWidth;
    }
    
    public final TextFormat getFormat() {
        return this.format;
    }
    
    public final Font getFont() {
        return this.font;
    }
    
    public final FontMetrics getMetrics() {
        return this.metrics;
    }
    
    public final byte getFlags() {
        return this.flags;
    } 
    
    public final String getText() {
        return this.text;
    }
    
    public final TextRun getRun(int index){
        return (TextRun)this.runs.elementAt(index);
    }
    
    public final int getRunCount() {        
        return this.runs.size();
    }
}
