package com.tf.ccdoc;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Locale;

import com.tf.xcom.util.NumberUtil;

/** Stand-in for the maker's com.tf.ccdoc.PageSetup: a sheet's page setup (margins in points, paper in pixels). */
public class PageSetup extends PageSettings {
    private double left = 54, right = 54, top = 72, bottom = 72, header = 36, footer = 36;
    private boolean centerH, centerV, leftToRight = true, modified;
    private HeaderFooter headerText, footerText;

    public double getLeftMargin() { return left; }
    public double getRightMargin() { return right; }
    public double getTopMargin() { return top; }
    public double getBottomMargin() { return bottom; }
    public double getHeaderMargin() { return header; }
    public double getFooterMargin() { return footer; }
    public void setLeftMargin(double d) { left = d; }
    public void setRightMargin(double d) { right = d; }
    public void setTopMargin(double d) { top = d; }
    public void setBottomMargin(double d) { bottom = d; }
    public void setHeaderMargin(double d) { header = d; }
    public void setFooterMargin(double d) { footer = d; }
    public boolean isCenterHorizontally() { return centerH; }
    public void setCenterHorizontally(boolean b) { centerH = b; }
    public boolean isCenterVertically() { return centerV; }
    public void setCenterVertically(boolean b) { centerV = b; }
    public void setLeftToRight(boolean b) { leftToRight = b; }
    public boolean isOverThenDown() { return overThenDown; }
    public boolean isFitToPages() { return fitToPage; }
    public short getFitPagesWide() { return fitWidth; }
    public short getFitPagesTall() { return fitHeight; }
    public HeaderFooter getHeader() { return headerText; }
    public void setHeader(HeaderFooter h) { headerText = h; }
    public HeaderFooter getFooter() { return footerText; }
    public void setFooter(HeaderFooter f) { footerText = f; }

    /** Margins in inches where the locale measures in inches, else in centimetres. */
    public boolean isMetric() {
        String c = Locale.getDefault().getCountry();
        return !(c.equals("US") || c.equals("LR") || c.equals("MM"));
    }

    /** Whether grid lines print. */
    public boolean getPrintFlags() { return printGridlines; }

    public void setModified(boolean b) { modified = b; }

    /** The paper in pixels, turned for landscape. */
    public Dimension getPaperSize() {
        PaperSize p = PAPER_SIZES[paperSize >= 0 && paperSize < PAPER_SIZES.length ? paperSize : 1];
        int w = NumberUtil.toPixels(p.getWidth(), true), h = NumberUtil.toPixels(p.getHeight(), false);
        return landscape ? new Dimension(h, w) : new Dimension(w, h);
    }

    public Dimension getCanvasSize() { return getPaperSize(); }

    /** The paper inside the margins, in pixels. */
    public Rectangle getPrintableBounds() {
        Dimension d = getPaperSize();
        int l = NumberUtil.toPixels(left, true), t = NumberUtil.toPixels(top, false);
        return new Rectangle(l, t, d.width - l - NumberUtil.toPixels(right, true), d.height - t - NumberUtil.toPixels(bottom, false));
    }

    public int getPrintableWidth() { return getPrintableBounds().width; }
    public int getPrintableHeight() { return getPrintableBounds().height; }
}
