package com.tf.calcview.control.text;

import com.tf.common.awt.GraphicsUtils;
import com.tf.common.util.PlatformUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.util.EventListener;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;

/**
 * Styled editor pane. Plain, Ctrl and Ctrl+Shift ENTER go to a conditional action, and Ctrl+B/I/U
 * toggle styles. TAB can be diverted to a handler, and revalidation is deferred to the event
 * queue.
 */
public class EditorTextPane extends JTextPane implements ComponentProvider {

	// quick hack: add constants to refer to ENTER key
	private final static KeyStroke ENTER_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

	private final static KeyStroke CTRL_ENTER_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
			KeyEvent.CTRL_MASK);

	private final static KeyStroke CTRL_SHIFT_ENTER_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
		KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK);

	private final static KeyStroke ALT_ENTER_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
			KeyEvent.ALT_MASK);

	private final static KeyStroke BOLD_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_B,
			KeyEvent.CTRL_MASK);

	private final static KeyStroke ITALIC_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_I,
			KeyEvent.CTRL_MASK);

	private final static KeyStroke UNDERLINE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_U,
			KeyEvent.CTRL_MASK);

	/**
	 * These action instances are static, so every pane's ActionMap holds the same objects.
	 */
	private final static Action enterAction = new ConditionalTextAction("enterAction");

	/**
	 * Only its name is bound, to ALT+ENTER. The action that runs is whatever the action map chain
	 * finds under that name.
	 */
	public static Action insertBreakAction = new DefaultEditorKit.InsertBreakAction();

	private static Action boldAction = new ToggleBoldAction("boldAction");

	private static Action italicAction = new ToggleItalicAction("italicAction");

	private static Action underlineAction = new ToggleUnderlineAction("underlineAction");

	/**
	 * Whether the Japanese input workaround in getLocationOnScreen applies
	 * on this platform.
	 */
	private static boolean japaneseInputWorkaround = PlatformUtils.isMac();

	/**
	 * Suppression flag; see {@link #isSuppressed()}.
	 */
	private boolean suppressed = true;

	private Paintable textPainter = null;

	/**
	 * When true, width tracking follows the default JTextPane behaviour;
	 * otherwise the viewport width is tracked only while the text fits in it.
	 */
	private boolean layoutTracking = true;

	/**
	 * True while replaceSelection is running.
	 */
	private transient boolean replacingSelection = false;

	private boolean fontFixApplied = false;

	/**
	 * Additional focus check consulted by hasEffectiveFocus().
	 */
	private FlagCheck focusChecker = null;

	private boolean showingOverride = false;

	/**
	 * Event passed to the delete-previous action.
	 */
	private transient ActionEvent deletePreviousEvent = new ActionEvent(this,
			ActionEvent.ACTION_FIRST, "delete-previous");

	/**
	 * Handles TAB key presses.
	 */
	private KeyHandler tabHandler = null;

	/**
	 * Queued by revalidate().
	 */
	private Runnable revalidateTask = new RevalidateParentTask(this);

	/**
	 * Used for frequent calls to getPreferredSize.
	 */
	private Dimension preferredSizeCache = new Dimension();

	public EditorTextPane() {
		initActions();
		setOpaque(true);
	}

	public EditorTextPane(StyledDocument doc) {
		initActions();
		setDocument(doc);
	}

	/**
	 * Registers actions and their key bindings.
	 */
	protected void initActions() {
		// map named actions to their keys
		ActionMap actionTab = getActionMap();
		actionTab.put(enterAction.getValue(Action.NAME), enterAction);
		actionTab.put(boldAction.getValue(Action.NAME), boldAction);
		actionTab.put(italicAction.getValue(Action.NAME), italicAction);
		actionTab.put(underlineAction.getValue(Action.NAME), underlineAction);

		// map keys to named actions
		InputMap inputMap = getInputMap();
		inputMap.put(BOLD_KEY, boldAction.getValue(Action.NAME));
		inputMap.put(ITALIC_KEY, italicAction.getValue(Action.NAME));
		inputMap.put(UNDERLINE_KEY, underlineAction.getValue(Action.NAME));
		// This does not override ENTER, since we use a conditional text action
		// wrapper to delegate
		inputMap.put(ALT_ENTER_KEY, insertBreakAction.getValue(Action.NAME));
		// All three ENTER variants share one action name. ALT+ENTER is bound to the insert-break
		// name instead, so it bypasses the conditional action.
		inputMap.put(ENTER_KEY, enterAction.getValue(Action.NAME));
		inputMap.put(CTRL_ENTER_KEY, enterAction.getValue(Action.NAME));
		inputMap.put(CTRL_SHIFT_ENTER_KEY, enterAction.getValue(Action.NAME));

		// start out suppressed
		suppressed = false;
		// The field is reset first because setSuppressed returns early when the state is
		// unchanged. The field starts true, so without the reset this call would do nothing.
		setSuppressed(true);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		TextStyles.registerFocusListener(this);
		// Two focus listeners are added: the shared TextStyles tracker and a per-instance
		// ComponentFocusListener.
		addFocusListener(new ComponentFocusListener(this));
	}

	/**
	 * Corrects caret visibility status based on its possible focus status when
	 * focus status cannot be determined by {@link #hasFocus} default behavior.
	 * for details see {@link #hasEffectiveFocus()}.
	 * 
	 * @see #hasEffectiveFocus()
	 * @see #setFocusChecker(FlagCheck)
	 */
	public void updateCaretVisibility() {
		Caret caret = getCaret();
		boolean effectiveFocus = hasEffectiveFocus();
		// The caret is visible exactly when hasEffectiveFocus() is true, including focus reported
		// only by the focus checker.
		caret.setVisible(effectiveFocus);
	}

	/**
	 * @param b
	 * @see #layoutTracking
	 */
	void setLayoutTracking(boolean b) {
		layoutTracking = b;
	}

	/**
	 * @return the layout tracking flag
	 * @see #layoutTracking
	 */
	boolean isLayoutTracking() {
		return layoutTracking;
	}

	/**
	 * @return the suppression flag
	 */
	public boolean isSuppressed() {
		return suppressed;
	}

	/**
	 * Sets the suppression flag.
	 * 
	 * @param b the new state
	 */
	public void setSuppressed(boolean b) {
		// No-op when the state is unchanged.
		if (suppressed == b) {
			return;
		}

		suppressed = b;
	}

	protected void notifyActionListeners(ActionEvent evt) {
		// Listeners are stored in listenerList under the ActionListener class. That class is
		// loaded once by name and cached in actionListenerClass. Add, remove and notify must all
		// use this same key.
		EventListener[] cl = getListeners((actionListenerClass == null) ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
				: actionListenerClass);

		if (cl != null) {
			for (int i = 0; i < cl.length; i++) {
				((ActionListener) cl[i]).actionPerformed(evt);
			}
		}
	}

	static Class actionListenerClass;

	public void addActionListener(ActionListener a) {
		listenerList.add((actionListenerClass == null) ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
				: actionListenerClass, a);
	}

	public void removeActionListener(ActionListener a) {
		listenerList.remove((actionListenerClass == null) ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
				: actionListenerClass, a);
	}

	/**
	 * Paints any additional components.
	 * 
	 * @param g graphics to paint on
	 */
	public final void paintExtras(Graphics g) {
		if (textPainter != null) {
			textPainter.paint(g);
		}
	}

	/**
	 * Adds a handler for overriding painting. This prevents requiring subclassing
	 * for each variation.
	 * 
	 * @param p
	 */
	public void setTextPainter(Paintable p) {
		textPainter = p;
	}

	/**
	 * Gets the text painter.
	 * 
	 * @return the text painter.
	 */
	public Paintable getTextPainter() {
		return textPainter;
	}

	/**
	 * Passes an input method event to this component's processing.
	 * 
	 * @param e
	 */
	public void handleInputMethodEvent(InputMethodEvent e) {
		processInputMethodEvent(e);
	}

	public void handleKeyEvent(KeyEvent e) {
		processKeyEvent(e);
	}

	public void deletePrevious() {
		ActionMap amap = getActionMap();
		// Looks up the action named "delete-previous" in the action map and reuses one event
		// object for every call.
		amap.get("delete-previous").actionPerformed(deletePreviousEvent);
	}

	public void setTabHandler(KeyHandler tabHandler) {
		this.tabHandler = tabHandler;
	}

	public KeyHandler getTabHandler() {
		return tabHandler;
	}

	/**
	 * Routes TAB presses to the tab handler when one is set; all other key
	 * events are processed normally.
	 */
	protected void processKeyEvent(KeyEvent e) {
		// Only the key press is diverted. Typed and released TAB events still go through normal
		// processing.
		if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB
				&& tabHandler != null) {
			getTabHandler().handleKey(e);
		} else {
			super.processKeyEvent(e);
		}
	}

	/**
	 * Sets up a graphics that paints the text outside paintComponent as paintComponent does: text
	 * antialiasing off except on Mac.
	 */
	public void prepareGraphics(Graphics g) {
		if (!PlatformUtils.isMac()) {
			GraphicsUtils.toGraphics2D(g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = GraphicsUtils.toGraphics2D(g);
		
		Object oldTextAntialiasHint = 
			g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		
		// Antialiasing is off except on Mac. The previous hint is restored after painting.
		if (!PlatformUtils.isMac()) {
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
				RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
			
		super.paintComponent(g2d);
		
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAntialiasHint);
	}

	/**
	 * Defers revalidation to the event queue.
	 */
	public void revalidate() {
		// Each call queues the shared task on the event thread instead of validating now, so
		// layout happens after the current event. The field is still null when this runs from a
		// superclass constructor, and such calls are dropped.
		if (revalidateTask != null) {
			SwingUtilities.invokeLater(revalidateTask);
		}
	}

	/**
	 * With layout tracking on, the default behaviour applies. Otherwise the
	 * viewport width is tracked only while the preferred width of the root view
	 * fits in the parent.
	 */
	public boolean getScrollableTracksViewportWidth() {
		if (isLayoutTracking()) {
			return super.getScrollableTracksViewportWidth();
		} else {
			Container viewTicket = getParent();
			TextUI ui = getUI();
			View v = ui.getRootView(this);
			// Example: a root view 180 wide in a 200-wide parent tracks the viewport width. At 250
			// wide it does not, and the width follows the content. With no parent the result is
			// false.
			if (viewTicket != null && v.getPreferredSpan(View.X_AXIS) <= viewTicket.getWidth()) {
				return true;
			}

			return false;
		}
	}

	/**
	 * Computes the preferred size from the root view, raised to the minimum
	 * size when inside a viewport smaller than that minimum.
	 */
	public Dimension getPreferredSize() {
		TextUI ui = getUI();
		View v = ui.getRootView(this);
		// The cached Dimension is returned directly when no viewport adjustment applies. Callers
		// must not keep or modify it, because the next call overwrites it.
		Dimension pref = preferredSizeCache;
		// Float spans are truncated to int; 120.9 becomes 120.
		pref.width = (int) v.getPreferredSpan(View.X_AXIS);
		pref.height = (int) v.getPreferredSpan(View.Y_AXIS);

		Dimension size = pref;

		Container parent = getParent();

		if (parent instanceof JViewport) {
			JViewport port = (JViewport) parent;
			int width = size.width;
			int height = size.height;

			if (!getScrollableTracksViewportWidth()) {
				// we are tracking width ourselves
				int portWidth = port.getWidth();
				Dimension minimumSize = ui.getMinimumSize(this);
				// A port width of 0 (not yet laid out) keeps the preferred width. Example: port
				// 50, minimum 80, preferred 60 gives width 80.
				if ((portWidth != 0) && (portWidth < minimumSize.width)) {
					width = minimumSize.width;
				}
			}

			if (!getScrollableTracksViewportHeight()) {
				// we are tracking height ourselves
				int portHeight = port.getHeight();
				Dimension minimumSize = ui.getMinimumSize(this);
				if ((portHeight != 0) && (portHeight < minimumSize.height)) {
					height = minimumSize.height;
				}
			}

			if ((width != size.width) || (height != size.height)) {
				// A new Dimension is made only when a value changed, so the cache itself is never
				// altered here.
				size = new Dimension(width, height);
			}
		}

		return size;
	}

	/**
	 * Sets an additional check that can report this component as focused.
	 * @see #hasEffectiveFocus()
	 */
	public void setFocusChecker(FlagCheck chk) {
		focusChecker = chk;
	}

	/**
	 * True if either this component has focus or the focus checker says so.
	 * @see #focusChecker
	 */
	protected boolean hasEffectiveFocus() {
		boolean hasFocus = super.hasFocus();
		if (focusChecker != null) {
			// The checker is consulted on every call, even when the component already has focus.
			hasFocus = focusChecker.check() || hasFocus;
		}

		return hasFocus;
	}

	/**
	 * Handles input method sequences.
	 */
	protected void processInputMethodEvent(InputMethodEvent e) {
		try {
			super.processInputMethodEvent(e);
		} catch (NullPointerException npe) {
			// ignored
		}

		// Caret visibility is refreshed after every input method event, including when super's
		// processing threw a NullPointerException.
		getCaret().setVisible(hasEffectiveFocus());
	}

	public JComponent getComponent() {
		return this;
	}

	/**
	 * Flags replacement of the selection while it is in progress.
	 */
	public void replaceSelection(String content) {
		// While super.replaceSelection runs, isReplacingSelection() lets document listeners tell
		// this edit apart from other changes.
		replacingSelection = true;
		super.replaceSelection(content);
		replacingSelection = false;
	}

	/**
	 * @return true if we are replacing the selection with new characters
	 */
	public boolean isReplacingSelection() {
		return replacingSelection;
	}

	public void setCharacterAttributes(AttributeSet attr, boolean replace) {
		int start = getSelectionStart();
		int end = getSelectionEnd();
		StyledDocument doc = getStyledDocument();
		// With no selection, the document is changed only when the caret is at or past the end. A
		// one-character run starting at getLength() is styled. Elsewhere only the input attributes
		// change.
		if (start == end) {
			// Nothing is selected
			if (start >= doc.getLength()) {
				// If the caret is on the document's end
				doc.setCharacterAttributes(doc.getLength(), 1, attr, replace);
			}
		} else {
			doc.setCharacterAttributes(start, end - start, attr, replace);
		}
				
		MutableAttributeSet mattr = getInputAttributes();
		// With replace, the input attributes are cleared first, so only attr remains. Without it,
		// attr is merged over the existing input attributes.
		if (replace) {
			mattr.removeAttributes(mattr);
		}
		mattr.addAttributes(attr);
	}

	public void setDocument(Document doc) {
		super.setDocument(doc);
		if (doc instanceof CalcStyledDocument) {
			// The "FontFix" property marks the document, so the fallback listener is attached once
			// per document even when several panes share it. Only CalcStyledDocument gets one.
			if (doc.getProperty("FontFix") == null) {
				doc.addDocumentListener(new FontFallbackListener(this));
				doc.putProperty("FontFix", "TRUE");
			}
		}
	}
	
	public void setFontFixApplied(boolean applied) {
		fontFixApplied = applied;
	}
	
	public boolean isFontFixApplied() {
		return fontFixApplied;
	}
	
	protected EditorKit createDefaultEditorKit() {
	    return new CustomEditorKit();
	}
	
	
	/**
	 * Workaround for Japanese input: while the location is computed,
	 * the component reports itself as showing.
	 */
	public Point getLocationOnScreen() {
	    // Mac only. While super.getLocationOnScreen runs, isShowing reports true when the input
	    // locale is Japanese. That avoids the IllegalComponentStateException thrown for a
	    // component that is not showing.
	    if (japaneseInputWorkaround == true) {
	        // Force to pass the test
	        Locale curLocale = getInputContext().getLocale();
	        showingOverride = curLocale.getLanguage().equals(Locale.JAPANESE.getLanguage());
	    }

	    Point p;
	    try {
	        p = super.getLocationOnScreen();
	    } finally {
	        if (japaneseInputWorkaround == true) {
	            // Cleared right after the call, so isShowing returns to normal behaviour.
	            showingOverride = false;
	        }
	    }

	    return p;
	}

	/**
	 * Reports showing while the getLocationOnScreen workaround is active.
	 */
	public boolean isShowing() {
	    if (showingOverride == true) {
	        return true;
	    } else {
	        return super.isShowing();
	    }
	}

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException failure) {
            // A missing class is rethrown as an Error, so callers need no checked exception.
            throw new NoClassDefFoundError(failure.getMessage());
        }
    }
}
