package com.tf.ccdoc;

/**
 * Stand-in for the maker's com.tf.ccdoc.SheetConstants: the paper sizes by the index that the page setup stores,
 * as SpreadsheetXmlHandler.mapPaperSize gives it (0 B5, 1 A4, 2 Letter Small, 3 Tabloid, 4 Letter, 5 A5), then
 * the other papers.
 */
public interface SheetConstants {
    PaperSize[] PAPER_SIZES = {
        new PaperSize("B5", 516, 729), new PaperSize("A4", 595, 842), new PaperSize("Letter Small", 612, 792),
        new PaperSize("Tabloid", 792, 1224), new PaperSize("Letter", 612, 792), new PaperSize("A5", 420, 595),
        new PaperSize("Ledger", 1224, 792), new PaperSize("Legal", 612, 1008), new PaperSize("Statement", 396, 612),
        new PaperSize("Executive", 522, 756), new PaperSize("A3", 842, 1191), new PaperSize("A4 Small", 595, 842),
        new PaperSize("B4", 729, 1032)
    };
}
