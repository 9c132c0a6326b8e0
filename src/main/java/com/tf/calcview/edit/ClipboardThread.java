/*
 * Hands the contents to the system clipboard on a separate thread, naming the EditClipboard as the
 * owner that AWT notifies on losing ownership.
 */
package com.tf.calcview.edit;

import com.tf.common.awt.AwtUtil;

class ClipboardThread extends Thread {

    private final ClipboardContents data;
    private final EditClipboard owner;

    ClipboardThread(EditClipboard owner, ClipboardContents data) {
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        AwtUtil.getClipboard().setContents(data, owner);
    }
}
