package com.tf.calcview.print;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A simple panel to show informational text in the print preview.
 */
class StatusBar extends JPanel {
	/** Text item */
	private JLabel label;

	/** Owning panel */
	private final PrintPreviewPanel owner;

	public StatusBar(final PrintPreviewPanel owner) {
		this.owner = owner;
		this.label = new JLabel();

		setLayout(null);
		// The label has a fixed 300x20 box; longer text does not widen it.
		label.setBounds(1, 1, 300, 20);
		add(label);
	}

	public void setStatusText(String text){
		label.setText(text);
	}
}
