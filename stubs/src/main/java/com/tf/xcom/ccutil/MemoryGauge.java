package com.tf.xcom.ccutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/** Stand-in for the maker's com.tf.xcom.ccutil.MemoryGauge: shows the heap in use, updated each second. */
public class MemoryGauge extends JProgressBar implements ActionListener {
    private final Timer timer = new Timer(1000, this);

    public MemoryGauge() {
        setStringPainted(true);
        actionPerformed(null);
        timer.start();
    }

    public void actionPerformed(ActionEvent e) {
        Runtime rt = Runtime.getRuntime();
        long used = (rt.totalMemory() - rt.freeMemory()) >> 20, total = rt.totalMemory() >> 20;
        setMaximum((int) total);
        setValue((int) used);
        setString(used + "M of " + total + "M");
    }
}
