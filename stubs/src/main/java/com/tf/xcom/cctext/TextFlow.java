package com.tf.xcom.cctext;

/** Stand-in for the maker's text flow: laid-out lines of text. */
public interface TextFlow {

    int getLineCount();

    TextLine getLine(int index);
}
