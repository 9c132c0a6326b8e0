package com.tf.calcview;

import com.tf.calcview.util.CalcPropertyEvent;
import com.tf.calcview.util.CalcPropertyListener;
import com.tf.calcview.util.Disposable;
import com.tf.common.manager.ApplicationManager;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tracks active window changing event.
 */
public class ActiveWindowTracker implements Disposable {
  
  /** the singleton instance. */
  private static final ActiveWindowTracker instance = new ActiveWindowTracker();
  
  /** the active calc view */
  private CalcWindow activeWindow = null;
  
  /** a property listener arraylist */
  private ArrayList listeners = new ArrayList();
  
  /** a focus property change listener */
  private PropertyChangeListener windowListener;
  
  /** the keyboard focus manager */
  private KeyboardFocusManager focusManager;
  
  /**
   * Created eagerly as the singleton, and starts listening to the current focus manager at once.
   */
  private ActiveWindowTracker() {
    windowListener = new ActiveWindowListener(this);
    updateFocusManager();
  }
  
  /** updates the focus manager. */
  private void updateFocusManager() {
    KeyboardFocusManager curKFM = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // The current KeyboardFocusManager can be replaced, so it is checked again on every
    // setActiveWindow. The listener is added to the new one, and the old one keeps its listener.
    if (focusManager != curKFM) {
      focusManager = curKFM;
      // Listens to either the permanent focus owner or the active window; ActiveWindowListener
      // handles both.
      if (ApplicationManager.isPermanentFocusTracked()) {
        curKFM.addPropertyChangeListener("permanentFocusOwner", windowListener);
      } else {
        curKFM.addPropertyChangeListener("activeWindow", windowListener);
      }
    }    
  }
  
  /**
   * @return returns the current <code>CalcWindow</code> which is the current active window.
   */
  public static CalcWindow currentActiveWindow() {
    return instance.getActiveWindow();
  }
  
  /**
   * @return active view.
   */
  public CalcWindow getActiveWindow() {
    return activeWindow;
  }
  
  /**
   * @return returns the current application which contains all the Calc windows.
   */
  public static ApplicationContext currentApplication() {
    return instance.getApplication();
  }
  
  /**
   * getter for singleton instance
   * @return singleton instance
   */
  public static ActiveWindowTracker getInstance() {
    return instance;
  }
  
  /**
   * @return the current application which contains all the Calc windows.
   */
  public ApplicationContext getApplication() {
    CalcWindow curWindow = getActiveWindow();
    
    // Null when no window has been made active yet.
    if(curWindow != null) {
      return curWindow.getApplication();
    } else
      return null;
  }
  
  /**
   * set the active window.
   * @param window an active window to set
   */
  public void setActiveWindow(CalcWindow window) {
    updateFocusManager();
    
    // instanceof is false for null, so a null argument leaves the current window and fires
    // nothing.
    if(window instanceof CalcWindow) {
      activeWindow = window;
      // The old value is always null, so listeners learn only the new window.
      fireActiveWindowChanged(new CalcPropertyEvent(this, "activeWindow", null, activeWindow));
    }
  }
  
  /**
   * Synchronized with firing, so adding a listener waits while an event is being delivered.
   */
  public synchronized void addListener(CalcPropertyListener listener) {
    listeners.add(listener);
  }
  
  public synchronized void removeListener(CalcPropertyListener listener) {
    listeners.remove(listener);
  }
  
  /** notify an active windowchanged event. */
  private synchronized void fireActiveWindowChanged(CalcPropertyEvent event) {
    // Listeners run while the lock is held and the list is being iterated; a listener that adds or
    // removes one during its callback makes the iterator fail.
    Iterator iter = listeners.iterator();
    CalcPropertyListener listener;
    while(iter.hasNext()) {
      listener = (CalcPropertyListener) iter.next();
      listener.propertyChange(event);
    }
  }
  
  /** forgets the active window once it is no longer displayable. */
  public void dispose() {
    // Only Window instances are cleared, so an applet stays active after it is disposed.
    if(activeWindow != null && activeWindow instanceof Window && 
        ((Window) activeWindow).isDisplayable() == false ) {
      activeWindow = null; 
    }
  }
}
