package com.tf.common.font;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's font factory: shared fonts, one per family, style and size. */
public class FontFactory {

    private static final Map<String, Font> CACHE = new HashMap<String, Font>();

    public static synchronized Font getFont(String family, int style, int size) {
        String key = family + "/" + style + "/" + size;
        Font f = CACHE.get(key);
        if (f == null) CACHE.put(key, f = new MetricsFont(new Font(family, style, size)));
        return f;
    }
}
