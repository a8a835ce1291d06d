package ch.wellano.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import unnamed.StateListener;

/**
 * The bottom status bar of the WELLANOConfigTool.
 * Displays the current connectivity status of the connected WELLANO.
 */
public final class WELLANOStatusBar extends JLabel
implements LocaleListener, StateListener
{
  /**
   * The current state to be displayed.
   */
  private int state = 0;
  
  /**
   * Map between the state numbers and the corresponding status bar icons.
   * The states are put as Integer objects into the hash table.
   */
  private Map icons = new HashMap(10);

  /**
   * Map between the state numbers and the corresponding status bar texts.
   * The states are put as Integer objects into the hash table.
   */
  private Map texts = new HashMap(10);


  /**
   * Constructor.
   */
  public WELLANOStatusBar() {
    WELLANOApp.getConnection().addListener(this);
    onLocaleChanged();
    WELLANOApp.getInstance().getTranslations().addListener(this);
    updateDisplay();
  }


  /**
   * Called, when the localized texts in the view have to be updated.
   */
  public final void onLocaleChanged()
  {
    Localizer l = WELLANOApp.getInstance().getTranslations();
    
    // Clear the state maps.
    icons.clear();
    texts.clear();
    
    // (Re-)load icons.
    String key;
    key = "ch.wellano.gui.WELLANOStatusBar.icon.not_connected";
    icons.put(new Integer(0), 
      GuiUtils.loadIcon(l.getString(key)));
    key = "ch.wellano.gui.WELLANOStatusBar.icon.connecting";
    icons.put(new Integer(1),
      GuiUtils.loadIcon(l.getString(key)));
    key = "ch.wellano.gui.WELLANOStatusBar.icon.port_in_use";
    icons.put(new Integer(2),
      GuiUtils.loadIcon(l.getString(key)));
    key = "ch.wellano.gui.WELLANOStatusBar.icon.no_such_port";
    icons.put(new Integer(3),
      GuiUtils.loadIcon(l.getString(key)));
    key = "ch.wellano.gui.WELLANOStatusBar.icon.probing";
    icons.put(new Integer(4),
      GuiUtils.loadIcon(l.getString(key)));
    key = "ch.wellano.gui.WELLANOStatusBar.icon.connected";
    icons.put(new Integer(5),
      GuiUtils.loadIcon(l.getString(key)));
    key = "ch.wellano.gui.WELLANOStatusBar.icon.binary";
    icons.put(new Integer(6),
      GuiUtils.loadIcon(l.getString(key)));
    key = "ch.wellano.gui.WELLANOStatusBar.icon.error";
    icons.put(new Integer(9),
      GuiUtils.loadIcon(l.getString(key)));
    
    // (Re-)load state texts.
    key = "ch.wellano.gui.WELLANOStatusBar.text.not_connected";
    texts.put(new Integer(0),
              l.getString(key));
    key = "ch.wellano.gui.WELLANOStatusBar.text.connecting";
    texts.put(new Integer(1),
              l.getString(key));
    key = "ch.wellano.gui.WELLANOStatusBar.text.port_in_use";
    texts.put(new Integer(2),
              l.getString(key));
    key = "ch.wellano.gui.WELLANOStatusBar.text.no_such_port";
    texts.put(new Integer(3),
              l.getString(key));
    key = "ch.wellano.gui.WELLANOStatusBar.text.probing";
    texts.put(new Integer(4),
              l.getString(key));
    key = "ch.wellano.gui.WELLANOStatusBar.text.connected";
    texts.put(new Integer(5),
              l.getString(key));
    key = "ch.wellano.gui.WELLANOStatusBar.text.binary";
    texts.put(new Integer(6),
              l.getString(key));
    key = "ch.wellano.gui.WELLANOStatusBar.text.error";
    texts.put(new Integer(9),
              l.getString(key));

    // Update displayed status text and icon.
    updateDisplay();
  }


  /**
   * Set the state, that is reflected in the displayed icon and text.
   *
   * @param state The state to show.
   */
  public final void onStateChanged(int state)
  {
    this.state = state;
    updateDisplay();
  }
  
  
  /**
   * Updates the displayed status text and icon depending on the current status.
   */
  private void updateDisplay()
  {
    Integer key = new Integer(state);
    String portName = WELLANOApp.getConnection().getPortName();
    
    if (texts.containsKey(key)) {
      if (portName.length() > 0) {
        setIcon((ImageIcon) icons.get(key));
        setText(portName + ": " + (String) texts.get(key));
      } else {
        setIcon((ImageIcon) icons.get(key));
        setText((String) texts.get(key));
      }
    }
    
    repaint();    
  }
  
  public final void paintComponent(Graphics g){
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    super.paintComponent(g);
  }
}
