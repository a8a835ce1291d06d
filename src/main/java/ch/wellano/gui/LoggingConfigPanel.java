/*
 * Swing panel for the logging and pilot part of the device configuration. One titled group holds a
 * recording-interval combo and a logging check box; a second group holds five text fields for
 * pilot and glider data. loadConfig copies a Settings object into the widgets, and saveConfig
 * writes them back into the object it is given, so both methods must keep the same interval table.
 * The constructor builds every widget with absolute bounds, then replaces the placeholder texts
 * with localized ones and fills the combo.
 */
package ch.wellano.gui;

import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import unnamed.Settings;

public final class LoggingConfigPanel extends JPanel {

  private final Logger logger = Logger
      .getLogger("ch.wellano.gui.DeviceConfigDlg");

  /**
   * Widgets of the settings group, all created in initialize; loadConfig and saveConfig rely on
   * them being non-null.
   */
  private JPanel settingsPanel = null;
  private JLabel intervalLabel = null;
  private JCheckBox loggingCheckBox = null;
  private JComboBox intervalCombo = null;

  /**
   * Widgets of the pilot group; each label shares its row with the text field of the same name.
   */
  private JPanel pilotPanel = null;
  private JLabel pilotLabel = null;
  private JLabel gliderIdLabel = null;
  private JLabel compClassLabel = null;
  private JLabel competitionIdLabel = null;
  private JTextField pilotField = null;
  private JTextField gliderIdField = null;
  private JTextField compClassField = null;
  private JTextField competitionIdField = null;
  private JLabel gliderTypeLabel = null;
  private JTextField gliderTypeField = null;

  /**
   * Fills the widgets from settings. Logging is always shown as on, and the check box is locked so
   * it cannot be switched off here; saveConfig never reads it.
   */
  public final void loadConfig(Settings settings) {
    loggingCheckBox.setSelected(true);
    loggingCheckBox.setEnabled(false);

    // Maps the interval to a combo row: 1, 2, 4, 6 and 8 go to rows 0 to 4, in the order
    // initialize adds the items. Any other value, for example 3, falls back to row 2, which shows
    // 4.
    switch (settings.getLogInterval()) {
    case 1:
      intervalCombo.setSelectedIndex(0);
      break;
    case 2:
      intervalCombo.setSelectedIndex(1);
      break;
    case 4:
      intervalCombo.setSelectedIndex(2);
      break;
    case 6:
      intervalCombo.setSelectedIndex(3);
      break;
    case 8:
      intervalCombo.setSelectedIndex(4);
      break;
    default:
      intervalCombo.setSelectedIndex(2);
      break;
    }

    pilotField.setText(settings.getPilotName());
    gliderIdField.setText(settings.getGliderId());
    compClassField.setText(settings.getCompClass());
    competitionIdField.setText(settings.getCompId());
    gliderTypeField.setText(settings.getGliderType());
  }

  /**
   * Writes the widget values into the given settings and returns that same object, so the call can
   * be chained.
   */
  public final Settings saveConfig(Settings settings) {
    // This is the inverse of the table in loadConfig, so row 3 becomes 6. With no selection the
    // index is -1, which yields the default 4, the same value as the loadConfig fallback.
    switch (intervalCombo.getSelectedIndex()) {
    case 0:
      settings.setLogInterval(1);
      break;
    case 1:
      settings.setLogInterval(2);
      break;
    case 2:
      settings.setLogInterval(4);
      break;
    case 3:
      settings.setLogInterval(6);
      break;
    case 4:
      settings.setLogInterval(8);
      break;
    default:
      settings.setLogInterval(4);
      break;
    }

    // Texts are stored exactly as typed, including empty strings; nothing here trims or checks
    // length.
    settings.setPilotName(pilotField.getText());
    settings.setGliderId(gliderIdField.getText());
    settings.setCompClass(compClassField.getText());
    settings.setCompId(competitionIdField.getText());
    settings.setGliderType(gliderTypeField.getText());

    return settings;
  }

  /**
   * All widgets are created in initialize, so the panel can only be loaded or saved after the
   * constructor returns.
   */
  public LoggingConfigPanel() {
    super();
    initialize();
  }

  /**
   * Uses a null layout, so every child needs explicit bounds; a component added without them would
   * stay at zero size and be invisible.
   */
  private void initialize() {

    // this
    setLayout(null);
    setSize(532, 348);

    // settings panel
    if (settingsPanel == null) {
      intervalLabel = new JLabel();
      settingsPanel = new JPanel();
      settingsPanel.setLayout(null);
      // The group ends at y 93, and the pilot group below starts at y 100, leaving a 7-pixel gap.
      settingsPanel.setBounds(10, 10, 330, 83);
      settingsPanel.setBorder(BorderFactory.createTitledBorder(null, "SETTINGS",
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

      // interval label
      intervalLabel.setBounds(20, 20, 100, 23);
      // This is placeholder text; the localize step at the end of initialize replaces it.
      intervalLabel.setText("INTERVAL");
      settingsPanel.add(intervalLabel, null);

      // recording interval combo box
      if (intervalCombo == null) {
        // The items are added only after localization at the end of initialize, so the combo is
        // empty until then.
        intervalCombo = new JComboBox<String>();
        intervalCombo.setBounds(120, 20, 60, 21);
      }
      settingsPanel.add(intervalCombo, null);

      // logging check box
      if (loggingCheckBox == null) {
        loggingCheckBox = new JCheckBox();
        loggingCheckBox.setBounds(20, 60, 129, 17);
        loggingCheckBox.setText("ENABLE LOGGING");
      }

      settingsPanel.add(loggingCheckBox, null);
    }
    add(settingsPanel, null);

    // pilot panel
    if (pilotPanel == null) {
      gliderTypeLabel = new JLabel();
      competitionIdLabel = new JLabel();
      compClassLabel = new JLabel();
      gliderIdLabel = new JLabel();
      pilotLabel = new JLabel();
      pilotPanel = new JPanel();
      pilotPanel.setLayout(null);
      pilotPanel.setBounds(10, 100, 330, 189);
      pilotPanel.setBorder(BorderFactory.createTitledBorder(null, "PILOT",
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

      // pilot label
      pilotLabel.setText("PILOT");
      // Rows are 30 pixels apart: pilot at 20, glider id 50, glider type 80, comp class 110,
      // competition id 140. Labels end at x 130 and fields start at x 140.
      pilotLabel.setLocation(20, 20);
      pilotLabel.setSize(110, 21);
      // Right alignment places each label's text next to its field.
      pilotLabel.setHorizontalAlignment(SwingConstants.RIGHT);

      // glider id label
      gliderIdLabel.setText("GLIDER ID");
      gliderIdLabel.setLocation(20, 50);
      gliderIdLabel.setSize(110, 21);
      gliderIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);

      // compclass label
      compClassLabel.setText("COMPCLASS");
      compClassLabel.setLocation(20, 110);
      compClassLabel.setSize(110, 21);
      compClassLabel.setHorizontalAlignment(SwingConstants.RIGHT);

      // competition id label
      competitionIdLabel.setText("COMPETITION ID");
      competitionIdLabel.setLocation(20, 140);
      competitionIdLabel.setSize(110, 21);
      competitionIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);

      // glider type label
      gliderTypeLabel.setText("GLIDERTYPE");
      gliderTypeLabel.setLocation(20, 80);
      gliderTypeLabel.setSize(110, 21);
      gliderTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);

      // add labels to panel
      pilotPanel.add(pilotLabel, null);
      pilotPanel.add(gliderIdLabel, null);
      pilotPanel.add(compClassLabel, null);
      pilotPanel.add(competitionIdLabel, null);

      // pilot field
      if (pilotField == null) {
        pilotField = new JTextField();
        pilotField.setLocation(140, 20);
        pilotField.setSize(180, 23);
      }
      pilotPanel.add(pilotField, null);

      // glider id field
      if (gliderIdField == null) {
        gliderIdField = new JTextField();
        gliderIdField.setLocation(140, 50);
        gliderIdField.setSize(180, 23);
      }
      pilotPanel.add(gliderIdField, null);

      // compclass field
      if (compClassField == null) {
        compClassField = new JTextField();
        compClassField.setLocation(140, 110);
        compClassField.setSize(180, 23);
      }
      pilotPanel.add(compClassField, null);

      // competition id field
      if (competitionIdField == null) {
        competitionIdField = new JTextField();
        competitionIdField.setLocation(140, 140);
        competitionIdField.setSize(180, 23);
      }
      pilotPanel.add(competitionIdField, null);

      // add glider type label and field last
      pilotPanel.add(gliderTypeLabel, null);
      if (gliderTypeField == null) {
        gliderTypeField = new JTextField();
        gliderTypeField.setLocation(140, 80);
        gliderTypeField.setSize(180, 23);
      }
      pilotPanel.add(gliderTypeField, null);
    }
    add(pilotPanel, null);

    // localize
    Localizer messages = WELLANOApp.getInstance().getTranslations();
    ((TitledBorder) settingsPanel.getBorder())
        .setTitle(messages.getString("ch.wellano.gui.DeviceConfigDlg.logsettings_title"));
    loggingCheckBox.setText(messages.getString("ch.wellano.gui.DeviceConfigDlg.logenable"));
    intervalLabel.setText(messages.getString("ch.wellano.gui.DeviceConfigDlg.loginterval"));
    // The order of these items defines the row indices that loadConfig and saveConfig translate;
    // reordering them means changing both switches.
    intervalCombo.addItem("1");
    intervalCombo.addItem("2");
    intervalCombo.addItem("4");
    intervalCombo.addItem("6");
    intervalCombo.addItem("8");

    ((TitledBorder) pilotPanel.getBorder())
        .setTitle(messages.getString("ch.wellano.gui.DeviceConfigDlg.pilot_title"));
    pilotLabel.setText(messages.getString("ch.wellano.gui.DeviceConfigDlg.pilot"));
    gliderTypeLabel.setText(messages.getString("ch.wellano.gui.DeviceConfigDlg.glidertype"));
    gliderIdLabel.setText(messages.getString("ch.wellano.gui.DeviceConfigDlg.gliderid"));
    compClassLabel.setText(messages.getString("ch.wellano.gui.DeviceConfigDlg.compclass"));
    competitionIdLabel.setText(messages.getString("ch.wellano.gui.DeviceConfigDlg.compid"));
  }
}
