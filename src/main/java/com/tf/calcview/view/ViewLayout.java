package com.tf.calcview.view;

/**
 * Whether the layout of a BookView's panes has to be computed again.
 */
public class ViewLayout {
    private boolean invalid;

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
