package com.tf.calcview.control.text;

import javax.swing.text.Element;
import javax.swing.text.ParagraphView;

/**
 *  Paragraph view implementing a line wrapped view of paragraphs.
 */
public class CalcParagraphView extends ParagraphView {

    /**
     * Adds nothing to ParagraphView; line wrapping comes entirely from the base class.
     */
    public CalcParagraphView(Element elem) {
        super(elem);
    }
}
