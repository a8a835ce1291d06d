/*
 * Wizard dialog that adds a white header strip above the page cards, with a bold title on the left
 * and an icon on the right, and sets the navigation button labels from translations. Pages show
 * their caption by setting the text of getTitleLabel() from their display() method. setLastPage
 * switches the Next label between Finish and Next.
 */
package unnamed;

import ch.wellano.gui.WELLANOApp;
import ch.wellano.gui.GuiUtils;
import ch.wellano.gui.Localizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class HeaderWizardDialog extends WizardDialog {
	
  private ImageIcon icon;
  private JLabel titleLabel;
  private JLabel iconLabel;
  private JPanel headerPanel;
  
  public HeaderWizardDialog() {
	  // The implicit superclass constructor has already built the buttons, so the getters used in
	  // initHeader return real buttons to relabel.
	  initHeader();
  }
  
  public HeaderWizardDialog(Frame frame, String title) {
    super(frame, title);
    initHeader();
  }
  
  private void initHeader() {
	icon = GuiUtils.loadIcon("/resource/icon64_alpha.png");
	iconLabel = new JLabel(icon);
	
	titleLabel = new JLabel();
	titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
	
	headerPanel = new JPanel();
	headerPanel.setBorder( BorderFactory.createEmptyBorder(5,0,0,0) );
	headerPanel.setBackground(Color.WHITE);
	Box box = new Box(BoxLayout.X_AXIS);
	box.add(Box.createHorizontalStrut(30));
	box.add(titleLabel);
	box.add(Box.createHorizontalGlue());
	box.add(iconLabel);
	box.add(Box.createHorizontalStrut(10));
	headerPanel.setLayout(new BorderLayout());
	headerPanel.add(box, BorderLayout.CENTER);
	headerPanel.add( new JSeparator(JSeparator.HORIZONTAL), BorderLayout.SOUTH );
	// Goes into the NORTH slot of WizardDialog's BorderLayout content pane; the cards fill CENTER
	// and the buttons SOUTH.
	add(headerPanel, BorderLayout.NORTH);
		  
	Localizer tr = WELLANOApp.getInstance().getTranslations();
	getNextButton().setText(tr.getString("ch.wellano.gui.Generic.next")+" >");
	getBackButton().setText("< "+tr.getString("ch.wellano.gui.Generic.back"));
	getCancelButton().setText(tr.getString("ch.wellano.gui.Generic.cancel"));
  }
  
  public final JLabel getTitleLabel() {
	  return this.titleLabel;
  }
  
  /**
   * Set whether the current page is the last page in the wizard.
   * This will change the label of the "next"-button 'next' to 'finish'
   * @param lastPage TRUE if we are on the last page
   */
  public final void setLastPage(boolean lastPage) {
	  Localizer tr = WELLANOApp.getInstance().getTranslations();
	  // Only relabels the button: a click still calls the current page's next().
	  if (lastPage) {
		  getNextButton().setText( tr.getString("ch.wellano.gui.Generic.finish") );
	  } else {
		  getNextButton().setText( tr.getString("ch.wellano.gui.Generic.next")+">" );
	  }
  }

}
