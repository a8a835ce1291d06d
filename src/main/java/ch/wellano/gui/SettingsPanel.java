/*
 * First wizard page, where the user picks the output folder and the binary baud rate. The
 * constructor restores the folder from the saved ch.wellano.gui.IgcWizard.path property, falling
 * back to the working directory, and stores it on the wizard as file. BrowseActionListener later
 * replaces it and calls refreshNextEnabled. next() writes the chosen rate into the port settings,
 * where FetchRecordsThread reads it, then moves to the second page.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import unnamed.HeaderWizardDialog;
import unnamed.DeviceSettings;
import unnamed.WellanoListener;
import unnamed.WizardPage;

final class SettingsPanel extends WizardPage
{
	/**
	 * Text string displayed above the Path edit box.
	 */
	private JEditorPane infoPane;
	
	/**
	 * File dialog to pick the output directory
	 */
	JFileChooser fileChooser = WELLANOApp.getMainFrame().getFileChooser();
	
	/**
	 * Text field (read-only) for the output dir
	 */
	JTextField pathField = new JTextField();
	
	/**
	 * Pushbutton to begin the "Browse" operation
	 * (output directory)
	 */
	private JButton browseButton = new JButton();
	
	private JLabel baudLabel = null;
	
	private JComboBox baudCombo = null;
	
	/**
	 * Caption string for the dialog
	 */
	private String caption;
	
	/**
	 * Creates the "settings" wizard panel for the dialog.
	 * 
	 * @param o Wizard Dialog
	 */
	public SettingsPanel(IgcWizard o)
	{
		super(o);
		
		wizard = o;
		Localizer lc = WELLANOApp.getInstance().getTranslations();
		
		infoPane = new SettingsEditorPane(this, "text/html", lc.getString("ch.wellano.gui.IgcWizard.SettingsPanel.text"), o);
		infoPane.setEditable(false);
		infoPane.setBackground(o.getBackground());
		infoPane.enableInputMethods(false);
		
		fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		
		Properties config = WELLANOApp.getProperties();
		// If the property is absent, new File(null) throws and the catch leaves o.file unchanged.
		// A saved path that no longer exists is ignored too.
		try
		{
			String fname = config.getProperty("ch.wellano.gui.IgcWizard.path");
			File file = new File(fname);
			if (file.exists())
			{
				o.file = file.getAbsoluteFile();
				pathField.setText(o.file.getAbsolutePath());
			}
		}
		catch (Exception e)
		{
		}
		
		if (null == o.file)
		{
			// Fallback to the working directory, so wizard.file is never null after construction.
			// refreshNextEnabled and the browse listener rely on this.
			o.file = new File("./").getAbsoluteFile();
		}
		
		browseButton = new JButton();
		browseButton.addActionListener(new BrowseActionListener(this, o));
		browseButton.setText(lc.getString("ch.wellano.gui.Generic.browsefiles"));
		browseButton.setPreferredSize(new Dimension(100, 25));
		
		pathField.setMaximumSize(new Dimension(1000, 21));
		pathField.setPreferredSize(new Dimension(500, 21));
		pathField.setEditable(false);
		
		baudCombo = new JComboBox();
		baudLabel = new JLabel(lc.getString("ch.wellano.gui.ObstacleWizard.BaudratePanel.baud"));

		// Used to preselect the currently configured binary speed in the combo box.
		int defaultBaudRate = WELLANOApp.getConfigStore().getPropertyStore().getBinarySpeed();
		int defaultBaudIndex = 0;
		
		// baudCodes maps each combo position to a position in BAUD_RATES. Exactly six entries
		// are read: if supported[2] is k, item 2 shows BAUD_RATES[k]. A configured rate not among
		// the six leaves item 0 selected.
		int allRates[] = WellanoListener.BAUD_RATES;
		int supported[] = DeviceSettings.baudCodes;
		String[] supportedLabels = new String[6];
		for (int i = 0; i < 6; i++)
		{
			int r = allRates[supported[i]];
			supportedLabels[i] = Integer.toString(r);
			if (defaultBaudRate == r)
				defaultBaudIndex = i;
		}
		baudCombo.setModel(new DefaultComboBoxModel(supportedLabels));
		baudCombo.setSelectedIndex(defaultBaudIndex);
		// The combo's maximum size is capped at its preferred size so the box layout does not
		// widen it.
		baudCombo.setMaximumSize(baudCombo.getPreferredSize());
		
		/*
		 * Horizontal box for Path line
		 */
		Box horiz = new Box(BoxLayout.X_AXIS);
		horiz.add(pathField);
		horiz.add(Box.createHorizontalStrut(10));
		horiz.add(browseButton);
		horiz.add(Box.createHorizontalStrut(20));
		horiz.setBackground(Color.RED);
		
		/*
		 * Vertical box for panel contents
		 */
		Box vertical = new Box(BoxLayout.Y_AXIS);
		vertical.add(infoPane);
		vertical.add(Box.createVerticalStrut(40));
		vertical.add(horiz);
		vertical.add(Box.createVerticalStrut(20));
		
		/*
		 * Make sure nothing in the serial speed
		 * selector line is wider than strictly
		 * necessary.
		 */
		Box serialLine = new Box(BoxLayout.X_AXIS);
		serialLine.add(baudLabel);
		serialLine.add(Box.createHorizontalStrut(10));
		serialLine.add(baudCombo);
		// The trailing glue keeps the label and combo box pinned to the left.
		serialLine.add(Box.createHorizontalGlue());
		
		vertical.add(serialLine);
		vertical.add(Box.createVerticalStrut(20));
		vertical.add(Box.createVerticalGlue());
		
		setLayout(new BorderLayout());
		add(vertical, BorderLayout.CENTER);
		
		caption = lc.getString("ch.wellano.gui.IgcWizard.SettingsPanel.caption");
		// Runs last, once wizard and the owner's buttons exist.
		refreshNextEnabled();
	}

	public final void next()
	{
		/*
		 * Set baudrate from configuration panel
		 */
		ConfigStore config = WELLANOApp.getConfigStore();
		PropertyStore preferences = config.getPropertyStore();
		// Same mapping as in the constructor: combo index to baudCodes to BAUD_RATES. Example:
		// combo item i stores BAUD_RATES[baudCodes[i]].
		int speed = DeviceSettings.baudCodes[baudCombo.getSelectedIndex()];
		speed = WellanoListener.BAUD_RATES[speed];
		preferences.setBinarySpeed(speed);
		
		// The speed is saved before the records page opens, because that page's fetch thread reads
		// it when it sets up the connection.
		getOwner().showPage(wizard.recordsPage);
	}

	public final void back()
	{
	}

	public final void cancel()
	{
		getOwner().dispose();
	}

	public final void display()
	{
		wizard.getTitleLabel().setText(caption);
		getOwner().getBackButton().setEnabled(false);
		refreshNextEnabled();
		((HeaderWizardDialog)getOwner()).setLastPage(false);
	}
	
	/**
	 * Next is enabled only while wizard.file is an existing directory. A missing path also gives
	 * false.
	 */
	final void refreshNextEnabled()
	{
		if (wizard.file.isDirectory())
			getOwner().getNextButton().setEnabled(true);
		else
			getOwner().getNextButton().setEnabled(false);
	}
	
	IgcWizard wizard;
}
