/*
 * Keeps the wizard's Next button in step with the records table's selection: enabled when any row
 * is selected, disabled when none is. Events still marked as adjusting are ignored, so a drag
 * selection updates the button once, when it ends.
 */
package ch.wellano.gui;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RecordsSelectionListener implements ListSelectionListener
{
	private RecordsPanel panel;
	
	RecordsSelectionListener(RecordsPanel rp, IgcWizard o)
	{
		panel = rp;
	}
	
	public final void valueChanged(ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting())
			return;
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if (lsm.isSelectionEmpty())
			panel.getOwner().getNextButton().setEnabled(false);
		else {
			lsm.getMinSelectionIndex();
			panel.getOwner().getNextButton().setEnabled(true);
		}
	}
}
