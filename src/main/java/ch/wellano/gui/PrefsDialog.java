/*
 * Modal dialog for choosing the serial port and the UI language held in a PropertyStore. The
 * constructor builds a null-layout panel through lazy getters, sets all captions from the
 * Localizer, then fills both combos and preselects the stored values. The OK, Cancel and
 * window-close listeners set the confirmed flag and dispose the dialog; of these, only the OK
 * listener writes the selection back to the store. isConfirmed then tells the caller which way the
 * dialog was closed.
 */
package ch.wellano.gui;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import unnamed.WellanoListener;
import unnamed.Settings;

/**
 * Preferences Dialog.
 */
public final class PrefsDialog extends JDialog implements LocaleListener {
    /**
     * Package-visible so PrefsOkListener can write the chosen port and locale into it.
     */
    PropertyStore settings;
    /**
     * Only PrefsOkListener sets this to true; Cancel and closing the window both set it back to
     * false.
     */
    boolean confirmed = false;
    private JPanel contentPane = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JPanel connectionPanel = null;
    private JPanel uiPanel = null;
    private JLabel portLabel = null;
    private JLabel languageLabel = null;
    /**
     * Both combos are package-visible because PrefsOkListener reads their selections.
     */
    JComboBox languageCombo = null;
    JComboBox portCombo = null;

    /**
     * Each call registers another PrefsCloseListener, so the constructor runs this once, after
     * getJPanel has created every control it touches.
     */
    private void populateControls() {
        this.onLocaleChanged();
        String[] portNames = new String[6];
        for (int i = 0; i < 6; ++i) {
            portNames[i] = Integer
                    .toString(WellanoListener.BAUD_RATES[Settings.baudCodes[i]]);
        }
        // The list comes back sorted by PortNameComparator, so COM ports appear in numeric order.
        portNames = GuiUtils.listSerialPorts();
        // the serial library does not list the port while this program holds it open
        if (!Arrays.asList(portNames).contains(this.settings.getPort())) {
            // Appends the stored port at the end: with ports COM1 and COM3 and a stored COM4, the
            // list becomes COM1, COM3, COM4, so the current setting can still be selected.
            portNames = Arrays.copyOf(portNames, portNames.length + 1);
            portNames[portNames.length - 1] = this.settings.getPort();
        }
        this.portCombo.setModel(new DefaultComboBoxModel(portNames));
        // Selects the entry equal to the stored port; if the name occurs more than once, the last
        // match wins.
        for (int i = 0; i < portNames.length; ++i) {
            if (portNames[i].equals(this.settings.getPort())) {
                this.portCombo.setSelectedIndex(i);
            }
        }
        // Combo index i shows languageNames[i] and has to match locales[i], because
        // PrefsOkListener turns the selected index straight into PropertyStore.locales[index].
        this.languageCombo.setModel(new DefaultComboBoxModel(
                PropertyStore.languageNames));
        final Locale[] languageCodes = PropertyStore.locales;
        // If no locale equals the stored one, the first language stays selected, as set by
        // DefaultComboBoxModel.
        for (int i = 0; i < languageCodes.length; ++i) {
            if (this.settings.getLocale().equals(languageCodes[i])) {
                this.languageCombo.setSelectedIndex(i);
            }
        }
        // Since the window's close button does nothing by itself, this listener is what closes the
        // dialog, as a cancel.
        this.addWindowListener(new PrefsCloseListener(this));
    }

    @Override
    public final void onLocaleChanged() {
        final Localizer lang = WELLANOApp.getInstance().getTranslations();
        this.okButton.setText(lang.getString("ch.wellano.gui.Generic.ok"));
        this.cancelButton.setText(lang.getString("ch.wellano.gui.Generic.cancel")); //$NON-NLS-1$
        ((TitledBorder) this.connectionPanel.getBorder()).setTitle(lang
                .getString("ch.wellano.gui.PrefsDlg.connectionpanel")); //$NON-NLS-1$
        this.portLabel.setText(lang.getString("ch.wellano.gui.Generic.port")); //$NON-NLS-1$
        ((TitledBorder) this.uiPanel.getBorder()).setTitle(lang
                .getString("ch.wellano.gui.PrefsDlg.ui_title")); //$NON-NLS-1$
        this.languageLabel.setText(lang
                .getString("ch.wellano.gui.PrefsDlg.language")); //$NON-NLS-1$
    }

    /**
     * This returns if the prefs dialog was confirmed or aborted.
     * 
     * @return Returns true if confirmed.
     */
    public final boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * This creates an instance for the prefs dialog, with a reference to the
     * prefs, pane etc.
     * 
     * @param frame The parent frame for this dialog.
     * @param settings A reference to the WELLANO property store.
     */
    public PrefsDialog(final Frame frame, final PropertyStore settings) {
        super(frame);
        this.setModal(true);
        this.settings = settings;
        // Closing from the window frame is handled by the PrefsCloseListener that populateControls
        // registers.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.setSize(334, 251);
        // Creates every control first, because onLocaleChanged and populateControls use them
        // without null checks.
        this.setContentPane(this.getJPanel());
        this.onLocaleChanged();
        this.populateControls();
    }

    /**
     * This lazy-initializes the main panel.
     * 
     * @return Returns the panel.
     */
    private JPanel getJPanel() {
        if (this.contentPane == null) {
            this.contentPane = new JPanel();
            // With a null layout each child has its own position and size: the OK button spans x
            // 80 to 180 and Cancel spans 200 to 300, both at y 180, and both panels span x 20 to
            // 300, all inside the 334 by 251 dialog.
            this.contentPane.setLayout(null);
            this.contentPane.add(this.getOkButton(), null);
            this.contentPane.add(this.getCancelButton(), null);
            this.contentPane.add(this.getConnectionPanel(), null);
            this.contentPane.add(this.getUiPanel(), null);
        }
        return this.contentPane;
    }

    /**
     * This lazy-initializes the OK button.
     * 
     * @return Returns the button.
     */
    private JButton getOkButton() {
        if (this.okButton == null) {
            this.okButton = new JButton();
            // A placeholder; onLocaleChanged replaces it with the translated text.
            this.okButton.setText("OK"); //$NON-NLS-1$
            this.okButton.setSize(100, 25);
            this.okButton.setLocation(80, 180);
            this.okButton.addActionListener(new PrefsOkListener(this));
        }
        return this.okButton;
    }

    /**
     * This lazy-initializes the Cancel button.
     * 
     * @return Returns the button.
     */
    private JButton getCancelButton() {
        if (this.cancelButton == null) {
            this.cancelButton = new JButton();
            this.cancelButton.setLocation(200, 180);
            this.cancelButton.setSize(100, 25);
            // A placeholder, replaced by onLocaleChanged like the OK text.
            this.cancelButton.setText("CANCEL"); //$NON-NLS-1$
            this.cancelButton.addActionListener(new PrefsCancelListener(this));
        }
        return this.cancelButton;
    }

    /**
     * This lazy-initializes the connection settings panel.
     * 
     * @return Returns the panel.
     */
    private JPanel getConnectionPanel() {
        if (this.connectionPanel == null) {
            // portLabel is only created here, so onLocaleChanged, which sets its text, cannot run
            // before this getter.
            this.portLabel = new JLabel();
            this.connectionPanel = new JPanel();
            this.connectionPanel.setLayout(null);
            // The title is a placeholder; onLocaleChanged casts this border to TitledBorder to
            // replace it, so it has to stay a titled border.
            this.connectionPanel.setBorder(BorderFactory.createTitledBorder(
                    null, "CONNECTION", TitledBorder.DEFAULT_JUSTIFICATION, //$NON-NLS-1$
                    TitledBorder.DEFAULT_POSITION, null, null));
            this.connectionPanel.setLocation(20, 20);
            this.connectionPanel.setSize(280, 63);
            this.portLabel.setText("PORT"); //$NON-NLS-1$
            this.portLabel.setLocation(20, 20);
            this.portLabel.setSize(70, 20);
            this.portLabel.setHorizontalAlignment(JLabel.RIGHT);
            this.connectionPanel.add(this.portLabel, null);
            this.connectionPanel.add(this.getPortCombo(), null);
        }
        return this.connectionPanel;
    }

    /**
     * This lazy-initializes the UI settings panel.
     * 
     * @return Returns the panel.
     */
    private JPanel getUiPanel() {
        if (this.uiPanel == null) {
            // languageLabel is created here too, which is another reason onLocaleChanged must run
            // after getUiPanel.
            this.languageLabel = new JLabel();
            this.uiPanel = new JPanel();
            this.uiPanel.setLayout(null);
            this.uiPanel.setBorder(BorderFactory.createTitledBorder(null, "UI", //$NON-NLS-1$
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
            this.uiPanel.setLocation(20, 100);
            this.uiPanel.setSize(280, 67);
            this.languageLabel.setText("LANGUAGE"); //$NON-NLS-1$
            this.languageLabel.setLocation(20, 20);
            this.languageLabel.setSize(70, 21);
            this.languageLabel.setHorizontalAlignment(JLabel.RIGHT);
            this.uiPanel.add(this.languageLabel, null);
            this.uiPanel.add(this.getLanguageCombo(), null);
        }
        return this.uiPanel;
    }

    /**
     * This creates the port select combobox.
     * 
     * @return Returns the combo.
     */
    private JComboBox getPortCombo() {
        if (this.portCombo == null) {
            this.portCombo = new JComboBox();
            // The combo starts at x 100, just to the right of the port label, which spans x 20 to
            // 90.
            this.portCombo.setLocation(100, 20);
            this.portCombo.setSize(120, 21);
        }
        return this.portCombo;
    }

    /**
     * This creates the language select combobox.
     * 
     * @return Returns the combo.
     */
    private JComboBox getLanguageCombo() {
        if (this.languageCombo == null) {
            this.languageCombo = new JComboBox();
            this.languageCombo.setLocation(100, 20);
            this.languageCombo.setSize(110, 21);
        }
        return this.languageCombo;
    }
}
