/*
 * Empty package-private class with no fields or methods.
 */
package com.tf.calcview.control.text;

class Marker {

}
