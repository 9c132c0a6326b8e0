package com.tf.calcview;

import javax.swing.SwingUtilities;

/**
 * Starts the viewer: one frame, with the file named on the command line.
 */
public class CalcViewerMain {
  public static void main(final String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        CalcViewer.getStaticApplication().setEmptyCallback(new Runnable() {
          public void run() {
            System.exit(0);
          }
        });
        CalcViewer viewer = new CalcViewer();
        viewer.setVisible(true);
        if(args.length > 0) {
          viewer.setDocument(args[0]);
        }
      }
    });
  }
}
