/*
 * Calc property event carrying a modified flag that starts false and can only be set, never
 * cleared, by markModified; the static current field starts null.
 */
package com.tf.calcview.util;

public class UnsavedChangeEvent extends CalcPropertyEvent {
    public static UnsavedChangeEvent current = null;
    private boolean modified = false;

    public UnsavedChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }

    public boolean isModified() {
        return this.modified;
    }

    public void markModified() {
        this.modified = true;
    }
}
