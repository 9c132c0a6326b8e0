/*
 * Picks the view for each element of a styled document by the element's name. Paragraphs,
 * sections, components and icons get their own views, and any other name, such as a content run,
 * falls through to a StyledLabelView.
 */
package com.tf.calcview.control.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The views of CustomEditorKit: styled runs, wrapped paragraphs, and a section box that keeps the
 * document's vertical alignment.
 */
class PlainViewFactory implements ViewFactory {

    public View create(Element elem) {
        String kind = elem.getName();
        if (AbstractDocument.ParagraphElementName.equals(kind)) {
            return new CalcParagraphView(elem);
        } else if (AbstractDocument.SectionElementName.equals(kind)) {
            // The section box stacks its paragraph views top to bottom along the y axis.
            return new VerticalAlignedBoxView(elem, View.Y_AXIS);
        } else if (StyleConstants.ComponentElementName.equals(kind)) {
            return new ComponentView(elem);
        } else if (StyleConstants.IconElementName.equals(kind)) {
            return new IconView(elem);
        }
        // Reached by every element whose name matched none of the four cases above.
        return new StyledLabelView(elem);
    }
}
