/*
 * Second wizard page, where the user picks a serial speed from six entries before the upload
 * starts. The constructor builds the list from WellanoListener.BAUD_RATES, indexed through
 * DeviceSettings.baudCodes, and preselects the speed held in the PropertyStore. On Next, the
 * chosen speed is written back to the store and its list position goes to the upload panel before
 * that panel is shown. Back returns to the welcome page.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;

import unnamed.WellanoListener;
import unnamed.HeaderWizardDialog;
import unnamed.DeviceSettings;
import unnamed.WizardPage;

final class BaudratePanel extends WizardPage {
	private JEditorPane infoPane;
	private JLabel baudLabel = null;
	private JComboBox baudCombo = null;

	private String caption;

	private ObstacleWizard wizard;

	public BaudratePanel(ObstacleWizard wizard) {
		super(wizard);

		this.wizard = wizard;

		Localizer messages = WELLANOApp.getInstance().getTranslations();

		// BaudrateTextPane caps its height at its preferred height, so the vertical Box does not
		// stretch the text and the glue below takes the spare space.
		infoPane = new BaudrateTextPane(this, "text/html",
				messages.getString("ch.wellano.gui.ObstacleWizard.BaudratePanel.text"), wizard);
		infoPane.setEditable(false);
		infoPane.setBackground(wizard.getBackground());
		infoPane.enableInputMethods(false);
		caption = messages
				.getString("ch.wellano.gui.ObstacleWizard.BaudratePanel.caption");
		infoPane.setText(messages
				.getString("ch.wellano.gui.ObstacleWizard.BaudratePanel.text"));

		baudCombo = new JComboBox<String>();
		baudLabel = new JLabel(
				messages.getString("ch.wellano.gui.ObstacleWizard.BaudratePanel.baud"));

		// Baudrate selection
		PropertyStore store = WELLANOApp.getConfigStore().getPropertyStore();
		// Stays 0 when no entry equals the stored speed, so the first entry is then preselected;
		// if several entries match, the last one wins because the loop keeps overwriting it.
		int maxIndex = 0;

		String[] rates = new String[6];
		for (int i = 0; i < 6; ++i) {
			// List position i maps to a rate through two lookups, baudCodes[i] then BAUD_RATES;
			// next() repeats the same lookup, so the shown list and the stored value agree.
			int rate = WellanoListener.BAUD_RATES[DeviceSettings.baudCodes[i]];
			rates[i] = Integer.toString(rate);
			if (store.getBinarySpeed() == rate)
				maxIndex = i;
		}

		baudCombo.setModel(new DefaultComboBoxModel<String>(rates));
		baudCombo.setSelectedIndex(maxIndex);
		// Fixing the maximum at the preferred size keeps the horizontal Box from widening the
		// combo box across the row.
		baudCombo.setMaximumSize(baudCombo.getPreferredSize());

		Box layout = new Box(BoxLayout.Y_AXIS);
		layout.add(infoPane);
		layout.add(Box.createVerticalStrut(20));
		Box baudLayout = new Box(BoxLayout.X_AXIS);
		baudLayout.add(Box.createHorizontalStrut(50));
		baudLayout.add(baudLabel);
		baudLayout.add(Box.createHorizontalStrut(10));
		baudLayout.add(baudCombo);
		baudLayout.add(Box.createHorizontalGlue());
		layout.add(baudLayout);
		layout.add(Box.createVerticalGlue());
		layout.setAlignmentY(0.0f);

		setLayout(new BorderLayout());
		add(layout, BorderLayout.CENTER);
	}

	@Override
	public final void next() {
		PropertyStore store = WELLANOApp.getConfigStore().getPropertyStore();
		store.setBinarySpeed(WellanoListener.BAUD_RATES[DeviceSettings.baudCodes[baudCombo
				.getSelectedIndex()]]);

		// The upload panel receives the list position (0 to 5), not the rate itself.
		wizard.uploadPanel.setBaudIndex(baudCombo.getSelectedIndex());

		getOwner().showPage(wizard.uploadPanel);
	}

	@Override
	public final void back() {
		getOwner().showPage(wizard.welcomePanel);
	}

	@Override
	public final void cancel() {
		getOwner().setVisible(false);
	}

	@Override
	public final void display() {
		wizard.getTitleLabel().setText(caption);
		getOwner().getBackButton().setEnabled(true);
		getOwner().getNextButton().setEnabled(true);
		((HeaderWizardDialog) getOwner()).setLastPage(false);
	}

}
