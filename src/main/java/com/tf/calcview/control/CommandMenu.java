package com.tf.calcview.control;

import com.tf.calcview.ui.ToolTipMouseListener;
import com.tf.calcview.util.Disposable;
import com.tf.common.control.CommonMenu;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;

public class CommandMenu extends CommonMenu implements Disposable {

  public CommandMenu() {
    super();
    ToolTipMouseListener.getInstance().install(this);
  }

  public CommandMenu(String string) {
    super(string);
    ToolTipMouseListener.getInstance().install(this);
  }

  public CommandMenu(Action action) {
    super(action);
    ToolTipMouseListener.getInstance().install(this);
  }

  public CommandMenu(String string, boolean b) {
    super(string, b);
    ToolTipMouseListener.getInstance().install(this);
  }

  /**
   * This searches the receiver's items for the item described by the given action.
   * 
   * @param action the action of an JMenuItem.
   * @return <code>JMenuItem</code> if any item is matched with the given action, otherwise <code>null</code>.
   */
  public JMenuItem findItem(Action action) {
    // Items are matched by their actions' "Name" value, not by identity. The given action and
    // every item's action must have a non-null name.
    String toMatch = action.getValue("Name").toString();
    int count = getItemCount();
    for (int i = 0; i < count; ++i) {
      JMenuItem item = getItem(i);
      // getItem returns null for separators, so they are skipped.
      if (item != null) {
        String value = item.getAction().getValue("Name").toString();
        if (toMatch.equals(value))
          return item;
      }
    }
    return null;
  }

  /**
   * Disposes the receiver. 
   */
  public void dispose() {
    // release the action.
    setAction(null);
    // disposes the items.
    for (int i = 0, size = getItemCount(); i < size; ++i) {
      // Disposable items, such as nested CommandMenus, dispose recursively; other items just drop
      // their action.
      disposeItem(getItem(i));
    }
  }

  private void disposeItem(JMenuItem item) {
    if (item instanceof Disposable) {
      ((Disposable)item).dispose();
    } else if (item instanceof AbstractButton) {
      item.setAction(null);
    }
  }
  
  protected void configurePropertiesFromAction(Action a) {
    super.configurePropertiesFromAction(a);
    // Applies the same caption and mnemonic rules as ThemedActionButton.
    ThemedActionButton.applyCaption(this, a);
  }
}
