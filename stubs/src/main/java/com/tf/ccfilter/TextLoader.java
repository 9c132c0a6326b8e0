package com.tf.ccfilter;

import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentContext;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's text import loader: a .csv (comma, quoted fields) or .txt (tab) file, one row a line, into one sheet. */
public class TextLoader implements Loader {
    private final Book2 book;
    private final char separator;
    private final String encoding;
    private String text;
    private String name;

    public TextLoader(Book2 book, char separator, String encoding) {
        this.book = book;
        this.separator = separator;
        this.encoding = encoding;
    }

    public void setSource(DataSource source) throws IOException {
        String path = source.getPath().replace('\\', '/');
        name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
        text = new String(XFUtil.readBytes(new XFile(source.getPath())), encoding).replaceFirst("^\uFEFF", "");
    }

    public boolean load() throws IOException {
        book.reset();
        DocumentContext sheet = new DocumentContext(book, 0);
        sheet.setName(name);
        List<List<String>> rows = rows(text);
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < rows.get(r).size(); c++) {
                String field = rows.get(r).get(c);
                try {
                    sheet.setNumberValue(r, c, new BigDecimal(field).doubleValue(), (short) 0);
                } catch (NumberFormatException e) {
                    if (!field.isEmpty()) {
                        sheet.setStringValue(r, c, book.addString(field), (short) 0);
                    }
                }
            }
        }
        book.setFormats(new DocumentContext[] {sheet});
        return true;
    }

    /** The fields of each line; a field that starts with a quote runs to the closing quote, and "" inside it is one quote. */
    protected List<List<String>> rows(String text) throws IOException {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (String line : text.split("\r\n|\r|\n")) {
            List<String> fields = new ArrayList<String>();
            StringBuilder field = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                if (quoted && ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append(line.charAt(++i));
                } else if (ch == '"' && (quoted || field.length() == 0)) {
                    quoted = !quoted;
                } else if (ch == separator && !quoted) {
                    fields.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(ch);
                }
            }
            fields.add(field.toString());
            rows.add(fields);
        }
        return rows;
    }

    public Filter[] getPrefilters() {
        return null;
    }

    public Filter[] getPostfilters() {
        return null;
    }

    public int getFilterVersion() {
        return 1;
    }
}
