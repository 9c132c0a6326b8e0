package com.tf.drawing;

import com.tf.drawing.handler.ShapeHandler;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Stand-in for the maker's drawing object: a shape with type, cell anchor, bounds, text, picture and attributes. */
public class DrawingObject {

    public static final ComponentKey HIDDEN = new ComponentKey("Drawing", "hidden");
    public static final ComponentKey TEXT = new ComponentKey("Drawing", "text");

    /** Fill of a shape; a null colour means no fill. */
    public static class Fill {
        private Color color;

        public Color getColor(DrawingObject shape) {
            return color;
        }
    }

    /** Line and fill settings and rotation of a shape. */
    public static class Attributes {
        private final Fill fill = new Fill();
        private Color lineColor = Color.BLACK;
        private float lineWidth = 1f;
        private double rotation;

        public Fill getFill() {
            return fill;
        }

        public Color getLineColor() {
            return lineColor;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public double getRotation() {
            return rotation;
        }

        public void setFillColor(Color c) {
            fill.color = c;
        }

        public void setLineColor(Color c) {
            lineColor = c;
        }

        public void setLineWidth(float w) {
            lineWidth = w;
        }

        /** Degrees clockwise. */
        public void setRotation(double degrees) {
            rotation = degrees;
        }
    }

    private int shapeType;
    private ShapeAnchor anchor;
    private final Rectangle bounds = new Rectangle();
    private final Attributes attributes = new Attributes();
    private final MarginSettings margins = new MarginSettings();
    private String text;
    private Object textData;
    private PictureFormat pictureFormat;
    private ShapeContainer container;
    private boolean locked = true;
    private ShapeHandler handler;
    private final Map<Object, Object> values = new HashMap<Object, Object>();
    private final Set<AbstractLayer> layers = Collections.newSetFromMap(new WeakHashMap<AbstractLayer, Boolean>());

    public DrawingObject() {
    }

    public DrawingObject(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getShapeType() {
        return shapeType;
    }

    public ShapeAnchor getAnchor() {
        return anchor;
    }

    public void setAnchor(ShapeAnchor anchor) {
        this.anchor = anchor;
    }

    /** The anchor data of the shape. */
    public Object getData() {
        return anchor;
    }

    public ShapeProperty getShapeProperty() {
        return anchor;
    }

    /** Bounds in sheet pixels at 100% zoom, as the reader or a move set them. */
    public Rectangle getDrawingRect() {
        return new Rectangle(bounds);
    }

    public void setBounds(Rectangle r) {
        bounds.setBounds(r);
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public MarginSettings getMargins() {
        return margins;
    }

    public String getText() {
        return text;
    }

    /** The plain text body, or null without text. */
    public Object getTextBody() {
        return text;
    }

    /** The model's rich text data (ShapeTextData) if set. */
    public Object getTextData() {
        return textData;
    }

    public void setTextData(Object data) {
        this.textData = data;
        fire(TEXT);
    }

    public Object getTextObject() {
        return textData != null ? textData : text;
    }

    public PictureFormat getPictureFormat() {
        return pictureFormat;
    }

    public void setPictureFormat(PictureFormat format) {
        this.pictureFormat = format;
    }

    /** Sets the picture from encoded image bytes (PNG, JPEG, GIF, BMP). */
    public void setPicture(byte[] imageBytes) {
        PictureFormat p = new PictureFormat();
        p.setImageData(imageBytes);
        this.pictureFormat = p;
    }

    public ShapeContainer getContainer() {
        return container;
    }

    public ShapeContainer getParent() {
        return container;
    }

    public boolean hasParent() {
        return container instanceof ShapeGroup;
    }

    public boolean isGrouped() {
        return hasParent();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isHidden() {
        return Boolean.TRUE.equals(values.get(HIDDEN));
    }

    public boolean isVisible() {
        return !isHidden();
    }

    public Object getAttribute(Object key) {
        return values.get(key);
    }

    public void setAttribute(Object key, Object value) {
        values.put(key, value);
        if (key instanceof ComponentKey) {
            fire((ComponentKey) key);
        }
    }

    public void putComponent(ComponentKey key, Object component) {
        values.put(key, component);
    }

    public Object getComponent(ComponentKey key) {
        return values.get(key);
    }

    /** The handler set for this shape, or null. */
    public ShapeHandler getHandler() {
        return handler;
    }

    void addLayer(AbstractLayer layer) {
        layers.add(layer);
    }

    void removeLayer(AbstractLayer layer) {
        layers.remove(layer);
    }

    private void fire(ComponentKey key) {
        LayerEvent e = new LayerEvent(this, key);
        for (AbstractLayer l : new ArrayList<AbstractLayer>(layers)) {
            l.handleEvent(e);
        }
    }
}
