/*
 * Holds a protection state (read-only flag, option bit mask, name, enabled flag) and answers which
 * operations it permits: when not read-only every operation is allowed, otherwise each allows
 * method checks its own bit of the options mask.
 */
package com.tf.calcview.util;

public class ExportFlags {

    private boolean readOnly = false;
    /**
     * This default only matters once readOnly is true, which the no-argument constructor never
     * sets.
     */
    private int options = 17408;
    private String name = "";
    private boolean enabled = false;

    public ExportFlags() {

    }

    public ExportFlags(boolean readOnly, int options, String name, boolean enabled) {
        this.readOnly = readOnly;
        this.options = options;
        this.name = name;
        this.enabled = enabled;
    }

    public boolean isWritable() {
        return !readOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public boolean allowsFormat() {
        // Example: readOnly true with options 0x8 permits insertRows but not format, because 0x8 &
        // 0x4 is 0.
        return !readOnly || (options & 0x4) == 0x4;
    }

    public boolean allowsInsertRows() {
        return !readOnly || (options & 0x8) == 0x8;
    }

    public boolean allowsFilterRows() {
        return !readOnly || (options & 0x100) == 0x100;
    }

    public boolean allowsSortRows() {
        return !readOnly || (options & 0x200) == 0x200;
    }

    public boolean allowsFill() {
        return !readOnly || (options & 0x1) == 0x1;
    }

    /**
     * Ignores both readOnly and options, like the other allowsAlways methods.
     */
    public boolean allowsAlways1() {
        return true;
    }

    public boolean allowsStyle() {
        return !readOnly || (options & 0x20) == 0x20;
    }

    public boolean allowsAlways2() {
        return true;
    }

    public boolean allowsResize() {
        return !readOnly || (options & 0x40) == 0x40;
    }

    public boolean allowsHyperlink() {
        return !readOnly || (options & 0x400) == 0x400;
    }

    public boolean allowsSelect() {
        return !readOnly || (options & 0x10) == 0x10;
    }

    public boolean allowsComment() {
        return !readOnly || (options & 0x800) == 0x800;
    }

    public boolean allowsProtect() {
        return !readOnly || (options & 0x4000) == 0x4000;
    }

    public boolean allowsAlways3() {
        return true;
    }

    public boolean allowsAlways4() {
        return true;
    }

}
