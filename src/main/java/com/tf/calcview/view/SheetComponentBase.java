/*
 * Declares an empty subclass of CalcNavigationInputMap that adds no behaviour of its own.
 */
package com.tf.calcview.view;

public class SheetComponentBase extends CalcNavigationInputMap {
}
