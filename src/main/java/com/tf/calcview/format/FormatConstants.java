/*
 * Holds shared format constants: FORMAT_NONE as zero, separator and Korean suffix characters for
 * dates and times, AM and PM markers, currency sign characters, and a set of integer format IDs.
 * Interface fields are implicitly public, static and final.
 */
package com.tf.calcview.format;

public interface FormatConstants {
	
	public static final int FORMAT_NONE = 0;
	
	public static final char DATE_SEPARATOR = '/';
	public static final char DASH_SEPARATOR = '-';
	public static final char YEAR_SUFFIX = '년';
	public static final char MONTH_SUFFIX = '월';
	public static final char DAY_SUFFIX = '일';
	public static final char TIME_SEPARATOR = ':';
	public static final char HOUR_SUFFIX = '시';
	public static final char MINUTE_SUFFIX = '분';
	public static final char SECOND_SUFFIX = '초';
	public static final char DECIMAL_POINT = '.';
	public static final char SPACE_CHAR = ' ';
	public static final String AM_MARKER = "AM";
	public static final String PM_MARKER = "PM";
	
	/**
	 * The fullwidth signs are chars distinct from the normal yen and pound signs (U+FFE5 versus
	 * U+00A5), so an equality test against one never matches the other.
	 */
	public static final char WON_SIGN = '￦';
	public static final char FULLWIDTH_YEN_SIGN = '￥';
	public static final char YEN_SIGN = '\u00a5';
	public static final char FULLWIDTH_POUND_SIGN = '￡';
	public static final char POUND_SIGN = '£';

	public static final int FORMAT_ID_3 = 3;
	public static final int FORMAT_ID_4 = 4;
	public static final int FORMAT_ID_6 = 6;
	public static final int FORMAT_ID_8 = 8;
	public static final int FORMAT_ID_17 = 17;
	public static final int FORMAT_ID_18 = 18;
	public static final int FORMAT_ID_19 = 19;
	public static final int FORMAT_ID_23 = 23;
	public static final int FORMAT_ID_25 = 25;
	public static final int FORMAT_ID_27 = 27;
	public static final int FORMAT_ID_28 = 28;
	public static final int FORMAT_ID_30 = 30;
	public static final int FORMAT_ID_31 = 31;
	public static final int FORMAT_ID_32 = 32;
	public static final int FORMAT_ID_35 = 35;
	public static final int FORMAT_ID_38 = 38;
	/**
	 * This equals FORMAT_ID_23, so a comparison cannot tell the two names apart.
	 */
	public static final int FORMAT_ID_23_ALT = 23;

	public static final int FORMAT_ID_33 = 33;
	public static final int FORMAT_ID_39 = 39;
	public static final int FORMAT_ID_49 = 49;
	/**
	 * This equals FORMAT_ID_49, so a comparison cannot tell the two names apart.
	 */
	public static final int FORMAT_ID_49_ALT = 49;

}
