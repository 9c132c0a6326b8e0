package com.tf.common.control;

import java.awt.Component;
import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** Stand-in for the maker's file dialog, a JFileChooser; getResult() is 0 when a file was chosen. */
public class FileChooserDialog {

    private final Component parent;
    private final JFileChooser chooser = new JFileChooser();
    private final int mode;
    private FileFilter[] filters = new FileFilter[0];
    private int result = 1;
    private int filterIndex;
    private String file, directory;

    public FileChooserDialog(Component parent, String title, int mode) {
        this.parent = parent;
        this.mode = mode;
        chooser.setDialogTitle(title);
    }

    public void setFilters(String[][] defs, int index) {
        chooser.resetChoosableFileFilters();
        chooser.setAcceptAllFileFilterUsed(false);
        filters = new FileFilter[defs.length];
        for (int i = 0; i < defs.length; i++) {
            filters[i] = new ExtFilter(defs[i][0], defs[i][1]);
            chooser.addChoosableFileFilter(filters[i]);
        }
        filterIndex = index;
        if (index >= 0 && index < filters.length) chooser.setFileFilter(filters[index]);
    }

    public void setCurrentDirectory(String dir) {
        if (dir != null) chooser.setCurrentDirectory(new File(dir));
    }

    public void setVisible(boolean b) {
        if (!b) return;
        int r = mode == FileDialog.SAVE ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] == chooser.getFileFilter()) filterIndex = i;
        }
        File f = chooser.getSelectedFile();
        if (r == JFileChooser.APPROVE_OPTION && f != null) {
            result = 0;
            file = f.getName();
            String d = f.getAbsoluteFile().getParent();
            directory = d.endsWith(File.separator) ? d : d + File.separator;
        } else {
            result = 1;
            file = null;
            directory = null;
        }
    }

    public int getResult() {
        return result;
    }

    public String getFile() {
        return file;
    }

    public String getDirectory() {
        return directory;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    private static class ExtFilter extends FileFilter {
        private final String description;
        private final String[] exts;

        ExtFilter(String description, String exts) {
            this.description = description;
            this.exts = exts.toLowerCase().split(";");
        }

        public boolean accept(File f) {
            if (f.isDirectory()) return true;
            String n = f.getName().toLowerCase();
            for (String e : exts) {
                if (e.equals("*") || n.endsWith("." + e)) return true;
            }
            return false;
        }

        public String getDescription() {
            return description;
        }
    }
}
