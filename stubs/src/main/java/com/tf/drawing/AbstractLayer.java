package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's abstract layer: the view of one shape inside a layer container. */
public abstract class AbstractLayer implements ViewHolder {

    protected DrawingObject shape;
    protected DrawingContext context;
    protected LayerContainer container;
    protected DrawingEditPane drawingContext;
    protected boolean clipEnabled;
    protected boolean clipToPane;
    private SelectionLayer subLayer;
    private final List<SelectionLayer> children = new ArrayList<SelectionLayer>();
    private LayerTool tool;

    protected AbstractLayer(DrawingObject shape, LayerContainer container) {
        this.shape = shape;
        this.context = shape instanceof DrawingContext ? (DrawingContext) shape : null;
        this.container = container;
        this.drawingContext = new DrawingEditPane(container);
        if (shape != null) {
            shape.addLayer(this);
        }
    }

    public DrawingObject getDrawingObject() {
        return shape;
    }

    public DrawingObject getObject() {
        return shape;
    }

    public DrawingObject getOwner() {
        return shape;
    }

    public LayerContainer getContainer() {
        return container;
    }

    public LayerContainer getModel() {
        return container;
    }

    public LayerContainer getViewContext() {
        return container;
    }

    /** The shape's bounds on the container, or its own rectangle without a container. */
    public Rectangle getLayerBounds() {
        return container == null ? shape.getDrawingRect() : container.getBoundsOf(shape);
    }

    public Rectangle getBounds() {
        return getLayerBounds();
    }

    public Rectangle getRectangle() {
        return getLayerBounds();
    }

    public Rectangle getInsetBounds() {
        return getLayerBounds();
    }

    public Rectangle getClipRect() {
        return getInsetBounds();
    }

    public SelectionLayer getSubLayer() {
        return subLayer;
    }

    public void setSubLayer(SelectionLayer layer) {
        this.subLayer = layer;
    }

    public SelectionLayer getChild() {
        return subLayer;
    }

    public void addChild(SelectionLayer layer) {
        children.add(layer);
    }

    public void setTool(LayerTool tool) {
        this.tool = tool;
    }

    public void updateLayout() {
    }

    public Renderer getRenderer() {
        return new Renderer(this);
    }

    public Renderer getPainter() {
        return getRenderer();
    }

    public void handleEvent(LayerEvent event) {
        if (event.getKey() == DrawingObject.HIDDEN && shape.isHidden()) {
            tool = null;
        }
    }

    public boolean isDisplayable() {
        return !shape.isHidden();
    }

    public void paint(Graphics g) {
        if (isDisplayable()) {
            drawLayer(g);
        }
    }

    public void drawLayer(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        paintContent(g2);
        if (subLayer != null) {
            subLayer.paint(g2);
        }
        for (SelectionLayer l : children) {
            l.paint(g2);
        }
    }

    protected void paintContent(Graphics2D g2) {
        getRenderer().render(g2);
    }

    public void paintOverlay(Graphics g) {
        if (tool != null) {
            tool.draw(g);
        }
    }

    /** Handle hit (when the tool is shown), else text or body hit inside the bounds, else none. */
    public HitResult hitTest(MouseEvent e) {
        int type = HitResult.NONE;
        if (tool != null) {
            type = tool.hitCode(e);
        }
        if (HitResult.isUnset(type) && isDisplayable() && getLayerBounds().contains(e.getPoint())) {
            type = subLayer != null && subLayer.contains(e.getPoint()) ? HitResult.TEXT : HitResult.BODY;
        }
        return new HitResult(this, type, e);
    }

    public void dispose() {
        if (shape != null) {
            shape.removeLayer(this);
        }
        children.clear();
        subLayer = null;
        tool = null;
    }
}
