package com.tf.calcview.ui;

import com.tf.common.control.TFUIManager;

/**
 * Installs the viewer's Swing defaults before the first book view is made; later calls do nothing.
 */
public class CalcUIDefaults {

    public static void install() {
        TFUIManager.initialize();
    }
}
