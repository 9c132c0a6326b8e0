package com.tf.common.control;

import javax.swing.JFrame;

/** Stand-in for the maker's application frame. */
public class TFFrame extends JFrame {
}
