/*
 * Stands in on a drawing layer for a shape that is shown through a real Swing component. Bounds,
 * hit areas and paths come from the shape's drawing rectangle, converted into layer coordinates by
 * the LayerContainer. Painting keeps the component's bounds in step with that rectangle, and it
 * draws the component by hand unless the component is currently a child of the container. A click
 * passed to activate adds the component to the container and replays the press to it. At most one
 * view is active at a time; a static field tracks it, and deactivate undoes it.
 */
package com.tf.calcview.view;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.HitResult;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.LayerTool;
import com.tf.drawing.SelectionLayer;
import com.tf.drawing.ViewHolder;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;

/**
 * EmbeddedComponents are represented by their Components. In order to ensure
 * that the component is always visible this class can be used as a proxy.<br>
 * This way when other code queries for the Bounds this class returns the area
 * where it is visible.
 */
public class EmbeddedComponentView implements ViewHolder {

	/**
	 * Shared by all instances. activate always clears the previous view first, so only one
	 * component is attached at a time.
	 */
	public static EmbeddedComponentView active = null;
	private com.tf.ccdoc.ShapeOwner owner;
	private LayerContainer model;
	private transient Rectangle bounds = new Rectangle();
	private LayerTool handler;

	public EmbeddedComponentView(com.tf.ccdoc.ShapeOwner shapeOwner, LayerContainer parent) {
		this.owner = shapeOwner;
		this.model = parent;
	}

	public void paintComponent(Graphics g) {
		Rectangle rc = model.toLayer(owner.getDrawingRect());
		int xOff = rc.x;
		int yOff = rc.y;
		g.translate(xOff, yOff);
		Color c = g.getColor();

		JComponent component = (JComponent) owner.getComponent();
		component.getBounds(bounds);

		// While the component is a child of the container, Swing paints it along with the
		// container, so drawing it here as well would paint it twice.
		boolean isDetachedFromContainer = component.getParent() != model;
		if (!bounds.equals(rc)) {
			component.setBounds(rc);
		}
		if (isDetachedFromContainer) {
			component.paint(g);
		}
		g.translate(-xOff, -yOff);
		g.setColor(c);
	}

	public GeneralPath getPath() {
		return null;
	}

	public GeneralPath getClipPath() {
		return null;
	}

	public Rectangle getBounds() {
		return model.toLayer(owner.getDrawingRect());
	}

	public boolean containsPoint(int x, int y) {
		Area a = model.getAreaOf(owner);
		return a.contains(model.toLayer(new Point(x, y)));
	}

	public DrawingObject getOwner() {
		return owner;
	}

	/**
	 * Does nothing unless the model is an AWT Container and cell copying is allowed. The event
	 * point is shifted by the component's position, so the replayed press and release land in the
	 * component's own coordinates.
	 */
	public void activate(MouseEvent e) {
		if (!(model instanceof Container)) {
			return;
		}
		if (!ActionStateUpdater.INSTANCE.canCopyCells()) {
			return;
		}
		deactivate();
		active = this;
		Container c = (Container) model;
		JComponent component = (JComponent) owner.getComponent();
		c.add(component);
		e.setSource(component);
		e.translatePoint(-component.getX(), -component.getY());
		MouseListener[] mla = component.getMouseListeners();
		for (int i = 0; i < mla.length; ++i) {
			mla[i].mousePressed(e);
			mla[i].mouseReleased(e);
		}
	}

	public static void deactivate() {
		if (active != null) {
			JComponent component = (JComponent) active.owner.getComponent();
			component.getParent().remove(component);
			active = null;
		}
	}

	public LayerTool getHandler() {
		// Created lazily by the model's tool factory on first use. hitTest and getHandleArea read
		// the field directly, so before this runs they see no handler.
		if (handler == null) {
			handler = getModel().getToolFactory().createTool(this);
		}
		return handler;
	}

	public LayerContainer getModel() {
		return model;
	}

	public SelectionLayer getChild() {
		return null;
	}

	public Area getArea() {
		return new Area(getBounds());
	}

	public void setOwner(DrawingObject owner) {
		throw new IllegalAccessError("Model can not be set");
	}

	public GeneralPath getPathFor(DrawingObject shape) {
		Rectangle rc = model.toLayer(shape.getDrawingRect());
		return new GeneralPath(rc);
	}

	public void setModel(LayerContainer model) {
		this.model = model;
	}

	public void drawHandles(Graphics g) {
		if (owner.isShowingComponent()) {
			LayerTool lt = getHandler();
			lt.draw(g);
		}

	}

	public HitResult hitTest(MouseEvent e) {
		int handle = -1;
		ViewHolder child = null;
		if (HitResult.isUnset(handle)) {
			child = this;
		}

		if (owner.isShowingComponent() && handler != null) {
			handle = handler.hitCode(e);
		}

		// no handle hit but inside the shape: report a body hit
		if (!HitResult.isHandleHit(handle) 
				&& containsPoint(e.getX(), e.getY())) {
			handle = 17;
		}
		return new HitResult(this, handle, e);
	}

	public void refresh() {
	}

	public Area getHandleArea() {
		Area area = null;
		if (handler != null) {
			area = handler.getArea();
		}
		return area;
	}

}
