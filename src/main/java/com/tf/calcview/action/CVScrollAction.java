/*
 * Holds the settings for one scroll request in a shared singleton. Callers set a target SheetView
 * and the vertical and horizontal deltas, then fire the action. actionPerformed then applies each
 * delta that is not zero to that target. The deltas and target persist between calls until they
 * are reset, and dispose clears only the target, so it must be set again before the next scroll.
 */
package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.util.Disposable;
import com.tf.calcview.view.SheetView;

import java.awt.event.ActionEvent;

public class CVScrollAction extends CalcAction implements Disposable{
    public static final String ACTION_NAME = "scrollAction";
    /**
     * There is one shared instance, so all callers share the same deltas and target.
     */
    public static final CVScrollAction SCROLL_ACTION = new CVScrollAction(ACTION_NAME);
        
    private int verticalDelta = 0;
    private int horizontalDelta = 0;
    /**
     * This target receives both scroll calls. It stays null until setScrollTarget is called and
     * becomes null again after dispose.
     */
    private SheetView scrollTarget;
    
    private CVScrollAction(String name) {
        super(name, null);
    }

    /**
     * @see com.tf.calcview.ui.CalcAction#getIconPath()
     */
    protected String getIconPath() {return null;}
    /**
     * @see com.tf.calcview.ui.CalcAction#getLongDescription()
     */
    protected String getLongDescription() {return null;}    
    /**
     * @see com.tf.calcview.ui.CalcAction#getTooltip()
     */
    protected String getTooltip() {return null;}
    
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {  
        // The check covers only the active window, not the target.
        if(ActiveWindowTracker.currentActiveWindow() == null) return;
        
        // Vertical scrolling runs before horizontal scrolling, and a delta of zero skips that
        // axis.
        if(verticalDelta != 0) scrollTarget.scrollVertically(verticalDelta);
        if(horizontalDelta != 0) scrollTarget.scrollHorizontally(horizontalDelta);        
    }
    
    public int getHorizontalDelta() {
        return horizontalDelta;
    }
    public void setHorizontalDelta(int horizontalDelta) {
        this.horizontalDelta = horizontalDelta;
    }
    public int getVerticalDelta() {
        return verticalDelta;
    }
    public void setVerticalDelta(int verticalDelta) {
        this.verticalDelta = verticalDelta;
    }
    
    public void setScrollTarget(SheetView source) {
        this.scrollTarget = source;
    }
    
    /**
     * The deltas are kept, so a later call with a new target scrolls by the old amounts unless
     * they are reset.
     */
    public void dispose() {
        this.scrollTarget = null;
    }
}
