/*
 * Finds text on the active sheet. It reads the search text, the search order (by rows or by
 * columns) and the match-case and entire-cell options, asks the active sheet's DocumentContext to
 * search from its current cell, then repaints and scrolls the book view to the selection. Static
 * fields carry the last text and options from one dialog instance to the next: onClose stores them
 * and the constructor restores them. Controls are found in initControls and listeners attached in
 * initListeners, both during the base constructor, before this class's field initializers and
 * constructor body run.
 */
package com.tf.calcview.dlgs;

import com.tf.calcview.CalcWindow;
import com.tf.calcview.edit.NoNewlineDocument;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentContext;
import com.tf.common.control.MessageBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class FindDialog extends BaseDialog
		implements ActionListener, ItemListener {

	public final static int ON = 1;

	public final static int OFF = 0;

	protected static String lastSearchText = "";

	protected JButton closeButton;

	protected JButton findNextButton;

	protected JTextField findTextField;

	protected JComboBox searchOrderCombo;

	protected JCheckBox matchCaseBox;

	protected JCheckBox entireCellBox;

	protected JButton replaceButton;

	protected JButton replaceAllButton;

	protected JTextField replaceTextField;

	protected JComboBox lookInCombo;

	protected JLabel lookInLabel;

	protected JLabel replaceWithLabel;

	/**
	 * Holds ON or OFF and is kept in step with its checkbox by itemStateChanged; the default 0
	 * equals OFF, so an unchecked box needs no event.
	 */
	protected int matchCase;

	protected int entireCell;

	protected CalcWindow calcView;

	protected Book2 book = null;

	/**
	 * This initializer runs after the base constructor. Fields set in initControls have no
	 * initializer, so their values survive.
	 */
	protected byte searchType = (byte) 1;

	protected static boolean searchByRows = true;

	protected static boolean lastMatchCase = false;

	protected static boolean lastEntireCell = false;

	public FindDialog(CalcWindow calcView, boolean modal) {
        super(calcView, modal);

        this.calcView = calcView;

        setTitle(CalcViewMessages.getString("ID_FIND_DLG_TITLE"));
        findTextField.setDocument(new NoNewlineDocument());

        // find text-field
        if (lastSearchText != null) {
            findTextField.setText(lastSearchText);
        }

        // search order combo
        searchOrderCombo.addItem(CalcViewMessages.getString("ID_DATA_FIND_BYROWS"));
        searchOrderCombo.addItem(CalcViewMessages.getString("ID_DATA_FIND_BYCOLS"));
        searchOrderCombo.setSelectedIndex(searchByRows ? 0 : 1);

        // Listeners are already attached here, so restoring a checked box fires itemStateChanged
        // and sets the matching int to ON; for example, lastMatchCase true gives matchCase == ON.
        matchCaseBox.setSelected(lastMatchCase);
        entireCellBox.setSelected(lastEntireCell);

        resetSearchType();
    }

	@Override
    public void actionPerformed(ActionEvent e) {
        boolean byRows = (searchOrderCombo.getSelectedIndex() == 0);
        boolean matchCase = (this.matchCase == ON);
        boolean entireCell = (this.entireCell == ON);
        Object src = e.getSource();

        // Enter in the text field also searches, because the field has this dialog as its action
        // listener; other sources, such as the base OK and Cancel buttons, are ignored here.
        if (src == closeButton) {
            // Invokes the close method.
            onClose();
        } else if (src == findNextButton || src == findTextField) {
            // Searches for the next match.
            performFind(byRows, matchCase, entireCell);
        }

    }

	/**
	 * Stores the current options and closes the dialog.
	 */
	protected void onClose() {
        // Saved statically so the next FindDialog opens with these options and this text.
        searchByRows = searchOrderCombo.getSelectedIndex() == 0;
        lastMatchCase = (matchCase == ON);
        lastEntireCell = (entireCell == ON);
        lastSearchText = findTextField.getText();

        dispose();
    }

	@Override
    public void itemStateChanged(ItemEvent event) {
        // Both flags are recomputed on every item event, whichever box or the combo fired it.
        if (matchCaseBox.isSelected()) {
            matchCase = ON;
        } else {
            matchCase = OFF;
        }

        if (entireCellBox.isSelected()) {
            entireCell = ON;
        } else {
            entireCell = OFF;
        }
    }

	protected void performFind(boolean byRows, boolean matchCase, boolean entireCell) {
        // The book is fetched again on each search, and the search starts from the active sheet's
        // current column and row.
        book = calcView.getBook();

        String to_find = findTextField.getText();
        DocumentContext context = book.getContext(book.getActiveIndex());
        int col = context.getColumn();
        int row = context.getRow();

        // When find returns false, a not-found message is shown and focus returns to the text
        // field; the view is repainted and scrolled to the selection either way, and the text is
        // remembered even when nothing was found.
        if (!context.find(byRows, searchType, matchCase, entireCell, to_find, col, row)) {
            String message = CalcViewMessages.getString("ID_MSG_NOT_FOUND_CELL");
            MessageBox.showMessage((Component) getApp(), message, calcView.getApplicationName(), 2);
            findTextField.requestFocus();
        }

        calcView.getBookView().repaint();
        calcView.getBookView().scrollToPosition(calcView.getBookView().getActiveSheetView(),
                context.getSelection().getRange());
        lastSearchText = to_find;
    }

	protected void resetSearchType() {
        searchType = (byte) 1;
    }

	@Override
    protected void initControls() {
        findNextButton = (JButton) getControl("IDC_FINDNEXT");
        closeButton = (JButton) getControl("IDC_CLOSE");

        findTextField = (JTextField) getControl("IDC_FINDWHAT_TEXT");
        searchOrderCombo = (JComboBox) getControl("IDC_FIND_SEARCH_LIST");
        matchCaseBox = (JCheckBox) getControl("IDC_MATCHCASE");
        entireCellBox = (JCheckBox) getControl("IDC_FINDENTIRE");

        replaceWithLabel = (JLabel) getControl("IDC_REPLACEWITH");
        replaceTextField = (JTextField) getControl("IDC_REPLACE_REPLACEWITH_TEXT");
        replaceAllButton = (JButton) getControl("IDC_REPLACEALL");
        // The layout also holds replace and look-in controls; they are hidden so only the find
        // controls are shown.
        replaceWithLabel.setVisible(false);
        replaceTextField.setVisible(false);
        replaceAllButton.setVisible(false);

        lookInCombo = (JComboBox) getControl("IDC_FIND_LOOKIN_LIST");
        lookInLabel = (JLabel) getControl("IDC_LOOKIN");
        lookInCombo.setVisible(false);
        lookInLabel.setVisible(false);

        replaceButton = (JButton) getControl("IDC_REPLACE");
        replaceButton.setVisible(false);
    }

	@Override
    protected void onCancel() {
        // do nothing
    }

	@Override
    protected void onOk() {
        // do nothing
    }

	@Override
    protected void initListeners() {
        // Main components
        closeButton.addActionListener(this);
        findNextButton.addActionListener(this);
        searchOrderCombo.addItemListener(this);
        matchCaseBox.addItemListener(this);
        entireCellBox.addItemListener(this);

        // Key listeners
        addKeyListener(this);
        closeButton.addKeyListener(this);
        findNextButton.addKeyListener(this);
        searchOrderCombo.addKeyListener(this);
        matchCaseBox.addKeyListener(this);
        entireCellBox.addKeyListener(this);
        findTextField.addKeyListener(this);

        addWindowListener(new TextFocusOnActivateListener(this));
        // Makes Enter in the text field run a search through actionPerformed.
        findTextField.addActionListener(this);
    }

	@Override
    protected void loadResources() {
        loadLayout("com/tf/calcview/resources/FindReplaceDlg.ui",
                "com.tf.calcview.resources.CVDlgResource", getClass().getClassLoader());
    }

	@Override
    public void setVisible(boolean show) {
        // Makes Find Next the root pane's default button each time the dialog is shown, so Enter
        // triggers it.
        if (show && findNextButton != null) {
            JRootPane rootPane = getRootPane();
            rootPane.setDefaultButton(findNextButton);
        }

        super.setVisible(show);
    }
}
