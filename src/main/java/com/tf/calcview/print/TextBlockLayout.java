/*
 * Lays out and paints a block of header or footer text on a PageCanvas. setItems stores the items
 * and splits off trailing newlines. layout turns the items into TextLine objects: it measures each
 * one through TextLine.fits, then either adds it whole or wraps it character by character at the
 * usable width. paint draws the stored lines with the chosen vertical and horizontal alignment,
 * raises script runs, and adds strikethrough and underlines. layout must run after setItems and
 * before paint, because paint reads only the stored lines and total height.
 */
package com.tf.calcview.print;

import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.HeaderFooterItem;
import com.tf.ccdoc.PrintMetrics;
import com.tf.xcom.ccformat.format.TextFormat;
import com.tf.xcom.ccformat.format.TextFormatTable;
import com.tf.xcom.util.NumberUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

public class TextBlockLayout {
    
    public static final int ALIGN_LEFT = -1;
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_RIGHT = 1;
    
    /**
     * No vertical center constant exists; paint treats a vertical value of ALIGN_CENTER (0) as
     * centered in the full canvas height.
     */
    public static final int VALIGN_TOP = -1;
    public static final int VALIGN_BOTTOM = 1;
    
    private HeaderFooterItem[] items = null;
    
    private int horizontalAlign = ALIGN_LEFT;   // default
    private int verticalAlign = VALIGN_TOP;      // default
    
    private Book2 document = null;
    private DocumentContext context = null;
    private transient TextFormatTable formatter = null;
    
    /**
     * TextLine objects in drawing order, rebuilt by each layout call and read by paint.
     */
    private java.util.Vector lines = new Vector();
    
    /**
     * Sum of the heights of all stored lines, set at the end of layout and used by paint for
     * centered and bottom placement.
     */
    private int totalHeight = 0;
    private int leftIndent;
    private int rightIndent;
    
    private PageCanvas printSettings = null;
    
    /**
     * Usable line width in pixels: the canvas width less one scaled text margin on each side. For
     * example, width 500, margin 10 and scale 1.5 give 500 - 30 = 470.
     */
    private int maxLineWidth = 0;
   
    private int availableHeight = 0;
    
    public TextBlockLayout(Book2 document, PageCanvas printSettings) {
        this.document = document;
        this.context = document.getDocumentContext();
        this.formatter = document.getFormatTable();
        this.printSettings = printSettings;
    }
    
    public final void setLeftIndent(int indent) {
        this.leftIndent = indent;
    }
    
    public final int getLeftIndent() {
        return this.leftIndent;
    }
    
    public final void setRightIndent(int indent) {
        this.rightIndent = indent;
    }
    
    public final int getRightIndent() {
        return this.rightIndent;
    }
    
    public final void setHorizontalAlign(int align) {
        this.horizontalAlign = align;
    }
    
    public final int getHorizontalAlign() {
        return this.horizontalAlign;
    }
    
    public final void setVerticalAlign(int align) {
        this.verticalAlign = align;
    }
    
    public final int getVerticalAlign() {
        return this.verticalAlign;
    }

    /**
     * Items are stored after splitNewlines, so a trailing newline becomes its own "\n" item that
     * layout treats as a line break. The stored lines do not change until layout is called again.
     */
    public final void setItems(HeaderFooterItem[] items) {
        final java.util.List splitItems = TextBlockLayout.splitNewlines(items);

        final int size = splitItems.size();
        this.items = new HeaderFooterItem[size];
        for(int i = 0; i < size; i++)
            this.items[i] = (HeaderFooterItem)splitItems.get(i);
    }
    
    final void layout() {
        // Clearing first makes each layout call start fresh instead of appending to the previous
        // result.
        this.lines.removeAllElements();
        boolean appendLine = false;

        /* calculates maxLineWidth */
        final int borderWidth = printSettings.getWidth() - NumberUtil.round(2.0 * PrintMetrics.textMargin * printSettings.getScale(), false);
        this.maxLineWidth = borderWidth;
        this.availableHeight = printSettings.getHeight() - printSettings.getHeaderMargin() - printSettings.getFooterMargin();
     
        TextLine currentLine = new TextLine(this, null);
        if (this.items == null)
            return;

        for(int i = 0; i < items.length; i++) {
            // A newline item stores the open line, possibly with no runs and height 0, and starts
            // a new one.
            if(items[i].getContent().equals("\n")) {
                lines.addElement(currentLine);
                currentLine = new TextLine(this, null);
            }
            else{
                // wrapLine stores every line it makes; its last one is taken back to stay open.
                if(!appendItem(currentLine, i))
                    currentLine = (TextLine)lines.remove(lines.size() - 1);
                appendLine = true;
            }
        }
        // The open line is stored once any text item was seen.
        if(appendLine)
            lines.addElement(currentLine);

        // A line with no runs adds 0, so empty lines from consecutive breaks take no vertical
        // space.
        int tmpTotalHeight = 0;
        for(int i = 0; i < lines.size(); i++)
            tmpTotalHeight += ((TextLine)lines.elementAt(i)).getHeight();
        
        this.totalHeight = tmpTotalHeight;
    }
    
    /**
     * Only one trailing newline is split off. "Page\n" becomes "Page" and "\n", and a lone "\n"
     * becomes an empty item plus "\n"; newlines inside the text stay in place. The clones keep
     * each original item's format index, and a null array gives an empty list.
     */
    private static java.util.List splitNewlines(HeaderFooterItem[] items){
        final java.util.List splitItems = new java.util.ArrayList();

        if(items != null)
        for(int i = 0; i < items.length; i++){
            final String content = items[i].getContent().toString();
            final HeaderFooterItem origItem = items[i];

            if(content.endsWith("\n")){
                final String modifiedContent = content.substring(0, content.length() - 1);
                final HeaderFooterItem img1 = (HeaderFooterItem)origItem.clone();
                img1.setContent(modifiedContent);

                final HeaderFooterItem img2 = (HeaderFooterItem)origItem.clone();
                img2.setContent("\n");

                splitItems.add(img1);
                splitItems.add(img2);
            }
            else{
                splitItems.add(origItem);
            }
        }

        return splitItems;
    }

    /**
     * fits caches the item's text, font, metrics and width on the line, and the fitting branch
     * adds those back as one run. Otherwise wrapLine spreads the same cached text over this line
     * and new ones. The result tells layout whether wrapping took place.
     */
    private boolean appendItem(TextLine line, int index){
        final boolean fitInLine = line.fits(items[index], this.maxLineWidth);
        
        if(fitInLine){
            line.addRun(line.getText(),
                    line.getFlags(),
                    line.getStringWidth(), 
                    line.getFormat(), 
                    line.getFont(), 
                    line.getMetrics()
            );
        }
        else{
            this.wrapLine(line);
        }

        return fitInLine;
    }
 
    /**
     * Wraps by characters, not words. Example: max 100, line width 60, text "abcdefg" with glyphs
     * 10 wide. "abcd" brings the line to 100 and the line is stored; "e" overflows and starts a
     * new line; "efg" (width 30) is stored last, and layout takes it back as the open line.
     */
    private final void wrapLine(TextLine line) {
        
        final FontMetrics metrics = line.getMetrics();

        int startPos = 0;
        int endPos = 0;
        int width = line.getWidth();
        int accessedWidth = width;
        int charWidth = 0;
        TextFormat format = line.getFormat();
        Font font = line.getFont();
        byte flags = line.getFlags();
        String text = line.getText();

        for(endPos = 0; endPos < text.length(); endPos++){
            charWidth = metrics.charWidth(text.charAt(endPos));
            // A character stays on the line while the total is at most maxLineWidth. Each new line
            // gets at least one character, so a glyph wider than the line is still placed, alone.
            if(accessedWidth + charWidth > this.maxLineWidth){
                final String substr = text.substring(startPos, endPos); 
                // If the very first character already overflows, no run is added and the incoming
                // line is stored unchanged.
                if(substr.length() != 0){
                    line.addRun(substr, 
                            flags,
                            accessedWidth - width, 
                            format, 
                            font, 
                            metrics
                            );
                }
                this.lines.addElement(line);
                startPos = endPos;
                line = new TextLine(this, null);
                accessedWidth = charWidth;
                // a new line starts empty
                width = 0;
            }
            else accessedWidth += charWidth;
        }
            
        if(endPos != startPos){
           line.addRun(text.substring(startPos, endPos), 
                    flags,
                    accessedWidth - width, 
                    format, 
                    font, 
                    metrics
                    );
           this.lines.addElement(line);
        }
    }

    /**
     * Draws in black. Each line's runs are laid left to right from an x set by horizontal
     * alignment, at a baseline found by stacking line heights below the vertical start.
     */
    void paint(java.awt.Graphics g) {
        
        g.setColor(Color.BLACK);
        
        final int headerMargin = printSettings.getHeaderMargin();
        final int footerMargin = printSettings.getFooterMargin();

        int topPadding = 0;
        int yPos = 0;

        // Example with height 200, totalHeight 40, header margin 15 and footer margin 20: top
        // starts at 15, center at (200-40)>>1 = 80, bottom at 200-20-40 = 140.
        switch(getVerticalAlign()){
            case VALIGN_TOP:
            default:
                topPadding = headerMargin;
                break;
            case ALIGN_CENTER:
                topPadding = (printSettings.getHeight() - this.totalHeight) >> 1;
                break;
            case VALIGN_BOTTOM:{
                topPadding = printSettings.getHeight() - footerMargin- this.totalHeight;
                break;
            }
        }

        int xPos = 0;
        final int numOfLine = this.lines.size();
        // With no lines, nothing is drawn beyond setting the color.
        if(numOfLine == 0) return;

        int sum = 0;

        final int paddingLeft = PrintMetrics.textMargin;
        int horizontalPadding = 0;

        for(int lineIndex = 0; lineIndex < numOfLine; lineIndex++){
            final TextLine currentLine = (TextLine)lines.elementAt(lineIndex);

            // The left margin is scaled like the one subtracted in layout, so left and right
            // alignment keep that margin.
            horizontalPadding = NumberUtil.round(paddingLeft * printSettings.getScale(),false);

            switch(getHorizontalAlign()){
                case ALIGN_LEFT:
                    xPos = horizontalPadding;
                    break;

                case ALIGN_CENTER:{
                    // Centering ignores the margin; for example, a width of 500 and a line of 120
                    // give x = 190.
                    xPos = (printSettings.getWidth() - currentLine.getWidth()) >> 1;
                    break;
                }
                case ALIGN_RIGHT:{
                    xPos = printSettings.getWidth() - horizontalPadding - currentLine.getWidth();
                    break;
                }
            }
            
            // drawString takes a baseline, so adding each line's height first puts its baseline at
            // the bottom of its own band below topPadding.
            sum += currentLine.getHeight();
            yPos = topPadding + sum;

            for(int runIndex = 0; runIndex < currentLine.getRunCount(); runIndex++){
                TextRun currentRun = currentLine.getRun(runIndex);
                
                g.setFont(currentRun.font);
                
                /*********************
                 * superscript or subscript
                 *********************/
                TextFormat fnd = currentRun.format;
                // Script runs are raised by the height difference between the base and script
                // fonts; for example, heights 20 and 14 draw the run 6 pixels higher.
                if (fnd.isScript()) {
                    FontMetrics fm = fnd.getBaseFontMetrics((float)printSettings.getScale());
    		    FontMetrics sfm = fnd.getScriptFontMetrics((float)printSettings.getScale());
    		    int yPos2 = yPos - (fm.getHeight() - sfm.getHeight());
    		    g.drawString(currentRun.text, xPos, yPos2);
                }
                else g.drawString(currentRun.text, xPos, yPos);
                
                this.drawDecorations(g,
                        xPos,
                        yPos,
                        currentRun.width,
                        currentRun.format,
                        printSettings.getFontMetrics(currentRun.font));
                // Runs sit edge to edge using the widths measured in layout.
                xPos += currentRun.width;
            }
        }
    }
    
    /**
     * The strikethrough sits ascent/2.5 above the baseline, so an ascent of 25 puts it 10 pixels
     * up; for script formats it moves a further third of the ascent up. Underline codes not listed
     * below draw nothing.
     */
    private final void drawDecorations(java.awt.Graphics g, int xpos, int ypos, int width,
                                 TextFormat format, FontMetrics fm){

        // Draws strikethrough line
        if(format.isStrikethrough()){
            int ypos2 = ypos - ((int)(fm.getAscent() / 2.5));
            if (format.isScript()) {
            	ypos2 = (int)(ypos2 - (fm.getAscent() * 0.3333));
            }
            g.drawLine(xpos, ypos2, xpos + width, ypos2);
        }
        
        switch(format.getUnderline()){
          // draws single underline
          case 1:
          case 33:{
            final int ypos2 = ypos + fm.getDescent();
            g.drawLine(xpos, ypos2, xpos + width, ypos2);
            break;
          }
          
          // draws double underline
          case 2:
          case 34:{
            // Double underlines put one line at descent below the baseline and the other on the
            // baseline itself.
            final int ypos2 = ypos + fm.getDescent();
            g.drawLine(xpos, ypos2, xpos + width, ypos2);
            g.drawLine(xpos, ypos, xpos + width, ypos);
            break;
          }
          
          default:
            break;
        }
    }

    /**
     * Package accessors through which TextLine reaches the owning layout's book, format table and
     * canvas.
     */
    static Book2 getDocument(TextBlockLayout layout) {
        return layout.document;
    }

    static TextFormatTable getFormatter(TextBlockLayout layout) {
        return layout.formatter;
    }

    static PageCanvas getPrintSettings(TextBlockLayout layout) {
        return layout.printSettings;
    }
}
