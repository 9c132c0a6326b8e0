/*
 * Keeps a list of Disposable objects and calls dispose on each one in registration order.
 */
package com.tf.calcview.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DisposableRegistry {

    private List registered = new ArrayList();

    public void register(Disposable obj) {
        registered.add(obj);
    }

    public void unregister(Disposable obj) {
        registered.remove(obj);
    }

    public void disposeAll() {
        // The list is not cleared afterwards, so a second call disposes every object again.
        for (Iterator i = registered.iterator(); i.hasNext();) {
            ((Disposable)i.next()).dispose();
        }
    }

}
