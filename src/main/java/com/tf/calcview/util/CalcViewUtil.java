/*
 * Static helpers for the spreadsheet view. They cover path and extension tests, Swing menu and
 * component search, platform-specific input checks, property-name tests, text and border format
 * conversion, cell-range text export, and rendering or inserting drawing shapes. The only static
 * field the code ever changes is scrollLockSupported, which stops the locking-key query after it
 * first fails. Several methods work in pairs: applyTextFormat stores a 'ColorIndex' attribute that
 * createTextFormat reads back, addNamedSeparator names separators that findComponentByName can
 * locate, findMenuItem on a menu bar delegates to the per-menu search, and setShapesLockedInRanges
 * passes each range to setShapesLocked. clearActionTargets and insertImageAsShape both depend on
 * the window reported by ActiveWindowTracker.
 */
package com.tf.calcview.util;

import com.tf.calc.CalcBean;
import com.tf.calc.chart.ChartComponent;
import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.control.ActionButton;
import com.tf.calcview.control.CommandMenu;
import com.tf.calcview.control.ThemedActionButton;
import com.tf.calcview.control.text.DocumentStyler;
import com.tf.calcview.control.text.TextStyles;
import com.tf.calcview.io.FilterFactory;
import com.tf.calcview.io.FilterProvider;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.EmbeddedComponentView;
import com.tf.calcview.view.SheetView;
import com.tf.calcview.view.SheetViewport;
import com.tf.calcview.view.ShapeTextView;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.CellValue;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RangeSelection;
import com.tf.ccdoc.ShapeOwner;
import com.tf.ccfilter.ImportFilter;
import com.tf.common.control.ActionControl;
import com.tf.common.control.ItemContainer;
import com.tf.common.imageutil.ImageData;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PictureFormat;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ViewHolder;
import com.tf.drawing.ShapeSize;
import com.tf.drawing.LayerContainer;
import com.tf.drawing.util.ImageUtil;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.xcom.ccformat.format.BorderFormat;
import com.tf.xcom.format.DecimalValue;
import com.tf.xcom.util.NumberUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public class CalcViewUtil {

    /**
     * Shared toolkit queried by isScrollLockOn; getDefaultBounds looks the toolkit up again on its
     * own.
     */
    public static final Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
    /**
     * Whether it's supported to detect ScrollLock state.
     */
    private static boolean scrollLockSupported = true; // it will be changed when an exception occurs.

    /**
     * @return true if the given path has the .xls extension or, on Mac, locates an Excel file.
     */
    public static boolean isXlsFile(final String filepath) {
        // On a Mac an .xls extension, matched without regard to case, answers true at once. Any
        // other path falls back to FileTypeUtil.isExcelFile on the file itself, so a name without
        // an extension can still count. On other platforms only the extension decides, and null
        // gives false.
        if (com.tf.common.util.PlatformUtil.isMac() == true) {
            // Lower-casing with Locale.US keeps the test independent of the default locale; under
            // a Turkish locale, for instance, 'I' would lower-case to a dotless i and '.XLS' would
            // be missed.
            if (filepath != null && filepath.toLowerCase(Locale.US).endsWith(".xls")) {
                return true;
            }

            return com.tf.common.filesystem.util.FileTypeUtil.isExcelFile(new XFile(filepath), null);
        } else {
            return filepath != null && filepath.toLowerCase(Locale.US).endsWith(".xls");
        }
    }

    /**
     * @return true if the given path has the .xlt extension or, on Mac, locates an Excel file.
     */
    public static boolean isXltFile(final String filepath) {
        // Same two-step test as isXlsFile, using .xlt. On a Mac a path that fails the extension
        // check is still accepted when isExcelFile reports an Excel file, so the Mac result does
        // not tell templates apart from workbooks.
        if (com.tf.common.util.PlatformUtil.isMac() == true) {
            if (filepath != null && filepath.toLowerCase(Locale.US).endsWith(".xlt")) {
                return true;
            }

            XFile file = new XFile(filepath);
            return com.tf.common.filesystem.util.FileTypeUtil.isExcelFile(file, null);
        } else {
            return filepath != null && filepath.toLowerCase(Locale.US).endsWith(".xlt");
        }
    }

    /**
     * @return true if the given path has the .xml extension.
     */
    public static boolean isXmlFile(final String filepath) {
        return filepath != null && filepath.toLowerCase(Locale.US).endsWith(".xml");
    }

    /**
     * @return true if the given path has the .htm or .html extension.
     */
    public static boolean isHtmlFile(final String filepath) {
        return filepath != null &&
                (filepath.toLowerCase(Locale.US).endsWith(".htm") || filepath.toLowerCase(Locale.US).endsWith(".html"));
    }

    /**
     * Returns true if the given path has the .clf extension.
     */
    public static boolean isClfFile(final String filepath) {
        return filepath != null && filepath.toLowerCase(Locale.US).endsWith(".clf");
    }

    /**
     * @return true if the given path is an Hyper Text Transfer Procotol (HTTP) URL.
     */
    public static boolean isHttpUrl(final String filepath) {
        return filepath != null && filepath.toLowerCase(Locale.US).startsWith("http://");
    }

    /**
     * @return true if the given path has the .csv extension.
     */
    public static boolean isCsvFile(final String filepath) {
        return filepath != null && filepath.toLowerCase(Locale.US).endsWith(".csv");
    }

    /**
     * @return true if the given path has the .txt extension.
     */
    public static boolean isTxtFile(final String filepath) {
        return filepath != null && filepath.toLowerCase(Locale.US).endsWith(".txt");
    }

    /**
     * @return true if the given path has the .cbf extension.
     */
    public static boolean isCbfFile(final String filepath) {
        if (filepath == null)
            return false;
        return filepath.toLowerCase(Locale.US).endsWith(".cbf");
    }

    /**
     * @return true if the given filename contains no separator.
     */
    public static boolean isPlainFileName(final String filename) {
        // Backslash and slash both count as separators, so 'a\b.xls' and 'a/b.xls' are rejected
        // while 'b.xls' passes; the name must not be null.
        return (filename.replace('\\', '/').indexOf('/') < 0);
    }

    public static String getFileSeparator() {
        // Falls back to a backslash when the file.separator property is absent.
        return System.getProperty("file.separator", "\\");
    }

    /**
     * @return the given name without extension.
     */
    public static String stripExtension(final String filename) {
        // Cuts at the last dot, so 'report.final.xls' gives 'report.final'; a name without a dot,
        // or null, comes back unchanged.
        if (filename != null && filename.lastIndexOf('.') != -1) {
            return filename.substring(0, filename.lastIndexOf('.'));
        }
        return filename;
    }

    public static String getParentPath(final String fileName) {
        // The parent part is returned only when the name holds both a dot and a separator. The
        // result uses forward slashes and has no trailing one, e.g. 'C:\dir\a.xls' gives 'C:/dir'.
        // A name lacking either, such as 'C:\dir\readme', is returned as given.
        if (fileName != null && fileName.lastIndexOf('.') != -1 && fileName.replace('\\', '/').lastIndexOf('/') != -1) {
            final String _fileName = fileName.replace('\\', '/');
            return _fileName.substring(0, _fileName.lastIndexOf('/'));
        }
        return fileName;
    }

    /**
     * @return the normalized form of the given path.
     */
    public static String normalizePath(final String filepath) {
        return com.tf.common.util.PathUtil.normalize(filepath);
    }

    /**
     * Returns the directory prefix of the path. e.g) returns "/tmp/" in the case of "/tmp/test.xls"
     */
    public static final String getDirectoryPrefix(final String filepath) {
        // The original separators are kept and the trailing one is included. With no separator,
        // lastIndexOf gives -1, the end index becomes 0 and the result is the empty string.
        return filepath.substring(0, filepath.replace('\\', '/').lastIndexOf("/") + 1);
    }

    /**
     * Returns the root prefix of the path. e.g) returns "C:" in the case of "C:\Temp\test.txt",
     * or null if the path has no root prefix.
     */
    public static final String getRootPrefix(final String filepath) {
        // Windows : backslash,  Unix : frontslash.
        String separator = System.getProperty("file.separator", "\\");
        if (isHttpUrl(filepath) == true) {
            separator = "/";
        }
        final int colonIndex = filepath.indexOf(":" + separator);
        if (colonIndex == -1) {
            return null;
        }
        // Adding one to colonIndex keeps the colon in the prefix.
        return filepath.substring(0, colonIndex + 1);
    }

    public static final String getFileName(final String filepath) {
        // Returns everything after the last slash or backslash. With no separator the whole path
        // comes back, and a path ending in a separator gives the empty string.
        final String path = filepath.replace('\\', '/');
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Draws a line from the start point to the end point with an arrow head at the end point.
     *
     * @param x x ordinate of start point
     * @param y y ordinate of start point
     * @param ex x ordinate of end point
     * @param ey y ordinate of end point
     * @param angle arrow angle
     * @param length arrow length
     * @param fill whether the arrow should be filled
     */
    public static void drawArrowHead(final Graphics g, final int x, final int y, final int ex, final int ey, final int angle,
            final int length, final boolean fill) {
        // The head is a triangle whose tip is the end point. Its two barbs lie length pixels back
        // along the line, turned by plus and minus angle degrees from it.
        final int[] xpoints = new int[3];
        final int[] ypoints = new int[3];

        g.drawLine(x, y, ex, ey);

        final double rAngle = Math.toRadians(angle);
        // The screen y difference is negated so the angle is measured counter-clockwise with y
        // pointing up, as in ordinary trigonometry.
        final double ynegdy = -(ey - y);
        final double dx = ex - x;
        final double h = Math.sqrt(ynegdy * ynegdy + dx * dx);

        // direction of the line, in radians
        double along = Math.asin(Math.abs(ynegdy) / h);

        // asin only yields 0 to pi/2, so these two steps move the angle into the right quadrant.
        // Leftward lines mirror it about pi/2, lines going down the screen mirror it about 2 pi,
        // and a line going both ways ends at pi plus the base angle.
        if (dx < 0) {
            along = Math.PI - along;
        }
        if (ynegdy < 0) {
            along = 2 * Math.PI - along;
        }

        xpoints[0] = ex;
        ypoints[0] = ey;

        // Example: from (0,0) to (10,0) with angle 30 and length 10, along is 0, X1 is -0.866 and
        // Y1 is 0.5, giving the barb (1,5); the other barb comes to (1,-5). Both point back toward
        // the start. Adding Y to screen y turns the y-up angle back to screen orientation.
        final double X1 = -Math.cos(along + rAngle);
        final double Y1 = Math.sin(along + rAngle);

        xpoints[1] = (int) Math.round(ex + X1 * length);
        ypoints[1] = (int) Math.round(ey + Y1 * length);

        final double X2 = -Math.cos(along - rAngle);
        final double Y2 = Math.sin(along - rAngle);

        xpoints[2] = (int) Math.round(ex + X2 * length);
        ypoints[2] = (int) Math.round(ey + Y2 * length);

        // The outline is drawn first and the same triangle is filled only when fill is set, so an
        // unfilled head stays hollow.
        g.drawPolygon(xpoints, ypoints, 3);
        if (fill) {
            g.fillPolygon(xpoints, ypoints, 3);
        }
    }

    /**
     * Korean locales.
     */
    public static final Locale[] koreanLocales = { Locale.KOREA, Locale.KOREAN };

    /**
     * @return true if the given locale is one of the Korean locales.
     */
    public static boolean isKoreanLocale(final Locale locale) {
        // Locale.equals is exact, so only ko_KR and plain ko match; ko with another country or a
        // variant returns false, as does null.
        for (int i = 0; i < koreanLocales.length; i++) {
            if (koreanLocales[i].equals(locale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces a literal substring, not a regular expression as String.replaceFirst would, e.g.
     * ('a.b.c', '.', '-') gives 'a-b.c'. An empty from is found at index 0, so to is prepended.
     */
    public static String replaceFirstOccurrence(final String key, final String from, final String to) {
        final int startIndex = key.indexOf(from);
        if (startIndex < 0) {
            return key;
        }

        final String front = key.substring(0, startIndex);
        final String back = key.substring(startIndex + from.length());
        return new StringBuffer().append(front).append(to).append(back).toString();
    }

    public static boolean isComponentVisibleInParent(final Component comp) {
        // A null component, one with no parent, or one marked invisible is reported as not visible
        // before any geometry is checked.
        if (comp == null) {
            return false;
        }

        final Container parent = comp.getParent();
        if (parent == null) {
            return false;
        }

        if (comp.isVisible() == false) {
            return false;
        }

        // Bounds are in the parent's coordinates. Any overlap with the parent's area counts,
        // including a component that only touches an edge, such as one whose x equals the parent
        // width.
        final Dimension parentSize = parent.getSize();
        final Rectangle compBounds = comp.getBounds();
        if (compBounds.x + compBounds.width < 0 || compBounds.x > parentSize.width ||
                compBounds.y + compBounds.height < 0 || compBounds.y > parentSize.height) {
            return false;
        }

        return true;
    }

     public static double roundValue(double value) {
         DecimalValue decimal = new DecimalValue(value, 16);
         return decimal.toDouble();
     }
     
     public static com.tf.xcom.ccformat.format.FontFormat createTextFormat(AttributeSet aset, Book2 book) {
         String aface = TextStyles.getFontFamily(aset);
         float asize = TextStyles.getFontSize(aset);
         
         // A 'ColorIndex' attribute, as written by applyTextFormat, is used as it stands, so the
         // run keeps its exact palette entry. Only when it is absent is the foreground colour
         // mapped to an index through findColorIndex. The attribute must hold a Byte or the cast
         // fails.
         Object colorIndex = aset.getAttribute("ColorIndex");
         byte index;
         if (colorIndex == null) {
             Color acolor = TextStyles.getForeground(aset);
             index = book.getPalette().findColorIndex(acolor.getRGB());
         } else {
             index = (Byte) colorIndex;
         }
         
         boolean isBold = TextStyles.isBold(aset);
         boolean isItalic = TextStyles.isItalic(aset);
         boolean isSubscript = TextStyles.isSubscript(aset);
         boolean isSuperscript = TextStyles.isSuperscript(aset);
         boolean isStrike = TextStyles.isStrikeThrough(aset);
         
         byte underline = TextStyles.getUnderline(aset);
         
         return new com.tf.xcom.ccformat.format.FontFormat(aface,
                 asize, index, isBold, isItalic, underline,
                 isStrike, isSuperscript, isSubscript);
     }
     
     public static void applyTextFormat(MutableAttributeSet aset, com.tf.xcom.ccformat.format.FontFormat with, com.tf.xcom.ccformat.format.ColorPalette colors) {        
         
         // All existing attributes are removed first, so nothing from earlier styling survives in
         // the set.
         aset.removeAttributes(aset.getAttributeNames());
         
         TextStyles.setFontFamily(aset, with.getFontName());
         TextStyles.setFontSize(aset, with.getFontSize());
         
         // The palette index is stored next to the resolved colour so that createTextFormat can
         // recover the index without matching colours again.
         aset.addAttribute("ColorIndex", new Byte(with.getColorIndex()));
         TextStyles.setForeground(aset, colors.getColor(with.getColorIndex()));
         TextStyles.setBold(aset, with.isBold());
         TextStyles.setItalic(aset, with.isItalic());
         TextStyles.setSuperscript(aset, with.isSuperscript());
         TextStyles.setSubscript(aset, with.isSubscript());
         TextStyles.setStrikeThrough(aset, with.isStrikeout());
         TextStyles.setUnderline(aset, with.getUnderline());
     }
    /**
     * @return corresponding menu item.
     */
    public static JMenuItem findMenuItem(final JMenuBar menubar, final Action action) {
        // Menus are searched in bar order and the first match is returned. Actions are compared by
        // identity, and null means no item in the bar carries that action.
        final int menucount = menubar.getMenuCount();
        for (int i = 0; i < menucount; ++i) {
            final JMenuItem found = CalcViewUtil.findMenuItem(menubar.getMenu(i), action);
            if (found != null) {
                return found;
            }
        }

        return null;
    }

    /**
     * @return corresponding menu item.
     */
    public static JMenuItem findMenuItem(final JMenu menu, final Action action) {
        // A submenu whose own action matches is returned before its items. Nested JMenus are
        // searched depth-first, and null entries, which getItem returns for separators, are
        // skipped.
        if (menu.getAction() == action) {
            return menu;
        }

        final int itemcount = menu.getItemCount();
        for (int i = 0; i < itemcount; ++i) {
            final JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                final JMenuItem found = findMenuItem((JMenu) item, action);
                if (found != null) {
                    return found;
                }
            } else if (item != null && item.getAction() == action) {
                return item;
            }
        }

        return null;
    }

    /**
     * Sets the visibility of the component if it is not null.
     */
    public static void setComponentVisible(final Component comp, boolean visible) {
        if (comp != null) {
            comp.setVisible(visible);
        }
    }

    /**
     * @return true if the given mouse event is a popup trigger event in the current platform.
     */
    public static boolean isPopupTrigger(final MouseEvent e) {
        // With Mac-style input a right-button press counts unless the modifier mask equals exactly
        // 20. Any event with Control held counts too, so a Control-click with the left button is
        // also a trigger.
        if (com.tf.common.util.PlatformUtil.isMacStyleInput()) {
            if ((SwingUtilities.isRightMouseButton(e) && e.getModifiers() != 20) ||
                    e.isControlDown()) {
                return true;
            }

            return false;
        } else {
            return SwingUtilities.isRightMouseButton(e);
        }
    }

    public static void putActionByName(final ActionMap am, final Action action) {
        // Actions without a NAME value are skipped. The name object is the map key, so a later
        // action with the same name replaces the earlier one.
        final Object name = action.getValue(Action.NAME);
        if (name != null) {
            am.put(name, action);
        }
    }

    public static Rectangle getDefaultBounds() {
        final int defaultW = 700;
        final int defaultH = 525;
        final int defaultX = 200;
        final int defaultY = 20;

        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        final Dimension screenSize = toolkit.getScreenSize();

        // Centres the 700 by 525 window: on a 1920 by 1080 screen the padding is 960 - 350 = 610
        // and 540 - 262 = 278. When a padding is zero or less, as on a screen at most 700 wide,
        // that axis falls back to 200 or 20.
        final int xPadding = (screenSize.width / 2) - (defaultW / 2);
        final int yPadding = (screenSize.height / 2) - (defaultH / 2);

        return new Rectangle((xPadding > 0) ? xPadding : defaultX, (yPadding > 0) ? yPadding : defaultY, defaultW, defaultH);
    }

    public static final CommandMenu createControlFor(final CalcAction menu) {
        // A null action yields an empty CommandMenu rather than null.
        if (menu == null) {
            return new CommandMenu();
        }
        return new CommandMenu(menu);
    }

    public static final ThemedActionButton createSheetControl(final CalcAction action) {
        return new ThemedActionButton(action);
    }

    public static final ActionControl createFormControl(final CalcAction action) {
        return new ActionButton(action);
    }

    public static Component findComponentByName(final Container parent, final String name) {
        // The container itself is tested first. Then, for each kind of container, all direct
        // children's names are checked before any child is searched recursively, so a match one
        // level down beats a deeper match under an earlier sibling.
        final String parentName = parent.getName();
        if (parentName != null && parentName.equals(name)) {
            return parent;
        }

        // An ItemContainer is walked through getItemCount and getItemAt rather than through its
        // AWT children.
        if (parent instanceof ItemContainer) {
            final ItemContainer container = (ItemContainer) parent;

            // First, search only one level.
            final int compCount = container.getItemCount();
            for (int i = 0; i < compCount; ++i) {
                final Component comp = container.getItemAt(i);
                final String compName = comp.getName();

                if (compName != null && compName.equals(name)) {
                    return comp;
                }
            }

            // Second, search lower levels too if nothing found.
            for (int i = 0; i < compCount; ++i) {
                final Component comp = container.getItemAt(i);
                if (comp instanceof Container) {
                    final Component found = findComponentByName((Container) comp, name);
                    if (found != null) {
                        return found;
                    }
                }
            }
        } else if (parent instanceof JMenu) {
            // A JMenu keeps its items in its popup menu, so the search continues there and the
            // popup is walked as an ordinary container; names set by addNamedSeparator are found
            // this way.
            final JMenu menu = (JMenu) parent;
            return findComponentByName(menu.getPopupMenu(), name);
        } else {
            // For normal AWT containers...
            final Component[] comps = parent.getComponents();

            // First, search only one level.
            for (int i = 0; i < comps.length; ++i) {
                final Component comp = comps[i];
                final String compName = comp.getName();

                if (compName != null && compName.equals(name)) {
                    return comp;
                }
            }

            // Second, search lower levels too if nothing found.
            for (int i = 0; i < comps.length; ++i) {
                final Component comp = comps[i];
                if (comp instanceof Container) {
                    final Component found = findComponentByName((Container) comp, name);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }

        return null;
    }

    public static final boolean isPrimaryModifierDown(final InputEvent e) {
        // On a Mac the whole modifier mask must equal exactly 20, so any extra held modifier makes
        // the test false; elsewhere only Control is checked.
        if (com.tf.common.util.PlatformUtil.isMac()) {
            final int modifiers = e.getModifiers();
            return modifiers == 20;
        } else {
            return e.isControlDown();
        }
    }

    public static final boolean isSecondaryModifierDown(final InputEvent e) {
        // Uses the same exact-mask test as isPrimaryModifierDown, with the value 24 on a Mac. On
        // other platforms the result matches isPrimaryModifierDown.
        if (com.tf.common.util.PlatformUtil.isMac()) {
            final int modifiers = e.getModifiers();
            return modifiers == 24;
        } else {
            return e.isControlDown();
        }
    }

    public static final boolean isAltKeyEvent(final KeyEvent e) {
        if (com.tf.common.util.PlatformUtil.isMac()) {
            // Only the key code is tested, not the modifiers: VK_ALT on a Mac, VK_CONTROL
            // elsewhere.
            return e.getKeyCode() == KeyEvent.VK_ALT;
        } else {
            return e.getKeyCode() == KeyEvent.VK_CONTROL;
        }
    }

    public static final void clearActionTargets(final ActionMap actions) {
        // Nothing is cleared while no window is active or when the map is null. Otherwise every
        // CalcAction in the map has its target set to null, and other Action types are left alone.
        final CalcWindow activeWin = ActiveWindowTracker.currentActiveWindow();
        if (activeWin == null) {
            return;
        }

        if (actions == null) {
            return;
        }

        final Object[] keys = actions.allKeys();
        for (int i = 0; i < keys.length; ++i) {
            final Action action = actions.get(keys[i]);
            if (action instanceof CalcAction) {
                ((CalcAction) action).setTarget(null);
            }
        }
    }

    /**
     * Returns a 'Integer' type number if the given one is Integer type, otherwise returns default
     * value.
     */
    public static int toIntOrDefault(final Object value, final int defval) {
        // Only an Integer is unwrapped; a Long, or a string such as '5', yields defval.
        if (value != null && value instanceof Integer) {
            return ((Integer) value).intValue();
        }

        return defval;
    }

    /**
     * @return true if the given property requires model change.
     */
    public static boolean isModelChangeProperty(final String prop) {
        return prop == "cellData" || prop == "sheetName" ||
               prop == "protectionPermission" || prop == "sizeChanged" ||
               prop == "insertDelete" || prop == "shapeBounds" ||
               prop == "miscModified";
    }

    /**
     * Imports the selected file.
     *
     * @param actxt the host application context
     * @param selfile the file to import
     *
     * @return the imported workbook, or null if the import failed.
     */
    public static Book2 importDocument(final ApplicationContext actxt, final String selfile) throws IOException {
        // The filter provider comes from the application context under 'importFilterFactory', and
        // FilterFactory.detectFilterId picks the filter id from the file name. The created filter
        // must be an ImportFilter or the cast fails.
        FilterProvider metainfo = (FilterProvider) actxt.getProperty((Object) "importFilterFactory");
        ImportFilter filter = (ImportFilter) metainfo.createFilter(FilterFactory.detectFilterId(selfile));

        // The file is checked through XFUtil.checkFile before the filter is given its source.
        XFUtil.checkFile(new XFile(selfile));
        
        
        filter.setSource(new com.tf.ccfilter.ImportSource(selfile));
        
        // operate filter
        if(filter.doImport()) {
        	return filter.getBook();
        }
        return null;
    }

    /**
     * @return true if the given property indicates current selection change.
     */
    public static boolean isSelectionProperty(final String prop) {
        if ("activeBook" != prop && "activeSheet" != prop && "selction" != prop) {
            return false;
        }

        return true;
    }

    /**
     * @return true if the given property indicates active book or sheet change.
     */
    public static boolean isActiveProperty(final String prop) {
        return "activeSheet" == prop || "activeBook" == prop;
    }

    /**
     * Returns true if the given property is related to view change.
     */
    public static boolean isViewProperty(final String prop) {
        return prop == "x" || prop == "y" || prop == "topRow" ||
               prop == "leftCol" || prop == "rowTop" || prop == "colLeft" ||
               prop == "sizeChanged" || prop == "hiddenAttributeChanged";
    }

    public static final String getCellRangeText(final DocumentContext context, final CellRange rect) {
        final int minrow = rect.getFirstRow();
        final int mincol = rect.getFirstCol();
        // Only the last row and column are clamped to the context's maximum, so a range reaching
        // past the sheet stops at its edge.
        final int maxrow = Math.min(rect.getLastRow(), context.getMaxRow());
        final int maxcol = Math.min(rect.getLastCol(), context.getMaxCol());
        final StringBuffer buf = new StringBuffer();

        for (int row = minrow; row <= maxrow; ++row) {
            for (int col = mincol; col <= maxcol; ++col) {
                // Hidden cells contribute no text but still get their tab, so columns stay
                // aligned. A 2 by 2 range holding A, B, C, D gives 'A\tB\nC\tD\n'; with B hidden
                // it gives 'A\t\nC\tD\n'.
                if (!context.isCellHidden(row, col)) {
                    final String text = context.getCellText(row, col);
                    if (text.compareTo("") != 0) {
                        buf.append(text);
                    }
                }
                if (col != maxcol) {
                    buf.append('\t');
                }
            }

            // Every row ends with a newline, the last one included.
            buf.append('\n');
        }

        return buf.toString();
    }
    
    /**
     * @return true if ScrollLock is 'ON' state.
     */
    public static boolean isScrollLockOn() {
        // After the first UnsupportedOperationException the flag stays false, so the toolkit is
        // never asked again and false is returned from then on.
        if (scrollLockSupported) {
            try {
                return defaultToolkit.getLockingKeyState(KeyEvent.VK_SCROLL_LOCK);
            } catch (UnsupportedOperationException ue) {
                scrollLockSupported = false;
                return false;
            }
        }
        return false;
    }

    /**
     * Create date time string, based on the specified value.
     */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        // The pattern comes from the ID_TIME_FORMAT message, so the output follows that resource.
        // A new formatter per call means no SimpleDateFormat, a class that is not thread-safe, is
        // shared between calls.
        String format = CalcViewMessages.getString("ID_TIME_FORMAT");
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Rounds the value to the nearest multiple of the twips per screen pixel.
     */
    public static int roundToTwipGrid(int value) {
        // twips is the number of twips per screen pixel, 1440 per inch divided by dots per inch.
        // At 96 dpi that is 15: 22 becomes (int)(1.47 + 0.5) = 1 pixel, giving 15, and 23 becomes
        // 2 pixels, giving 30. When dpi does not divide 1440, as with 100, the final cast
        // truncates: 2 pixels of 14.4 give 28.
        double twips = 1440.0 / NumberUtil.dpi;
        return (int) (((int) (((double) value) / twips + 0.5)) * twips);
    }

    /**
     * Collects the text documents of the given shapes.
     */
    public static DocumentStyler createTextFromShapes(IShapeList shps, LayerContainer owner) {
        DocumentStyler res = new DocumentStyler();
        for (int i = 0, len = shps.getShapeCount(); i < len; ++i) {
            DrawingObject shp = shps.getShape(i);
            // Each shape's view is looked up through the owner and cast to ShapeTextView. Shapes
            // whose view is null add nothing, and documents are added in list order.
            ShapeTextView stv = (ShapeTextView) owner.getElement(shp).getView();
            
            if (stv != null) {
                res.addDocument(stv.getDocument2());
            }
        }
        return res;
    }

    /**
     * Scrolls the sheet view so that the active cell of the new selection becomes visible.
     * 
     * @param sv The sheet view
     * @param context The document context
     * @param newrs The new range selection
     * @param oldrs The old range selection
     */
    public static void scrollToSelection(final SheetView sv, final DocumentContext context, RangeSelection newrs,
            final RangeSelection oldrs) {
        // The scroll bars are brought up to date first so the visible range read below reflects them.
        sv.getHostView().getScrollModel().updateScrollBars();

        final int row = newrs.getActiveCell().getRow();
        final int col = newrs.getActiveCell().getCol();
        final CellRange vsr = sv.getVisibleRange();
        // Only an axis whose index lies outside the visible range is scrolled, and it scrolls so
        // that the new active cell comes first. Old row 10 and new row 50, out of view, make row
        // 50 the first row.
        if (!vsr.contains(row, col)) {
            if (!vsr.containsRow(row)) {
                sv.setTopRow(row);
            }
            if (!vsr.containsCol(col)) {
                sv.setLeftColumn(col);
            }
        }
    }

    public static com.tf.calcview.CalcWindow getParentCalcView(Component comp) {
        // Walks up the parent chain recursively and returns the first CalcWindow, which may be
        // comp itself, or null at the top.
        if (comp == null) {
            return null;
        }
        if (comp instanceof com.tf.calcview.CalcWindow) {
            return (com.tf.calcview.CalcWindow) comp;
        }
        comp = comp.getParent();
        return getParentCalcView(comp);
    }

    public static java.awt.Frame getOwnerFrame(final com.tf.calcview.CalcWindow sview) {
        if (sview == null)
            return null;
        if (sview instanceof java.awt.Frame) {
            return (java.awt.Frame) sview;
        }
        // When the window is not itself a Frame, the nearest Frame ancestor is returned. The cast
        // to Component requires the CalcWindow to be a Component.
        for (Container cont = ((Component) sview).getParent(); cont != null; cont = cont.getParent()) {

            if (cont instanceof java.awt.Frame) {
                return (java.awt.Frame) cont;
            }
        }
        return null;
    }

    /**
     * @return row or column minimum size.
     */
    public static int getMinimumDimension(final BookView bookView) {
        // The product of book and sheet zoom, rounded up, with a floor of 4. Zooms 1.0 and 1.5
        // give ceil(1.5) = 2 and so 4, while 2.0 and 3.0 give 6.
        final double charSize = bookView.getZoom() * bookView.getActiveSheet().getZoom();
        final int minDim = (int) Math.ceil(charSize);
        return (int) Math.max(minDim, 4);
    }

    /**
     * Registers a copy of the src format that keeps only the borders shared with dest, or with all
     * borders cleared if either index is 0, and returns its index.
     */
    public static short mergeBorderFormats(final Book2 book, final short src, short dest) {
        final com.tf.xcom.ccformat.format.FormatTable formats = book.getFormatTable();
        final BorderFormat srcFormat = (BorderFormat) formats.getFormat(src);
        // The source format is cloned and always registered as a new entry, so the returned index
        // is that of the added copy. The dest argument is only read to fetch the format it is
        // compared with.
        final BorderFormat newFormat = (BorderFormat) srcFormat.clone();

        // A border side survives only when its style and colour match in src and dest, and the
        // diagonal must also agree on kind; a side that differs is cleared to style 0 and colour
        // 0. For example, src with a left line and dest with none yields a copy without the left
        // line.
        if (src != 0 && dest != 0) {
            final BorderFormat destFormat = (BorderFormat) formats.getFormat(dest);

            if (srcFormat.getLeftStyle() == destFormat.getLeftStyle() && srcFormat.getLeftColor() == destFormat.getLeftColor()) {
                newFormat.setLeftStyle(srcFormat.getLeftStyle());
                newFormat.setLeftColor(srcFormat.getLeftColor());
            } else {
                newFormat.setLeftStyle((byte) 0);
                newFormat.setLeftColor((byte) 0);
            }

            if (srcFormat.getRightStyle() == destFormat.getRightStyle() && srcFormat.getRightColor() == destFormat.getRightColor()) {
                newFormat.setRightStyle(srcFormat.getRightStyle());
                newFormat.setRightColor(srcFormat.getRightColor());
            } else {
                newFormat.setRightStyle((byte) 0);
                newFormat.setRightColor((byte) 0);
            }

            if (srcFormat.getTopStyle() == destFormat.getTopStyle() && srcFormat.getTopColor() == destFormat.getTopColor()) {
                newFormat.setTopStyle(srcFormat.getTopStyle());
                newFormat.setTopColor(srcFormat.getTopColor());
            } else {
                newFormat.setTopStyle((byte) 0);
                newFormat.setTopColor((byte) 0);
            }

            if (srcFormat.getBottomStyle() == destFormat.getBottomStyle() && srcFormat.getBottomColor() == destFormat.getBottomColor()) {
                newFormat.setBottomStyle(srcFormat.getBottomStyle());
                newFormat.setBottomColor(srcFormat.getBottomColor());
            } else {
                newFormat.setBottomStyle((byte) 0);
                newFormat.setBottomColor((byte) 0);
            }

            if (srcFormat.getDiagonalStyle() == destFormat.getDiagonalStyle() && srcFormat.getDiagonalColor() == destFormat.getDiagonalColor()
                    && srcFormat.getDiagonalKind() == destFormat.getDiagonalKind()) {
                newFormat.setDiagonalStyle(srcFormat.getDiagonalStyle());
                newFormat.setDiagonalColor(srcFormat.getDiagonalColor());
                newFormat.setDiagonalKind(srcFormat.getDiagonalKind());
            } else {
                newFormat.setDiagonalStyle((byte) 0);
                newFormat.setDiagonalColor((byte) 0);
                newFormat.setDiagonalKind((byte) 0);
            }

            dest = (short) formats.addFormat(newFormat);
        } else {
            // With either index 0, all eleven border values of the copy are set to 0 before it is
            // registered.
            newFormat.setAll((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                    (byte) 0, (byte) 0);
            dest = (short) formats.addFormat(newFormat);
        }

        return dest;
    }

    public static boolean isFeatureEnabled() {
        return com.tf.common.manager.FeatureManager.isEnabled();
    }

    /**
     * Renders the shape to Image.
     * @param shape
     * @return buffered image
     */
    public static BufferedImage renderShapeToImage(SheetViewport baseset, DrawingObject shape) {

        ViewHolder holder = baseset.getObjectView(shape);
        Rectangle bounds = holder.getOutline().getBounds();
        final int w = bounds.width;
        final int h = bounds.height;
        BufferedImage img = null;

        // Shapes of any type other than 75 get one extra pixel of width and height. The image is
        // sized from the outline bounds of the shape's view.
        if (shape.getShapeType() == 75) {
            img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        } else {
            img = new BufferedImage(w + 1, h + 1, BufferedImage.TYPE_INT_ARGB);
        }

        Graphics2D g2d = (Graphics2D) img.getGraphics();
        g2d.setColor(Color.WHITE);
        // The ARGB image is filled with opaque white first, so the result has a white background
        // rather than a transparent one.
        g2d.fillRect(0, 0, img.getWidth(), img.getHeight());

        if (holder instanceof EmbeddedComponentView) {
            EmbeddedComponentView embeddedObj = (EmbeddedComponentView) holder;

            final Rectangle bnds = holder.getViewBounds();
            final ShapeOwner recordCMP = (ShapeOwner) embeddedObj.getModel();
            ChartComponent chart = (ChartComponent) recordCMP.getContent();

            ChartComponent chartCL = null;
            Rectangle bounding = chart.getBounds();
            // When the chart's own bounds differ from the view bounds, a clone that shares the
            // same chart model is resized and drawn, and the original chart's bounds stay
            // untouched.
            if (!bounding.equals(bnds)) {
                chartCL = (ChartComponent) chart.clone();
                chartCL.setChartModel(chart.getChartModel());
                chartCL.setBounds(bnds);
            } else {
                chartCL = chart;
            }

            chartCL.drawChart(g2d);
        } else {
            // Translating by the outline origin moves the shape's top-left corner to the image's
            // (0,0); the translation is undone afterwards.
            g2d.translate(-bounds.x, -bounds.y);
            holder.draw(g2d);
            g2d.translate(bounds.x, bounds.y);
        }

        g2d.dispose();

        return img;
    }

    public static BufferedImage renderShapesToImage(SheetViewport baseset, IShapeList shps) {
        /*
         * draw selected shapes
         */
        Rectangle bounds = null;
        boolean contains = false;
        ViewHolder[] holders = new ViewHolder[shps.getShapeCount()];
        // The image covers the union of all view bounds: shapes at (10,10,20,20) and (40,5,10,10)
        // give (10,5,40,25). contains records whether any shape is type 75, which drops the extra
        // pixel on each axis.
        for (int i = 0; i < shps.getShapeCount(); ++i) {
            holders[i] = baseset.getObjectView(shps.getShape(i));

            if (bounds == null) {
                bounds = holders[i].getViewBounds();
            } else {
                bounds = bounds.union(holders[i].getViewBounds());
            }

            if (shps.getShape(i).getShapeType() == 75) {
                contains = true;
            }
        }

        BufferedImage img = null;
        if (contains == true) {
            img = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
        } else {
            img = new BufferedImage(bounds.width + 1, bounds.height + 1, BufferedImage.TYPE_INT_RGB);
        }

        Graphics2D g2d = (Graphics2D) img.getGraphics();
        // Anti-aliasing is switched off and the RGB image is painted white, so shape edges are
        // drawn without blended pixels on a white ground.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, img.getWidth(), img.getHeight());

        // All shapes are drawn under one translation by the union origin, in list order, so later
        // shapes paint over earlier ones.
        g2d.translate(-bounds.x, -bounds.y);
        for (int i = 0; i < shps.getShapeCount(); ++i) {
            holders[i].draw(g2d);
        }
        g2d.translate(bounds.x, bounds.y);
        g2d.dispose();

        return img;
    }

    public static DrawingObject insertImageAsShape(Image img, DocumentContext context) {

        DrawingObject imgShp = context.createShape(75, true, false);

        // encode the image as PNG
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Null is returned when the image cannot be encoded, including when img is not a
            // RenderedImage and the cast throws.
            ImageIO.write((RenderedImage) img, "png", baos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        ImageData imgData = null;
        try {
            imgData = new ImageData(baos.toByteArray(), 4);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        // The PNG bytes are added to the drawing's image list, and the returned index is what
        // links the picture format to that image.
        int imageIndex = context.getDrawing().getImageList().addImage(imgData);

        PictureFormat pictureObj = new PictureFormat();
        pictureObj.setImageIndex(imageIndex);
        imgShp.setPictureFormat(pictureObj);

        // Sizing needs an active window. Its main bean must be a CalcBean, and its active sheet
        // view converts the size to bounds.
        CalcWindow sview = ActiveWindowTracker.currentActiveWindow();
        final CalcBean acalc = (CalcBean) sview.getMainBean();
        final ShapeSize size = acalc.getImageSize(ImageUtil.createImage(imgData));

        LayerContainer sv = sview.getBookView().getActiveSheetView();
        Rectangle bounds = sv.toBounds(size);
        // The bounds are moved to the origin, so the anchor starts at the sheet's top-left and
        // spans the cells the image size covers.
        bounds.setLocation(0, 0);

        /*
         * set range
         */
        imgShp.setAnchor(sv.createAnchor(null, sv.toCellRect(bounds)));

        return imgShp;
    }

    /**
     * Finds the first index of the given character in the string, ignoring case.
     * 
     * @param s the string to look at
     * @param target the character to find for the specified string.
     * 
     * @return the index of the first occurrence, or -1.
     */
    public static int indexOfCharIgnoreCase(final String s, final int target) {
        // A null string or a target of 0 gives -1.
        if (s == null || target == 0) {
            return -1;
        }

        final char upper = Character.toUpperCase((char) target);
        final char lower = Character.toLowerCase((char) target);
        final int ciupper = s.indexOf(upper);
        final int cilower = s.indexOf(lower);

        // The earlier of the upper-case and lower-case hits wins: in 'abcA' with 'a', upper is 3
        // and lower is 0, so 0 is returned.
        if (ciupper == -1) {
            return cilower;
        } else if (cilower == -1) {
            return ciupper;
        } else {
            return (cilower < ciupper) ? cilower : ciupper;
        }
    }

    /**
     * Determines whether a given text is matched with a string with wildcard.
     * 
     * @param text the text to test.
     * @return If matches with the wildcard, true. Else false.
     */
    public static boolean matchesWildcard(final String text, String wildcard) {
        boolean match = false;
        int index0 = 0;
        while (true) {
            // Each '*' becomes '.*', and the search resumes two characters later, past the
            // inserted text, so 'a*b*' becomes 'a.*b.*'. The result goes to String.matches, which
            // must match the whole text. Other characters keep their regular-expression meaning,
            // so '.' matches any character.
            final int index1 = wildcard.indexOf("*", index0);
            if (index1 == -1) {
                match = text.matches(wildcard);
                break;
            }
            wildcard = wildcard.substring(0, index1) + ".*" + wildcard.substring(index1 + 1);
            index0 = index1 + 2;
        }

        return match;
    }
    
    public static void setReadOnlyText(final JTextArea comp, final String key) {
        comp.setText(key);

        // The area is made transparent, read-only and disabled. The disabled text colour is set to
        // black so the text stays fully legible instead of greyed.
        comp.setOpaque(false);
        comp.setEditable(false);
        comp.setEnabled(false);
        comp.setDisabledTextColor(Color.BLACK);
    }
    
    public static void setShapesLockedInRanges(DocumentContext to, RangeSelection rsel, boolean asLocked) {
        if (rsel == null)
            return;

        // A null selection does nothing; each range in it is passed to setShapesLocked in turn.
        for (int i = 0, len = rsel.getRangeCount(); i < len; ++i) {
            CellRange oldRange = rsel.getRange(i);
            setShapesLocked(to, oldRange, asLocked);
        }
    }
    
    public static void setShapesLocked(DocumentContext to, CellRange range, boolean asLocked) {
        // Only anchored objects inside the range that are shape anchors are touched, and setLocked
        // is called only when the shape's state differs from asLocked.
        Iterator itr = to.getAnchoredObjects().iterator(range);
        while (itr.hasNext()) {
            CellValue elem = (CellValue) itr.next();
            if (elem.isShapeAnchor()) {
                final DrawingObject shp = elem.getShape(to.getShapeContainer());
                if (asLocked && !shp.isLocked() || !asLocked && shp.isLocked()) {
                    shp.setLocked(asLocked);
                }
            }
        }
    }

    public static void addNamedSeparator(final JPopupMenu p, final String name) {
        // The name lets findComponentByName locate the separator in the popup later.
        final JSeparator s = new JSeparator(JSeparator.HORIZONTAL);
        s.setName(name);
        p.add(s);
    }
}
