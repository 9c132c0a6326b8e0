/*
 * A styled document that also acts as a font provider, turning attribute sets into fonts whose
 * point size can be multiplied by a settable scaler. It also stores a vertical alignment byte on
 * the root element's attributes while holding the write lock. insertString reuses the attributes
 * of the character at the insert offset when none are given.
 */
package com.tf.calcview.control.text;

import com.tf.common.font.FontFactory;
import com.tf.xcom.ccformat.format.SizeConverter;
import com.tf.xcom.util.FontProvider;

import java.awt.Font;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;

/**
 * Subclass of {@link DefaultStyledDocument}.
 */
public class CalcStyledDocument extends DefaultStyledDocument implements FontProvider {
	
    /**
     * A font scaler to scale glyphs.
     */
    private NumericValue fontScaler = null;
    
    /**
     * Constructor
     * @param c
     * @param styles
     */
    public CalcStyledDocument(AbstractDocument.Content c, StyleContext styles) {
        super(c, styles);
    }

    /**
     * Constructor
     * @param styles
     */
    public CalcStyledDocument(StyleContext styles) {
        super(styles);
    }
    
    /**
     * Constructor
     */
    public CalcStyledDocument() {
        super(new CustomStyleContext());
    }

    public Font getFont(AttributeSet attr) {
        String fontFamily = TextStyles.getFontFamily(attr);
        int fontStyle = TextStyles.getStyleFlags(attr);
        // The size passes through SizeConverter with factor 1.0. Subscript and superscript shrink
        // it to 67%, and the result is then rounded half up, so 12 becomes 8.04 and then 8.
        double fontSize = SizeConverter.convert(TextStyles.getFontSize(attr), 1.0F);
        
        if(TextStyles.isSubscript(attr) || TextStyles.isSuperscript(attr)) {
            fontSize *= 0.67;
        }
        
        // With a scaler of 1.5, a size of 11 becomes (int)(16.5 + 0.5) = 17. Without a scaler, the
        // size is only rounded.
        return (fontScaler == null)
                ? FontFactory.getFont(fontFamily, fontStyle, (int)(fontSize + 0.5))
                : FontFactory.getFont(fontFamily, fontStyle, (int)((fontSize * fontScaler.getValue()) + 0.5));
    }
    
    public void setFontScaler(NumericValue fontScaler) {
        this.fontScaler = fontScaler;
    }
    
    /**
     * Sets the vertical alignment.
     * 
     * @param v
     */
    void setVerticalAlignment(byte v) {
        writeLock();
        
        // Set the vertical alignment property to the document
        MutableAttributeSet attrSet = (MutableAttributeSet) getDefaultRootElement().getAttributes();        
        // The value is stored on the default root element, so it applies to the whole document.
        attrSet.addAttribute("VerticalAlignment", new Byte(v));

        writeUnlock();
    }

    public void insertString(int offset, String value, AttributeSet attributeSet) throws BadLocationException {
        if(attributeSet==null) {
            // A null attribute set makes the new text take the styling of the character element at
            // the offset.
            Element charElement = getCharacterElement(offset);
            attributeSet = charElement.getAttributes();
        }
        super.insertString(offset, value, attributeSet);
    }
}
