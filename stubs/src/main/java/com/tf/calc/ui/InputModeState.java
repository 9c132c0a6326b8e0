package com.tf.calc.ui;

/** Stand-in for the maker's input mode condition; nothing here listens to the input mode, so refresh() tells no one. */
public class InputModeState {

    public static final InputModeState instance = new InputModeState();

    public void refresh() {
    }
}
