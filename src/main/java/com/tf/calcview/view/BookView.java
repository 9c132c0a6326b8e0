/*
 * Builds the on-screen view of a spreadsheet book and keeps it in step with the owning CalcWindow
 * and its active sheet. The constructor creates four sheet panes with their row and column
 * headers, a corner button, a sheet tab strip, two pairs of scroll bars and optional split bars,
 * and adds each one under a SheetLayout name so that the layout manager can place it. Events from
 * the window drive propertyChange, which refreshes shared action-state singletons, the zoom, the
 * hidden-column flag and scroll-bar clamping. The scroll methods first select a cell in the book,
 * then move a pane's top row and left column until the active range is visible. setAutoFit and
 * updateScrollMode write split positions and the pane mode into the active DocumentContext, then
 * lay the panes out again.
 */
package com.tf.calcview.view;

import com.tf.calc.ui.InputModeState;
import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.bean.ViewHost;
import com.tf.calcview.control.CalcScrollBar;
import com.tf.calcview.control.LimitedRangeModel;
import com.tf.calcview.control.text.NumericValue;
import com.tf.calcview.print.PrinterSheetPainter;
import com.tf.calcview.ui.BookFocusCondition;
import com.tf.calcview.ui.BookViewState;
import com.tf.calcview.ui.CalcUIDefaults;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.CellEditState;
import com.tf.calcview.ui.EditActionState;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.Disposable;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.DocumentListener;
import com.tf.ccdoc.RangeSelection;
import com.tf.chartview.ChartViewHost;
import com.tf.common.control.MessageBox;
import com.tf.common.debug.Debug;
import com.tf.common.filter.FilterSupport;
import com.tf.common.util.PlatformUtil;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.cctext.TextMetrics;
import com.tf.xcom.util.NumberUtil;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;

import javax.print.PrintServiceLookup;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.UIManager;
import javax.swing.undo.UndoableEdit;

/**
 * Creation order matters: SheetLayout must be installed before any named add, the panes must exist
 * before ComponentSlots wraps them, and the scroll-bar arrays must exist before createScrollModel
 * receives them.
 */
public class BookView extends JComponent implements DocumentListener, CalcPropertyListener, NumericValue, ChartViewHost, FocusListener, Disposable  {
	
	/**
	 * Index 0 is the sub row header, bound to the lower-left pane sheetViews[2]; index 1 is the
	 * main row header, bound to sheetViews[3].
	 */
	protected RowHeader[] rowHeaders;
	/**
	 * Index 0 is the sub column header, bound to the upper-right pane sheetViews[1]; index 1 is
	 * the main column header, bound to sheetViews[3].
	 */
	protected ColumnHeader[] columnHeaders;
	protected CornerSelectButton sheetIndex;
	/**
	 * Always four panes, in the order createHeaders gives them: 0 lower right, 1 upper right, 2
	 * lower left, 3 main. getActiveSheetView uses the sheet's active pane index directly as an
	 * index into this array.
	 */
	protected SheetView[] sheetViews;
	/**
	 * Index 0 goes in the SUB_V_SCROLL_BAR slot and index 1 in the MAIN_V_SCROLL_BAR slot.
	 */
	protected CalcScrollBar[] verticalScrollBars;	
	/**
	 * Index 0 goes in the SUB_H_SCROLL_BAR slot and index 1 in the MAIN_H_SCROLL_BAR slot.
	 */
	protected CalcScrollBar[] horizontalScrollBars;	
	protected PopupMenuFactory viewModel;
	private SheetTabStrip sheetTab;
	
	SheetRenderer mouseHandler;


    /** Created while the fields are initialised, before the constructor body runs. */
    private AutoScrollHandler paintHelper = createPaintHelper();
    
    
    /**
     * Set from the overridable createBookModel during construction.
     */
    private MouseEventRouter keyHandler;
    
    
    /**
     * The model controlling the values and the synchronisation of the
     * scrollbars.
     */
    private ScrollBarSynchronizer scrollModel = null;
    
    
    /**
     * Created in the constructor with this view as its owner and exposed through
     * getSelectionHandler.
     */
    private DirtyRegionTracker selectionHandler = null;
    
    
    /**
     * The first thing the constructor assigns, through the overridable createSizeCalc.
     */
    protected SelectionState sizeCalc;
    
    
    /**
     * Wraps the sheetViews array, so it can only be built after createHeaders has filled that
     * array.
     */
    private ComponentSlots viewportHelper = null;
    
    
    /** Handles the layout of the view components */
    protected ViewLayout viewLayout;
    
    
    /** The horizontal split controller */
    protected SplitBar horizontalSplitControl;
    
    
    /** The vertical split controller */
    protected SplitBar verticalSplitControl;
    
    
    /** Groups the split controllers */
    protected DividerHandle splitControls;    
    
    
    /** A handler which handles selection operation */
    private SelectionManipulation selectionManipulation;
    
    
    /** The currently active BookWindow */
    private DocumentProperties activeBookWindow;
    
    
    /** The window which owns this BookView. */
    private CalcWindow bookWindow;
    
    
    /** The currently active view */
    private SheetView currentSheetView;
    
    /**
     * Values for dragState. processKeyEvent switches between STATE_NONE and STATE_SHIFT_DRAG as
     * Shift is pressed and released.
     */
    public static final byte STATE_NONE = 0;
    public static final byte STATE_SHIFT_DRAG = 1;
    public static final byte STATE_SELECTING = 2;
    /** The state indicating whether any action is in progress */
    private byte dragState = STATE_NONE;
    
    /**
     * Public so that other code can reach the wheel handler that the constructor registers on this
     * component.
     */
    public MouseWheelListener wheelListener;      
    
    
    /** The flag indicating whether this BookView is in editable mode */
    private boolean editable = true;
    
    /** Zoom */
    private int zoom;

    /**
     * This offset and verticalOffset are only stored and returned here; nothing in this class
     * reads them for painting.
     */
    protected int horizontalOffset = 0;
    protected int verticalOffset = 0;
    
    static {
		CalcUIDefaults.install();
    }
    
    /**
     * The steps run in a fixed order, because the later factories receive arrays and components
     * that the earlier steps build.
     */
    public BookView(final CalcWindow bookWindow) {
    	this.bookWindow = bookWindow;
        // Assigned before any other component is created, so code that runs later in the
        // constructor can already use it.
        this.sizeCalc = createSizeCalc();	
        this.keyHandler = createBookModel();
        // The RepaintManager is shared by the components it serves, so this switches on double
        // buffering for them as well as for this view.
        RepaintManager repaintManager = RepaintManager.currentManager(this);
        repaintManager.setDoubleBufferingEnabled(true);
        // With focus traversal keys disabled, Tab and Shift+Tab arrive as key events and key
        // bindings on this view instead of moving focus to another component.
        setFocusTraversalKeysEnabled(false);        
        setBackground(UIManager.getColor("Label.background"));
        // The layout must be in place before the named add calls below, because
        // Container.add(String, Component) passes each name to SheetLayout.addLayoutComponent only
        // when a layout manager is present.
        setLayout(new SheetLayout(this));
        
        createHeaders();
        
        // Registers this view as a listener on the window, which is how property changes reach
        // propertyChange.
        bookWindow.addListener(this);         

        mouseHandler = new SheetRenderer(this, null);
    	this.selectionHandler = new DirtyRegionTracker(this);
    	
        createViewLayout();
        setBorder(BorderFactory.createEmptyBorder(0,1,1,1));
        
        verticalScrollBars = new CalcScrollBar[2];
        verticalScrollBars[0] = new CalcScrollBar(1, 0, 350, 0, 400, (byte) 2);
        add(SheetLayout.SUB_V_SCROLL_BAR, verticalScrollBars[0]);
        verticalScrollBars[1] = new CalcScrollBar(1, 0, 350, 0, 400, (byte) 3);
        add(SheetLayout.MAIN_V_SCROLL_BAR, verticalScrollBars[1]);
        
        horizontalScrollBars = new CalcScrollBar[2];
        horizontalScrollBars[0] = new CalcScrollBar(0, 0, 550, 0, 650, (byte) 1);
        add(SheetLayout.SUB_H_SCROLL_BAR, horizontalScrollBars[0]);
        horizontalScrollBars[1] = new CalcScrollBar(0, 0, 550, 0, 650, (byte) 0);
        add(SheetLayout.MAIN_H_SCROLL_BAR, horizontalScrollBars[1]);
        
		// When a subclass returns false here, both split bars and splitControls stay null, and
		// SheetLayout.getSplitControls returns that null.
		if (useSplitControls()) {			
			horizontalSplitControl = new SplitBar(this, false);
			verticalSplitControl = new SplitBar(this , true);
			splitControls = new DividerHandle(horizontalSplitControl, verticalSplitControl);
			
            add(SheetLayout.SPLIT_CONTROL_ON_HSCROLL_BAR, horizontalSplitControl);
            add(SheetLayout.SPLIT_CONTROL_ON_VSCROLL_BAR, verticalSplitControl);           
		}
        
    	// Must follow the creation of both scroll-bar arrays, because the default
    	// createScrollModel passes them to ScrollBarSynchronizer.
    	scrollModel = createScrollModel();

        viewportHelper = new ComponentSlots(sheetViews);
       
        createViewModel();

        wheelListener = createWheelHandler();
        addMouseWheelListener(wheelListener);  
        
        // Called here explicitly; it installs the navigation UI delegate that matches the current
        // look and feel.
        updateUI();

        selectionManipulation = createSelectionManipulation();
        // Other components can fetch the selection handler through getClientProperty under this
        // key.
        putClientProperty("SelectionManipulationImpl", selectionManipulation);

        addFocusListener(this);
        
        // Runs last, so the view's own ActionMap is layered on the shared default map.
        initActionMap();   
    }
    
    protected SelectionState createSizeCalc() {
		return new SelectionState();
	}
    
    /**
     * 줌을 설정한다.
     */
    @Override
	public void updateZoom() {
    	// Takes the font of cell format 0 from the book, measures it with TextMetrics, and stores
    	// the result in zoom. That field is separate from the sheet zoom that getValue returns.
    	FontFormat fitt = (FontFormat)getBook2().getFontList().get(((CellFormat)getBook2().getCellFormatList().get(0)).getFontIndex());
    	this.zoom = TextMetrics.measure(fitt.getName(), fitt.getSize(), fitt);
    }

	public int getZoom() {
		return zoom;
	}
	
	private void initActionMap() {
		// A fresh map per view, parented to the shared CalcActionMap, lets actions be added to
		// this view without changing the shared instance.
		ActionMap am = new ActionMap();
		am.setParent(this.getDefaultActionMap());
		setActionMap(am);
	}
    
    /** The height of the column headers: one default row of the active sheet at its zoom. */
    public int getColumnHeaderHeight() {
    	DocumentContext sheet = getActiveSheet();
    	// Example: a default row height of 17 at zoom 1.5 gives 25.5, which Math.round turns into
    	// 26 pixels.
    	return Math.round(sheet.getDefaultRowHeight() * sheet.getZoom());
    }

    public ViewLayout getViewLayout() {
		return viewLayout;
	}

	protected SelectionManipulation createSelectionManipulation() {
		return new DelegatingHandler(this);
	}

	public final SheetRenderer getMouseHandler() {
        return mouseHandler;
    }

    public ComponentSlots getViewportHelper() {
		return viewportHelper;
	}
    
    /**
     * Calculate the row height of the given font.
     * @param fontName
     * @param fontSize
     * @return
     */
    private short measureRowHeight(String fontName, int fontSize) {
    	// A plain font with every style flag off. getFont(1f) measures it at scale 1, so the zoom
    	// does not affect the result. For example, a line height of 15 gives a row height of 19.
    	FontFormat font = new FontFormat(fontName, (short)fontSize, (byte)0, false, false, (byte)0, false, false, false);
    	
		// The height is the font's line height plus two pixels above and below.
		short row_height = (short) (getFontMetrics(font.getFont(1f)).getHeight() + 4);
		return row_height;
    }

	protected void createViewLayout() {
		viewLayout = new ViewLayout();
	}
    
    /**
     * Calculate the row height using the fontName&fontSize and apply it
     * as the default row height of every sheet.
     * @param fontName
     * @param fontSize
     */
    public void setDefaultRowHeight(String fontName, int fontSize) {

        short row_height = measureRowHeight(fontName, fontSize);
        if (Debug.enabled)System.out.println("nDefaultRowHeight  = " + row_height);        
        
        // This static field is shared by every DocumentContext. The loop below then copies the
        // same value into each sheet already in the book.
        DocumentContext.defaultRowHeight = row_height;
        
        Book2 book2 = getBook2();
        int count = book2.getSheetCount();
        for(int i=0;i<count;++i) {
            book2.getSheet(i).setDefaultRowHeight(row_height);
        }
    }
    
    
    public SelectionState getSizeCalc() {
		return sizeCalc;
	}
    
    /**
     * Creates the header and view components
     */
    protected void createHeaders() {
        // The corner button is added first. The headers must come after the panes, because each
        // header constructor takes a specific SheetView.
        sheetIndex = new CornerSelectButton(this);
    	add(SheetLayout.SHEET_INDEX, sheetIndex);
    	    	
    	sheetViews = new SheetView[4];
        sheetViews[0] = new SheetView(this, false, false);
        add(SheetLayout.SHEETVIEW_LOWER_RIGHT, sheetViews[0]);
        sheetViews[1] = new SheetView(this, true, false);
        add(SheetLayout.SHEETVIEW_UPPER_RIGHT, sheetViews[1]);
        sheetViews[2] = new SheetView(this, false, true);
        add(SheetLayout.SHEETVIEW_LOWER_LEFT, sheetViews[2]);
        sheetViews[3] = new SheetView(this, true, true);
        add(SheetLayout.SHEETVIEW_MAIN, sheetViews[3]);
                
        sheetTab = new SheetTabStrip(this);
        add(SheetLayout.SHEET_TAB, sheetTab);
        
        rowHeaders = new RowHeader[2];
        rowHeaders[0] = new RowHeader(sheetViews[2]);
        add(SheetLayout.SUB_ROW_HEADER, rowHeaders[0]);
        rowHeaders[1] = new RowHeader(sheetViews[3]);
        add(SheetLayout.MAIN_ROW_HEADER, rowHeaders[1]);        
        
        columnHeaders = new ColumnHeader[2];
        columnHeaders[0] = new ColumnHeader(sheetViews[1]);
        add(SheetLayout.SUB_COL_HEADER, columnHeaders[0]);
        columnHeaders[1] = new ColumnHeader(sheetViews[3]);
        add(SheetLayout.MAIN_COL_HEADER, columnHeaders[1]);
    }
    
    public final RowHeader[] getRowHeaders() {
		return rowHeaders;
	}

    public final ColumnHeader[] getColumnHeaders() {
		return columnHeaders;
	}

    public final SheetView[] getSheetViews() {
		return sheetViews;
	}

    public final SheetView getSheetView(int i) {
    	return sheetViews[i];
    }
    
    /**
     * Returns the currently active {@link SheetView} which contains the
     * currently active {@link DocumentContext}.
     */
    public final SheetView getActiveSheetView() {        
    	// The pane index comes from the sheet model, so it must lie between 0 and 3 to match the
    	// array order set in createHeaders.
    	short selViewId = getActiveSheet().getActivePaneIndex();
    	return sheetViews[selViewId];
    }

	public ScrollBarSynchronizer getScrollModel() {
		return scrollModel;
	}
	public SheetView getSheetViewAt(int i) {
        return sheetViews[i];
    }
	
    /**
     * Makes the given {@link DocumentProperties} the active document of this view;
     * <code>null</code> clears it.
     *
     * @param bookWindow2 the new active document window
     */
    public final void setBookWindow2(DocumentProperties bookWindow2) {
    	// Throws IllegalStateException when no owning window is set. The window is then moved as a
    	// listener from the old book to the new one, the new book is handed to the main bean (null
    	// clears it), and an "activeBook" event carrying the old and new values is sent.
    	checkBookWindow();    	
    	CalcWindow bookWindow = getBookWindow();
    	DocumentProperties oldBookWindow = activeBookWindow;
    	
    	if (oldBookWindow != null) {
            oldBookWindow.getBook().removeListener(bookWindow);
        }
                
        activeBookWindow = bookWindow2;
        
        Book2 book2 = bookWindow2 == null ? null : bookWindow2.getBook();
        getBookWindow().getMainBean().setDocument(book2);
        if (book2 != null) {
        	book2.addListener(bookWindow);   	
        }
        bookWindow.propertyChange(new CalcPropertyEvent(this, "activeBook", oldBookWindow, bookWindow2));
    }
    
    private void checkBookWindow() {
		if (getBookWindow() == null) {
			throw new IllegalStateException("setBookWindow() must be called first");
		}
	}

	/**
     * 활성 시트 스위칭
     *
     * @param nSheet  시트 인덱스
     */
    public void setActiveSheet(int nSheet) {   
        // The book's active index changes first, so getActiveSheet in the next line already
        // returns the new sheet.
        getBook2().setActiveSheetIndex(nSheet);
        applyZoom(getActiveSheet().getZoom());
       
        // Old and new values are null, so listeners learn only that the active sheet changed and
        // must read the new one from the book.
        getBookWindow().propertyChange(new CalcPropertyEvent(this, "activeSheet", null, null));
    }
    
    
    /**
     * Returns the book of the owning window.
     *
     * @return the book
     */
    public final Book2 getBook2() {
        return getBookWindow().getBook();
    }   
    
    
    /**
     * Returns the document context of the currently active sheet model.
     *
     * @return the selected document context
     */
    public final DocumentContext getActiveSheet() {
        return getBook2().getActiveSheet();
    }

	public PopupMenuFactory getViewModel() {
		return viewModel;
	}

	protected void createViewModel() {
		viewModel = new PopupMenuFactory();
	}

	public final SheetTabStrip getSheetTab() {
		return sheetTab;
	}

	public final void setSheetTab(SheetTabStrip sheetTab) {
		this.sheetTab = sheetTab;
	}

	public boolean isEditing() {
		return false;
	}
	
	protected boolean useSplitControls() {		
		return true;		
	}
	
    public final void scrollToCell(SheetView sheetView, int sheetIdx, CellPosition cellPosition) {
    	// On a protected target sheet nothing happens: the cell is not selected and nothing
    	// scrolls.
    	boolean protect = getBook2().getSheet(sheetIdx).isProtected();
    	
    	if (!protect) {
	    	getBook2().select(cellPosition);
	    	
	        // Scrolls to the active range of the book's active sheet after the select call, not
	        // simply to the given cell, and makes sheetIdx the active sheet through the
	        // protected-sheet overload.
	        scrollToPosition(sheetView, sheetIdx, getBook2().getSheet(getBook2().getActiveSheetIndex()).getSelection().getActiveRange());
    	}
    }
    
    public final void scrollToCell(SheetView sheetView, CellPosition cellPosition) {
    	scrollToCell(sheetView, cellPosition.getSheetIndex(), cellPosition);        
    }
    
    public final void selectAndScroll(SheetView sheetView, CellPosition cellPosition) {
        // Unlike scrollToCell, this performs no protection check and does not change the active
        // sheet.
        getBook2().select(cellPosition);
        
        scrollToPosition(sheetView, getBook2().getSheet(getBook2().getActiveSheetIndex()).getSelection().getActiveRange());
    }
    
    
    public final void scrollToPosition(SheetView sheetView, int sheetIdx, CellRange cellRange) {
    	// A protected sheet is neither made active nor scrolled to.
    	boolean protect = getBook2().getSheet(sheetIdx).isProtected();
    	
    	if (!protect) {
    		setActiveSheet(sheetIdx);
    		
    		scrollVertically(sheetView, cellRange);
    		scrollHorizontally(sheetView, cellRange);

    		repaint();
        }
    }
    
    
    /**
     * 선택된 셀 <code>{@link CellRange}</code>로 스크롤한다.
     * @param cellRange 화면을 스크롤하기 위한 선택 범위.
     */
    public final void scrollToPosition(SheetView sheetView, CellRange cellRange) {
        scrollVertically(sheetView, cellRange);
        scrollHorizontally(sheetView, cellRange);
        repaint();
    }
    
    
    /**
     * 선택된 셀 <code>{@link CellRange}</code> 영역이 잘려 있다면,
     * 수직 스크롤하여 화면에 선택 영역 전체가 보이도록 시트 스크롤을 수행한다.
     * @param cellRange 스크롤될 선택 범위.
     */
    private void scrollVertically(SheetView sheetView, CellRange cellRange) {
    	// h is the number of rows that fit in the pane height, so v_end is the first row below the
    	// visible area. A range that is already fully visible matches neither branch and causes no
    	// scroll.
    	int h = sheetView.getRowSpan(sheetView.getHeight());
    	int v = sheetView.getTopRow();
    	int v_end = v + h;
    	
    	int range_h = cellRange.getRowCount();
    	
    	if (cellRange.getTopRow() < v) {
        	sheetView.setTopRow(cellRange.getTopRow());
        } else if (cellRange.getTopRow() > v_end || (cellRange.getTopRow() + range_h) > v_end) {
        	// The loop searches upward from the range's end row for the highest start row at which
        	// the measured height still fits the pane. Example: with end row 40 and the first
        	// failing call at start 35, i ends at -4 and the top row becomes 36.
        	int row = cellRange.getEndRow();
        	int i = 0;
        	// move the start upwards while the rows from it down to the range still fit, not past row 0
        	while (row + i > 0 && getActiveSheet().getRowsHeight(row + i - 1, cellRange.getEndRow() + 1) <= sheetView.getHeight()) {
            	i--;
            }
            // If even the first measurement is taller than the pane, i stays 0 and the end row
            // itself becomes the top row.
            sheetView.setTopRow(row + i);
        }
    }
    
    
    /**
     * 선택된 셀 <code>{@link CellRange}</code> 영역이 잘려 있다면,
     * 수평 스크롤하여 화면에 선택 영역 전체가 보이도록 시트 스크롤을 수행한다.
     * @param cellRange 스크롤될 선택 범위.
     */
    private void scrollHorizontally(SheetView sheetView, CellRange cellRange) {
        // Mirrors scrollVertically, but for columns. Here h holds the leftmost visible column and
        // h_end the first column past the right edge.
        int w = sheetView.getColumnSpan(sheetView.getWidth());
        int h = sheetView.getLeftColumn();
        int h_end = h + w;
        
        int range_w = cellRange.getColumnCount();
        
        if (cellRange.getLeftColumn() < h) {
        	sheetView.setLeftColumn(cellRange.getLeftColumn());
        }
        else if (cellRange.getLeftColumn() > h_end || (cellRange.getLeftColumn() + range_w) > h_end) {
        	int col = cellRange.getEndColumn();
        	int i = 0;
        	// move the start leftwards while the columns from it to the range still fit, not past column 0
        	while (col + i > 0 && getActiveSheet().getColumnsWidth(col + i - 1, cellRange.getEndColumn() + 1) <= sheetView.getWidth()) {
            	i--;
            }
            // As in the vertical case, a range wider than the pane leaves i at 0, and its end
            // column becomes the left column.
            sheetView.setLeftColumn(col + i);
        }    	
    }

	/**
	 * Scales the split width and height by newZoom divided by the current zoom. Example: a split
	 * width of 200 at zoom 1.0 becomes 300 at newZoom 1.5. A split of 0 stays 0, and frozen panes
	 * keep their sizes.
	 */
	private void applyZoom(float newZoom) { 
		DocumentContext sheet = getActiveSheet();
		float zoom = sheet.getZoom();

		int slidermax = sheet.getSplitWidth(); 
		int slidermin = sheet.getSplitHeight(); 

		if (!sheet.isFrozen()) {
			if (slidermax != 0)
				sheet.setSplitWidth( (int)( slidermax* (newZoom/zoom) ) );
			if (slidermin != 0)
				sheet.setSplitHeight( (int) ( slidermin * (newZoom/zoom) ) );
		}		
	}
    
    public final void setAutoFit(boolean state) {
    	DocumentContext docCtx = getActiveSheet();

    	// When true, both split directions are enabled. The split then goes at a chosen cell if no
    	// split exists, or the existing pixel split is converted into rows and columns.
    	if (state) {
    		docCtx.setHorizontalSplitEnabled(true);
    		docCtx.setVerticalSplitEnabled(true);
    		
            int zoomC = docCtx.getSplitWidth();
            int zoomR = docCtx.getSplitHeight();
            // The split sizes are converted to pixels so they can be measured against pane sizes
            // and header sizes.
            zoomC = NumberUtil.toPixels(zoomC);
            zoomR = NumberUtil.toPixels(zoomR);
            
            // There is no split yet, so the active cell is used as the split point when it lies
            // strictly inside the visible area.
            if(zoomC == 0 && zoomR == 0){
                RangeSelection simpleSelection = docCtx.getSelection();
                int oldZoomR = simpleSelection.getActiveRow();
                int oldZoomC = simpleSelection.getActiveColumn();
                int defaultZoomR = docCtx.getScrollTopRow();
                int defaultZoomC = docCtx.getScrollLeftColumn();
                SheetView sheetView = getActiveSheetView();
                int sheetViewEndRow = sheetView.getHeight();
                int sheetViewEndCol = sheetView.getWidth();
                
                int endRow = defaultZoomR + docCtx.countRowsInHeight(defaultZoomR, sheetViewEndRow);
                int endCol = defaultZoomC + docCtx.countColumnsInWidth(defaultZoomC, sheetViewEndCol);
                
                // If the active cell is the scroll origin or lies outside the visible rows or
                // columns, the cell at the middle of the pane is used instead. Example: top row 10
                // and half the pane height holding 10 rows give row 20.
                if (oldZoomR == defaultZoomR && oldZoomC == defaultZoomC || 
                        oldZoomR < defaultZoomR || oldZoomC < defaultZoomC || 
                        oldZoomR > endRow || oldZoomC > endCol) {
                    oldZoomR = defaultZoomR + docCtx.countRowsInHeight(defaultZoomR, sheetViewEndRow/2);
                    oldZoomC = defaultZoomC + docCtx.countColumnsInWidth(defaultZoomC, sheetViewEndCol/2);
                }
                
                // A split row equal to the scroll top row would leave an empty upper pane, so that
                // direction is skipped and zoomR stays 0.
                if (oldZoomR != defaultZoomR) {
                    zoomR = oldZoomR;
                    docCtx.setSplitHeight(zoomR);
                    docCtx.setSplitRow(oldZoomR);
                }

                if (oldZoomC != defaultZoomC) {
                    zoomC = oldZoomC;
                    docCtx.setSplitWidth(zoomC);
                    docCtx.setSplitColumn(oldZoomC);
                }
                // A direction left at 0 here marks that side for adjustment, and paneModeFor turns
                // the two flags into the pane mode.
                boolean adjWidth = zoomC == 0 ? true : false;
                boolean adjHeight = zoomR == 0 ? true : false;
                
                short adjustMode = (short) DocumentContext.paneModeFor(adjWidth, adjHeight);            
                
                docCtx.setPaneMode(adjustMode); 
                
            }else{
                // Counts the rows that fit in the split height less the column header height,
                // starting from the scroll top row. Example: a 200-pixel split with a 20-pixel
                // header counts rows across 180 pixels. A zero split stays 0.
                int endRow = zoomR == 0 ? 0 : docCtx.getScrollTopRow() + docCtx.countRowsInHeight(docCtx.getScrollTopRow(),  zoomR - columnHeaders[1].getHeight());
                int endCol = zoomC == 0 ? 0 : docCtx.getScrollLeftColumn() + docCtx.countColumnsInWidth(docCtx.getScrollLeftColumn(),  zoomC - rowHeaders[1].getWidth());                
                zoomC = endCol;
                zoomR = endRow;
                docCtx.setSplitWidth(zoomC);
                docCtx.setSplitHeight(zoomR);
                docCtx.setSplitColumn(endCol);
                docCtx.setSplitRow(endRow);
    		} 		
    	} else {
    		// no auto fit
    		docCtx.setSplitWidth(0);
    		// Clears the split sizes and positions and disables both split directions, so the
    		// sheet is left with the single-pane mode 3.
    		docCtx.setSplitHeight(0);
    		docCtx.setSplitColumn(0);
    		docCtx.setSplitRow(0);
    		docCtx.setHorizontalSplitEnabled(false);
    		docCtx.setVerticalSplitEnabled(false);

    		docCtx.setPaneMode((short) 3);
    	}
    	// doLayout makes SheetLayout place the panes again for the new pane mode before the
    	// repaint.
    	doLayout();
    	repaint();
    }
        
    public final short indexOfSheetView(SheetView v) {
        // Compares by identity with each of the four panes; any other component gives -1.
        for (short i = 0; i < 4; i++) {
            if (getSheetView(i) == v) {
                return i;
            }
        }
        return -1;
    }
    
    public boolean isSelectionEnabled() {
        // Selection is refused when the window does not support it, when the active sheet's
        // protection is locked, or when any drawing object is selected.
        if (getBookWindow().isSelectionSupported()) {
            // 1. Check for protected
            // 2. Check for selected objects
            return !getBook2().getActiveSheet().getProtection().isLocked() && 
            	   !(getActiveSheet().getDrawingModel().getSelectedCount() > 0) &&
                   true;
        }
        return false;
    }

	/** True inside CalcEmbedViewer, whose window runs in execution mode 2. */
	public boolean isEmbedded() {
		return getBookWindow().getExecutionMode() == 2;
	}

	/** Rows and columns are labelled from 1 and from A; nothing numbers them from 0. */
	public boolean isZeroBased() {
		return false;
	}

	public int getFocusIndex() {
		return -1;
	}
	
	public boolean isOverlayActive(){
		return false;
	}

	public JComponent asJComponent() {
		return this;
	}

	/**
	 * Returning true makes revalidate calls from child components stop here, so a layout change
	 * inside the view does not lay out its ancestors again.
	 */
	public boolean isValidateRoot() {
		return true;
	}

	/**
	 * Invoked on changing the view layout.
	 */
	protected void onLayoutChanged(JComponent viewPort, int newWidth, int newHeight) {	    
	}

	public CalcScrollBar[] getVerticalScrollBars() {
		return verticalScrollBars;
	}

	public CalcScrollBar[] getHorizontalScrollBars() {
		return horizontalScrollBars;
	}
	
  	protected ActionMap getDefaultActionMap() {
		return CalcActionMap.INSTANCE;
  	}

  	/** 
  	 * UI를 설정한다.
  	 */
	public void updateUI() {
		CalcNavigationInputMap q = null;
		// The delegate is chosen by look-and-feel ID: Motif, Metal and Aqua each get their own
		// input map class, and any other look and feel gets the base CalcNavigationInputMap.
		String lookAndFeelId = UIManager.getLookAndFeel().getID();
		
		if (lookAndFeelId.equals("Motif")) {
			q = new SheetComponentAlt();
		} else if (lookAndFeelId.equals("Metal")) {
			q = new SheetComponentBase();	
		} else if (lookAndFeelId.equals("Aqua")) {
			q = new SimpleNavigationInputMap();
		} else {
			q = new CalcNavigationInputMap();
		}
				
		if(q != null) {
			setUI(q);
		}
	}
	
	public ViewHost getMainBean2() {
		return getBookWindow().getMainBean();
	}	

	public void propertyChange(PropertyChangeEvent e) {
		String propName = e.getPropertyName();
		
		// Names are compared with ==, so a match happens only when the event carries the same
		// String instance, as it does with compile-time literals.
		if (propName == "activeBook" || propName == "activeWindow") {
			// The shared action-state singletons are re-bound only when this view's window is the
			// active one, so background windows do not take them over.
			if(ActiveWindowTracker.currentActiveWindow() == getBookWindow()) {
				ActionStateUpdater.INSTANCE.setSheetView(getBookWindow());
				EditActionState.INSTANCE2.attachTo(getBookWindow());
				EditActionState.INSTANCE2.refresh();
				CellEditState.INSTANCE3.attachTo(getBookWindow());
				CellEditState.INSTANCE3.refresh();
				EditableState.INSTANCE.refresh();
			}
			
			// A newly attached book needs its zoom measured from its own default cell font.
			if (propName == "activeBook" && getBook2() != null) {
				updateZoom();
			}
		}
		
		Book2 book2 = getBook2();
		// Nothing below this check can run without a book, since each step reads the active sheet.
		if (book2 == null) {
			return;
		}
		
        if (CalcViewUtil.isActiveProperty(propName)) {
        	updateHiddenState();
        	updateScrollBarModels();
        } else if (propName == "hiddenAttributeChanged") {
			updateHiddenState();
		}
        
		if (propName == "protectionPermission") {
			repaint();
		}
			
		if (propName == "inputMode") {
			BookViewState.INSTANCE.refresh();            
			BookFocusCondition.instance.refresh();            
			InputModeState.instance.refresh();
		}	
	}
	
    private void updateScrollBarModels() {
    	// Clamping is turned off while the active sheet is in mode 2; processKeyEvent also ignores
    	// every key in that mode.
    	boolean b = getBook2().getActiveSheet().getMode() != 2;
        LimitedRangeModel rowModel = (LimitedRangeModel) getScrollModel().getScrollBar(3).getModel();
        LimitedRangeModel colModel = (LimitedRangeModel) getScrollModel().getScrollBar(0).getModel();
            	        
        rowModel.setClamping(b);
        colModel.setClamping(b);
    }
	
	/**
	 * Updates whether all columns are hidden or not.
	 */
	private void updateHiddenState() {
		// Stays true for a sheet with no rows or no column info. Otherwise only columns 0 to 255
		// are checked, and the first visible one clears the flag.
		boolean hidden = true;
		
		DocumentContext sheet = getActiveSheet();

		if (sheet.getRowCount() != 0 && sheet.getColumnInfo().getCount() != 0) {
            for (int i = 0; i <= 255; i++) {
                if (!sheet.isColumnHidden(i)) {
                	hidden =  false;
                    break;
                }
            }			
		}

        // The flag is published on the active document window under the key "wholeHidden".
        getActiveBookWindow().setBoolean("wholeHidden", hidden);
	}    

    /**
     * Derives the scroll mode from the active cell and the split position.
     */
    private void updateScrollMode() {
    	// Compares the active cell with the split width and height, where 0 means no split in that
    	// direction. Example: split width 5, split height 10 and an active cell at row 12, column
    	// 3 give mode 2.
    	DocumentContext sheet = getActiveSheet();
    	int maxCol = sheet.getSplitWidth();
       	int maxRow = sheet.getSplitHeight();
        
       	RangeSelection select = sheet.getSelection();
    	int selRow = select.getActiveRow();
        int selCol = select.getActiveColumn();
            
        boolean isCol = true;
        boolean isRow = true;
        if (maxCol > 0) {
            isCol = selCol < maxCol;
        }
        if (maxRow > 0) {
            isRow = selRow < maxRow;
        }
       // Mode table: 3 when the cell is before both splits, 2 when it is before the column split
       // only, 1 when it is before the row split only, and 0 when it is past both.
       int bookScrollMode = 3;
        if (isCol) {
        	if (isRow) bookScrollMode = 3;
        	else bookScrollMode = 2;
        } else {
        	if (isRow) bookScrollMode = 1;
        	else bookScrollMode = 0;
        }
        sheet.setPaneMode((short) bookScrollMode);
    }		
	
	/**
	 * Returns the sheet's own zoom, not the zoom field that updateZoom measures.
	 */
	public double getValue() {
		return getActiveSheet().getZoom();
	}
	
	  protected void processKeyEvent(KeyEvent e) {        
	        // In mode 2 every key event is dropped, including the default processing in super.
	        if (getBook2().getActiveSheet().getMode() == 2) {
	        	return;
	        } else {
	        	super.processKeyEvent(e);
	            if (!isEditing()) {
	                CalcWindow window = ActiveWindowTracker.currentActiveWindow();
	            	// Shift tracking runs only when not editing, and notifies the currently active
	            	// window, which need not be this view's own window.
	            	if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
						if (e.getID() == KeyEvent.KEY_PRESSED) {
							// Repeated KEY_PRESSED events from a held key find the state already
							// set, so the start event is sent only once.
							if (dragState == STATE_NONE) {
								setDragState(STATE_SHIFT_DRAG);					
								window.propertyChange(new PropertyChangeEvent(this, "selectionDragStarted", null, Boolean.TRUE));
							}
						} else if(e.getID() == KeyEvent.KEY_RELEASED) {
							if (dragState == STATE_SHIFT_DRAG) {
								setDragState(STATE_NONE);
								window.propertyChange(new PropertyChangeEvent(this, "selectionDragStarted", null, Boolean.FALSE));
							}
						}
					} 
				}
			}
	  }

	public DocumentProperties getActiveBookWindow() {
		return activeBookWindow;
	}

	public void onLoad() {
	}
	
	public void fireSelectionChanged(RangeSelection newSelection) {
		// Listeners must match this exact property name to receive selection changes.
		CalcPropertyEvent event = new CalcPropertyEvent(this, "selction", null, newSelection);
		ActiveWindowTracker.currentActiveWindow().propertyChange(event);
	}

	public void onEdit(UndoableEdit edit) {
	}
	
   /**
     * 내용이 없다는 메시지를 보여준다.
     */
    public final void showEmptyContentsMessage() {  
    	MessageBox.showMessage(this, 
    			CalcViewMessages.getString("ID_MSG_EMPTY_CONTENTS"), 
    			getBookWindow().getApplicationName(),
    			2);
    }	
    
    /** Checks whether the active sheet can be printed.
    *  @param showPrintDialog whether a print service is required
    *  @return true if the sheet has printable content
    *  */
   public final boolean printSheet(boolean showPrintDialog) {
       DocumentContext sheetInfo = getActiveSheet();

       // When a dialog is requested, printing fails if printing is unavailable, or if a print
       // service is required and no default service is found.
       if (showPrintDialog && (!FilterSupport.isPrintingAvailable()
               || !PlatformUtil.isPrintServiceOptional() && PrintServiceLookup.lookupDefaultPrintService() == null)) {
           MessageBox.showMessage((Component) bookWindow, FilterSupport.getString("IDS_DLG_PRINT_SERVICE_ERROR"), 
                   bookWindow.getApplicationName(),
                   2);
           return false;
       }

        //프린터 가능 여부 체크
        boolean hasPrintableContent = PrinterSheetPainter.hasPrintableContent(sheetInfo);

        // An empty sheet shows the empty-contents message and returns false, so the caller prints
        // nothing.
        if (!hasPrintableContent) {
        	showEmptyContentsMessage();
        }
        
        return hasPrintableContent;
    }
   
   public boolean isPrinted() {
       return false;
   }  
    
    public AutoScrollHandler getPaintHelper() {
		return paintHelper;
	}


   MouseEventRouter getKeyHandler() {
       return keyHandler;
   }

   public String toString() {
       return getClass().getName() + " of " + getBookWindow();
   }

   public void focusGained(FocusEvent e) {
	   // Gaining focus sends the input mode descriptor to the window, so mode displays can refresh
	   // for this view.
	   getBookWindow().propertyChange(ViewPropertyNames.inputModeDescriptor);
	}
	
	
	public void focusLost(FocusEvent e) {
	}
	
	public byte getDragState() {
		return dragState;
	}

	void setDragState(byte newDragState) {
		this.dragState = newDragState;
	}

	public CalcWindow getBookWindow() {
		return bookWindow;
	}
    
	public void onShow() {
		//do nothing
	}

	public void onHide() {
		//do nothing	
	}

	public void onScroll(int direction) {
		//do nothing		
	}

	public SheetView getCurrentSheetView() {
		// Falls back to the active pane only on first use. Once set, the value stays until
		// setCurrentSheetView replaces it, even if the active pane changes.
		if (currentSheetView == null) {
			currentSheetView = getActiveSheetView();
		}
		return currentSheetView;
	}
	
	public void setCurrentSheetView(SheetView sheetView) {
		this.currentSheetView = sheetView;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isEditable() {
		return editable;
	}
    
    /**
     * This and the other create methods run during construction. createPaintHelper runs even
     * earlier, from a field initializer, so overrides must not depend on subclass fields.
     */
    protected MouseEventRouter createBookModel() {
        return new MouseEventRouter(this);
    }
	
    protected AutoScrollHandler createPaintHelper() {
        return new AutoScrollHandler();
    }

	protected ScrollBarSynchronizer createScrollModel() {
		// Receives the scroll-bar arrays, so it must be called after the constructor has built
		// them.
		return new ScrollBarSynchronizer(this, verticalScrollBars, horizontalScrollBars);
	}
	protected CVWheelHandler createWheelHandler() {
        return new CVWheelHandler(this);
    }
	
    public void clearModified() {
        // Writes false under the key "boolean Modified" on the active document window.
        getActiveBookWindow().setBoolean("boolean Modified", false);
    }

	public DirtyRegionTracker getSelectionHandler() {
		return selectionHandler;
	}
	
	public void dispose() {            
		// Detaches each of the four panes from its sheet model; the null check skips any pane that
		// is missing.
		for (int i=0; i<4; i++) {
            SheetView sv = getSheetViewAt(i);
            if (sv != null) {
                sv.setSheet((DocumentContext)null);
            }
        }
	}

	public int getVerticalOffset() {
		return verticalOffset;
	}

	public void setVerticalOffset(int verticalOffset) {
		this.verticalOffset = verticalOffset;
	}

	public int getHorizontalOffset() {
		return horizontalOffset;
	}

	public void setHorizontalOffset(int horizontalOffset) {
		this.horizontalOffset = horizontalOffset;
	}
}
