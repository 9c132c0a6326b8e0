package com.tf.common.dlgs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.tf.common.control.TFComboBox;
import com.tf.common.control.TFSpinControl;
import com.tf.xcom.ccformat.dlgs.TFTextButton;

/**
 * Stand-in for the maker's resource-built dialog: a JDialog whose controls come from a {@code .ui} layout.
 * <pre>
 * The .ui form (UTF-8 text, read from the class path; '#' starts a comment line, blank lines are skipped):
 *   title TEXTKEY                              the dialog's title
 *   size W H                                   content size (default: the controls' extent + 8)
 *   ID CLASS X Y W H PARENT [TEXTKEY]          one control
 * PARENT is "-" (the dialog itself) or the id of an earlier Panel, GroupBox, TabbedPane or ScrollPane; X Y are
 * relative to it (absolute placement). In a TabbedPane each child (a Panel) is a tab titled by its text; in a
 * ScrollPane the child is its view.
 * TEXTKEY (the rest of the line, may hold spaces) is looked up in the bundle; a key not there is shown as is.
 * A Label whose text ends in .png/.gif shows that class-path image.
 * CLASS: Button, Label, TextField, TextArea, CheckBox, RadioButton (radio buttons of one parent form one
 * group), ComboBox (TFComboBox), List (a JList in a scroll pane; getControl gives the JList), Spinner
 * (JSpinner), SpinControl (TFSpinControl), TextButton (TFTextButton), Panel, GroupBox (titled panel),
 * TabbedPane, ScrollPane (a JScrollPane), Separator; or a full class name with a no-arg
 * constructor, made through the resource loader.
 * </pre>
 */
public class ResourceDialog extends JDialog {

    private final Map<String, Component> controls = new HashMap<String, Component>();
    private ClassLoader loader = getClass().getClassLoader();
    private ResourceBundle bundle;

    public ResourceDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public ResourceDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public void setResourceLoader(ClassLoader loader) {
        if (loader != null) this.loader = loader;
    }

    public void loadLayout(String ui, String bundleName, ClassLoader cl) {
        if (cl != null) loader = cl;
        bundle = loadBundle(bundleName, loader);
        JPanel content = new JPanel(null);
        String title = build(content, ui, bundle, loader, controls);
        if (title != null) setTitle(title);
        setContentPane(content);
        pack();
    }

    public Component getControl(String id) {
        return controls.get(id);
    }

    public String getString(String key) {
        return text(bundle, key);
    }

    public static ResourceBundle loadBundle(String name, ClassLoader cl) {
        try {
            return name == null ? null : ResourceBundle.getBundle(name, Locale.getDefault(),
                    cl != null ? cl : ResourceDialog.class.getClassLoader());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String text(ResourceBundle rb, String key) {
        if (key == null) return null;
        try {
            return rb != null && rb.containsKey(key) ? rb.getString(key) : key;
        } catch (RuntimeException e) {
            return key;
        }
    }

    /** Builds the controls of layout {@code ui} into {@code root} (null layout), fills {@code out}; returns the title. */
    public static String build(Container root, String ui, ResourceBundle rb, ClassLoader cl, Map<String, Component> out) {
        if (cl == null) cl = ResourceDialog.class.getClassLoader();
        InputStream in = cl.getResourceAsStream(ui.startsWith("/") ? ui.substring(1) : ui);
        if (in == null) throw new IllegalArgumentException("UI resource not found: " + ui);
        String title = null;
        Dimension size = null;
        int maxX = 0, maxY = 0;
        Map<Container, ButtonGroup> groups = new HashMap<Container, ButtonGroup>();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) continue;
                String[] f = line.split("\\s+", 8);
                if (f[0].equals("title")) {
                    title = text(rb, line.substring(5).trim());
                    continue;
                }
                if (f[0].equals("size")) {
                    size = new Dimension(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    continue;
                }
                if (f.length < 7) throw new IllegalArgumentException(ui + ": bad line: " + line);
                int x = Integer.parseInt(f[2]), y = Integer.parseInt(f[3]);
                int w = Integer.parseInt(f[4]), h = Integer.parseInt(f[5]);
                String txt = f.length > 7 ? text(rb, f[7]) : null;
                Component c = create(f[1], txt, cl);
                Component shown = c instanceof JList ? new JScrollPane(c) : c;
                Container parent = f[6].equals("-") ? root : (Container) out.get(f[6]);
                if (parent == null) throw new IllegalArgumentException(ui + ": unknown parent " + f[6]);
                if (c instanceof JRadioButton) {
                    ButtonGroup g = groups.get(parent);
                    if (g == null) groups.put(parent, g = new ButtonGroup());
                    g.add((JRadioButton) c);
                }
                c.setName(f[0]);
                shown.setBounds(x, y, w, h);
                if (parent instanceof JTabbedPane) {
                    ((JTabbedPane) parent).addTab(txt, shown);
                } else if (parent instanceof JScrollPane) {
                    ((JScrollPane) parent).setViewportView(shown);
                } else {
                    parent.add(shown);
                }
                if (parent == root) {
                    maxX = Math.max(maxX, x + w);
                    maxY = Math.max(maxY, y + h);
                }
                out.put(f[0], c);
            }
            r.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        if (root instanceof JComponent) {
            ((JComponent) root).setPreferredSize(size != null ? size : new Dimension(maxX + 8, maxY + 8));
        }
        return title;
    }

    private static Component create(String cls, String txt, ClassLoader cl) {
        if (cls.equals("Button")) return new JButton(txt);
        if (cls.equals("Label")) {
            if (txt != null && (txt.endsWith(".png") || txt.endsWith(".gif"))) {
                URL u = cl.getResource(txt);
                return u != null ? new JLabel(new ImageIcon(u)) : new JLabel();
            }
            return new JLabel(txt);
        }
        if (cls.equals("TextField")) return new JTextField(txt);
        if (cls.equals("TextArea")) return new JTextArea(txt);
        if (cls.equals("CheckBox")) return new JCheckBox(txt);
        if (cls.equals("RadioButton")) return new JRadioButton(txt);
        if (cls.equals("ComboBox")) return new TFComboBox();
        if (cls.equals("List")) return new JList();
        if (cls.equals("Spinner")) return new JSpinner();
        if (cls.equals("SpinControl")) return new TFSpinControl();
        if (cls.equals("TextButton")) return new TFTextButton();
        if (cls.equals("Panel")) return new JPanel(null);
        if (cls.equals("GroupBox")) {
            JPanel p = new JPanel(null);
            p.setBorder(BorderFactory.createTitledBorder(txt));
            return p;
        }
        if (cls.equals("TabbedPane")) return new JTabbedPane();
        if (cls.equals("ScrollPane")) return new JScrollPane();
        if (cls.equals("Separator")) return new JSeparator();
        try {
            Component c = (Component) Class.forName(cls, true, cl).newInstance();
            if (txt != null && c instanceof AbstractButton) ((AbstractButton) c).setText(txt);
            return c;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create control " + cls, e);
        }
    }
}
