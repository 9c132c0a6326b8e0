/*
 * ZoomEditor marked as a UIResource. It serves the same ZoomComboBox as the given editor but
 * builds its own new text field.
 */
package com.tf.calcview.control;

import javax.swing.plaf.UIResource;

/**
 * A zoom editor that implements UIResource.
 */
class ZoomEditorResource extends ZoomEditor implements UIResource {

  private final ZoomEditor editor;

  ZoomEditorResource(ZoomEditor editor) {
    super(ZoomEditor.getOwner(editor));
    this.editor = editor;
  }

}
