/*
 * Turns a window-close request into the current page's cancel(), because the dialog itself is set
 * to do nothing on close.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseListener extends WindowAdapter {
	private WizardDialog dlg;
	CloseListener(WizardDialog dlg) { super(); this.dlg = dlg; }
	@Override
	public final void windowClosing(WindowEvent e) {
      if (dlg.currentPage!=null)
		dlg.currentPage.cancel();
	}
}
