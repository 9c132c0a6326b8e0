package com.tf.common.i18n;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Stand-in for the maker's text encodings: a Java charset with its display name. */
public class Encoding {

    private static final String[] NAMES = {"UTF-8", "UTF-16LE", "UTF-16BE", "windows-1252", "ISO-8859-1",
        "Shift_JIS", "EUC-JP", "GBK", "Big5", "EUC-KR", "x-windows-949"};

    private final String name;

    public Encoding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Encoding[] getAvailable() {
        List<Encoding> l = new ArrayList<Encoding>();
        for (String n : NAMES) {
            if (Charset.isSupported(n)) l.add(new Encoding(n));
        }
        return l.toArray(new Encoding[l.size()]);
    }

    public static Encoding forLocale(Locale locale) {
        return new Encoding(EncodingUtil.getEncoding(locale));
    }

    /** The encoding shown by a byte-order mark, or UTF-8 for valid non-ASCII UTF-8; else null. */
    public static Encoding detect(byte[] b) {
        if (b.length >= 3 && (b[0] & 0xFF) == 0xEF && (b[1] & 0xFF) == 0xBB && (b[2] & 0xFF) == 0xBF) return new Encoding("UTF-8");
        if (b.length >= 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE) return new Encoding("UTF-16LE");
        if (b.length >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF) return new Encoding("UTF-16BE");
        boolean ascii = true;
        for (byte x : b) {
            if (x < 0) {
                ascii = false;
                break;
            }
        }
        if (ascii) return null;
        try {
            Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b));
            return new Encoding("UTF-8");
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        return o instanceof Encoding && ((Encoding) o).name.equalsIgnoreCase(name);
    }

    public int hashCode() {
        return name.toLowerCase(Locale.US).hashCode();
    }

    public String toString() {
        return Charset.isSupported(name) ? Charset.forName(name).displayName() : name;
    }
}
