package com.tf.calcview.dlgs;

import com.tf.calcview.CalcWindow;
import com.tf.common.control.TFComboBox;
import com.tf.common.i18n.Encoding;
import com.tf.common.i18n.LocaleUtil;
import com.tf.xcom.control.ComboCellRenderer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.UnsupportedEncodingException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The text import wizard.
 */
public class TextWizardDialog extends BaseDialog implements ItemListener {

    /** The encoding combo box. */
    private TFComboBox encodingCombo;

    /** The preview pane. */
    private JScrollPane previewPane;

    /** Flag indicating if the accept button was hit. */
    private boolean accepted;

    /** The currently selected encoding. */
    public static String encodingName = Encoding.forLocale(LocaleUtil.getDefaultLocale()).getName();

    /** The raw data to format. */
    private byte[] rawData;


    /**
     * Creates the wizard dialog.
     * @param _textData the text data to format
     * @param _wbName the name appended to the title
     */
    public TextWizardDialog(CalcWindow _parent, byte[] _textData, String _wbName) {
        // Stores the variables.
        super(_parent, true);
        setTitle(getTitle() + " - " + _wbName);
        this.rawData = _textData;

        // Finds the source encoding and selects it by default.
        Encoding enc = Encoding.detect(_textData);
        // Falls back to the default locale's encoding when detection yields null.
        if(enc == null) {
            enc = Encoding.forLocale(LocaleUtil.getDefaultLocale());
        }
        // encodingName is static, so this overwrites the choice left by any earlier wizard;
        // updatePreview decodes with it.
        encodingName = enc.getName();
        // With the combo not editable, Swing only selects enc if an equal item was added from
        // Encoding.getAvailable.
        this.encodingCombo.setSelectedItem(enc);

        // Updates the preview.
        this.updatePreview();
    }

    /**
     * Loads the dialog description.
     */
    protected void loadResources() {
        this.loadLayout(
            "com/tf/calcview/resources/TextWizardDlg.ui",
            "com.tf.calcview.resources.CVDlgResource",
            this.getClass().getClassLoader());
    }

    /**
     * Looks up and sets up the controls.
     */
    protected void initControls() {
        // Looks up the encoding combo box and the preview area.
        this.encodingCombo = (TFComboBox)
            this.getControl("IDC_TEXTWIZARD_ENCODING_COMBO");
        this.encodingCombo.setEditable(false);
        this.encodingCombo.setRenderer(new ComboCellRenderer());
        Encoding[] arr = Encoding.getAvailable();
        for(int i = 0; i < arr.length; i++) {
            Encoding enc = arr[i];
            this.encodingCombo.addItem(enc);
        }
        this.previewPane = (JScrollPane)
            this.getControl("IDC_TEXTWIZARD_PREVIEW");
        this.previewPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.previewPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Assumes the scroll pane's first child is its viewport and the viewport's child is a
        // JTextArea; the casts fail otherwise.
        JTextArea area = (JTextArea) ((JViewport) this.previewPane.getComponent(0)).getComponent(0);
        area.setEditable(false);
    }

    /**
     * Registers the listeners.
     */
    protected void initListeners() {
        // Registers as a listener for the encoding combo box.
        this.encodingCombo.addItemListener(this);
    }

    /**
     * Accepts the import and closes the dialog.
     */
    protected void onOk() {
        // isAccepted reports this flag once the modal dialog has been disposed.
        this.accepted = true;
        this.dispose();
    }

    /**
     * Rejects the import and closes the dialog.
     */
    protected void onCancel() {
        this.accepted = false;
        this.dispose();
    }

    /**
     * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
     */
    public void itemStateChanged(ItemEvent _e) {
        // Item events arrive for both deselection and selection, so this may run twice per change;
        // it reads the combo, not the event.
        Encoding enc =
            (Encoding) this.encodingCombo.getSelectedItem();
        encodingName = enc.getName();
        this.updatePreview();
    }

    /**
     * Updates the preview.
     */
    private void updatePreview() {
        // Decodes the raw data with the given encoding.
        String str = null;

        try {
            str = new String(this.rawData, encodingName);
        } catch(UnsupportedEncodingException e) {
            // On an unsupported encoding str stays null, and setText(null) leaves the preview
            // empty.
            e.printStackTrace();
        }

        // Copies the formatted text to the preview component.
        JViewport vp = (JViewport) this.previewPane.getComponent(0);
        JTextArea area = (JTextArea) vp.getComponent(0);
        // Replacing the text can move the caret and scroll the view; the deferred task below
        // scrolls back to the origin.
        area.setText(str);

        // The Swing way -- resets the viewport scrolling after a later initialization.
        SwingUtilities.invokeLater(new ViewportResetTask(this, vp));
    }


    /**
     * @return true if the import was accepted, or false otherwise
     */
    public boolean isAccepted() {
        return this.accepted;
    }
}
