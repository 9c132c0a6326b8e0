/*
 * Removes every '\n' from text passed to insertString before it enters the document, keeping all
 * other characters, '\r' included, in their order.
 */
package com.tf.calcview.edit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* A PlainDocument outputting no newlines.
*
*/
public class NoNewlineDocument extends PlainDocument {

	public void insertString(int pos, String string, AttributeSet set) throws BadLocationException {
		char[] charArray = string.toCharArray();
		
		int newlineCt = 0;
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] == '\n') {
				newlineCt++;
			}
		}
		
		// The first pass counts newlines so that this array is sized exactly; "a\nb" gives length
		// 2.
		char[] newCharArray = new char[charArray.length - newlineCt];
		
		int r = 0;
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] != '\n') {
				newCharArray[r] = charArray[i];
				r++;
			}
		}
		
		super.insertString(pos, new String(newCharArray), set);
	}

}
