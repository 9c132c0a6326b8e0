/*
 * Mutable holder for one transfer: keyed entries plus a kind and a limit. CopyData subclasses read
 * entries by the KEY_ constants, for example the sheet, ranges or shape. kind can be changed later
 * through setKind, while limit is fixed at construction.
 */
package com.tf.calcview.edit;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the keyed data of a transfer together with its kind and limit.
 *
 */
public class TransferContext {

	public static final String KEY_METHOD = "method";

	public static final String KEY_BOOK_VIEW = "bookView";

	public static final String KEY_BOOK = "book";

	public static final String KEY_SHEET = "sheet";

	public static final String KEY_RANGES = "ranges";

	public static final String KEY_SELECTION_TYPE = "selectionType";

	public static final String KEY_SHAPE = "shape";

	public static final String KEY_SHAPE_ATTACH = "shapeAttach";

	public static final int KIND_0 = 0;

	public static final int KIND_1 = 1;

	public static final int KIND_2 = 2;

	public static final int KIND_3 = 3;

	public static final int KIND_4 = 4;

	public static final int KIND_5 = 5;

	private int kind;

	/**
	 * Defaults to TYPE_8, a single ordinary range, when the one-argument constructor is used.
	 */
	private int limit = PasteRules.TYPE_8;

	/**
	 * get returns null for an absent key. Readers cast the result, so a value stored with the
	 * wrong type fails only when it is read.
	 */
	private Map data = new HashMap(4);

	public TransferContext(int kind) {
		this.kind = kind;
	}

	public TransferContext(int kind, int limit) {
		this.kind = kind;
		this.limit = limit;
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public Object get(String key) {
		return data.get(key);
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public int getLimit() {
		return limit;
	}
}
