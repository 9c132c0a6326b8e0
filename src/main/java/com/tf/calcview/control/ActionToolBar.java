/*
 * Builds and manages toolbar controls from Swing Actions. createButtonOfType picks a toggle,
 * menu-item or plain owner button by kind code, and configureButton sets its text layout, enabled
 * state and tooltip. createButton then adds the action's optional disabled and rollover icons to
 * whatever the base class creates and installs the shared tooltip listener. findButton and
 * clearActions walk the toolbar items by index. dispose nulls the action of each button, combo
 * box, color chooser or action control, and the static create*Listener helpers let same-package
 * code get the toolbar's action change listener.
 */
package com.tf.calcview.control;

import com.tf.calcview.ui.ToolTipMouseListener;
import com.tf.calcview.util.Disposable;
import com.tf.common.control.ActionControl;
import com.tf.common.control.JToolBarEx;
import com.tf.common.control.TFColorChooser;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A toolbar suited to hold buttons based on Actions, instead of Components.
 */
public class ActionToolBar extends JToolBarEx implements Disposable {

    /**
     * Constructor
     * @param name name of the toolbar
     */
    public ActionToolBar(String name) {
        super(name, SwingConstants.HORIZONTAL);
    }

    public AbstractButton createButton(int kind, Action a) {
        AbstractButton b = super.createButton(kind, a);
        // Mnemonic -1 leaves the button showing no keyboard mnemonic.
        b.setMnemonic(-1);
        
        // Icons under the "DisabledIcon" and "RolloverIcon" keys are optional. When one is
        // missing, the button keeps its current icon for that state.
        Icon disabled = (Icon)a.getValue("DisabledIcon");
        if (disabled != null) {
            b.setDisabledIcon(disabled);
        }
        
        Icon rollover = (Icon)a.getValue("RolloverIcon");
        if (rollover != null) {
            b.setRolloverIcon(rollover);
        }
        
        // The shared ToolTipMouseListener singleton is attached to each button made here.
        ToolTipMouseListener.getInstance().install(b);
        
        return b;
    }
    
    /**
     * Finds the button which has the specified Action from this toolbar.
     * 
     * @param a the specified Action
     * @return the button which has the Action else null
     */
    public JComponent findButton(Action a) {
        // Matches by identity (==), not equals, so only the very Action instance passed in is
        // found. The first matching item wins, and items other than buttons and combo boxes are
        // skipped.
        int length = getItemCount();
        for (int i = 0; i < length; i++) {
            Component c = getItem(i);
            
            if (c instanceof AbstractButton) {
                if (((AbstractButton) c).getAction() == a) {
                    return (JComponent) c;
                }
            } else if (c instanceof JComboBox) {
                if (((JComboBox) c).getAction() == a) {
                    return (JComponent) c;
                }
            }
        }
        
        return null;
    }
    
    @Override
    protected AbstractButton createButtonOfType(int kind, Action a) {
        
        String name = (String) a.getValue("Name");
        Icon icon = (Icon) a.getValue("SmallIcon");
        
        AbstractButton b = null;
        
        // Kinds 1, 3 and 4 give a toggle button, kind 2 a menu item, and any other value a plain
        // button; each one is given this toolbar as its owner.
        switch(kind) {
            case 1:
            case 3:
            case 4:
                b = new OwnerToggleButton(this, name, icon);
                break;
                
            case 2:
                b = new OwnerMenuItem(this, name, icon);
                break;
                
            default:
                b = new OwnerButton(this, name, icon);
        }
        
        return configureButton(b, a, icon, name, kind);
    }
    
    protected AbstractButton configureButton(AbstractButton b, Action a, Icon icon, String name, int kind) {
        if (b == null) {
            return null;
        }
        
        // Icon buttons hide their action text, except kinds 3 and 4, which keep the text beside
        // the icon.
        if (icon != null && kind != 3 && kind != 4) {
            b.putClientProperty("hideActionText", Boolean.TRUE);
        }
        
        // Kind 3 puts the text left of the icon, kind 4 puts it right, and other kinds center it
        // below the icon.
        if(kind == 3) {
            b.setHorizontalTextPosition(SwingConstants.LEFT);
            b.setVerticalTextPosition(SwingConstants.CENTER);
            
        } else if(kind == 4) {
            b.setHorizontalTextPosition(SwingConstants.RIGHT);
            b.setVerticalTextPosition(SwingConstants.CENTER);
            
        } else {
            b.setHorizontalTextPosition(SwingConstants.CENTER);
            b.setVerticalTextPosition(SwingConstants.BOTTOM);
        }
        
        // Copies only the action's current enabled state and tooltip at the moment the button is
        // configured.
        b.setEnabled(a.isEnabled());
        b.setToolTipText((String) a.getValue(Action.SHORT_DESCRIPTION));
        // Clicking the button does not move keyboard focus to it.
        b.setRequestFocusEnabled(false);

        return b;
    }
    
    public void dispose() {
        clearActions(this);
    }
    
    /**
     * Removes the references to the specified toolBar's Action.
     * This can be used to break retain cycles.
     * 
     * @param toolBar   the specified tool bar which will be disposed.
     */
    public static void clearActions(JToolBarEx toolBar) {
        // Setting each control's action to null detaches it from that action, so the two no longer
        // reference each other after disposal.
        int length = toolBar.getItemCount();
        for (int i = 0; i < length; i++) {
            Component c = toolBar.getItem(i);
            
            if (c instanceof AbstractButton) {
                ((AbstractButton)c).setAction(null);
                
            } else if (c instanceof JComboBox) {
                ((JComboBox)c).setAction(null);
                
            } else if (c instanceof TFColorChooser) {
                ((TFColorChooser)c).setAction(null);
                
            } else if (c instanceof ActionControl) {
                ((ActionControl)c).setAction(null);
            }
        }
    }
    
    /**
     * These three helpers are identical. Each exposes the protected createActionChangeListener so
     * other classes in this package can get a listener bound to a given button.
     */
    static PropertyChangeListener createButtonListener(ActionToolBar bar, AbstractButton b) {
        return bar.createActionChangeListener(b);
    }
    
    static PropertyChangeListener createPopupListener(ActionToolBar bar, AbstractButton p) {
        return bar.createActionChangeListener(p);
    }
    
    static PropertyChangeListener createMenuListener(ActionToolBar bar, AbstractButton m) {
        return bar.createActionChangeListener(m);
    }
}
