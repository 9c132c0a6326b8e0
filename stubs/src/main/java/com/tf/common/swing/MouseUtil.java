package com.tf.common.swing;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Stand-in for the maker's mouse helpers. */
public class MouseUtil {

    public static boolean isPopupClick(MouseEvent e) {
        return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
    }
}
