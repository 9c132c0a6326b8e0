/*
 * Contract for a view container: it exposes tool bars, looked up all together or by name, a menu
 * bar, the document and model, content and work panes, and an icon, and can be refreshed.
 */
package com.tf.calcview.bean;

import java.awt.Component;
import java.awt.Image;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public interface ViewHost {
  public List getToolBars();
  
  public JToolBar getToolBar(String name);
  
  public JMenuBar getMenuBar();
  
  public Object getDocument();
  
  public void setDocument(Object document);
  
  public Object getModel();
  
  public Component getContentPane();
  
  public Component getWorkPane();
  
  public void refresh();
  
  public Image getIcon();
}
