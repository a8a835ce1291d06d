/*
 * Forwards action events from the disclaimer's accept and reject radio buttons to the panel, so
 * each click re-checks whether Next is enabled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcceptActionListener
implements ActionListener {
    private DisclaimerPanel panel;
    
    AcceptActionListener(DisclaimerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.panel.updateAcceptState();
    }
}
