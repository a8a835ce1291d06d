/*
 * Shows a modal About box: a white panel with a logo above an HTML text block, then a separator
 * and a centred button. Each constructor builds the components first and only then fills in the
 * version text, logo and translated button text, because fillContent writes into labels and the
 * button that buildLayout creates.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import unnamed.WellanoFirmware;

public final class AboutDialog extends JDialog {

	private JPanel mainPanel = null;
	private JButton okButton = null;
	private JLabel aboutLabel = null;
	private JPanel aboutPanel = null;
	private JLabel logoLabel = null;

	/**
	 * Builds the text as one centred HTML string. The firmware note, which ends in its own break,
	 * is added only when the device database returns a firmware; otherwise lVersion stays empty
	 * and the break that follows leaves one blank line.
	 */
	private void fillContent() {
		String lVersion = "";
		WellanoFirmware lpFw;
		if ((lpFw = DeviceDatabase.getInstance().getLatestFirmware("")) != null) {
			lVersion = "("+WELLANOApp.getInstance().getTranslations().getString("ch.wellano.gui.generic.contains_fw")+" "+lpFw.getVersionDigits()+")<br>";
		}
		
		aboutLabel.setText("<html><center>V 3.7.1 (Build de6ef7d)<br>"+
                lVersion+"<br>"+
                "(c) 2004-2025 Sample Avionics Inc"+
                "<br><a href=\"mailto:info@avionics.example\">info@avionics.example</a> </center>"
        );
		logoLabel.setIcon(GuiUtils.loadIcon("/resource/WellanoToolLogo.png"));		
		// Replaces the plain "OK" set in getOkButton with the translated text.
		okButton.setText(WELLANOApp.getInstance().getTranslations().getString("ch.wellano.gui.Generic.ok"));  		
	}
		 
	/**
	 * This is the default constructor
	 */
	public AboutDialog() {
		super();
		buildLayout();
		fillContent();
	}
	
	public AboutDialog (Frame lParent) {
		super(lParent);
		buildLayout();
		fillContent();
	}

    /**
     * A modal dialog blocks the caller of setVisible(true) until it closes, and closing disposes
     * it. The content is a vertical box holding the about panel, a separator and the button row,
     * with 10-pixel gaps around the row.
     */
    private void buildLayout() {
        setModal(true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(300, 230);
        
        Box lpBox = new Box(BoxLayout.Y_AXIS);
        lpBox.setAlignmentX(Component.CENTER_ALIGNMENT);
        
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        
        Box lpButtonBox = new Box(BoxLayout.X_AXIS);
        // Glue on both sides centres the button; its equal minimum and maximum sizes stop the box
        // layout from stretching it.
        lpButtonBox.add(Box.createHorizontalGlue());
        lpButtonBox.add(getOkButton());
        lpButtonBox.add(Box.createHorizontalGlue());
        
        lpBox.add(getAboutPanel());
		lpBox.add(new JSeparator(SwingConstants.HORIZONTAL));
		lpBox.add(Box.createVerticalStrut(10));
		lpBox.add(lpButtonBox);
		lpBox.add(Box.createVerticalStrut(10));
	
        this.getContentPane().add(lpBox);
	}

    /**
     * This method initializes okButton	
     * 	
     * @return javax.swing.JButton	
     */    
    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText("OK");
            okButton.setMinimumSize(new Dimension(120, 25));
            okButton.setMaximumSize(new Dimension(120, 25));
            // Clicks go to a CloseListener bound to this dialog.
            okButton.addActionListener(new CloseListener(this));
        }
        return okButton;
    }
    

	/**
	 * This method initializes aboutPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAboutPanel() {
		// Created once; the labels are kept in fields so that fillContent can set the logo and
		// text later.
		if (aboutPanel == null) {
			Box lpBox = new Box(BoxLayout.Y_AXIS);
			logoLabel = new JLabel();
			aboutPanel = new JPanel();
			aboutLabel = new JLabel("about");
			aboutLabel.setVerticalAlignment(SwingConstants.TOP);
			aboutLabel.setHorizontalAlignment(SwingConstants.CENTER);
			lpBox.add(logoLabel);
			lpBox.add(Box.createVerticalStrut(20));
			lpBox.add(aboutLabel);
			aboutPanel.add(lpBox);
			aboutPanel.setBackground(Color.WHITE);
		}
		return aboutPanel;
	}

	
}
