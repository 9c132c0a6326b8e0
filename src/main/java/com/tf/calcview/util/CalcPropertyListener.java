/*
 * Marker subtype of PropertyChangeListener that adds no methods.
 */
package com.tf.calcview.util;

import java.beans.PropertyChangeListener;

public interface CalcPropertyListener extends PropertyChangeListener {
}
