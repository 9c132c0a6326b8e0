/*
 * Loads images through GuiUtil with the given class or object as anchor. The viewer icon is cached
 * after its first load, so later getIcon calls reuse it.
 */
package com.tf.calcview.ui;

import com.tf.calcview.CalcViewerMain;
import com.tf.common.util.GuiUtil;

import java.awt.Image;

public class IconLoader {

    private static Image icon = null;

    /**
     * 
     * 이미지 파일을 읽는다.
     */
    public static Image loadImage(String aResource, Object aInstance) {
        return GuiUtil.loadImage(aInstance, aResource);
    }

    public static Image getIcon() {
        if (icon == null) {
            icon = loadImage("com/tf/calcview/images/calc_CalcViewerIcon.gif",
                    CalcViewerMain.class);
        }

        return icon;
    }
}
