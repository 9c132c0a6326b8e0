package com.tf.ccdoc;

/** Stand-in for the maker's com.tf.ccdoc.SheetConstants: sheet limits and the paper sizes by spreadsheet paper code. */
public interface SheetConstants {
    int MAX_ROW = 65535;
    int MAX_COLUMN = 255;
    PaperSize[] PAPER_SIZES = {
        new PaperSize("Letter", 612, 792), new PaperSize("Letter", 612, 792), new PaperSize("Letter Small", 612, 792),
        new PaperSize("Tabloid", 792, 1224), new PaperSize("Ledger", 1224, 792), new PaperSize("Legal", 612, 1008),
        new PaperSize("Statement", 396, 612), new PaperSize("Executive", 522, 756), new PaperSize("A3", 842, 1191),
        new PaperSize("A4", 595, 842), new PaperSize("A4 Small", 595, 842), new PaperSize("A5", 420, 595),
        new PaperSize("B4", 729, 1032), new PaperSize("B5", 516, 729)
    };
}
