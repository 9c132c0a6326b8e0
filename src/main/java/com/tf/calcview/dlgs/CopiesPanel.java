/*
 * Paints a preview of how printed copies are ordered. When collate is true it draws two stacks,
 * each holding pages 3, 2 and 1. Otherwise it draws three stacks of two sheets, each sheet
 * carrying the same number. drawCopyIcons draws each stack from back to front.
 */
package com.tf.calcview.dlgs;

import com.tf.xcom.ccutil.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class CopiesPanel extends JPanel {
    public boolean collate = false;

    public void paint(Graphics g) {
        super.paint(g);

        if (collate) {
            drawCopyIcons(g, 66, 0, collate, "0");
            drawCopyIcons(g, 136, 0, collate, "0");
        } else {
            drawCopyIcons(g, 50, 5, collate, "1");
            drawCopyIcons(g, 90, 5, collate, "2");
            drawCopyIcons(g, 130, 5, collate, "3");
        }
    }

    private void drawCopyIcons(Graphics g, int x, int y, boolean collated, String label) {
        int offset = 0;
        int width = 20;
        int height = 25;
        for (int count = (collated ? 3 : 2); count > 0; count--) {
            g.setColor(Color.white);

            GraphicsUtil.fillRect(g, x, y, width, height);
            g.setColor(Color.black);
            g.drawRect(x, y, width, height);
            g.drawLine(x, y + height + 1, x + width + 1, y + height + 1);
            g.drawLine(x + width + 1, y + 2, x + width + 1, y + height + 1);

            if (collated) {
                g.drawString(String.valueOf(count), x + 10, y + 20);
            } else {
                g.drawString(label, x + 10, y + 20);
            }
            // Each later sheet moves 15 left and 10 down and is painted over the one before. For
            // example, collated from (66,0) the sheets labelled 3, 2 and 1 sit at x 66, 51 and 36.
            x -= 15;
            y += 10;
        }
    }
}
