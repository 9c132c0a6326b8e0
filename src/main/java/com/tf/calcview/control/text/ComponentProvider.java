package com.tf.calcview.control.text;

import javax.swing.JComponent;

/**
 * @excluded
 * 
 * getComponent() 메서드를 구현해서 JComponent를 반환한다
 */
public interface ComponentProvider {
    public JComponent getComponent();
}
