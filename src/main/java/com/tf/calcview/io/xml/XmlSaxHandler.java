package com.tf.calcview.io.xml;

import com.tf.ccdoc.Book2;
import com.tf.common.debug.Debug;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX handler that parses the XML input stream. After it collects
 * all information in a format ready form it passes the result to the 
 * document builder.
 * <p>
 * The SAX parser signals this handler when an element is loaded (startElement)
 * closed (endElement) or an element contains plain text (characters).
 *
 */
public class XmlSaxHandler extends DefaultHandler implements XmlElementNames {
   
   /** The document to be filled. */
   private Book2 document;

   /** The builder used by the  handler. */
   private XmlDocumentBuilder builder;

   /**
    * Instantiates a new xml sax handler.
    * 
    * @param sheet the sheet to be filled
    */
   public XmlSaxHandler(Book2 sheet) {

      this.document = sheet;
   }

   /**
    * Gets the builder.
    * 
    * @return the builder
    */
   public XmlDocumentBuilder getBuilder() {
      return builder;
   }

   /**
    * Processing instruction.
    * 
    * @param instruction the instruction
    * @param data the data
    * 
    * @throws SAXException the SAX exception
    */
   public void processingInstruction(String instruction, String data) throws SAXException {

      super.processingInstruction(instruction, data);
   }

   /**
    * The <code>startDocument</code> callback.
    * 
    * @throws SAXException if an error occurs
    */
   public void startDocument() throws SAXException {
      
      if (Debug.ENABLED) {
         System.out.println(">>>> XML Parsing begins...");
      }
   }
   
   /**
    * The <code>endDocument</code> callback.
    *
    * @throws SAXException  if an error occurs
    */
   public void endDocument() throws SAXException {
      
      if (Debug.ENABLED) {
         System.out.println(">>>> XML Parsing end.");
      }
      // This needs a builder, which exists only once the parser has reported at least one element.
      builder.flushFormats();
   }

   /**
    * The <code>startElement</code> callback.
    * 
    * @param uri the uri of the namespace
    * @param localName the local name of the element
    * @param qName the qualified name of the element 
    * @param attributes the attributes of the element
    * 
    * @throws SAXException if an error occurs
    */
   public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException  {
      
      // The builder is chosen once, from the root element. A spreadsheet Workbook root gets
      // SpreadsheetXmlHandler; any other root gets the generic key-saving builder.
      if (builder == null) {
         builder = createBuilder(isWorkbookRoot(uri, localName, attributes), document);
      }

      // The push comes before beginElement, which reads the stack size to tell the root from its
      // descendants.
      builder.pushElement(uri, localName, attributes);      
      builder.beginElement(uri, localName, attributes);
   }

   /** 
    * The <code>endElement</code> callback.
    *
    * @param uri  the namespace URI
    * @param localName     the local part of the element name
    * @param qName the qualified (prefixed) name 
    * 
    * @throws SAXException  if an error occurs
    */
   public void endElement(String uri, String localName, String qName) throws SAXException {
      
      // endElement runs before the pop, so the path it builds still includes the closing element.
      builder.endElement(uri, localName);
      builder.popElement();
   }

   /**
    * The <code>characters</code> callback.
    * 
    * @param ch symbol array received
    * @param start the start index
    * @param length the length index
    * 
    * @throws SAXException if an error occurs
    */
   public void characters(char[] ch, int start, int length) throws SAXException {

      // Every chunk is forwarded; the builder joins the chunks of one text run.
      String text = new String(ch, start, length);
      builder.setText(text);
   }
   
   /**
    * Creates a new xml document builder.
    * 
    * @param isSheet true if builder is supposed to fill a spreadsheet
    * @param sheet the sheet
    * 
    * @return the xml document builder
    */
   protected XmlDocumentBuilder createBuilder(boolean isSheet, Book2 sheet) {

      if (isSheet) {
         return new SpreadsheetXmlHandler(sheet);
      }
      else {
         return new XmlDocumentBuilder(sheet, true);
      }
   }
   
   /**
    * Checks if we are ready to anticipate a <code>Workbook</code> tag.
    * 
    * @param uri the namespace uri
    * @param localName the local name for the tag 
    * @param attributes the current attributes
    * 
    * @return true if the SAX parser read a <code>Workbook</code> tag
    */
   private boolean isWorkbookRoot(String uri, String localName, Attributes attributes) {

      // Both the local name and the namespace URI are compared ignoring case. localName is filled
      // only because the loader makes the parser namespace aware.
      if (!localName.equalsIgnoreCase(ELEM_WORKBOOK)) {
         return false;
      }
      // A null uri or any other namespace gives false, which selects the generic builder.
      if (uri != null && uri.equalsIgnoreCase(XmlNamespaces.SPREADSHEET_NS)) {
         return true;
      }
      return false;
   }
}
