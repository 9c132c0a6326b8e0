package com.tf.calcview.control.text;

import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.io.PrintStream;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.View;

/**
 *  A set of constants and static methods for extracting
 *  common AttributeSet properties.  The static methods
 *  are useful, but not necessary to access the information
 *  available through the getAttribute method on AttributeSet.
 */

public class TextStyles {
    
    /**
     * The most recently focused provider, shared by every editor because it is static.
     * FocusTracker sets it when focus is gained. It is cleared only on focus loss, and only once
     * the provider is no longer displayable. Losing focus alone keeps it.
     */
    private static ComponentProvider focusedComponent;

    /**
     * Tracks focus changes so that the most recently focused
     * component can be queried.
     */
    private static FocusListener focusListener = new FocusTracker();

    /**
     * Attribute key for the cell font.
     */
    public static final String CELL_FONT_KEY = "CellFont";

    /**
     * Attribute key for the font shadow flag.
     */
    public static final String FONT_SHADOW_KEY = "FontShadow";

    /**
     * Attribute key for the underline state.
     */
    public static final String UNDERLINE_KEY = "Underline";

    /**
     * Stored on the document's default root element, not on character runs. getVerticalAlignment
     * reads it there and returns 0 when it is absent or not a Byte.
     */
    public static final String VERTICAL_ALIGNMENT_KEY = "VerticalAlignment";

    /**
     * Constants for vertical text alignment in a cell.
     */
    public static final byte VERTICAL_ALIGN_TOP        = 0;
    public static final byte VERTICAL_ALIGN_CENTER     = 1;
    public static final byte VERTICAL_ALIGN_BOTTOM     = 2;

    public static final byte VERTICAL_ALIGN_TOP_CODE        = 33;
    public static final byte VERTICAL_ALIGN_BOTTOM_CODE     = 34;

    /**
     * Values stored as a Byte under UNDERLINE_KEY by setUnderline. getUnderline returns
     * UNDERLINE_NONE (0) when nothing is set.
     */
    public static final byte UNDERLINE_NONE            = 0;
    public static final byte UNDERLINE_SINGLE        = 1;
    public static final byte UNDERLINE_DOUBLE        = 2;

    /**
     * Gets the current alignment setting in the associated
     * AttributeSet.
     *
     * @param a the AttributeSet
     * @return the alignment
     */
    static public int getAlignment(AttributeSet a) {
        // Every getter here delegates to StyleConstants. They read the StyleConstants keys, not
        // the String keys above, and get the StyleConstants default when the attribute is absent.
        return StyleConstants.getAlignment(a);
    }

    /**
     * Gets the current background color setting.
     *
     * @param a the AttributeSet
     * @return the color
     */
    static public Color getBackground(AttributeSet a) {
        return StyleConstants.getBackground(a);
    }

    /**
     * Gets the current bidi level setting.
     *
     * @param a the AttributeSet
     * @return the bidi level
     */
    static public int getBidiLevel(AttributeSet a) {
        return StyleConstants.getBidiLevel(a);
    }

    /**
     * Gets the current component setting.
     *
     * @param a the AttributeSet
     * @return the component
     */
    static public Component getComponent(AttributeSet a) {
        return StyleConstants.getComponent(a);
    }

    /**
     * Gets the current first line indent setting. It is measured
     * in points and indicates the indent of the first line of a
     * paragraph.
     *
     * @param a the AttributeSet
     * @return the indent
     */
    static public float getFirstLineIndent(AttributeSet a) {
        return StyleConstants.getFirstLineIndent(a);
    }

    /**
     * Gets the current font family setting in the associated
     * AttributeSet.
     *
     * @param a the AttributeSet
     * @return the font family
     */
    static public String getFontFamily(AttributeSet a) {
        return StyleConstants.getFontFamily(a);
    }

    /**
     * Gets the current point size setting in the associated
     * AttributeSet.
     *
     * @param a the AttributeSet
     * @return the size
     */
    static public int getFontSize(AttributeSet a) {
        return StyleConstants.getFontSize(a);
    }

    /**
     * Gets the current foreground color setting.
     *
     * @param a the AttributeSet
     * @return the color
     */
    static public Color getForeground(AttributeSet a) {
        return StyleConstants.getForeground(a);
    }

    /**
     * Gets the current icon setting.
     *
     * @param a the AttributeSet
     * @return the icon
     */
    static public Icon getIcon(AttributeSet a) {
        return StyleConstants.getIcon(a);
    }

    /**
     * Gets the current left indent setting. It is measured
     * in points and indicates the indent of the paragraph
     * from the left margin.
     *
     * @param a the AttributeSet
     * @return the indent
     */
    static public float getLeftIndent(AttributeSet a) {
        return StyleConstants.getLeftIndent(a);
    }

    /**
     * Gets the current line spacing setting. It is measured
     * in points and represents additional (interline) space
     * to be added between lines within a paragraph.
     *
     * @param a the AttributeSet
     * @return the spacing
     */
    static public float getLineSpacing(AttributeSet a) {
        return StyleConstants.getLineSpacing(a);
    }

    /**
     * Gets the current right indent setting. It is measured
     * in points and indicates the indent of the paragraph
     * from the right margin.
     *
     * @param a the AttributeSet
     * @return the indent
     */
    static public float getRightIndent(AttributeSet a) {
        return StyleConstants.getRightIndent(a);
    }

    /**
     * Gets the current space above setting. It is measured
     * in points and represents additional space above a
     * paragraph.
     *
     * @param a the AttributeSet
     * @return the space
     */
    static public float getSpaceAbove(AttributeSet a) {
        return StyleConstants.getSpaceAbove(a);
    }

    /**
     * Gets the current space below setting. It is measured
     * in points and represents additional space below a
     * paragraph.
     *
     * @param a the AttributeSet
     * @return the space
     */
    static public float getSpaceBelow(AttributeSet a) {
        return StyleConstants.getSpaceBelow(a);
    }

    /**
     * Gets the current tab set setting.
     *
     * @param a the AttributeSet
     * @return the TabSet
     */
    static public TabSet getTabSet(AttributeSet a) {
      return StyleConstants.getTabSet(a);
    }

    /**
     * Checks whether the bold attribute is set.
     *
     * @param a the AttributeSet
     * @return true if bold is true else false
     */
    static public boolean isBold(AttributeSet a) {
        return StyleConstants.isBold(a);
    }

    /**
     * Checks whether the italic attribute is set.
     *
     * @param a the AttributeSet
     * @return true if italic is true else false
     */
    static public boolean isItalic(AttributeSet a) {
        return StyleConstants.isItalic(a);
    }

    /**
     * Checks whether the strike-through attribute is set.
     *
     * @param a the AttributeSet
     * @return true if strike-through is true else false
     * @see StyleConstants#StrikeThrough
     */
    static public boolean isStrikeThrough(AttributeSet a) {
        return StyleConstants.isStrikeThrough(a);
    }

    /**
     * Checks whether the subscript attribute is set.
     *
     * @param a the AttributeSet
     * @return true if subscript is true else false
     */
    static public boolean isSubscript(AttributeSet a) {
        return StyleConstants.isSubscript(a);
    }

    /**
     * Checks whether the superscript attribute is set.
     *
     * @param a the AttributeSet
     * @return true if superscript is true else false
     */
    static public boolean isSuperscript(AttributeSet a) {
        return StyleConstants.isSuperscript(a);
    }

    /**
     * Sets the alignment setting.  This should be either
     * ALIGN_LEFT, ALIGN_RIGHT, ALIGN_CENTER, or
     * ALIGN_JUSTIFIED.
     *
     * @param a the AttributeSet
     * @param align the alignment value
     */
    static public void setAlignment(MutableAttributeSet a, int align) {
        StyleConstants.setAlignment(a, align);
    }

    /**
     * Sets the background color of the associated element.
     *
     * @param a the AttributeSet
     * @param fg the color
     */
    static public void setBackground(MutableAttributeSet a, Color fg) {
        StyleConstants.setBackground(a, fg);
    }

    /**
     * Sets the current text BiDi level.
     *
     * @param a the AttributeSet
     * @param o the level
     */
    static public void setBidiLevel(MutableAttributeSet a, int o) {
        StyleConstants.setBidiLevel(a, o);
    }

    /**
     * Sets the bold attribute.  If there is no bold attribute
     * and b is false, this is a no-op.
     *
     * @param a the AttributeSet
     * @param b the boolean state, if true establish bold otherwise
     *  turn it off
     */
    static public void setBold(MutableAttributeSet a, boolean b) {
        StyleConstants.setBold(a, b);
    }

    /**
     * Sets the component setting.
     *
     * @param a the AttributeSet
     * @param c the component
     */
    static public void setComponent(MutableAttributeSet a, Component c) {
        StyleConstants.setComponent(a, c);
    }

    /**
     * Sets the current first line indent setting.  It is measured
     * in points and indicates the indent of the first line of a
     * paragraph.
     *
     * @param a the AttributeSet
     * @param i the indent (in points)
     */
    static public void setFirstLineIndent(MutableAttributeSet a, float i) {
        StyleConstants.setFirstLineIndent(a, i);
    }

    /**
     * Sets the font family.
     *
     * @param a the AttributeSet
     * @param fam the font family
     */
    static public void setFontFamily(MutableAttributeSet a, String fam) {
        StyleConstants.setFontFamily(a, fam);
    }

    /**
     * Sets the point size setting in the associated
     * AttributeSet.
     *
     * @param a the AttributeSet
     * @param s the font size
     */
    static public void setFontSize(MutableAttributeSet a, int s) {
        StyleConstants.setFontSize(a, s);
    }

    /**
     * Puts the font under CELL_FONT_KEY and its family, size and style into the set.
     */
    static public void setFont(MutableAttributeSet a, Font f) {
        a.addAttribute(CELL_FONT_KEY, f);
        setFontFamily(a, f.getFamily());
        setFontSize(a, f.getSize());
        setBold(a, f.isBold());
        setItalic(a, f.isItalic());
    }

    /**
     * Sets the family, size, style, underline and strike-through of a text format.
     */
    static public void setFormat(MutableAttributeSet a, FontFormat f) {
        setFontFamily(a, f.getFontName());
        setFontSize(a, Math.round(f.getFontSize()));
        setBold(a, f.isBold());
        setItalic(a, f.isItalic());
        setUnderline(a, f.getUnderline());
        setStrikeThrough(a, f.isStrikeout());
    }

    /**
     * Sets the foreground color of the associated element.
     *
     * @param a the AttributeSet
     * @param fg the color
     */
    static public void setForeground(MutableAttributeSet a, Color fg) {
        StyleConstants.setForeground(a, fg);
    }

    /**
     * Sets the icon setting.
     *
     * @param a the AttributeSet
     * @param c the icon
     */
    static public void setIcon(MutableAttributeSet a, Icon c) {
        StyleConstants.setIcon(a, c);
    }

    /**
     * Sets the italic attribute.  If there is no italic attribute
     * and b is false, this is a no-op.
     *
     * @param a the AttributeSet
     * @param b the state
     */
    static public void setItalic(MutableAttributeSet a, boolean b) {
        StyleConstants.setItalic(a, b);
    }

    /**
     * Sets the current left indent setting.  It is measured
     * in points and indicates the indent of the paragraph
     * from the left margin.
     *
     * @param a the AttributeSet
     * @param i the indent
     */
    static public void setLeftIndent(MutableAttributeSet a, float i) {
        StyleConstants.setLeftIndent(a, i);
    }

    /**
     * Sets the current line spacing setting.  It is measured
     * in points and represents additional (interline) space
     * to be added between the lines within a paragraph.
     *
     * @param a the AttributeSet
     * @param i the spacing
     */
    static public void setLineSpacing(MutableAttributeSet a, float i) {
        StyleConstants.setLineSpacing(a, i);
    }

    /**
     * Sets the current right indent setting.  It is measured
     * in points and indicates the indent of the paragraph
     * from the right margin.
     *
     * @param a the AttributeSet
     * @param i the indent
     */
    static public void setRightIndent(MutableAttributeSet a, float i) {
        StyleConstants.setRightIndent(a, i);
    }

    /**
     * Sets the current space above setting.  It is measured
     * in points and represents additional space above
     * a paragraph.
     *
     * @param a the AttributeSet
     * @param i the space
     */
    static public void setSpaceAbove(MutableAttributeSet a, float i) {
        StyleConstants.setSpaceAbove(a, i);
    }

    /**
     * Sets the current space below setting.  It is measured
     * in points and represents additional space below
     * a paragraph.
     *
     * @param a the AttributeSet
     * @param i the space
     */
    static public void setSpaceBelow(MutableAttributeSet a, float i) {
        StyleConstants.setSpaceBelow(a, i);
    }

    /**
     * Sets the strike-through attribute.  If there is no
     * strike-through attribute and b is false, this is a
     * no-op.
     *
     * @param a the AttributeSet
     * @param b the state
     * @see StyleConstants#StrikeThrough
     */
    static public void setStrikeThrough(MutableAttributeSet a, boolean b) {
        StyleConstants.setStrikeThrough(a, b);
    }

    /**
     * Sets the subscript attribute.  If there is no
     * subscript attribute and b is false, this is a no-op.
     *
     * @param a the AttributeSet
     * @param b the state
     */
    static public void setSubscript(MutableAttributeSet a, boolean b) {
        StyleConstants.setSubscript(a, b);
    }

    /**
     * Sets the superscript attribute.  If there is no
     * superscript attribute and b is false, this is a no-op.
     *
     * @param a the AttributeSet
     * @param b the state
     */
    static public void setSuperscript(MutableAttributeSet a, boolean b) {
        StyleConstants.setSuperscript(a, b);
    }

    /**
     * Sets the tab set setting.
     *
     * @param a the AttributeSet
     * @param tabs the TabSet
     */
    static public void setTabSet(MutableAttributeSet a, TabSet tabs) {
        StyleConstants.setTabSet(a, tabs);
    }

    /**
     * Sets the underline attribute. Unlike a boolean style
     * constant, the underline state is a byte, one of the
     * UNDERLINE_ constants.
     *
     * @param a the AttributeSet
     * @param b the state
     */
    static public void setUnderline(MutableAttributeSet a, byte b) {
        // Only a Byte may be stored under this key, because getUnderline casts the stored value
        // straight to Byte.
        a.addAttribute(UNDERLINE_KEY, new Byte(b));
    }

    /**
     * Gets the current underline setting in the associated
     * AttributeSet.
     *
     * @param a a set of attributes
     * @return byte value representing the state of underlining,
     *         0 if none is set
     */
    static public byte getUnderline(AttributeSet a) {
        Object val = a.getAttribute(UNDERLINE_KEY);
        // An absent key yields 0 (UNDERLINE_NONE). Unlike isFontShadow, the value is cast without
        // a type check.
        return (val != null) ? (byte) ((Byte) val).byteValue() : 0;
    }

    /**
     * Gets the style flags (bold/italic). The value is bit-wise oriented, the
     * first bit corresponding to bold, the second to italic
     *
     * @param a the AttributeSet
     */
    public static int getStyleFlags(AttributeSet a) {
        // Merge the chosen style flags
        boolean isBold = isBold(a);
        boolean isItalic = isItalic(a);
        // Bit example: bold and italic give Font.BOLD | Font.ITALIC = 1 | 2 = 3. Neither gives 0,
        // which is Font.PLAIN.
        int style = 0;
        if (isBold) style |= Font.BOLD;
        if (isItalic) style |= Font.ITALIC;
        return style;
    }

    /**
     * Sets the font drop shadow attribute.
     *
     * @param a the AttributeSet
     * @param b the state
     */
    static public void setFontShadow(MutableAttributeSet a, boolean b) {
        // Stored as a Boolean, the only type isFontShadow accepts as true.
        a.addAttribute(FONT_SHADOW_KEY, new Boolean(b));
    }

    /**
     * Gets the font drop shadow setting.
     *
     * @param a the AttributeSet
     * @return true if shadow is true else false
     */
    static public boolean isFontShadow(AttributeSet a) {
        Object val = a.getAttribute(FONT_SHADOW_KEY);
        // An absent key and a value of any other type both read as false.
        if (val == null) {
            return false;
        } else if (val instanceof Boolean) {
            return ((Boolean) val).booleanValue();
        }
        return false;
    }

    /**
     * Convenience function to set the vertical alignment of an
     * input document.
     *
     * @param d the document
     * @param o the alignment.  e.g. a byte constant like
     *  VERTICAL_ALIGN_TOP.
     */
    static public void setVerticalAlignment(Document d, byte o) {
        ((CalcStyledDocument) d).setVerticalAlignment(o);
    }

    /**
     * Convenience function to get the current vertical alignment from
     * an input document.
     *
     * @param d the document
     * @return a byte alignment setting.
     * @see TextStyles#getVerticalAlignmentCode(CellFormat)
     */
    static public byte getVerticalAlignment(Document d) {
        // Reads the paragraph-level value from the root element's attributes. Missing or non-Byte
        // values give 0, which equals VERTICAL_ALIGN_TOP.
        Object o = d.getDefaultRootElement().getAttributes().getAttribute(VERTICAL_ALIGNMENT_KEY);
        return (o instanceof Byte) ? (byte) ((Byte) o).byteValue() : 0;
    }

    /**
     * Utility function to convert the format alignment codes to
     * the enumerated style constants used internally by this class.
     *
     * @param alignment the cell format whose vertical alignment is read.
     * @return one of TextStyles.VERTICAL_ALIGN_TOP,
     * TextStyles.VERTICAL_ALIGN_CENTER, or
     * TextStyles.VERTICAL_ALIGN_BOTTOM.
     */
    static public byte getVerticalAlignmentCode(CellFormat alignment) {
        // defaults to top
        byte valignCode = TextStyles.VERTICAL_ALIGN_TOP;

        // Only the two codes below are mapped. Every other value, including 0, leaves the default
        // VERTICAL_ALIGN_TOP.
        int pseudoverticalCcAlignment = alignment.getVerticalAlignment();
        switch(pseudoverticalCcAlignment) {
            case 0x080000:
                valignCode = TextStyles.VERTICAL_ALIGN_CENTER;
                break;
            case 0x100000:
                valignCode = TextStyles.VERTICAL_ALIGN_BOTTOM;
                break;
        }

        return valignCode;
    }


    /**
     * Convenience method to dump a view and all its children.
     *
     * @param err a PrintStream to dump the views to.
     * @param v the root view
     */
    static public void dumpView(PrintStream err, View v) {
        // Walks the tree depth-first, printing each view before its children. A view with no
        // children is followed by a "Leaf" line. Recursion depth equals the depth of the view
        // tree.
        err.println("View : " + v);
        int nC = v.getViewCount();

        if(nC == 0) {
            err.println("Leaf");
        } else {
            for(int i = 0; i < nC; i++) {
                dumpView(err, v.getView(i));
            }
        }
    }

    /**
     * @return the component of the most recently focused provider,
     *         or null if none is known.
     */
    static public JComponent getFocusedComponent() {
        // Null until some registered provider has gained focus, or after FocusTracker has cleared
        // it.
        return (focusedComponent == null) ? null : focusedComponent.getComponent();
    }

    /**
     * comp.getComponent() must be a JComponent because of the cast. All components share the
     * single focusListener instance.
     */
    public static void registerFocusListener(ComponentProvider comp) {
        ((JComponent) comp.getComponent()).addFocusListener(focusListener);
    }

    /** True when these characters are composed text. */
    public static boolean isComposedText(AttributeSet a){	
        // A null set gives false. isDefined checks only this set, not its resolving parent, and
        // the attribute's value is ignored.
        return (a!=null && a.isDefined(StyleConstants.ComposedTextAttribute));
    }	
    
    /**
     * Returns the value just assigned. Passing null clears the tracked provider.
     */
    static ComponentProvider setFocusedComponent(ComponentProvider comp) {
        return focusedComponent = comp;
    }

    /**
     * Used by FocusTracker.
     */
    static ComponentProvider getFocusedComponentField() {
        // Returns the provider itself rather than its component, so FocusTracker can test it for
        // null.
        return focusedComponent;
    }
}
