package com.tf.drawing;

/** Stand-in for the maker's drawing component key: names an attribute or component slot of a shape. */
public class ComponentKey {

    private final String owner;
    private final String name;

    public ComponentKey(String owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return owner + "." + name;
    }
}
