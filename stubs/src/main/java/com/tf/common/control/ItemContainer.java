package com.tf.common.control;

import java.awt.Component;

/** Stand-in for the maker's interface of a container that lists its items. */
public interface ItemContainer {
    int getItemCount();

    Component getItemAt(int i);
}
