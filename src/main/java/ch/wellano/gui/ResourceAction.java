package ch.wellano.gui;

import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Base class for actions with resource-based internationalization support.
 * ResourceAction takes care of the localization of the action's name and
 * description (tooltip text). It also fills property key values from
 * locale-dependent messages and allows some UI properties (icon, mnemonic) to
 * be set from the ressource catalogue.
 */
public abstract class ResourceAction extends LocalizedAction {
	/** key [fragment] under which this action is known in the I18N resources */
	private String actionKey = null;


	/**
	 * Create a new action based on the ressource named with the provided key.
	 */
	public ResourceAction(String key, ImageIcon icon) {
		super("", icon);

		// put identifying information into action
		actionKey = key;

		// load the localized properties immediately
		onLocaleChanged();
	}


	/**
	 * Reloads name, icon, mnemonic and tooltip from the I18N resources.
	 */
	public final void onLocaleChanged() {
		String i18nKey = "ch.wellano.gui.Actions." + actionKey + ".name";

		try {
			Localizer i18n = WELLANOApp.getInstance()
					.getTranslations();
			putValue(Action.NAME, i18n.getString(i18nKey));

			// try to set an (optional) icon
			try {
				String iconKey = "ch.wellano.gui.Actions." + actionKey + ".icon";
				String iconName = i18n.getString(iconKey);
				ImageIcon icon = GuiUtils.loadIcon(iconName);

				putValue(Action.SMALL_ICON, icon);
			} catch (MissingResourceException ex) {
				/* icons are optional and just a matter of UI aesthetics */
			}

			// try to set an (optional) mnemonic
			try {
				String mneKey = "ch.wellano.gui.Actions." + actionKey + ".mnemonic";
				String mneText = i18n.getString(mneKey);

				putValue(Action.MNEMONIC_KEY, new Integer(mneText.charAt(0)));
			} catch (MissingResourceException ex) {
				/* mnemonics are optional and just a matter of UI aesthetics */
			}

			// try to set an (optional) description (tooltip)
			try {
				String descrKey = "ch.wellano.gui.Actions." + actionKey +
						".tooltip";
				putValue(Action.SHORT_DESCRIPTION, i18n.getString(descrKey));
			} catch (MissingResourceException ex) {
				/* descriptions are optional and just a matter of UI aesthetics */
			}
		} catch (MissingResourceException ex) {
			Logger.getLogger("ch.wellano.gui.Actions").severe(
					"Action name not found in I18N file: " + ex.getMessage());
		}
	}
}
