package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.DataListener: told of the book's property changes (data, view settings). */
public interface DataListener extends java.beans.PropertyChangeListener {
}
