package com.tf.calcview.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * <tt>BookView</tt>의 자식 컴포넌트들을 추가될 때의 이름에 따라 배치한다.
 *
 * @see #MAIN_H_SCROLL_BAR
 * @see #MAIN_V_SCROLL_BAR
 * @see #SUB_H_SCROLL_BAR
 * @see #SUB_V_SCROLL_BAR
 * @see #MAIN_ROW_HEADER
 * @see #MAIN_COL_HEADER
 * @see #SUB_ROW_HEADER
 * @see #SUB_COL_HEADER
 * @see #SHEET_INDEX
 * @see #SHEET_TAB
 * @see #SHEETVIEW_MAIN
 * @see #SHEETVIEW_UPPER_RIGHT
 * @see #SHEETVIEW_LOWER_LEFT
 * @see #SHEETVIEW_LOWER_RIGHT
 * @see #SPLIT_CONTROL_ON_VSCROLL_BAR
 * @see #SPLIT_CONTROL_ON_HSCROLL_BAR
 */
public class SheetLayout implements LayoutManager {
    /** 주요 문서 영역의 Horizontal ScrollBar */
    public static final String MAIN_H_SCROLL_BAR = "MAIN_H_SCROLL_BAR";


    /** 주요 문서 영역의 Vertical ScrollBar */
    public static final String MAIN_V_SCROLL_BAR = "MAIN_V_SCROLL_BAR";


    /** 부가 문서 영역의 Horizontal ScrollBar */
    public static final String SUB_H_SCROLL_BAR = "SUB_H_SCROLL_BAR";


    /** 부가 문서 영역의 Vertical ScrollBar */
    public static final String SUB_V_SCROLL_BAR = "SUB_V_SCROLL_BAR";


    /** 주요 문서 영역의 Row Header */
    public static final String MAIN_ROW_HEADER = "MAIN_ROW_HEADER";


    /** 주요 문서 영역의 Col Header */
    public static final String MAIN_COL_HEADER = "MAIN_COL_HEADER";


    /** 부가 문서 영역의 Row Header */
    public static final String SUB_ROW_HEADER = "SUB_ROW_HEADER";


    /** 부가 문서 영역의 Col Header */
    public static final String SUB_COL_HEADER = "SUB_COL_HEADER";


    /** {@link CornerSelectButton} 영역 */
    public static final String SHEET_INDEX = "SHEET_INDEX";


    /** sheet tab */
    public static final String SHEET_TAB = "SHEET_TAB";


    /** 주요 {@link SheetView} */
    public static final String SHEETVIEW_MAIN = "SHEETVIEW_MAIN";


    /** 오른쪽 위의 {@link SheetView} */
    public static final String SHEETVIEW_UPPER_RIGHT = "SHEETVIEW_UPPER_RIGHT";


    /** 왼쪽 아래의 {@link SheetView} */
    public static final String SHEETVIEW_LOWER_LEFT = "SHEETVIEW_LOWER_LEFT";


    /** 오른쪽 아래의 {@link SheetView} */
    public static final String SHEETVIEW_LOWER_RIGHT = "SHEETVIEW_LOWER_RIGHT";


    /** 세로 스크롤바 쪽의 {@link SplitBar} */
    public static final String SPLIT_CONTROL_ON_VSCROLL_BAR = "SPLIT_CONTROL_ON_VSCROLL_BAR";


    /** 가로 스크롤바 쪽의 {@link SplitBar} */
    public static final String SPLIT_CONTROL_ON_HSCROLL_BAR
            = "SPLIT_CONTROL_ON_HSCROLL_BAR";


    BookView sheet;
    /**
     * This is a flat list of pairs: each even index holds a name and the next index holds its
     * component.
     */
    private ArrayList components = new ArrayList();

    SheetLayout(BookView s) {
        sheet = s;
    }

    //-----------------------------------------------------------------------------------------------------
    //     layout
    //-----------------------------------------------------------------------------------------------------
    JComponent getSplitControls() {
        return sheet.splitControls;
    }

    //-----------------------------------------------------------------------------------------------------
    //     LayoutManager interface
    //-----------------------------------------------------------------------------------------------------
    public void addLayoutComponent(String nameOfComponent, Component v) {
        int i = components.size();
        for (int j = 0; j < i; j += 2) {
            if (components.get(j).equals(nameOfComponent)) {
                components.set(j + 1, v);
                return;
            }
        }
        // A new name is appended as a name-component pair, which keeps names at even indexes.
        components.add(nameOfComponent);
        components.add(v);
    }

    public void removeLayoutComponent(Component v) {
        int i = components.size();
        for (int j = 0; j < i; j += 2) {
            if (components.get(j + 1).equals(v)) {
                // Removing at j twice drops the name and then the component that has shifted into
                // its place.
                components.remove(j);
                components.remove(j);
                return;
            }
        }
    }

    /**
     * 이 메소드는 이름 값에 대응하는 컴포넌트를 리턴한다 만약에 그 컴포넌트가 없으면
     * null 값이 리턴된다.
     *
     * @param nameOfComponent 이름 값
     *
     * @return Component
     */
    public JComponent getComponent(String nameOfComponent) {
        int i = components.size();
        for (int j = 0; j < i; j += 2) {
            if (components.get(j).equals(nameOfComponent)) {
                // The first pair with a matching name wins; null is returned when no name matches.
                return (JComponent) components.get(j + 1);
            }
        }
        return null;
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = sheet.getInsets();
        int w, h;

        // The preferred size is fixed at 630 x 372 plus the view's insets, and minimumLayoutSize
        // returns the same value, whatever the children's sizes.
        w = 630;
        h = 372;
        w += insets.left + insets.right;
        h += insets.top + insets.bottom;

        return new Dimension(w, h);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public final void layoutContainer(Container parent) {
        // nothing to lay out until a book is attached
        if (sheet.getBook2() == null){
            return;
        }

        // The placement strategy is picked per call from the active sheet, so changes to its panes
        // take effect on the next layout pass.
        HeaderLayout layout = HeaderLayout.chooseLayout(sheet.getActiveSheet());
        layout.applyLayout(this);

        ScrollBarSynchronizer scrollModel = sheet.getScrollModel();
        // scrollModel is null until late in BookView's constructor, so layout passes that run
        // earlier skip the scroll bar update.
        if (scrollModel != null) {
            scrollModel.updateScrollBars();
        }
    }
}
