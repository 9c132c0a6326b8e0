/*
 * Runs a callback over up to four sheet views held in fixed slots, either over every non-null slot
 * or only over the visible ones with nonzero width and height.
 */
package com.tf.calcview.view;

public class ComponentSlots {
    private SheetView[] components = new SheetView[4];

    /**
     * The given array replaces the default one. It needs at least four entries, because both loops
     * index slots 0 to 3 whatever its length.
     */
    public ComponentSlots(SheetView[] components) {
        this.components = components;
    }

    public void forEachComponent(SheetEventHandler handler) {
        for (int i = 0; i < 4; i++) {
            if (components[i] != null) {
                handler.handleEvent(components[i]);
            }
        }
    }

    public void forEachVisibleComponent(SheetEventHandler handler) {
        for (int i = 0; i < 4; i++) {
            if ((components[i] != null) && components[i].isVisible() && (components[i].getWidth() > 0) &&
                    (components[i].getHeight() > 0)) {
                handler.handleEvent(components[i]);
            }
        }
    }
}
