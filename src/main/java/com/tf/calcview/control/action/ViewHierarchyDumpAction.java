/*
 * A debugging action that prints the editor's view factory and its text view tree to standard
 * output. actionPerformed gets the root view, and dumpView recurses depth first. It prints one
 * line per view with its simple class name, document offsets and hash code, indented two spaces
 * per level.
 */
package com.tf.calcview.control.action;

import java.awt.Shape;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;

public class ViewHierarchyDumpAction extends StyledEditorKit.StyledTextAction {
    public ViewHierarchyDumpAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        JEditorPane target = (JEditorPane) getEditor(e);
        StyledEditorKit sek = getStyledEditorKit(target);
        System.out.println("ViewFactory : " + sek.getViewFactory());
        View root = target.getUI().getRootView(target);
        System.out.println("View Hierarchy ----------------------------------------------------------");
        dumpView(root, 0, target.getBounds());
    }

    private static void dumpView(View view, int indent, Shape childAllocation) {
        for(int i = 0; i < indent; i++) {
            System.out.print("  ");
        }
        
        String name = view.getClass().toString();
        // Keeps only the text after the last dot, so "class javax.swing.text.BoxView" becomes
        // "BoxView".
        int lastDotIdx = name.lastIndexOf('.');
        name = name.substring(lastDotIdx + 1);
        
        System.out.println("Node : " + name + " [" + view.getStartOffset() + "," + view.getEndOffset() + "] - ID : " + view.hashCode());
        int count = view.getViewCount();
        
        if(count > 0) {
            for(int i = 0; i < count; i++) {
                // The same editor bounds are passed down to every level, rather than the parent's
                // computed allocation.
                System.out.println("Allocation : " + view.getChildAllocation(i, childAllocation));
                dumpView(view.getView(i), indent + 1, childAllocation);
            }
        }
    }
}
