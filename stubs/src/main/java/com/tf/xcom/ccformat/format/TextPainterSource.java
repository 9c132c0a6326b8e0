package com.tf.xcom.ccformat.format;

import com.tf.xcom.cctext.TextRenderer;

/** Stand-in for the maker's com.tf.xcom.ccformat.format.TextPainterSource: a painter that gives its text renderer. */
public interface TextPainterSource {
    TextRenderer getTextRenderer();
}
