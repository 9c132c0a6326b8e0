/*
 * Shows a book window's document in the applet, building the book view on first use and afterwards
 * only swapping which book window it displays.
 */
package com.tf.calcview;

import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.ccdoc.Book2;
import com.tf.common.font.FontUtil;
import com.tf.xcom.ccformat.format.CCDocumentFormatParams;

class BookDisplayTask implements Runnable {

    private final DocumentProperties view;
    private final CalcViewerApplet applet;

    BookDisplayTask(CalcViewerApplet applet, DocumentProperties view) {
        this.applet = applet;
        this.view = view;
    }

    public void run() {
        Book2 doc = view.getBook();

        BookView bookView = applet.getBookView(); 

        // On first display the document must be set on the bean before getContentPane, which
        // creates a fresh BookView on each call, so this branch runs only while the applet has
        // none.
        if (bookView == null) {
            MainBean bean = (MainBean) applet.getMainBean();
            bean.setDocument(doc);
            bookView = (BookView) bean.getContentPane();
            bookView.setBookWindow2(view);
            bookView.setDefaultRowHeight(FontUtil.getDefaultFont(), CCDocumentFormatParams.getDefault());
            applet.getContentPane().add(bookView, "CENTER");
            bookView.setActiveSheet(doc.getActiveSheetIndex());
            // getParent is only non-null after the add above, so the add has to come first.
            bookView.getParent().validate();
        } else {
            bookView.setBookWindow2(view);
        }
        if (!bookView.isVisible()) {
            bookView.setVisible(true);
        }
        bookView.requestFocus();
    }
}
