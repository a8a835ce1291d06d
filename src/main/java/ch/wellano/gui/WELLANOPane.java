package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import unnamed.Settings;

/**
 * Displays most interesting information of a configured WELLANO device.
 */

public final class WELLANOPane extends JPanel implements LocaleListener {
  private String[] translationKeys = {
    "ch.wellano.gui.WELLANOPane.caption_key",
    "ch.wellano.gui.WELLANOPane.caption_value",
    "ch.wellano.gui.WELLANOPane.factory_id",
    "ch.wellano.gui.WELLANOPane.radio_id",
    "ch.wellano.gui.WELLANOPane.radio_auto",
    "ch.wellano.gui.WELLANOPane.igc_id",
    "ch.wellano.gui.WELLANOPane.device",
    "ch.wellano.gui.WELLANOPane.swver",
    "ch.wellano.gui.WELLANOPane.obstdb",
    "ch.wellano.gui.WELLANOPane.obstdbexpiry",
    "ch.wellano.gui.WELLANOPane.obstdb_nodb",
    "ch.wellano.gui.WELLANOPane.obstdb_crc",
    "ch.wellano.gui.WELLANOPane.obstdb_consistency",
    "ch.wellano.gui.WELLANOPane.obstdb_mismatch",
    "ch.wellano.gui.WELLANOPane.obstdb_disabled",
    "ch.wellano.gui.WELLANOPane.obstdb_error",
    "ch.wellano.gui.WELLANOPane.obstdbdate"
  };
  
  /**
   * The localized texts used by the wellano Pane, indexed by Locale key.
   */
  HashMap texts = new HashMap();
  
  /**
   * The image used in the program header.
   */
  Image headerImage;
 
  /**
   * The table used to display device information.
   */
  private JTable infoTable;
  
  private InfoTableModel tableModel = new InfoTableModel(this);

  /**
   * The most recently typed characters, used to detect the word "dump".
   */
  String dumpBuffer = "";
  
  /**
   * Fills the panel with initial content.
   */
  public WELLANOPane() {
    
    // Load the localized texts.
    onLocaleChanged();
    
    // Set the size of this panel.
    setSize(new Dimension(320, 500));

    // Initialize the table
    final int numRows = 8;
    infoTable = new JTable(numRows, 2);

    // hook up the table model
    infoTable.setModel(tableModel);
    
    // fix table features
    infoTable.setIntercellSpacing(new Dimension(20, 1));
    infoTable.setCellSelectionEnabled(true);
    infoTable.setDragEnabled(false);
    infoTable.getTableHeader().setEnabled(false);

    // Hide unnecessary grid lines between the table cells.
    infoTable.setShowVerticalLines(false);
    infoTable.setShowHorizontalLines(false);
    
    // Fit the column widths to the minimal needed value.
    infoTable.getColumnModel().getColumn(0).sizeWidthToFit();
    infoTable.getColumnModel().getColumn(0).setResizable(false);
    int labelWidth = 160;
    infoTable.getColumnModel().getColumn(0).setMinWidth(labelWidth);
    infoTable.getColumnModel().getColumn(0).setMaxWidth(labelWidth);

    // Wrap the table in a bordered panel.
    JPanel tablePanel = new JPanel();
    tablePanel.setLayout(new BorderLayout());
    tablePanel.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
    tablePanel.add(infoTable, BorderLayout.CENTER);
    tablePanel.setBackground(infoTable.getBackground());
    
    headerImage = GuiUtils.loadIcon("/resource/flarmtool_header.png").getImage();
    JPanel headerPanel = new HeaderPanel(this);
    
    // disable automatic layout and do the layout ourselves.
    setLayout(null);
    
    add(headerPanel);
    headerPanel.setSize(320, 80);
    headerPanel.setLocation(0, 0);
    
    add(infoTable.getTableHeader());
    infoTable.getTableHeader().setLocation(0, 80);
    infoTable.getTableHeader().setSize(320, 20);
    
    infoTable.setLocation(0, 100);
    infoTable.setSize(320, getHeight() - infoTable.getLocation().y);
    add(infoTable);

    
    // register with the translation module.
    WELLANOApp.getInstance().getTranslations().addListener(this);

    // display the default content
    IgcDeviceInfo deviceInfo = new IgcDeviceInfo(this);
    tableModel.setDeviceInfo(deviceInfo);
    
    // Make this panel and the table listen to key events to catch
    // "dump".
    DumpKeyListener keyListener = new DumpKeyListener(this);
    addKeyListener(keyListener);
    infoTable.addKeyListener(keyListener);
  }
  
  
  final static Point TITLE_POSITION = new Point(1, 1);
  /**
   * Reloads the localized texts and updates the displayed information.
   */
  public final void onLocaleChanged()
  {
    Localizer l = WELLANOApp.getInstance().getTranslations();
    for (int i = 0; i < translationKeys.length; ++i) {
      String key = translationKeys[i];
      String value = l.getString(translationKeys[i]);
      texts.put(key, value);
    }

    updateInfo();
  }



  /**
   * Updates the information displayed when the WELLANOView is connected.
   * If disconnected, clears all fields.
   */
  public final void updateInfo()
  {
    Settings deviceInfo = WELLANOApp.getConfigStore().getConfig();

    // Show the device info only if a decoded device info frame exists
    // and the WELLANO is connected.
    if (deviceInfo == null || !WELLANOApp.getConnection().isConnected()) {
      tableModel.clearValues();
    }
    else {
      tableModel.setDeviceInfo(deviceInfo);
    }
  }
}
