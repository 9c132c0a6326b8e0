package com.tf.calcview.view;

import com.tf.calcview.control.CalcScrollBar;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Keeps the four scroll bars of a BookView and its panes in step. Bar kind 0 scrolls the columns
 * of the left panes, 1 those of the right panes, 2 the rows of the lower panes and 3 those of the
 * upper panes.
 */
public class ScrollBarSynchronizer implements AdjustmentListener {
    /** The pane each bar kind follows. */
    private static final int[] PANE_OF_KIND = {3, 1, 2, 3};

    private final BookView view;
    private final CalcScrollBar[] bars = new CalcScrollBar[4];
    private boolean updating;

    public ScrollBarSynchronizer(BookView view, CalcScrollBar[] verticalBars, CalcScrollBar[] horizontalBars) {
        this.view = view;
        for (int i = 0; i < verticalBars.length; i++) {
            register(verticalBars[i]);
        }
        for (int i = 0; i < horizontalBars.length; i++) {
            register(horizontalBars[i]);
        }
    }

    private void register(CalcScrollBar bar) {
        bars[bar.getKind()] = bar;
        bar.addAdjustmentListener(this);
    }

    public CalcScrollBar getScrollBar(int kind) {
        return bars[kind];
    }

    /** The pane a bar follows; under frozen rows (columns) the main bars follow the panes below (right). */
    private SheetView paneOf(int kind) {
        DocumentContext sheet = view.getActiveSheet();
        if (kind == 3 && sheet.hasFrozenRows() || kind == 0 && sheet.hasFrozenColumns()) {
            return view.getSheetView(kind == 3 ? 2 : 1);
        }
        return view.getSheetView(PANE_OF_KIND[kind]);
    }

    /** True while the bars are being set from the panes. */
    public boolean isLocked() {
        return updating;
    }

    /** True while a bar's thumb is being dragged. */
    public boolean isBusy() {
        for (int i = 0; i < bars.length; i++) {
            if (bars[i].getValueIsAdjusting()) {
                return true;
            }
        }
        return false;
    }

    /** Sets every bar from the scroll position and the visible range of its pane. */
    public void updateScrollBars() {
        if (view.getBook2() == null) {
            return;
        }
        DocumentContext sheet = view.getActiveSheet();
        updating = true;
        try {
            for (int kind = 0; kind < 4; kind++) {
                SheetView pane = paneOf(kind);
                CellRange range = pane.getVisibleRange();
                boolean columns = kind < 2;
                int value = columns ? pane.getLeftColumn() : pane.getTopRow();
                int extent = Math.max(1, columns ? range.getColumnCount() : range.getRowCount());
                int limit = columns ? 256 : 65536;
                int last = (columns ? sheet.getLastColumn() : sheet.getLastRow()) + 1;
                int max = Math.min(limit, Math.max(value, last) + extent);
                bars[kind].setValues(value, extent, 0, Math.max(max, value + extent));
                bars[kind].setBlockIncrement(extent);
            }
        } finally {
            updating = false;
        }
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (updating || view.getBook2() == null) {
            return;
        }
        int kind = ((CalcScrollBar) e.getAdjustable()).getKind();
        SheetView pane = paneOf(kind);
        if (kind < 2) {
            pane.setLeftColumn(e.getValue());
        } else {
            pane.setTopRow(e.getValue());
        }
    }
}
