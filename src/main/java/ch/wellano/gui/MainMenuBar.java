/*
 * Builds the application menu bar from four menus whose items wrap the shared actions held in
 * PortSession, so a menu entry and a toolbar button for the same action are enabled and disabled
 * together. Menu titles start as placeholders, and onLocaleChanged replaces them with localized
 * text. It runs once in the constructor and again whenever the localizer reports a locale change.
 * An ampersand in a localized title marks the next character as the menu's mnemonic and is removed
 * from the text shown.
 */
package ch.wellano.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.MissingResourceException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import unnamed.PortSession;

/** Application menu bar.
 */
public final class MainMenuBar extends JMenuBar implements LocaleListener {

	// menu entries (title only)
	private JMenu fileMenu = null;
	private JMenu wellanoMenu = null;
	private JMenu toolsMenu = null;
	private JMenu aboutMenu = null;

	/**
	 * MainMenuBar constructor comment.
	 */
	public MainMenuBar() {
		super();
		
		// Menus appear from left to right in the order they are added below.
		this.removeAll();
		
		// fileMenu
		{
			// The title is a placeholder; onLocaleChanged overwrites it before the constructor
			// returns.
			this.fileMenu = new JMenu("FILE");
			
			// connect menu items (actions have been defined already)
			this.fileMenu.add(new IconScalingMenuItem(PortSession.showPrefsAction));
			// Each item wraps an action the application created before building the window, and
			// IconScalingMenuItem shrinks icons wider than 16 pixels.
			this.fileMenu.add(new IconScalingMenuItem(PortSession.selectDeviceListAction));
			this.fileMenu.add(new IconScalingMenuItem(PortSession.showDeviceListAction));
			this.fileMenu.add(new IconScalingMenuItem(PortSession.openWebshopAction));
			this.fileMenu.addSeparator();
			this.fileMenu.add(new IconScalingMenuItem(PortSession.exitAction));			
			
			// add fileMenu to menu bar
			this.add(this.fileMenu);
		}
		
		// wellanoMenu
		{
			this.wellanoMenu = new JMenu("WELLANO");
			
			// add menu entries which are all actions
			this.wellanoMenu.add(new IconScalingMenuItem(PortSession.firmwareUploadAction));
			// These are the same action objects as the main window's toolbar buttons, so disabling
			// one disables both.
			this.wellanoMenu.add(new IconScalingMenuItem(PortSession.deviceSettingsAction));
			this.wellanoMenu.add(new IconScalingMenuItem(PortSession.obstaclesUploadAction));
			this.wellanoMenu.add(new IconScalingMenuItem(PortSession.igcDownloadAction));
			this.wellanoMenu.add(new IconScalingMenuItem(PortSession.eraseMemAction));
						
			// add wellanoMenu to menu bar
			this.add(this.wellanoMenu);
		}
		
		// toolsMenu
		{
			this.toolsMenu = new JMenu("TOOLS");
			
			// add menu entries which are all actions
			this.toolsMenu.add(new IconScalingMenuItem(PortSession.createConfigAction));
			this.toolsMenu.add(new IconScalingMenuItem(PortSession.loadConfigAction));
						
			// add toolsMenu to menu bar
			this.add(this.toolsMenu);
		}
		
		// aboutMenu
		{
			this.aboutMenu = new JMenu("ABOUT");
			
			// add menu entries which are all actions
			this.aboutMenu.add(new IconScalingMenuItem(PortSession.aboutAction));
			
			// add aboutMenu to menu bar
			this.add(this.aboutMenu);
		}
				
		// Titles are set first, and the bar is registered for later changes only once all four
		// menu fields exist.
		this.onLocaleChanged();
		WELLANOApp.getInstance().getTranslations().addListener(this);
	}

	/**
	 * notify of locale change for localization of menu titles and their mnemonics
	 */
	@Override
	public final void onLocaleChanged() {
		try {
			// This variable is reused for each of the four menus in turn.
			int mnemonicPos = -1;
			
			Localizer localizer = WELLANOApp.getInstance().getTranslations();
			String menuItemText = localizer.getString("ch.wellano.gui.WELLANOMenuBar.file");
			// For a text such as "&File", indexOf gives 0, the mnemonic becomes 'F' and the shown
			// text becomes "File". Without an ampersand, the text is used unchanged.
			mnemonicPos = menuItemText.indexOf("&");
			if(mnemonicPos != -1) {
				// The localized text must have a character after the ampersand.
				char mnemonic = menuItemText.charAt(mnemonicPos+1);
				this.fileMenu.setMnemonic(mnemonic);
				// Only the first ampersand is removed, and any later one stays visible.
				menuItemText = menuItemText.substring(0, mnemonicPos) + menuItemText.substring(mnemonicPos+1);
			}

			String wellanoMenuItemText = localizer.getString("ch.wellano.gui.WELLANOMenuBar.wellano");
			mnemonicPos = wellanoMenuItemText.indexOf("&");
			if(mnemonicPos != -1) {
				char mnemonic = wellanoMenuItemText.charAt(mnemonicPos+1);
				this.wellanoMenu.setMnemonic(mnemonic);
				wellanoMenuItemText = wellanoMenuItemText.substring(0, mnemonicPos) + wellanoMenuItemText.substring(mnemonicPos+1);
			}

			String toolsMenuItemText = localizer.getString("ch.wellano.gui.WELLANOMenuBar.tools");
			mnemonicPos = toolsMenuItemText.indexOf("&");
			if(mnemonicPos != -1) {
				char mnemonic = toolsMenuItemText.charAt(mnemonicPos+1);
				this.toolsMenu.setMnemonic(mnemonic);
				toolsMenuItemText = toolsMenuItemText.substring(0, mnemonicPos) + toolsMenuItemText.substring(mnemonicPos+1);
			}

			// The about menu takes its title from the help key.
			String aboutMenuItemText = localizer.getString("ch.wellano.gui.WELLANOMenuBar.help");
			mnemonicPos = aboutMenuItemText.indexOf("&");
			if(mnemonicPos != -1) {
				char mnemonic = aboutMenuItemText.charAt(mnemonicPos+1);
				this.aboutMenu.setMnemonic(mnemonic);
				aboutMenuItemText = aboutMenuItemText.substring(0, mnemonicPos) + aboutMenuItemText.substring(mnemonicPos+1);
			}
			
			// Titles are applied only after all four lookups succeed. A missing key leaves every
			// title unchanged, but mnemonics already set for earlier menus stay updated.
			this.fileMenu.setText(menuItemText);
			this.wellanoMenu.setText(wellanoMenuItemText);
			this.toolsMenu.setText(toolsMenuItemText);
			this.aboutMenu.setText(aboutMenuItemText);
		} catch (MissingResourceException e) {
			// A missing key is only printed, and the menus keep their current titles.
			e.printStackTrace();
		}
	}
	
	@Override
	public final void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		
		// The hint must be set before the default painting so that it applies to this bar's own
		// drawing.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		super.paintComponent(g);
	}
}
