package com.tf.calcview.control.text;

/**
 * @excluded
 * 
 * 이 클래스는 true, false를 반환하는 메서드를 가진다
 * check() 메서드를 구현해서 값을 반환한다 
 */
public interface FlagCheck {
    /**
     * Returns the flag; what it means is left to the implementer.
     */
    public boolean check();
}
