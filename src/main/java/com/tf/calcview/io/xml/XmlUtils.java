package com.tf.calcview.io.xml;

import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.HeaderFooter;
import com.tf.xcom.ccformat.format.FillFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.Palette;
import com.tf.xcom.util.NumberUtil;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class provides some methods for attribute value conversions. It also 
 * offers several methods for escaping XML special characters.
 * 
 */
public class XmlUtils {

   /**
    * The horizontal and vertical pixel to point conversion ratio value.
    */
   public static final double PIXEL_POINT_RATIO = 0.066666667;
   
   private static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

   static
   {
      // Uses the default locale at class load, so the decimal separator follows that locale. At
      // most two fraction digits are kept, e.g. 1.2345 becomes "1.23" in an English locale.
      numberFormat.setMaximumFractionDigits(2);
   }
   
   // forbid constructions
   private XmlUtils() {
   }

   /**
    * Returns an XML escaped string.
    * 
    * @param theString
    *          the string to be escaped
    * 
    * @return the escaped string
    */
   public final static String escapeXml(String theString) {
      StringBuffer buf = new StringBuffer();
      // escape contents
      int strLen = (theString != null) ? theString.length() : 0;
      int i;
      // A null string is treated as empty and yields "".
      for (i = 0; i < strLen; i++) {
         char c = theString.charAt(i);
         switch (c) {
            case '<':
               buf.append("&lt;");
               continue;
            case '>':
               buf.append("&gt;");
               continue;
            case '&':
               buf.append("&amp;");
               continue;
            case '"':
               buf.append("&quot;");
               continue;
            // A newline becomes the numeric reference "&#10;", since Integer.toString receives the
            // char's code.
            case '\n':
               buf.append("&#");
               buf.append(Integer.toString(c));
               buf.append(';');
               continue;
            // Carriage returns are dropped, so "a\r\nb" becomes "a&#10;b".
            case '\r':
               continue;
            default:
               break;
         }
         buf.append(c);
      }
      return buf.toString();
   }

   /**
    * Converts a points measure to pixels.
    * 
    * @param pointValue
    *          the value in points
    * 
    * @return the converted value
    */
   public static double pointsToPixels(double pointValue) {
      // The ratio is about 1/15, so 1 point gives about 15 pixels and pixelsToPoints(15) is about
      // 1.0.
      return pointValue / PIXEL_POINT_RATIO;
   }

   /**
    * Converts a pixel measure to points.
    * 
    * @param pixelValue
    *          the value in pixels
    * 
    * @return the converted value
    */
   public static double pixelsToPoints(double pixelValue) {
      return pixelValue * PIXEL_POINT_RATIO;
   }

   /**
    * Always returns null.
    * 
    * @param bytes the bytes
    * @return null
    */
   public static String toBytes(byte[] bytes) {
      return null;
   }
   
   /**
    * Gets the color by index.
    * 
    * @param document
    *          the document
    * @param index
    *          the index
    * 
    * @return the color by index
    */
   public final static Color getColorByIndex(Book2 document, byte index) {
      return document.getPalette().getColor(index);
   }
   
   /**
    * Gets the cell color. This method will return either pattern color or foreground color.
    * 
    * @param sheet Book2
    * @param cell cell fill format
    * 
    * @return the cell color
    */
   public final static Color getCellColor(Book2 sheet, FillFormat cell)
   {
      Palette palette = sheet.getPalette();
      
      Color value = null;
     
      // Pattern 1 uses the foreground color; pattern 0 and every other pattern use the pattern
      // color.
      if (cell.getPattern() == 0) {
         value = palette.getColor(cell.getPatternColor());
      }
      else if (cell.getPattern() == 1) {
         value = palette.getColor(cell.getForegroundColor());
      }
      else {
         value = palette.getColor(cell.getPatternColor());
      }

      return value;
   }
   
   /**
    * Converts a java.awt.Color to a hex color description.
    * 
    * @param color
    *          the Color object.
    * 
    * @return a String representing the hex format definition of this color.
    */
   public final static String toHexColor(Color color) {

      String red = Integer.toHexString(color.getRed());
      String green = Integer.toHexString(color.getGreen());
      String blue = Integer.toHexString(color.getBlue());

      // getRed, getGreen and getBlue return 0..255, so each hex part has one or two digits.
      // One-digit parts are padded, e.g. (255, 8, 0) gives "#ff0800" in lower case.
      if (red.length() == 0) {
         red = "00";
      } else if (red.length() == 1) {
         red = "0" + red;
      }
      if (green.length() == 0) {
         green = "00";
      } else if (green.length() == 1) {
         green = "0" + green;
      }
      if (blue.length() == 0) {
         blue = "00";
      } else if (blue.length() == 1) {
         blue = "0" + blue;
      }

      // Every part is two characters at this point, so the substring bounds taken from red fit all
      // three parts.
      return "#" + red.substring(red.length() - 2, red.length())
            + green.substring(red.length() - 2, red.length())
            + blue.substring(red.length() - 2, red.length());
   }

   /**
    * Parses a string containing a hex definition of a color and, if it is a
    * valid one, return its associated java.awt.Color object.
    * 
    * @param hexColor
    *          a String containing the definition of a color in hex format
    * 
    * @return a Color object associated with the string or null, if the string
    *         could not be parsed.
    */
   public final static Color parseHexColor(String hexColor) {

      if (hexColor == null) {
         return null;
      }

      // Only the exact form "#RRGGBB" is accepted. Anything else, such as "#FFF" or a value
      // without the leading '#', gives null.
      char[] colorArray = hexColor.toCharArray();

      // if it does not follow the standard format
      if (colorArray.length != 7 || colorArray[0] != '#') {
         return null;
      }

      String colorPart = new String(colorArray, 1, 2);
      String red = colorPart;
      colorPart = new String(colorArray, 3, 2);
      String green = colorPart;

      colorPart = new String(colorArray, 5, 2);
      String blue = colorPart;

      Color resultColor = null;
      try {
         int r, g, b;
         // Each pair is read as base 16, e.g. "#FF8000" gives (255, 128, 0). A pair that is not
         // hex gives null.
         r = Integer.parseInt(red, 16);
         g = Integer.parseInt(green, 16);
         b = Integer.parseInt(blue, 16);

         resultColor = new Color(r, g, b);
      } catch (NumberFormatException nfe) {
         resultColor = null;
      }

      return resultColor;
   }
   
   /**
    * To points.
    * 
    * @param width the width
    * @param removeTrailingZero passed on to the conversion
    * 
    * @return the converted value
    */
   public static double toPoints(int width, boolean removeTrailingZero) {

      // Dividing by 72.0 turns points into inches at 72 points per inch; toUnits goes the other
      // way.
      double newW = NumberUtil.unitsToPoints(width, removeTrailingZero) / 72.0;
      return newW;
   }
   
   /**
    * To units.
    * 
    * @param width the width
    * @param removeTrailingZero passed on to the conversion
    * 
    * @return the converted value
    */
   public static int toUnits(double width, boolean removeTrailingZero) {

      // The intermediate point value is held as an int, so fractions of a point are not kept.
      int newW = NumberUtil.inchesToPoints(width);

      return NumberUtil.pointsToUnits(newW, removeTrailingZero);
   }
   
   /**
    * To xML header Footer rules. Include formatting code in the text
    * String.
    * 
    * @param ctx the document context
    * @param hfObj Footer or Header obj.
    * 
    * @return the string
    */
   public static String buildHeaderFooterText(DocumentContext ctx,
         HeaderFooter hfObj) {
      Object obj = hfObj.getContent();
      StringBuffer str = new StringBuffer();

      short fInx = hfObj.getFontIndex();
      // Font 0 serves as the default. With index 0 no font codes are written; otherwise only the
      // differences from font 0 are written.
      if (fInx != 0) {
         FontFormat hFont = ((FontFormat) ctx.getBook().getFonts().get(fInx));
         FontFormat dFont = ((FontFormat) ctx.getBook().getFonts().get(0));

         String hName = hFont.getName();
         // only when it's different
         if (!hName.equals(dFont.getName())) {
            // Codes are written already XML-escaped, so &"Arial" appears as
            // "&amp;&quot;Arial&quot;".
            str.append("&amp;");
            str.append("&quot;");
            str.append(hName);
            str.append("&quot;");
         }

         // only when it's different
         if (hFont.getSize() != dFont.getSize()) {
            str.append("&amp;");
            str.append(hFont.getSize());
         }
         
         // Underline 1 maps to &U and 2 maps to &E; any other value adds nothing.
         if (hFont.getUnderline() == 1) {
            str.append("&amp;U");
         } else if (hFont.getUnderline() == 2) {
            str.append("&amp;E");
         }

         if (hFont.isStrikeout()) { // strike out
            str.append("&amp;S");
         }
         if (hFont.isSuperscript()) { // superscript
            str.append("&amp;X");
         }
         if (hFont.isSubscript()) { // subscript
            str.append("&amp;Y");
         }
      }

      if (obj instanceof String) {
         str.append(escapeXml(obj.toString()));
      } else {
         // Non-String content must be a non-null HeaderFooter field constant. Each constant maps
         // to one letter after the ampersand, e.g. PAGE_NUMBER gives "&amp;P".
         str.append("&amp;");
         if (obj.equals(HeaderFooter.PAGE_NUMBER)) {
            str.append('P');
         }
         if (obj.equals(HeaderFooter.PAGE_COUNT)) {
            str.append('N');
         }
         if (obj.equals(HeaderFooter.DATE)) {
            str.append('D');
         }
         if (obj.equals(HeaderFooter.TIME)) {
            str.append('T');
         }
         if (obj.equals(HeaderFooter.FILE_NAME)) {
            str.append('F');
         } else if (obj.equals(HeaderFooter.SHEET_NAME)) {
            str.append('A');
         }
      }
      // debug
      System.out.println(">>>>>> export str : " + str);
      return str.toString();
   }

}
