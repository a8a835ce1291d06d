package unnamed;

import ch.wellano.gui.WELLANOApp;
import ch.wellano.gui.Localizer;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class SerialQueryPage extends WizardPage {
  
  private Logger log;
  private String text;
  private String caption;
  String failureText;
  String failureCaption;
  private FailurePage failurePage;
  
  private JEditorPane textPane;
  private JTextField serialField;
  
  /** Serial number entered by the user and serial number read from the device */
  private long userSerial, deviceSerial;
  /** Will be true if serialnumbers match */
  private boolean serialMatch = false;

  /** Pages to go back or forth to in case of success or failure */  
  WizardPage previousPage, successPage;
  
  public SerialQueryPage(HeaderWizardDialog hwd, WizardPage prev, WizardPage suc) {
    super(hwd);
    this.previousPage = prev;
    this.successPage = suc;
    
    Localizer tr = WELLANOApp.getInstance().getTranslations();
	
    log = Logger.getLogger("ch.wellano.gui.wizard.SerialQueryPanel");
    text = tr.getString("ch.wellano.gui.wizard.SerialQueryPanel.text");
    caption = tr.getString("ch.wellano.gui.wizard.SerialQueryPanel.caption");
    failureCaption = tr.getString("ch.wellano.gui.wizard.SerialQueryPanel.FailurePanel.caption");
    failureText = tr.getString("ch.wellano.gui.wizard.SerialQueryPanel.FailurePanel.text");
    
    /** The page's text */
    textPane = new JEditorPane("text/html", "");
    textPane.setEditable(false);
    textPane.enableInputMethods(false);
    textPane.setBackground(getOwner().getBackground());
    textPane.setText(text);
    
    Box hbox = new Box(BoxLayout.X_AXIS);
    /** The serial number entered by the user */
    serialField = new JTextField(12);
    serialField.setMaximumSize( serialField.getPreferredSize() );
    serialField.getMaximumSize();
    hbox.add(Box.createHorizontalStrut(20));
    hbox.add(new JLabel(tr.getString("ch.wellano.gui.wizard.SerialQueryPanel.serialfield")));
    hbox.add(Box.createHorizontalStrut(10));
    hbox.add(serialField);
    hbox.add(Box.createHorizontalGlue());
    
    Box vbox = new Box(BoxLayout.Y_AXIS);
    vbox.add(textPane);
    vbox.add(Box.createVerticalStrut(10));
    vbox.add(hbox);
    vbox.add(Box.createVerticalStrut(30));
    vbox.add(Box.createVerticalGlue());
    
    this.setLayout(new BorderLayout());
    this.add(vbox, BorderLayout.CENTER);
    
    failurePage = new FailurePage(this);
    getOwner().addPage(failurePage);
  }

  /**
   * Set the serial number read from the device.
   * @param serial
   */
  public final void setDeviceSerial(long serial) {
	  this.deviceSerial = serial;
  }

  /**
   * True if user and device serialnumbers match
   */
  public final boolean isSerialMatch() {
	  return this.serialMatch;
  }
  
  /**
   * Returns the serialnumber as entered by the user
   */
  public final long getUserSerial() {
	  return this.userSerial;
  }
  
  
  @Override
  public final void next() {
    serialMatch = false;
	  
    /** See if we can match the user's serial */
    SerialNumberMapper smap = new SerialNumberMapper();
    SerialMapping mapping;
    if ( (mapping=smap.lookup(serialField.getText()))!=null ) { 
      userSerial = mapping.number;
      long usr, tmp; 
      tmp = deviceSerial;
      if (SerialNumberMapper.isReserved(deviceSerial)) {
        // Reserved serials: all-zero or all-one always match, otherwise bits 8-15 are ignored
        if (tmp==0 || (tmp&0xffffffffL)==0xffffffffL) {
          serialMatch = true;
        } else {
          usr = userSerial & ~0x0000ff00L;
          tmp = deviceSerial & ~0x0000ff00L;
          if (tmp==usr) {
            serialMatch = true;
          }
        }
      } else {
        if (tmp==userSerial) {
          serialMatch = true;
        }
      }
    }  
    
    String msg;
    msg = "Device Serial: " + this.deviceSerial + " User: " + this.userSerial + ". ";
    msg += ", match: " + serialMatch;
    log.info(msg);
	
    if (!serialMatch) {
      getOwner().showPage(this.failurePage);
    } else {
      getOwner().showPage(this.successPage);
    }
  }
  
  @Override
  public final void back() {
	if (this.previousPage!=null) {
		getOwner().showPage(this.previousPage);
	}
  }
  
  @Override
  public final void cancel() {
    this.getOwner().setVisible(false);
  }
  
  @Override
  public final void display() {
	HeaderWizardDialog hwd = (HeaderWizardDialog)getOwner();
	hwd.getTitleLabel().setText(this.caption);
  }
}
