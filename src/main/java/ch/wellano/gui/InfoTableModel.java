package ch.wellano.gui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import unnamed.Settings;

/**
 * This class implements the TableModel interface for use with the
 * WELLANOPane's info table.
 */


final class InfoTableModel implements TableModel {
  /**
   * The list of listeners.
   */
  private List listeners;
  
  /**
   * The localization keys of the cell contents.
   */
  private String[] rowKeys;
  
  /**
   * The cached values of the device info, indexed by localization key.
   */
  private Map values;

  /**
   * The owner WELLANO panel.
   */
  private WELLANOPane owner;
  
  /**
   * Constructor.
   * 
   * @param owner The WELLANOPane to which this model belongs.
   */
  public InfoTableModel(WELLANOPane owner) {
    this.owner = owner;
    this.listeners = new LinkedList();
    this.rowKeys = new String[] {
      "ch.wellano.gui.WELLANOPane.swver",
      "ch.wellano.gui.WELLANOPane.device",
      "ch.wellano.gui.WELLANOPane.factory_id",
      "ch.wellano.gui.WELLANOPane.radio_id",
      "ch.wellano.gui.WELLANOPane.igc_id",
      "ch.wellano.gui.WELLANOPane.obstdb",
      "ch.wellano.gui.WELLANOPane.obstdbdate",
      "ch.wellano.gui.WELLANOPane.obstdbexpiry"
      };
    values = new HashMap();
  }
  
  /**
   * This class has only Strings.
   */
  public final Class getColumnClass(int columnIndex) {
    return String.class;
  }
  /**
   * Yes, this class has exactly two columns.
   */
  public final int getColumnCount() {
    return 2;
  }
  /**
   * Return the header name of the specified column.
   */
  public final String getColumnName(int columnIndex) {
    if (columnIndex == 0) {
      return (String) owner.texts.
          get("ch.wellano.gui.WELLANOPane.caption_key");
    } else {
      return (String) owner.texts.
          get("ch.wellano.gui.WELLANOPane.caption_value");
    }
  }

  
  /**
   * Return the number of rows that this table holds.
   */
  public final int getRowCount() {
    // One row per rowKey field.
    return rowKeys.length;
  }


  /**
   * Return the cell content at the specified row and column position.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    if (columnIndex == 0) {
      return 
          "    " + (String) owner.texts.get(rowKeys[rowIndex]);
    } else {
      return values.get(rowKeys[rowIndex]);
    }
  }

  
  // Implementation of the remaining TableModel interface.
  /**
   * Since the contents are updated by this class
   * user editing is disallowed.
   */
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }  
  
  /**
   * Since the contents are updated by this class
   * user editing is disallowed.
   */
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {}


  /**
   * Removes the specified table model listener.
   */
  public final void removeTableModelListener(TableModelListener l){
    listeners.remove(l);
  }

  /**
   * Registers the specified table model listener.
   */
  public final void addTableModelListener(TableModelListener l){
    listeners.add(l);
  }
  
  
  /**
   * Sets the device info to be displayed in the cells.
   */
  public final void setDeviceInfo(Settings info)
  {
    // Versions of the form x.y.z are shown as x.yz, with a doubled
    // trailing zero reduced to one.
    
    String version = info.getSwVersion();
    if (version != null) {
      if (version.length() == 5       && 
          version.substring(1, 2).equals(".") && 
          version.substring(3, 4).equals(".") ) {
        int lastDot = version.lastIndexOf('.');
        version = version.substring(0, lastDot) + version.substring(lastDot + 1);
        if (version.endsWith("00")) {
          version = version.substring(0, version.length() - 1);
        }
      }
      values.put("ch.wellano.gui.WELLANOPane.swver", version);
    }
      values.put("ch.wellano.gui.WELLANOPane.device", info.getModelName());
    values.put("ch.wellano.gui.WELLANOPane.factory_id", 
        String.format("%010d", info.getSerialNumber())
        );

    int wellanoId = info.getId();
    int radioId = info.getRadioId();
    if (wellanoId == 0xffffff) {
      values.put(
          "ch.wellano.gui.WELLANOPane.radio_id", 
          String.format("%X (%s)", 
              radioId,
              owner.texts.get("ch.wellano.gui.WELLANOPane.radio_auto")));
    } else {
      values.put("ch.wellano.gui.WELLANOPane.radio_id",
          String.format("%06X", radioId));
    }
    
    if (info.getHardwareProfile().hasIgcLogger()) {
      String igcSerial = info.getIgcSerial();
      
      values.put("ch.wellano.gui.WELLANOPane.igc_id", igcSerial.toUpperCase());
    } else {
      values.put("ch.wellano.gui.WELLANOPane.igc_id", "-");
    }
    
    int obstacleDbStatus = info.getObstacleDbStatus();
    int obstacleCount = info.getObstacleCount();
    String obstdbStatus = info.getObstacleDbDate();
    String obstdbVersion = info.getObstacleDbDate();
    String obstdbExpiry = info.getObstacleExpiry();
    if (obstacleCount == 0) {
      obstdbStatus = 
        (String) owner.texts.get("ch.wellano.gui.WELLANOPane.obstdb_disabled");
      obstdbVersion = "-";
      obstdbExpiry = "-";
    }
    else if (obstacleDbStatus == 1) {
      // Keep the values read from the device.
    } else if (obstacleDbStatus == 3) {
      obstdbStatus = 
        (String) owner.texts.get("ch.wellano.gui.WELLANOPane.obstdb_nodb");
      obstdbVersion = "-";
      obstdbExpiry = "-";
    } else if (obstacleDbStatus == 2) {
      obstdbStatus = 
        (String) owner.texts.get("ch.wellano.gui.WELLANOPane.obstdb_crc");
      obstdbVersion = "-";
      obstdbExpiry = "-";
    } else if (obstacleDbStatus == 4) {
      obstdbStatus = 
        (String) owner.texts.get("ch.wellano.gui.WELLANOPane.obstdb_consistency");
      obstdbVersion = "-";
      obstdbExpiry = "-";
    } else if (obstacleDbStatus == 16) {
      obstdbStatus = 
        (String) owner.texts.get("ch.wellano.gui.WELLANOPane.obstdb_mismatch");
      obstdbVersion = "-";
      obstdbExpiry = "-";
    } else {
      obstdbStatus = 
        (String) owner.texts.get("ch.wellano.gui.WELLANOPane.obstdb_error");
      obstdbVersion = "-";
      obstdbExpiry = "-";
    }

    values.put("ch.wellano.gui.WELLANOPane.obstdb", obstdbStatus);
    values.put("ch.wellano.gui.WELLANOPane.obstdbdate", obstdbVersion);
    values.put("ch.wellano.gui.WELLANOPane.obstdbexpiry", obstdbExpiry);

    
    notifyListeners();
  }
  
  
  /**
   * Clears the cached information in the table.
   * This method is usually called when the connection to the WELLANO has been
   * lost.
   */
  public final void clearValues() {
    values.clear();
    notifyListeners();
  } 
    

  /**
   * Notifies the registered listeners about changes in the table.
   */
  private void notifyListeners() {
    // In any case: tell the view the complete table content has
    // changed. This will trigger all registered listeners to refresh
    // their complete display.
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      TableModelListener l = (TableModelListener) i.next();
      l.tableChanged(new TableModelEvent(this));
    }
  }
}
