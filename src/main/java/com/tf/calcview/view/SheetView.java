package com.tf.calcview.view;

import com.tf.calcview.ApplicationContext;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.ClipboardContents;
import com.tf.calcview.edit.CopyDataSet;
import com.tf.calcview.edit.EditClipboardHolder;
import com.tf.calcview.format.FormatConstants;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellAnchor;
import com.tf.ccdoc.CellAnchorView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentAware;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.GridIterator;
import com.tf.ccdoc.PageBreakList;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.RangeSelection;
import com.tf.ccdoc.ShapeOwner;
import com.tf.chartview.ChartViewBase;
import com.tf.common.awt.Graphics2DUtil;
import com.tf.common.awt.ScreenInfo;
import com.tf.common.control.MessageBox;
import com.tf.common.i18n.EncodingUtil;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.manager.DocumentManager;
import com.tf.common.util.SystemInfo;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.GroupShapeView;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.ShapeAnchor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeEvent;
import com.tf.drawing.ShapeViewFactory;
import com.tf.drawing.ViewHolder;
import com.tf.xcom.ccformat.format.CellFormatView;
import com.tf.xcom.ccformat.format.ColorPalette;
import com.tf.xcom.ccformat.format.FillPattern;
import com.tf.xcom.ccformat.format.FormatDefaults;
import com.tf.xcom.ccformat.format.GridPaintView;
import com.tf.xcom.ccformat.format.PatternPaintView;
import com.tf.xcom.ccformat.format.ShapePaintView;
import com.tf.xcom.ccutil.GraphicsUtil;
import com.tf.xcom.pattern.PatternPainter;
import com.tf.xcom.pattern.PatternTarget;
import com.tf.xcom.util.NumberUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class SheetView extends JComponent implements CellFormatView, CellAnchorView,
    PatternTarget, FormatConstants, GridPaintView, PatternPaintView, ShapePaintView,
    DropTargetListener, SheetView2, LayerContainer {

  public ShapeContainer getSheet2() {
    return this.sheet;
  }
  
  /**
   * Tint for copied ranges. Color.GRAY at 20% opacity over white gives about 230 per channel (0.2
   * × 128 + 0.8 × 255).
   */
  public static final AlphaComposite selectionComposite = 
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);

  public static final Color selectionColor = Color.GRAY;
  
  static final FormatDefaults cellFormatDefaults =
      new FormatDefaults();

  static final PatternPainter patternPainter =
      new PatternPainter();

  /** Scratch buffer for row/column lookups. */
  private transient int[] tmpCoords = new int[2];

  /**
   * A reference to the View that created this instance.
   */
  protected BookView host = null;

  /** Frozen state of columns and rows. */
  private boolean colsFrozen, rowsFrozen;

  /** Paints the active pane's overlay. */
  protected PanePainter paintHelper = null;

  protected SelectionMouseHandler2 mouseHandler;

  private CellMouseAdapter mouseWheelHandler;

  /**
   * This is the cached set of views, one for each top level shape, keyed by
   * reference to the shape the view is created for.
   */
  private Hashtable viewCache = new Hashtable();

  /** This object keeps our data. */
  protected DocumentContext sheet;

  /** The root object for shape view construction. */
  private ShapeViewFactory shapeViewRoot;

  /** The visible range of sheet */
  private transient CellRange visibleRange = 
    new CellRange(0, 0, 10, 10);

  /** Values of scroll offsets for shapes */
  protected int colOffset, rowOffset;

  public static final int ORIENTATION_LOWER_RIGHT = 0;

  public static final int ORIENTATION_UPPER_RIGHT = 1;

  public static final int ORIENTATION_LOWER_LEFT = 2;

  /**
   * LOWER_RIGHT is restored after every full paint. UPPER_RIGHT widens the repaint strips, and
   * LOWER_LEFT turns off the copyArea shortcut in propertyChange.
   */
  private int orientation = ORIENTATION_LOWER_RIGHT;

  /** Scrolling state used to copy the already painted area */
  private boolean scrolling = false;

  /**
   * Area whose pixels stay valid after a scroll. propertyChange copies it by scrollDx and
   * scrollDy.
   */
  private Rectangle dirtyRect = new Rectangle();
  
  /**
   * Strip exposed by the scroll that must be repainted.
   */
  private Rectangle scrollRect = new Rectangle();
  
  /**
   * Pending horizontal shift in pixels, negative when content moves left. scrollDx and scrollDy
   * are never both non-zero.
   */
  private int scrollDx;
  
  private int scrollDy;

  /**
   * Shared instance reused by getEmptyMouseTarget.
   */
  private final HitResult emptyMouseTarget = new HitResult(null, -1, null);

  /** Constructor. */
  public SheetView(final BookView parent, final boolean cols,
      final boolean rows) {
    // host is set first because getHostView is used further down. setSheet registers the shape
    // listener on the active sheet before the helpers are created.
    host = parent;

    final CalcWindow bookWindow = parent.getBookWindow();

    // Listen to the book window's state changes.
    bookWindow.addListener(this);

    // Add a mouse listener that handles the cell selection.
    this.mouseHandler = createMouseHandler();
    this.addMouseListener(this.mouseHandler);
    this.addMouseMotionListener(this.mouseHandler);
    bookWindow.addListener(this.mouseHandler);

    setSheet(parent.getActiveSheet());

    setLayout(null);
    setBackground(Color.white);

    // Add the cell mouse adapter
    this.mouseWheelHandler = createMouseWheelHandler();
    this.addMouseListener(this.mouseWheelHandler);

    // Add an auto-scroll handler
    final AutoScrollHandler autoScroller = getHostView().getPaintHelper();
    this.addMouseMotionListener(autoScroller);
    this.addMouseListener(autoScroller);

    // Set the frozen column/row state
    setFrozen(cols, rows);

    // Prepare painting helpers.
    this.paintHelper = createPaintHelper();

    try {
      // If the drop target cannot be installed, the view has no file drops, but construction still
      // completes.
      setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this));
    } catch (final UnsupportedOperationException e) {
      e.printStackTrace();
    }
  }

  /**
   * Finds the leftmost column from which the columns up to endIndex fit into
   * the view width.
   * 
   * @param endIndex - the last column index
   * @return the column index, NOT the exact x-coordinate of the left edge
   */
  private final int findColumnFromRight(final int endIndex) {
    // Adds scaled widths from endIndex leftwards until they exceed the view width. The column
    // after the one that overflowed becomes the left column, never more than endIndex. Example:
    // width 100, columns 40 wide, endIndex 10. Columns 10 and 9 sum to 80 and column 8 brings 120,
    // so 9 is returned. A single column wider than the view returns endIndex.
    int col = endIndex;
    int visCols = 0;
    final int width = getWidth();

    while (true) {
      visCols += sheet.getColumnWidths().getScaledWidth(col, this.sheet.getZoom());
      if (visCols > width || col < 0) {
        return Math.min(col + 1, endIndex);
      }
      col--;
    }
  }
  
  /**
   * Finds the topmost row from which the rows up to endIndex fit into the
   * view height.
   *
   * @param endIndex - the last row index
   * @return the row index, NOT the exact y-coordinate of the top edge
   */
  private final int findRowFromBottom(int endIndex) {
    // The same walk upwards over row heights, used to bring a bottom row into view.
    int row = endIndex;
    int visRows = 0;
    int height = getHeight();
    while (true) {
      visRows += sheet.getRowHeight(row);
      if (visRows > height || row < 0) {
        return Math.min(row + 1, endIndex);
      }
      row--;
    }
  }

  /**
   * This method makes sure that everything below the active cell
   * is fitted in a visible area if possible.
   */
  private void scrollRowsDown(int row) {
    if (row > getVisibleRange().getBottomRow())
      setTopRow(findRowFromBottom(row));
  }
  
  /**
   * This method makes sure that everything from left to the active cell
   * is fitted in a visible area if possible.
   */
  private void scrollColumnsLeft(int column) {
    if (column < getLeftColumn())
      setLeftColumn(column);
  }

  /**
   * This method makes sure that everything to right from the active cell
   * is fitted in a visible area if possible.
   */
  private void scrollColumnsRight(int column) {
    if (column > getVisibleRange().getRightColumn())
      setLeftColumn(findColumnFromRight(column));
  }

  /**
   * This method makes sure that everything above the active cell
   * is fitted in a visible area if possible.
   */
  private void scrollRowsUp(int row) {
    if (row < getTopRow())
      setTopRow(row);
  }

  /**
   * Finds the row or column index at which the accumulated size starting at
   * index exceeds the given size.
   * 
   * @param row - if true row index; if false column index
   * @param index - the column or row index
   * @param size - the size to cover
   * @return the row or column index, -1 on out of bounds error
   */
  private int findBoundary(final boolean row, final int index, final int size) {
    // The result is always greater than index, or -1 once the walk passes row 0xFFFF or column
    // 0xFF. The grid loops rely on this to advance. Example: index 5, size 30, rows 20 pixels
    // high. Rows 5 and 6 sum to 40 > 30, so 6 is returned.
    final DocumentContext sheet = this.getSheet();
    int i = index;
    int s = 0;

    while (s <= size) {
      // test boundary conditions
      if (row) {
        if (i > 0xFFFF) {
          return -1;
        }
      } else {
        if (i > 0xFF) {
          return -1;
        }
      }
      // The zoom comes from the settings as a percentage, so 150 becomes 1.5.
      final float zoom = sheet.getSettings().getZoomPercent() / 100f;
      s += row ? sheet.getRowsHeight(i, i + 1, zoom) : sheet
          .getColumnsWidth(i, i + 1, zoom);
      i++;
    }

    // we were crossing boundary by 1
    i--;
    // When the first row or column alone exceeds size, one past index is returned, so a caller
    // never gets the same position back. Example: index 5, size 10, row height 20 gives 6.
    return i == index ? i + 1 : i;
  }

  // *********************************
  // Initializer methods.
  // *********************************

  protected SelectionMouseHandler2 createMouseHandler() {
    return new SelectionMouseHandler2(this);
  }

  protected CellMouseAdapter createMouseWheelHandler() {
    return new CellMouseAdapter(this);
  }

  /**
   * Initializes the paint helper object for painting the active pane's overlay
   */
  protected PanePainter createPaintHelper() {
    if (PanePainter.useBorderPainter) {
      return new RangeBorderPainter(this);
    } else {
      return new RangeSelectionPainter(this);
    }
  }

  public void doLayout() {
    if (this.isVisible()) {
      if (this.sheet.getSheetType() == 2) {
        this.layoutChart();
      } else {
        this.updateScrollOffsets();
      }
    }
  }

  // *********************************
  // Drag & drop support methods.
  // *********************************

  public void dragEnter(final DropTargetDragEvent evt) {
  }

  public void dragExit(final DropTargetEvent evt) {
  }

  public void dragOver(final DropTargetDragEvent evt) {
  }

  /**
   * Execution mode 4 refuses every drop before its data is read.
   */
  public void drop(final DropTargetDropEvent evt) {
    final CalcWindow bookWindow = getHostView().getBookWindow();

    // Reject if the book window is inhibiting an external drop action.
    if (bookWindow.getExecutionMode() == 4) {
      evt.rejectDrop();
      return;
    }

    // extract file(s)
    final Transferable trans = evt.getTransferable();
    // The drop is accepted before the transfer data is read. Every path below then reports
    // dropComplete.
    evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
    final List dropedObjects = extractDroppedPaths(trans);

    // open file(s)
    if (dropedObjects == null) {
      evt.dropComplete(false);
    } else if (dropedObjects.size() > 1) {
      // If multiple files are draged, we don't allow that operation.

      String message = CalcViewMessages
          .getString("ID_MSG_MULTIPLE_FILE");
      MessageBox.showMessage((Component) bookWindow, message, bookWindow
          .getApplicationName(), 0);
      evt.dropComplete(false);

    } else {
      // At most one path reaches this loop, since longer lists are refused above. An empty list
      // completes as success without opening anything.
      boolean completed = true;
      for (int i = 0; i < dropedObjects.size(); i++) {
        final String path = (String) dropedObjects.get(i);

        final ApplicationContext appContext = bookWindow.getApplication();
        // A book that is already open only has its window activated. The drop is then reported as
        // not completed.
        if (CVOpenAction.isBookOpen(path, appContext)) {
          final String fileName = CalcViewUtil.getFileName(path);
          CVOpenAction.activateExistingWindow(fileName, appContext);

          // DnD is completed failure, because the existing window will be activated.
          completed = false;

        } else {
          DocumentManager.getInstance().openDocument(bookWindow.getApplicationID(),
              path);
        }
      }
      evt.dropComplete(completed);
    }
  }

  /**
   * Returns the paths from the file-list flavor, or else the entries of a text/uri-list string, or
   * else null. drop treats null as a failed drop. A failure while reading the file list falls
   * through to the uri-list attempt.
   */
  private List extractDroppedPaths(final Transferable trans) {
    DataFlavor uriListFlavor = null;

    if (trans.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
      try {
        final List files = (List) trans
            .getTransferData(DataFlavor.javaFileListFlavor);

        final List paths = new ArrayList(files.size());
        for (int i = 0; i < files.size(); i++) {
          paths.add(((File) files.get(i)).getPath());
        }

        return paths;

      } catch (final Exception e) {
        e.printStackTrace();
      }
    }

    boolean isDataFlavorSupported = false;
    try {
      uriListFlavor = new DataFlavor(
          "text/uri-list; class=java.lang.String");
      isDataFlavorSupported = trans.isDataFlavorSupported(uriListFlavor);
    } catch (final ClassNotFoundException e) {
    }
    if (isDataFlavorSupported) {
      String fileList = null;

      try {
        fileList = (String) trans.getTransferData(uriListFlavor);

      } catch (final Exception e) {
      }

      if (fileList != null) {
        final List files = new ArrayList();
        // The uri-list has one entry per line. CR and LF both separate entries, so blank lines
        // give no token.
        final StringTokenizer balist = new StringTokenizer(fileList, "\n\r");

        while (balist.hasMoreTokens()) {
          final String path = balist.nextToken().trim();

          // Entries are percent-decoded with UTF-8 on a UTF-8 file system, otherwise with the
          // default locale's encoding. Entries that decode to empty are skipped, and an
          // unsupported encoding skips only that entry.
          String encoding;
          if (SystemInfo.isUtf8FileSystem()) {
            encoding = "utf8";
          } else {
            encoding = EncodingUtil.getEncoding(LocaleUtil.getDefaultLocale());
          }

          try {
            final String decodedPath = URLDecoder
                .decode(path, encoding);
            if (decodedPath.length() != 0) {
              files.add(decodedPath);
            }
          } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }

        return files;
      }
    }

    return null;
  }

  public void dropActionChanged(final DropTargetDragEvent evt) {
  }

  // *********************************
  // Methods that perform scrolling
  // *********************************

  /**
   * Finds the right edge of the data block starting at the given cell.
   */
  public int findRightEdge(int row, int column) {
    // The merge is first stepped over. From an occupied cell followed by an occupied one, the
    // result is the last occupied column of the block; otherwise the merge start of the next
    // occupied column, or the last column.
    column = this.getSheet().getMergeEndColumn(column);
    final int next = this.findNextOccupied(row, column + 1);
    if (this.getSheet().isCellOccupied(row, column) && next == column + 1) {
      return this.findNextUnoccupiedFrom(row, next) - 1;
    }
    return next > 0xFF ? 0xFF : this.getSheet().getMergeStartColumn(next);
  }

  /**
   * Hidden columns are skipped. 0x100, one past the last column, means no occupied column follows.
   */
  private int findNextOccupied(final int row, final int column) {
    for (int i = column; i <= 0xFF; i++) {
      if (!this.getSheet().isColumnHidden(i)) {
        if (this.getSheet().isCellOccupied(row, i)) {
          return i;
        }
      }
    }

    return 0x100;
  }

  /**
   * Returns 0x100, one past the last column, when every visible column from column on is occupied.
   */
  private int findNextUnoccupiedFrom(final int row, final int column) {
    for (int i = column; i <= 0xFF; i++) {
      if (!this.getSheet().isColumnHidden(i)) {
        if (!this.getSheet().isCellOccupied(row, i)) {
          return i;
        }
      }
    }
    return 0x100;
  }

  /**
   * Walks downwards along the column, looking for the nearest edge. Hidden
   * rows are skipped.
   */
  public int findNextEdgeForward(final int row, final int column) {
    // The last row, 0xFFFF, is returned unchanged. Otherwise the same cases as findRightEdge
    // apply, walking down.
    if (row == 0xFFFF) {
      return row;
    }
    final int rowIndex = this.getSheet().getMergeEndRow(row);
    final int next = this.findNextOccupiedRow(rowIndex + 1, column);
    if (this.getSheet().isCellOccupied(rowIndex, column) && next == rowIndex + 1
        && next <= this.getSheet().getLastRow()) {
      return this.findNextUnoccupiedRow(next, column) - 1;
    }
    return next > this.getSheet().getLastRow() ? 0xFFFF : this.getSheet().getMergeStartRow(next);
  }

  /**
   * Returns one past the sheet's last row when no visible occupied row follows.
   */
  private int findNextOccupiedRow(final int row, final int column) {
    final int maxRow = this.getSheet().getLastRow();
    int result = maxRow + 1;
    for (int i = row; i <= maxRow; i++) {
      if (!this.getSheet().isRowHidden(i)) {
        if (this.getSheet().isCellOccupied(i, column)) {
          result = i;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Returns one past the last used row when every visible row up to it is occupied.
   */
  private int findNextUnoccupiedRow(final int row, final int column) {
    final int maxRow = this.getSheet().getLastRow();
    int result = maxRow + 1;
    for (int i = row; i <= maxRow; i++) {
      if (!this.getSheet().isRowHidden(i)) {
        if (!this.getSheet().isCellOccupied(i, column)) {
          result = i;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Finds the topmost shape that contains the given sheet point.
   */
  private DrawingObject findShapeAt(final int x, final int y) {
    // Shapes are tested from last to first, the reverse of paintShapes' order, so the shape
    // painted on top wins. The point must be in the space of getShapeRectangle, which
    // processMouseEvent gets from toSheetPoint.
    final Point p = new Point(x, y);
    final IShapeList l = sheet.getShapes();
    for (int i = l.getCount() - 1; i >= 0; i--) {
      final DrawingObject t = l.getShape(i);
      if (getShapeRectangle(t).contains(p)) {
        return t;
      }
    }
    return null;
  }

  /**
   * Walks leftwards along the row, looking for the nearest edge. Hidden
   * columns are skipped.
   */
  public int findTopEdge(int row, int column) {
    /*
     * If the current cell and the cell to the left have data, the first cell
     * of that block is searched; otherwise the next cell to the left with data,
     * or the first column.
     */
    column = this.getSheet().getMergeStartColumn(column);
    final int prev = this.findPrevOccupied(row, column - 1);
    if (this.getSheet().isCellOccupied(row, column) && prev == column - 1) {
      return this.findPrevUnoccupied(row, prev) + 1;
    }
    return prev < 0 ? 0 : this.getSheet().getMergeEndColumn(prev);
  }

  /**
   * Returns -1 when nothing is occupied to the left.
   */
  private int findPrevOccupied(final int row, final int column) {
    for (int i = column; i >= 0; i--) {
      if (!this.getSheet().isColumnHidden(i)) {
        if (this.getSheet().isCellOccupied(row, i)) {
          return i;
        }
      }
    }

    return -1;
  }

  /**
   * Returns -1 when every visible column to the left is occupied.
   */
  private int findPrevUnoccupied(final int row, final int column) {
    for (int i = column; i >= 0; i--) {
      if (!this.getSheet().isColumnHidden(i)) {
        if (!this.getSheet().isCellOccupied(row, i)) {
          return i;
        }
      }
    }

    return -1;
  }

  /**
   * Walks upwards along the column, looking for the nearest edge. Hidden rows
   * are skipped.
   */
  public int findBottomEdge(int row, final int column) {
    /*
     * The same cases as findTopEdge, walking up: the first row of the block, the
     * next row above with data, or row 0.
     */
    row = this.getSheet().getMergeStartRow(row);
    final int prev = this.findPrevOccupiedCol(row - 1, column);
    if (this.getSheet().isCellOccupied(row, column) && prev == row - 1
        && prev >= this.getSheet().getFirstRow()) {
      return this.findPrevUnoccupiedCol(prev, column) + 1;
    }
    return prev < this.getSheet().getFirstRow() ? 0 : this.getSheet().getMergeEndRow(prev);
  }

  /**
   * Returns minRow - 1 when no visible occupied row exists down to the first used row.
   */
  private int findPrevOccupiedCol(final int row, final int column) {
    final int minRow = this.getSheet().getFirstRow();
    for (int i = row; i >= minRow; i--) {
      if (!this.getSheet().isRowHidden(i)) {
        if (this.getSheet().isCellOccupied(i, column)) {
          return i;
        }
      }
    }

    return minRow - 1;
  }

  private int findPrevUnoccupiedCol(final int row, final int column) {
    final int minRow = this.getSheet().getFirstRow();
    for (int i = row; i >= minRow; i--) {
      if (!this.getSheet().isRowHidden(i)) {
        if (!this.getSheet().isCellOccupied(i, column)) {
          return i;
        }
      }
    }

    return minRow - 1;
  }

  // *********************************
  // Accessor methods
  // *********************************

  /** Returns the current cell selection. */
  public RangeSelection getSelection() {
    return this.getSheet().getSelection();
  }

  /**
   * Returns all cached views
   */
  public ViewHolder[] getViews() {
    // The order follows the Hashtable's enumeration, not the order of the shapes.
    final ViewHolder[] views = new ViewHolder[viewCache.size()];
    final Enumeration en = viewCache.elements();
    int ii = 0;
    while (en.hasMoreElements()) {
      views[ii] = (ViewHolder) en.nextElement();
      ii++;
    }
    return views;
  }

  /** Returns a reference to the document that this view is bound to. */
  public final Book2 getBook() {
    return this.getSheet().getBook();
  }

  /**
   * Gets a reference to the View that created this instance.
   */
  public final BookView getHostView() {
    return host;
  }

  /**
   * Finds the column that contains the x coordinate of the screen.
   * 
   * @param leftColumn - the left edge index of view
   * @return the column index of the cell, NOT the exact x coordinate of the left
   *         edge
   */
  public final int findColumnIndexAt(final int leftColumn, final int x) {
    // Starting one column before leftColumn, each step adds a column and subtracts its width until
    // x drops below zero. That last column holds x. Example: leftColumn 3, x 50 and widths of 40
    // leave 10 after column 3 and -30 after column 4, so 4 is returned. A negative x returns
    // leftColumn - 1, and the walk can end at 0x100.
    int x1 = x;
    int col = leftColumn - 1;

    for (; x1 >= 0 && col <= 0xFF; col++, x1 -= this.getSheet().getColumnWidths().getWidth(col)) {
    }

    return col;
  }

  /** This method calculates the row that is last completely displayed. */
  public final int getLastVisibleRow() {
    return this.findRowIndexAt(this.getSheet().getScrollTopRow(), this.getHeight()) - 1;
  }

  /**
   * Finds the row that contains the y coordinate of the screen.
   * 
   * @param topRow - the first row index
   * @return the row index of the cell, NOT the exact y coordinate of the top
   *         edge
   */
  public final int findRowIndexAt(final int topRow, final int y) {
    // The same walk over row heights. A sheet without rows returns 0.
    int y1 = y;
    int row = topRow - 1;
    if (this.getSheet().getRowCount() == 0)
      return 0;
    for (; y1 >= 0 && row <= 0xFFFF; row++, y1 -= this.getSheet().getRowPixelHeight(row)) {
    }
    return row;
  }

  /**
   * Returns the format defaults.
   */
  protected final FormatDefaults getFormatDefaults() {
    return cellFormatDefaults;
  }

  /** Gets the current left column. */
  public int getLeftColumn() {
    // The pane's rowsFrozen flag chooses between the scroll left column and the left column.
    // setLeftColumn writes the same one, so a set is seen by the next get.
    return this.isRowsFrozen() ? this.getSheet().getScrollLeftColumn() : this
        .getSheet().getLeftColumn();
  }

  /** Gets the current top row. */
  public int getTopRow() {
    return this.isColsFrozen() ? this.getSheet().getScrollTopRow() : this
        .getSheet().getTopRow();
  }

  /**
   * Returns a reference to the helper object that this view uses for its
   * overlay painting.
   */
  public PanePainter getPaintHelper() {
    return this.paintHelper;
  }

  /** Returns a reference to the document that this table is bound to. */
  public DocumentContext getSheet() {
    return this.sheet;
  }

  public final short getSheetIndex() {
    return getHostView().indexOfSheetView(this);
  }

  /**
   * Returns the component that is kept when the shape views are reset; none
   * by default.
   */
  public JComponent getPersistentComponent() {
    return null;
  }

  /**
   * Gets the text layout used as row/column scroll target.
   */
  protected final CellTextLayout getScrollTarget() {
    return getHostView().mouseHandler.textMetrics;
  }

  public final int getColumnSpan(final int pixels) {
    return this.sheet.getColumnSpan(this.visibleRange.getLeftColumn(), pixels);
  }

  /**
   * Gets the view factory object for the shapes.
   */
  public ShapeViewFactory getShapeViewRoot() {
    if (this.shapeViewRoot == null) {
      this.shapeViewRoot = this.createViewFactory(this, this);
    }
    return this.shapeViewRoot;
  }

  /**
   * Initializes the view factory
   */
  protected CellViewFactory createViewFactory(LayerContainer container, SheetView sheetView) {
    return new CellViewFactory(container, sheetView);
  }

  /**
   * This method finds or creates a new view for a shape. The model-view binding
   * is cached for further use.
   * 
   * @param shape - the model shape object
   * @return the view for this shape
   */
  public ViewHolder getViewFor(final DrawingObject shape) {
    // The cache holds one view per top-level shape, so a grouped shape is first walked up to its
    // outermost group. A grouped shape whose container is not a DrawingObject is rejected.
    DrawingObject topShape = shape;
    // finds top group from the shape.
    while (topShape.isGrouped()) {
      ShapeContainer parent = topShape.getContainer();
      if (parent instanceof DrawingObject) {
        topShape = (DrawingObject) parent;
      } else {
        throw new IllegalStateException("If shape is grouped, its parent(or container) must be IShape instance(exactly groupshape).");
      }
    }
    
    ViewHolder view = null;

    // The shapes list may have been changed by adding or removing shapes
    // So we should synchronize the view cache.
    synchronized (this.viewCache) {
      view = (ViewHolder) this.viewCache.get(topShape);
      if (view == null) {
        view = this.getShapeViewRoot().createView(topShape);
        viewCache.put(topShape, view);
      }
    }

    if (view != null) {
      if (view.getShape() == shape) {
        return view;
      }
    }
    // For a shape inside a group, the outer group's view finds the nested view. Any other mismatch
    // throws.
    if (view instanceof GroupShapeView) {
      return ((GroupShapeView) view).findView(shape);
    }
    throw new IllegalStateException("Can't find shape view");
  }

  public final int getRowSpan(final int xx) {
    return this.sheet.getRowSpan(this.visibleRange.getTopRow(),
        xx);
  }

  /**
   * This method returns the horizontal distance.
   */
  public final int getHorizontalDistance(final int xx) {
    // Signed pixel distance, negative when xx lies left of the visible left column.
    final int bv = this.visibleRange.getLeftColumn();

    return bv < xx ? this.getSheet().getColumnsPixelWidth(bv, xx) : -1
        * this.getSheet().getColumnsPixelWidth(xx, bv);
  }

  /**
   * This method returns the vertical distance.
   */
  public final int getVerticalDistance(final int row) {
    final int av = this.visibleRange.getTopRow();

    return av < row ? this.getSheet().getRowsPixelHeight(av, row) : -1 * this
        .getSheet().getRowsPixelHeight(row, av);
  }

  /** Returns the visible cell range of the sheet view. */
  public CellRange getVisibleRange() {
    return this.visibleRange;
  }

  /** Same as getVisibleRange, for SheetView2 and SheetCellView callers. */
  public CellRange getRange() {
    return this.visibleRange;
  }

  /** SheetView2's scroll row is the top row. */
  public int getScrollRow() {
    return this.getTopRow();
  }

  /** SheetView2's scroll column is the left column. */
  public int getScrollColumn() {
    return this.getLeftColumn();
  }

  /** Sets the left column. */
  public void setScrollColumn(final int column) {
    this.setLeftColumn(column);
  }

  /** Sets the top row. */
  public void setScrollRow(final int row) {
    this.setTopRow(row);
  }

  public int getRowSpanOf() {
    return this.getSheet().getSheetFlags();
  }

  /** Sets the visibility range according to the selection */
  public final void syncVisibleRange() {
    this.syncToSelection(this.getSheet().getSelection());
  }

  /**
   * Sets the visibility range according to the passed selection object
   */
  public final void syncToSelection(final RangeSelection sel) {
    // The local names hold other values than they say. oldTopRow holds the scroll left column and
    // oldLeftColumn the scroll top row. oldRowOffset holds the visible right column and
    // oldColumnOffset the visible bottom row. startColumn and endColumn hold the selection's top
    // and bottom rows.
    final int oldTopRow = this.getSheet().getScrollLeftColumn();
    final int oldLeftColumn = this.getSheet().getScrollTopRow();
    final int oldRowOffset = this.getVisibleRange().getRightColumn();
    final int oldColumnOffset = this.getVisibleRange().getBottomRow();

    final int startRow = sel.getRange().getLeftColumn();
    final int startColumn = sel.getRange().getTopRow();
    final int endRow = sel.getRange().getRightColumn();
    final int endColumn = sel.getRange().getBottomRow();

    // If the selection ends above the scrolled top row, or starts above it and reaches below it,
    // the top row moves to the selection's top row.
    if ((endColumn < oldLeftColumn) ||
        ((startColumn < oldLeftColumn) && (endColumn > oldLeftColumn))) {
      this.getSheet().setScrollTopRow(startColumn);

    } else {
      if (startColumn > oldColumnOffset || 
          ((startColumn < oldColumnOffset) && endColumn > oldColumnOffset)) {
        // A selection reaching past the visible bottom row shifts the view down by the overshoot,
        // never below 0. Example: scroll top row 10, visible bottom row 30 and selection bottom
        // row 35 give a new top row of 10 + 35 - 30 = 15.
        int ll = (oldLeftColumn + endColumn) - oldColumnOffset;
        ll = (ll < 0) ? 0 : ll;
        this.getSheet().setScrollTopRow(ll);
      }
    }

    if ((endRow < oldTopRow) ||
        ((startRow < oldTopRow) && (endRow > oldTopRow))) {
      // The same rules then move the scroll left column using the selection's left and right
      // columns.
      this.getSheet().setScrollLeftColumn(startRow);
      
    } else {
      if (startRow > oldRowOffset || 
          (startRow < oldRowOffset && endRow > oldRowOffset)) {
        int tt = (oldTopRow + endRow) - oldRowOffset;
        tt = (tt < 0) ? 0 : tt;
        this.getSheet().setScrollLeftColumn(tt);
      }
    }
  }

  public final boolean isColsFrozen() {
    return colsFrozen;
  }

  public final boolean isRowsFrozen() {
    return rowsFrozen;
  }

  /**
   * Returns a pixel space rectangle containing the shape used for display.
   */
  public Rectangle getShapeBounds(final ShapeAnchor shape) {
    return this.getShapeBounds(shape, this.visibleRange);
  }

  /**
   * Returns a pixel space rectangle for a shape.
   */
  public Rectangle getShapeBounds(final ShapeAnchor shape, final CellRange range) {
    final PositionUtil bnd = (PositionUtil) shape;
    return this.toScreenRectangle(this.toPixelRectangle(bnd));
  }

  public void paint(final Graphics g) {
    super.paint(g);
    final DocumentContext sheet = this.getSheet();

    // With frozen columns, panes 2 and 3 (the left panes, as named in toString) get a black line
    // on their right edge. With frozen rows, panes 1 and 3 (the upper panes) get one on their
    // bottom edge. super.paint runs first, so the line lies above any children.
    if (sheet.hasFrozenColumns()) {
      switch (this.getSheetIndex()) {
      case 2:
      case 3:
        g.setColor(Color.black);
        g.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight());
      }
    }
    if (sheet.hasFrozenRows()) {
      switch (this.getSheetIndex()) {
      case 1:
      case 3:
        g.setColor(Color.black);
        g.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
      }
    }

    // The selection handler is told only after this pane and its children are painted.
    this.getHostView().getSelectionHandler().clearPane(
        this.getSheetIndex());
  }

  private void clearBackground(final Graphics g) {
    g.setColor(Color.gray);
    GraphicsUtil.fillArea(g, 0, 0, this.getWidth(), this.getHeight());
  }

  /** Paints the Frame */
  public void paintComponent(final Graphics g) {
    final Graphics2D g2 = Graphics2DUtil.toGraphics2D(g);
    // The text antialias hint is only ever switched off here. The caller's hint is restored before
    // returning.
    final Object oldHint = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
    
    if (!SystemInfo.isTextAntialiasingEnabled()) {
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
          RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    // A sheet without rows is filled gray. Sheet type 2 gets only the gray background, while its
    // chart view is laid out as a child by layoutChart.
    if (this.getSheet().getRowCount() == 0) {
      g2.setColor(Color.gray);
      GraphicsUtil.fillArea(g, 0, 0, this.getWidth(), this.getHeight());
      
    } else {
      if (this.getSheet().getSheetType() == 2) {
        clearBackground(g2);
      } else {
        this.paintAll(g2);
      }
    }

    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldHint);
  }
  
  /** Marks the copied ranges of this sheet. */
  private void paintRangeSelection(final Graphics gg) {
    // Tints the ranges copied from this same sheet, matched by identity. Other clipboard content,
    // or content from another sheet, paints nothing.
    final ClipboardContents content =
        EditClipboardHolder.INSTANCE.getContents();

    // find a selection data as CopyDataSet object
    if (content instanceof CopyDataSet) {
      final CopyDataSet dataSet = (CopyDataSet) content;
      final CVSelectionCopyData selection = dataSet.getSelectionData();

      // check a copied sheet container with current sheet container for paste
      if (selection.getSheet() == this.sheet) {
        final CellRange[] ranges = selection.getRanges();
        final Graphics2D g = (Graphics2D) gg;
        final Composite preComposite = g.getComposite();
        final Color preColor = g.getColor();

        for (int i = 0; i < ranges.length; i++) {
          // check visible range
          if (!visibleRange.intersects(ranges[i])) {
            continue;
          }

          final float zoom = sheet.getZoom();
          // drawing the paste area
          final double xx = PositionUtil.getColumnDistance(visibleRange.getLeftColumn(),
              ranges[i].getLeftColumn(), 0, this.sheet, zoom);
          final double yy = PositionUtil.getRowDistance(visibleRange.getTopRow(),
              ranges[i].getTopRow(), 0, this.sheet, zoom);
          // The end is clamped to one past the visible range and to the last sheet column, and +1
          // makes the width reach the far edge of that column. Example: visible columns 0..9 and a
          // copy ending at column 40 give a tint to the right edge of column 10.
          final int startRow = Math.min(ranges[i].getRightColumn(), this.visibleRange.getRightColumn() + 1);
          final int adjustedStartRow = Math.min(startRow, 0xFF);
          final int startColumn = Math.min(ranges[i].getBottomRow(), this.visibleRange.getBottomRow() + 1);
          final int adjustedStartColumn = Math.min(startColumn, 0xFFFF);
          final double width = PositionUtil.getColumnDistance(this.visibleRange.getLeftColumn(),
              adjustedStartRow + 1, 0, this.sheet, zoom) - xx;
          final double height = PositionUtil.getRowDistance(this.visibleRange.getTopRow(),
              adjustedStartColumn + 1, 0, this.sheet, zoom) - yy;

          g.setComposite(selectionComposite);
          g.setColor(selectionColor);
          g.fillRect((int) xx, (int) yy, (int) width, (int) height);
        }

        // restore the previous paint setting
        g.setColor(preColor);
        g.setComposite(preComposite);
      }
    }
  }

  /** Paints all horizontal lines. */
  private void paintHorizontalLines(final Graphics g, final int from) {
    final int h = this.getHeight();
    final int w = this.getWidth();

    g.setColor(Color.black);
    int pos = 0;
    int a = from;
    // b is the last row index spanned by the view height from the first visible row. The walk
    // itself starts at row 0, and only boundaries from a to b are drawn.
    final int b = from + this.getRowSpan(h);

    final GridIterator cursor = this.getSheet().getGridIterator();

    while (pos <= b) {
      cursor.setRow(pos);
      cursor.update();

      // findBoundary never returns pos itself, so this loop ends either past b or on -1.
      pos = this.findBoundary(true, pos, cursor.getRowHeight());

      // stop on pos over 64K rows
      if (pos < 0) {
        return;
        // process only in view bounds
      } else if (pos >= a && pos <= b) {
        // draws horizontal line
        final int _y = this.getSheet().getRowsPixelHeight(from, pos) - 1;
        // Each grid line is drawn solid white first and then dashed black over it. The gaps
        // between dashes therefore stay white whatever lies beneath.
        g.setColor(Color.white);
        g.drawLine(0, _y, w, _y);
        g.setColor(Color.black);
        GraphicsUtil.drawHorizontalLine(g, 0, w, _y, 3,
            1);
      }
    }
  }

  /**
   * Paints the borders of specified range starting a specified cell.
   * 
   * @param g - the graphics context
   * @param range - the range that corresponds to a page break range
   * @param y - the initial row
   * @param x - the initial column
   */
  private final void paintRangeBorders(final Graphics g,
      final CellRange range, final int y, final int x) {
    // Ends beyond the view are clamped to one past the last visible row or column. Edges outside
    // the view are not drawn.
    final DocumentContext sheet = this.getSheet();
    // find ending row and column
    final int yCount = this.findRowIndexAt(y, this.getHeight()) + 1;
    final int xCount = this.findColumnIndexAt(x, this
        .getWidth()) + 1;
    final int startRow = range.getLeftColumn();
    final int endRow = range.getRightColumn();
    final int startColumn = range.getTopRow();
    final int endColumn = range.getBottomRow();
    // convert to pixels
    final int leftPixel = sheet.getColumnsPixelWidth(x,
        Math.min(startRow, xCount)) - 1;
    final int rightPixel = sheet.getColumnsPixelWidth(x, Math.min(endRow + 1,
        xCount)) - 1;
    final int topPixel = sheet.getRowsPixelHeight(y,
        Math.min(startColumn, yCount)) - 1;
    final int bottomPixel = sheet.getRowsPixelHeight(y, Math.min(endColumn + 1,
        yCount)) - 1;

    // draw left border
    if (startRow >= x && startRow <= xCount) {
      // White first, then black dashes, as with the grid lines.
      g.setColor(Color.white);
      g.drawLine(leftPixel, topPixel, leftPixel, bottomPixel);
      g.setColor(Color.black);
      GraphicsUtil.drawVerticalLine(g, topPixel, bottomPixel, leftPixel,
          7, 1);
    }

    // draw right border
    if (endRow >= x && endRow <= xCount) {
      g.setColor(Color.white);
      g.drawLine(rightPixel, topPixel, rightPixel, bottomPixel);
      g.setColor(Color.black);
      GraphicsUtil.drawVerticalLine(g, topPixel, bottomPixel, rightPixel,
          7, 1);
    }

    // draw top border
    if (startColumn >= y && startColumn <= yCount) {
      g.setColor(Color.white);
      g.drawLine(leftPixel, topPixel, rightPixel, topPixel);
      g.setColor(Color.black);
      GraphicsUtil.drawHorizontalLine(g, leftPixel, rightPixel, topPixel,
          7, 1);
    }

    // draw bottom border
    if (endColumn >= y && endColumn <= yCount) {
      g.setColor(Color.white);
      g.drawLine(leftPixel, bottomPixel, rightPixel, bottomPixel);
      g.setColor(Color.black);
      GraphicsUtil.drawHorizontalLine(g, leftPixel, rightPixel, bottomPixel,
          7, 1);
    }
  }

  /**
   * Paints grid
   * 
   * @param g - the graphics objects
   * @param x - the initial row
   * @param y - the initial column
   */
  public void paintGrid(final Graphics g, final int x, final int y) {
    if (this.getSheet().isGridVisible() == true) {
      // paints horizontal lines
      this.paintHorizontalLines(g, x);
      // paints vertical lines
      this.paintVerticalLines(g, y);
    }
  }
  
  /**
   * Paints a pattern-filled rect with the pattern painter.
   * 
   * @param g -
   *            the graphics object
   * @param pattern -
   *            the pattern spec
   * @param xCellPos -
   *            the x position of the rectangle's upper left corner
   * @param yCellPos -
   *            the y position of the rectangle's upper left corner
   * @param width -
   *            the width of the rectangle
   * @param height -
   *            the height of the rectangle
   */
  public final void paintPattern(final Graphics g,
      final FillPattern pattern, final int xCellPos, final int yCellPos,
      final int width, final int height) {

    final ColorPalette colorRegistry = this.getBook().getPalette();

    // Pattern type 0 paints plain white, passing the same color as foreground and background with
    // type 1.
    if (pattern.getType() == 0) {
      int c = Color.white.getRGB();
      PatternPainter.fillPattern(g, this.getBounds(), c, c,
          (byte) 1, xCellPos, yCellPos, width, height);

    } else {
      final int fg = colorRegistry.getRGB(pattern.getForeground());
      final int bg = colorRegistry.getRGB(pattern.getBackground());
      final byte type = pattern.getType();
      PatternPainter.fillPattern(g, this.getBounds(), fg, bg, type,
          xCellPos, yCellPos, width, height);
    }
  }

  /**
   * Paints the page break marks and page borders
   * 
   * @param g - the graphics object
   * @param x - the initial row
   * @param y - the initial column
   */
  protected final void paintPageBreaks(final Graphics g, final int x, final int y) {
    // paints manual page breaks
    final PageBreakList breaks = this.getSheet().getPageBreaks();

    // A sheet without a break list paints no page breaks.
    if (breaks != null) {
      g.setColor(Color.black);
      final int breakCount = breaks.getCount();
      CellRange currentBreak = null;

      for (int i = 0; i < breakCount; i++) {
        currentBreak = breaks.getBreak(i);
        this.paintRangeBorders(g, currentBreak, x, y);
      }
    }
  }

  public void paintShape(final Graphics g, final DrawingObject shape) {
    ViewHolder view = this.getViewFor(shape);
    if (view != null) {
      boolean vv = true;
      // Views of type ActiveCellLayer are painted only while they report being displayed.
      if (view instanceof ActiveCellLayer) {
        vv = ((ActiveCellLayer) view).isDisplayable();
      }
      if (vv) {
        view.paint(g);
      }
    }
  }
  
  /** Paints shapes */
  private void paintShapes(final Graphics g) {
    // Without shapes, this returns before touching the rendering hints.
    final IShapeList l = this.sheet
        .getShapes();

    final int count = l.getCount();
    if (count < 1)
      return;

    final Graphics2D g2 = (Graphics2D) g;
    // Antialiasing is switched on for the shapes, and the previous hint is restored at the end.
    Object hint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);

    // The clip is turned into a sheet anchor, so only shapes overlapping the repaint area are
    // painted.
    final PositionUtil pp = (PositionUtil) this
        .getShapeAnchor(null, 
            this.toSheetRectangle(g.getClipBounds()));

    DrawingObject shape;
    for (int i = 0; i < count; i++) {
      shape = l.getShape(i);

      // paint only shapes within the clip area
      if (pp.intersects((PositionUtil) shape.getAnchor())) {
        this.paintShape(g, shape);
        
      } else {
        // When the active embedded component belongs to a shape outside the clip, its chart view
        // is moved out of sight. The location is set only when it differs, avoiding a move on
        // every paint.
        EmbeddedComponentView sw = EmbeddedComponentView.active;
        
        if (sw != null && sw.getOwner() == shape) {
          ChartViewBase chartView = (ChartViewBase) 
              ((ShapeOwner) shape).getEmbeddedView();
          
          // move the chart view of an invisible shape out of sight
          if (chartView.getX() != -500 || chartView.getY() != -500) {
            chartView.setLocation(-500, -500);
          }
        }
      }
    }

    // Paint the overlays after all shape have been painted.
    this.paintShapeOverlays(g);

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
  }

  /** Paints the overlay of each shape view */
  private void paintShapeOverlays(final Graphics g) {
    final IShapeList l = this.sheet
        .getShapes();

    final int count = l.getCount();
    for (int i = 0; i < count; i++) {
      this.getViewFor(l.getShape(i)).paintOverlay(g);
    }
  }

  public final void paintCells(final Graphics g, final Rectangle snapshotBounds,
      final int topRow, final int leftColumn, final int glitchX, final int glitchY, final int maxX,
      final int maxY, final float zoom) {

    // Headings are painted only when enabled and at a zoom of 0.4 or more.
    final boolean paintHeaders = this.getSheet().isHeadingVisible()
        && this.getSheet().getZoom() >= 0.4;

    int selectedRow = -1;
    int selectedColumn = -1;
    
    final RangeSelection selDesc = this.getSheet().getSelection();

    // The painters leave out the text of the cell passed here, which an in-cell editor covers: the
    // active cell of the active pane while editing. Otherwise -1, -1 paints every cell's text.
    if (getHostView().isEditing() && getHostView().isSelectionEnabled() && getHostView().getBook2().getActiveSheetIndex() == getBook().getActiveSheetIndex() &&
        (getHostView().getActiveSheetView() == this)) {      
      selectedRow = selDesc.getActiveRow();
      selectedColumn = selDesc.getActiveColumn();
    }

    this.getHostView().mouseHandler.paint(g,
        snapshotBounds, topRow, leftColumn, glitchX, glitchY, maxX, maxY, glitchX,
        glitchY,
        maxX, maxY, this.getSheet().getZoom(), selectedRow, selectedColumn,
        paintHeaders, true, false);
  }

  /**
   * Paints all visible cells, limited to the clip area if there is one.
   */
  protected final void paintContent(final Graphics g) {
    final float zoom = this.getSheet().getZoom();
    final int topRow = this.visibleRange.getTopRow();
    final int leftColumn = this.visibleRange.getLeftColumn();

    // With a clip smaller than the view, only the cells under the clip are painted, bounded by
    // their cell rectangle. Otherwise the whole view is painted, with -1 as the glitch offsets.
    if ((g.getClipBounds() != null) && 
        (!g.getClipBounds().equals(SwingUtilities.getLocalBounds(this)))) {

      final CellRange range = 
          CellGeometry.getRangeOfRectangle(
          this, g.getClipBounds());
      
      final Rectangle bounds = CellGeometry.getRangeRectangle(this, range);

      this.paintCells(
          g, this.getBounds(), range.getTopRow(), range.getLeftColumn(), bounds.x, bounds.y,
          bounds.x + bounds.width, bounds.y + bounds.height, zoom);
      
    } else {
      final int maxX = this.getWidth();
      final int maxY = this.getHeight();
      this.paintCells(
          g, this.getBounds(), topRow, leftColumn, -1, -1, maxX, maxY, zoom);
    }
  }

  /**
   * Paints everything.
   * 
   * @param g
   *            The graphics context
   */
  public void paintAll(final Graphics g) {
    // The call order defines stacking. Cells come first, then page breaks, copied ranges, grid and
    // pane overlay, then shapes, with comment indicators on top.
    this.paintContent(g);
    this.paintSheetContents(g);
    
    // paint all shapes.
    this.paintShapes(g);

    /* Draw the comment indicator. */
    CommentIndicator.getInstance().paintComment(this, g);

    /* Reset the scrolling state. */
    this.setOrientation(ORIENTATION_LOWER_RIGHT);
    this.scrolling = false;
    this.scrollDy = 0;
    this.scrollDx = 0;
  }

  /**
   * Paints the page breaks, the copied ranges, the grid and the pane overlay.
   * 
   * @param g
   *            java.awt.Graphics
   */
  protected void paintSheetContents(final Graphics g) {
    final int dx = this.visibleRange.getLeftColumn();
    final int dy = this.visibleRange.getTopRow();

    // The top row goes first here and in paintGrid, matching the row-then-column order of
    // paintRangeBorders and paintHorizontalLines.
    this.paintPageBreaks(g, dy, dx);
    this.paintRangeSelection(g);
    
    this.paintGrid(g, dy, dx);
    
    /* Draw the pane specific contents. */
    g.setColor(Color.BLACK);
    
    if (this.getHostView().isSelectionEnabled()) {
      this.paintHelper.paint(g);
    }
  }

  /** Paints all vertical lines. */
  private void paintVerticalLines(final Graphics g, final int from) {
    final int h = this.getHeight();
    final int w = this.getWidth();

    g.setColor(Color.black);
    int pos = 0;
    int a = from;
    // b is the last column index spanned by the view width. As with rows, the walk starts at
    // column 0.
    final int b = from + this.getColumnSpan(w);
    final GridIterator cursor = this.getSheet().getGridIterator();

    while (pos <= b) {
      cursor.setColumn(pos);
      cursor.update();
      pos = this.findBoundary(false, pos, cursor.getColumnWidth());

      // stop on pos over 256 columns
      if (pos < 0) {
        return;
        // process only in view bounds
      } else if (pos >= a && pos <= b) {
        // Minus one puts the line on the last pixel column of the cell left of the boundary.
        final int _x = this.getSheet().getColumnsPixelWidth(from, pos) - 1;
        g.setColor(Color.white);
        g.drawLine(_x, 0, _x, h);
        g.setColor(Color.black);
        GraphicsUtil.drawVerticalLine(g, 0, h, _x, 3,
            1);
      }
    }
  }
  
  public void reset() {
  }
  
  // #######################################
  // Mouse/keyboard event handling
  // #######################################

  public void propertyChange(final PropertyChangeEvent ev) {
    final String property = ev.getPropertyName();

    // Reference changes cause a repaint only while a formula is edited or the sheet is in
    // reference mode. The method returns here in every case.
    if (property == "referenceChanged") {
      if (this.sheet.isFormulaEditing() || this.sheet.isReferenceMode()) {
        this.repaint();
      }
      return;
    }

    // On a sheet switch, the shape listener moves to the book's active sheet and every cached
    // shape view is dropped before repainting.
    if (CalcViewUtil.isActiveProperty(property)) {
      final Book2 book = this.getHostView().getBook2();
      if (book != null) {
        this.setSheet(book.getActiveSheet());
        this.resetShapeViews();
        this.repaint();
      }
    }

    if (CalcViewUtil.isViewProperty(property)) {
      if (this.sheet.getSheetType() == 2) {
        this.doLayout();
      } else if (this.sheet.isReferenceMode() && this.sheet.hasFrozenColumns()) {
        // In reference mode with frozen columns, all four panes recompute their visible range, not
        // only this one.
        for (int i = 0; i < 4; i++) {
          this.getHostView().getSheetView(i).updateScrollOffsets();
        }
      } else {
        this.updateScrollOffsets();
      }

      // Layout changes other than the four scroll properties only mark this pane dirty. Scroll
      // changes repaint directly or take the copyArea shortcut.
      if (property != "topRow"
          && property != "leftCol"
          && property != "rowTop"
          && property != "colLeft") {
        this.getHostView().getSelectionHandler().repaintPane(
            this.getSheetIndex());
        
      } else {
        if (this.getSheet().isFormulaEditing()) {
          this.repaint();
          
        } else if (this.getSheet().isReferenceMode()) {
          this.repaint();
          
        } else {
          // Outside formula editing and reference mode, the pane at index 3 may reuse its painted
          // area; the other panes repaint.
          if (this.getSheetIndex() == 3) {
            // The shortcut is used only when the scroll state is not busy, a scroll was recorded
            // and the orientation is not LOWER_LEFT. Otherwise the whole pane is repainted.
            if (!this.getHostView().getScrollModel().isBusy()
                && this.scrolling && getOrientation() != ORIENTATION_LOWER_LEFT) {
              // reuse the already painted area and repaint only the uncovered part
              Graphics g = this.getGraphics();
              // Shifts the still-valid pixels by (scrollDx, scrollDy) so that only scrollRect
              // needs painting. paintAll clears this state, so both rectangles always describe the
              // scrolling since the last full paint.
              g.copyArea(
                  this.dirtyRect.x, this.dirtyRect.y,
                  this.dirtyRect.width, this.dirtyRect.height,
                  this.scrollDx, this.scrollDy);
              // The Graphics from getGraphics is created for this call and is released here.
              g.dispose();
              
              this.repaint(this.scrollRect);
              
            } else {
              this.repaint();
            }
          } else {
            this.repaint();
          }
        }
      }
    }

    // Properties below are ignored while the pane has no parent or is hidden. The sheet switch and
    // layout handling above still run.
    if (this.getParent() == null || !this.isVisible()) {
      return;
    }

    final DirtyRegionTracker selHandler = this.getHostView().getSelectionHandler();

    if (property == "selction") {
      if (this.sheet.isReferenceMode()) {
        this.repaint();
        
      } else {
        // During a recorded scroll the selection change does not mark the pane dirty, so the
        // pending shortcut stays intact.
        if (!this.scrolling) {
          selHandler.repaintPane(this.getSheetIndex());
        }
      }
      
    } else if (property == "dragBandChanged") {
      selHandler.repaintPane(this.getSheetIndex());
      
    } else if (property == "zoom") {
      this.doLayout();
      this.repaint();
      this.getHostView().requestFocus();
      
    } else if (property == "cellData") {
      /* Notifies the view about cell value change. */
      selHandler.repaintPane(this.getSheetIndex());
      
    } else if (property == "clipboardContents") {
      selHandler.repaintPane(this.getSheetIndex());
      
    } else if (property == "activeSheet") {
      this.updateScrollOffsets();
      
    } else if (property == "shapeBounds") {
      this.repaint();
      
    } else if (property == "shapeTextAlignChanged") {
      this.repaint();
      
    } else if (property == "activeWindow") {
      this.repaint();
    }
  }

  /**
   * Scrolls the sheet to view the specified range.
   * 
   * @param aDescRange The range that must be made visible, in logical
   *                  0-based cell indices.
   */
  public void ensureRangeVisible(final CellRange aDescRange) {
    // check if the cell is on a column that is visible 
    if (this.visibleRange.getRightColumn() < aDescRange.getRightColumn()) {
      // Right is checked before left and bottom before top. When the range is wider or taller than
      // the view, the later left or top adjustment wins.
      this.scrollColumnsRight(aDescRange.getRightColumn());
    }

    // check if the cell is on a column that is visible 
    if (this.visibleRange.getLeftColumn() > aDescRange.getLeftColumn()) {
      this.scrollColumnsLeft(aDescRange.getLeftColumn());
    }

    // check if the cell is on a row that is visible 
    if (this.visibleRange.getBottomRow() < aDescRange.getBottomRow()) {
      this.scrollRowsDown(aDescRange.getBottomRow());
    }

    // and again: check if the cell is on a row that is visible 
    if (this.visibleRange.getTopRow() > aDescRange.getTopRow()) {
      this.scrollRowsUp(aDescRange.getTopRow());
    }
  }

  // #######################################
  // Setup methods
  // #######################################

  public final void setFrozen(final boolean c, final boolean r) {
    this.colsFrozen = c;
    this.rowsFrozen = r;
  }

  /**
   * Sets the scrolled value for the left visible column of the sheet.
   * 
   * @param columnIndex The column to scroll the view to.
   */
  public void setLeftColumn(int columnIndex) {
    // Clamped to 0..0xFF. An unchanged value returns before any scroll bookkeeping.
    if (columnIndex < 0) {
      columnIndex = 0;
    } else if (columnIndex > 0xFF) {
      columnIndex = 0xFF;
    }
    
    if (this.getLeftColumn() == columnIndex) {
      // there is no change
      return;
    }

    final boolean frozen = this.sheet.hasFrozenColumns();

    // With columns frozen in the sheet, this branch changes nothing.
    if (this.isRowsFrozen()) {
      // With frozen columns the sheet's scroll column is left unchanged.
      if (!frozen) {
        this.updateHorizontalScroll(this.sheet.getScrollLeftColumn(), columnIndex);
        this.sheet.setScrollLeftColumn(columnIndex);
      }
      
    } else {
      // With frozen columns, the left column never goes left of the frozen column.
      if (frozen) {
        columnIndex = Math.max(this.sheet.getFrozenColumn(),
            columnIndex);
      }

      // The shortcut is prepared from the current scroll column before the sheet value changes.
      this.updateHorizontalScroll(this.sheet.getScrollLeftColumn(), columnIndex);
      this.sheet.setLeftColumn(columnIndex);
    }
  }

  /**
   * Sets the scrolled value for the top visible row of the sheet.
   * 
   * @param rowIndex
   *            The row to scroll the view to.
   */
  public void setTopRow(int rowIndex) {
    // Clamped to 0..0xFFFF. An unchanged value returns before any scroll bookkeeping.
    if (rowIndex < 0) {
      rowIndex = 0;
    } else if (rowIndex > 0xFFFF) {
      rowIndex = 0xFFFF;
    }
    
    if (this.getTopRow() == rowIndex) {
      return;
    }

    final boolean frozen = this.sheet.hasFrozenRows();

    if (this.isColsFrozen()) {
      // With frozen rows the sheet's scroll row is left unchanged.
      if (!frozen) {
        this.updateVerticalScroll(this.sheet.getScrollTopRow(), rowIndex);
        this.sheet.setScrollTopRow(rowIndex);
      }
      
    } else {
      if (frozen) {
        // With frozen rows, the top row never goes above the frozen row.
        rowIndex = Math.max(this.sheet.getFrozenRow(), rowIndex);
      }

      this.updateVerticalScroll(this.sheet.getScrollTopRow(), rowIndex);
      this.sheet.setTopRow(rowIndex);
    }
  }

  /**
   * Prepares the copyArea shortcut for a vertical scroll from oldTopRow to topRow. dirtyRect is
   * the area whose pixels stay valid, and propertyChange shifts it by scrollDy. scrollRect is the
   * strip that must be repainted. Nothing is prepared while the host's scroll state is locked.
   */
  protected void updateVerticalScroll(final int oldTopRow, final int topRow) {
    if (this.getHostView().getScrollModel().isLocked()) {
      return;
    }

    final CellRange vis = this.getVisibleRange();
    // Past the last row or column, or while printing, any pending shortcut is dropped so that the
    // next paint redraws everything.
    if (vis.getBottomRow() > 0xFFFF || vis.getRightColumn() > 0xFF || this.isPrinting()) {
      /* Skip the scrolling optimization. */
      if (this.scrolling) {
        this.setOrientation(ORIENTATION_LOWER_RIGHT);
        this.scrolling = false;
        this.scrollDy = 0;
        this.scrollDx = 0;
      }
      return;
    }

    /* Ignore the event when we have another state. */
    if (this.scrollDx != 0) {
      this.scrolling = false;
      return;
    }

    final Rectangle area = SwingUtilities.getLocalBounds(this);
    
    // When the top row moves down by less than the visible row count minus one, part of the old
    // picture can be reused. A bigger jump leaves nothing worth copying, so the state is left
    // unchanged.
    if (topRow > oldTopRow) {
      if (topRow - oldTopRow < vis.getRowCount() - 1) {
        int delta = PositionUtil.getRowDistance(oldTopRow, topRow, 0,
            this.sheet, this.sheet.getZoom());
        
        // A second downward step before the next paint does not start over. It shrinks the copied
        // area and grows the repainted strip by the new delta.
        if (this.scrolling && this.scrollDy < 0) {
          this.dirtyRect.setRect(0, delta, area.width, this.dirtyRect.height - delta);
          this.scrollRect.setRect(this.scrollRect.x, this.scrollRect.y - delta,
              this.scrollRect.width, this.scrollRect.height + delta);
          
        } else {
          int borderWidth = 3;
          if (this.getOrientation() == ORIENTATION_UPPER_RIGHT) {
            borderWidth += PositionUtil.getRowDistance(vis.getBottomRow() - 3,
                vis.getBottomRow(), 0, this.sheet, this.sheet.getZoom());
          }
          // Example in the default orientation: height 400 and delta 60 copy the band from y 60 to
          // 400 up by 60. The strip repainted starts at y 337 with height 63, so the 3 extra
          // pixels overlap the copied edge.
          this.dirtyRect.setRect(0, delta, area.width, 
              (area.height - delta));
          this.scrollRect.setRect(0, area.height - delta - borderWidth,
              area.width, (delta + borderWidth));
        }
        
        // A negative dy moves the copied pixels up, matching the content moving up as the top row
        // grows.
        this.scrollDy = -delta;
        this.scrolling = true;
      }
    } else {
      if (oldTopRow - topRow < vis.getRowCount() - 1) {
        int delta = PositionUtil.getRowDistance(topRow, oldTopRow, 0,
            this.sheet, this.sheet.getZoom());
        // A second upward step before the next paint grows the repainted strip at the top by the
        // new delta.
        if (this.scrolling && this.scrollDy > 0) {
          this.dirtyRect.setRect(0, this.dirtyRect.y, area.width,
              area.height - delta);
          this.scrollRect.setRect(this.scrollRect.x, this.scrollRect.y,
              this.scrollRect.width, this.scrollRect.height + delta);
          
        } else {
          int borderWidth = 0;
          if (this.getSheet().getSelection().getType() == 1
              && this.getSheet().getSelection().isExtended()) {
            borderWidth += 6;
          }
          
          if (this.orientation == ORIENTATION_UPPER_RIGHT) {
            borderWidth += PositionUtil.getRowDistance(vis.getTopRow(),
                vis.getTopRow() + 2, 0, this.sheet, this.sheet.getZoom());
          }

          this.dirtyRect.setRect(0, 0, area.width, area.height - delta);
          this.scrollRect.setRect(0, 0, area.width, (delta + borderWidth));
        }
        // A positive dy moves the copied pixels down. The newly exposed rows are at the top,
        // inside scrollRect.
        this.scrollDy = delta;
        this.scrolling = true;
      }
    }
  }

  /**
   * Horizontal counterpart of updateVerticalScroll. dirtyRect is shifted by scrollDx and
   * scrollRect is repainted. A pending vertical shift turns the shortcut off for this change.
   */
  protected void updateHorizontalScroll(final int oldLeftColumn, final int leftColumn) {
    if (this.getHostView().getScrollModel().isLocked()) {
      return;
    }

    final CellRange vis = this.getVisibleRange();
    if (vis.getBottomRow() > 0xFFFF || vis.getRightColumn() > 0xFF || this.isPrinting()) {
      /* Skip the scrolling optimization. */
      if (this.scrolling) {
        this.setOrientation(ORIENTATION_LOWER_RIGHT);
        this.scrolling = false;
        this.scrollDy = 0;
        this.scrollDx = 0;
      }
      return;
    }

    /* Ignore the event when we have another state. */
    if (this.scrollDy != 0) {
      this.scrolling = false;
      return;
    }
    
    final Rectangle area = SwingUtilities.getLocalBounds(this);

    if (leftColumn > oldLeftColumn) {
      if (leftColumn - oldLeftColumn < vis.getColumnCount() - 1) {
        int delta = PositionUtil.getColumnDistance(oldLeftColumn,
            leftColumn, 0, this.sheet, this.sheet.getZoom());
        if (this.scrolling && this.scrollDx < 0) {
          this.dirtyRect.setRect(delta, 0, area.width - delta, this.dirtyRect.height);
          this.scrollRect.setRect(this.scrollRect.x - delta, this.scrollRect.y,
              this.scrollRect.width + delta, this.scrollRect.height);
          
        } else {
          if (this.getOrientation() == ORIENTATION_UPPER_RIGHT) {
            int borderHeight = PositionUtil.getColumnDistance(vis.getRightColumn() - 3,
                vis.getRightColumn(), 0, this.sheet, this.sheet.getZoom());
            this.dirtyRect.setRect(delta, 0, area.width - delta - borderHeight, area.height);
            this.scrollRect.setRect(area.width - delta - borderHeight, 0,
                delta + borderHeight, area.height);
            
          } else {
            // Example: width 600 and delta 80 copy x 80 to 600 left by 80, then repaint the right
            // strip at x 520 with width 80.
            this.dirtyRect.setRect(delta, 0, area.width - delta, area.height);
            this.scrollRect.setRect(area.width - delta, 0, delta, area.height);
          }
        }
        // A negative dx moves the copied pixels left as the left column grows.
        this.scrollDx = -delta;
        this.scrolling = true;
      }
    } else {
      if (oldLeftColumn - leftColumn < vis.getColumnCount() - 1) {
        int delta = PositionUtil.getColumnDistance(leftColumn, oldLeftColumn,
            0, sheet, sheet.getZoom());
        if (this.scrolling && this.scrollDx > 0) {
          this.dirtyRect.setRect(this.dirtyRect.x + delta, 0, area.width - delta, area.height);
          this.scrollRect.setRect(this.scrollRect.x, this.scrollRect.y,
              this.scrollRect.width + delta, this.scrollRect.height);
           
        } else {
          if (this.orientation == ORIENTATION_UPPER_RIGHT) {
            int borderHeight = PositionUtil.getColumnDistance(vis.getLeftColumn(),
                vis.getLeftColumn() + 2, 0, this.sheet, this.sheet.getZoom());
            this.dirtyRect.setRect(borderHeight, 0, area.width - delta - borderHeight, area.height);
            this.scrollRect.setRect(0, 0, delta + borderHeight, area.height);
            
          } else {
            this.dirtyRect.setRect(0, 0, area.width - delta, area.height);
            this.scrollRect.setRect(0, 0, delta, area.height);
          }
        }
        this.scrollDx = delta;
        this.scrolling = true;
      }
    }
  }

  /**
   * The shape listener always follows the current sheet, and null is accepted on either side.
   */
  public void setSheet(final DocumentContext ref) {
    if (this.sheet != null) {
      this.sheet.getShapes().removeShapeListener(this);
    }
    
    this.sheet = ref;
    
    if (this.sheet != null) {
      this.sheet.getShapes().addShapeListener(this);
    }
  }

  /** Describes the pane position and the visible range. */
  @Override
  public String toString() {
    String name = "Undefined";

    switch (this.getSheetIndex()) {
    case 0:
      name = "LowerRight";
      break;
    case 1:
      name = "UpperRight";
      break;
    case 2:
      name = "LowerLeft";
      break;
    case 3:
      name = "UpperLeft";
      break;
    default:
      name = "Uninitialized";
      break;
    }

    return new StringBuffer().append("[SheetView:").append(name).append("]")
        .append(this.getVisibleRange()).toString();
  }

  /**
   * Called when the visible range of the sheet changes, for example when the
   * view is scrolled.
   */
  protected void updateScrollOffsets() {
    // Get the visible range of the scrolled view
    final int y1 = this.getTopRow();
    // The visible range runs from the top row and left column to the rows and columns holding the
    // pane's last pixel row and column.
    final int x1 = this.getLeftColumn();
    final int y2 = y1 + this.getSheet().getRowSpan(y1, this.getHeight() - 1);
    final int x2 = x1 + this.getSheet().getColumnSpan(x1, this
        .getWidth() - 1);

    this.getVisibleRange().setRange(y1, x1, y2, x2);
    
    // colOffset and rowOffset are the unzoomed pixel distances from column 0 and row 0 to the left
    // column and top row. The shape and coordinate conversions add or subtract them.
    colOffset = NumberUtil.toPixels(this.sheet.getColumnsWidth(0, this
        .getLeftColumn(), 1.0f));
    rowOffset = NumberUtil.toPixels(this.sheet.getRowsHeight(0, this
        .getTopRow(), 1.0f));

    // Scroll bars are updated last, after the visible range and offsets.
    this.host.getScrollModel().updateScrollBars();
  }

  // /////////////////////////////////////////////////////////////////////////////
  // Coordinate conversion methods
  // /////////////////////////////////////////////////////////////////////////////

  /**
   * Returns the shape anchor for the specified rectangle
   */
  public ShapeAnchor toShapeAnchor(final Rectangle aRect) {
    // Converts a view rectangle into a cell anchor at zoom 1, since rowOffset and colOffset are
    // unzoomed pixel distances. The caller's rectangle is changed in place: negative x and y are
    // set to 0.
    if (aRect.x < 0) {
      aRect.x = 0;
    }
    if (aRect.y < 0) {
      aRect.y = 0;
    }

    int x = NumberUtil.toUnits(aRect.x);
    int y = NumberUtil.toUnits(aRect.y);
    int width = NumberUtil.toUnits(aRect.width);
    // Width and height are kept at one unit or more, so the anchor never has zero size.
    if (width < 1) {
      width = 1;
    }
    int height = NumberUtil.toUnits(aRect.height);
    if (height < 1) {
      height = 1;
    }

    int yyy = NumberUtil.toUnits(this.rowOffset);
    int xxx = NumberUtil.toUnits(this.colOffset);

    int row = this.getTopRow();
    int col = this.getLeftColumn();
    float zoom = 1f;

    // compute the top row of shape's bound.
    int startRow, startCol, startRowOff, startColOff;
    // findRowAt writes the row into tmpCoords[0] and the offset inside that row into tmpCoords[1].
    // Each result is read out before the next call overwrites the shared buffer.
    PositionUtil.findRowAt(this.sheet, zoom, row, y - yyy, this.tmpCoords);
    startRow = this.tmpCoords[0];
    startRowOff = this.tmpCoords[1];
    // compute the bottom row of shape's bound
    int endRow, endCol, endRowOff, endColOff;
    PositionUtil.findRowAt(this.sheet, zoom, row,
        y + height - yyy, this.tmpCoords);
    endRow = this.tmpCoords[0];
    endRowOff = this.tmpCoords[1];

    // In case that the row reaches the MAX value, we need to change the row offset of the
    // end position to max.
    if (endRow > 0xffff) {
      endRow = 0xffff;
      endRowOff = 0xff;
      int aa = PositionUtil.getRowDistance(row, endRow, endRowOff,
          this.sheet, 1.0f) + yyy;
      aa = aa - height;
      PositionUtil.findRowAt(this.sheet, zoom, row, aa - yyy, this.tmpCoords);
      startRow = this.tmpCoords[0];
      startRowOff = this.tmpCoords[1];
    }
    // compute the left column of shape's bound.
    PositionUtil.findColumnAt(this.sheet, zoom, col, x - xxx, this.tmpCoords);
    startCol = this.tmpCoords[0];
    startColOff = this.tmpCoords[1];
    // compute the right column of shape's bound
    PositionUtil.findColumnAt(this.sheet, zoom, col,
        x + width - xxx, this.tmpCoords);
    endCol = this.tmpCoords[0];
    endColOff = this.tmpCoords[1];

    // In case that the column reaches the MAX value, we need to change the column offset of the
    // end position to max.
    if (endCol > 0xff) {
      endCol = 0xff;
      endColOff = 0x3ff;
      int aa = PositionUtil.getColumnDistance(col, endCol, endColOff,
          this.sheet, 1.0f) + xxx;
      aa = aa - width;
      PositionUtil.findColumnAt(this.sheet, zoom, col, aa - xxx, this.tmpCoords);
      startCol = this.tmpCoords[0];
      startColOff = this.tmpCoords[1];
    }

    final PositionUtil pp = new PositionUtil(
        this.sheet, new CellAnchor(startRow,
            startRowOff, startCol, startColOff, endRow, endRowOff,
            endCol, endColOff));
    return pp;
  }

  /**
   * Every cached view is disposed before the cache is replaced. The active embedded component is
   * deactivated, and every child except getPersistentComponent is removed.
   */
  private void resetShapeViews() {
    /* Dispose the shape views. */
    if (this.viewCache != null && !this.viewCache.isEmpty()) {
      for (ViewHolder view : (Collection<ViewHolder>) this.viewCache.values()) {
        view.dispose();
      }
    }

    this.viewCache = new Hashtable();

    if (EmbeddedComponentView.active != null) {
      EmbeddedComponentView.deactivate();
    }

    final Component[] comps = this.getComponents();

    for (int i = 0; i < comps.length; i++) {
      if (this.getPersistentComponent() != comps[i]) {
        this.remove(comps[i]);
      }
    }

    final ChartViewBase chart = this.sheet.getChartView();
    // Only the pane at index 3 hosts the chart view.
    if (chart != null && this.getSheetIndex() == 3) {
      this.layoutChart();
      this.add(chart);
    }
  }

  /** Sets up layout for the chartsheet view */
  private void layoutChart() {
    // Centers the chart in the pane and moves it by the scroll distance. The size follows the
    // screen size and the zoom factor.
    final float zoom = this.sheet.getZoom();
    final int left = PositionUtil.getColumnDistance(0, this.getLeftColumn(),
        0, this.sheet, zoom);
    final int top = PositionUtil.getRowDistance(0, this
        .getTopRow(), 0, this.sheet, zoom);
    final ChartViewBase chart = this.sheet.getChartView();
    final Dimension s = ScreenInfo.getScreenSize();
    final int w = (int) (s.width * 0.764063 * this.sheet.getZoomFactor());
    final int h = (int) (s.height * 0.586914 * this.sheet.getZoomFactor());
    // The shift binds more loosely than the minus, so the free width is halved. Width 1000 and w
    // 800 give 100, and a chart wider than the pane is clamped to 0.
    final int x = Math.max(0, this.getWidth() - w >> 1) - left;
    final int y = Math.max(0, this.getHeight() - h >> 1) - top;
    chart.setChartBounds(x, y, w, h, false);
  }

 
  public HitResult hitTest(final MouseEvent event) {
    // Shapes are tested from the topmost down, and the first real hit is returned. Without a hit,
    // the first non-empty result from the top is kept. With none, the shared empty target is
    // returned. Shapes outside the padded visible range are skipped.
    HitResult lastTarget = null;
    final IShapeList shapes = getSheet().getShapes();

    for (int i = shapes.getCount() - 1; i >= 0; i--) {
      final DrawingObject shape = shapes.getShape(i);
      if (!this.isShapeVisible((PositionUtil) shape.getAnchor())) {
        continue;
      }

      final HitResult newTarget =
          this.getViewFor(shape).hitTest(event);
      if (newTarget.isHit()) {
        return newTarget;
      }

      if (!newTarget.isEmpty() && lastTarget == null) {
        lastTarget = (HitResult) newTarget.clone();
      }
    }

    if (lastTarget == null) {
      lastTarget = this.getEmptyMouseTarget(event);
    }

    return lastTarget;
  }

  /**
   * Checks whether the shape is visible in this view
   * 
   * @param item
   *          the shape position to check
   * @return true if the shape is visible, otherwise false.
   */
  private boolean isShapeVisible(final PositionUtil item) {
    // Each anchor edge is widened by one cell, clamped to rows 0..0xffff and columns 0..0xff.
    // Shapes whose border lies on the range edge still count as visible.
    final CellRange range = this.getVisibleRange();
    CellAnchor anchor = item.getAnchor();
    // add 1 to each border, so we can also select such shapes which
    // borders touch the cell range borders
    return range.overlaps(Math.max(0, anchor.getStartRow() - 1), Math
        .max(0, anchor.getStartColumn() - 1), Math.min(0xffff, anchor.getEndRow() + 1), Math
        .min(0xff, anchor.getEndColumn() + 1));
  }

  // /////////////////////////////////////////////////////////////////////////////
  // Hit testing methods
  // /////////////////////////////////////////////////////////////////////////////

  protected HitResult getEmptyMouseTarget(final MouseEvent event) {
    // The same HitResult is returned every time with only the event replaced. Callers must not
    // keep it across events.
    this.emptyMouseTarget.setEvent(event);
    return this.emptyMouseTarget;
  }

  public boolean isVisibleInView() {
    return true;
  }

  public int getVerticalScrollDelta(final int delta) {
    // In reference mode, panes 2 and 3 do not scroll while columns are frozen. The other panes do
    // not scroll back while their left column is at or before the frozen column.
    boolean undefinedTopRow1 = this.sheet.isReferenceMode();

    if (undefinedTopRow1) {
      switch (this.getSheetIndex()) {
      case 2:
      case 3:
        if (this.sheet.hasFrozenColumns()) {
          return 0;
        }
        break;
      default:
        if (this.visibleRange.getLeftColumn() <= this.getSheet().getFrozenColumn()
            && delta <= 0) {
          return 0;
        }
        break;
      }
    }

    return AutoScrollHandler.computeScrollDelta(this.getSheet(), delta,
        false, this);
  }

  public int getHorizontalScrollDelta(final int delta) {
    // Counterpart for panes 1 and 3 with frozen rows, and the frozen row for the others.
    boolean undefinedTopRow1 = this.sheet.isReferenceMode();

    if (undefinedTopRow1) {
      switch (this.getSheetIndex()) {
      case 1:
      case 3:
        if (this.sheet.hasFrozenRows()) {
          return 0;
        }
        break;
      default:
        if (this.visibleRange.getTopRow() <= this.getSheet().getFrozenRow()
            && delta <= 0) {
          return 0;
        }
        break;
      }
    }
    return AutoScrollHandler.computeScrollDelta(this.getSheet(), delta,
        true, this);
  }

  /**
   * This method scrolls horizontally.
   * 
   * @param xcols
   *            is the count of columns.
   */
  public void scrollHorizontally(final int xcols) {
    int dx = this.getLeftColumn() + xcols;
    this.setLeftColumn(dx);
  }

  /**
   * This method scrolls vertically.
   * 
   * @param yrows
   *            is the count of rows.
   */
  public void scrollVertically(final int yrows) {
    int dy = this.getTopRow() + yrows;
    this.setTopRow(dy);
  }

  public Rectangle getAnchorBounds(final DrawingObject shape, final ShapeAnchor rc) {
    return this.getShapeBounds(rc);
  }

  public Rectangle2D getShapeRect2D(DrawingObject shape) {
    CellAnchor anchor = ((PositionUtil) shape.getAnchor()).getAnchor();
    Rectangle2D.Double rect = new Rectangle2D.Double();
    float zoom = this.sheet.getZoom();
    rect.x = PositionUtil.getColumnPosition(this.visibleRange.getLeftColumn(),
        anchor.getStartColumn(), anchor.getStartColumnOffset(), this.sheet, zoom);
    rect.y = PositionUtil.getRowPosition(this.visibleRange.getTopRow(),
        anchor.getStartRow(), anchor.getStartRowOffset(), this.sheet, zoom);

    double x2 = PositionUtil.getColumnPosition(this.visibleRange.getLeftColumn(), anchor
        .getEndColumn(), anchor.getEndColumnOffset(), this.sheet, zoom);
    double y2 = PositionUtil.getRowPosition(this.visibleRange.getTopRow(), anchor.getEndRow(),
        anchor.getEndRowOffset(), this.sheet, zoom);

    rect.width = x2 - rect.x;
    rect.height = y2 - rect.y;
    return rect;
  }

  public ShapeAnchor getShapeAnchor(DrawingObject shape, Rectangle rect) {
    return toShapeAnchor(rect);
  }

  public void onShapeEvent(final ShapeEvent evt) {
    // For events of type 1, the shape's cached view is disposed and removed. An embedded chart
    // placed in this active pane is deactivated and taken out first. Every event repaints.
    if (evt.getType() == 1) {
      final DrawingObject shape = evt.getShape();
      if (this.getHostView().getActiveSheetView() == this
          && shape instanceof ShapeOwner) {
        final DocumentAware diaElm = ((ShapeOwner) shape).getEmbeddedView();
        if (diaElm instanceof ChartViewBase) {
          final ChartViewBase chartView = (ChartViewBase) diaElm;
          if (chartView.getParent() == this) {
            EmbeddedComponentView.deactivate();

            this.remove(chartView);
            this.getHostView().requestFocus();
          }
        }
      }
      final Object vo = this.viewCache.get(shape);
      if (vo != null) {
        ((ViewHolder) vo).dispose();
        this.viewCache.remove(shape);
      }
    }

    this.repaint();
  }
  
  public int getShapeX(DrawingObject shape) {
    // Unzoomed pixel position plus colOffset, the same space as toPixelRectangle.
    CellAnchor anchor = ((PositionUtil) shape.getAnchor()).getAnchor();
    return (NumberUtil.toPixels(
        PositionUtil.getColumnDistance(this.getLeftColumn(), anchor.getStartColumn(), anchor.getStartColumnOffset(),
        this.sheet, 1.0f))
        + this.colOffset);
  }
  
  public int getShapeY(DrawingObject shape) {
    CellAnchor anchor = ((PositionUtil) shape.getAnchor()).getAnchor();
    return (NumberUtil.toPixels(
        PositionUtil.getRowDistance(this.getTopRow(), anchor.getStartRow(), anchor.getStartRowOffset(),
        this.sheet, 1.0f))
        + this.rowOffset);
  }
  
  public int getShapeWidth(DrawingObject shape) {
    int leftPos = this.getShapeX(shape);
    CellAnchor anchor = ((PositionUtil) shape.getAnchor()).getAnchor();
    int rightPos = (int) (NumberUtil.toPixels(
        PositionUtil.getColumnDistance(this.getLeftColumn(), anchor.getEndColumn(), anchor.getEndColumnOffset(),
        this.sheet, 1.0f))
        + this.colOffset);
    return (int) (rightPos - leftPos);
  }
  
  public int getShapeHeight(DrawingObject shape) {
    int topPos = this.getShapeY(shape);
    CellAnchor anchor = ((PositionUtil) shape.getAnchor()).getAnchor();
    int bottomPos = (int) (NumberUtil.toPixels(
        PositionUtil.getRowDistance(this.getTopRow(), anchor.getEndRow(), anchor.getEndRowOffset(),
            this.sheet, 1.0f))
            + this.rowOffset);
    return (int) (bottomPos - topPos);
  }
  
  public Rectangle getShapeRectangle(DrawingObject shape)
  {
    return this.toPixelRectangle((PositionUtil) shape.getAnchor());
  }
  
  /**
   * This method returns the rectangle for the pixel position of a shape anchor
   */
  public Rectangle toPixelRectangle(PositionUtil shapeBounds) {
    // Corners are computed as doubles in unzoomed pixels plus the scroll offsets, and truncated
    // only at the end.
    CellAnchor anchor = shapeBounds.getAnchor();
    double x1 = NumberUtil.toPixelsDouble(
        PositionUtil.getColumnDistance(this.getLeftColumn(), anchor.getStartColumn(), anchor
        .getStartColumnOffset(), this.sheet, 1.0f))
        + this.colOffset;
    double y1 = NumberUtil.toPixelsDouble(
        PositionUtil.getRowDistance(this.getTopRow(), anchor.getStartRow(), anchor.getStartRowOffset(),
        this.sheet, 1.0f))
        + this.rowOffset;
    double x2 = NumberUtil.toPixelsDouble(
        PositionUtil.getColumnDistance(this.getLeftColumn(), anchor.getEndColumn(), anchor
        .getEndColumnOffset(), this.sheet, 1.0f))
        + this.colOffset;
    double y2 = NumberUtil.toPixelsDouble(
        PositionUtil.getRowDistance(this.getTopRow(), anchor.getEndRow(), anchor.getEndRowOffset(),
        this.sheet, 1.0f))
        + this.rowOffset;
    return new Rectangle(
        (int) x1, (int) y1, (int) (x2 - x1), (int) (y2 - y1));
  }
  
  /**
   * This method returns the point in the sheet from the point in the window
   */
  public Point toSheetPoint(Point aWindowPoint) {
    // View pixels are divided by the zoom factor, shifted by the scroll offsets and then passed to
    // toSheetCoordinate. toScreenPoint runs the scaling the other way.
    double zoomFactor = this.sheet.getZoomFactor();
    int x = (int) (NumberUtil.toPixelsDouble(
        aWindowPoint.x / zoomFactor) + this.colOffset);
    int y = (int) (NumberUtil.toPixelsDouble(
        aWindowPoint.y / zoomFactor) + this.rowOffset);
    int row = CalcViewUtil.roundToTwipGrid(x);
    int col = CalcViewUtil.roundToTwipGrid(y);
    return new Point(row, col);
  }
  
  /**
   * This method returns the rectangle in the sheet from the rectangle in the window
   */
  public Rectangle toSheetRectangle(Rectangle aWindowRectangle) {
    double zoomFactor = this.sheet.getZoomFactor();
    int x = (int) (NumberUtil.toPixelsDouble(
        aWindowRectangle.x / zoomFactor) + this.colOffset);
    int y = (int) (NumberUtil.toPixelsDouble(
        aWindowRectangle.y / zoomFactor) + this.rowOffset);
    int width = (int) (NumberUtil.toPixelsDouble(aWindowRectangle.width / zoomFactor));
    int height = (int) (NumberUtil.toPixelsDouble(aWindowRectangle.height / zoomFactor));
    int row = CalcViewUtil.roundToTwipGrid(x);
    int col = CalcViewUtil.roundToTwipGrid(y);
    int w = CalcViewUtil.roundToTwipGrid(width);
    int h = CalcViewUtil.roundToTwipGrid(height);
    return new Rectangle(row, col, w, h);
  }
  
  /**
   * This method returns the point in the window from the point in the sheet
   */
  public Point toScreenPoint(Point aSheetPoint) {
    double zoomFactor = this.sheet.getZoomFactor();
    int x = (int) NumberUtil.toScreenDouble(
        (aSheetPoint.x - this.colOffset) * zoomFactor);
    int y = (int) NumberUtil.toScreenDouble(
        (aSheetPoint.y - this.rowOffset) * zoomFactor);
    return new Point(x, y);
  }
  
  /**
   * This method returns the rectangle in the window from the rectangle in the sheet
   */
  public Rectangle toScreenRectangle(Rectangle aSheetRectangle) {
    double zoomFactor = this.sheet.getZoomFactor();
    int x = (int) NumberUtil.toScreenDouble(
        (aSheetRectangle.x - this.colOffset) * zoomFactor);
    int y = (int) NumberUtil.toScreenDouble(
        (aSheetRectangle.y - this.rowOffset) * zoomFactor);
    int width = (int) NumberUtil.toScreenDouble(aSheetRectangle.width * zoomFactor);
    int height = (int) NumberUtil.toScreenDouble(aSheetRectangle.height * zoomFactor);
    return new Rectangle(x, y, width, height);
  }
  

  public LayerContainer getLayerContainer() {
    return this;
  }
  
  /**
   * Calls the JComponent processing directly, bypassing this class's override, so listeners get
   * the event without a second cursor update.
   */
  public void dispatchMouseMotion(MouseEvent event) {
    super.processMouseMotionEvent(event);
  }

  protected void processMouseEvent(MouseEvent event) {
    // Events for a pane that is not showing are dropped.
    if (!this.isShowing()) {
      return;
    }

    // The cell cursor sees the event before the registered listeners.
    this.dispatchCursorEvent(event);

    // Let our parent handle that mouse event
    super.processMouseEvent(event);
    
    // After the listeners, a press on a shape with an embedded view goes to that view. A press
    // outside every shape deactivates the embedded component.
    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
      Point pt = this.toSheetPoint(event.getPoint());
      final DrawingObject shape = this.findShapeAt(pt.x, pt.y);
      if (shape != null) {
        ViewHolder vh = this.getViewFor(shape);
        if (vh instanceof EmbeddedComponentView) {
          ((EmbeddedComponentView) vh).activate(event);
          return;
        }
      } else {
        EmbeddedComponentView.deactivate();
      }
    }
  }

  private void dispatchCursorEvent(final MouseEvent event) {
    final CellCursor cellCursor = CellCursor.getInstance();
    switch (event.getID()) {
    case MouseEvent.MOUSE_PRESSED:
      cellCursor.mousePressed(event);
      break;
    case MouseEvent.MOUSE_MOVED:
      cellCursor.mouseClicked(event);
      break;
    case MouseEvent.MOUSE_ENTERED:
      cellCursor.mouseReleased(event);
      break;
    case MouseEvent.MOUSE_DRAGGED:
      cellCursor.mouseDragged(event);
      break;
    default:
      break;
    }
  }

  protected void processMouseMotionEvent(final MouseEvent event) {
    this.dispatchCursorEvent(event);
    
    final boolean dragged = event.getID() == MouseEvent.MOUSE_DRAGGED;
    
    // In reference mode, drags go only to the host's drag router and not to the motion listeners.
    if (dragged && this.sheet.isReferenceMode()) {
      this.host.getKeyHandler().mouseDragged(event);
      
    } else {
      // Let our parent dispatch that mouse motion again.
      this.dispatchMouseMotion(event);
    }
  }

  protected boolean shouldIgnoreMouse(final MouseEvent event2) {
    // Mouse input is ignored when wholeHidden is set or when the cursor lies past column 255 or
    // row 65535.
    final boolean wholeHidden = this.getHostView().getActiveBookWindow().getBoolean("wholeHidden", false);
    boolean isOutOfRange = false;

    if (!wholeHidden) {
      final CellCursor range = CellCursor.getInstance();
      final int column = range.getColumn();
      final int row = range.getRow();
      isOutOfRange = column > 255 || row > 65535;
    }
    return wholeHidden || isOutOfRange;
  }

  /**
   * Returns the pane that should be scrolled instead of this one, depending on
   * the frozen state of rows and columns.
   */
  public SheetCellView getScrollTargetView(final boolean rows,
      final boolean normal) {
    // Picks the pane that scrolls instead of this one from the sheet's frozen state and this
    // pane's flags. Otherwise this pane is returned.
    SheetView targetView = this;
    if (rows) {
      final boolean undefinedRow = this.sheet.hasFrozenColumns();
      final boolean colsFrozen = this.isColsFrozen();

      if (undefinedRow) {
        if (normal) {
          if (this.isRowsFrozen()) {
            targetView = colsFrozen ? this.host
                .getSheetView(1) : this.host
                .getSheetView(0);
          }
        } else {
          if (!this.isRowsFrozen()) {
            targetView = colsFrozen ? this.host
                .getSheetView(3) : this.host
                .getSheetView(2);
          }
        }
      }
    } else {
      final boolean rowsFrozen = this.sheet.hasFrozenRows();
      final boolean undefinedColumn = this.isRowsFrozen();

      if (rowsFrozen) {
        if (normal) {
          if (this.isColsFrozen()) {
            targetView = undefinedColumn ? this.host
                .getSheetView(2) : this.host
                .getSheetView(0);
          }
        } else {
          if (!this.isColsFrozen()) {
            targetView = undefinedColumn ? this.host
                .getSheetView(3) : this.host
                .getSheetView(1);
          }
        }
      }
    }
    
    return targetView;
  }

  /**
   * Tells whether this pane can be scrolled in the given direction.
   */
  public boolean canScroll(boolean rowOriented) {
    // A pane with frozen rows or columns cannot scroll along the frozen direction.
    if (rowOriented) {
      if (this.sheet.hasFrozenColumns()) {
        return !this.isRowsFrozen();
      }
    } else {
      if (this.sheet.hasFrozenRows()) {
        return !this.isColsFrozen();
      }
    }
    return true;
  }

  public void onShapeUpdated(final DrawingObject shape) {
    this.repaint();
  }

  /**
   * Returns the DPI used for conversion from and to HI metric.
   */
  public int getDpi() {
    return ScreenInfo.getDpi();
  }

  public int getOrientation() {
    return this.orientation;
  }

  public void setOrientation(final int orientation) {
    this.orientation = orientation;
  }

  /**
   * @return whether this view is in printing.
   */
  protected boolean isPrinting() {
    return false;
  }

  public SelectionMouseHandler2 getMouseHandler() {
    return this.mouseHandler;
  }
}
