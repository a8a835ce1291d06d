/*
 * Passes a Next button click to the current page's next(), and is ignored while no page is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextListener implements ActionListener {
	private WizardDialog dlg;
	NextListener(WizardDialog dlg) { this.dlg = dlg; }
	public final void actionPerformed(ActionEvent e) {
	  if (dlg.currentPage!=null)
	    dlg.currentPage.next();
	}
}
