package com.tf.common.control.event;

/** Stand-in for the maker's value change event. */
public class ValueChangeEvent {
}
