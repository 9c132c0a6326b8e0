package com.tf.common.control;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** Stand-in for the maker's copies wrapper: a Pageable repeating a Book's pages, collated or page by page. */
public class CopiesPageable implements Pageable {

    private final Book book;
    private final int copies;
    private final boolean collate;

    public CopiesPageable(Book book, int copies, boolean collate) {
        this.book = book;
        this.copies = Math.max(1, copies);
        this.collate = collate;
    }

    public int getNumberOfPages() {
        return book.getNumberOfPages() * copies;
    }

    private int map(int i) {
        int n = book.getNumberOfPages();
        if (i < 0 || i >= n * copies) throw new IndexOutOfBoundsException("page " + i);
        return collate ? i % n : i / copies;
    }

    public PageFormat getPageFormat(int i) {
        return book.getPageFormat(map(i));
    }

    public Printable getPrintable(int i) {
        return book.getPrintable(map(i));
    }
}
