package com.tf.drawing.handler;

import java.awt.event.MouseEvent;

/** Stand-in for the maker's cursor handler: follows shape handlers and sets the mouse cursor. */
public interface CursorHandler {

    void onHandlePressed(HandlerEvent e);

    void onHandleDragged(HandlerEvent e);

    void onHandleReleased(HandlerEvent e);

    void onHandleChanged(HandlerEvent e);

    void updateCursor(MouseEvent e);
}
