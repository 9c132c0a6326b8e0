package com.tf.common.manager;

import java.applet.Applet;

/** Stand-in for the maker's applet manager: the application manager of a running applet. */
public class AppletManager extends ApplicationManager {

    private final Applet applet;

    /** Makes the manager for {@code applet} and installs it as the current one. */
    public AppletManager(Applet applet) {
        this.applet = applet;
        setInstance(this);
    }

    public Applet getApplet() {
        return applet;
    }
}
