package com.tf.drawing;

/** Stand-in for the maker's view holder set: hands out the view of a shape. */
public interface ViewHolderSet {
}
