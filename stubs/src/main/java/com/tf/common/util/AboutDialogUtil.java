package com.tf.common.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** Stand-in for the maker's About box: the image handed in with the text below it. */
public class AboutDialogUtil {

    public static void showAboutDialog(Frame owner, Image image, Color textColor, String text) {
        JPanel p = new JPanel(new BorderLayout(0, 8));
        if (image != null) p.add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        JLabel label = new JLabel(text);
        label.setForeground(textColor);
        label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        p.add(label, BorderLayout.SOUTH);
        JOptionPane.showMessageDialog(owner, p, text, JOptionPane.PLAIN_MESSAGE);
    }
}
