/*
 * Copies the active window's selection into the shared edit clipboard, as cell data when the
 * selection is a RangeSelection and as shapes otherwise. Both paths pack the book view, book and
 * sheet into a TransferContext and wrap it in a copy data set. ApplicationContext later clears a
 * CopyDataSet from the clipboard when cell data, insert/delete, protection or input mode change.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.edit.CopyDataSet;
import com.tf.calcview.edit.EditClipboardHolder;
import com.tf.calcview.edit.PasteRules;
import com.tf.calcview.edit.ShapeCopyDataSet;
import com.tf.calcview.edit.TransferContext;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.EditableState;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.RangeSelection;

import java.awt.event.ActionEvent;

/**
 * CalcViewer에서 쓰이는 복사하기에 대한 액션 클래스 
 *
 */
public class CVCopyAction extends CalcAction implements EditClipboardHolder {
    public static final String NAME = "CopyAction";

	/**
	 * Shared instance tied to the editable and not-locked states.
	 */
	public static final CVCopyAction instance = new CVCopyAction(new ObservableState[] { EditableState.INSTANCE, NotLockedState.INSTANCE });

	protected CVCopyAction(ObservableState[] stateKeys) {
        super(NAME, stateKeys);
    }
	
    /**
     * A null active window does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        CalcWindow activeWindow = ActiveWindowTracker.currentActiveWindow();
        if (activeWindow != null) {
            Object selection = activeWindow.getSelection();
            if (selection instanceof RangeSelection) {
                copyCells(activeWindow);
            } else {
                copyShapes(activeWindow);
            }
        }
    }
    
    /**
     * CalcViewer용 복사하기 수행을 위해서 셀을 복사하기 위한 메서드 
     * 
     * @param activeWindow 현재 활성화된 CalcWindow 객체
     */
    public void copyCells(final CalcWindow activeWindow) {
        BookView bookView = activeWindow.getBookView();
        DocumentContext sheet = bookView.getActiveSheet();
        
        RangeSelection selection = sheet.getSelection();
        CellRange[] range = selection.toArray();
        
        // PasteRules returns a count for the selected ranges. Zero or less means no copy is made,
        // and the multiple-selection error message is shown instead.
        int multiple = PasteRules.validatePaste(sheet, range);

        TransferContext context = new TransferContext(0, multiple);
        context.put("bookView", bookView);
        context.put("book", bookView.getBook2());
        context.put("sheet", sheet);
        context.put("ranges", CellRange.toList(range));
        // Only a positive count replaces the clipboard contents; otherwise the previous contents
        // stay.
        if(multiple > 0) {
            EditClipboardHolder.INSTANCE.setContents(createCopyCommand(context));
        } else {
            CalcViewMessages.showError("ID_MSG_COPY_MULTIPLE_SELECTIONS");
        }
    }
    
    /**
     * Subclasses can override this to put a different CopyDataSet into the clipboard.
     */
    protected CopyDataSet createCopyCommand(TransferContext context) {
        return new CopyDataSet(context);
    }

    /**
     * CalcViewer용 복사하기 수행을 위해서 도형을 복사하기 위한 메서드 
     * 
     * @param activeWindow 현재 활성화된 CalcWindow 객체
     */
    public void copyShapes(CalcWindow activeWindow) {
        BookView bookView = activeWindow.getBookView();
        DocumentContext sheet = bookView.getActiveSheet();
        TransferContext context = new TransferContext(0);
        context.put("bookView", bookView);
        context.put("book", bookView.getBook2());
        context.put("sheet", sheet);
        // Selection mode 2 takes the sheet's shape list for the active sheet view; any other mode
        // copies whatever the window reports as selected.
        if (sheet.getSelectionMode() == 2) {
            context.put("shape", sheet.getShapeList(bookView.getActiveSheetView()));
        } else {
            context.put("shape", activeWindow.getSelection());
        }
        // The shapeAttach key is stored with its own name as the value.
        context.put("shapeAttach", "shapeAttach");
        ShapeCopyDataSet data = new ShapeCopyDataSet(context);
        
        EditClipboardHolder.INSTANCE.setContents(data);
    }

	protected String getIconPath() {
		return "com/tf/common/images/common_Copy_18.png";
	}

	protected String getLongDescription() {
		return CalcViewMessages.getString("ID_LONG_DESCRIPTION_COPY");
	}

	protected String getToolTipText() {
		return CalcViewMessages.getString("ID_TOOLTIP_COPY");
	}

	protected String getMenuText() {
		return CalcViewMessages.getString("ID_MENU_STRING_COPY");
	}

	protected int getMnemonic() {
		return CalcViewMessages.getString("ID_MNEMONIC_MENU_EDIT_COPY").charAt(0);
	}
}
