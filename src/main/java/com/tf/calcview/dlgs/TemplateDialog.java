package com.tf.calcview.dlgs;

import com.tf.common.dlgs.CommonDialog;

/**
 * Minimalistic dialog template.
 */
public abstract class TemplateDialog extends CommonDialog {
    public TemplateDialog() {
        // The template methods run here, before any subclass field initializers or constructor
        // body, so overrides must not depend on subclass state.
        initialize();
    }


    /////////////////////////////////// Initialization functions ////////////////////////////////
    
    /**
     * Initializes the dialog by calling the template methods in order.
     */
    private void initialize() {
        onAccept();
        onDismiss();
        initComponents();
    }
    

    ///////////////////////////////// Template methods /////////////////////////////////////////

    protected abstract void onAccept();

    protected abstract void onDismiss();

    protected abstract void initComponents();
}
