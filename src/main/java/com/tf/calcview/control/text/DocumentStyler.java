package com.tf.calcview.control.text;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A helper style. It is StyledDocument independent, shared style
 * between multiple StyledDocuments.
 * 
 */
public class DocumentStyler {

	/**
	 * Created lazily by getDocuments; holds documents in the order added. Nulls are never added.
	 * Adding a document twice lists it twice, and remove drops one occurrence.
	 */
	private ArrayList documents;

	public DocumentStyler() {
		super();
	}
	private static final String DIRTY_KEY = "dirty";

	/**
	 * Add StyledDocument into styler.
	 * 
	 */
	public void addDocument(StyledDocument document) {
		if (document == null) {
			return;
		}
		getDocuments().add(document);
	}
	/**
	 * Remove StyledDocument from styler.
	 *
	 */
	public void removeDocument(StyledDocument document) {
		if (document == null) {
			return;
		}
		getDocuments().remove(document);
	}
	/**
	 * Iterates each added StyledDocument.
	 *
	 * 
	 */
	public Iterator documentIterator() {
		return getDocuments().iterator();
	}
	/**
	 * Iterates every Element added StyledDocuments.
	 *
	 * 
	 */
	public Iterator allElementIterator() {
		// Concatenates elementIterator over every element yielded by rootElementIterator, keeping
		// document order.
		com.tf.xcom.util.CompositeIterator iterator = new com.tf.xcom.util.CompositeIterator();
		for (Iterator it = rootElementIterator(); it.hasNext();) {
			Element rootElement = (Element) it.next();
			Iterator subIterator = elementIterator(rootElement);
			iterator.add(subIterator);
		}
		return iterator;
	}

	/**
	 * Iterates the child elements of the given element.
	 *
	 */
	public static Iterator elementIterator(Element root) {
		return new ParagraphIterator(root);
	}

	/**
	 * Iterates the elements under the root element of every document in this styler.
	 * 
	 *
	 */
	public Iterator rootElementIterator() {

		com.tf.xcom.util.CompositeIterator iterator = new com.tf.xcom.util.CompositeIterator();

		int size = 0;
		for (Iterator it = documentIterator(); it.hasNext();) {
			StyledDocument document = (StyledDocument) it.next();

			/* Make Iterator each Document */
			Iterator subIterator = documentRootIterator(document);

			iterator.add(subIterator);
		}
		return iterator;
	}

	/**
	 * Returns a ParagraphIterator over the default root element of the given document.
	 *
	 */
	public static Iterator documentRootIterator(StyledDocument document) {
		Element rootElement = document.getDefaultRootElement();
		return new ParagraphIterator(rootElement);
	}

	/**
	 * Returns the font family name of current styler. If there
	 * is inconsistent fonts, it returns null.
	 * 
	 */
	public String getFontFamily() {
		// getAttribute2 gives null both when fonts differ and when no element sets a family.
		Object family = getAttribute2(StyleConstants.FontFamily);
		if (family == null) {
			return null;
		} else {
			return family.toString();
		}
	}
	/**
	 * Set font family for all elements.
	 * 
	 */
	public void setFontFamily(String newValue) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		TextStyles.setFontFamily(set, newValue);
		applyAttributes(set);
	}

	/**
	 * Returns the font size of current styler. If there
	 * are inconsistent font sizes, it returns -1.
	 * 
	 */
	public int getFontSize() {
		Object value = getAttribute2(StyleConstants.FontSize);
		if (value == null) {
			return -1;
		} else {
			return ((Integer) value).intValue();
		}
	}
	/**
	 * Set font size for all elements.
	 * 
	 */
	public void setFontSize(int newValue) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		TextStyles.setFontSize(set, newValue);
		applyAttributes(set);
	}
	/**
	 * Returns the style of current styler. If there
	 * are inconsistent styles, it returns false.
	 * 
	 */
	public boolean isBold() {
		Object value = getAttribute2(StyleConstants.Bold);
		if (value == null) {
			return false;
		} else {
			return ((Boolean) value).booleanValue();
		}
	}
	/**
	 * Set bold for all elements.
	 * 
	 */
	public void setBold(boolean newValue) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		TextStyles.setBold(set, newValue);
		applyAttributes(set);
	}

	/**
	 * Returns the style of current styler. If there
	 * are inconsistent styles, it returns false.
	 * 
	 */
	public boolean isItalic() {
		Object value = getAttribute2(StyleConstants.Italic);
		if (value == null) {
			return false;
		} else {
			return ((Boolean) value).booleanValue();
		}
	}
	/**
	 * Set italic for all elements.
	 * 
	 */
	public void setItalic(boolean newValue) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		TextStyles.setItalic(set, newValue);
		applyAttributes(set);
	}
	/**
	 * Returns the style of current styler. If there
	 * are inconsistent styles, it returns false.
	 * 
	 */
	public boolean isUnderline() {
		Object value = getAttribute2("Underline");
		if (value == null) {
			return false;
		} else {
			// Underline is stored as a Byte, and only 1 means on.
			return ((Byte) value).byteValue() == 1;
		}
	}
	/**
	 * Set underline for all elements.
	 * 
	 */
	public void setUnderline(boolean newValue) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		TextStyles.setUnderline(set, newValue ? (byte) 1 : (byte) 0);
		applyAttributes(set);
	}

	/**
	 * Returns the alignment of current styler. If there
	 * are inconsistent alignments, it returns 0.
	 * 
	 */
	public int getAlignment() {
		Object value = getAttribute2(StyleConstants.Alignment);
		if (value == null) {
			return 0;
		}
		// StyleConstants의 정렬 값을 내부 정렬 값으로 변환한다.
		switch (((Integer) value).intValue()) {
		case 0:
			return 8388608;
		case 1:
			return 16777216;
		case 2:
			return 25165824;
		default:
			return 0;
		}
	}

	/**
	 * Returns the foreground color of current styler. If there
	 * are inconsistent colors, it returns null.
	 * 
	 */
	public Color getForeground() {
		return (Color) getAttribute2(StyleConstants.Foreground);
	}
	/**
	 * Set foreground color for all elements.
	 * 
	 */
	public void setForeground(Color newValue) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		TextStyles.setForeground(set, newValue);
		applyAttributes(set);
	}

	/**
	 * Return the single value of a attribute by searching all elements.
	 * If there are two distinct values or no value, then return null.
	 */
	private Object getAttribute2(Object attribute) {
		// Elements lacking the attribute are skipped, so one bold run plus unset runs still yields
		// the bold value. Null means none set it or two values differ. Example: sizes 12, 12, 14
		// return null at 14.
		Object temp = null;
		for (Iterator it = allElementIterator(); it.hasNext();) {
			Element element = (Element) it.next();
			AttributeSet attributes = element.getAttributes();
			Object value = attributes.getAttribute(attribute);
			if (value != null) {
				if (temp == null) {
					temp = value;
				} else if (!temp.equals(value)) {
					return null;
				}
			}
		}
		return temp;
	}

	private void setDocuments(ArrayList documents) {
		this.documents = documents;
	}
	private ArrayList getDocuments() {
		if (documents == null) {
			documents = new ArrayList();
		}
		return documents;
	}

    /**
     * Applies attributes to all documents managed by this styler.
     *
     */
	private void applyAttributes(MutableAttributeSet newAttrs) {
		/* applyAll AttributeSet */
		for (Iterator it = documentIterator(); it.hasNext();) {
			StyledDocument document = (StyledDocument) it.next();
			// Length + 1 reaches the implicit trailing newline so the final run is covered too.
			// False merges the attributes instead of replacing them.
			document.setCharacterAttributes(0, document.getLength() + 1, newAttrs, false);
			markDirty(document);
		}
	}

	/**
	 * Any non-null value under the key means dirty. clearDirty stores null, which removes the
	 * property.
	 */
	public static void markDirty(Document document) {
		document.putProperty(DIRTY_KEY, "dirty");
	}
	public static boolean isDirty(Document document) {
		return document.getProperty(DIRTY_KEY) != null;
	}
	public static void clearDirty(Document document) {
		document.putProperty(DIRTY_KEY, null);
	}
}
