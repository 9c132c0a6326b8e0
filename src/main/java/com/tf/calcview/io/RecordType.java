/*
 * Lists record type codes as short constants named after their values, matching the short
 * recordType that RecordReader decodes from each header. Interface fields are implicitly public,
 * static and final, and every value fits in a short.
 */
package com.tf.calcview.io;

public interface RecordType {
    /**
     * 2831 and 3599 are declared ahead of their runs; 2817 to 2836 is complete, and 3585 to 3602
     * lacks only 3600, with 3601 and 3602 listed after 3587.
     */
    short RECORD_2831 = 2831;
    short RECORD_3599 = 3599;
    short RECORD_234 = 234;
    short RECORD_235 = 235;
    short RECORD_2817 = 2817;
    short RECORD_2818 = 2818;
    short RECORD_2819 = 2819;
    short RECORD_2820 = 2820;
    short RECORD_2821 = 2821;
    short RECORD_2822 = 2822;
    short RECORD_2823 = 2823;
    short RECORD_2824 = 2824;
    short RECORD_2825 = 2825;
    short RECORD_2826 = 2826;
    short RECORD_2827 = 2827;
    short RECORD_2828 = 2828;
    short RECORD_2829 = 2829;
    short RECORD_2830 = 2830;
    short RECORD_2832 = 2832;
    short RECORD_2833 = 2833;
    short RECORD_2834 = 2834;
    short RECORD_2835 = 2835;
    short RECORD_2836 = 2836;
    short RECORD_3585 = 3585;
    short RECORD_3586 = 3586;
    short RECORD_3587 = 3587;
    short RECORD_3601 = 3601;
    short RECORD_3602 = 3602;
    short RECORD_3588 = 3588;
    short RECORD_3589 = 3589;
    short RECORD_3590 = 3590;
    short RECORD_3591 = 3591;
    short RECORD_3592 = 3592;
    short RECORD_3593 = 3593;
    short RECORD_3594 = 3594;
    short RECORD_3595 = 3595;
    short RECORD_3596 = 3596;
    short RECORD_3597 = 3597;
    short RECORD_3598 = 3598;
    /**
     * The remaining codes form the single values 234, 235 and 255 and the runs 3617 to 3622 and
     * 3089 to 3096.
     */
    short RECORD_255 = 255;
    short RECORD_3617 = 3617;
    short RECORD_3618 = 3618;
    short RECORD_3619 = 3619;
    short RECORD_3620 = 3620;
    short RECORD_3621 = 3621;
    short RECORD_3622 = 3622;
    short RECORD_3089 = 3089;
    short RECORD_3090 = 3090;
    short RECORD_3091 = 3091;
    short RECORD_3092 = 3092;
    short RECORD_3093 = 3093;
    short RECORD_3094 = 3094;
    short RECORD_3095 = 3095;
    short RECORD_3096 = 3096;
}
