/*
 * Action listener that switches preview mode off on the book host that
 * PrintPreviewPanel.getBookHost returns for the owning panel.
 */
package com.tf.calcview.print;

class PreviewOffListener implements java.awt.event.ActionListener {

	final private PrintPreviewPanel owner;
	PreviewOffListener(PrintPreviewPanel owner){
		this.owner = owner;     
	}
	
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	PrintPreviewPanel.getBookHost(owner).setPreviewMode(false);
    }
}
