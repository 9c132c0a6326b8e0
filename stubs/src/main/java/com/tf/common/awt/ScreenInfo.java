package com.tf.common.awt;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** Stand-in for the maker's screen information (96 dpi and 1024x768 when there is no screen). */
public class ScreenInfo {

    public static int getDpi() {
        if (GraphicsEnvironment.isHeadless()) return 96;
        try {
            return Toolkit.getDefaultToolkit().getScreenResolution();
        } catch (RuntimeException e) {
            return 96;
        }
    }

    public static Dimension getScreenSize() {
        if (GraphicsEnvironment.isHeadless()) return new Dimension(1024, 768);
        return Toolkit.getDefaultToolkit().getScreenSize();
    }
}
