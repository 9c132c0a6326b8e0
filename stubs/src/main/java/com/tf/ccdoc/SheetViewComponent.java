package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.SheetViewComponent: a component that belongs to a sheet view. */
public interface SheetViewComponent {
}
