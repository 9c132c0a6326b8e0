package com.tf.xcom.format;

import java.math.BigDecimal;
import java.math.MathContext;

/** Stand-in for the maker's com.tf.xcom.format.DecimalValue: a number rounded to some significant digits. */
public class DecimalValue {
    private final BigDecimal value;

    public DecimalValue(double value, int digits) {
        this.value = Double.isNaN(value) || Double.isInfinite(value) ? null : new BigDecimal(value).round(new MathContext(digits));
    }

    public double toDouble() { return value == null ? Double.NaN : value.doubleValue(); }
}
