package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import unnamed.PortSession;

/**
 * main window, showing the connection status plus the device settings plus
 * the buttons and menus to access the other functionality.
 */
public final class MainFrame extends javax.swing.JFrame implements LocaleListener {
	private final JFileChooser fileChooser = new JFileChooser();
	private JPanel contentPanel = null;

	// Panel showing selection of wellano device, connection status, etc.
	private WELLANOPane displayPanel = null;
	
	// buttons etc. on the top of the window, go to the same functionality as the menu items do...
	private JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
	
	// the status bar shown at the bottom of the window
	private WELLANOStatusBar statusBar = new WELLANOStatusBar();
	
	/**
	 * constructor
	 */
	public MainFrame() {
		super();
		
        // set frame properties
		JPanel contentPanel = new JPanel();
		this.contentPanel = contentPanel;

		this.setContentPane(contentPanel);
		Container pane1 = this.getContentPane();
		pane1.setLayout(new BorderLayout());
		this.setResizable(false);
		this.addWindowListener(new WindowCloseListener(this));
		
        // add toolbar with buttons
        this.toolBar.add(PortSession.deviceSettingsAction);
        this.toolBar.add(PortSession.igcDownloadAction);
        
        // add toolbar to the top
        this.toolBar.setFloatable(false);
        this.toolBar.setRollover(true);
        pane1.add(this.toolBar, BorderLayout.PAGE_START);

        WELLANOApp.getInstance().getTranslations().addListener(this);
        
		// now the main content: the wellano panel and the status bar.
        //
        // wellano panel
        WELLANOPane mLWellanoPanel = new WELLANOPane();
        this.displayPanel = mLWellanoPanel;
        // surround with border and add to layout
        JPanel panel1 = new JPanel();
        panel1.setLayout(new BorderLayout());
        panel1.add(mLWellanoPanel, BorderLayout.CENTER);
        pane1.add(panel1, BorderLayout.CENTER);
        panel1.setBorder(BorderFactory.createLoweredBevelBorder());
        
        // add menubar to frame (JFrame has menu bar facility)
        MainMenuBar mm = new MainMenuBar();
        this.setJMenuBar(mm);
		
		// status bar 
        pane1.add(this.statusBar, BorderLayout.SOUTH);
       
        // add localized strings and other things which can change dynamically
        onLocaleChanged();
        WELLANOApp.getInstance().getTranslations().addListener(this);
		
        // determine the frame size based on the content
        this.pack();
        
		// fixed client size plus the window insets
		int width = 320 + this.getInsets().left + this.getInsets().right;
		int height = 355 + this.getInsets().top + this.getInsets().bottom;
		
		this.setSize(width, height); 
		this.setLocationRelativeTo(null);
		
		// restore the last saved window position, if any
		Properties props = WELLANOApp.getProperties();
				
		try
		{
			int x = Integer.parseInt(props.getProperty("ch.wellano.gui.WELLANOFrame.posX"));
			int y = Integer.parseInt(props.getProperty("ch.wellano.gui.WELLANOFrame.posY"));
			this.setLocation(x, y);
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * refreshes the status panel
	 */
	public final void refreshDisplay() {
		this.displayPanel.updateInfo();
	}
	
	/**
	 * called when the application starts up and when the user changes the language
	 */
	@Override
	public final void onLocaleChanged() {
		Localizer translation = WELLANOApp.getInstance().getTranslations();
		String title = translation.getString("ch.wellano.gui.WELLANOFrame.frametitle");
		this.setTitle(title);
		ImageIcon icon = GuiUtils.loadIcon(translation.getString("ch.wellano.gui.WELLANOFrame.icon"));
		this.setIconImage(icon.getImage());
		
		// copy locale to file chooser
		this.fileChooser.setLocale(WELLANOApp.getInstance().getTranslations().getLocale());
	}
	
	/**
	 * @return the file chooser shared by the dialogs of this window
	 */
	public final JFileChooser getFileChooser() {
		return this.fileChooser;
	}
	
}
