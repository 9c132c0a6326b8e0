package com.tf.xcom.ccutil;

/** Stand-in for the maker's com.tf.xcom.ccutil.CellRecord: one stored cell. */
public class CellRecord implements Cell, CellData, CellValue, Cloneable {
    public static final int BLANK = 0, TEXT = 2, BOOLEAN = 4, ERROR = 8, NUMBER = 17, FORMULA = 33;

    protected int type;
    protected double number;
    protected String text;
    protected int valueIndex = -1;
    protected short styleIndex;
    protected boolean locked = true;
    protected boolean merged;

    public CellRecord() {
    }

    public CellRecord(int type, double number, String text, short styleIndex) {
        this.type = type;
        this.number = number;
        this.text = text;
        this.styleIndex = styleIndex;
    }

    public int getType() { return type; }
    public double getNumberValue() { return number; }
    public double getNumber() { return number; }
    public String getText() { return text; }
    public char[] getChars() { return text == null ? new char[0] : text.toCharArray(); }
    public int getFormatId() { return styleIndex; }
    public short getStyleIndex() { return styleIndex; }
    public void setStyleIndex(short s) { styleIndex = s; }
    public int getValueIndex() { return valueIndex; }
    public void setValueIndex(int i) { valueIndex = i; }
    public boolean isText() { return type == TEXT; }
    public boolean isEmpty() { return type == BLANK; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean b) { locked = b; }
    public boolean isMerged() { return merged; }
    public void setMerged(boolean b) { merged = b; }
    public boolean hasFormat() { return styleIndex != 0; }

    public void setValue(int type, double number, String text) {
        this.type = type;
        this.number = number;
        this.text = text;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
