package com.tf.drawing.handler;

/** Stand-in for the maker's handler event: a shape handler's state changed on a mouse event. */
public interface HandlerEvent {
    ShapeHandler getHandler();
}
