package com.tf.ccfilter;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ViewHolder;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the maker's com.tf.ccfilter.ShapeRegistrar: remembers the view a loaded shape got in its sheet's view. */
public class ShapeRegistrar {
    private static final Map<DrawingObject, ViewHolder> VIEWS = new WeakHashMap<DrawingObject, ViewHolder>();

    public static synchronized void register(DrawingView view, DrawingObject shape, ViewHolder holder, Object listener) {
        VIEWS.put(shape, holder);
    }
}
