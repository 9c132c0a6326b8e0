package com.tf.xcom.format;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Stand-in for the maker's number format code: up to four sections (positive; negative; zero; text). */
public class FormatCode {
    /** The built-in codes by index. */
    public static final String[] BUILT_IN = {
        "General", "0", "0.00", "#,##0", "#,##0.00", "\"$\"#,##0_);(\"$\"#,##0)", "\"$\"#,##0_);[Red](\"$\"#,##0)",
        "\"$\"#,##0.00_);(\"$\"#,##0.00)", "\"$\"#,##0.00_);[Red](\"$\"#,##0.00)", "0%", "0.00%", "0.00E+00",
        "# ?/?", "# ??/??", "m/d/yyyy", "d-mmm-yy", "d-mmm", "mmm-yy", "h:mm AM/PM", "h:mm:ss AM/PM", "h:mm",
        "h:mm:ss", "m/d/yyyy h:mm", null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, "#,##0_);(#,##0)", "#,##0_);[Red](#,##0)", "#,##0.00_);(#,##0.00)", "#,##0.00_);[Red](#,##0.00)",
        "_(* #,##0_);_(* (#,##0);_(* \"-\"_);_(@_)", "_(\"$\"* #,##0_);_(\"$\"* (#,##0);_(\"$\"* \"-\"_);_(@_)",
        "_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)",
        "_(\"$\"* #,##0.00_);_(\"$\"* (#,##0.00);_(\"$\"* \"-\"??_);_(@_)", "mm:ss", "[h]:mm:ss", "mm:ss.0",
        "##0.0E+0", "@"
    };
    private static final String[] COLORS = {"black", "blue", "cyan", "green", "magenta", "red", "white", "yellow"};

    private final String code;
    private final List<Section> sections = new ArrayList<Section>();

    public FormatCode(String code) throws FormatException {
        this.code = code;
        for (String s : split(code, ';')) sections.add(new Section(s));
        if (sections.size() > 4) throw new FormatException("Too many sections: " + code);
    }

    /** The code, or General when it cannot be read. */
    public static FormatCode create(String code) {
        try {
            return new FormatCode(code);
        } catch (FormatException e) {
            return create("General");
        }
    }

    public String getCode() { return code; }

    private static List<String> split(String s, char sep) {
        List<String> out = new ArrayList<String>();
        StringBuilder b = new StringBuilder();
        boolean quote = false, bracket = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && !quote) {
                b.append(c).append(s.charAt(++i));
                continue;
            }
            if (c == '"') quote = !quote;
            else if (!quote && c == '[') bracket = true;
            else if (!quote && c == ']') bracket = false;
            if (c == sep && !quote && !bracket) {
                out.add(b.toString());
                b.setLength(0);
            } else {
                b.append(c);
            }
        }
        out.add(b.toString());
        return out;
    }

    /** The section that shows value, and whether the value's sign must be dropped. */
    private Section sectionFor(double v) {
        int n = sections.size();
        Section s0 = sections.get(0);
        if (s0.condition != null) {
            if (s0.test(v)) return s0;
            if (n > 1 && sections.get(1).condition != null) return sections.get(1).test(v) ? sections.get(1) : n > 2 ? sections.get(2) : s0;
            return n > 1 ? sections.get(1) : s0;
        }
        if (v < 0 && n > 1 && !sections.get(1).text) return sections.get(1);
        if (v == 0 && n > 2 && !sections.get(2).text) return sections.get(2);
        return s0;
    }

    /** The number as shown. */
    public String format(double v, boolean date1904) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return "#NUM!";
        Section s = sectionFor(v);
        boolean negSection = s != sections.get(0) && (s.condition != null || v < 0);
        return s.format(negSection || (s.condition != null && s != sections.get(0)) ? Math.abs(v) : v, date1904,
                !negSection && v < 0);
    }

    /** The text as shown by the text section (or the first section with @). */
    public String formatText(String text) {
        if (text == null) return "";
        Section t = sections.size() > 3 ? sections.get(3) : sections.get(0).text ? sections.get(0) : null;
        return t == null ? text : t.formatText(text);
    }

    private static final class Section {
        private final List<Object> parts = new ArrayList<Object>(); // String literals, Character placeholders
        private String condition;
        private double conditionValue;
        private boolean text, date, ampm;
        private int intZeros, intDigits, fracDigits, fracZeros, expDigits, percent, scale;
        private boolean grouping, exponent, expPlus, hasNumber;
        private final StringBuilder fracPattern = new StringBuilder();

        Section(String s) throws FormatException {
            StringBuilder lit = new StringBuilder();
            boolean afterPoint = false, inNumber = false;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                char lc = Character.toLowerCase(c);
                if (c == '"') {
                    int e = s.indexOf('"', i + 1);
                    if (e < 0) throw new FormatException("Open quote: " + s);
                    lit.append(s, i + 1, e);
                    i = e;
                } else if (c == '\\' && i + 1 < s.length()) {
                    lit.append(s.charAt(++i));
                } else if (c == '_' && i + 1 < s.length()) {
                    lit.append(' ');
                    i++;
                } else if (c == '*' && i + 1 < s.length()) {
                    i++;
                } else if (c == '[') {
                    int e = s.indexOf(']', i);
                    if (e < 0) throw new FormatException("Open bracket: " + s);
                    bracket(s.substring(i + 1, e), lit);
                    i = e;
                } else if (s.regionMatches(true, i, "General", 0, 7)) {
                    flush(lit);
                    hasNumber = true;
                    parts.add('G');
                    i += 6;
                } else if (c == '@') {
                    flush(lit);
                    text = true;
                    parts.add('@');
                } else if (s.regionMatches(true, i, "AM/PM", 0, 5) || s.regionMatches(true, i, "A/P", 0, 3)) {
                    flush(lit);
                    boolean longForm = s.regionMatches(true, i, "AM/PM", 0, 5);
                    parts.add(longForm ? "\u0001AMPM" : "\u0001AP");
                    ampm = true;
                    i += longForm ? 4 : 2;
                } else if ("ymdhse".indexOf(lc) >= 0 && !(lc == 'e' && inNumber)) {
                    flush(lit);
                    int e = i;
                    while (e < s.length() && Character.toLowerCase(s.charAt(e)) == lc) e++;
                    parts.add("\u0002" + s.substring(i, e).toLowerCase());
                    date = true;
                    i = e - 1;
                } else if ((c == '0' || c == '#' || c == '?') && !date) {
                    if (!inNumber) {
                        flush(lit);
                        parts.add('N');
                        inNumber = hasNumber = true;
                    }
                    if (exponent) {
                        expDigits++;
                    } else if (afterPoint) {
                        fracDigits++;
                        if (c == '0') fracZeros = fracDigits;
                        fracPattern.append(c);
                    } else {
                        intDigits++;
                        if (c == '0') intZeros++;
                    }
                } else if (c == '.' && (inNumber || (i + 1 < s.length() && "0#?".indexOf(s.charAt(i + 1)) >= 0)) && !date) {
                    if (!inNumber) {
                        flush(lit);
                        parts.add('N');
                        inNumber = hasNumber = true;
                    }
                    afterPoint = true;
                } else if (c == '.' && date) {
                    while (i + 1 < s.length() && s.charAt(i + 1) == '0') i++;
                } else if (c == ',' && inNumber && !afterPoint) {
                    if (i + 1 < s.length() && "0#?".indexOf(s.charAt(i + 1)) >= 0) grouping = true; else scale++;
                } else if ((c == 'E' || c == 'e') && inNumber && i + 1 < s.length() && (s.charAt(i + 1) == '+' || s.charAt(i + 1) == '-')) {
                    exponent = true;
                    expPlus = s.charAt(i + 1) == '+';
                    i++;
                } else if (c == '%') {
                    percent++;
                    lit.append(c);
                } else {
                    if (inNumber && c != ',') inNumber = exponent;
                    lit.append(c);
                }
            }
            flush(lit);
        }

        private void flush(StringBuilder lit) {
            if (lit.length() > 0) {
                parts.add(lit.toString());
                lit.setLength(0);
            }
        }

        private void bracket(String b, StringBuilder lit) {
            String l = b.toLowerCase();
            for (String c : COLORS) if (l.equals(c)) return;
            if (l.startsWith("$")) {
                int dash = b.indexOf('-');
                lit.append(b, 1, dash < 0 ? b.length() : dash);
            } else if (l.startsWith("<") || l.startsWith(">") || l.startsWith("=")) {
                int k = l.length() > 1 && (l.charAt(1) == '=' || l.charAt(1) == '>') ? 2 : 1;
                condition = l.substring(0, k);
                conditionValue = Double.parseDouble(l.substring(k).trim());
            } else if (l.matches("h+|m+|s+")) {
                flush(lit);
                parts.add("\u0003" + l);
                date = true;
            }
        }

        boolean test(double v) {
            if ("<".equals(condition)) return v < conditionValue;
            if ("<=".equals(condition)) return v <= conditionValue;
            if (">".equals(condition)) return v > conditionValue;
            if (">=".equals(condition)) return v >= conditionValue;
            if ("<>".equals(condition)) return v != conditionValue;
            return v == conditionValue;
        }

        String formatText(String t) {
            StringBuilder b = new StringBuilder();
            for (Object p : parts) {
                if (p instanceof String && ((String) p).charAt(0) > 3) b.append(p);
                else if (p.equals('@') || p.equals('G')) b.append(t);
            }
            return b.toString();
        }

        String format(double v, boolean date1904, boolean minus) {
            if (date) return formatDate(v, date1904);
            StringBuilder b = new StringBuilder();
            if (minus && hasNumber) b.append('-');
            for (Object p : parts) {
                if (p.equals('G')) b.append(general(minus ? -v : v));
                else if (p.equals('N')) b.append(number(Math.abs(v)));
                else if (p.equals('@')) b.append(general(v));
                else b.append(p);
            }
            return b.toString();
        }

        private static String general(double v) {
            double a = Math.abs(v);
            char point = NumberFormatter.getDecimalSeparator();
            if (a != 0 && (a >= 1e11 || a < 1e-9)) {
                BigDecimal d = new BigDecimal(v).round(new MathContext(6));
                int exp = d.precision() - d.scale() - 1;
                String m = d.movePointLeft(exp).stripTrailingZeros().toPlainString();
                return m.replace('.', point) + "E" + (exp < 0 ? "-" : "+") + (Math.abs(exp) < 10 ? "0" : "") + Math.abs(exp);
            }
            BigDecimal d = new BigDecimal(v).round(new MathContext(a >= 1 ? 10 + (a >= 1e10 ? 1 : 0) : 10));
            String s = d.setScale(Math.min(d.scale(), 9), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            return s.replace('.', point);
        }

        private String number(double a) {
            a = a * Math.pow(100, percent) / Math.pow(1000, scale);
            int exp = 0;
            if (exponent && a != 0) {
                int step = Math.max(1, intDigits);
                exp = (int) Math.floor(Math.log10(a));
                exp = step > 1 ? (int) Math.floor((double) exp / step) * step : exp - (Math.max(1, intZeros) - 1);
                a = a / Math.pow(10, exp);
            }
            BigDecimal d = new BigDecimal(a).setScale(fracDigits, RoundingMode.HALF_UP);
            if (exponent && d.compareTo(BigDecimal.TEN.pow(Math.max(1, intDigits))) >= 0) {
                exp += Math.max(1, intDigits);
                d = new BigDecimal(a / Math.pow(10, Math.max(1, intDigits))).setScale(fracDigits, RoundingMode.HALF_UP);
            }
            String s = d.toPlainString();
            int dot = s.indexOf('.');
            String ip = dot < 0 ? s : s.substring(0, dot), fp = dot < 0 ? "" : s.substring(dot + 1);
            if (ip.equals("0") && intZeros == 0) ip = "";
            while (ip.length() < intZeros) ip = "0" + ip;
            if (grouping) {
                StringBuilder g = new StringBuilder();
                for (int i = 0; i < ip.length(); i++) {
                    if (i > 0 && (ip.length() - i) % 3 == 0) g.append(NumberFormatter.getGroupingSeparator());
                    g.append(ip.charAt(i));
                }
                ip = g.toString();
            }
            StringBuilder f = new StringBuilder(fp);
            for (int i = f.length() - 1; i >= fracZeros && f.charAt(i) == '0'; i--) {
                f.setCharAt(i, fracPattern.charAt(i) == '?' ? ' ' : '\0');
            }
            String frac = f.toString().replace("\0", "");
            String out = fracDigits > 0 || fracPattern.length() > 0 || hasPoint() ? ip + NumberFormatter.getDecimalSeparator() + frac : ip;
            if (exponent) {
                String e = String.valueOf(Math.abs(exp));
                while (e.length() < expDigits) e = "0" + e;
                out += "E" + (exp < 0 ? "-" : expPlus ? "+" : "") + e;
            }
            return out;
        }

        private boolean hasPoint() { return fracDigits > 0; }

        private String formatDate(double v, boolean date1904) {
            Calendar c = DateConverter.toCalendar(date1904, v);
            DateFormatSymbols sym = DateFormatSymbols.getInstance();
            StringBuilder b = new StringBuilder();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            for (int k = 0; k < parts.size(); k++) {
                Object p = parts.get(k);
                String t = p instanceof String ? (String) p : String.valueOf(p);
                if (t.charAt(0) == '\u0001') {
                    boolean am = hour < 12;
                    b.append(t.equals("\u0001AMPM") ? (am ? sym.getAmPmStrings()[0] : sym.getAmPmStrings()[1]) : am ? "A" : "P");
                } else if (t.charAt(0) == '\u0003') {
                    long total = Math.round(v * 86400);
                    long n = t.charAt(1) == 'h' ? total / 3600 : t.charAt(1) == 'm' ? total / 60 : total;
                    b.append(pad(n, t.length() - 1));
                } else if (t.charAt(0) == '\u0002') {
                    String f = t.substring(1);
                    char kind = f.charAt(0);
                    int n = f.length();
                    if (kind == 'm' && (isAfter(k, 'h') || isBefore(k, 's'))) kind = 'M';
                    switch (kind) {
                        case 'y': b.append(n <= 2 ? pad(c.get(Calendar.YEAR) % 100, 2) : pad(c.get(Calendar.YEAR), 4)); break;
                        case 'm':
                            int m = c.get(Calendar.MONTH);
                            b.append(n == 1 ? String.valueOf(m + 1) : n == 2 ? pad(m + 1, 2) : n == 3 ? sym.getShortMonths()[m]
                                    : n == 5 ? sym.getMonths()[m].substring(0, 1) : sym.getMonths()[m]);
                            break;
                        case 'd':
                            int wd = c.get(Calendar.DAY_OF_WEEK);
                            b.append(n <= 2 ? pad(c.get(Calendar.DAY_OF_MONTH), n) : n == 3 ? sym.getShortWeekdays()[wd] : sym.getWeekdays()[wd]);
                            break;
                        case 'h':
                            int h = ampm ? (hour % 12 == 0 ? 12 : hour % 12) : hour;
                            b.append(pad(h, Math.min(n, 2)));
                            break;
                        case 'M': b.append(pad(c.get(Calendar.MINUTE), Math.min(n, 2))); break;
                        case 's': b.append(pad(c.get(Calendar.SECOND), Math.min(n, 2))); break;
                        default: b.append(pad(c.get(Calendar.YEAR), 4));
                    }
                } else if (!(p instanceof Character)) {
                    b.append(t);
                }
            }
            return b.toString();
        }

        private boolean isAfter(int k, char kind) {
            for (int i = k - 1; i >= 0; i--) {
                Object p = parts.get(i);
                if (p instanceof String && ((String) p).length() > 1 && (((String) p).charAt(0) == '\u0002' || ((String) p).charAt(0) == '\u0003')) {
                    return ((String) p).charAt(1) == kind;
                }
            }
            return false;
        }

        private boolean isBefore(int k, char kind) {
            for (int i = k + 1; i < parts.size(); i++) {
                Object p = parts.get(i);
                if (p instanceof String && ((String) p).length() > 1 && (((String) p).charAt(0) == '\u0002' || ((String) p).charAt(0) == '\u0003')) {
                    return ((String) p).charAt(1) == kind;
                }
            }
            return false;
        }

        private static String pad(long n, int width) {
            String s = String.valueOf(n);
            while (s.length() < width) s = "0" + s;
            return s;
        }
    }
}
