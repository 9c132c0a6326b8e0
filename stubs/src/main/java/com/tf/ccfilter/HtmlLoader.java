package com.tf.ccfilter;

import com.tf.ccdoc.Book2;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/** Stand-in for the maker's HTML import loader: the th and td cells of a UTF-8 page's tables, a table row a sheet row, through javax.swing.text.html. */
public class HtmlLoader extends TextLoader {

    public HtmlLoader(Book2 book) {
        super(book, '\0', "UTF-8");
    }

    protected List<List<String>> rows(String text) throws IOException {
        final List<List<String>> rows = new ArrayList<List<String>>();
        final StringBuilder[] cell = new StringBuilder[1];
        new ParserDelegator().parse(new StringReader(text), new HTMLEditorKit.ParserCallback() {
            public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
                if (t == HTML.Tag.TR) {
                    rows.add(new ArrayList<String>());
                } else if (t == HTML.Tag.TD || t == HTML.Tag.TH) {
                    cell[0] = new StringBuilder();
                }
            }

            public void handleText(char[] data, int pos) {
                if (cell[0] != null) {
                    cell[0].append(data);
                }
            }

            public void handleEndTag(HTML.Tag t, int pos) {
                if ((t == HTML.Tag.TD || t == HTML.Tag.TH) && cell[0] != null) {
                    rows.get(rows.size() - 1).add(cell[0].toString().trim());
                    cell[0] = null;
                }
            }
        }, true);
        return rows;
    }
}
