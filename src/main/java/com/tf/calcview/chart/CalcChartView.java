/*
 * Chart view that also implements DocumentAware. Both constructors only forward to ChartViewBase,
 * and the enabled flag starts false; its getter and setter only read and store this field, without
 * calling the superclass.
 */
package com.tf.calcview.chart;

import com.tf.ccdoc.DocumentAware;
import com.tf.ccdoc.DocumentContext;
import com.tf.chartview.ChartViewBase;
import com.tf.chartview.model.doc.ChartDocument;

public class CalcChartView extends ChartViewBase implements DocumentAware {
  
  protected boolean enabled = false;

  public CalcChartView() {
    super();
  }
  
  public CalcChartView(ChartDocument document, DocumentContext context) {
    super(document, context);
  }
  
  public boolean getEnabled() {
    return enabled;
  }
  
  public void setEnabled(boolean b) {
    enabled = b;
  }

}
