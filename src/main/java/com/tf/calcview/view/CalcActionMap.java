/*
 * Builds one shared action map for the spreadsheet view, filled once in the private constructor
 * and exposed as INSTANCE. Selection-moving actions are added through
 * CalcViewUtil.putActionByName, which chooses each key. Every other action is added under a fixed
 * string key. Any input map or caller that looks up an action here must use exactly these keys,
 * and case matters: "nextVisibleSheet" differs from the capitalised "...Action" keys.
 */
package com.tf.calcview.view;

import com.tf.calcview.action.CVAboutAction;
import com.tf.calcview.action.CVCloseAction;
import com.tf.calcview.action.CVColSelectAction;
import com.tf.calcview.action.CVCopyAction;
import com.tf.calcview.action.CVEnterAction;
import com.tf.calcview.action.CVExitAction;
import com.tf.calcview.action.CVFindAction;
import com.tf.calcview.action.CVFreezePanesAction;
import com.tf.calcview.action.CVNextVisibleSheetAction;
import com.tf.calcview.action.CVOpenAction;
import com.tf.calcview.action.CVPageSetupAction;
import com.tf.calcview.action.CVPrevVisibleSheetAction;
import com.tf.calcview.action.CVPrintAction;
import com.tf.calcview.action.CVPrintPreviewAction;
import com.tf.calcview.action.CVRowSelectAction;
import com.tf.calcview.action.CVShiftEnterAction;
import com.tf.calcview.action.CVShiftTabAction;
import com.tf.calcview.action.CVTabAction;
import com.tf.calcview.action.CVZoomInOutAction;
import com.tf.calcview.util.CalcViewUtil;

import javax.swing.ActionMap;

/**
 *  <p>Action map for spread sheet</p>
 */
public class CalcActionMap extends ActionMap {

    /**
     * Instance of CalcActionMap 
     */
    public static final ActionMap INSTANCE = new CalcActionMap();

    /**
     * Private, so INSTANCE is the only map of this class; everything is registered during class
     * initialisation and nothing is added later from this class.
     */
    private CalcActionMap() {

        // Creates an empty map with no parent, so a lookup for a key not registered below finds
        // nothing.
        super();

        // The move group shifts the active cell, including by chunk, page, home and last row or
        // column; CalcViewUtil decides the key for each.
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveDownAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveDownChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveLeftAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveLeftChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveRightAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveRightChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveToHorHomeAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveToHorVerHomeAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveToLastRowColAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveUpAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.moveUpChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.movePageDownAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.movePageUpAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.selectAllAction);
        // The spread group pairs with the move group in the same directions and steps.
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadDownAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadDownChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadLeftAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadLeftChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadRightAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadRightChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadToHorHomeAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadToHorVerHomeAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadToLastRowColAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadUpAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadUpChunkAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadPageUpAction);
        CalcViewUtil.putActionByName(this, SelectionManipulation.spreadPageDownAction);

        // From here the keys are literal strings; putting a second action under the same key would
        // replace the first, so each key appears once.
        put("TabAction", com.tf.calcview.action.CVTabAction.INSTANCE);
        put("ShiftTabAction", CVShiftTabAction.INSTANCE);
        put("EnterAction", com.tf.calcview.action.CVEnterAction.INSTANCE);
        put("ShiftEnterAction", CVShiftEnterAction.INSTANCE);
        // The singleton actions are reached through static fields with different names (instance,
        // INSTANCE, or a named constant), so check each action class for its field before adding
        // another.
        put("AboutAction", CVAboutAction.instance);
        put("CloseAction", CVCloseAction.instance);
        put("CopyAction", CVCopyAction.instance);
        put("ExitAction", CVExitAction.INSTANCE);
        put("FindAction", CVFindAction.INSTANCE);
        put("FreezeAction", CVFreezePanesAction.INSTANCE);
        put("OpenAction", CVOpenAction.OPEN_ACTION);
        put("PageSetupAction", CVPageSetupAction.PAGE_SETUP_ACTION);
        put("PrintAction", CVPrintAction.PRINT_ACTION);
        put("PrintPreviewAction", CVPrintPreviewAction.PRINT_PREVIEW_ACTION);
        put("ZoomAction", com.tf.calcview.action.CVZoomInOutAction.INSTANCE);
        // These two keys start lower-case, unlike the others, and bindings must spell them the
        // same way.
        put("nextVisibleSheet", CVNextVisibleSheetAction.INSTANCE);
        put("prevVisibleSheet", CVPrevVisibleSheetAction.PREV_VISIBLE_SHEET_ACTION);
        put("ColSelectAction", CVColSelectAction.instance);
        put("RowSelectAction", CVRowSelectAction.ROW_SELECT_ACTION);
    }
}
