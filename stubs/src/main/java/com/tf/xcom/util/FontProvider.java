package com.tf.xcom.util;

import java.awt.Font;

import javax.swing.text.AttributeSet;

/** Stand-in for the maker's interface of a source of fonts for text attributes. */
public interface FontProvider {
    Font getFont(AttributeSet attr);
}
