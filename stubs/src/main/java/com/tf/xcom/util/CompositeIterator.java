package com.tf.xcom.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Stand-in for the maker's composite iterator: walks the added iterators one after another. */
public class CompositeIterator implements Iterator {

    private final List<Iterator> parts = new ArrayList<Iterator>();
    private int index;

    public void add(Iterator it) {
        parts.add(it);
    }

    public boolean hasNext() {
        while (index < parts.size()) {
            if (parts.get(index).hasNext()) return true;
            index++;
        }
        return false;
    }

    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return parts.get(index).next();
    }
}
