package com.tf.calc.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tf.common.control.FileChooserDialog;
import com.tf.common.control.FileChooserFactory;

/** Stand-in for the maker's Save as PDF action: asks for the target file and keeps it as "filePath". */
public class SaveAsPDFAction extends AbstractAction {

    public static final SaveAsPDFAction instance = new SaveAsPDFAction();

    public void actionPerformed(ActionEvent e) {
        FileChooserDialog fc = FileChooserFactory.create(null, "PDF", java.awt.FileDialog.SAVE);
        fc.setFilters(new String[][] {{"PDF", "pdf"}}, 0);
        fc.setVisible(true);
        if (fc.getResult() == 0) putValue("filePath", fc.getDirectory() + fc.getFile());
    }
}
