package com.tf.common.control;

import javax.swing.JMenuItem;

/** Stand-in for the maker's menu item of a control. */
public class ControlMenuItem extends JMenuItem {
}
