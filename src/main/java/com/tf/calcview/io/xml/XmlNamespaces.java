package com.tf.calcview.io.xml;

/**
 * This is the container for namespaces for XML Spreadsheet 2003. 
 * 
 */
public interface XmlNamespaces {

   // common namespaces
   /** The office namespace. */
   public static final String OFFICE_NS = "urn:schemas-microsoft-com:office:office";
   
   /** The excel namespace. */
   public static final String EXCEL_NS = "urn:schemas-microsoft-com:office:excel";
   
   /** The spreadsheet namespace. */
   public static final String SPREADSHEET_NS = "urn:schemas-microsoft-com:office:spreadsheet";
   
   /** The component spreadsheet namespace. */
   public static final String COMPONENT_SPREADSHEET_NS = "urn:schemas-microsoft-com:office:component:spreadsheet";
   
   /** The uuid first. */
   public static final String UUID_FIRST = "uuid:BDC6E3F0-6DA3-11d1-A2A3-00AA00C14882";
   
   /** The uuid second. */
   public static final String UUID_SECOND = "uuid:C2F41010-65B3-11d1-A29F-00AA00C14882";
   
   /** The rowset namespace. */
   public static final String ROWSET_NS = "urn:schemas-microsoft-com:rowset";
   
   /** The rowset schema. */
   public static final String ROWSET_SCHEMA = "#RowsetSchema";
   
   /** The html namespace. */
   public static final String HTML40_NS = "http://www.w3.org/TR/REC-html40";
   
   /** The office prefix. */
   public static final String OFFICE_PREFIX = "o";
   
   /** The excel prefix. */
   public static final String EXCEL_PREFIX = "x";
   
   /** The ss prefix. */
   public static final String SS_PREFIX = "ss";
   
   /** The component prefix. */
   public static final String COMPONENT_PREFIX = "c";
   
   /** The spreadsheet prefix. */
   public static final String SPREADSHEET_PREFIX = "s";
   
   /** The datatype prefix. */
   public static final String DATATYPE_PREFIX = "dt";
   
   /** The rowset prefix. */
   public static final String ROWSET_PREFIX = "rs";
   
   /** The z prefix. */
   public static final String Z_PREFIX = "z";
   
   /** The html prefix. */
   public static final String HTML_PREFIX = "html";
}
