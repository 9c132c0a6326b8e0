package com.tf.ccdoc;

import com.tf.drawing.DrawingContext;
import java.awt.Component;

/** Stand-in for the maker's com.tf.ccdoc.ShapeOwner: a shape that holds an embedded object (a chart view or another component). */
public class ShapeOwner extends DrawingContext {
    private Object embedded;
    private boolean showingComponent = true;

    public ShapeOwner(int shapeType, Object embedded) {
        super(shapeType);
        this.embedded = embedded;
    }

    public Object getEmbeddedObject() { return embedded; }
    public Object getControl() { return embedded; }
    public Object getChartComponent() { return embedded; }

    /** The embedded object when it takes part in the document, else null. */
    public DocumentAware getContent() { return embedded instanceof DocumentAware ? (DocumentAware) embedded : null; }
    public DocumentAware getEmbeddedView() { return getContent(); }
    public Component getComponent() { return embedded instanceof Component ? (Component) embedded : null; }
    public boolean isShowingComponent() { return showingComponent && getComponent() != null; }
}
