/*
 * Edits a device's settings through a fixed-position form with three titled groups (connection,
 * location and ID) and a disclaimer label. The constructor creates every component through lazy
 * getters, puts the ID radios in one group and then calls refreshTexts, which sets translated
 * texts and rebuilds the combo box models. showConfig copies a Settings object into the controls.
 * readConfig writes the controls back into a given Settings object and returns it, packing the
 * message and protocol choices into one NMEA value and the ground option into bit 1 of the config
 * flags. refreshTexts replaces the combo models and so resets their selections, so it must run
 * before showConfig.
 */
package ch.wellano.gui;

import java.awt.Component;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import unnamed.WellanoListener;
import unnamed.Settings;

public final class DeviceConfigPanel extends JPanel {

    /**
     * Used by readConfig to log input that fails to parse.
     */
    private Logger logger;
    
    private JPanel idPanel = null;
    private JPanel rfPanel = null;
    private JPanel connectionPanel = null;

    private JCheckBox groundTxBox = null;
    private JCheckBox privacyBox = null;
    private JCheckBox noTrackBox = null;

    private JTextField rangeField = null;
    private JComboBox speedBox = null;
    private JLabel speedLabel = null;
    private JLabel messagesLabel = null;
    private JLabel protocolLabel = null;
    private JComboBox messagesBox = null;
    private JComboBox protocolBox = null;
    private ButtonGroup idModeGroup;
    
    private JLabel disclaimerLabel = null;
    private JLabel rangeLabel = null;
    private JRadioButton randomRadio = null;
    private JRadioButton autoRadio = null;
    private JLabel rangeHintLabel = null;
    /**
     * Package-private so that IcaoToggleListener can read this radio and enable or disable the
     * field.
     */
    JRadioButton icaoRadio = null;
    JTextField icaoField = null;

    private JLabel aircraftLabel = null;
    private JComboBox aircraftBox = null;
    
    /**
     * Applies the translated texts and choices to all components.
     */
    public final void refreshTexts() {
        // Needs every component and group border to exist already, so the constructor calls it
        // last. The TitledBorder casts hold because each group panel gets a titled border in its
        // getter.
        Localizer lMessages;
        lMessages = WELLANOApp.getInstance().getTranslations();
        
        ((TitledBorder) idPanel.getBorder()).setTitle(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.id_title"));
        icaoRadio.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.id_icao"));
        randomRadio.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.id_random"));
        autoRadio.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.id_auto"));
        
        aircraftLabel.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.aircraft_text"));
        // A new model drops the current selection and selects the first choice. Call showConfig
        // afterwards to restore stored values. The order of the choices fixes the indices that
        // showConfig and readConfig store.
        aircraftBox.setModel(new DefaultComboBoxModel(GuiUtils.splitPipes(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.aircraft_choices"))));
        
        ((TitledBorder) rfPanel.getBorder()).setTitle(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.rf_title"));
        groundTxBox.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.comp_mode"));
        privacyBox.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.privacy"));        
        noTrackBox.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.no_track"));

        ((TitledBorder) connectionPanel.getBorder()).setTitle(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.connection_title"));
        speedLabel.setText(lMessages.getString("ch.wellano.gui.Generic.baudrate"));
        // Each list position maps to a rate: entry idx shows BAUD_RATES[Settings.baudCodes[idx]],
        // so entry 2 shows BAUD_RATES[baudCodes[2]]. Settings stores the position, not the rate.
        // Only six codes are listed.
        String [] speedStrings = new String[6];
        for (int idx = 0; idx < 6; idx++) {
            speedStrings[idx] = Integer.toString(WellanoListener.BAUD_RATES[Settings.baudCodes[idx]]);
        }
        speedBox.setModel(new DefaultComboBoxModel(speedStrings));
        messagesLabel.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.messages"));
        messagesBox.setModel(new DefaultComboBoxModel(GuiUtils.splitPipes(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.messages_choices"))));
        protocolLabel.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.protocolVersions"));
        protocolBox.setModel(new DefaultComboBoxModel(GuiUtils.splitPipes(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.protocolVersions_choices"))));        
       
        disclaimerLabel.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.warning"));
    }
    
    /**
     * Reads apConfig without changing it. Values that a control cannot show, such as an
     * out-of-range range or too high an index, leave that control as it was.
     */
    public final void showConfig(Settings apConfig) {
        // ID 0 selects the random option and 0xffffff the auto option. Any other ID is shown as
        // upper-case hex with the ICAO option, so 0x4B1A2C becomes "4B1A2C". The random button is
        // disabled, but setSelected still selects it.
        switch (apConfig.getId()) {
        case 0:
            randomRadio.setSelected(true);
            break;
        case 0xffffff:
            autoRadio.setSelected(true);
            break;
        default:
            icaoField.setText(Integer.toHexString(apConfig.getId()).toUpperCase());
            // Selecting this radio fires IcaoToggleListener, which enables the ICAO field.
            icaoRadio.setSelected(true);
        }
            
        // The same limits appear in the hint label and in the clamp in readConfig; 1500, for
        // example, leaves the field text unchanged.
        if (apConfig.getRange() >= 2000 && apConfig.getRange() <= 25500) {
            rangeField.setText(Integer.toString(apConfig.getRange()).toUpperCase());
        }        
        // An index at or above the item count is ignored and keeps the current selection.
        if (apConfig.getAircraftType() < aircraftBox.getItemCount()) {
            aircraftBox.setSelectedIndex(apConfig.getAircraftType());
        }
        // Bit 1 (value 2) of the config flags drives this box; flags 6 give 6 & 2 = 2, so it is
        // checked.
        groundTxBox.setSelected((apConfig.getConfigFlags() & 2) > 0);
        privacyBox.setSelected(apConfig.getPrivacy() > 0);
        noTrackBox.setSelected(apConfig.getNoTrack() > 0);
        // The stored value is the list position built in refreshTexts, not a rate.
        if (apConfig.getBaudrate() < speedBox.getItemCount()) {
            speedBox.setSelectedIndex(apConfig.getBaudrate());
        }
        // The message choice sits in bits 0 to 2 and the protocol version from bit 4 up. Bit 3 is
        // not read, and readConfig rebuilds the value without it.
        int nmea = apConfig.getNmeaOut();
        int messages = nmea & 7;
        if (messages < messagesBox.getItemCount()) {
            messagesBox.setSelectedIndex(messages);
        }
        // Versions above 8 are capped, so 0x92 shows as version 8.
        int version = nmea >> 4;
        if (version > 8) {
            version = 8;
        }
        // Maps the version to a list position: 0 to 0, 4 and 5 both to 1, 6 to 2, 7 to 3 and 8 to
        // 4. For example, nmea 0x72 gives messages 2 and version 7, so index 3.
        switch (version) {
        case 0:
            protocolBox.setSelectedIndex(version);
            break;
        case 4:
        case 5:
            protocolBox.setSelectedIndex(1);
            break;
        default:
            protocolBox.setSelectedIndex(version - 4);
        }
    }
    
    /**
     * Changes apConfig in place and returns the same object. The range is kept when its text does
     * not parse, and config flag bits other than bit 1 are kept; the other values shown here are
     * overwritten.
     */
    public final Settings readConfig(Settings apConfig) {
        if (randomRadio.isSelected()) {
            apConfig.setId(0);
        } else if (autoRadio.isSelected()) {
            apConfig.setId(0xffffff);
        } else {
            try {
                // Parses the field as hex, so "4b1a2c" gives 0x4B1A2C. An empty or non-hex entry
                // falls back to the auto ID 0xffffff and is logged.
                apConfig.setId(Integer.parseInt(icaoField.getText().toLowerCase(), 16));
            } catch (NumberFormatException e1) { 
                apConfig.setId(0xffffff);
                logger.info("Wrong number format for ICAO ID");
            }
        }
        // Numbers are clamped rather than rejected: "30000" becomes 25500 and "500" becomes 2000.
        try {
            // within the limits shown beside the field (Max. 25500m, Min. 2000m)
            apConfig.setRange(Math.max(2000, Math.min(25500, Integer.parseInt(rangeField.getText().toLowerCase()))));
        } catch (NumberFormatException e1) { // empty field (range not shown) or no number: keep the range
            logger.info("Wrong number format for range");
        }
        apConfig.setAircraftType(aircraftBox.getSelectedIndex());
    
        // Setting bit 1 and then subtracting 2 when the box is clear changes only that bit. Flags
        // 6 with the box unchecked become 4, and flags 4 with it checked become 6.
        int flags = apConfig.getConfigFlags() | 2;
        if (groundTxBox.isSelected() == false) {
            flags -= 2;
        }
        apConfig.setConfigFlags(flags);

        apConfig.setPrivacy(privacyBox.isSelected() ? 1 : 0);
        apConfig.setNoTrack(noTrackBox.isSelected() ? 1 : 0);

        apConfig.setBaudrate(speedBox.getSelectedIndex());

        // Reverses the mapping in showConfig: index 0 gives version 0, index 1 gives 4, and any
        // index n from 2 up gives n + 4, so index 3 gives 7. A stored version 5 therefore comes
        // back as 4.
        int messages = messagesBox.getSelectedIndex();
        int version = protocolBox.getSelectedIndex();
        switch (version) {
        case 0:
            protocolBox.setSelectedIndex(version);
            break;
        case 1:
            version = 4;
            break;
        default:
            version += 4;
        }
        // Version 7 with messages 2 gives 0x72. Bit 3 always ends up zero here.
        apConfig.setNmeaOut((version << 4) | (messages & 7));
      
        return apConfig;
    }
    
    public DeviceConfigPanel() {
        super();
        logger = Logger.getLogger("ch.wellano.gui.DeviceConfigDlg");
        
        // With a null layout, each child is placed only by the bounds set in its getter, and
        // resizing the panel does not move or resize them.
        this.setLayout(null);
        this.setSize(343, 458);
        // These getters also create the radios, labels, fields and boxes, so they must run before
        // the button group, the listener and refreshTexts use them.
        this.add(getIdPanel(), null);
        this.add(getRfPanel(), null);
        this.add(getConnectionPanel(), null);
        
        this.add(getDisclaimerLabel(), null);
        
        // Grouping makes the three ID options exclusive, so selecting auto after random leaves
        // auto as the start state. The random option is disabled, so the user cannot pick it,
        // though showConfig can still select it.
        idModeGroup = new ButtonGroup();
        idModeGroup.add(randomRadio);
        idModeGroup.add(autoRadio);
        idModeGroup.add(icaoRadio);
        randomRadio.setEnabled(false);
        icaoRadio.addChangeListener(new IcaoToggleListener(this));
        randomRadio.setSelected(true);
        autoRadio.setSelected(true);
        // Disabled by hand because the ICAO radio starts unselected and its listener has not fired
        // yet.
        icaoField.setEnabled(false);        
        refreshTexts();
    }

    /**
     * This method initializes idPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getIdPanel() {
        // Lowest group on the form, below connection and location. The aircraft label text set
        // here is replaced by refreshTexts.
        if (idPanel == null) {
          
            aircraftLabel = new JLabel();
            
            idPanel = new JPanel();
            idPanel.setLayout(null);
            idPanel.setBorder(BorderFactory.createTitledBorder(null, "ID", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            idPanel.setBounds(10, 300, 330, 130);
            
            aircraftLabel.setText("AIRCRAFT TYPE");
            aircraftLabel.setSize(80, 22);
            aircraftLabel.setLocation(20, 90);
            idPanel.add(getRandomRadio(), null);
            idPanel.add(getIcaoField(), null);
            idPanel.add(getAutoRadio(), null);
            idPanel.add(getIcaoRadio(), null);
            idPanel.add(getAircraftBox(), null);
            idPanel.add(aircraftLabel, null);
        }
        return idPanel;
    }

    /**
     * This method initializes rfPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getRfPanel() {
        // The range label is translated here, only when the panel is first built; refreshTexts
        // does not update it.
        Localizer lMessages;
        lMessages = WELLANOApp.getInstance().getTranslations();
        
        if (rfPanel == null) {
            
            rfPanel = new JPanel();
            rfPanel.setLayout(null);
            rfPanel.setBorder(BorderFactory.createTitledBorder(null, "LOCATION", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            rfPanel.setBounds(10, 170, 330, 125);
            
            rangeLabel = new JLabel();
            rangeLabel.setText(lMessages.getString("ch.wellano.gui.DeviceConfigDlg.range"));
            rangeLabel.setHorizontalAlignment(SwingConstants.LEFT);
            rangeLabel.setLocation(20, 20);
            rangeLabel.setSize(170, 21);
            rangeHintLabel = new JLabel();
            rangeHintLabel.setText("(Max. 25500m, Min. 2000m)");
            rangeHintLabel.setHorizontalAlignment(SwingConstants.LEFT);
            rangeHintLabel.setLocation(130, 38);
            rangeHintLabel.setSize(160, 21);
            
            rfPanel.add(getGroundTxBox(), null);
            rfPanel.add(getRangeField(), null);
            rfPanel.add(getPrivacyBox(), null);
            rfPanel.add(getNoTrackBox(), null);
            rfPanel.add(rangeLabel, null);
            rfPanel.add(rangeHintLabel, null);
        }
        return rfPanel;
    }

    /**
     * This method initializes connectionPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getConnectionPanel() {
        // Top group. Its three combo boxes start empty and get their items, and the labels their
        // translated text, from refreshTexts.
        if (connectionPanel == null) {
            
            speedLabel = new JLabel();
            messagesLabel = new JLabel();
            protocolLabel = new JLabel();
            
            connectionPanel = new JPanel();
            connectionPanel.setLayout(null);
            connectionPanel.setBorder(BorderFactory.createTitledBorder(null, "CONNECTION SETTINGS", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            connectionPanel.setBounds(10, 10, 330, 150);
            
            speedLabel.setText("SPEED");
            speedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            speedLabel.setBounds(20, 30, 70, 21);
            messagesLabel.setText("MESSAGES");
            messagesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            messagesLabel.setBounds(20, 70, 70, 21);
            protocolLabel.setText("PROTOCOL VERSION");
            protocolLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            protocolLabel.setBounds(20, 110, 70, 21);
            
            connectionPanel.add(getSpeedBox(), null);
            connectionPanel.add(speedLabel, null);
            connectionPanel.add(messagesLabel, null);
            connectionPanel.add(getMessagesBox(), null);
            connectionPanel.add(protocolLabel, null);
            connectionPanel.add(getProtocolBox(), null);
        }
        return connectionPanel;
    }
    
    private JLabel getDisclaimerLabel() {
        // The text set here is replaced by the translated warning in refreshTexts.
        if (disclaimerLabel == null) {
            disclaimerLabel = new JLabel();
            disclaimerLabel.setText("<html><b>DISCLAIMER</b><br>Blafasel");
            disclaimerLabel.setBounds(30, 430, 290, 80);
            disclaimerLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        }
        return disclaimerLabel;
    }

    /**
     * This method initializes groundTxBox	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getGroundTxBox() {
        if (groundTxBox == null) {
            groundTxBox = new JCheckBox();
            groundTxBox.setText("GROUND TX");
            groundTxBox.setLocation(20, 58);
            groundTxBox.setSize(222, 21);
        }
        return groundTxBox;
    }

    /**
     * This method initializes rangeField	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getRangeField() {
        if (rangeField == null) {
            rangeField = new JTextField();
            rangeField.setLocation(150, 20);
            rangeField.setSize(100, 21);
        }
        return rangeField;
    }

    /**
     * This method initializes privacyBox	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getPrivacyBox() {
        if (privacyBox == null) {
            privacyBox = new JCheckBox();
            privacyBox.setText("PRIVACY");
            privacyBox.setLocation(20, 78);
            privacyBox.setSize(280, 21);
        }
        return privacyBox;
    }

    /**
     * This method initializes noTrackBox	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getNoTrackBox() {
        if (noTrackBox == null) {
            noTrackBox = new JCheckBox();
            noTrackBox.setText("NO TRACK");
            noTrackBox.setLocation(20, 98);
            noTrackBox.setSize(300, 21);
        }
        return noTrackBox;
    }

    /**
     * This method initializes icaoField	
     * 	
     * @return javax.swing.JTextField	
     */

    private JTextField getIcaoField() {
        if (icaoField == null) {
            // Starts enabled; the constructor disables it until the ICAO option is chosen.
            icaoField = new JTextField();
            
            icaoField.setBounds(160, 62, 122, 21);
        }
        return icaoField;
    }

    /**
     * This method initializes speedBox	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getSpeedBox() {
        if (speedBox == null) {
            // Starts with no items; refreshTexts supplies the rate list.
            speedBox = new JComboBox();
            speedBox.setBounds(100, 30, 180, 21);
        }
        return speedBox;
    }

    /**
     * This method initializes messagesBox	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getMessagesBox() {
        if (messagesBox == null) {
            messagesBox = new JComboBox();
            messagesBox.setBounds(100, 70, 180, 21);
        }
        return messagesBox;
    }

    /**
     * This method initializes protocolBox	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getProtocolBox() {
        if (protocolBox == null) {
            protocolBox = new JComboBox();
            protocolBox.setBounds(100, 110, 180, 21);
        }
        return protocolBox;
    }

    /**
     * This method initializes randomRadio	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getRandomRadio() {
        if (randomRadio == null) {
            randomRadio = new JRadioButton();
            randomRadio.setText("RANDOM");
            randomRadio.setToolTipText("");
            randomRadio.setLocation(20, 40);
            randomRadio.setSize(240, 21);
        }
        return randomRadio;
    }

    /**
     * This method initializes autoRadio	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getAutoRadio() {
        if (autoRadio == null) {
            autoRadio = new JRadioButton();
            autoRadio.setLocation(20, 20);
            autoRadio.setSize(140, 21);
            autoRadio.setText("AUTO (DEFAULT)");
        }
        return autoRadio;
    }

    /**
     * This method initializes icaoRadio
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getIcaoRadio() {
        if (icaoRadio == null) {
            icaoRadio = new JRadioButton();
            icaoRadio.setBounds(20, 60, 140, 21);
            icaoRadio.setToolTipText("");
            icaoRadio.setText("ICAO CODE");
        }
        return icaoRadio;
    }

    /**
     * This method initializes aircraftBox
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getAircraftBox() {
        if (aircraftBox == null) {
            // Items come from refreshTexts; showConfig selects by the stored aircraft type index,
            // and readConfig stores the selected index back.
            aircraftBox = new JComboBox();
            aircraftBox.setLocation(100, 90);
            aircraftBox.setSize(160, 21);
        }
        return aircraftBox;
    }
  
}
