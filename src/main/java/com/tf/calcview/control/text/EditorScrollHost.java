package com.tf.calcview.control.text;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A viewport that holds a text component.
 * 
 */
public class EditorScrollHost extends JViewport {

	private JTextComponent textComponent = null;

	private transient RectangleProvider boundsAdjuster = null;

	/**
	 * Layout tracking flag used when the view is not an EditorTextPane.
	 * Please see {@link #isLayoutTracking()} and {@link #setLayoutTracking(boolean)}.
	 */
	private boolean layoutTracking = true;

	public EditorScrollHost() {
		// The default view is a new EditorTextPane, so layout tracking is delegated to that pane.
		this(new EditorTextPane());
	}

	public EditorScrollHost(JTextComponent tc) {
		textComponent = tc;
		setView(textComponent);
		// Called from the constructor. A subclass override runs before the subclass's own fields
		// are initialized.
		boundsAdjuster = createBoundsAdjuster();
	}

	public JTextComponent getTextComponent() {
		return textComponent;
	}

	public void setDocument(Document doc) {
		textComponent.setDocument(doc);
	}

	public String getText() {
		return textComponent.getText();
	}

	public void setText(String text) {
		textComponent.setText(text);
	}

	/**
	 * When layout tracking is false, the bounds will not be adjusted. Otherwise
	 * this class will update the bounds whenever the component is layed out.
	 * 
	 * @param b
	 */
	public void setLayoutTracking(boolean b) {
		Object view = getView();
		// For an EditorTextPane the flag lives on the pane and also switches the pane's
		// viewport-width tracking. Otherwise it is kept here.
		if (view instanceof EditorTextPane) {
			((EditorTextPane) view).setLayoutTracking(b);
		} else {
			layoutTracking = b;
		}
	}

	/**
	 * Determine the layout behaviour.
	 * 
	 * @return the layout tracking flag.
	 * @see #setLayoutTracking(boolean)
	 */
	public boolean isLayoutTracking() {
		Object view = getView();
		if (view instanceof EditorTextPane) {
			return ((EditorTextPane) view).isLayoutTracking();
		} else {
			return layoutTracking;
		}
	}

	public int getSelectionStart() {
		return textComponent.getSelectionStart();
	}

	public int getSelectionEnd() {
		return textComponent.getSelectionEnd();
	}

	public void selectRange(int start, int end) {
		textComponent.select(start, end);
	}

	public Caret getCaret() {
		return textComponent.getCaret();
	}

	public int getCaretPosition() {
		return textComponent.getCaretPosition();
	}

	public void setCaretPosition(int pos) {
		textComponent.setCaretPosition(pos);
	}

	public void setEditable(boolean b) {
		textComponent.setEditable(b);
	}

	public boolean isEditable() {
		return textComponent.isEditable();
	}

	public void requestFocus() {
		textComponent.requestFocus();
	}

	public void doLayout() {
		// No layout at all while not showing.
		if (!isShowing())
			return;
		if (!isLayoutTracking()) {
			super.doLayout();
			return;
		}

		RectangleProvider adjuster = getBoundsAdjuster();
		if (adjuster != null) {
			JTextComponent tc = getTextComponent();
			Dimension preferredSize = tc.getPreferredSize();
			// The adjuster gets the current position and the text's preferred size. The rectangle
			// it returns becomes this viewport's bounds before the view is laid out.
			setBounds(adjuster.computeRectangle(getX(), getY(), preferredSize.width,
					preferredSize.height));
		}

		super.doLayout();
	}

	/**
	 * This is an extension point for sub-classes to override in order to institute
	 * various modifications to layout behaviour.
	 * 
	 * @return null by default.
	 * @see #doLayout()
	 */
	protected RectangleProvider createBoundsAdjuster() {
		return null;
	}

	public void setBoundsAdjuster(RectangleProvider provider) {
		boundsAdjuster = provider;
	}

	public RectangleProvider getBoundsAdjuster() {
		return boundsAdjuster;
	}

	public boolean isValidateRoot() {
		// Being a validate root, revalidation starting inside stops here and does not relayout the
		// parents.
		return true;
	}
}
