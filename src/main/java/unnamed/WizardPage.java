package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public abstract class WizardPage  extends JPanel {
  /** 
   * The dialog to which this panel belongs.
   */
  private WizardDialog owner;
  
  public WizardPage(WizardDialog owner) {
    /* Set owner */
    this.owner = owner;
    
    /* Set some border thickness */
    this.setBorder( BorderFactory.createMatteBorder(20,20,20,20,getBackground()) );
  }
  
  
  /**
   * Goto the next wizard page.
   */
  public abstract void next();
  
  /**
   * Goto the previous page or do nothing if current
   * page is the first one.
   */
  public abstract void back();
  
  /**
   * Cancel the wizard dialog.
   */
  public abstract void cancel();
  
  
  /**
   * Called when this page is being displayed.
   */
  public void display() { }
  
  public final WizardDialog getOwner() {
    return this.owner;
  }
}
