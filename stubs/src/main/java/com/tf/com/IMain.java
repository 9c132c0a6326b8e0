package com.tf.com;

/** Stand-in for the maker's interface of a program's main window. */
public interface IMain {
}
