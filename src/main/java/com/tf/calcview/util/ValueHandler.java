package com.tf.calcview.util;

/**
 * ENABLED and DISABLED are implicitly public static final, as all interface fields are.
 */
public interface ValueHandler {

    /**
     * <p>Flag value for an enabled object.</p>
     */
    public boolean ENABLED = true;

    /**
     * <p>Flag value for a disabled object.</p>
     */
    public boolean DISABLED = false;

    /**
     * <p>Invoked when a value is added.</p>
     *
     * @param addedValue the added object
     */
    public void onAdded(Object addedValue);

    /**
     * <p>Invoked when a value is removed.</p>
     *
     * @param removedValue the removed object
     */
    public void onRemoved(Object removedValue);
}
