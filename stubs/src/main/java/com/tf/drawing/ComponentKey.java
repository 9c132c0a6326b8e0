package com.tf.drawing;

/** Stand-in for the maker's drawing component key: names an attribute or component slot of a shape (by identity). */
public class ComponentKey {

    public ComponentKey(String owner, String name) {
    }
}
