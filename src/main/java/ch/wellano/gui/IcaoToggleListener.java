/*
 * On each change event of the panel's ICAO radio, enables the ICAO field when that radio is
 * selected and disables it otherwise.
 */
package ch.wellano.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class IcaoToggleListener implements ChangeListener {
	
	private DeviceConfigPanel panel;
	
	IcaoToggleListener(DeviceConfigPanel lPanel) { 
		super();
		panel = lPanel;
	}
	
	public void stateChanged(ChangeEvent arg0) {
	    panel.icaoField.setEnabled(panel.icaoRadio.isSelected());
		
	}

}
