package com.tf.calcview.io;

import com.tf.calcview.dlgs.TextWizardDialog;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.io.xml.XmlDocumentLoader;
import com.tf.ccdoc.Book;
import com.tf.ccfilter.DefaultDocumentFilter;
import com.tf.ccfilter.DocumentFilter;
import com.tf.ccfilter.HtmlLoader;
import com.tf.ccfilter.TextLoader;

public class FilterFactory implements FilterProvider {

	/**
	 * detect file format for the name
	 * @param name - file path
	 */
	public static int detectFilterId(String name){
		if (CalcViewUtil.isCsvFile(name)) {
			return 7;
			
		} else if (CalcViewUtil.isTxtFile(name)) {
			return 8;
			
		} else if (CalcViewUtil.isXmlFile(name)) {
			return 4;
			
		} else if (CalcViewUtil.isHtmlFile(name)) {
			return 3;
			
		} else {
			return 2;
		} 
	}

	public DocumentFilter createFilter(int filterId) {
		// Every id from detectFilterId is built here; 7 and 8 read the text in the encoding last
		// chosen in the text import wizard. Each call gets a new Book.
		Book book = new Book();
		switch (filterId) {
			case 2:
				return new DefaultDocumentFilter(book);
				
			case 3:
				return new DefaultDocumentFilter(book, new HtmlLoader(book), filterId);

			case 4:
				return new DefaultDocumentFilter(book, new XmlDocumentLoader(book), filterId);

			case 7:
			case 8:
				return new DefaultDocumentFilter(book, new TextLoader(book, filterId == 7 ? ',' : '\t',
					TextWizardDialog.encodingName), filterId);

			default:
				throw new IllegalArgumentException("Unsupported Filter ID : " + filterId);
		}
	}
}
