/*
 * Gives static access to the viewer's localized strings, loaded once from a resource bundle in the
 * default locale when the class initializes. It also offers helpers that show an error or ask for
 * confirmation over the active window's book view, titled with that window's application name.
 */
package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.common.control.OptionDialog;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.util.MessageResource;

public final class CalcViewMessages {

    private static MessageResource resources;
    
    static {
        // initialize the properties.
        loadResources(CalcViewMessages.class.getClassLoader());
    }

    public static String getString(String aKey) {
        return resources.getString(aKey);
    }

    private static void loadResources(ClassLoader aLoader) {
        resources = MessageResource.getResource(
                "com.tf.calcview.resources.CVResource", LocaleUtil.getDefaultLocale(),
                aLoader);
    }

    public static void showError(String aMsgKey) {
        final CalcWindow window = ActiveWindowTracker.currentActiveWindow();
        OptionDialog.showMessage(window.getBookView(), getString(aMsgKey),
                window.getApplicationName(), 2);
    }

    public static boolean confirm(String aMsgKey) {
        final CalcWindow window = ActiveWindowTracker.currentActiveWindow();
        int conf = OptionDialog.showConfirm(window.getBookView(), getString(aMsgKey),
                window.getApplicationName(), 0);
        // Only a dialog result of 0 counts as confirmed; any other value returns false.
        return conf == 0 ? true : false;
    }

}
