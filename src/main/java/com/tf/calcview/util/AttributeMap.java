package com.tf.calcview.util;

import java.util.HashMap;

/**
 * <p>A class that represents a mapping between attribute names and their
 * values.</p>
 */
public class AttributeMap {

    public final String keyA = "";
    public final String keyB = "";
    public final String keyC = "";

    private HashMap values = new HashMap();

    public AttributeMap() {
    }
    
    public void put(String attrName, Object value) {
        values.put(attrName, value);
    }

    /**
     * Returns null both for an absent name and for a name mapped to null.
     */
    public Object get(String attrName) {
        return values.get(attrName);
    }
}
