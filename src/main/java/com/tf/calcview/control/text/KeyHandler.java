package com.tf.calcview.control.text;

import java.awt.event.KeyEvent;

/**
 * @excluded
 *
 * 키를 처리하는 인터페이스
 */
public interface KeyHandler {

    /**
     * 키 이벤트를 처리한다.
     * 
     * @param event
     */
    public void handleKey(KeyEvent event);

}
