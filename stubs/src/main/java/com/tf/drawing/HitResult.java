package com.tf.drawing;

import java.awt.Component;
import java.awt.event.MouseEvent;

/** Stand-in for the maker's hit result: which view a mouse event hit and where (-1 nothing, 0-7 handles, 17 body, 18 text). */
public class HitResult implements Cloneable {

    public static final int NONE = -1;
    public static final int BODY = 17;
    public static final int TEXT = 18;

    private final ViewHolder view;
    private final int type;
    private MouseEvent event;

    public HitResult(ViewHolder view, int type, MouseEvent event) {
        this.view = view;
        this.type = type;
        this.event = event;
    }

    public static boolean isUnset(int type) {
        return type == NONE;
    }

    public static boolean isHandleHit(int type) {
        return type >= 0 && type < BODY;
    }

    public int getType() {
        return type;
    }

    public ViewHolder getView() {
        return view;
    }

    public DrawingObject getShape() {
        return view == null ? null : view.getShape();
    }

    public boolean isHit() {
        return view != null && type != NONE;
    }

    public boolean isEmpty() {
        return view == null;
    }

    /** True when the event lies inside its component (the sheet). */
    public boolean isInsideSheet() {
        if (event == null) {
            return false;
        }
        Component c = event.getComponent();
        return c == null || c.contains(event.getPoint());
    }

    public void setEvent(MouseEvent event) {
        this.event = event;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
