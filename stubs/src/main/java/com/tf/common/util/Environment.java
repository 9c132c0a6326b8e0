package com.tf.common.util;

/** Stand-in for the maker's run-time environment switches (system properties, off by default). */
public class Environment {

    /** Printing through the simple print wizard instead of the print dialog. */
    public static boolean isSimplePrintMode() {
        return Boolean.getBoolean("tf.print.simple");
    }

    /** Whether the print options (copies, collation, print to file) may be handed to the printer. */
    public static boolean isOptionPrintSupported() {
        return !Boolean.getBoolean("tf.print.nooptions");
    }
}
