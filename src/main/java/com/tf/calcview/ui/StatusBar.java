package com.tf.calcview.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.PagingInfo;
import com.tf.common.filter.ProgressIndicator;
import com.tf.xcom.ccutil.FixedWidthLabel;
import com.tf.xcom.ccutil.MemoryGauge;

/**
 * Status bar showing the input mode, messages and a progress bar.
 */
public class StatusBar extends JPanel implements CalcPropertyListener, ProgressIndicator {
    private JLabel statusLabel = new ZeroMinSizeLabel(this, "");
    private JLabel messageLabel = new FixedWidthLabel("", 200);
    private JLabel infoLabel = new FixedWidthLabel("", 100);
    private JProgressBar progressBar;

    private Timer refreshTimer;
    private PagingInfo progressRange;
    private MemoryGauge memoryGauge = null;

    /**
     * Creates a new StatusBar object.
     */
    public StatusBar() {
        // Must run first: progressBar and refreshTimer stay null until it does, and progressBar is
        // placed inside messageLabel below.
        initComponents();
        //  init UI
        super.setBorder(BorderFactory.createEmptyBorder(3, 3, 2, 2));
        super.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        messageLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        infoLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));

        this.setName("StatusBar");

        this.add(statusLabel);
        this.add(Box.createHorizontalGlue());
        this.add(messageLabel);

        // The BorderLayout lets the progress bar fill the message label's area, covering the
        // message while the bar is visible.
        messageLabel.setLayout(new BorderLayout());
        messageLabel.add(BorderLayout.CENTER, progressBar);

        this.add(Box.createRigidArea(new Dimension(4, 0))); // spacing

        this.add(infoLabel);

        // Reads the system property calc.memory.gauge. The gauge is added only when that property
        // is "true", ignoring case.
        if (Boolean.getBoolean("calc.memory.gauge"))
        {
            this.add(Box.createRigidArea(new Dimension(4, 0))); // spacing
            memoryGauge = new MemoryGauge();
            this.add(memoryGauge);
        }
    }

    /**
     * Sets up the UI.
     */
    private void initComponents() {
        progressBar = new JProgressBar();
        progressBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        progressBar.setVisible(false);
        // Fires every 300 ms on the event thread while progress runs, copying progressRange into
        // the bar.
        refreshTimer = new Timer(300, new ProgressTimerListener(this));
    }

    /**
     * Initializes the progress to a specific range. This will put the status bar in progress mode.
     * @param range The range.
     */
    synchronized public void startProgress(PagingInfo range) {
        // range must not be null because it is read right away. The bar runs from the start page
        // up to the page count.
        progressRange = range;

        int start = range.getStartPage();
        // Minimum is set before value so the start value is not clamped to the old minimum.
        progressBar.setMinimum(start);
        progressBar.setValue(start);
        progressBar.setMaximum(range.getPageCount());

        progressBar.setVisible(true);

        refreshTimer.start();
    }

    /**
     * Clearing the range under the same lock makes any pending timer tick skip its update.
     */
    synchronized public void stopProgress() {
        progressBar.setVisible(false);
        progressRange = null;

        refreshTimer.stop();
    }

    /**
     * Sets the text message in the status bar.
     * @param message The text message.
     */
    protected void setMessage(String message) {
        messageLabel.setText(message);
    }

    /**
     * Gets the preferred size.
     * @return The preferred size.
     */
    public Dimension getPreferredSize() {
        Insets insets = getInsets();

        // Width 0 leaves the width to the container. Height is the bar height plus the insets, 3
        // top and 2 bottom, so a 14-pixel bar gives 19.
        return new Dimension(0, progressBar.getPreferredSize().height +
            insets.top + insets.bottom);
    }

    /**
     * Handles property changes.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String str = e.getPropertyName();

        // These four properties all rebuild the status text from the window's current state.
        if (str == "compOnCursor") {
            updateStatusText();
        } else if (str == "inputMode") {
            updateStatusText();
        } else if (str == "activeBook") {
            updateStatusText();
        } else if (str == "formulaSelection") {
            updateStatusText();
        } else if (str == "statusMsg") {
            // Shows the new value's text directly. A null new value throws NullPointerException.
            statusLabel.setText(e.getNewValue().toString());
        }
    }

    /**
     * Called when the status bar becomes dirty and the new values must be read
     * from the components.
     */
    private void updateStatusText() {
        CalcWindow cw = getCalcWindow();

        if (cw == null) {
            return;
        }

        String temp = "";

        // Modes 1 to 3 show the enter, edit and point messages. Any other mode shows the hovered
        // component's description, or Ready if it has none.
        switch (cw.getInputMode()) {
        case 1:
            temp = CalcViewMessages.getString("ID_STATUS_ENTER");
            break;
        case 2:
            temp = CalcViewMessages.getString("ID_STATUS_EDIT");
            break;
        case 3:
            temp = CalcViewMessages.getString("ID_STATUS_POINT");
            break;
        default:
            Component c = ToolTipMouseListener.getInstance().getHoveredComponent();
            temp = ToolTipMouseListener.getDescription(c);
            if (temp == null) {
                temp = CalcViewMessages.getString("ID_STATUS_READY");
            }
            break;
        }

        statusLabel.setText(temp);
    }

    /**
     * Returns the CalcWindow to which this status bar belongs, or the active window if there is none.
     * @return The status bar's CalcWindow.
     */
    public CalcWindow getCalcWindow() {
        // Walks up the parents to the nearest CalcWindow. Outside any window, for example before
        // being added, the active window is used.
        Component c = getParent();

        while (c != null) {
            if (c instanceof CalcWindow) {
                return (CalcWindow) c;
            }

            c = c.getParent();
        }
        return ActiveWindowTracker.currentActiveWindow();
    }

    /**
     * setting the statusLabel's text temporary
     * @param text the text to be set on the statusLabel
     */
    public void setStatusText(String text) {
        statusLabel.setText(text);
    }

    /**
     * Show the value of the progress bar immediately.
     * 
     * @param value
     */
    public void setProgressValue(int value) {
        // paintImmediately paints synchronously rather than through the repaint queue, so the
        // value appears at once.
        progressBar.setValue(value);

        // Trigger immediate repaint of the status bar.
        progressBar.paintImmediately(new Rectangle(progressBar.getSize()));
        statusLabel.paintImmediately(new Rectangle(statusLabel.getSize()));
    }

    /**
     * Returns the current progress range of the given status bar.
     */
    static PagingInfo getProgressRange(StatusBar statusBar) {
        return statusBar.progressRange;
    }

    /**
     * Returns the progress bar of the given status bar.
     */
    static JProgressBar getProgressBar(StatusBar statusBar) {
        return statusBar.progressBar;
    }
}
