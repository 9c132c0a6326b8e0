package com.tf.ccdoc;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's com.tf.ccdoc.SheetState: a sheet's protection and auto filter areas. */
public class SheetState {
    private boolean protectedSheet, pasteEnabled = true, bookFeature, sheetFeature, viewFeature;
    private int allowed;
    private short filterMode;
    private final List<CellRange> filterAreas = new ArrayList<CellRange>();

    public boolean isProtected() { return protectedSheet; }

    /** Protected with no cell selectable. */
    public boolean isLocked() { return protectedSheet && !sheetFeature; }

    /** Protects the contents: only unlocked cells are selectable. */
    public void setProtected(boolean b) { protectedSheet = sheetFeature = b; }

    /** True when the sheet is not protected or the action's permission bits are allowed. */
    public boolean isAllowed(int action) { return !protectedSheet || (allowed & action) != 0; }
    public boolean isPasteEnabled() { return pasteEnabled; }

    /** Book structure protected. */
    public boolean isBookFeatureEnabled() { return bookFeature; }

    /** Sheet contents protected. */
    public boolean isSheetFeatureEnabled() { return sheetFeature; }

    /** Window protected. */
    public boolean isViewFeatureEnabled() { return viewFeature; }

    public void setFilterMode(short m) { filterMode = m; }
    public SheetState getFilterAreas() { return this; }

    /** The header cell of the filter area holding (row, col), or an empty position. */
    public CellPosition find(int row, int col) {
        for (CellRange r : filterAreas) {
            if (r.contains(row, col)) return new CellPosition(r.getFirstRow(), col);
        }
        return new CellPosition();
    }
}
