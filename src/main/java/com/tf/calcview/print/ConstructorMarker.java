/*
 * Empty marker type; TextLine and TextRun take it as an extra constructor argument, passed as
 * null.
 */
package com.tf.calcview.print;

class ConstructorMarker {
}
