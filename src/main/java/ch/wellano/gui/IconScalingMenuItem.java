package ch.wellano.gui;

import java.awt.Image;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public final class IconScalingMenuItem extends JMenuItem {
	
	/**
	 * menu item that scales icons wider than 16 pixels down to 16x16
	 */
	public IconScalingMenuItem(Action action) {
		super(action);
	}

	@Override
	public final Icon getIcon() {
		Icon sup = super.getIcon();
		if (sup == null) {
			return sup;
		}
		// inspect icon size and may scale it to fit the menu
		if (! (sup instanceof ImageIcon)) {
			return sup;
		}
		if (sup.getIconWidth() > 16) {
			ImageIcon image = (ImageIcon)sup;
			Image img = image.getImage();
			Image newImage = img.getScaledInstance(16, 16, 4);
			setIcon(new ImageIcon(newImage));
		}
		return super.getIcon();
	}
}
