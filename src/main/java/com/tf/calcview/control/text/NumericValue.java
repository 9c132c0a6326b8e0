package com.tf.calcview.control.text;

/**
 * Supplies a current numeric value as a double.
 */
public interface NumericValue {

	/**
	 * 현재 값을 리턴한다.
	 * 
	 * @return the Value
	 */
	double getValue();
}
