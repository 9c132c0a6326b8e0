package com.tf.drawing.handler;

import java.awt.event.MouseEvent;

/** Stand-in for the maker's handler event: a shape handler's state changed on a mouse event. */
public class HandlerEvent {

    private final ShapeHandler handler;
    private final MouseEvent event;

    public HandlerEvent(ShapeHandler handler, MouseEvent event) {
        this.handler = handler;
        this.event = event;
    }

    public ShapeHandler getHandler() {
        return handler;
    }

    public MouseEvent getEvent() {
        return event;
    }
}
