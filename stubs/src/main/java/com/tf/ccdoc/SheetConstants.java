package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.SheetConstants: the paper sizes by paper code (1 Letter, 5 Legal, 8 A3, 9 A4, 11 A5). */
public interface SheetConstants {
    PaperSize[] PAPER_SIZES = {
        new PaperSize(612, 792), new PaperSize(612, 792), new PaperSize(612, 792),
        new PaperSize(792, 1224), new PaperSize(1224, 792), new PaperSize(612, 1008),
        new PaperSize(396, 612), new PaperSize(522, 756), new PaperSize(842, 1191),
        new PaperSize(595, 842), new PaperSize(595, 842), new PaperSize(420, 595),
        new PaperSize(729, 1032), new PaperSize(516, 729)
    };
}
