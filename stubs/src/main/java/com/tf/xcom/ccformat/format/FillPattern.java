package com.tf.xcom.ccformat.format;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.FillPattern: a fill's pattern type and colour indices. */
public class FillPattern {
    private final byte type, foreground, background;

    public FillPattern(byte type, byte foreground, byte background) {
        this.type = type;
        this.foreground = foreground;
        this.background = background;
    }

    public byte getType() { return type; }
    public byte getForeground() { return foreground; }
    public byte getBackground() { return background; }
}
