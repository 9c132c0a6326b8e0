/*
 * An editor action whose actionPerformed does nothing, so binding it to a key or name makes that
 * command inert.
 */
package com.tf.calcview.control.action;

import java.awt.event.ActionEvent;

import javax.swing.text.StyledEditorKit;

/**
 * EditorAction to disable further action
 */
public class NoOpEditorAction extends StyledEditorKit.StyledTextAction {

    public NoOpEditorAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
    }
}
