/*
 * Property-change event raised within the calc view; it adds nothing to PropertyChangeEvent.
 */
package com.tf.calcview.util;

import java.beans.PropertyChangeEvent;

public class CalcPropertyEvent extends PropertyChangeEvent {

    public CalcPropertyEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }
}
