/*
 * Label that turns on antialiasing before the normal label painting runs.
 */
package ch.wellano.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * JLabel that implements text antialiasing.
 */
final class AntialiasedLabel extends JLabel {

	AntialiasedLabel(String text) {
		super(text);
	}

	@Override
	public final void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D)graphics;

		// Set before delegating so the inherited painting draws with this hint.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paintComponent(graphics);
	}

}
