package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.PageSettings: paper, orientation, scaling and print order of a sheet. */
public class PageSettings extends PrintSetup {
    public static final PaperSize[] PAPER_SIZES = SheetConstants.PAPER_SIZES;

    protected short paperSize = 1, fitWidth = 1, fitHeight = 1;
    protected boolean landscape, fitToPage, printGridlines, overThenDown;

    public int getPaperSizeIndex() { return paperSize; }
    public void setPaperSizeIndex(short i) { paperSize = i; }
    public void setPaperSize(short i) { paperSize = i; }
    public boolean isLandscape() { return landscape; }
    public void setLandscape(boolean b) { landscape = b; }
    public int getScale() { return scale; }
    public void setScale(short s) { scale = s; }
    public void setScale(int s) { scale = s; }
    public boolean isFitToPage() { return fitToPage; }
    public void setFitToPage(boolean b) { fitToPage = b; }
    public int getFitWidth() { return fitWidth; }
    public void setFitWidth(short n) { fitWidth = n; }
    public int getFitHeight() { return fitHeight; }
    public void setFitHeight(short n) { fitHeight = n; }
    public boolean isPrintGridlines() { return printGridlines; }
    public void setPrintGridlines(boolean b) { printGridlines = b; }
    public boolean isPrintOverThenDown() { return overThenDown; }
    public void setPrintOverThenDown(boolean b) { overThenDown = b; }
}
