package com.tf.xcom.util;

/** Stand-in for the maker's interface of an application window. */
public interface AppWindow {
}
