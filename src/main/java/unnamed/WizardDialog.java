package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class WizardDialog extends JDialog {

  private JPanel contentPane;     // Holds the card panel and the button panel
  private CardLayout cardLayout;  // The layout itself

  private JPanel cardPanel;       // Panel that contains the cards
  WizardPage currentPage = null;  // Currently active card
  private HashMap pageNames = new HashMap();
  
  /** Navigation buttons */
  private JButton backButton, nextButton, cancelButton;
  
  public WizardDialog() {
    this.initComponents();
  }
  
  public WizardDialog(Frame frame, String title) {
    super(frame, title);
    this.initComponents();
  }
  
  /**
   * Initialize the wizard component.
   */
  private void initComponents() {
	this.setSize(500, 400);  
	
    if (contentPane == null) contentPane = new JPanel();
    JPanel mainPanel = new JPanel();
    JSeparator sep = new JSeparator();
    
    Box buttonBox = new Box(BoxLayout.X_AXIS); // Contains the three buttons    
    cardPanel = new JPanel();
    cardPanel.setBorder(new EmptyBorder(new Insets(5,10,5,10)));
    
    backButton = new JButton();
    nextButton = new JButton();
    cancelButton = new JButton();
    
    // Layout the main panel (card panel at top, button panel at bottom)
    contentPane.setLayout(new BorderLayout());
    // Layout the button panel
    buttonBox.setBorder( new EmptyBorder(new Insets(5,10,5,10)) );
    buttonBox.add(backButton);
    buttonBox.add(Box.createHorizontalStrut(10));
    buttonBox.add(nextButton);
    buttonBox.add(Box.createHorizontalStrut(30));
    buttonBox.add(cancelButton);
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(sep, BorderLayout.NORTH);
    mainPanel.setName("buttonPanel");
    mainPanel.add(buttonBox, BorderLayout.EAST);
    // Layout the card panel
    cardLayout = new CardLayout();
    cardPanel.setLayout(cardLayout);
    cardPanel.setName("cardPanel");
    contentPane.add(mainPanel, BorderLayout.SOUTH);
    contentPane.add(cardPanel, BorderLayout.CENTER);
    this.setContentPane(contentPane);
	this.setModal(true);
	  
	nextButton.setText("NEXT");
    backButton.setText("BACK");
    cancelButton.setText("CANCEL");
    
    nextButton.addActionListener( new NextListener(this) );
    backButton.addActionListener( new BackListener(this) );
    cancelButton.addActionListener( new CancelListener(this) );
    
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.addWindowListener( new CloseListener(this) );
  }
  
  /**
   * Returns the dialog's 'next' button.
   */
  public final JButton getNextButton() {
	  return this.nextButton;
  }
  
  /**
   * Returns the dialog's 'back' button.
   */
  public final JButton getBackButton() {
	  return this.backButton;
  }
  
  /**
   * Returns the dialog's 'cancel' button.
   */
  public final JButton getCancelButton() {
	  return this.cancelButton;
  }  
  
  /**
   * Show the given page, registering it first if it
   * was not added to this component yet.
   */
  public final void showPage(WizardPage page) {
	if (!pageNames.containsKey(page)) {
		addPage(page);
	}
	String name = (String) pageNames.get(page);
	
    currentPage = page;
    page.display();
    cardLayout.show(cardPanel, name);
    repaint();
  }
  
  /**
   * Register a wizard page to be shown by this component.
   * @param page
   */
  public final void addPage(WizardPage page) {
	String name = Integer.toString( pageNames.size() );
	pageNames.put(page, name);
    cardPanel.add(page, name);
  }
}
