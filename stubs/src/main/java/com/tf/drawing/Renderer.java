package com.tf.drawing;

import com.tf.drawing.util.ShapeTypes;
import com.tf.xcom.cctext.TextRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

/** Stand-in for the maker's shape renderer, not rebuilt: a plain one paints a shape's fill, outline, picture and text. */
public class Renderer {

    protected final AbstractLayer layer;

    public Renderer(AbstractLayer layer) {
        this.layer = layer;
    }

    public boolean isClipped() {
        return false;
    }

    public void render(Graphics2D g) {
        paintLayer(g, layer);
    }

    /** Paints the layer's shape; the text only when no sub layer paints it. */
    public void paintLayer(Graphics2D g, AbstractLayer l) {
        paintShape(g, l.getDrawingObject(), l.getLayerBounds(), l.getSubLayer() == null);
    }

    public static void paintShape(Graphics2D g, DrawingObject o, Rectangle r, boolean withText) {
        if (o == null || r == null || o.isHidden()) {
            return;
        }
        AffineTransform at = g.getTransform();
        Stroke stroke = g.getStroke();
        Color color = g.getColor();
        DrawingObject.Attributes a = o.getAttributes();
        if (a.getRotation() != 0) {
            g.rotate(Math.toRadians(a.getRotation()), r.getCenterX(), r.getCenterY());
        }
        Shape outline = outline(o.getShapeType(), r);
        Color fill = a.getFill().getColor(o);
        if (fill != null && o.getShapeType() != ShapeTypes.LINE) {
            g.setColor(fill);
            g.fill(outline);
        }
        PictureFormat pf = o.getPictureFormat();
        BufferedImage img = pf == null ? null : pf.getImage();
        if (img != null) {
            g.drawImage(img, r.x, r.y, r.width, r.height, null);
        }
        if (a.getLineColor() != null && a.getLineWidth() > 0) {
            g.setColor(a.getLineColor());
            g.setStroke(new BasicStroke(a.getLineWidth()));
            g.draw(outline);
        }
        String text = o.getText();
        if (withText && text != null && text.length() > 0) {
            Insets in = o.getMargins().getInsets();
            Rectangle t = new Rectangle(r.x + in.left, r.y + in.top, r.width - in.left - in.right,
                    r.height - in.top - in.bottom);
            TextRenderer.drawWrapped(g, text, new Font(Font.SANS_SERIF, Font.PLAIN, 11), Color.BLACK, t);
        }
        g.setColor(color);
        g.setStroke(stroke);
        g.setTransform(at);
    }

    private static Shape outline(int type, Rectangle r) {
        switch (type) {
        case ShapeTypes.ELLIPSE:
            return new Ellipse2D.Double(r.x, r.y, r.width, r.height);
        case ShapeTypes.ROUND_RECTANGLE:
            double arc = Math.min(r.width, r.height) / 3.0;
            return new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, arc, arc);
        case ShapeTypes.LINE:
            return new Line2D.Double(r.x, r.y, r.x + r.width, r.y + r.height);
        default:
            return r;
        }
    }
}
