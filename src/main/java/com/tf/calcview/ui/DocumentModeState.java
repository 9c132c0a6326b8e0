/*
 * Active when the active sheet of the given view's book view reports display mode 2.
 */
package com.tf.calcview.ui;

import com.tf.calcview.MainBean;

public class DocumentModeState extends ObservableState {

    private MainBean view;

    public DocumentModeState(MainBean aView) {
        view = aView;
    }

    public boolean computeActive() {
        return view.getBookView().getActiveSheet().getDisplayMode() == 2;
    }
}
