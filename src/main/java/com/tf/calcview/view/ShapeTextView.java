/*
 * Shows a drawing shape's text through a Swing text pane wrapped in an EditorScrollHost. The
 * constructor either reuses an editor already stored on the shape under textComponentKey or builds
 * and configures a new one, then fills its document from the shape's text and formatted runs.
 * applyStyle copies the fill colour and alignment from the shape onto the pane and fits the editor
 * to the shape's clip rectangle. paint draws the pane's text straight into the layer's graphics
 * whenever the editor is not already a child of the hosting ShapeView. The client property set by
 * markAsEditor lets isEditor recognise these panes.
 */
package com.tf.calcview.view;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.ccdoc.ShapeTextData;
import com.tf.common.font.FontRegistry;
import com.tf.drawing.AbstractLayer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ComponentKey;
import com.tf.drawing.ViewHolder;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.SelectionLayer;
import com.tf.xcom.ccformat.format.CharFormat;
import com.tf.xcom.ccformat.format.FormatDefaults;
import com.tf.xcom.ccformat.format.FormatTable;
import com.tf.xcom.cctext.TextRun;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;

import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ShapeTextView implements SelectionLayer {

	public static final ComponentKey textComponentKey =
		new ComponentKey("Calc", "textComponent");
	private static final String editMarkerProperty = "shapeTextEdiitComponent";

	protected AbstractLayer drawingObject;
	private com.tf.ccdoc.Book2 docSettings;
	protected com.tf.calcview.control.text.EditorScrollHost editor;

	public ShapeTextView(
			AbstractLayer model,
			boolean createEditor,
			com.tf.calcview.control.text.NumericValue scaler,
			com.tf.ccdoc.Book2 wb) {
		this.drawingObject = model;
		this.docSettings = wb;

		DrawingObject shape = model.getObject();
		// When createEditor is set and the shape already holds an editor, that editor is reused as
		// is, and the setup block below, including loadDocument, is skipped.
		if (createEditor) {
			editor = getEditor();
		}
		if (editor == null) {
			editor = new com.tf.calcview.control.text.EditorScrollHost();
			com.tf.calcview.control.text.EditorTextPane pane =
				(com.tf.calcview.control.text.EditorTextPane) editor
					.getTextComponent();
			pane.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					new FlagAction(this));
			markAsEditor(pane);

			com.tf.calcview.control.text.CalcStyledDocument doc =
				(com.tf.calcview.control.text.CalcStyledDocument) pane.getDocument();
			SimpleAttributeSet cas = new SimpleAttributeSet();
			com.tf.calcview.control.text.TextStyles.setFont(cas, FontRegistry.getDefaultFont());
			com.tf.calcview.control.text.TextStyles.setFormat(cas, com.tf.xcom.ccformat.format.FormatRegistry.getDefaultFormat());
			pane.setCharacterAttributes(cas, true);
			pane.addFocusListener(new OwnerFocusListener(this));
			pane.setSuppressed(false);
			pane.addMouseListener(new RightClickAdapter(this));
			// The editor is shared through the shape only when createEditor is set. Otherwise this
			// view keeps a private editor, which getEditor still returns from the field.
			if (createEditor) {
				shape.putComponent(textComponentKey, editor);
			}
			editor.putClientProperty("shape", shape);
			doc.setFontScaler(scaler);
			loadDocument();
		}

	}

	/**
	 * Expects an active window. applyStyle, by contrast, checks for none before sending its event.
	 */
	private void notifyChange() {
		CalcWindow wView = ActiveWindowTracker.currentActiveWindow();
		wView.propertyChange(ViewPropertyNames.inputModeDescriptor);
	}

	/**
	 * Walks up the chain of ViewHolder models until it reaches a ShapeView. Any other container,
	 * or null, ends the search with null.
	 */
	protected ShapeView findTextView(LayerContainer suggestion) {
		if (suggestion == null) {
			return null;
		}
		else if (suggestion instanceof ShapeView) {
			return (ShapeView) suggestion;
		}
		else if (suggestion instanceof ViewHolder) {
			return findTextView(((ViewHolder) suggestion).getModel());
		}
		return null;
	}

	public void paint(Graphics g) {
		ShapeView host = findTextView(drawingObject.getContainer());
		// When the editor is a child of the host view, Swing paints it there, so painting here
		// would draw the text twice.
		if (host != null && getEditor().getParent() == host)
			return;
		Graphics2D g2 = (Graphics2D) g;
		Object hint =
			g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		JTextComponent text = editor.getTextComponent();
		Rectangle clip = drawingObject.getClipRect();

		Rectangle oldClip = g.getClipBounds();
		g.clipRect(clip.x, clip.y, clip.width, clip.height);
		// Renders the pane's root text view straight into g, inside the shape's clip rectangle,
		// rather than painting the component itself.
		text.getUI().getRootView(text).paint(g, clip);
		g.setClip(oldClip);
		// getRenderingHint returns null when no hint was set, so the default value is put back in
		// that case.
		if (hint == null)
			hint = RenderingHints.VALUE_ANTIALIAS_DEFAULT;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
	}

	public void paintBackground(Graphics g, Color c) {

	}

	public boolean contains(Point pt) {
		Rectangle rect = drawingObject.getRectangle();
		return drawingObject.getClipRect().contains(pt);
	}

	public void setEditMode2(boolean edit) {
		if (edit) {
			throw new IllegalStateException(
					"setEditMode() must not be called in viewer layer");
		}
	}

	public boolean isEditing() {
		return false;
	}

	/**
	 * Converts a point from the host ShapeView's coordinates into the pane's, then viewToModel
	 * maps it to a character offset. The host must be a Component for the cast to succeed.
	 */
	public void setCaretAt(Point local) {
		Component parent = (Component) findTextView(drawingObject.getContainer());
		JTextComponent text = editor.getTextComponent();
		Point inText = SwingUtilities.convertPoint(parent, local, text);
		int caret = text.viewToModel(inText);
		text.setCaretPosition(caret);
	}

	public Rectangle getBounds() {
		return drawingObject.getRectangle();
	}

	public void applyStyle() {
		ShapeView parent = findTextView(drawingObject.getContainer());
		boolean draw = true;
		// Inside a SheetView, style is applied only when that sheet is its host view's active one.
		if (parent instanceof SheetView) {
			SheetView sv = (SheetView) parent;
			draw = sv.getHostView().getActiveSheetView() == sv;
		}
		if (draw) {
			Rectangle clip = drawingObject.getClipRect();
			JTextPane text = (JTextPane) editor.getTextComponent();
			DrawingObject shape = drawingObject.getObject();
			text.setBackground(shape.getAttributes().getFill().getColor(shape));

			ShapeTextData ta = (ShapeTextData) shape.getTextData();
			applyHorizontalAlignment(ta.getHorizontalAlignment(), text);
			applyVerticalAlignment(ta.getVerticalAlignment(), text);

			// Insets the editor by one pixel at the top and one at the bottom. For example, a clip
			// at y 10 with height 20 becomes y 11 with height 18.
			clip.y += 1;
			clip.height -= 1;
			clip.height -= 1;
			editor.setBounds(clip);
			editor.getLayout().layoutContainer(editor);

			com.tf.calcview.util.CalcPropertyEvent evt =
				new com.tf.calcview.util.CalcPropertyEvent(
						this,
						"shapeTextAlignChanged",
						null,
						null);
			CalcWindow wView = ActiveWindowTracker.currentActiveWindow();
			if (wView != null) {
				wView.propertyChange(evt);
			}
		}
	}

	private void applyVerticalAlignment(int vAlign, JTextPane text) {
		Document doc = text.getDocument();
		// Only two vertical codes are recognised, mapped to 1 and 2. Any other value gives 0.
		byte align = 0;
		switch (vAlign) {
		case 524288:
			align = 1;
			break;
		case 1048576:
			align = 2;
			break;
		}
		com.tf.calcview.control.text.TextStyles.setVerticalAlignment(doc, align);
	}

	private void applyHorizontalAlignment(int hAlign, JTextPane text) {
		SimpleAttributeSet attr = new SimpleAttributeSet();
		switch (hAlign) {
		case 16777216:
			com.tf.calcview.control.text.TextStyles.setAlignment(attr, StyleConstants.ALIGN_CENTER);
			break;
		case 25165824:
			com.tf.calcview.control.text.TextStyles.setAlignment(attr, StyleConstants.ALIGN_RIGHT);
			break;
		default:
			com.tf.calcview.control.text.TextStyles.setAlignment(attr, StyleConstants.ALIGN_LEFT);
		}
		// The attributes are merged, with replace false, over the whole text, so other paragraph
		// settings survive and only the alignment changes.
		int off = text.getText().length();
		text.getStyledDocument().setParagraphAttributes(0, off, attr, false);
	}

	/**
	 * A component found on the shape is not cached. While the field is null, each call looks it up
	 * again and may return null.
	 */
	protected com.tf.calcview.control.text.EditorScrollHost getEditor() {
		if (editor == null) {
			Object component =
				drawingObject.getObject().getComponent(textComponentKey);
			if (component == null) {
				return null;
			}
			else {
				return (com.tf.calcview.control.text.EditorScrollHost) component;
			}
		}
		else {
			return editor;
		}
	}

	private static void populateDocument(
			StyledDocument doc,
			FormatTable table,
			FormatDefaults default_,
			String text,
			TextRun[] runs) {

		// With no runs, the document is left unchanged: it is not cleared and does not receive the
		// text.
		if (runs == null) {
			return;
		}
		try {
			doc.remove(0, doc.getLength());
			doc.insertString(0, text, null);
			for (int i = 0; i < runs.length; ++i) {
				TextRun run = runs[i];
				short from = run.getStart();
				int to;
				// Each run spans from its own start to the next run's start, and the last run
				// spans to the document end. For an 11-character text with runs starting at 0 and
				// 5, they cover 0 to 5 and 5 to 11. A run with an empty or reversed span is
				// skipped.
				if (i == runs.length - 1) {
					to = doc.getLength();
				}
				else {
					to = runs[i + 1].getStart();
				}

				if (from < to) {
					short idx = run.getFormatIndex();
					try {
						// A format index outside the table leaves that run with plain attributes
						// instead of failing the whole load.
						CharFormat format = (CharFormat) table.getFormat(idx);
						SimpleAttributeSet attrs = new SimpleAttributeSet();
						com.tf.calcview.util.CalcViewUtil.applyTextFormat(attrs, format, default_);
						doc.setCharacterAttributes(from, to - from, attrs, true);
					}
					catch (ArrayIndexOutOfBoundsException ae) {

					}
				}
			}

			// Copies the last character's attributes onto the position just past the text, so that
			// the end position carries the final run's format rather than defaults.
			int length = doc.getLength();
			if (length > 0) {
				Element charElem = doc.getCharacterElement(length - 1);
				doc.setCharacterAttributes(length, 1, charElem.getAttributes(), true);
			}
		}
		catch (BadLocationException be) {
			throw new RuntimeException(be);
		}
	}

	public Rectangle getTextArea(Rectangle bounds) {
		return null;
	}

	public Rectangle adjustBounds(Rectangle bounds, boolean flag) {
		return bounds;
	}

	protected void onSizeChanged(int width, int height) {
		
	}

	public StyledDocument getDocument2() {
		return (StyledDocument) getEditor().getTextComponent().getDocument();
	}

	private static void markAsEditor(JTextComponent editor) {
		editor.putClientProperty(editMarkerProperty, editMarkerProperty);
	}

	public static boolean isEditor(JTextComponent editor) {
		if (editor == null) {
			return false;
		}
		return editor.getClientProperty(editMarkerProperty) != null;
	}

	public void loadDocument() {
		ShapeTextData data =
			(ShapeTextData) drawingObject.getObject().getTextData();
		populateDocument(
				(com.tf.calcview.control.text.CalcStyledDocument) getEditor().getTextComponent().getDocument(),
				docSettings.getFormatTable(),
				docSettings.getFormatDefaults(),
				data.getText(),
				data.getTextRuns());
	}

	
	static void notifyChangeFor (ShapeTextView t) {
		t.notifyChange();
	}
}
