/*
 * Passes a Cancel button click to the current page's cancel(), and does nothing while no page is
 * shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	private WizardDialog dlg;
	CancelListener(WizardDialog dlg) { this.dlg = dlg; }
	public final void actionPerformed(ActionEvent e) {
	  if (dlg.currentPage!=null)
	    dlg.currentPage.cancel();
	}	
}
