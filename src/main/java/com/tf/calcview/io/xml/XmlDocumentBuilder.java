package com.tf.calcview.io.xml;

import com.tf.ccdoc.Book2;
import com.tf.ccdoc.Border;
import com.tf.ccdoc.DocumentContext;
import com.tf.xcom.ccformat.format.FillFormat;
import com.tf.xcom.ccutil.Cell;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 
 *
 * This class collects element information and processes it to build the 
 * document object.
 */
public class XmlDocumentBuilder {

   /** The formats. */
   protected ArrayList formats;

   /** The current format. */
   protected DocumentContext currentFormat;

   // counters
   /** The format count. */
   protected int formatCount = -1;

   /** The depth. */
   protected int depth = -1;

   /** The attribute count. */
   protected int attributeCount = -1;

   /** The key counter. */
   private int keyCounter = -1;

   /** The text pending. */
   private boolean textPending = false;

   /** The key buffer. */
   private StringBuffer keyBuffer;

   /** The current text. */
   private String currentText;

   /** 
    * The document being filled by the builder.
    */
   protected Book2 document;

   // cache containers
   /** The index to key. */
   private HashMap indexToKey;

   /** The key to value. */
   private HashMap keyToValue;

   /** The indices. */
   protected Vector indices;

   /** The element stack. */
   protected Stack elementStack;

   /** The default border. */
   private short defaultBorder;

   /**
    * Instantiates a new xml document builder.
    * 
    * @param doc the doc
    */
   public XmlDocumentBuilder(Book2 doc) {
      // This leaves saveKeys false, so the key maps and keyBuffer stay null. This class's own
      // element callbacks build paths and look up keys, so they need the two-argument form with
      // true.
      this(doc, false);
   }

   /**
    * Instantiates a new xml document builder.
    * 
    * @param doc the doc
    * @param saveKeys the save keys
    */
   public XmlDocumentBuilder(Book2 doc, boolean saveKeys) {
      // The builder lays elements out as a grid in the current DocumentContext. Row 0 holds the
      // root group name. Row 1 holds one key path per column, with column = keyCounter. Rows from
      // 2 down hold values. The counters start at -1 so their first increment yields index 0.
      this.document = doc;
      elementStack = new Stack();
      formats = new ArrayList();
      // The document is reset before any fill is added to it, so the fill added below is kept.
      this.document.reset();
      indices = new Vector();

      if (saveKeys) {
         indexToKey = new HashMap();
         keyToValue = new HashMap();

         FillFormat format = FillFormat.create();
         format.setPattern((byte)1);

         // Color.lightGray
         format.setForegroundColor(this.document.getPalette().getColorIndex(Color.lightGray.getRGB()));
         // The returned fill index (a light gray fill with pattern 1) is the style writeStyleKey
         // gives to every key cell in row 1.
         defaultBorder = (short)this.document.getFillFormats().add(format);

         keyBuffer = new StringBuffer();
      }
   }

   /**
    * Adds the element to the element stack.
    * 
    * @param uri the uri
    * @param localName the local name
    * @param attributes the attributes
    */
   public void pushElement(String uri, String localName, Attributes attributes) {
      elementStack.push(new XmlElement(uri, localName, attributes));
   }

   /**
    * Removes the current element from the stack.
    * 
    * @return the element
    */
   public XmlElement popElement() {
      return (XmlElement)elementStack.pop();
   }

   /**
    * Peek element.
    * 
    * @return the element
    */
   public XmlElement peekElement() {
      // Throws NoSuchElementException when the stack is empty, so callers must run between
      // pushElement and popElement.
      return (XmlElement)elementStack.lastElement();
   }

   /**
    * Parent element.
    * 
    * @return the element
    */
   public XmlElement parentElement() {
      // With fewer than two elements there is no parent, so the root yields null and parentName()
      // yields "".
      if ((elementStack.size() - 2) < 0)
         return null;

      return (XmlElement)elementStack.get(elementStack.size() - 2);
   }

   /**
    * Parent name.
    * 
    * @return the string
    */
   public String parentName() {

      return (parentElement() == null) ? "" : parentElement().getName();
   }

   /**
    * Sets the document.
    * 
    * @param doc
    *        the new document
    */
   public void setDocument(Book2 doc) {
      this.document = doc;
   }

   /**
    * Gets the document.
    * 
    * @return the document
    */
   public Book2 getDocument() {
      return document;
   }

   /**
    * Gets the indices stored.
    * 
    * @return the indices
    */
   public Vector getIndices() {
      return indices;
   }

   /**
    * Flush the formats to the document.
    * 
    * @throws SAXException the SAX exception
    */
   public void flushFormats() throws SAXException {

      DocumentContext[] formatArray = new DocumentContext[formats.size()];
      for (int i = 0; i < formatArray.length; i++) {
         formatArray[i] = (DocumentContext)formats.get(i);
      }
      document.setFormats(formatArray);
   }

   /**
    * Begin element.
    * 
    * @param uri the uri
    * @param localName the local name
    * @param attributes the attributes
    * 
    * @throws SAXException the SAX exception
    */
   public void beginElement(String uri, String localName, Attributes attributes) throws SAXException {
      // Text is accepted only until the next end tag; after that, setText clears it.
      textPending = true;
      currentText = null;

      // new root element
      if (elementStack.size() < 2) {
         // pushElement has already run, so a size of 1 means the element just pushed is the
         // document root. Every deeper element goes to openChildElement.
         openRootElement(uri, localName, attributes);
      } else {
         openChildElement(uri, localName, attributes);
      }
   }

   /**
    * Sets the text.
    * 
    * @param text the new text
    * 
    * @throws SAXException the SAX exception
    */
   public void setText(String text) throws SAXException {

      // The parser may split one text run over several characters() calls; the pieces are joined.
      if (textPending) {
         currentText = currentText == null ? text : currentText + text;
      } else {
         currentText = null;
      }
   }

   /**
    * The <code>endElement</code> callback.
    *
    * @param uri  the namespace URI
    * @param localName     the local part of the element name
    * 
    * @throws SAXException if an error occurs
    */
   public void endElement(String uri, String localName) throws SAXException {

      textPending = false;
      if (currentText != null) {
         // The key for the element's text is its path without the root, e.g. the stack Workbook,
         // Styles, Style gives "/Styles/Style".
         String keyId = buildPath(false);

         String value = getValueForKey(keyId);
         // A null value means this path was never stored, so it gets a new key column with its
         // value in row 2.
         if (value == null) {
            // style not registered, add new style
            depth = 2;
            keyCounter++;

            // Save key in a hash using a counter
            writeStyleKey(keyCounter, keyId);
            putKeyAt(keyCounter, keyId);

            writeValue(depth, keyCounter, keyId, currentText);
            putValueForKey(keyId, currentText);
         } else {

            // add value to current format, in the key's own column
            writeValue(++depth, keyColumn(keyId), keyId, currentText);
            putValueForKey(keyId, currentText);

            // A repeated path writes a new row, since depth was just incremented. This loop copies
            // the latest value of every key column into that row.
            for (int i = keyCounter; i >= 0; i--) {
               String key = getKeyAt(i);
               String val = getValueForKey(key);

               writeValue(depth, i, key, val);
            }
         }
      }
      currentText = null;
   }

   /**
    * Creates the style.
    * 
    * @param row the row
    * @param col the col
    * 
    * @return the cell
    */
   protected Cell createStyle(int row, int col) {
      currentFormat.setStyle(row, col, currentFormat.getStyle(row, col));
      return currentFormat.getCell(row, col);
   }

   /**
    * Creates the format.
    * 
    * @param row the row
    * 
    * @return the document context
    */
   protected DocumentContext createFormat(int row) {
      return new DocumentContext(document, row);
   }

   /**
    * Gets the border.
    * 
    * @param col the col
    * 
    * @return the border
    */
   protected Border getBorder(int col) {
      return currentFormat.getBorder(col);
   }

   /**
    * Adds the index to the indices.
    * 
    * @param index the row index
    */
   protected void addIndex(int index) {
      // The linear scan keeps indices free of duplicates and in first-seen order; each call costs
      // O(n).
      Integer idx = new Integer(index);
      if (indices.indexOf(idx) == -1) {
         indices.add(idx);
      }
   }

   /**
    * Gets the key at the given location.
    * 
    * @param index the index
    * 
    * @return the key at
    */
   private String getKeyAt(int index) {

      Object key = indexToKey.get(new Integer(index));
      // An index that was never stored gives "" rather than null.
      return (key == null ? "" : (String)key);
   }

   /**
    * Gets the column of a stored key.
    */
   private int keyColumn(String key) {
      int col = keyCounter;
      while (col > 0 && !getKeyAt(col).equals(key)) {
         col--;
      }
      return col;
   }

   /**
    * Stores a key in the key/index map.
    * 
    * @param index the index
    * @param key the key
    */
   private void putKeyAt(int index, String key) {

      indexToKey.put(new Integer(index), key);
   }

   /**
    * Gets the value for a specific key from the values map.
    * 
    * @param key the key
    * 
    * @return the value for key
    */
   private String getValueForKey(String key) {

      Object value = keyToValue.get(key);
      // null means the key was never stored. Callers use this to tell a new key from a repeated
      // one.
      return (value == null ? null : (String)value);
   }

   /**
    * Stores a value in the values map.
    * 
    * @param key the key
    * @param value the value
    */
   private void putValueForKey(String key, String value) {

      keyToValue.put(key, value);
   }

   /**
    * Builds the path using the element stack.
    * 
    * @param full the full
    * 
    * @return the string
    */
   private String buildPath(boolean full) {
      // The shared buffer is cleared first. The returned String is a separate copy, so later
      // builds do not change it.
      keyBuffer.delete(0, keyBuffer.length());

      // With full true the path is only the top element, e.g. "/Workbook". Otherwise it starts at
      // index 1, skipping the root.
      if (full) {
         keyBuffer.append('/');
         keyBuffer.append(peekElement().getName());
      } else {
         for (int i = 1; i < elementStack.size(); i++) {
            XmlElement element = (XmlElement)elementStack.get(i);
            keyBuffer.append('/');
            keyBuffer.append(element.getName());
         }
      }

      return keyBuffer.toString();
   }

   /**
    * Builds the path for an attribute using the element stack and an extra
    * attribute represented by the <code>attributeName</code>.
    * 
    * @param attributeName the attribute name
    * @param full the full
    * 
    * @return the string
    */
   private String buildAttributePath(String attributeName, boolean full) {

      // A null or empty attribute name falls back to the plain element path.
      if (attributeName == null || attributeName.equals(""))
         return buildPath(full);

      keyBuffer.delete(0, keyBuffer.length());

      // Attribute keys end in "/@name", e.g. "/Styles/Style/@ID". With full true only "/@ID"
      // remains.
      if (full) {
         keyBuffer.append('/');
         keyBuffer.append('@');
         keyBuffer.append(attributeName);
      } else {
         for (int i = 1; i < elementStack.size(); i++) {
            XmlElement element = (XmlElement)elementStack.get(i);
            keyBuffer.append('/');
            keyBuffer.append(element.getName());
         }

         keyBuffer.append('/');
         keyBuffer.append('@');
         keyBuffer.append(attributeName);
      }
      return keyBuffer.toString();
   }

   // ---/ private methods /---

   /**
    * Write style key.
    * 
    * @param col the col
    * @param key the key i.e. the style name.
    */
   private void writeStyleKey(int col, String key) {

      // Row 1 is the key row, and the column is the key's counter value.
      currentFormat.setCell(1, col, document.createText(key), defaultBorder);
   }

   /**
    * Write value.
    * 
    * @param row the row
    * @param col the col
    * @param key the key i.e the style name.
    * @param value the value
    */
   private void writeValue(int row, int col, String key, String value) {

      currentFormat.setCell(row, col, document.createText(value), currentFormat.getStyle(row, col));
   }

   /**
    * Open root element. A new format is opened each time a root element 
    * occurs.
    * 
    * @param uri the uri
    * @param localName the local name
    * @param attributes the attributes
    * 
    * @throws SAXException the SAX exception
    */
   private void openRootElement(String uri, String localName, Attributes attributes) throws SAXException {

      // open new element each time
      try {
         // Each root element opens a new format; formatCount is also the row argument passed to
         // createFormat.
         formatCount++;
         depth = 2;
         attributeCount++;

         // keep format
         currentFormat = createFormat(formatCount);
         formats.add(currentFormat);

         // save this text as style group name
         String group = buildPath(true);
         // The group name goes in row 0 at column attributeCount, which is 0 for the first root.
         currentFormat.setCell(0, attributeCount, document.createText(group),
          currentFormat.getStyle(0, attributeCount));

         // Root attribute keys use full true, so they are "/@name" whatever the stack holds. Each
         // one always gets a new column, with its value in row 2.
         for (int i = 0; i < attributes.getLength(); i++) {
            // create key name
            String keyId = buildAttributePath(attributes.getLocalName(i), true);

            // Save key in a hash using a counter
            writeStyleKey(++keyCounter, keyId);
            putKeyAt(keyCounter, keyId);

            writeValue(depth, keyCounter, keyId, attributes.getValue(i));
            putValueForKey(keyId, attributes.getValue(i));
         }
      }
      // style creation error
      catch (Exception e) {

         // The cause is only printed; the SAXException carries a fixed message.
         e.printStackTrace();
         throw new SAXException("Invalid xml document");
      }
   }

   /**
    * Open child element.
    * 
    * @param uri the uri
    * @param localName the local name
    * @param attributes the attributes
    * 
    * @throws SAXException the SAX exception
    */
   private void openChildElement(String uri, String localName, Attributes attributes) throws SAXException {

      try {
         // Load key from hash for each style and update current format.

         for (int i = 0; i < attributes.getLength(); i++) {
            // create key name
            String keyId = buildAttributePath(attributes.getLocalName(i), false);

            String value = getValueForKey(keyId);

            if (value == null) {
               // style not registered, add new style
               depth = 2;
               keyCounter++;

               // Save key in a hash using a counter
               writeStyleKey(keyCounter, keyId);
               putKeyAt(keyCounter, keyId);

               writeValue(depth, keyCounter, keyId, attributes.getValue(i));
               putValueForKey(keyId, attributes.getValue(i));
            } else {

               // add value to current format
               writeValue(++depth, keyColumn(keyId), keyId, attributes.getValue(i));
               putValueForKey(keyId, attributes.getValue(i));

               // Copies columns keyCounter down to 0 into the current row. depth is stepped back
               // afterwards, so the next repeated attribute writes to the same row.
               for (int j = keyCounter; j >= 0; j--) {
                  String key = getKeyAt(j);
                  String val = getValueForKey(key);
                  writeValue(depth, j, key, val);
               }
               depth--;
            }
         }
      }
      // style creation error
      catch (Exception e) {
         // The original exception is dropped here; only the fixed message reaches the caller.
         throw new SAXException("Invalid xml document");
      }
   }
}
