/*
 * Over the area PanePainter gathers, lays one fill in the sheet's selection color and composite;
 * activating or deactivating it needs no setup.
 */
package com.tf.calcview.view;

import java.awt.Composite;
import java.awt.Graphics2D;

/**
 * Tints the selected ranges instead of outlining them.
 */
public class RangeSelectionPainter extends PanePainter {

    public RangeSelectionPainter(SheetView sv) {
        super(sv);
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    protected void paintRange(Graphics2D g) {
        // The old composite is saved and restored, so later painting on the same Graphics is not
        // drawn through the selection composite.
        Composite old = g.getComposite();
        g.setComposite(SheetView.selectionComposite);
        g.setColor(SheetView.selectionColor);
        g.fill(selectionArea);
        g.setComposite(old);
    }
}
