package com.tf.common.dlgs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Stand-in for the maker's simple print options dialog: printer, page range, copies, collation and
 * print to file. Settings are strings: "printer", "range_type" ("All" or "User"), "ranges" ("from-to"),
 * "copies", "collate" and "tofile" ("true"/"false").
 */
public class PrintSetupWizard extends JDialog implements ActionListener {

    private final JComboBox printer;
    private final JRadioButton all = new JRadioButton("All", true);
    private final JRadioButton user = new JRadioButton("Pages");
    private final JTextField ranges;
    private final JSpinner copies = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
    private final JCheckBox collate = new JCheckBox("Collate", true);
    private final JCheckBox toFile = new JCheckBox("Print to file");
    private final JButton ok = new JButton("OK");
    private boolean approved;

    public PrintSetupWizard(JFrame owner, String pageRange, Vector printers) {
        super(owner, "Print", true);
        printer = new JComboBox(printers);
        ranges = new JTextField(pageRange, 8);
        ButtonGroup g = new ButtonGroup();
        g.add(all);
        g.add(user);
        JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
        p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        p.add(new JLabel("Printer"));
        p.add(printer);
        p.add(all);
        p.add(new JLabel());
        p.add(user);
        p.add(ranges);
        p.add(new JLabel("Copies"));
        p.add(copies);
        p.add(collate);
        p.add(toFile);
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(this);
        cancel.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(p, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    public static PrintSetupWizard createAndShow(JFrame owner, String pageRange, Vector printers) {
        PrintSetupWizard w = new PrintSetupWizard(owner, pageRange, printers);
        w.setVisible(true);
        return w;
    }

    public static HashMap<String, String> defaultSettings(String pageRange) {
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("range_type", "All");
        m.put("ranges", pageRange);
        m.put("copies", "1");
        m.put("collate", "true");
        m.put("tofile", "false");
        return m;
    }

    public void actionPerformed(ActionEvent e) {
        approved = e.getSource() == ok;
        dispose();
    }

    public boolean isApproved() {
        return approved;
    }

    public HashMap<String, String> getSettings() {
        HashMap<String, String> m = defaultSettings(ranges.getText().trim());
        if (printer.getSelectedItem() != null) m.put("printer", printer.getSelectedItem().toString());
        m.put("range_type", user.isSelected() ? "User" : "All");
        m.put("copies", copies.getValue().toString());
        m.put("collate", String.valueOf(collate.isSelected()));
        m.put("tofile", String.valueOf(toFile.isSelected()));
        return m;
    }
}
