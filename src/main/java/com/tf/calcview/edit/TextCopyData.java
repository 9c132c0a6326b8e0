package com.tf.calcview.edit;

import com.tf.calcview.util.CalcViewUtil;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;

import java.awt.datatransfer.DataFlavor;

/**
 * TextCopyData for calc
 * 
 */
public class TextCopyData extends CopyData {

	private String text;

	public TextCopyData(TransferContext context) {
		super(context);
	}

	/**
	 * Text is given directly with no context.
	 */
	public TextCopyData(String text) {
		super(null);
		this.text = text;
	}

	public DataFlavor getFlavor() {
		return DataFlavor.stringFlavor;
	}

	public Object getData() {
		return text;
	}

	protected void initialize() {
		// Get objects from the TransferContext
		DocumentContext sheet = (DocumentContext) context.get("sheet");
		CellRange[] ranges = (CellRange[]) context.get("ranges");

		// Get union of given ranges.
		CellRange range  = (CellRange) ranges[0].clone();
		for (int i = 1; i < ranges.length; i++) {
			range.union(ranges[i]);
		}

		// Build the text of the selected range
		text = CalcViewUtil.getCellRangeText(sheet, range);
	}
}
