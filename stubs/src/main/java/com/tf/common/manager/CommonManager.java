package com.tf.common.manager;

/** Stand-in for the maker's common manager, used as the anchor of the common resources' class loader. */
public class CommonManager {
}
