/*
 * A JTextArea that joins the shared focus tracking in TextStyles, installs EditorTextAreaUI so
 * lines get selectable views, paints text without antialiasing except on Mac, rebuilds every font
 * through FontFactory and takes font metrics from a MetricsFont when one is given.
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
import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * A basic, Unicode text editor.
 * 
 */
public class EditorTextArea extends JTextArea implements ComponentProvider {
    public EditorTextArea() {
        // Both constructors register, so the area is reported by TextStyles.getFocusedComponent
        // once it gains focus.
        TextStyles.registerFocusListener(this);
    }

    public EditorTextArea(Document d) {
        super(d);
        TextStyles.registerFocusListener(this);
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2d = GraphicsUtils.toGraphics2D(g);
        
        // The current hint is kept so it can be put back on g2d after the superclass has painted.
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
        // Only family, style and size pass to FontFactory, so other attributes of f are dropped; f
        // must not be null.
        f = FontFactory.getFont(f.getFamily(), f.getStyle(), f.getSize());
        super.setFont(f);
    }
    
    public JComponent getComponent() {
        return this;
    }
    
    @Override
    public FontMetrics getFontMetrics(Font font) {
        // A MetricsFont carries its own metrics, which are returned in place of the toolkit's.
        if ((Object) font instanceof com.tf.common.font.MetricsFont) {
            return ((com.tf.common.font.MetricsFont) (Object) font).getMetrics();
        }
        return super.getFontMetrics(font);
    }
    
    public void updateUI() {
        // Runs on each look-and-feel change, so the custom UI is reinstalled each time.
        setUI(new EditorTextAreaUI());
        invalidate();
    }
}
