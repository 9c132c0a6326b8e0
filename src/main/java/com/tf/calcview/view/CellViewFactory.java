/*
 * Builds view objects for a sheet's drawing nodes and wraps views in layer tools. createView first
 * finds the layer a node belongs in: the root container for a top-level node, or the view already
 * registered for its parent group. It then picks the view by node kind. Chart-bearing shape owners
 * get embedded component views, pictures get picture views with the viewport font context, groups
 * get group views, other drawing contexts go through createShapeView, and anything else yields
 * null.
 */
package com.tf.calcview.view;

import com.tf.ccdoc.ShapeOwner;
import com.tf.chartview.ChartViewBase;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.GroupView;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.LayerTool;
import com.tf.drawing.PictureView;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeInfo;
import com.tf.drawing.ViewFactory;
import com.tf.drawing.ViewHolder;
import com.tf.drawing.util.ShapeTypeUtil;

public class CellViewFactory implements ViewFactory {

  /** root of this layer hierarchy */
  protected LayerContainer rootView;
  
  /** the sheetview holding this render container i.e. cell view */
  protected SheetView sheetView;

  public CellViewFactory(LayerContainer rootView, SheetView sheetView) {
    this.rootView = rootView;
    this.sheetView = sheetView;
  }

  public ViewHolder createView(DrawingObject node) {
    
    LayerContainer parentLayer = findParentView(node);

    ViewHolder view = null;

    // A ShapeOwner is also a DrawingContext, since it is passed to createShapeView, so this test
    // must come first or chart owners would never reach EmbeddedComponentView.
    if (node instanceof ShapeOwner){
      ShapeOwner owner = (ShapeOwner) node;
      if (owner.getEmbeddedObject() instanceof ChartViewBase){
        view = new EmbeddedComponentView(owner, parentLayer);
      } else {
        view = createShapeView(owner, parentLayer, sheetView);
      }
    } else if (node instanceof DrawingContext) {
      DrawingContext c = (DrawingContext) node;
      if (ShapeTypeUtil.isPicture(c.getShapeType())) {
        // picture view
        view = new PictureView(c, parentLayer);
        ((PictureView) view).setFontContext(SheetViewport.FONT_CONTEXT);
      } else {
        view = createShapeView(c, parentLayer, sheetView);
      }
    } else if (node instanceof ShapeGroup) {
      ShapeGroup n = (ShapeGroup) node;
      view = new GroupView(n, parentLayer);
    } else {
      view = null;
    }
    
    return view;
  }

  /**
   * Overridable hook for non-picture shapes, reached from both the owner branch and the plain
   * context branch.
   */
  protected ActiveCellLayer createShapeView(
          DrawingContext c, LayerContainer parentLayer, SheetView sheetView) {
    return new ActiveCellLayer(c, parentLayer, sheetView);
  }
  
  /**
   * Returns the layer container in which the specified node is placed.
   * 
   * @param  node  the node to be searched
   * @return       the view of the node's parent group, or the root view for a top-level node
   */
  private LayerContainer findParentView(DrawingObject node) {
  
    LayerContainer parentLayer = null;
    
    if (node.hasParent()){
      ShapeContainer parent = node.getParent();
      
      if (parent instanceof ShapeGroup) {
        // The parent group's view must already be registered under rootView, so a group needs its
        // view before its children do. A parent that is not a ShapeGroup throws.
        parentLayer = (LayerContainer) rootView.findView((ShapeGroup)parent);
      } else {
        throw new IllegalStateException("Wrong parent");
      }
    } else {
      parentLayer = rootView;
    }
    
    return parentLayer;
  }

  public ShapeInfo createShapeInfo(DrawingObject node) {
    return ShapeInfo.of(node.getShapeType());
  }

public LayerTool createWrapper(ViewHolder view) {
    return new LayerTool(view);
}
  
}
