/*
 * Holds the viewer's display name, resolved once at class load from a product token, and the
 * classpath paths of its icon images, all under one image folder.
 */
package com.tf.calcview.ui;

import com.tf.common.manager.ProductNames;

public class CalcViewConstants {

    public static String applicationName = ProductNames.resolve("@@TFCALCVIEWER@@");

    public final static String imagePathPrefix = "com/tf/calcview/images/";

    public final static String defaultIconPath = imagePathPrefix
            + "calc_CalcViewerIcon.gif";

    public final static String aboutImagePath = imagePathPrefix
            + "calc_CalcViewerAbout.jpg";
}
