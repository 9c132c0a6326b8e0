package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.MergedCellList: the merged areas of a sheet. */
public class MergedCellList extends MergedCellMap {
}
