/*
 * Shows a book in a CalcEmbedViewer on the thread that showBook starts. The first call makes the
 * bean's content pane the book view, sets its row height and active sheet, and adds it to the
 * viewer; later calls only swap in the new document. Either way, the view is made visible and
 * focused.
 */
package com.tf.calcview;

import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.ccdoc.Book2;
import com.tf.common.font.FontUtil;

/**
 * An embed thread to show a book in the viewer.
 */
class EmbedShowBookTask implements Runnable {

    /** the viewer */
    private final CalcEmbedViewer viewer;

    /** the document */
    private final DocumentProperties document;

    /**
     * constructs an embed thread to show the book.
     */
    EmbedShowBookTask(CalcEmbedViewer viewer, DocumentProperties document) {
        this.viewer = viewer;
        this.document = document;
    }

    public void run() {
        Book2 workbook = document.getBook();
        BookView bookView = viewer.getBookView();

        // No book view yet means this is the first book: the bean gets the workbook before its
        // content pane is read as the view.
        if (bookView == null) {
            MainBean mainBean = (MainBean) viewer.getMainBean();
            mainBean.setDocument(workbook);

            bookView = (BookView) mainBean.getContentPane();
            bookView.setBookWindow2(document);
            bookView.setDefaultRowHeight(FontUtil.getDefaultFont(),
                    com.tf.xcom.ccformat.format.FormatUtil.getDefaultFormat());
            viewer.add(bookView, "CENTER");
            bookView.setActiveSheet(workbook.getActiveSheetIndex());
            // Revalidates the viewer, since the viewer itself is the container the view was added
            // to.
            viewer.revalidate();
            
        } else {
            bookView.setBookWindow2(document);
        }
        
        if (bookView.isVisible() == false) {
            bookView.setVisible(true);
        }

        bookView.requestFocus();
    }
}
