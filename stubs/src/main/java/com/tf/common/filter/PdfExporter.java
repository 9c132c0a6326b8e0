package com.tf.common.filter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Stand-in for the maker's com.tf.common.filter.PdfExporter: writes a Book's pages as a PDF of page images. */
public class PdfExporter {
    private static final int SCALE = 2;
    private final String path;
    private final Book book;

    public PdfExporter(String path, Book book) {
        this.path = path;
        this.book = book;
    }

    public boolean export(Component parent) {
        try {
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<Integer>();
            int n = book.getNumberOfPages();
            write(pdf, "%PDF-1.4\n");
            offsets.add(pdf.size());
            write(pdf, "1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n");
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < n; i++) {
                kids.append(3 + 3 * i).append(" 0 R ");
            }
            offsets.add(pdf.size());
            write(pdf, "2 0 obj<</Type/Pages/Kids[" + kids + "]/Count " + n + ">>endobj\n");
            for (int i = 0; i < n; i++) {
                PageFormat format = book.getPageFormat(i);
                int w = (int) format.getWidth(), h = (int) format.getHeight();
                BufferedImage image = new BufferedImage(w * SCALE, h * SCALE, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                g.scale(SCALE, SCALE);
                book.getPrintable(i).print(g, format, i);
                g.dispose();
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                ImageIO.write(image, "jpeg", jpeg);
                String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q";
                int page = 3 + 3 * i;
                offsets.add(pdf.size());
                write(pdf, page + " 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + w + " " + h + "]/Resources<</XObject<</Im "
                        + (page + 1) + " 0 R>>>>/Contents " + (page + 2) + " 0 R>>endobj\n");
                offsets.add(pdf.size());
                write(pdf, (page + 1) + " 0 obj<</Type/XObject/Subtype/Image/Width " + image.getWidth() + "/Height " + image.getHeight()
                        + "/ColorSpace/DeviceRGB/BitsPerComponent 8/Filter/DCTDecode/Length " + jpeg.size() + ">>stream\n");
                jpeg.writeTo(pdf);
                write(pdf, "\nendstream endobj\n");
                offsets.add(pdf.size());
                write(pdf, (page + 2) + " 0 obj<</Length " + content.length() + ">>stream\n" + content + "\nendstream endobj\n");
            }
            int xref = pdf.size();
            write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                write(pdf, String.format("%010d 00000 n \n", offset));
            }
            write(pdf, "trailer<</Size " + (offsets.size() + 1) + "/Root 1 0 R>>\nstartxref\n" + xref + "\n%%EOF\n");
            FileOutputStream out = new FileOutputStream(path);
            try {
                pdf.writeTo(out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("ISO-8859-1"));
    }
}
