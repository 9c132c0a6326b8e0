package com.tf.calcview.dlgs;

import com.tf.common.control.TFSpinControl;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

/**
 * Highlights in the margin preview the margin whose spin editor gains focus.
 */
class MarginFocusListener extends FocusAdapter {

	private final PageSetupDialog dialog;

	MarginFocusListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void focusGained(FocusEvent e) {
		PageMarginController margins = dialog.getMarginPanel();
		// In the order of the highlight codes: top 0, left 1, bottom 2, footer 3, right 4, header 5.
		TFSpinControl[] spins = { margins.topSpin, margins.leftSpin, margins.bottomSpin,
				margins.footerSpin, margins.rightSpin, margins.headerSpin };
		for (int i = 0; i < spins.length; i++) {
			if (SwingUtilities.isDescendingFrom(e.getComponent(), spins[i])) {
				margins.getPreview().setHighlight(i);
			}
		}
	}
}
