/*
 * Wizard page shown after a failed serial check. It takes its text and caption from the
 * SerialQueryPage that created it, and routes its buttons through that page. Next goes to the
 * query page's success page, Back returns to the query page only if it has a previous page, and
 * Cancel hides the dialog.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;

final class FailurePage extends WizardPage {

  /** EditorPane contains this page's text */
  private JEditorPane textPane;
  
  private SerialQueryPage serialPage;
  
  public FailurePage(SerialQueryPage sqp) {
    super( sqp.getOwner() );
    this.serialPage = sqp;

    /** The page's text */
    textPane = new JEditorPane("text/html", "");
    textPane.setEditable(false);
    textPane.enableInputMethods(false);
    textPane.setBackground(getOwner().getBackground());
    textPane.setText(sqp.failureText);

    Box vbox = new Box(BoxLayout.Y_AXIS);
    vbox.add(textPane);
    vbox.add(Box.createVerticalStrut(10));
    vbox.add(Box.createVerticalStrut(30));

    this.setLayout(new BorderLayout());
    this.add(vbox, BorderLayout.CENTER);
  }
  
  @Override
  public final void next() {
    getOwner().showPage(serialPage.successPage);
  }
  
  @Override
  public final void back() {
    if (null!=serialPage.previousPage) {
      getOwner().showPage(serialPage);
    }
  }
  
  @Override
  public final void cancel() {
    this.getOwner().setVisible(false);
  }
  
  @Override
  public final void display() {
    // The cast holds because the owner is the HeaderWizardDialog passed to the SerialQueryPage
    // constructor.
    HeaderWizardDialog hwd = (HeaderWizardDialog)getOwner();
    hwd.getTitleLabel().setText(serialPage.failureCaption);
  }
}
