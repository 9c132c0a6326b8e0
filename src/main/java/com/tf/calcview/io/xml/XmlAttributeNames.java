/*
 * Defines the qualified attribute names of the spreadsheet XML format as string constants. Each
 * constant joins a namespace prefix inherited from XmlNamespaces, a colon and a local name, so it
 * reads as "prefix:Local". Every value is a compile-time constant expression, so the compiler
 * copies it into the classes that use it, and those classes must be recompiled after a value
 * changes. The values carry their prefix, so a plain string comparison matches only a name written
 * with that same prefix.
 */
package com.tf.calcview.io.xml;

/**
 * Extending XmlNamespaces lets the prefix constants be used here unqualified, and any class
 * implementing this interface inherits both sets of constants.
 */
public interface XmlAttributeNames extends XmlNamespaces {

   /**
    * With SS_PREFIX "ss", this yields "ss:Horizontal"; most constants below follow the same ss
    * pattern.
    */
   public static final String ATTR_HORIZONTAL = SS_PREFIX + ':' + "Horizontal";
   public static final String ATTR_INDENT = SS_PREFIX + ':' + "Indent";
   public static final String ATTR_READING_ORDER = SS_PREFIX + ':' + "ReadingOrder";
   public static final String ATTR_ROTATE = SS_PREFIX + ':' + "Rotate";
   public static final String ATTR_SHRINK_TO_FIT = SS_PREFIX + ':' + "ShrinkToFit";
   public static final String ATTR_VERTICAL = SS_PREFIX + ':' + "Vertical";
   public static final String ATTR_VERTICAL_TEXT = SS_PREFIX + ':' + "VerticalText";
   public static final String ATTR_WRAP_TEXT = SS_PREFIX + ':' + "WrapText";
   
   // styles/border
   public static final String ATTR_POSITION = SS_PREFIX + ':' + "Position";
   public static final String ATTR_COLOR = SS_PREFIX + ':' + "Color";
   public static final String ATTR_LINE_STYLE = SS_PREFIX + ':' + "LineStyle";
   public static final String ATTR_WEIGHT = SS_PREFIX + ':' + "Weight";
   
   // table/cell 
   public static final String ATTR_PASTE_FORMULA = COMPONENT_PREFIX + ':' + "PasteFormula";
   public static final String ATTR_ARRAY_RANGE = SS_PREFIX + ':' + "ArrayRange";
   public static final String ATTR_FORMULA = SS_PREFIX + ':' + "Formula";
   public static final String ATTR_HREF = SS_PREFIX + ':' + "HRef";
   public static final String ATTR_INDEX = SS_PREFIX + ':' + "Index";
   public static final String ATTR_MERGE_ACROSS = SS_PREFIX + ':' + "MergeAcross";
   public static final String ATTR_MERGE_DOWN = SS_PREFIX + ':' + "MergeDown";
   public static final String ATTR_STYLE_ID = SS_PREFIX + ':' + "StyleID";
   /**
    * EXCEL_PREFIX "x" gives "x:HRefScreenTip", so it is distinct from the ss-prefixed "ss:HRef"
    * above.
    */
   public static final String ATTR_HREF_SCREEN_TIP = EXCEL_PREFIX + ':' + "HRefScreenTip";
   /**
    * This is the second c-prefixed name in the group and yields "c:Caption".
    */
   public static final String ATTR_CAPTION = COMPONENT_PREFIX + ':' + "Caption";
      
   // table/column
   public static final String ATTR_AUTO_FIT_WIDTH = SS_PREFIX + ':' + "AutoFitWidth";
   public static final String ATTR_HIDDEN = SS_PREFIX + ':' + "Hidden";
   public static final String ATTR_SPAN = SS_PREFIX + ':' + "Span";
   public static final String ATTR_WIDTH = SS_PREFIX + ':' + "Width";
   
   // cell/comment
   public static final String ATTR_AUTHOR = SS_PREFIX + ':' + "Author";
   public static final String ATTR_SHOW_ALWAYS = SS_PREFIX + ':' + "ShowAlways";
   
   // cell/data
   public static final String ATTR_TYPE = SS_PREFIX + ':' + "Type";
   
   // styles/font
   public static final String ATTR_TICKED = EXCEL_PREFIX + ':' + "Ticked";
   
   public static final String ATTR_BOLD = SS_PREFIX + ':' + "Bold";
   public static final String ATTR_FONT_NAME = SS_PREFIX + ':' + "FontName";
   public static final String ATTR_ITALIC = SS_PREFIX + ':' + "Italic";
   public static final String ATTR_OUTLINE = SS_PREFIX + ':' + "Outline";
   public static final String ATTR_SHADOW = SS_PREFIX + ':' + "Shadow";
   public static final String ATTR_SIZE = SS_PREFIX + ':' + "Size";
   public static final String ATTR_STRIKE_THROUGH = SS_PREFIX + ':' + "StrikeThrough";
   public static final String ATTR_UNDERLINE = SS_PREFIX + ':' + "Underline";
   public static final String ATTR_VERTICAL_ALIGN = SS_PREFIX + ':' + "VerticalAlign";
   /**
    * The last four in this group switch to the x prefix, for example "x:CharSet" and "x:Data".
    */
   public static final String ATTR_CHARSET = EXCEL_PREFIX + ':' + "CharSet";
   public static final String ATTR_FAMILY = EXCEL_PREFIX + ':' + "Family";
   public static final String ATTR_MARGIN = EXCEL_PREFIX + ':' + "Margin";
   public static final String ATTR_DATA = EXCEL_PREFIX + ':' + "Data";
   
   // styles/interior
   public static final String ATTR_PATTERN = SS_PREFIX + ':' + "Pattern";
   public static final String ATTR_PATTERN_COLOR = SS_PREFIX + ':' + "PatternColor";
   
   /**
    * These four use the x prefix, for example "x:Orientation".
    */
   public static final String ATTR_CENTER_HORIZONTAL = EXCEL_PREFIX + ':' + "CenterHorizontal";   
   public static final String ATTR_CENTER_VERTICAL = EXCEL_PREFIX + ':' + "CenterVertical";   
   public static final String ATTR_ORIENTATION = EXCEL_PREFIX + ':' + "Orientation";
   public static final String ATTR_START_PAGE_NUMBER = EXCEL_PREFIX + ':' + "StartPageNumber";
   
   
   
   /**
    * "ss:Name" and "ss:RefersTo" belong to no labelled group and sit between the x-prefixed names
    * and the number format group.
    */
   public static final String ATTR_NAME = SS_PREFIX + ':' + "Name";
   public static final String ATTR_REFERS_TO = SS_PREFIX + ':' + "RefersTo";
   
   // styles/numberformat
   public static final String ATTR_FORMAT = SS_PREFIX + ':' + "Format";

   /**
    * These four give "x:Bottom", "x:Left", "x:Right" and "x:Top", each with the x prefix.
    */
   public static final String ATTR_BOTTOM = EXCEL_PREFIX + ':' + "Bottom";
   public static final String ATTR_LEFT = EXCEL_PREFIX + ':' + "Left";
   public static final String ATTR_RIGHT = EXCEL_PREFIX + ':' + "Right";
   public static final String ATTR_TOP = EXCEL_PREFIX + ':' + "Top";
   
   /**
    * These four revert to the ss prefix, for example "ss:ID" and "ss:Parent".
    */
   public static final String ATTR_AUTO_FIT_HEIGHT = SS_PREFIX + ':' + "AutoFitHeight";
   public static final String ATTR_HEIGHT = SS_PREFIX + ':' + "Height";
   public static final String ATTR_ID = SS_PREFIX + ':' + "ID";
   public static final String ATTR_PARENT = SS_PREFIX + ':' + "Parent";
   
   // table
   public static final String ATTR_DEFAULT_COLUMN_WIDTH = SS_PREFIX + ':' + "DefaultColumnWidth";
   public static final String ATTR_DEFAULT_ROW_HEIGHT = SS_PREFIX + ':' + "DefaultRowHeight";
   public static final String ATTR_EXPANDED_COLUMN_COUNT = SS_PREFIX + ':' + "ExpandedColumnCount";
   public static final String ATTR_EXPANDED_ROW_COUNT = SS_PREFIX + ':' + "ExpandedRowCount";
   public static final String ATTR_LEFT_CELL = SS_PREFIX + ':' + "LeftCell";
   public static final String ATTR_TOP_CELL = SS_PREFIX + ':' + "TopCell";
   /**
    * FullColumns and FullRows take the x prefix while every other name in the table group takes
    * ss.
    */
   public static final String ATTR_FULL_COLUMNS = EXCEL_PREFIX + ':' + "FullColumns";
   public static final String ATTR_FULL_ROWS = EXCEL_PREFIX + ':' + "FullRows";
   public static final String ATTR_PROTECTED = SS_PREFIX + ':' + "Protected";
   
   /**
    * This yields "ss:RightToLeft" and sits outside the labelled groups.
    */
   public static final String ATTR_RIGHT_TO_LEFT = SS_PREFIX + ':' + "RightToLeft";
}
