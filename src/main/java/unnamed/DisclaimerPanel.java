/*
 * Wizard page that shows an HTML text in a read-only scrolling pane with accept and reject radio
 * buttons below it, and lets the user advance only while accept is chosen. Both buttons share one
 * listener that calls updateAcceptState, which copies the accept selection onto the owner dialog's
 * Next button. Each time the page is shown, display resets Back and Next, puts the localized
 * caption in the dialog title, scrolls the text to the top and then reapplies the selection rule.
 * Next and Back go to the pages given at construction, and setNext can replace the forward target
 * later.
 */
package unnamed;

import ch.wellano.gui.WELLANOApp;
import ch.wellano.gui.Localizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

public final class DisclaimerPanel
extends WizardPage {
    /**
     * A null previous page marks this as the first page: Back is disabled and back() does nothing.
     */
    private WizardPage previous;
    private WizardPage next;
    private JEditorPane textPane;
    private JScrollPane scrollPane;
    /**
     * Groups the two radio buttons so that selecting one clears the other.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton acceptButton = new JRadioButton();
    private JRadioButton rejectButton = new JRadioButton();
    private String caption;
    
    public DisclaimerPanel(HeaderWizardDialog parent, String string, 
                           WizardPage previous, WizardPage next) {
        super(parent);
        
        this.previous = previous;
        this.next = next;
        Localizer localizer = WELLANOApp.getInstance().getTranslations();
        // The text/html content type makes the supplied string render as HTML rather than as plain
        // text.
        this.textPane = new JEditorPane("text/html", "");
        this.textPane.setEditable(false);
        this.textPane.enableInputMethods(false);
        this.textPane.setText(string);
        this.scrollPane = new JScrollPane(this.textPane);
        this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // The small minimum size lets the layout shrink the text area instead of pushing the
        // buttons out of view.
        this.scrollPane.setMinimumSize(new Dimension(10, 10));
        this.scrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        this.acceptButton.setText(localizer.getString("ch.wellano.gui.wizard.DisclaimerPanel.accept"));
        this.rejectButton.setText(localizer.getString("ch.wellano.gui.wizard.DisclaimerPanel.reject"));
        this.acceptButton.setFont(this.textPane.getFont());
        this.rejectButton.setFont(this.textPane.getFont());
        this.buttonGroup.add(this.acceptButton);
        this.buttonGroup.add(this.rejectButton);
        // The later setSelected on the reject button overrides this, so within the shared group
        // the page opens with reject chosen and Next disabled.
        this.acceptButton.setSelected(true);
        Box box = new Box(BoxLayout.X_AXIS);
        Box box2 = new Box(BoxLayout.Y_AXIS);
        box2.add(Box.createVerticalStrut(10));
        box2.add(this.acceptButton);
        box2.add(this.rejectButton);
        this.rejectButton.setSelected(true);
        box.add(box2);
        box.add(Box.createHorizontalGlue());
        this.setLayout(new BorderLayout());
        this.add(this.scrollPane, "Center");
        this.add(box, "South");
        AcceptActionListener actionListener = new AcceptActionListener(this);
        this.acceptButton.addActionListener(actionListener);
        this.rejectButton.addActionListener(actionListener);
        this.caption = localizer.getString("ch.wellano.gui.wizard.DisclaimerPanel.caption");
    }

    
    final void updateAcceptState() {
        if (this.acceptButton.isSelected()) {
            this.getOwner().getNextButton().setEnabled(true);
        } else {
            this.getOwner().getNextButton().setEnabled(false);
        }
    }

    @Override
    public final void next() {
        this.getOwner().showPage(this.next);
    }

    @Override
    public final void back() {
        if (this.previous != null) {
            this.getOwner().showPage(this.previous);
        }
    }

    @Override
    public final void cancel() {
        this.getOwner().setVisible(false);
    }

    @Override
    public final void display() {
        if (this.previous != null) {
            this.getOwner().getBackButton().setEnabled(true);
        } else {
            this.getOwner().getBackButton().setEnabled(false);
        }
        // Next is disabled first and then enabled again by updateAcceptState only if accept is
        // selected.
        this.getOwner().getNextButton().setEnabled(false);
        ((HeaderWizardDialog)this.getOwner()).setLastPage(false);
        ((HeaderWizardDialog)this.getOwner()).getTitleLabel().setText(this.caption);
        this.scrollPane.getViewport().setViewPosition(new Point(0, 0));
        this.updateAcceptState();
    }

    public final void setNext(WizardPage wizardPage) {
        this.next = wizardPage;
    }
}
