package com.tf.common.manager;

/** Stand-in for the maker's application manager: holds the running application's manager and window. */
public class ApplicationManager {

    private static ApplicationManager instance = new ApplicationManager();
    private DocumentContainer container;

    public static ApplicationManager getInstance() {
        return instance;
    }

    public static void setInstance(ApplicationManager manager) {
        instance = manager;
    }

    /** Whether the active window is followed through the permanent focus owner (true in an applet). */
    public static boolean isPermanentFocusTracked() {
        return instance instanceof AppletManager;
    }

    public DocumentContainer getDocumentContainer() {
        return container;
    }

    public void setDocumentContainer(DocumentContainer c) {
        container = c;
    }
}
