package com.tf.calcview.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.control.ArrowButton;
import com.tf.calcview.dlgs.ActivateDialog;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.ccdoc.Book2;

/**
 * This class shows all sheet tabs of current selected book and shows sheet
 * popups.
 * 
 */
public class SheetTabStrip extends JComponent implements MouseListener, ActionListener, CalcPropertyListener {

    /** The font for sheet tab strip. */
    public static final Font tabFont = com.tf.common.font.FontUtil.createFont(com.tf.common.font.FontUtil.getDefaultFontName(),
            Font.PLAIN, com.tf.xcom.ccformat.format.FontSizes.toPointSize(
                    com.tf.xcom.ccformat.format.FormatSettings.getDefault(), 1.0f));

    /** The reference to the host view. */
    protected BookView host;

    /** The button to activate the tab to the first index. */
    protected ArrowButton firstButton;
    /** The button to activate the previous tab. */
    protected ArrowButton prevButton;
    /** The button to activate the next tab. */
    protected ArrowButton nextButton;
    /** The button to activate the tab to the last index. */
    protected ArrowButton lastButton;

    /** The x-position that designates the start of the first tab. */
    protected int originX;

    protected boolean extraFlag;

    /**
     * The four 16-pixel arrow buttons sit at x 0 to 63, so tabs start at 4 × 16 = 64.
     */
    protected static final int HEADER_WIDTH = 64;
    /**
     * Added to each tab's text width. paintComponent advances by 10 + text + 8, which is the same
     * 18, so painting, hit testing and getSelectedTabX place tabs at the same x.
     */
    protected static final int TAB_PADDING = 18;

    /** The shared popup menu. */
    private JPopupMenu popupMenu;

    /** The cached font metrics of the tab font. */
    private FontMetrics fontMetrics = null;

    /**
     * Instantiates a new sheet tab strip.
     * 
     * @param host
     *            the host sheet view
     */
    public SheetTabStrip(BookView host) {
        // set members and layout
        this.host = host;
        // A null layout keeps the explicit button bounds set below.
        this.setLayout(null);
        popupMenu = new JPopupMenu();

        firstButton = new ArrowButton(10);
        prevButton = new ArrowButton(7);
        nextButton = new ArrowButton(3);
        lastButton = new ArrowButton(9);

        // The arrow buttons do not request focus when clicked, so keyboard focus stays where it
        // was.
        firstButton.setRequestFocusEnabled(false);
        prevButton.setRequestFocusEnabled(false);
        nextButton.setRequestFocusEnabled(false);
        lastButton.setRequestFocusEnabled(false);

        // set the bounds and all
        firstButton.setBounds(0, 0, 16, 16);
        // The buttons lie side by side, each 16 pixels wide, and the row ends at x = 64, which
        // equals HEADER_WIDTH.
        prevButton.setBounds(16, 0, 16, 16);
        nextButton.setBounds(32, 0, 16, 16);
        lastButton.setBounds(48, 0, 16, 16);

        // add listeners
        firstButton.addActionListener(this);
        prevButton.addActionListener(this);
        nextButton.addActionListener(this);
        lastButton.addActionListener(this);

        // Presses on the buttons also reach mousePressed, with the button as the source. That is
        // how a popup click on an arrow button is detected.
        this.addMouseListener(this);
        firstButton.addMouseListener(this);
        prevButton.addMouseListener(this);
        nextButton.addMouseListener(this);
        lastButton.addMouseListener(this);

        // add children
        this.add(firstButton);
        this.add(prevButton);
        this.add(nextButton);
        this.add(lastButton);
    }

    /**
     * Gets the book whose sheets are shown.
     * 
     * @return the book whose sheets are shown
     */
    protected final Book2 getSheet() {
        return host.getBook2();
    }

    /**
     * Gets the host sheet view.
     * 
     * @return the host sheet view
     */
    public final BookView getHost() {
        return host;
    }

    /**
     * Gets the popup menu.
     * 
     * @return the popup menu
     */
    public final JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Handles the arrow buttons and the menu items of the sheet list popup.
     * A menu item's action command holds the index of the tab to select;
     * the index 100 opens the dialog listing all sheets.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source instanceof JButton) {
            if (e.getSource() == firstButton) {
                showFirst();
            } else if (e.getSource() == prevButton) {
                showPrevious();
            } else if (e.getSource() == nextButton) {
                // The next button is guarded here, because showNext itself has no bound check.
                if (canScrollForward()) {
                    showNext();
                }
            } else if (e.getSource() == lastButton) {
                showLast();
            }
        } else if (source instanceof JMenuItem) {
            String command = e.getActionCommand();
            // A non-numeric command leaves -1 and is ignored after the trace is printed.
            int tabIndex = -1;
            try {
                tabIndex = Integer.parseInt(command);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            if (tabIndex >= 0) {
                if (tabIndex != 100) {
                    // selectTab counts only sheets that are not hidden.
                    selectTab(tabIndex);
                } else {
                    String[] names = getSheet().getSheetNames();
                    ActivateDialog dlg = new ActivateDialog(getCalcWindow(), this, true, names);
                    dlg.pack();
                    dlg.setLocationRelativeTo((Component) getCalcWindow());
                    dlg.setVisible(true);
                }
            }
        }
    }

    /**
     * Show the first sheet tab.
     */
    private final void showFirst() {
        // Does nothing when the strip already starts at index 0, so no repaint happens.
        if (getSheet().getFirstVisibleTab() > 0) {
            getSheet().setFirstVisibleTab(getSheet().nextVisibleSheet(0));
            repaint();
        }
    }

    /**
     * Scrolls the sheet view to show the previous tab.
     */
    protected final void showPrevious() {
        int curIdx = getSheet().getFirstVisibleTab();
        if (canScrollBack()) {
            getSheet().setFirstVisibleTab(getSheet().previousVisibleSheet(curIdx));
            repaint();
        }
    }

    /**
     * Scrolls the sheet view to show the next tab.
     */
    protected final void showNext() {
        int curIdx = getSheet().getFirstVisibleTab();
        // This method has no bound check of its own. Callers must first make sure a scroll forward
        // is possible.
        getSheet().setFirstVisibleTab(getSheet().nextVisibleSheet(curIdx + 1));
        repaint();
    }

    /**
     * Show the last sheet tab.
     */
    private final void showLast() {
        // With no sheets lastIndex is -1. fitsWithin then sums only the header and returns true
        // for any width above 64, so nothing scrolls.
        int lastIndex = getSheet().getSheetCount() - 1;
        ensureVisible(lastIndex);
    }

    /**
     * Checks whether scrolls back is possible.
     * 
     * @return true, if successful
     */
    protected boolean canScrollBack() {
        int curIdx = getSheet().getFirstVisibleTab();
        // Hidden sheets before the first shown tab do not make a scroll back possible. A visible
        // sheet must lie between.
        if ((curIdx > 0) && getSheet().hasVisibleSheetBetween(0, curIdx)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether scrolls there is a tab beyond the component's visible area.
     * 
     * @return true, if successful
     */
    protected boolean canScrollForward() {
        // re-calculate the necessary scroll amount
        int neededWid = 64;
        // The width starts at 64 for the arrow buttons and then adds every visible tab from the
        // first shown one to the end. Example: two tabs with text 50 and 60 need 64 + 68 + 78 =
        // 210, which fits a 300-pixel strip, so the result is false.
        int i = getSheet().getFirstVisibleTab();
        FontMetrics font = getMetrics();
        for (; i < getSheet().getSheetCount(); i++) {
            if (!getSheet().isSheetHidden(i)) {
                neededWid += font.stringWidth(getSheet().getSheetAt(i).getName()) + TAB_PADDING;
            }
        }
        if (neededWid > getWidth()) {
            // Even when the tabs overflow, there is no forward scroll once the first shown tab is
            // the last sheet.
            if (getSheet().getFirstVisibleTab() == getSheet().getSheetCount() - 1) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Proceeds the visible window to show the given tab index.
     * 
     * @param index
     *            the index of tab to show
     */
    protected final void ensureVisible(int index) {
        // fitsWithin sums the 64-pixel header and the tab widths, and needs them strictly
        // narrower than the strip.
        if (fitsWithin(index) == true) {
            return;

        } else {
            // The strip scrolls so that index becomes the last tab that fits.
            int firstVisible = findLastFittingIndex(index);
            getSheet().setFirstVisibleTab(firstVisible);
            repaint();
        }
    }

    /**
     * Returns whether the tab index is shown inside this component or not.
     * 
     * @param index
     *            the index to peek
     * @return true, if the tab index is shown inside this component else the tab index falls
     *         partially outside this component
     */
    private final boolean fitsWithin(int index) {
        int firstVisibleIndex = getSheet().getFirstVisibleTab();
        int neededWidth = HEADER_WIDTH;
        int myWidth = getWidth();
        FontMetrics metrics = getMetrics();

        for (int i = firstVisibleIndex; i <= index; ++i) {
            if (!getSheet().isSheetHidden(i)) {
                neededWidth += metrics.stringWidth(getSheet().getSheetAt(i).getName()) + TAB_PADDING;
            }
        }

        if (neededWidth < myWidth) {
            return true;
        }
        return false;
    }

    /**
     * Finds the optimized first visible tab index so that index is within the visible area.
     * 
     * @param index
     *            the index
     * @return the first visible tab index
     */
    private final int findLastFittingIndex(int index) {
        int neededWidth = HEADER_WIDTH + 9;
        int i = 0;
        // Walks backward from index, adding visible tab widths. The tab that overflows is excluded
        // by returning i + 1. Example: width 200, start 73, tabs 68 wide: index 5 gives 141, index
        // 4 gives 209 > 200, so 5 is returned. Reaching 0 without overflow returns 0.
        for (i = index;; --i) {
            if (!getSheet().isSheetHidden(i)) {
                neededWidth += getMetrics().stringWidth(getSheet().getSheetAt(i).getName()) + TAB_PADDING;
            }
            if (neededWidth > getWidth()) {
                // When index alone overflows, i + 1 is past the last sheet, so index itself
                // becomes the first shown tab.
                if ((i + 1) < getSheet().getSheetCount())
                    return i + 1;
                else
                    break;
            } else if (i == 0) {
                return i;
            }
        }
        return i;
    }

    // Listener for sheet tab's behavior

    /**
     * Does nothing.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * @see MouseListener#mouseEntered(MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * @see MouseListener#mouseExited(MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Shows the context menu when a popup click hits an arrow button and activates the tab
     * under the cursor.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // shows the context menu
        int clickX = e.getX() - HEADER_WIDTH;
        int clickY = e.getY();
        // x is made relative to the first tab. For presses on an arrow button, e.getX() is in
        // button coordinates (0 to 15), so clickX is negative, tabIndexAt returns -1 and no sheet
        // is activated.
        int index = tabIndexAt(clickX, clickY);
        
        boolean se2Enabled = com.tf.common.util.PlatformUtil.isMacOS();

        // When se2Enabled is true, a control-press or a popup click counts. Otherwise only the
        // right button counts.
        if( ( se2Enabled && ( e.isControlDown() || com.tf.common.swing.MouseUtil.isPopupClick(e) ) ) ||
            (!se2Enabled && SwingUtilities.isRightMouseButton(e) ) ){
            Object src = e.getSource();
            if (src instanceof ArrowButton) {                
                // The popup is shown only for arrow buttons. A right-press on the tab area falls
                // through to activation.
                host.getViewModel().showPopup(0, (JComponent) src, e.getX(), clickY);
            }
        }

        if (index < 0) {
            return;
        }

        // A press on the small arrow drawn at the left of the first tab activates the previous
        // visible sheet instead.
        if (isInArrowArea(clickX, clickY)) {
            index = getSheet().previousVisibleSheet(getSheet().getFirstVisibleTab());
        }

        // activates a sheet tab
        getSheet().setActiveSheet(index);
    }

    /**
     * @see MouseListener#mouseReleased(MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Checks if is in arrow area which means that the given location falls inside the tiny rectangle
     * area displaying the arrow of the first tab.
     * 
     * @param x
     *            the x location of the mouse cursor
     * @param y
     *            the y location of the mouse cursor
     * @return true, if is in arrow area.
     */
    public boolean isInArrowArea(int x, int y) {
        int firstIdx = getSheet().getFirstVisibleTab();
        if (firstIdx > 0 && getSheet().hasVisibleSheetBetween(0, firstIdx)) {
            int xOffset = 0;

            // This is a triangle: x from 0 to 4 and y strictly between 2x and 15 − 2x. Example: x
            // = 2 needs 4 < y < 11. With xOffset at 0 the term has no effect.
            if (x >= 0 && x < 5 && y > (x << 1) - xOffset && y < 15 - (x << 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the font metrics of the current sheet tab.
     * @return the metrics
     */
    protected FontMetrics getMetrics() {
        // The metrics are created once. tabFont is static and final, so the cache never needs
        // refreshing.
        if (this.fontMetrics == null) {
            this.fontMetrics = com.tf.common.font.FontUtil.getFontMetrics(SheetTabStrip.tabFont);
        }
        return this.fontMetrics;
    }

    /**
     * Scrolls until the given index is shown inside this component.
     * 
     * @param activeIdx
     *            the index to show.
     */
    public void scrollUntilVisible(int activeIdx) {
        while (true) {
            int idx = getSheet().getFirstVisibleTab();
            // When the active tab lies at or before the first shown tab, it becomes the first.
            // Otherwise the loop calls showNext until the span from the first shown tab to the
            // active one, plus 73, fits the width.
            if (idx >= activeIdx) {
                getSheet().setFirstVisibleTab(activeIdx);
                break;
            }

            // re-calculates the necessary scroll amount
            int neededWid = 64 + 9;
            for (int i = idx; i <= activeIdx; ++i) {
                if (!getSheet().isSheetHidden(i)) {
                    neededWid += getMetrics().stringWidth(getSheet().getSheetAt(i).getName())
                            + TAB_PADDING;
                }
            }

            if (getWidth() >= neededWid) {
                break;

            } else {
                showNext();
            }
        }
    }

    /**
     * Gets the tab index indicated by the given location.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @return the tab index indicated by the given location
     */
    public int tabIndexAt(int x, int y) {
        int idx = getSheet().getFirstVisibleTab();
        int maxIdx = getSheet().getSheetCount();
        int startX = 0;
        FontMetrics font = getMetrics();
        // For x <= 0 the result is always -1, and y is ignored. A hidden sheet adds no width, so
        // it can never be returned. Example: texts 40 and 50 give boundaries 58 and 126, so x = 60
        // hits the second tab.
        for (int i = idx; i < maxIdx; i++) {
            if (x > 0) {
                if (!getSheet().isSheetHidden(i)) {
                    startX += font.stringWidth(getSheet().getSheetAt(i).getName()) + TAB_PADDING;
                }
                if (x < startX) {
                    return i;
                }
            }
        }
        return -1;
    }

    //---------------------------------------------------------------------------------
    // Rendering Logic
    //---------------------------------------------------------------------------------

    /**
     * Gets the scroll offset.
     * 
     * @return the scroll offset
     */
    public int getScrollOffset() {
        return 0;
    }

    /**
     * Paint the given graphics.
     * 
     * @param gfx
     *            the graphics to draw
     */
    @Override
    protected void paintComponent(Graphics gfx) {
        gfx = com.tf.common.awt.GraphicsUtil.prepare(gfx);
        super.paintComponent(gfx);
                
        // Reset on every paint to the header width, so the first tab always starts right after the
        // arrow buttons.
        originX = 64;
        int saveX = originX;
        int i = 0;
        int wholeCountFront = getSheet().getFirstVisibleTab();

        FontMetrics metrics = getMetrics();
        
        // Painting goes in layers: gray base lines, black outlines and names, white inner edges,
        // then the selected tab last, so its fill covers its neighbours.
        gfx.setColor(Color.gray);
        gfx.drawLine(saveX - 1, 0, getWidth(), 0);
        gfx.drawLine(saveX - 1, 15, saveX - 1, 15);
        saveX += 7;
        for (; saveX < getWidth() && i < getSheet().getSheetCount() - getSheet().getFirstVisibleTab(); i++) {
            // Hidden sheets get no tab, as in tabIndexAt.
            if (getSheet().isSheetHidden(wholeCountFront)) {
                wholeCountFront++;
                continue;
            }
            int wid = 10 + metrics.stringWidth(getSheet().getSheetAt(wholeCountFront).getName());
            gfx.drawLine(saveX, 15, saveX + wid, 15);
            gfx.drawLine(saveX + wid + 7, 1, saveX + wid, 15);
            // The advance is 10 + text + 8, the same as text + TAB_PADDING. Example: text 40
            // advances 58.
            saveX += 10 + metrics.stringWidth(getSheet().getSheetAt(wholeCountFront).getName()) + 8;
            wholeCountFront++;
        }

        // draw tab string
        i = 0;
        gfx.setColor(Color.black);
        saveX = originX;
        int wholeCount = getSheet().getFirstVisibleTab();
        wholeCountFront = getSheet().getFirstVisibleTab();

        // At index 0 the left edge is a short stroke from the top. Otherwise a full slanted edge
        // is drawn before the first shown tab.
        if (wholeCountFront == 0) {
            gfx.drawLine(originX, 0, originX + 4, 8);
        } else {
            gfx.drawLine(saveX, 15, saveX + 7, 1);
        }
        
        while (saveX < getWidth() && i <= getSheet().getSheetCount() - getSheet().getFirstVisibleTab() - 1) {
            if (getSheet().isSheetHidden(wholeCount)) {
                wholeCount++;
                wholeCountFront++;
                i++;
                continue;
            }
            int wid = 10 + metrics.stringWidth(getSheet().getSheetAt(wholeCount).getName());
            
            if (i < getSheet().getSheetCount() - getSheet().getFirstVisibleTab()) {
                gfx.drawString(getSheet().getSheetAt(wholeCount).getName(), saveX + 12, 13);
                gfx.drawLine(saveX + 4, 8, saveX + 8, 16);
            }
            saveX += 10 + metrics.stringWidth(getSheet().getSheetAt(wholeCount).getName()) + 8;

            gfx.drawLine(saveX, 15, saveX + 7, 1);
            wholeCount++;
            wholeCountFront++;
            i++;
        }

        // draw the inner colored tabs
        gfx.setColor(Color.white);
        saveX = originX + 4;
        i = 0;
        wholeCountFront = getSheet().getFirstVisibleTab();

        if (wholeCountFront == 0) {
            gfx.drawLine(originX + 1, 0, originX + 5, 8);
        }

        while (saveX < getWidth() && i < getSheet().getSheetCount() - getSheet().getFirstVisibleTab()) {
            if (getSheet().isSheetHidden(wholeCountFront)) {
                wholeCountFront++;
                i++;
                continue;
            }
            int wid = 10 + metrics.stringWidth(getSheet().getSheetAt(wholeCountFront).getName());

            gfx.drawLine(saveX + 1, 8, saveX + 4, 15);
            saveX += 10 + metrics.stringWidth(getSheet().getSheetAt(wholeCountFront).getName()) + 8;

            wholeCountFront++;
            i++;
        }

        // draw the selected tab
        gfx.setColor(Color.white);
        int selectedIndex = this.getSheet().getActiveSheetIndex();
        // The selected tab is drawn only when it is at or after the first shown tab. If it is
        // exactly one before (-1), only a small triangle is filled at the left edge.
        if (this.getSheet().getActiveSheetIndex() - getSheet().getFirstVisibleTab() >= 0) {
            int selectedWid = 10 + metrics.stringWidth(getSheet().getSheetAt(selectedIndex).getName());

            int selectedX1 = this.getSelectedTabX();
            int selectedX2 = selectedX1 + 9;
            // Example: text width 40 at x1 = 64 gives x2 = 73, x3 = 64 + 50 + 8 = 122 and x4 =
            // 130.
            int selectedX3 = selectedX1 + selectedWid + 8;
            int selectedX4 = selectedX3 + 8;
            int[] xPoints = { selectedX1, selectedX2, selectedX3, selectedX4 };
            int[] yPoints = { 0, 15, 15, 0 };
            gfx.fillPolygon(xPoints, yPoints, 4);

            // draw line
            gfx.setColor(Color.black);
            gfx.drawLine(getSelectedTabX(), 0, getSelectedTabX() + 0 + 8, 16);
            gfx.drawLine(getSelectedTabX() + 0
                    + metrics.stringWidth(getSheet().getSheetAt(selectedIndex).getName()) + 8 + 11, 15,
                    getSelectedTabX()
                            + 0
                            + metrics.stringWidth(getSheet().getSheetAt(selectedIndex).getName()) + 8 + 10 + 8, 1);

            // draw text to be on top

            gfx.drawString(getSheet().getSheetAt(this.getSheet().getActiveSheetIndex()).getName(), getSelectedTabX() + 13, 13);

        } else if (this.getSheet().getActiveSheetIndex() - getSheet().getFirstVisibleTab() == -1) {
            gfx.fillPolygon(new int[] {originX - 1, originX + 7, originX - 1}, 
                            new int[] { 0, 0, 15 }, 3);

        }

    }

    /**
     * Gets the selected tab x-position.
     * 
     * @return the selected tab x
     */
    private int getSelectedTabX() {
        // Returns 64 plus the widths of the visible tabs between the first shown one and the active one.
        // When the active index is before the first shown one, endIdx is negative and the result
        // is 64.
        int selectedX = HEADER_WIDTH;
        int startIdx = getSheet().getFirstVisibleTab();

        int endIdx = getSheet().getActiveSheetIndex() - getSheet().getFirstVisibleTab();
        FontMetrics metrics = getMetrics();
        for (int i = 0; i < endIdx; ++i) {
            if (!getSheet().isSheetHidden(startIdx)) {
                selectedX = selectedX + metrics.stringWidth(getSheet().getSheetAt(startIdx).getName()) + TAB_PADDING;
            }
            startIdx++;
        }
        return selectedX;
    }

    /**
     * Gets the context of this component.
     * 
     * @return the context of this component
     */
    protected CalcWindow getCalcWindow() {
        return host.getBookWindow();
    }

    /**
     * Selects the given tab index, counting only sheets that are not hidden.
     * 
     * @param index
     *            the index to select
     */
    public void selectTab(int index) {
    	Book2 book = getSheet();
        int reduceHiddenSheet = 0;
        // index counts visible sheets only. Example: with A, a hidden B and C, index 1 activates
        // C. An index past the visible count activates nothing.
        for (int i = 0; i < book.getSheets().length; i++) {
            if (book.isSheetHidden(i)) {
                continue;
            }
            if (reduceHiddenSheet++ == index) {
            	book.setActiveSheet(i);
            }
        }
    }

    /**
     * PropertyChangeListener for sheetview and workbook
     */
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // == compares references, so a match needs the same String instance as these literals.
        if (prop == "activeSheet") {
            int activeIdx = getSheet().getActiveSheetIndex();
            // Scroll first, so the repaint shows the active tab.
            scrollUntilVisible(activeIdx);
            repaint();
        } else if (prop == "activeBook") {
            repaint();
        }
    }

    /**
     * @see java.awt.Component#addNotify()
     */
    @Override
    public void addNotify() {
        super.addNotify();
        // Registered only while displayable, and removed in removeNotify so the window stops
        // calling this strip.
        host.getBookWindow().addListener(this);
    }

    /**
     * @see java.awt.Component#removeNotify()
     */
    @Override
    public void removeNotify() {
        super.removeNotify();
        host.getBookWindow().removeListener(this);
    }
}
