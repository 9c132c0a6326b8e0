package com.tf.calcview.ui;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.common.control.ActionComponent;
import com.tf.common.control.TFColorChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Browser like Descriptive ToolTip Implementation.<br>
 * 
 *<p>
 * 마우스 아래에 있는 컴포넌트를 기억하고, 최상위 창에 "compOnCursor" 속성 변경을 알립니다.
 * </p>
 */
public class ToolTipMouseListener implements MouseListener {

    /**
     * Created lazily on the first getInstance call.
     */
    private static ToolTipMouseListener instance;

    private Object hovered = null;

    /**
     * One event is reused for every notification. Its old and new values are null, so receivers
     * read the component from getHoveredComponent.
     */
    private final static PropertyChangeEvent hoverEvent = new CalcPropertyEvent(
            ToolTipMouseListener.class, "compOnCursor", null, null);

    public static ToolTipMouseListener getInstance() {
        if (instance == null) {
            instance = new ToolTipMouseListener();
        }
        return instance;
    }

    /**
     * Constructor.
     */
    private ToolTipMouseListener() {
        //do nothing
    }

    /**
     * Add this listener to the component
     * @param aComponent the component to be register this mouse listener
     */
    public void install(Component aComponent) {
        aComponent.addMouseListener(this);
    }
    
    /**
     * Returns the component last entered, or null after the mouse exits.
     */
    public Component getHoveredComponent() {
        if (hovered == null) {
            return null;
        } else {
            return (Component) hovered;
        }
    }

    /**
     * Takes the action from the first matching control type and returns its LongDescription. Only
     * without an action does it climb to the parent, and only while the component is a JComponent.
     * An action without a description yields null.
     */
    public static String getDescription(Component comp) {
        Action action = null;
        if (comp instanceof AbstractButton) {
            action = ((AbstractButton) comp).getAction();
        } else if (comp instanceof JComboBox) {
            action = ((JComboBox) comp).getAction();
        } else if (comp instanceof TFColorChooser) {
            action = ((TFColorChooser) comp).getChooserAction();
        } else if (comp instanceof ActionComponent) {
            action = ((ActionComponent) comp).getComponentAction();
        }

        if (action != null) {
            Object description = action.getValue("LongDescription");
            return description != null ? description.toString() : null;
        } else if (comp != null && comp instanceof JComponent) {
            return getDescription(comp.getParent());
        }

        return null;
    }

    /**
     * events from the mouse
     * @param aEvent the event object
     */
    public void mouseClicked(MouseEvent aEvent) {
        //do nothing.
    }

    /**
     * events from the mouse
     * @param anEvent the event object
     */
    public void mousePressed(MouseEvent anEvent) {
        //do nothing.
    }

    /**
     * events from the mouse
     * @param anEvent the event object
     */
    public void mouseReleased(MouseEvent anEvent) {
        //do nothing.
    }

    /**
     * events from the mouse
     * @param aEvent the event object
     */
    public void mouseEntered(MouseEvent aEvent) {
        // The source is cast to JComponent below, so install must only be given JComponents.
        hovered = aEvent.getSource();

        // propertyChange를 호출한다.
        JComponent comp = ((JComponent) hovered);
        Container toplevel = comp.getTopLevelAncestor();
        // Only a CalcWindow top-level is told about the hover.
        if (toplevel instanceof CalcWindow) {
            ((CalcWindow) toplevel).propertyChange(hoverEvent);
        }
    }
    
    /**
     * events from the mouse
     * @param aEvent the event object
     */
    public void mouseExited(MouseEvent aEvent) {
        hovered = null;
        // On exit the currently active window is told, not the component's own top-level.
        final CalcWindow window = ActiveWindowTracker.currentActiveWindow();
        if (window != null) {
            window.propertyChange(hoverEvent);
        }
    }
}
