/*
 * A JTextField that registers with TextStyles focus tracking in every constructor, installs
 * EditorTextFieldUI for selectable plain views, paints text without antialiasing except on Mac,
 * rebuilds fonts through FontFactory and takes font metrics from a MetricsFont when given one.
 */
package com.tf.calcview.control.text;

import com.tf.common.awt.GraphicsUtils;
import com.tf.common.font.FontFactory;
import com.tf.common.util.PlatformUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class EditorTextField extends JTextField implements ComponentProvider {
	public EditorTextField() {
		// Each constructor ends with this call; a new constructor needs it too, or the field is
		// never recorded as focused.
		TextStyles.registerFocusListener(this);
	}
	
	public EditorTextField(String initialContent) {
		super(initialContent);
		TextStyles.registerFocusListener(this);
	}
	
	public EditorTextField(int width) {
		super(width);
		TextStyles.registerFocusListener(this);
	}
	
	public EditorTextField(String initialContent, int width) {
		super(initialContent, width);
		TextStyles.registerFocusListener(this);
	}
	
	public EditorTextField(Document d, String initialContent, int width) {
		super(d, initialContent, width);
		TextStyles.registerFocusListener(this);
	}
	
	public JComponent getComponent() {
		return this;
	}

	public void updateUI() {
		// Reinstalled on every look-and-feel change so the field keeps its selectable view.
		setUI(new EditorTextFieldUI());
		invalidate();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = GraphicsUtils.toGraphics2D(g);
		
		// Saved so the hint can be restored on g2d once the superclass has painted.
		Object oldTextAntialiasHint = 
			g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		
		if (!PlatformUtils.isMac()) {
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
				RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
			
		super.paintComponent(g2d);
		
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAntialiasHint);
	}	
			
	@Override
	public void setFont(Font f) {
	    // The font is rebuilt from family, style and size alone; f must not be null.
	    f = FontFactory.getFont(f.getFamily(), f.getStyle(), f.getSize());
		super.setFont(f);
	}
	
    @Override
    public FontMetrics getFontMetrics(Font font) {
        // A MetricsFont supplies its own metrics instead of the toolkit's.
        if ((Object) font instanceof com.tf.common.font.MetricsFont) {
            return ((com.tf.common.font.MetricsFont) (Object) font).getMetrics();
        }
        
        return super.getFontMetrics(font);
    }
}
