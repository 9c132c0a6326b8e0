package com.tf.xcom.cctext;

/** Stand-in for the maker's line spacing: the spare width a justified layout spreads over its gaps. */
public class LineSpacing {

    private short extraSpace;

    public void setExtraSpace(short space) {
        this.extraSpace = space;
    }
}
