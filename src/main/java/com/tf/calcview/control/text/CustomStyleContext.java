/*
 * StyleContext subclass that adds no behaviour of its own.
 */
package com.tf.calcview.control.text;

import javax.swing.text.StyleContext;

public class CustomStyleContext extends StyleContext {

}
