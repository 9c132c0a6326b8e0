/*
 * Chooses the mouse cursor for a drawing layer from a hit test on the shape under the pointer.
 * While a draw-shape handler is active, the cursor is locked to a crosshair; switching to a select
 * handler unlocks it. Otherwise the hit type picks a resize cursor turned to match the shape's
 * rotation, a custom rotate, select or adjust cursor, a crosshair, or a text cursor, and the
 * default cursor when nothing is hit.
 */
package com.tf.calcview.view;

import com.tf.calcview.util.CalcViewUtil;
import com.tf.common.awt.ResourceLoader;
import com.tf.drawing.DrawingEditPane;
import com.tf.drawing.HitResult;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.handler.CursorHandler;
import com.tf.drawing.handler.DrawShapeHandler;
import com.tf.drawing.handler.HandlerEvent;
import com.tf.drawing.handler.SelectShapeHandler;
import com.tf.drawing.handler.ShapeHandler;
import com.tf.drawing.util.AngleUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

public class ShapeCursorManager implements CursorHandler {

	private static final Image selectImage;
	private static final Image adjustImage;
	private static final Image rotateImage;
	public static final Cursor selectCursor;
	public static final Cursor adjustCursor;
	public static final Cursor rotateCursor;

	static{
		// Images and cursors are built once when the class loads and shared by every instance; the
		// points are the hotspots inside each image.
		selectImage = ResourceLoader.loadImage("/com/tf/drawing/images/selectCursor.gif", ShapeHandler.class);
		adjustImage = ResourceLoader.loadImage("/com/tf/drawing/images/adjustCursor.gif", ShapeHandler.class);
		rotateImage = ResourceLoader.loadImage("/com/tf/drawing/images/rotateCursor.gif", ShapeHandler.class);

		selectCursor = Toolkit.getDefaultToolkit().createCustomCursor(selectImage, new Point(15, 13), "SelectCursor"); //$NON-NLS-1$
		adjustCursor = Toolkit.getDefaultToolkit().createCustomCursor(adjustImage, new Point(12, 10), "AdjustCursor"); //$NON-NLS-1$
		rotateCursor = Toolkit.getDefaultToolkit().createCustomCursor(rotateImage, new Point(15, 16), "RotateCursor"); //$NON-NLS-1$

	}

	protected DrawingEditPane view;

	protected boolean cursorLocked;

	/**
	 * Resize cursors run clockwise from north, so each 45-degree step moves one entry round the
	 * compass.
	 */
	protected int[] cursorDirections = {
			Cursor.N_RESIZE_CURSOR,
			Cursor.NE_RESIZE_CURSOR,
			Cursor.E_RESIZE_CURSOR,
			Cursor.SE_RESIZE_CURSOR,
			Cursor.S_RESIZE_CURSOR,
			Cursor.SW_RESIZE_CURSOR,
			Cursor.W_RESIZE_CURSOR,
			Cursor.NW_RESIZE_CURSOR};

	public ShapeCursorManager(DrawingEditPane chartEditPane) {
		this.view = chartEditPane;
	}

	public void onHandleDragged(HandlerEvent handle) {}
	public void onHandlePressed(HandlerEvent handle) {}
	public void onHandleReleased(HandlerEvent handle) {}
	/**
	 * Other handler types leave the lock as it was.
	 */
	public void onHandleChanged(HandlerEvent handle) {
		if (handle.getHandler() instanceof DrawShapeHandler) {
			this.cursorLocked = true;
		} else if (handle.getHandler() instanceof SelectShapeHandler){
			this.cursorLocked = false;
		}
	}

	public void updateCursor(MouseEvent me) {
		Component target = me.getComponent();
		// The event component is cast to a LayerContainer, so this manager works only for
		// components that are one.
		LayerContainer container = (LayerContainer)target;

		if (this.cursorLocked) {
			target.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			return;
		}

		HitResult result = container.hitTest(me);

		// -1 means nothing was hit
		if (result == null || result.getType() == -1) {
			target.setCursor(Cursor.getDefaultCursor());
			return;
		}

		Cursor cursor = null;
		int type = result.getType();
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			// compute offset angle by 45(=360/8).
			int offset = (int)(AngleUtil.normalize(result.getShape().getAttributes().getRotation(), 0.0, 360.0) + 22.5) / 45;
			// Hit types 0 to 7 are read as handle directions in the array's order and turned by
			// the rotation in 45-degree steps: a rotation of 100 gives (int)122.5 / 45 = 2, so
			// type 0 maps to E_RESIZE_CURSOR and type 7 wraps to index 1.
			int index = (type + offset) % this.cursorDirections.length;
			cursor = Cursor.getPredefinedCursor(this.cursorDirections[index]);
			break;
		case 8:
			cursor = rotateCursor;
			break;
		case 9:
			cursor = selectCursor;
			break;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			cursor = adjustCursor;
			break;
		case 15:
		case 16:
			cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			break;
		case 17:
			cursor = selectCursor;
			break;
		case 18: 
			// With Shift or the secondary modifier held, the select cursor is shown instead of the
			// text cursor.
			if(me.isShiftDown()){
				cursor = selectCursor;
			}else if(CalcViewUtil.isSecondaryModifierDown(me)){
				cursor = selectCursor;
			}else{
				cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
			}
			break;
		}
		// Hit types with no case leave the component's current cursor unchanged.
		if (cursor != null) {
			target.setCursor(cursor);
		}
	}

}
