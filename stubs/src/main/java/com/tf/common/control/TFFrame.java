package com.tf.common.control;

import com.tf.common.manager.DocumentContainer;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/** Stand-in for the maker's application frame: a frame holding a document hands its close box to terminate(). */
public class TFFrame extends JFrame {
    @Override
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING && this instanceof DocumentContainer) {
            ((DocumentContainer) this).terminate();
        }
    }
}
