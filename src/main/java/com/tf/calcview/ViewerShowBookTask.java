/*
 * Shows a book in a CalcViewer frame, running on the event dispatch thread through invokeLater.
 * The first call builds the book view from the bean, sets row heights, adds it to the frame's
 * content pane and selects the workbook's active sheet; later calls only set the new document.
 * Either way, the view is made visible and focused.
 */
package com.tf.calcview;

import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.ccdoc.Book2;
import com.tf.common.font.FontUtil;
import com.tf.xcom.ccformat.format.FormatUtil;

/**
 * A thread to show a book in the viewer.
 */
class ViewerShowBookTask implements Runnable {

    /** The viewer. */
    private final CalcViewer viewer;

    /** The document. */
    private final DocumentProperties document;

    /**
     * Constructs a thread to show the book.
     */
    ViewerShowBookTask(CalcViewer viewer, DocumentProperties document) {
        this.viewer = viewer;
        this.document = document;
    }

    public void run() {
        Book2 workbook = document.getBook();
        BookView bookView = viewer.getBookView();

        if (bookView == null) {
            MainBean mainBean = (MainBean) viewer.getMainBean();
            mainBean.setDocument(workbook);

            bookView = (BookView) mainBean.getContentPane();
            bookView.setBookWindow2(document);
            bookView.setDefaultRowHeight(FontUtil.getDefaultFont(), FormatUtil.getDefaultFormat());
            viewer.getContentPane().add(bookView, "CENTER");
            bookView.setActiveSheet(workbook.getActiveSheetIndex());
            // Validates the content pane the view was just added to, so that the layout places it.
            bookView.getParent().validate();

        } else {
            bookView.setBookWindow2(document);
        }

        if (bookView.isVisible() == false) {
            bookView.setVisible(true);
        }

        bookView.requestFocus();
    }
}
