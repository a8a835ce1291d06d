package ch.wellano.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The panel used at the top of the WELLANOPane
 */
final class HeaderPanel extends JPanel
{
  private WELLANOPane owner;

  HeaderPanel(WELLANOPane owner) {
    super();
    this.owner = owner;
  }
  
  public final void paintComponent(Graphics g) {
    g.fillRect(0, 0, getWidth(), getHeight());
    g.drawImage(owner.headerImage, 0, 0, this);
  }
}
