package com.tf.calcview.io.xml;

/**
 * Definitions for XML Spreadsheet element names.
 * .<p>
 * Note: each constant is named after the element in its local scope.
 *
 */
public interface XmlElementNames {

   // root element
   /** The elem workbook. */
   public static final String ELEM_WORKBOOK = "Workbook";
   
   // styles group
   /** The elem styles. */
   public static final String ELEM_STYLES = "Styles";
   
   /** The elem style. */
   public static final String ELEM_STYLE = "Style";
   
   /** The elem alignment. */
   public static final String ELEM_ALIGNMENT = "Alignment";
   
   /** The elem borders. */
   public static final String ELEM_BORDERS = "Borders";
   
   /** The elem border. */
   public static final String ELEM_BORDER = "Border";
   
   /** The elem font. */
   public static final String ELEM_FONT = "Font";
   
   /** The elem interior. */
   public static final String ELEM_INTERIOR = "Interior";
   
   /** The elem number format. */
   public static final String ELEM_NUMBER_FORMAT = "NumberFormat";
   
   /** The elem protection. */
   public static final String ELEM_PROTECTION = "Protection";
   
   // names group
   /** The elem names. */
   public static final String ELEM_NAMES = "Names";
   
   /** The elem named range. */
   public static final String ELEM_NAMED_RANGE = "NamedRange";
   
   // worksheet group
   /** The elem worksheet. */
   public static final String ELEM_WORKSHEET = "Worksheet";
   
   /** The elem table. */
   public static final String ELEM_TABLE = "Table";
   
   /** The elem column. */
   public static final String ELEM_COLUMN = "Column";
   
   /** The elem row. */
   public static final String ELEM_ROW = "Row";
   
   /** The elem cell. */
   public static final String ELEM_CELL = "Cell";
   
   /** The elem named cell. */
   public static final String ELEM_NAMED_CELL = "NamedCell";
   
   /** The elem data. */
   public static final String ELEM_DATA = "Data";
   
   /** The elem comment. */
   public static final String ELEM_COMMENT = "Comment";
   
   // component options
   /** The elem worksheet options. */
   public static final String ELEM_WORKSHEET_OPTIONS = "WorksheetOptions";

   /** The elem display custom headers. */
   public static final String ELEM_DISPLAY_CUSTOM_HEADERS = "DisplayCustomHeaders";
   
   /** The elem component options. */
   public static final String ELEM_COMPONENT_OPTIONS = "ComponentOptions";
   
   /** The elem toolbar. */
   public static final String ELEM_TOOLBAR = "Toolbar";
   
   /** The elem hide office logo. */
   public static final String ELEM_HIDE_OFFICE_LOGO = "HideOfficeLogo";
   
   /** The elem phonetic text. */
   public static final String ELEM_PHONETIC_TEXT = "PhoneticText";
   
   // worksheet options
   /** The elem worksheet options alt. */
   public static final String ELEM_WORKSHEET_OPTIONS_ALT = "WorksheetOptions";
   
   /** The elem page setup. */
   public static final String ELEM_PAGE_SETUP = "PageSetup";
   
   /** The elem layout. */
   public static final String ELEM_LAYOUT = "Layout";
   
   /** The elem page margins. */
   public static final String ELEM_PAGE_MARGINS = "PageMargins";

   /** The elem left column right pane. */
   public static final String ELEM_LEFT_COLUMN_RIGHT_PANE = "LeftColumnRightPane";
   
   /** The elem left column visible. */
   public static final String ELEM_LEFT_COLUMN_VISIBLE = "LeftColumnVisible";
   
   /** The elem header. */
   public static final String ELEM_HEADER = "Header";
   
   /** The elem footer. */
   public static final String ELEM_FOOTER = "Footer";
   
   /** The elem panes. */
   public static final String ELEM_PANES = "Panes";
   
   /** The elem pane. */
   public static final String ELEM_PANE = "Pane";
   
   /** The elem number. */
   public static final String ELEM_NUMBER = "Number";
   
   /** The elem active row. */
   public static final String ELEM_ACTIVE_ROW = "ActiveRow";

   /** The elem active col. */
   public static final String ELEM_ACTIVE_COL = "ActiveCol";

   /** The elem active pane. */
   public static final String ELEM_ACTIVE_PANE = "ActivePane";
   
   /** The elem protect objects. */
   public static final String ELEM_PROTECT_OBJECTS = "ProtectObjects";
   
   /** The elem protect scenarios. */
   public static final String ELEM_PROTECT_SCENARIOS = "ProtectScenarios";

   /** The elem range selection. */
   public static final String ELEM_RANGE_SELECTION = "RangeSelection";
   
   /** The elem selected. */
   public static final String ELEM_SELECTED = "Selected";
   
   /** The elem unsynced. */
   public static final String ELEM_UNSYNCED = "Unsynced";

   /** The elem top row bottom pane. */
   public static final String ELEM_TOP_ROW_BOTTOM_PANE = "TopRowBottomPane";

   /** The elem top row visible. */
   public static final String ELEM_TOP_ROW_VISIBLE = "TopRowVisible";
   
   /** The elem freeze panes. */
   public static final String ELEM_FREEZE_PANES = "FreezePanes";
   
   /** The elem frozen no split. */
   public static final String ELEM_FROZEN_NO_SPLIT = "FrozenNoSplit";
   
   /** The elem split horizontal. */
   public static final String ELEM_SPLIT_HORIZONTAL = "SplitHorizontal";

   /** The elem split vertical. */
   public static final String ELEM_SPLIT_VERTICAL = "SplitVertical";
   
   // document settings group
   /** The elem excel workbook. */
   public static final String ELEM_EXCEL_WORKBOOK = "ExcelWorkbook";
   
   /** The elem window height. */
   public static final String ELEM_WINDOW_HEIGHT = "WindowHeight";
   
   /** The elem window width. */
   public static final String ELEM_WINDOW_WIDTH = "WindowWidth";
   
   /** The elem window top x. */
   public static final String ELEM_WINDOW_TOP_X = "WindowTopX";
   
   /** The elem window top y. */
   public static final String ELEM_WINDOW_TOP_Y = "WindowTopY";
   
   /** The elem active sheet. */
   public static final String ELEM_ACTIVE_SHEET = "ActiveSheet";
   
   /** The elem protect structure. */
   public static final String ELEM_PROTECT_STRUCTURE = "ProtectStructure";
   
   /** The elem protect windows. */
   public static final String ELEM_PROTECT_WINDOWS = "ProtectWindows";
   
   /** The elem zoom. */
   public static final String ELEM_ZOOM = "Zoom";
   
   /** The elem visible. */
   public static final String ELEM_VISIBLE = "Visible";
   
   /** The elem print. */
   public static final String ELEM_PRINT = "Print";
   
   // used for indicating fit page for printing
   /** The elem fit width. */
   public static final String ELEM_FIT_WIDTH = "FitWidth";
   
   /** The elem fit height. */
   public static final String ELEM_FIT_HEIGHT = "FitHeight";
   
   /** The elem valid printer info. */
   public static final String ELEM_VALID_PRINTER_INFO = "ValidPrinterInfo";
   
   /** The elem paper size index. */
   public static final String ELEM_PAPER_SIZE_INDEX = "PaperSizeIndex";
   
   /** The elem fit to page. */
   public static final String ELEM_FIT_TO_PAGE = "FitToPage";
   
   /** The elem scale. */
   public static final String ELEM_SCALE = "Scale";
   
   /** The elem gridlines. */
   public static final String ELEM_GRIDLINES = "Gridlines";
   
   /** The elem left to right. */
   public static final String ELEM_LEFT_TO_RIGHT = "LeftToRight";

   /** The elem hide horizontal scroll bar. */
   public static final String ELEM_HIDE_HORIZONTAL_SCROLL_BAR = "HideHorizontalScrollBar";

   /** The elem hide vertical scroll bar. */
   public static final String ELEM_HIDE_VERTICAL_SCROLL_BAR = "HideVerticalScrollBar";

   /** The elem hide workbook tabs. */
   public static final String ELEM_HIDE_WORKBOOK_TABS = "HideWorkbookTabs";

   // date compatibility
   /** The elem date 1904. */
   public static final String ELEM_DATE_1904 = "Date1904";

   /** The elem precision as displayed. */
   public static final String ELEM_PRECISION_AS_DISPLAYED = "PrecisionAsDisplayed";

   /** The elem iteration. */
   public static final String ELEM_ITERATION = "Iteration";
   
   /** The elem max iterations. */
   public static final String ELEM_MAX_ITERATIONS = "MaxIterations";

   /** The elem max change. */
   public static final String ELEM_MAX_CHANGE = "MaxChange";

   /** The elem calculation. */
   public static final String ELEM_CALCULATION = "Calculation";

   /** The elem do not calculate before save. */
   public static final String ELEM_DO_NOT_CALCULATE_BEFORE_SAVE = "DoNotCalculateBeforeSave";
   
   /** The elem ref mode r1 c1. */
   public static final String ELEM_REF_MODE_R1C1 = "RefModeR1C1";   
   
   /** The elem gridline color index. */
   public static final String ELEM_GRIDLINE_COLOR_INDEX = "GridlineColorIndex";
   
   /** The elem do not display gridlines. */
   public static final String ELEM_DO_NOT_DISPLAY_GRIDLINES = "DoNotDisplayGridlines";
   
   /** The elem do not display zeros. */
   public static final String ELEM_DO_NOT_DISPLAY_ZEROS = "DoNotDisplayZeros";

   /** The elem display formulas. */
   public static final String ELEM_DISPLAY_FORMULAS = "DisplayFormulas";

   /** The elem do not display headings. */
   public static final String ELEM_DO_NOT_DISPLAY_HEADINGS = "DoNotDisplayHeadings";

   /** The elem do not display outline. */
   public static final String ELEM_DO_NOT_DISPLAY_OUTLINE = "DoNotDisplayOutline";
   
   /** The elem auto filter. */
   public static final String ELEM_AUTO_FILTER = "AutoFilter";

   /** The elem auto filter column. */
   public static final String ELEM_AUTO_FILTER_COLUMN = "AutoFilterColumn";

   /** The elem auto filter condition. */
   public static final String ELEM_AUTO_FILTER_CONDITION = "AutoFilterCondition";
   
   /** The elem auto filter and. */
   public static final String ELEM_AUTO_FILTER_AND = "AutoFilterAnd";
   
   /** The elem auto filter or. */
   public static final String ELEM_AUTO_FILTER_OR = "AutoFilterOr";
   
   // document properties
   /** The elem document properties. */
   public static final String ELEM_DOCUMENT_PROPERTIES = "DocumentProperties";
   
   /** The elem author. */
   public static final String ELEM_AUTHOR = "Author";

   /** The elem category. */
   public static final String ELEM_CATEGORY = "Category";
   
   /** The elem created. */
   public static final String ELEM_CREATED = "Created";
   
   /** The elem description. */
   public static final String ELEM_DESCRIPTION = "Description";
   
   /** The elem keywords. */
   public static final String ELEM_KEYWORDS = "Keywords";
   
   /** The elem title. */
   public static final String ELEM_TITLE = "Title";
   
   /** The elem office document settings. */
   public static final String ELEM_OFFICE_DOCUMENT_SETTINGS = "OfficeDocumentSettings";
   
   /** The elem download components. */
   public static final String ELEM_DOWNLOAD_COMPONENTS = "DownloadComponents";
   
   /** The elem location of components. */
   public static final String ELEM_LOCATION_OF_COMPONENTS = "LocationOfComponents";

   /** The elem font alt. */
   public static final String ELEM_FONT_ALT = "Font";

   /** The elem b. */
   public static final String ELEM_B = "B";

   /** The elem i. */
   public static final String ELEM_I = "I";
   
   /** The elem u. */
   public static final String ELEM_U = "U";
   
   /** The elem s. */
   public static final String ELEM_S = "S";
   
   /** The elem sub. */
   public static final String ELEM_SUB = "Sub";
   
   /** The elem sup. */
   public static final String ELEM_SUP = "Sup";
   
   /** The elem sapn. */
   public static final String ELEM_SAPN = "Sapn";
}
