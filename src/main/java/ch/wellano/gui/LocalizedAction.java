package ch.wellano.gui;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Action that registers itself for locale changes
 */
public abstract class LocalizedAction	extends AbstractAction
		implements LocaleListener {
	
	
	/**
	 * Creates a new LocalizedAction
	 */
	public LocalizedAction(String key, ImageIcon icon) {
		super(key, icon);
		WELLANOApp.getInstance()
				.getTranslations().addListener(this);
	}
}
