package com.tf.calc.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** Stand-in for the maker's input mode condition: refresh() tells its listeners to re-read the input mode. */
public class InputModeState {

    public static final InputModeState instance = new InputModeState();
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private int count;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void refresh() {
        support.firePropertyChange("inputMode", count, ++count);
    }
}
