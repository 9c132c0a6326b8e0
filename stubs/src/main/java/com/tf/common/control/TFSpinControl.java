package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.tf.common.control.event.SpinEvent;
import com.tf.common.control.event.SpinListener;

/** Stand-in for the maker's spin control; children: 0 up, 1 down, 2 the text field ({@link #editor}), 3 the unit label. */
public class TFSpinControl extends JPanel implements ActionListener {

    public final JTextField editor = new JTextField(5);
    private final JButton up = new JButton("\u25B4");
    private final JButton down = new JButton("\u25BE");
    private final JLabel unitLabel = new JLabel();
    private final List<SpinListener> listeners = new ArrayList<SpinListener>();
    private double value, min = -Double.MAX_VALUE, max = Double.MAX_VALUE, step = 1;
    private int digits;

    public TFSpinControl() {
        super(null);
        for (JButton b : new JButton[] {up, down}) {
            b.setMargin(new Insets(0, 0, 0, 0));
            b.setFocusable(false);
            b.addActionListener(this);
        }
        add(up);
        add(down);
        add(editor);
        add(unitLabel);
        unitLabel.setVisible(false);
        editor.addActionListener(this);
        editor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commitText();
            }
        });
        showValue();
    }

    public void doLayout() {
        int w = getWidth(), h = getHeight(), bw = 16;
        int uw = unitLabel.isVisible() ? unitLabel.getPreferredSize().width + 2 : 0;
        editor.setBounds(0, 0, Math.max(0, w - bw - uw), h);
        unitLabel.setBounds(w - bw - uw + 1, 0, uw, h);
        up.setBounds(w - bw, 0, bw, h / 2);
        down.setBounds(w - bw, h / 2, bw, h - h / 2);
    }

    public Dimension getPreferredSize() {
        Dimension d = editor.getPreferredSize();
        return new Dimension(d.width + 16 + (unitLabel.isVisible() ? unitLabel.getPreferredSize().width + 2 : 0), d.height);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == up) {
            commitText();
            change(value + step);
        } else if (e.getSource() == down) {
            commitText();
            change(value - step);
        } else {
            commitText();
        }
    }

    private void commitText() {
        try {
            double v = Double.parseDouble(editor.getText().trim());
            if (v != value) change(v);
        } catch (NumberFormatException e) {
            // the text stays as typed; getValue keeps the last valid number
        }
    }

    private void change(double v) {
        setValue(v);
        SpinEvent ev = new SpinEvent(this);
        for (SpinListener l : new ArrayList<SpinListener>(listeners)) l.onSpinChanged(ev);
    }

    private void showValue() {
        editor.setText(new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toPlainString());
    }

    public void addSpinListener(SpinListener l) {
        listeners.add(l);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double v) {
        value = Math.max(min, Math.min(max, v));
        showValue();
    }

    public void setValue(int v) {
        setValue((double) v);
    }

    public String getText() {
        return editor.getText();
    }

    public void setMinimum(double v) {
        min = v;
        if (value < min) setValue(min);
    }

    public void setMaximum(double v) {
        max = v;
        if (value > max) setValue(max);
    }

    public void setIncrement(double v) {
        step = v;
    }

    public void setStep(double v) {
        setIncrement(v);
    }

    public void setStepSize(double v) {
        setIncrement(v);
    }

    public void setFractionDigits(int n) {
        digits = Math.max(0, n);
        showValue();
    }

    public void setAllowDecimal(boolean b) {
        setFractionDigits(b ? Math.max(digits, 1) : 0);
    }

    public void setFractionAllowed(boolean b) {
        setAllowDecimal(b);
    }

    public void setIntegerMode(boolean b) {
        setAllowDecimal(!b);
    }

    public void setInchUnit(boolean b) {
        setUnit(b ? "\"" : "");
    }

    public void setUnit(String unit) {
        unitLabel.setText(unit);
        revalidate();
    }

    public void setUnitVisible(boolean b) {
        unitLabel.setVisible(b);
        revalidate();
    }

    public void selectAll() {
        editor.selectAll();
    }

    public void selectText() {
        editor.selectAll();
    }

    public void requestFocus() {
        editor.requestFocus();
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        editor.setEnabled(b);
        up.setEnabled(b);
        down.setEnabled(b);
    }
}
