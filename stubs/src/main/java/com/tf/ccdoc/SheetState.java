package com.tf.ccdoc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's com.tf.ccdoc.SheetState: a sheet's protection (protected flag, the
 * actions still allowed as bits), book, sheet and window protection, and auto filter areas.
 */
public class SheetState {
    private boolean protectedSheet, pasteEnabled = true, bookFeature, sheetFeature, viewFeature;
    private int allowed;
    private short filterMode;
    private final List<CellRange> filterAreas = new ArrayList<CellRange>();

    public boolean isProtected() { return protectedSheet; }
    public boolean isLocked() { return protectedSheet; }
    public void setProtected(boolean b) { protectedSheet = b; }

    /** True when the sheet is not protected or the action's bit is allowed. */
    public boolean isAllowed(int action) { return !protectedSheet || (allowed & (1 << action)) != 0; }
    public void setAllowed(int action, boolean b) { allowed = b ? allowed | 1 << action : allowed & ~(1 << action); }
    public boolean isPasteEnabled() { return pasteEnabled; }
    public void setPasteEnabled(boolean b) { pasteEnabled = b; }

    /** Book structure protected. */
    public boolean isBookFeatureEnabled() { return bookFeature; }
    public void setBookFeatureEnabled(boolean b) { bookFeature = b; }

    /** Sheet contents protected. */
    public boolean isSheetFeatureEnabled() { return sheetFeature; }
    public void setSheetFeatureEnabled(boolean b) { sheetFeature = b; }

    /** Window protected. */
    public boolean isViewFeatureEnabled() { return viewFeature; }
    public void setViewFeatureEnabled(boolean b) { viewFeature = b; }

    public short getFilterMode() { return filterMode; }
    public void setFilterMode(short m) { filterMode = m; }
    public SheetState getFilterAreas() { return this; }
    public void addFilterArea(CellRange r) { filterAreas.add(r); }

    /** The header cell of the filter area holding (row, col), or an empty position. */
    public CellPosition find(int row, int col) {
        for (CellRange r : filterAreas) {
            if (r.contains(row, col)) return new CellPosition(r.getFirstRow(), col);
        }
        return new CellPosition();
    }
}
