/*
 * Turns the subclass hooks into Action values once, in the constructor, then keeps enabled in step
 * with the ObservableState objects it listens to. On each state change, enabled becomes
 * isAvailable and-ed with every state's isActive, unless isAlwaysEnabled forces it on. The hooks
 * run during this constructor, before subclass fields are set, so their results must not depend on
 * those fields.
 */
package com.tf.calcview.ui;

import java.awt.Image;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Base of the viewer's actions: enabled while all its conditions are active; its hooks become the
 * Action values that toolbars, buttons and the status bar read.
 */
@SuppressWarnings("serial")
public abstract class CalcAction extends AbstractAction implements StateListener {

    private final ObservableState[] states;

    private Object target;

    public CalcAction(String name, ObservableState[] states) {
        super(name);
        this.states = states;
        // getIconPath wins over getIconName. No icon is set when both return null or the image
        // does not load.
        String icon = getIconPath() != null ? getIconPath() : getIconName();
        if (icon != null) {
            Image image = IconLoader.loadImage(icon, getClass());
            if (image != null) {
                putValue(SMALL_ICON, new ImageIcon(image));
            }
        }
        putValue(SHORT_DESCRIPTION, getTooltip() != null ? getTooltip() : getToolTipText());
        putValue("LongDescription", getLongDescription());
        // The first non-null of the three menu hooks becomes both the menu caption and NAME,
        // replacing the constructor's name; if all three are null, the name passed in stays.
        String caption = getMenuText() != null ? getMenuText()
                : getMenuString() != null ? getMenuString() : getMenuCaption();
        if (caption != null) {
            putValue("MenuCaption", caption);
            putValue(NAME, caption);
        }
        int mnemonic = getMnemonic();
        // -1, the default, means no mnemonic key is set.
        if (mnemonic != -1) {
            putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
        }
        if (isDialogAction()) {
            putValue("DialogInvoker", Boolean.TRUE);
        }
        if (states != null) {
            for (ObservableState state : states) {
                state.addListener(this);
            }
        }
        // Runs after the listeners are added, so the starting enabled state already reflects the
        // current states.
        updateEnabled();
    }

    public void stateChanged(ObservableState aState) {
        // States may change off the event thread, and setEnabled fires property changes to Swing
        // components, so the update is moved onto the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            updateEnabled();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateEnabled();
                }
            });
        }
    }

    protected void updateEnabled() {
        boolean enabled = isAvailable();
        if (states != null) {
            for (ObservableState state : states) {
                // Example: with two states where one is inactive, enabled ends false even when
                // isAvailable returns true; a null states array leaves just isAvailable.
                enabled &= state.isActive();
            }
        }
        setEnabled(isAlwaysEnabled() || enabled);
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    public boolean isAlwaysEnabled() {
        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isDialogAction() {
        return false;
    }

    public boolean getEllipsis() {
        return isDialogAction();
    }

    public boolean isBuiltin() {
        return isDialogAction();
    }

    protected abstract String getLongDescription();

    protected String getIconPath() {
        return null;
    }

    protected String getIconName() {
        return null;
    }

    protected String getTooltip() {
        return null;
    }

    protected String getToolTipText() {
        return null;
    }

    protected String getMenuText() {
        return null;
    }

    protected String getMenuString() {
        return null;
    }

    protected String getMenuCaption() {
        return null;
    }

    protected int getMnemonic() {
        return -1;
    }
}
