/*
 * Dispatches synthetic key, mouse and wheel events on the event thread, then reads the active
 * sheet's selection, the panes' scroll positions, the zoom and the freeze and split state. After
 * loading, open waits until the active pane has a width and the book view owns focus, because keys
 * sends each key to the current focus owner. Every event helper ends with ViewerFixture.idle, so
 * the asserts that follow see handled events. cell turns a cell into pane pixels from the visible
 * range and the row and column sizes, and framed and shown sample screen pixels with Robot.
 */
package com.tf.calcview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tf.calcview.CalcViewer;
import com.tf.calcview.ViewerFixture;
import com.tf.calcview.action.CVFreezePanesAction;
import com.tf.calcview.control.ActionToolBar;
import com.tf.calcview.control.ZoomComboBox;
import com.tf.calcview.dlgs.ActivateDialog;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Moves, selects, scrolls, zooms, freezes and splits in the real frame (under Xvfb) on nav.xml: sheet S1 with
 * the block B2:D4, F2 and B7, and 17 empty sheets more.
 */
public class NavigationTest {

    /**
     * Modifier masks that combine, as C | S for Ctrl+Shift.
     */
    private static final int C = InputEvent.CTRL_DOWN_MASK, S = InputEvent.SHIFT_DOWN_MASK;
    /**
     * Added to presses only: a release carries no button mask because the button is already up.
     */
    private static final int B1 = InputEvent.BUTTON1_DOWN_MASK;

    /**
     * Set in open; openSheet and the reopen test load other documents into the same viewer and
     * keep using this view.
     */
    private CalcViewer viewer;
    private BookView view;

    @Before
    public void open() throws Exception {
        viewer = ViewerFixture.open(ViewerFixture.resource("nav.xml"));
        view = viewer.getBookView();
        // Up to 100 waits of 50 ms; the loop ends early once the pane is laid out and the view has
        // focus, and otherwise the test just goes on.
        for (int i = 0; i < 100 && (view.getActiveSheetView().getWidth() == 0
                || KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != view); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void closeAll() throws Exception {
        ViewerFixture.closeAll();
    }

    /** Presses the keys in turn on the focused component (the book view). */
    private void keys(int mods, int... codes) throws Exception {
        for (int code : codes) {
            SwingUtilities.invokeAndWait(() -> {
                // The target is looked up for each key on the event thread, so a key that moves
                // focus sends the next one to the new owner.
                Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                // Only KEY_PRESSED is sent, with no typed or released event.
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, code,
                        KeyEvent.CHAR_UNDEFINED));
            });
        }
        ViewerFixture.idle();
    }

    private void mouse(Component c, int id, int x, int y, int mods) throws Exception {
        // One click and no popup trigger; the button comes from the mask, BUTTON3 when the
        // right-button mask is set and BUTTON1 otherwise, even on a release whose mask is empty.
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x,
                y, 1, false, (mods & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
        ViewerFixture.idle();
    }

    private void click(Component c, int x, int y, int mods) throws Exception {
        // With mods S, the press carries S | B1 and the release S alone.
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y, mods | B1);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y, mods);
    }

    private void drag(Component c, int x1, int y1, int x2, int y2) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, B1);
        mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, B1);
        mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, 0);
    }

    private void wheel(int rotation, int mods) throws Exception {
        // Unit scrolling of 3 units per notch at (100, 100): rotation 1 takes the top row from 30
        // to 33, and rotation -2 takes it from 33 back to 27, as scrollBarsAndTheWheelScroll
        // checks.
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL,
                System.currentTimeMillis(), mods, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation)));
        ViewerFixture.idle();
    }

    /** Types text into the focused field and presses Enter, not waiting for what that opens. */
    private static void enter(JTextField field, String text) throws Exception {
        // Focus and text are set in one event-thread step, then up to 100 polls of 20 ms wait for
        // the focus to arrive.
        SwingUtilities.invokeAndWait(() -> { field.requestFocusInWindow(); field.setText(text); });
        for (int i = 0; i < 100 && !field.isFocusOwner(); i++) Thread.sleep(20);
        // Queued, not waited for, since Enter on an out-of-range zoom opens a modal warning that
        // would hold invokeAndWait.
        SwingUtilities.invokeLater(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    }

    private DocumentContext sheet() {
        return view.getActiveSheet();
    }

    private void at(int row, int col) {
        RangeSelection s = sheet().getSelection();
        // Compared as "row,col" strings so a failure shows both coordinates at once.
        assertEquals("active cell", row + "," + col, s.getActiveRow() + "," + s.getActiveColumn());
    }

    private void range(int r1, int c1, int r2, int c2) {
        // Compared through toString, so only what CellRange prints has to match.
        assertEquals(new CellRange(r1, c1, r2, c2).toString(), sheet().getSelection().getActiveRange().toString());
    }

    /** The pixel point inside cell (row, col) of the pane. */
    private Point cell(SheetView pane, int row, int col) {
        CellRange v = pane.getVisibleRange();
        // The widths and heights run from the first visible index up to, not including, col or
        // row, plus 5 px inward: with columns 64 px wide and column 0 leftmost, col 2 gives x =
        // 133.
        return new Point(sheet().getColumnsWidth(v.getLeftColumn(), col) + 5, sheet().getRowsHeight(v.getTopRow(), row) + 5);
    }

    private static <T> T find(Container c, Class<T> type) {
        // Searches children only, depth first; the container itself is never tested, and a match
        // is returned without searching inside it.
        for (Component x : c.getComponents()) {
            T t = type.isInstance(x) ? type.cast(x) : x instanceof Container ? find((Container) x, type) : null;
            if (t != null) return t;
        }
        return null;
    }

    private AbstractButton freezeButton() {
        // The toolbar button bound to the freeze panes action; the tests click it once to freeze
        // at the active cell and again to unfreeze.
        return (AbstractButton) ((ActionToolBar) viewer.getToolBarViewer()).findButton(CVFreezePanesAction.INSTANCE);
    }

    /** Whether the screen shows the active cell framed: dark in the middle of its left and right edges. */
    private boolean framed() throws Exception {
        // Gives the repaint time to reach the screen before pixels are read.
        Thread.sleep(200);
        SheetView pane = view.getActiveSheetView();
        int row = sheet().getSelection().getActiveRow(), col = sheet().getSelection().getActiveColumn();
        Point p = cell(pane, row, col), o = pane.getLocationOnScreen();
        // p.y - 5 is the cell's top edge, so y lands halfway down the active row on screen.
        int y = o.y + p.y - 5 + sheet().getRowsHeight(row, row + 1) / 2;
        Robot robot = new Robot();
        // The samples sit 1 px inside the cell's left edge and 2 px inside its right edge; a red
        // component below 64 counts as dark.
        return robot.getPixelColor(o.x + p.x - 4, y).getRed() < 64
                && robot.getPixelColor(o.x + p.x - 7 + sheet().getColumnsWidth(col, col + 1), y).getRed() < 64;
    }

    /** Writes a book of one sheet with the given content and opens it in the viewer. */
    private void openSheet(String worksheet) throws Exception {
        String path = ViewerFixture.book(worksheet);
        // setDocument runs on the event thread; waitFor then holds until the viewer reports the
        // new path and the view is showing again.
        SwingUtilities.invokeAndWait(() -> viewer.setDocument(path));
        ViewerFixture.waitFor("opened", () -> path.equals(viewer.getDocument()) && view.isShowing());
    }

    /** The first shown dialog, waiting for it to come. */
    private static JDialog dialog() throws Exception {
        // Each sweep that finds no showing JDialog is followed by a 50 ms sleep, for up to 100
        // sweeps.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void arrowsMoveTheActiveCellAndScrollItIntoView() throws Exception {
        // Rows and columns count from 0, so (1, 1) is B2.
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        at(1, 1);
        keys(0, KeyEvent.VK_UP, KeyEvent.VK_LEFT);
        at(0, 0);
        for (int i = 0; i < 15; i++) keys(0, KeyEvent.VK_RIGHT);
        // Fifteen steps right reach column P (15); the pane must have scrolled so that column is
        // visible.
        at(0, 15);
        assertTrue(view.getActiveSheetView().getVisibleRange().containsColumn(15));
        assertTrue(view.getActiveSheetView().getLeftColumn() > 0);
    }

    @Test
    public void pageKeysMoveByAPage() throws Exception {
        keys(0, KeyEvent.VK_PAGE_DOWN);
        int top = view.getActiveSheetView().getTopRow();
        // Page Down moves the top row past row 10, and the active cell lands on that new top row.
        assertTrue(top > 10);
        at(top, 0);
        keys(0, KeyEvent.VK_PAGE_UP);
        at(0, 0);
        assertEquals(0, view.getActiveSheetView().getTopRow());
    }

    @Test
    public void homeAndCtrlHomeEnd() throws Exception {
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_HOME);
        // Home keeps the row and goes to column A.
        at(2, 0);
        keys(C, KeyEvent.VK_END);
        // Ctrl+End combines the last used row, B7's row 6, with the last used column, F2's column
        // 5, though F7 itself is empty.
        at(6, 5);
        keys(C, KeyEvent.VK_HOME);
        at(0, 0);
    }

    @Test
    public void ctrlArrowsJumpToTheEdgesOfDataBlocks() throws Exception {
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        // From B2 Ctrl+Down goes to the block's last row B4, then to the next data cell B7, then
        // to the last row 65535, since nothing lies below.
        keys(C, KeyEvent.VK_DOWN);
        at(3, 1);
        keys(C, KeyEvent.VK_DOWN);
        at(6, 1);
        keys(C, KeyEvent.VK_DOWN);
        at(65535, 1);
        // Ctrl+Up from row 65535 stops on B7, then on B4.
        keys(C, KeyEvent.VK_UP, KeyEvent.VK_UP);
        at(3, 1);
        // Ctrl+Right goes to the block edge D4, then Ctrl+Up goes to D2, the block's top.
        keys(C, KeyEvent.VK_RIGHT, KeyEvent.VK_UP);
        at(1, 3);
        // Nothing lies above D2, so Ctrl+Up goes to row 0, and Ctrl+Down comes back to the first
        // data cell, D2.
        keys(C, KeyEvent.VK_UP);
        at(0, 3);
        keys(C, KeyEvent.VK_DOWN);
        at(1, 3);
        // From D2 across the gap to F2, back to D2, then past F2 to the last column 255.
        keys(C, KeyEvent.VK_RIGHT);
        at(1, 5);
        keys(C, KeyEvent.VK_LEFT);
        at(1, 3);
        keys(C, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT);
        at(1, 255);
    }

    @Test
    public void shiftKeysExtendTheSelection() throws Exception {
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        keys(S, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        // The anchor B2 stays put while the other corner moves: down and right give B2:C3.
        range(1, 1, 2, 2);
        keys(S, KeyEvent.VK_UP);
        range(1, 1, 1, 2);
        keys(S, KeyEvent.VK_LEFT, KeyEvent.VK_HOME);
        // Left shrinks the selection to B2 alone, and Home then extends it past the anchor to
        // column A.
        range(1, 0, 1, 1);
        keys(C | S, KeyEvent.VK_HOME);
        range(0, 0, 1, 1);
        keys(C | S, KeyEvent.VK_END);
        // Ctrl+Shift+End extends to the last used cell, row 6 column 5.
        range(0, 0, 6, 5);
        keys(C, KeyEvent.VK_HOME);
        keys(S, KeyEvent.VK_PAGE_DOWN);
        // After Ctrl+Home collapses the selection to A1, Shift+Page Down extends it down to the
        // new top row while the active cell stays at A1.
        range(0, 0, view.getActiveSheetView().getTopRow(), 0);
        at(0, 0);
    }

    @Test
    public void ctrlShiftArrowsExtendToBlockEdges() throws Exception {
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        // Extends to the edge of the data block: right to D2, then down to D4.
        keys(C | S, KeyEvent.VK_RIGHT);
        range(1, 1, 1, 3);
        keys(C | S, KeyEvent.VK_DOWN);
        range(1, 1, 3, 3);
        // Back up and left, the moving corner returns to the anchor and the selection is B2 alone.
        keys(C | S, KeyEvent.VK_UP, KeyEvent.VK_LEFT);
        range(1, 1, 1, 1);
        at(1, 1);
    }

    @Test
    public void tabAndEnterMoveTheActiveCellAlsoInsideTheSelection() throws Exception {
        // With a single cell, Tab and Shift+Tab move across, and Enter and Shift+Enter move down
        // and up.
        keys(0, KeyEvent.VK_TAB);
        at(0, 1);
        keys(S, KeyEvent.VK_TAB);
        at(0, 0);
        keys(0, KeyEvent.VK_ENTER);
        at(1, 0);
        keys(S, KeyEvent.VK_ENTER);
        at(0, 0);
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        keys(S, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        // Inside B2:C3 Enter goes down the column and wraps to the top of the next: (1,1) to (2,1)
        // to (1,2).
        keys(0, KeyEvent.VK_ENTER);
        at(2, 1);
        keys(0, KeyEvent.VK_ENTER);
        at(1, 2);
        // Tab goes along the row and wraps to the next row: (1,2) to (2,1); Shift+Tab undoes it.
        keys(0, KeyEvent.VK_TAB);
        at(2, 1);
        keys(S, KeyEvent.VK_TAB);
        at(1, 2);
        // Shift+Enter from (1,2) wraps back to the bottom of the previous column, (2,1), and the
        // selection B2:C3 is kept.
        keys(S, KeyEvent.VK_ENTER);
        at(2, 1);
        range(1, 1, 2, 2);
    }

    @Test
    public void selectAllRowAndColumnKeys() throws Exception {
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        // Ctrl+A inside the data block selects the block, B2:D4, not the whole sheet.
        keys(C, KeyEvent.VK_A);
        range(1, 1, 3, 3);
        // Ctrl+Shift+Space selects the whole sheet, 65536 rows by 256 columns.
        keys(C | S, KeyEvent.VK_SPACE);
        range(0, 0, 65535, 255);
        keys(C, KeyEvent.VK_HOME);
        keys(C, KeyEvent.VK_SPACE);
        range(0, 0, 65535, 0);
        // Shift+Space on a selection that already spans every row of column A widens it to the
        // whole sheet, as one range.
        keys(S, KeyEvent.VK_SPACE);
        range(0, 0, 65535, 255);
        assertEquals(1, sheet().getSelection().getRangeCount());
    }

    @Test
    public void ctrlPageKeysTabClickAndTheMoreSheetsListActivateSheets() throws Exception {
        // Sheet indexes count from 0: two Ctrl+Page Down from the first sheet give 2.
        keys(C, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_PAGE_DOWN);
        assertEquals(2, viewer.getBook().getActiveSheetIndex());
        keys(C, KeyEvent.VK_PAGE_UP);
        assertEquals(1, viewer.getBook().getActiveSheetIndex());

        SheetTabStrip tabs = view.getSheetTab();
        // tabIndexAt is asked at x - 64 while the click goes to x, so the scan finds the click
        // point for tab 3 in the strip's mouse coordinates.
        int x = 64;
        while (tabs.tabIndexAt(x - 64, 8) != 3 && x < tabs.getWidth()) x++;
        click(tabs, x, 8, 0);
        assertEquals(3, viewer.getBook().getActiveSheetIndex());

        // A right press on the strip's first child opens the sheet popup, which is read back from
        // the menu selection path.
        mouse(tabs.getComponent(0), MouseEvent.MOUSE_PRESSED, 5, 5, InputEvent.BUTTON3_DOWN_MASK);
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        // The popup has 16 items, and the last one opens the sheet list dialog.
        assertEquals(16, menu.getComponentCount());
        JMenuItem more = (JMenuItem) menu.getComponent(15);
        // Queued, since the list dialog is modal.
        SwingUtilities.invokeLater(more::doClick);
        JDialog list = dialog();
        assertTrue(list instanceof ActivateDialog);
        SwingUtilities.invokeAndWait(() -> {
            // Row 17 is the last of the 18 sheets; activateSelected is called directly instead of
            // pressing a button, and it must also close the dialog.
            find(list, JList.class).setSelectedIndex(17);
            ((ActivateDialog) list).activateSelected();
        });
        ViewerFixture.idle();
        assertEquals(17, viewer.getBook().getActiveSheetIndex());
        assertFalse(list.isShowing());
    }

    @Test
    public void mouseClickDragShiftAndCtrlClickSelectCells() throws Exception {
        SheetView pane = view.getActiveSheetView();
        // C3 is (2, 2) and D4 is (3, 3).
        Point c3 = cell(pane, 2, 2), d4 = cell(pane, 3, 3);
        click(pane, c3.x, c3.y, 0);
        at(2, 2);
        range(2, 2, 2, 2);
        drag(pane, c3.x, c3.y, d4.x, d4.y);
        range(2, 2, 3, 3);
        Point b2 = cell(pane, 1, 1), f2 = cell(pane, 1, 5);
        // Shift-click keeps the anchor C3 and the active cell and spans to B2, giving B2:C3.
        click(pane, b2.x, b2.y, S);
        range(1, 1, 2, 2);
        at(2, 2);
        // Ctrl-click adds F2 as a second range and makes it the active cell.
        click(pane, f2.x, f2.y, C);
        assertEquals(2, sheet().getSelection().getRangeCount());
        at(1, 5);
    }

    @Test
    public void headersAndTheCornerButtonSelectWholeColumnsAndRows() throws Exception {
        ColumnHeader cols = view.getColumnHeaders()[1];
        RowHeader rows = view.getRowHeaders()[1];
        SheetView pane = view.getActiveSheetView();
        // The header click points reuse the pane's cell coordinates, so headers and pane must line
        // up.
        Point c3 = cell(pane, 2, 2), e5 = cell(pane, 4, 4), g7 = cell(pane, 6, 6), i9 = cell(pane, 8, 8);
        // The column C header selects all of column C; dragging to E gives C:E; Shift-click on G
        // extends from the anchor to C:G.
        click(cols, c3.x, 5, 0);
        range(0, 2, 65535, 2);
        drag(cols, c3.x, 5, e5.x, 5);
        range(0, 2, 65535, 4);
        click(cols, g7.x, 5, S);
        range(0, 2, 65535, 6);
        click(rows, 5, c3.y, 0);
        range(2, 0, 2, 255);
        drag(rows, 5, c3.y, 5, e5.y);
        range(2, 0, 4, 255);
        // Ctrl-click on row 9 adds a second range, which becomes the active range.
        click(rows, 5, i9.y, C);
        range(8, 0, 8, 255);
        assertEquals(2, sheet().getSelection().getRangeCount());
        // The corner button selects the whole sheet.
        click(find(view, CornerSelectButton.class), 5, 5, 0);
        range(0, 0, 65535, 255);
    }

    @Test
    public void aRowHeaderOverAMergedCellStillSelectsWholeRows() throws Exception {
        openSheet("<Table><Row><Cell ss:MergeAcross=\"3\"><Data ss:Type=\"String\">A1:D1</Data></Cell></Row><Row"
                + " ss:Index=\"3\"><Cell ss:Index=\"5\" ss:MergeDown=\"1\"><Data ss:Type=\"String\">E3:E4</Data></Cell>"
                + "</Row></Table>");
        SheetView pane = view.getActiveSheetView();
        // Clicking row 4's header widens the selection to rows 3 and 4, since E3:E4 is merged
        // across them.
        click(view.getRowHeaders()[1], 5, cell(pane, 3, 0).y, 0);
        range(2, 0, 3, 255);
        // A click on the column C header selects only column C, though the merged A1:D1 crosses
        // it.
        click(view.getColumnHeaders()[1], cell(pane, 0, 2).x, 5, 0);
        range(0, 2, 65535, 2);
        // Whole row 6, then row 3, which the merged E3:E4 crosses: the copy is refused.
        click(view.getRowHeaders()[1], 5, cell(pane, 5, 0).y, 0);
        click(view.getRowHeaders()[1], 5, cell(pane, 2, 0).y, C);
        // Queued, as the refusal shows a modal message.
        SwingUtilities.invokeLater(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, C,
                KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED)));
        JDialog refused = dialog();
        assertTrue(find(refused, JOptionPane.class) != null);
        SwingUtilities.invokeAndWait(refused::dispose);
    }

    /** The colour shown on screen at (x, 3) of the header. */
    private static Color shown(Component header, int x) throws Exception {
        // Gives the repaint time to reach the screen.
        Thread.sleep(200);
        Point p = header.getLocationOnScreen();
        return new Robot().getPixelColor(p.x + x, p.y + 3);
    }

    @Test
    public void headersShowTheSelectionAtOnceAlsoAfterAnotherOpen() throws Exception {
        ColumnHeader cols = view.getColumnHeaders()[1];
        int x = cell(view.getActiveSheetView(), 2, 2).x;
        click(cols, x, 5, 0);
        // A whole-column selection paints column C's header in the selected colour.
        assertEquals(PanePainter.selectedHeaderColor, shown(cols, x));
        keys(0, KeyEvent.VK_DOWN);
        // After Down the selection is a single cell, and C's header must go back to the normal
        // colour.
        assertEquals(PanePainter.headerColor, shown(cols, x));
        String book = ViewerFixture.resource("book.xml");
        // Opens book.xml into the same viewer; the same view object must then show the new
        // selection highlight at once.
        SwingUtilities.invokeAndWait(() -> viewer.setDocument(book));
        ViewerFixture.waitFor("reopened", () -> book.equals(viewer.getDocument()) && view.isShowing());
        keys(S, KeyEvent.VK_SPACE);
        // Shift+Space selects the active row, so the first row header must be highlighted.
        assertEquals(PanePainter.selectedHeaderColor, shown(view.getRowHeaders()[1], 3));
    }

    @Test
    public void scrollBarsAndTheWheelScroll() throws Exception {
        SheetView pane = view.getActiveSheetView();
        // Bar index 1 drives this pane: setting it to 30 moves both the top row and the visible
        // range.
        SwingUtilities.invokeAndWait(() -> view.getVerticalScrollBars()[1].setValue(30));
        assertEquals(30, pane.getTopRow());
        assertEquals(30, pane.getVisibleRange().getTopRow());
        SwingUtilities.invokeAndWait(() -> view.getHorizontalScrollBars()[1].setValue(5));
        assertEquals(5, pane.getLeftColumn());
        wheel(1, 0);
        // Each notch moves 3 rows: 30 + 3 = 33, then 33 - 6 = 27.
        assertEquals(33, pane.getTopRow());
        wheel(-2, 0);
        assertEquals(27, pane.getTopRow());
        // Shift turns the wheel sideways: column 5 + 3 = 8, and the vertical bar stays at 27.
        wheel(1, S);
        assertEquals(8, pane.getLeftColumn());
        assertEquals(27, view.getVerticalScrollBars()[1].getValue());
    }

    @Test
    public void ctrlWheelAndTheZoomComboZoomWithin10To400() throws Exception {
        ZoomComboBox combo = find(viewer.getToolBarViewer(), ZoomComboBox.class);
        JTextField field = (JTextField) combo.getEditor().getEditorComponent();
        // Each Ctrl notch changes the zoom by 0.15, and a negative rotation zooms in: -1 gives
        // 1.15, then 3 notches give 1.15 - 0.45 = 0.70.
        wheel(-1, C);
        assertEquals(1.15f, sheet().getZoom(), 0.001f);
        assertEquals("115%", field.getText());
        wheel(3, C);
        assertEquals(0.7f, sheet().getZoom(), 0.001f);
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("200%"));
        assertEquals(2f, sheet().getZoom(), 0.001f);
        // 500 is outside 10 to 400, so a warning appears, and the zoom and the field keep 200%.
        enter(field, "500");
        JDialog warning = dialog();
        assertTrue(find(warning, JOptionPane.class) != null);
        SwingUtilities.invokeAndWait(warning::dispose);
        ViewerFixture.idle();
        assertEquals(2f, sheet().getZoom(), 0.001f);
        assertEquals("200%", field.getText());
        // A number without a percent sign is accepted: 50 gives 0.5.
        enter(field, "50");
        ViewerFixture.idle();
        assertEquals(0.5f, sheet().getZoom(), 0.001f);
    }

    @Test
    public void freezePanesFreezesAtTheActiveCellAndTheBarsScrollTheFreePanes() throws Exception {
        // The active cell moves to C4, (3, 2), so freezing there fixes rows 0 to 2 and columns 0
        // to 1.
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT);
        AbstractButton freeze = freezeButton();
        SwingUtilities.invokeAndWait(freeze::doClick);
        ViewerFixture.idle();
        assertTrue(sheet().isFrozen());
        assertEquals("3,2", sheet().getFrozenRow() + "," + sheet().getFrozenColumn());
        // Pane 0 becomes active, and pane 3 shows the frozen corner A1:B3.
        assertSame(view.getSheetView(0), view.getActiveSheetView());
        assertEquals(new CellRange(0, 0, 2, 1).toString(), view.getSheetView(3).getVisibleRange().toString());
        assertEquals(3, view.getSheetView(0).getVisibleRange().getTopRow());
        // The vertical bar scrolls pane 0 to row 30 while pane 1 stays at row 0.
        SwingUtilities.invokeAndWait(() -> view.getVerticalScrollBars()[1].setValue(30));
        assertEquals(30, view.getSheetView(0).getTopRow());
        assertEquals(0, view.getSheetView(1).getTopRow());
        // A1 lies in the frozen corner, so Ctrl+Home makes pane 3 active.
        keys(C, KeyEvent.VK_HOME);
        assertSame(view.getSheetView(3), view.getActiveSheetView());
        SwingUtilities.invokeAndWait(freeze::doClick);
        ViewerFixture.idle();
        // A second click unfreezes and hides pane 0.
        assertFalse(sheet().isFrozen());
        assertFalse(view.getSheetView(0).isVisible());
    }

    /** Without gridlines, so without page break lines, the copied range's grey is painted just before the frame. */
    @Test
    public void theActiveCellKeepsItsFrameAfterACopy() throws Exception {
        openSheet("<Table><Row><Cell><Data ss:Type=\"Number\">1</Data></Cell></Row></Table><WorksheetOptions"
                + " xmlns=\"urn:schemas-microsoft-com:office:excel\"><DoNotDisplayGridlines/></WorksheetOptions>");
        // B2:C3 is selected and copied; four Downs then move the active cell to B6, outside the
        // copied range.
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        keys(S, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        keys(C, KeyEvent.VK_C);
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN);
        at(5, 1);
        assertTrue(framed());
    }

    /** In the scrolled pane the page break line is painted just before the frame. */
    @Test
    public void theActiveCellKeepsItsFrameInAFrozenPaneAfterPageDown() throws Exception {
        keys(0, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT);
        // Freezes at B2, so the Page Downs scroll the free pane past row 30.
        SwingUtilities.invokeAndWait(freezeButton()::doClick);
        keys(0, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_RIGHT);
        assertTrue(view.getActiveSheetView().getTopRow() > 30);
        assertTrue(framed());
    }

    @Test
    public void splitBarsSplitTheView() throws Exception {
        SplitBar rowsBar = view.verticalSplitControl, colsBar = view.horizontalSplitControl;
        // The drop point is 5 rows of 21 px plus 3 below pane 3's top, converted into the split
        // bar's coordinates.
        Point p = SwingUtilities.convertPoint(view, 0, view.getSheetView(3).getY() + 5 * 21 + 3, rowsBar);
        drag(rowsBar, 3, 3, 3, p.y);
        assertEquals(5, sheet().getSplitRow());
        // The drop point is 3 columns of 64 px plus 3 to the right of pane 3's left edge.
        Point q = SwingUtilities.convertPoint(view, view.getSheetView(3).getX() + 3 * 64 + 3, 0, colsBar);
        drag(colsBar, 3, 3, q.x, 3);
        assertEquals(3, sheet().getSplitColumn());
        assertTrue(sheet().isSplit());
        // Splitting both ways shows all four panes, and pane 3 is exactly the 5 split rows high.
        for (int i = 0; i < 4; i++) assertTrue(view.getSheetView(i).isVisible());
        assertEquals(5 * 21, view.getSheetView(3).getHeight());
    }
}
