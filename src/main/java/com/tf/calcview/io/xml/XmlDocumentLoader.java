package com.tf.calcview.io.xml;

import com.tf.ccdoc.Book2;
import com.tf.ccfilter.DataSource;
import com.tf.ccfilter.Filter;
import com.tf.ccfilter.Loader;
import com.tf.common.debug.Debug;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML file loading implementation.
 *
 */
public class XmlDocumentLoader implements Loader {
	
	/** The document. */
	private Book2 sheet;
	
	/** The xml bytes. */
	private byte[] xmlBytes;
	
	/** The handler. */
	protected XmlSaxHandler handler;

	/**
	 * Instantiates a new xml document loader.
	 * 
	 * @param sheet the document
	 */
	public XmlDocumentLoader(Book2 sheet) {

		this.sheet = sheet;
	}

	/**
	 * Creates the handler.
	 * 
	 * @param sheet the document
	 * 
	 * @return the handler
	 */
	protected XmlSaxHandler createHandler(Book2 sheet) {

		return new XmlSaxHandler(sheet);
	}

	/**
	 * Parses the document.
	 * 
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws SAXException the SAX exception
	 */
	private void parseDocument() throws IOException, SAXException {
		// Get start time.
		long start = System.currentTimeMillis();
		long end = 0l;
		
		if (Debug.ENABLED) {
			System.out.println(">> XML Document load start... : ");
		}

		parseXml();
		
		// Get end time.
		end = System.currentTimeMillis();
		
		if (Debug.ENABLED)
			System.out.println(new StringBuffer().append(">> XML Document load end.. ( ").append(end - start).append(" ms )").toString());
	}
	
	/**
	 * Parses the xml.
	 * 
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws SAXException the SAX exception
	 */
	private void parseXml() throws IOException, SAXException {
		ByteArrayInputStream in = null;

		try {
			in = new ByteArrayInputStream(xmlBytes);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill uri and localName, which XmlSaxHandler
			// needs to detect a spreadsheet Workbook root.
			spf.setNamespaceAware(true);
			// external entities are not resolved
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp = spf.newSAXParser();

			Debug.log(new StringBuffer().append(":: XML parseXML() : ").append(xmlBytes).append(", lenght = ").append(xmlBytes.length).toString());
			
			sp.parse(new InputSource(in), handler);
		}
		// parser creation error, only printed in debug mode
		catch (ParserConfigurationException e) {
			// A ParserConfigurationException is not rethrown, so load() still returns true without
			// anything being parsed.
			if (Debug.ENABLED)
				e.printStackTrace();
		}
	}
	
	/**
	 * Gets the indices.
	 * 
	 * @return the indices
	 */
	public final Vector getIndices() {

		// Valid only after load() has parsed at least one element; before that the handler or its
		// builder is null.
		return handler.getBuilder().getIndices();
	}

	/**
	 * Gets the document.
	 * 
	 * @return the document
	 */
	public Book2 getSheet() {

		return sheet;
	}

	/**
	 * Load document.
	 * 
	 * @return true, if successful
	 * 
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean load() throws IOException {

		// setSource must run before load.
		if (xmlBytes == null) {
			throw new IllegalStateException("[CVXmlLoader] output stream has not been set. plase call setOutputStream() first.");
		}

		// Each load builds a fresh handler, which creates a fresh builder on the first element.
		handler = createHandler(sheet);
		try {
			parseDocument();
		}
		catch (SAXException e) {
			if (Debug.ENABLED)
				e.printStackTrace();
			// Only the message survives the conversion to IOException.
			IOException ioe = new IOException(e.getMessage());
			throw ioe;
		}

		return true;
	}
	
	@Override
	public Filter[] getPrefilters() {
		return null;
	}

	@Override
	public int getFilterVersion() {
		return 1;
	}

	@Override
	public Filter[] getPostfilters() {
		return null;
	}

	@Override
	public void setSource(DataSource dataSource) throws IOException {
		// The whole file is read into memory before parsing.
		xmlBytes = XFUtil.readBytes(new XFile(dataSource.getPath()));
	}
}
