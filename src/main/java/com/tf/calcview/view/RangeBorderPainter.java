/*
 * Paints a sheet view's selection outline in XOR mode. paintRange fills the selection area held by
 * PanePainter after cutting out the active cell's rectangle. For a single range it first fills the
 * outer area and then the inner area inset by one pixel. Because the second XOR fill cancels the
 * first, only a frame remains. Stroke and paint mode are restored at the end.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.RangeSelection;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Area;

/**
 * 선택 영역의 테두리를 XOR 모드로 그린다.
 */

public class RangeBorderPainter extends PanePainter {

  private Rectangle bounds = new Rectangle(0, 0, 0, 0);

  public RangeBorderPainter(SheetView sv) {
    super(sv);
  }

  public void onActivate() {
  }

  public void onDeactivate() {
  }

  protected void paintRange(Graphics2D g) {
    final Stroke oldStroke = g.getStroke();

    DocumentContext doc = getSheetView().getSheet();
    RangeSelection sel = doc.getSelection();

    CellRange anchor = doc.getCellRange(sel.getActiveRow(), sel.getActiveColumn());
    CellRange[] ranges = sel.getRanges();

    if (ranges.length == 1) {
      final Rectangle bb = selectionArea.getBounds();
      // Grown by 2 pixels on each side: a selection at (10,10) sized 50x20 gives (8,8) sized
      // 54x24. Multi-range selections reset it to empty.
      bounds.setBounds(bb.x - 2, bb.y - 2, bb.width + 4, bb.height + 4);
      g.setColor(Color.black);
      g.setXORMode(Color.white);
      // The same clip set anew: the XRender pipeline clips XOR drawing with the clip it last saw
      // in XOR mode, stale once the copied range or a page break line is drawn first.
      g.setClip(g.getClip());

      Area area = getOuterArea();
      
      if (area != null){
        g.fill(area);
    
        Area area2 = getInnerArea();
        
        // x and y move in by one while width and height shrink by one, so only the top and left
        // edges are inset before the interior is XORed back.
        if (area2 != null) {
          Rectangle r = area2.getBounds();
          r.x++;
          r.y++;
          r.width--;
          r.height--;
          
          g.fillRect(r.x, r.y, r.width, r.height);
        }
      }
      
      g.setPaintMode();
    } else {
      bounds.setBounds(0, 0, 0, 0);
    }

    boolean isActiveSheetView = getSheetView().getHostView().getActiveSheetView() == getSheetView();

    // The fill is skipped only when the selection is hidden on the active sheet view.
    if (!sel.isHidden() || !isActiveSheetView) {
      boolean aSelBoundEnabled = doc.isSelectionVisible();

      if (isActiveSheetView || aSelBoundEnabled) {
        // 활성 셀의 영역은 채우기에서 제외한다.
        
        int x, y, w, h;
        
        CellRange screenRange = getSheetView().getVisibleRange();

        float zoom = doc.getZoom();
        
        x = PositionUtil.getX(screenRange.getFirstColumn(), anchor.getFirstColumn(), 0, doc,
            zoom);
        y = PositionUtil.getY(screenRange.getFirstRow(), anchor.getFirstRow(), 0, doc,
            zoom);
        
        // An anchor that starts left of the visible columns is clamped to x = 0, with w measured
        // to its right edge. Otherwise w is x plus the anchor's column widths. Either way w and h
        // are right and bottom coordinates, not sizes.
        if (x < 0) {
          x = 0;
          w = PositionUtil.getX(screenRange.getFirstColumn(), anchor.getLastColumn() + 1, 0,
              doc, zoom);
        } else {
          w = x + getSheetView().getSheet().getColumnsWidth(anchor.getFirstColumn(), anchor.getLastColumn() + 1);
        }
        
        if (y < 0) {
          y = 0;
          h = PositionUtil.getY(screenRange.getFirstRow(), anchor.getLastRow() + 1, 0,
              doc, zoom);
        } else {
          h = y + getSheetView().getSheet().getRowsHeight(anchor.getFirstRow(), anchor.getLastRow() + 1);
        }
        
        Rectangle cellRect = new Rectangle(x, y, w - x, h - y);
  
        // With several ranges the active cell gets its own outline, inset 2 pixels, because it is
        // cut out of the fill next.
        if (ranges.length > 1) {
          g.drawRect(cellRect.x + 2, cellRect.y + 2, cellRect.width - 6, cellRect.height - 6);
        }
        
        selectionArea.subtract(new Area(cellRect));
      }
  
      g.setColor(Color.black);
      g.setXORMode(Color.white);
      g.fill(selectionArea);
    }

    g.setStroke(oldStroke);
    g.setPaintMode();
  }

}
