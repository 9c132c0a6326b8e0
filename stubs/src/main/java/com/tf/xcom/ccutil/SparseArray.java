package com.tf.xcom.ccutil;

import java.util.TreeMap;

/** Stand-in for the maker's com.tf.xcom.ccutil.SparseArray: values kept by int index, only where set. */
public class SparseArray implements Cloneable {
    protected TreeMap<Integer, Object> items = new TreeMap<Integer, Object>();

    public Object get(int i) { return items.get(i); }

    public void put(int i, Object o) {
        if (o == null) items.remove(i); else items.put(i, o);
    }

    public int size() { return items.size(); }

    public java.util.Set<Integer> indices() { return items.keySet(); }

    public java.util.Collection<Object> values() { return items.values(); }

    public boolean containsAny(int from, int to) {
        return from <= to && !items.subMap(from, true, to, true).isEmpty();
    }

    /** The span from the first to the last index used, or (0,-1). */
    public Span getSpan() {
        return items.isEmpty() ? new Span(0, -1) : new Span(items.firstKey(), items.lastKey());
    }

    protected Object clone() {
        try {
            SparseArray a = (SparseArray) super.clone();
            a.items = new TreeMap<Integer, Object>(items);
            return a;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
