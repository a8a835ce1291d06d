/*
 * Passes a Back button click to the dialog's current page's back(), and does nothing while no page
 * is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackListener implements ActionListener {
  private WizardDialog dlg;
  BackListener(WizardDialog dlg) { this.dlg = dlg; }
  public final void actionPerformed(ActionEvent e) {
    if (dlg.currentPage!=null)
	    dlg.currentPage.back();
  }
}
