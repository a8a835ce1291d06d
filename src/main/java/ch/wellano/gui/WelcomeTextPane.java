/*
 * Editor pane for the welcome text that reports its preferred height as its maximum, keeping a
 * vertical BoxLayout from stretching it.
 */
package ch.wellano.gui;

import java.awt.Dimension;

import javax.swing.JEditorPane;

final class WelcomeTextPane extends JEditorPane {
  WelcomeTextPane(WelcomePanel owner, String type, String text, ObstacleWizard wizard) {
    super(type, text);
  }

  @Override
  public final Dimension getMaximumSize() {
    Dimension dim = super.getMaximumSize();
    dim.height = super.getPreferredSize().height;
    return dim;
  }
}
