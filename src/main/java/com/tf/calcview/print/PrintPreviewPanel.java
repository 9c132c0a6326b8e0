/*
 * Builds the print preview for the active sheet: a toolbar, a gray viewport holding a PageCanvas
 * inside a white frame, scroll bars and a status bar, all placed by hand in null layouts.
 * refreshPages splits the print area into page ranges kept in the shared PageSelection, and
 * refreshLayout picks a layout from its preview-mode flag. In fitted layout the whole page is
 * shrunk into view and the vertical scroll bar selects the page; in actual-size layout the page is
 * drawn at scale 1.0 and both scroll bars pan it. Buttons, keys and scroll bars all end in
 * updateView, which shows the page at the 1-based index and refreshes controls and status text.
 */
package com.tf.calcview.print;

import com.tf.calcview.action.CVPrintAction;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SheetRenderer;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PageSetup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements pages preview for Calc.
 */
public class PrintPreviewPanel extends JPanel implements ActionListener, ChangeListener, KeyListener {
    /**
     * Height in pixels reserved below the viewport for the status bar in both layouts.
     */
    public static final int STATUS_BAR_HEIGHT = 20;
    /**
     * Gap in pixels around the page in actual-size mode; updateView adds it twice to the pan range
     * so the page's far edge can come into view with a margin.
     */
    public static final int PAGE_MARGIN = 50;
    /**
     * Lower bound for the zoom that computeZoom returns, so a fit-to-pages setting never yields a
     * scale below 10 percent.
     */
    public static final float MIN_ZOOM = 0.1f;

    /** UI items */
    private JButton nextButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_NEXT")); //$NON-NLS-1$
    private JButton previousButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_PREVIOUS")); //$NON-NLS-1$
    private JButton zoomButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_ZOOM")); //$NON-NLS-1$
    private JButton printButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_PRINT")); //$NON-NLS-1$
    private JButton setupButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_SETUP")); //$NON-NLS-1$
    private JButton marginButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_MARGIN")); //$NON-NLS-1$
    private JButton closeButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_CLOSE")); //$NON-NLS-1$
    private JButton helpButton = new JButton(CalcViewMessages.getString("ID_PREVIEW_STR_HELP")); //$NON-NLS-1$
    private JScrollBar verticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);
    private JScrollBar horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
    private JComponent toolBar = new JPanel();
    private JPanel pageFrame = new JPanel();
    private StatusBar statusBar = new StatusBar(this);

    private JPanel viewport = null;
    private CalcWindow bookHost = null;
    /**
     * Paper size from the page setup, refreshed by refreshPages; both layouts size the canvas from
     * it.
     */
    private Dimension pageSize = null;
    private PageCanvas pageCanvas = null;
    private CellRange currentPage = null;
    /**
     * Canvas scale relative to paper size: 1.0 in actual-size mode, the page-to-viewport ratio in
     * fitted mode; refreshLayout hands it to the canvas after layoutCurrent sets it.
     */
    private double zoom = 1.0;

    /**
     * Shared page state: the page ranges, the 1-based current page index and the flag that chooses
     * the layout, where true means actual size.
     */
    private PageSelection pageModel = null;
    private PageSetup sheetSettings = null;
    private ActionListener closeAction = new PreviewOffListener(this);
    /**
     * Number of page ranges from the last refreshPages; it bounds navigation and the fitted scroll
     * bar range.
     */
    private transient int pageCount = 0;

    public PrintPreviewPanel(CalcWindow inBookHost, PageSelection model) {
        // The model is set first because refreshPages and updateView below read the page ranges
        // and index from it.
        setPageModel(model);

        setLayout(null);
        setOpaque(true);

        /** Initialize controls */
        toolBar.setLayout(null);

        // Toolbar buttons are placed left to right by hand, each at its preferred width and 25
        // pixels high, starting 2 pixels after the previous button's right edge.
        nextButton.setBounds(0, 0, nextButton.getPreferredSize().width, 25);
        toolBar.add(nextButton);

        previousButton.setBounds(nextButton.getX() + nextButton.getWidth() + 2, 0,
                                 previousButton.getPreferredSize().width, 25);
        toolBar.add(previousButton);

        zoomButton.setBounds(previousButton.getX() + previousButton.getWidth() + 2, 0,
                             zoomButton.getPreferredSize().width, 25);
        toolBar.add(zoomButton);

        printButton.setBounds(zoomButton.getX() + zoomButton.getWidth() + 2, 0,
                              printButton.getPreferredSize().width, 25);
        toolBar.add(printButton);

        setupButton.setBounds(printButton.getX() + printButton.getWidth() + 2, 0,
                              setupButton.getPreferredSize().width, 25);
        toolBar.add(setupButton);

        marginButton.setBounds(setupButton.getX() + setupButton.getWidth() + 2, 0,
                               marginButton.getPreferredSize().width, 25);
        toolBar.add(marginButton);

        closeButton.setBounds(marginButton.getX() + marginButton.getWidth() + 2, 0,
                              closeButton.getPreferredSize().width, 25);
        toolBar.add(closeButton);

        /** Initialize preview container */
        viewport = new JPanel(null);
        viewport.setBackground(Color.gray);

        this.bookHost = inBookHost;

        pageFrame.setBackground(Color.white);

        /** Add listeners to UI controls */
        nextButton.addActionListener(this);
        // Every button forwards key presses to keyPressed, so the arrow, page and Home/End keys
        // navigate while any of these buttons holds focus.
        nextButton.addKeyListener(this);
        previousButton.addActionListener(this);
        previousButton.addKeyListener(this);
        // Close goes straight to closeAction, the same listener the Escape key binding below uses.
        closeButton.addActionListener(closeAction);
        closeButton.addKeyListener(this);
        zoomButton.addActionListener(this);
        zoomButton.addKeyListener(this);
        marginButton.addActionListener(this);
        marginButton.addKeyListener(this);
        printButton.addActionListener(this);
        printButton.addKeyListener(this);
        setupButton.addActionListener(this);
        setupButton.addKeyListener(this);
        helpButton.addActionListener(this);
        helpButton.addKeyListener(this);

        FocusListener fl = new DefaultButtonFocusListener(this);
        nextButton.addFocusListener(fl);
        previousButton.addFocusListener(fl);
        closeButton.addFocusListener(fl);
        zoomButton.addFocusListener(fl);
        marginButton.addFocusListener(fl);
        printButton.addFocusListener(fl);
        setupButton.addFocusListener(fl);
        helpButton.addFocusListener(fl);

        // enable multiwheel scroll
        BookView mainView = this.bookHost.getBookView();
        // Wheel events over the preview are handled by the main book view's wheel listener.
        this.addMouseWheelListener(mainView.wheelListener);

        // processing ESC key
        registerKeyboardAction(this.closeAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        Book2 book2 = bookHost.getBook();
        DocumentContext sm;
        sm = book2.getSheet(book2.getActiveSheetIndex());
        // The active sheet is flagged as being in print preview before its page setup is read and
        // the canvas is built from it.
        sm.setPrintPreview(true);
        sheetSettings = sm.getPageSetup();
        // The canvas must exist before refreshPages, which calls its updateZoom and sets its page
        // number and total.
        pageCanvas = new PageCanvas(sm, mainView, true);
        PreviewMouseListener ml = new PreviewMouseListener(this);
        pageCanvas.addMouseListener(ml);
        pageCanvas.setBackground(Color.white);

        // Pages are computed before any layout because both layouts read pageCount and pageSize,
        // which are set here.
        refreshPages();

        statusBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

        refreshLayout();
        updateView();
    }

    /**
     * Returns the print scale as a fraction. Without fit-to-pages it is the setup's percentage
     * over 100, so 75 gives 0.75. With fit-to-pages, the used sheet size is compared with the
     * printable area multiplied by the allowed page counts. If the sheet fits, the zoom is 1.0.
     * Otherwise the sheet is fitted into that area, and the width ratio, cut to hundredths and
     * raised to at least MIN_ZOOM, is used. In both fit cases the result is written back to the
     * page setup as a percentage.
     */
    public static double computeZoom(SheetRenderer renderer, DocumentContext sm, Graphics g) {
        PageSetup settings = sm.getPageSetup();
        int mapPageWidth;
        int mapPageHeight;
        double zoom = 1.0;

        // Element 0 is used as the last row index and element 1 as the last column index of the
        // area to measure.
        int[] size = PrinterSheetPainter.calculateSheetSize(renderer, sm, g);
        mapPageHeight = size[0];
        mapPageWidth = size[1];

        if (!settings.isFitToPages()) {
            zoom = settings.getScale() / 100.0;
        } else {
            short pagesTall = settings.getFitPagesWide();

            // A page count of zero or less is replaced with 32767, so that direction puts no limit
            // on the fit.
            if (pagesTall <= 0) {
                pagesTall = 32767;
            }

            short pagesHigh = settings.getFitPagesTall();

            if (pagesHigh <= 0) {
                pagesHigh = 32767;
            }

            // Total printable space across all allowed pages in each direction.
            int twipsTall = settings.getPrintableBounds().width * pagesTall;
            int twipsHigh = settings.getPrintableBounds().height * pagesHigh;

            // Sheet extent at scale 1.0 over columns and rows 0 through the last index plus one.
            int mapSheetWidth = sm.getColumnsWidth(0, mapPageWidth + 1, (float) 1.0);
            int mapSheetHeight = sm.getRowsHeight(0, mapPageHeight + 1, (float) 1.0);

            if (mapSheetWidth <= twipsTall && mapSheetHeight <= twipsHigh) {
                // The sheet already fits, so nothing is shrunk and the expression yields exactly
                // 1.0.
                zoom = ((int) (100.0 * 1.0)) / 100.0;

                if (zoom < MIN_ZOOM) {
                    zoom = MIN_ZOOM;
                }

                settings.setScale((int) (zoom * 100));
            } else {
                // Example: a sheet of 1200 by 500 fitted into 600 by 800 gives ratios 2 and 0.625.
                // The larger ratio, 2, divides both sides, giving 600 by 250. The zoom is then
                // (int)(600 / 1200 * 100) / 100 = 0.5, and the setup scale becomes 50.
                Dimension fitted = fitDimension(new Dimension(mapSheetWidth, mapSheetHeight),
                        new Dimension(twipsTall, twipsHigh));

                zoom = (int) ((double) fitted.width / mapSheetWidth * 100.0) / 100.0;

                if (zoom < MIN_ZOOM) {
                    zoom = MIN_ZOOM;
                }

                settings.setScale((int) (zoom * 100));
            }
        }

        return zoom;
    }

    /**
     * Calculates amount of pages for model and partial page contexts nearby.
     */
    private final void refreshPages() {
        // The canvas zoom is computed first; in fit-to-pages mode this also writes the scale back
        // to the page setup before the pages are split.
        pageCanvas.updateZoom();

        Book2 book2 = bookHost.getBook();
        final DocumentContext sheetModel = book2.getSheet(book2.getActiveSheetIndex());
        sheetSettings = sheetModel.getPageSetup();
        pageSize = sheetModel.getPageSetup().getPaperSize();

        // Measuring needs a Graphics: the book view's is preferred and this panel's is the
        // fallback. JComponent.getGraphics returns null when the component is not displayable, and
        // whichever graphics was obtained is disposed after use.
        Graphics g = bookHost.getBookView().getGraphics();

        if (g == null) {
            g = getGraphics();
        }

        PrinterSheetPainter sheetPainter;
        sheetPainter = new PrinterSheetPainter(null, bookHost.getBookView(),
                sheetModel, null, null, null, g);
        // The active sheet's print area is split into one CellRange per printed page.
        Vector result = sheetPainter.calculatePages(book2.getSheet(book2.getActiveSheetIndex()).getPrintArea());

        if (g != null) {
            g.dispose();
        }

        // The Vector is copied into a new array of exactly its size, which the model holds.
        pageModel.setPages(new CellRange[result.size()]);
        result.copyInto(pageModel.getPages());

        pageCount = pageModel.getPages().length;

        /** Fix page number */
        if (pageModel.getPageIndex() > pageCount) {
            pageModel.setPageIndex(pageCount);
        }

        pageCanvas.setPageNumber(pageModel.getPageIndex());
        pageCanvas.setPageTotal(pageCount);
    }

    /**
     * Flips the layout flag and rebuilds. layoutCurrent reads the flag to choose a layout, and
     * each layout stores the same value back, so the flag and the display stay in step. Focus then
     * returns to the zoom button.
     */
    private final void toggleFitMode() {
        pageModel.setPreviewMode(!pageModel.isPreviewMode());
        refreshLayout();
        zoomButton.requestFocus();
    }

    /**
     * Handle UI events.
     *
     * @param e
     *            Occured action.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        if (src == closeButton) {
            closeAction.actionPerformed(null);
        } else if (src == previousButton) {
            showPreviousPage();
        } else if (src == nextButton) {
            showNextPage();
        } else if (src == zoomButton) {
            toggleFitMode();
        } else if (src == marginButton) {
            // The margin button toggles the canvas's active flag, and the repaint lets the canvas
            // draw or drop its margin guides.
            pageCanvas.setActive(!pageCanvas.isActive());
            repaint();
        } else if (src == printButton) {
            printPages();
        } else if (src == setupButton) {
            showPageSetup();
        } else if (src == helpButton) {
            com.tf.common.manager.MenuManager mgr = com.tf.common.manager.MenuManager.getInstance();
            mgr.showHelp(this, 1, 37);
        }
    }

    /** Refresh content and enable or disable controls */
    private final void updateView() {
        // Page indexes are 1-based, so index 1 reads array element 0.
        currentPage = pageModel.getPages()[pageModel.getPageIndex() - 1];
        pageCanvas.setPage(currentPage);
        pageCanvas.setPageNumber(pageModel.getPageIndex());

        // Previous is enabled only above page 1 and Next only below the last page, which keeps the
        // button-driven page changes inside the range.
        previousButton.setEnabled(pageModel.getPageIndex() > 1);
        nextButton.setEnabled(pageModel.getPageIndex() < pageCount);

        if (pageModel.isPreviewMode() == true) {
            Rectangle bounds = pageCanvas.getBounds();
            // In actual-size mode the scroll bars pan the page. A range of 1 to 21 with a visible
            // amount of 1 gives values 1 to 20, so there are 19 steps. Together they cover how far
            // the page plus both margins overhangs the viewport minus its 16-pixel scroll bar.
            // Example: a canvas 800 wide in a viewport 616 wide gives (800 - 600 + 100) / 19 = 15
            // pixels per step.
            int stepX = Math.abs((bounds.width - (viewport.getWidth() - 16) + PAGE_MARGIN * 2) / 19);
            int stepY = Math.abs((bounds.height - (viewport.getHeight() - 16) + PAGE_MARGIN * 2) / 19);
            /* Modify positioning of page */
            int posX = PAGE_MARGIN - ((horizontalScrollBar.getValue() - 1) * stepX);
            int posY = PAGE_MARGIN - ((verticalScrollBar.getValue() - 1) * stepY);
            pageCanvas.setLocation(posX, posY);
            // The white frame follows the page and is 5 pixels larger on every side.
            pageFrame.setBounds(pageCanvas.getX() - 5, pageCanvas.getY() - 5, pageCanvas.getWidth()+10, pageCanvas.getHeight()+10);
        } else { /** Just change page */
            // In fitted mode the vertical scroll bar value is the page number, so it is moved to
            // match navigation from buttons or keys; if the value changes, stateChanged reads the
            // same index back and updates again.
            verticalScrollBar.setValue(pageModel.getPageIndex());
        }

        String s = CalcViewMessages.getString("ID_TOOLTIP_PRINTPREVIEW"); //$NON-NLS-1$
        // The status text is the localized preview label followed by the filled page template.
        statusBar.setStatusText(s + ": " + pageInfoText(pageModel.getPageIndex(), pageCount)); //$NON-NLS-1$

        verticalScrollBar.doLayout();
        horizontalScrollBar.doLayout();
        repaint();
    }

    /**
     * Fills the localized page template by replacing the first %c with the current page and the
     * first %t with the total.
     */
    private static String pageInfoText(int curPage, int maxPages) {
        String msg = CalcViewMessages.getString("ID_PREVIEW_STR_PAGE"); //$NON-NLS-1$
        msg = CalcViewUtil.replaceFirstOccurrence(msg, "%c", String.valueOf(curPage)); //$NON-NLS-1$
        msg = CalcViewUtil.replaceFirstOccurrence(msg, "%t", String.valueOf(maxPages)); //$NON-NLS-1$

        return msg;
    }

    /** Modify current page and position */
    private final void showPreviousPage() {
        // Callers check the bounds first; layoutCurrent rebuilds the current layout before
        // updateView reads the new index.
        pageModel.setPageIndex(pageModel.getPageIndex() - 1);
        layoutCurrent();
        updateView();
    }

    /** Modify current page and position */
    private final void showNextPage() {
        pageModel.setPageIndex(pageModel.getPageIndex() + 1);
        layoutCurrent();
        updateView();
    }

    /**
     * The preview is closed before the print action runs.
     */
    private final void printPages() {
        closeAction.actionPerformed(null);
        CVPrintAction.PRINT_ACTION.actionPerformed(null);
    }

    /**
     * The page setup action runs first; pages and layout are then recomputed because changed
     * settings can change the page split and paper size.
     */
    private final void showPageSetup() {
        bookHost.getActionMap().get("PageSetupAction").actionPerformed(null); //$NON-NLS-1$
        refreshPages();
        refreshLayout();
    }

    /** Resize controls */
    public final void refreshLayout() {
        toolBar.setBounds(0, 0, getWidth(), 25);
        // layoutCurrent sets zoom, so the canvas scale is applied only after it; updateView then
        // places the page and refreshes the controls.
        layoutCurrent();
        pageCanvas.setScale(zoom);
        updateView();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent ce) { /** Listen to any scroll bar */
        // Changes made while a scroll thumb is still being dragged are skipped, so the view
        // updates once the drag ends.
        Object src = ce.getSource();

        if (pageModel.isPreviewMode()) {
            // In actual-size mode either scroll bar pans the page; any event that is not from the
            // vertical model is treated as horizontal.
            if (src == verticalScrollBar.getModel()) {
                if (!verticalScrollBar.getModel().getValueIsAdjusting()) {
                    updateView();
                }
            } else if (!horizontalScrollBar.getModel().getValueIsAdjusting()) {
                updateView();
            }
        } else { /** Update of vertical scrollbar is enough, other cases ignored */
            // In fitted mode only the vertical scroll bar is attached, and its value becomes the
            // new page index.
            if (!verticalScrollBar.getModel().getValueIsAdjusting()) {
                pageModel.setPageIndex(verticalScrollBar.getValue());
                updateView();
            }
        }
    }

    /** Resize controls to best fit layout */
    private final void layoutFitted() {
        // The hand cursor marks the page as clickable; a left press toggles the layout through
        // PreviewMouseListener.
        pageCanvas.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        Rectangle bounds = getBounds();
        // The viewport fills the space from one pixel below the toolbar down to the status bar.
        viewport.setBounds(0, toolBar.getHeight() + 1, bounds.width, bounds.height - toolBar.getHeight() - STATUS_BAR_HEIGHT);
        verticalScrollBar.setBounds(viewport.getWidth() - 16, 0, 16, viewport.getHeight());
        statusBar.setBounds(0, viewport.getY() + viewport.getHeight(), getWidth(), STATUS_BAR_HEIGHT);

        // All children are removed and added again because layoutActual uses a different set of
        // components.
        removeAll();
        add(toolBar);
        add(viewport);
        add(statusBar);
        viewport.removeAll();
        viewport.add(verticalScrollBar);

        // Listeners are detached while the scroll bar is reconfigured, so setMinimum, setMaximum
        // and setValue do not reach stateChanged with a half-set range. Only the vertical listener
        // is attached again, because fitted mode shows no horizontal scroll bar.
        verticalScrollBar.getModel().removeChangeListener(this);
        horizontalScrollBar.getModel().removeChangeListener(this);
        verticalScrollBar.setMinimum(1);
        // A maximum of pageCount + 1 with a visible amount of 1 gives values 1 to pageCount, one
        // per page.
        verticalScrollBar.setMaximum(pageCount + 1);
        verticalScrollBar.setValue(pageModel.getPageIndex());
        verticalScrollBar.setVisibleAmount(1);
        verticalScrollBar.setUnitIncrement(1);
        verticalScrollBar.setBlockIncrement(1);
        verticalScrollBar.getModel().addChangeListener(this);

        // The canvas starts at paper size so that fitDimension keeps the paper's aspect ratio.
        pageCanvas.setSize(pageSize.width, pageSize.height);
        pageCanvas.setPageNumber(pageModel.getPageIndex());

        /**
         * fit page to preview using special offset
         */
        int previewSideOffset = 30;
        // 30 pixels are kept free around the page; Math.max prevents negative sizes when the
        // viewport is very small.
        int newWidth = Math.max(0, viewport.getSize().width - previewSideOffset);
        int newHeight = Math.max(0, viewport.getSize().height - previewSideOffset);
        Dimension fitSize = new Dimension(newWidth, newHeight);
        // Example: paper of 850 by 1100 fitted into 586 by 500 gives ratios 1.45 and 2.2. Dividing
        // by 2.2 yields 386 by 500, so zoom becomes 386 / 850, about 0.45.
        pageCanvas.setSize(fitDimension(pageCanvas.getSize(), fitSize));
        zoom = pageCanvas.getWidth() / ((double) pageSize.width);

        // Centers the page in the viewport, leaving the 16-pixel scroll bar out of the width; the
        // shift by one halves the spare space.
        pageCanvas.setLocation(((viewport.getWidth() - 16) - pageCanvas.getWidth()) >> 1,
                (viewport.getHeight() - pageCanvas.getHeight()) >> 1);
        pageFrame.setBounds(pageCanvas.getX() - 5, pageCanvas.getY() - 5,
                pageCanvas.getWidth() + 10, pageCanvas.getHeight() + 10);
        // The canvas is added before the frame, so Swing paints it on top of the frame's white
        // border.
        viewport.add(pageCanvas);
        viewport.add(pageFrame);

        // Records that the fitted layout is now showing.
        pageModel.setPreviewMode(false);
        zoomButton.requestFocus();
    }

    /** Place controls for actual view mode */
    private final void layoutActual() {
        pageCanvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        Rectangle bounds = getBounds();
        viewport.setBounds(0, toolBar.getHeight() + 1, bounds.width, bounds.height - toolBar.getHeight() - STATUS_BAR_HEIGHT);
        statusBar.setBounds(0, viewport.getY() + viewport.getHeight(), getWidth(), STATUS_BAR_HEIGHT);

        removeAll();
        add(toolBar);
        add(statusBar);
        add(viewport);
        viewport.removeAll();

        // The scroll bars leave a 16-pixel square free at the bottom right, which the corner panel
        // fills.
        verticalScrollBar.setBounds(viewport.getWidth() - 16, 0, 16, viewport.getHeight() - 16);
        horizontalScrollBar.setBounds(0, viewport.getHeight() - 16, viewport.getWidth() - 16, 16);
        viewport.add(verticalScrollBar);
        viewport.add(horizontalScrollBar);

        JPanel cornerPanel = new JPanel(null);
        cornerPanel.setBounds(horizontalScrollBar.getWidth(), verticalScrollBar.getHeight(), 16,
                              16);
        viewport.add(cornerPanel);

        verticalScrollBar.getModel().removeChangeListener(this);
        // Both scroll bars use a fixed range of 20 values regardless of page size; updateView
        // turns each step into a pixel offset.
        verticalScrollBar.setMinimum(1);
        verticalScrollBar.setMaximum(21);
        verticalScrollBar.setVisibleAmount(1);
        verticalScrollBar.setUnitIncrement(1);
        // Page Up and Page Down jump 5 steps.
        verticalScrollBar.setBlockIncrement(5);
        verticalScrollBar.getModel().addChangeListener(this);

        horizontalScrollBar.getModel().removeChangeListener(this);
        horizontalScrollBar.setMinimum(1);
        horizontalScrollBar.setMaximum(21);
        horizontalScrollBar.setVisibleAmount(1);
        horizontalScrollBar.setUnitIncrement(1);
        horizontalScrollBar.setBlockIncrement(5);
        horizontalScrollBar.getModel().addChangeListener(this);

        int pageWidth = Math.max(pageSize.width + (PAGE_MARGIN * 2), viewport.getWidth());
        int pageHeight = Math.max(pageSize.height + (PAGE_MARGIN * 2), viewport.getHeight());
        // At actual size the canvas is exactly paper size and sits PAGE_MARGIN from the top left,
        // which matches scroll value 1 in updateView.
        pageCanvas.setSize(pageSize);
        pageCanvas.setPageNumber(pageModel.getPageIndex());
        pageCanvas.setLocation(PAGE_MARGIN, PAGE_MARGIN);
        pageFrame.setBounds(pageCanvas.getX() - 5, pageCanvas.getY() - 5, pageCanvas.getWidth()+10, pageCanvas.getHeight()+10);
        viewport.add(pageCanvas);
        viewport.add(pageFrame);

        // refreshLayout passes this zoom of 1.0 to the canvas.
        zoom = 1.0;
        pageModel.setPreviewMode(true);
    }

    /** Resize controls depending on current mode */
    private final void layoutCurrent() {
        // The focus owner is saved because removeAll in either layout can take focus from the
        // buttons, and it is restored afterwards.
        Component focusOwner = SwingUtilities.findFocusOwner(this);

        if (pageModel.isPreviewMode()) {
            layoutActual();
        } else {
            layoutFitted();
        }

        if(focusOwner != null) {
        	focusOwner.requestFocus();
        }
    }

    /**
     * Fits dimension into given one.
     *
     * @param brand
     *            Dimension to fit.
     * @param border
     *            Fitting.
     * @return Dimension resulting.
     */
    private static final Dimension fitDimension(Dimension brand, Dimension border) {
        // Scales brand by one factor so that it fits inside border with its aspect ratio kept. The
        // larger ratio decides, and the result can be larger as well as smaller than brand.
        // Example: 200 by 100 fitted into 400 by 400 gives ratios 0.5 and 0.25, and dividing by
        // 0.5 yields 400 by 200.
        double scaleX = brand.width / ((double) border.width);
        double scaleY = brand.height / ((double) border.height);
        double scale = Math.max(scaleX, scaleY);

        return new Dimension((int) (brand.width / scale), (int) (brand.height / scale));
    }

    /** Navigation */

    /** Handling of pressing up arrow */
    private final void scrollLineUp() {
        // In actual-size mode this moves the vertical scroll bar one step, which pans the page
        // through stateChanged; in fitted mode it goes to the previous page if there is one.
        if (pageModel.isPreviewMode()) {
            int next = verticalScrollBar.getValue();

            if (next > verticalScrollBar.getMinimum()) {
                verticalScrollBar.setValue(next - verticalScrollBar.getUnitIncrement());
            }
        } else if (pageModel.getPageIndex() > 1) {
            showPreviousPage();
        }
    }

    /** Response for pressing down arrow */
    private final void scrollLineDown() {
        if (pageModel.isPreviewMode()) {
            int next = verticalScrollBar.getValue();

            // setValue clamps to the model range, so a request for 21 stops at the last reachable
            // value, 20.
            if (next < verticalScrollBar.getMaximum()) {
                verticalScrollBar.setValue(next + verticalScrollBar.getUnitIncrement());
            }
        } else { /** Not on last page? */

            if (pageModel.getPageIndex() < pageCount) {
                showNextPage();
            }
        }
    }

    /** Handling of left arrow pressing */
    private final void scrollColumnLeft() {
        // Horizontal panning exists only in actual-size mode; in fitted mode Left and Right do
        // nothing.
        if (pageModel.isPreviewMode()) {
            int next = horizontalScrollBar.getValue();

            if (next > horizontalScrollBar.getMinimum()) {
                horizontalScrollBar.setValue(next - horizontalScrollBar.getUnitIncrement());
            }
        }
    }

    /** Handling of right arrow pressing */
    private final void scrollColumnRight() {
        if (pageModel.isPreviewMode()) {
            int next = horizontalScrollBar.getValue();

            if (next < horizontalScrollBar.getMaximum()) {
                horizontalScrollBar.setValue(next + horizontalScrollBar.getUnitIncrement());
            }
        }
    }

    /** Handles of page up */
    private final void pageUp() {
        if (pageModel.isPreviewMode()) {
            int newValue = verticalScrollBar.getValue();

            if (newValue > verticalScrollBar.getMinimum()) {
                // Moves back by the block increment without going below the minimum, so 3 with an
                // increment of 5 becomes 1.
                newValue -= verticalScrollBar.getBlockIncrement();

                if (newValue < verticalScrollBar.getMinimum()) {
                    newValue = verticalScrollBar.getMinimum();
                }

                verticalScrollBar.setValue(newValue);
            }
        } else {
            if (pageModel.getPageIndex() > 1) {
                showPreviousPage();
            }
        }
    }

    /** Handles of page down */
    private final void pageDown() {
        if (pageModel.isPreviewMode()) {
            int newValue = verticalScrollBar.getValue();

            if (newValue < verticalScrollBar.getMaximum()) {
                newValue += verticalScrollBar.getBlockIncrement();

                // Capped at the maximum, and setValue clamps further to the last reachable value.
                if (newValue > verticalScrollBar.getMaximum()) {
                    newValue = verticalScrollBar.getMaximum();
                }

                verticalScrollBar.setValue(newValue);
            }
        } else if (pageModel.getPageIndex() < pageCount) {
            showNextPage();
        }
    }

    /** Handles of Home pressing */
    private final void scrollToStart() {
        // Home shows the left edge in actual-size mode and the first page in fitted mode.
        if (pageModel.isPreviewMode()) {
            horizontalScrollBar.setValue(horizontalScrollBar.getMinimum());
        } else {
            pageModel.setPageIndex(1);
            updateView();
        }
    }

    /** Handles of End pressing */
    private final void scrollToEnd() {
        if (pageModel.isPreviewMode()) {
            // End shows the right edge in actual-size mode; setValue clamps the maximum to the
            // last reachable value.
            horizontalScrollBar.setValue(horizontalScrollBar.getMaximum());
        } else {
            // In fitted mode End jumps to the last page.
            pageModel.setPageIndex(pageModel.getPages().length);
            updateView();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();

        // Other keys are ignored, and keyTyped and keyReleased do nothing.
        switch (key) {
        case KeyEvent.VK_PAGE_UP:
            pageUp();

            break;

        case KeyEvent.VK_PAGE_DOWN:
            pageDown();

            break;

        case KeyEvent.VK_UP:
            scrollLineUp();

            break;

        case KeyEvent.VK_DOWN:
            scrollLineDown();

            break;

        case KeyEvent.VK_RIGHT:
            scrollColumnRight();

            break;

        case KeyEvent.VK_LEFT:
            scrollColumnLeft();

            break;

        case KeyEvent.VK_HOME:
            scrollToStart();

            break;

        case KeyEvent.VK_END:
            scrollToEnd();

            break;

        default:
            break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e) {}

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e) {}

    /**
     * @param model
     *            The model to set.
     */
    public final void setPageModel(PageSelection model) {
        // Only replaces the reference; the layout and view are not refreshed here.
        this.pageModel = model;
    }

    /**
     * @return Returns the model.
     */
    public final PageSelection getPageModel() {
        return pageModel;
    }

    /**
     * Scrolls view horizontally or vertically.
     *
     * @param isHorizontal
     *            True for horizontal scroll.
     * @param wheelRotation
     *            Amount to scroll.
     */
    public void scrollBy(boolean isHorizontal, int wheelRotation) {
        // The value is not clamped here; the scroll bar's model keeps it in range, and
        // stateChanged reacts if it is attached to that scroll bar.
        JScrollBar scrollBar = isHorizontal ? horizontalScrollBar : verticalScrollBar;
        scrollBar.setValue(scrollBar.getValue() + wheelRotation);
    }

    /**
     * Every layout pass of the container rebuilds the whole preview through refreshLayout, so
     * resizing the panel refits or recenters the page.
     */
    public void doLayout() {
        super.doLayout();
        refreshLayout();
    }

    /**
     * Static accessors for helpers in this package; PreviewMouseListener calls toggleFitFor to
     * switch layouts on a click.
     */
    static CalcWindow getBookHost(PrintPreviewPanel panel) {
        return panel.bookHost;
    }

    static void toggleFitFor(PrintPreviewPanel panel) {
        panel.toggleFitMode();
    }
}
