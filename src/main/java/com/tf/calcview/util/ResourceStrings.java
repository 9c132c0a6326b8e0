/*
 * Reads localized strings from a StringResources bundle: one string at a time, as bar-separated
 * arrays, or as numbered series whose keys are the base key followed by 0, 1, 2 and so on.
 * stripParenLetter removes a one-letter parenthesized marker from a label.
 */
package com.tf.calcview.util;

import com.tf.common.util.StringResources;

import java.util.StringTokenizer;
import java.util.Vector;

public class ResourceStrings {
    /**
     * Shared scratch buffer reused by lookupTable and lookupIndexed to build numbered keys.
     */
    private static StringBuffer buffer = new StringBuffer();

    /**
     *   <p>Looks up a localized string.</p>
     *
     *   @param resources the resource bundle to use
     *   @param resourceKey the resource key to lookup
     *
     *   @return resource with {@code resourceKey} in
     *   the {@code resources} or null
     */
    public static String lookup(StringResources resources,
                                                      String resourceKey) {
        return resources.getString(resourceKey);
    }

    public static String[] lookupArray(StringResources resources,
                                                         String resourceKey) {
        String arrayString = lookup(resources, resourceKey);
        // A missing key gives null rather than an empty array, so callers can tell an absent key
        // from a blank value.
        if (arrayString == null) {
            return null;
        } else {
            return ResourceStrings.splitBars(arrayString);
        }
    }

    public static String[] splitBars(String in) {
        Vector v = new Vector();
        // StringTokenizer drops empty tokens, so "a||b|" gives {"a", "b"} and an empty string
        // gives a zero-length array.
        StringTokenizer splitter = new StringTokenizer(in, "|");
        while (splitter.hasMoreTokens()) {
            v.addElement(splitter.nextToken());
        }

        String[] elements = new String[v.size()];
        for (int i=0; i<elements.length; i++) {
            elements[i] = (String)v.elementAt(i);
        }
        return elements;
    }

    public static String[][] lookupTable(StringResources resources,
                                                           String resourceKey,
                                                           int rows) {
        // With base "menu" and rows 3, the keys read are "menu0", "menu1" and "menu2"; rows whose
        // key is missing stay null.
        String[][] table = new String[rows][];
        for (int i=0; i<rows; i++) {
            buffer.replace(0, buffer.length(), resourceKey);
            buffer.append(i);
            table[i] = lookupArray(resources, buffer.toString());
        }
        return table;
    }

    public static String[] lookupIndexed(StringResources resources,
                                                           String resourceKey,
                                                           int indices) {
        // Uses the same numbered keys as lookupTable, but each entry is the raw string, not split
        // on bars.
        String[] array = new String[indices];
        for (int i=0; i<array.length; i++) {
            buffer.replace(0, buffer.length(), resourceKey);
            buffer.append(i);
            array[i] = lookup(resources, buffer.toString());
        }
        return array;
    }

    /**
     * Returns the given String with the first "(x)" removed,
     * where "x" is a letter.
     */
    public static final String stripParenLetter(String text) {
        int start = text.indexOf("(");
        int end = text.indexOf(")");
        // Only the first "(" and the first ")" are examined: "Save(S)..." becomes "Save...", while
        // "a(bc) (x)" and "(1)" are returned unchanged.
        if ((start >= 0) && ((end - start) == 2)) {
            char letter = text.charAt(start + 1);
            if (((letter >= 'a') && (letter <= 'z'))
                    || ((letter >= 'A') && (letter <= 'Z'))) {
                text = text.substring(0, start) + text.substring(end + 1);
            }
        }
        return text;
    }
}
