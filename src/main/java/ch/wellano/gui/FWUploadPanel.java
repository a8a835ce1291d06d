package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import unnamed.BootloaderClient;
import unnamed.HeaderWizardDialog;
import unnamed.WizardPage;

/**
 * The upload panel provides the user interface during a firmware upload.
 * The panel informs the user about the progress of the upload and allows
 * the user to cancel the operation.
 */
final class FWUploadPanel extends WizardPage
{
  /**
   * The caption for display in the wizard dialog's header.
   */
  private String caption;
  
  /**
   * The welcome text of the page.
   */
  private String text;

  /**
   * The recovery text of the page
   */
  private String recoveryText;

  /**
   * The text displayed when the upload succeeded.
   */
  String successText;
  
  /**
   * The text displayed when the upload failed.
   */
  private String failureText;
  
  /**
   * The status label's texts.
   */
  String connectingText, transmittingText, abortingText;
  
  /**
   * The text pane for displaying the directive of the page.
   */
  JEditorPane textPane;
  
  /**
   * The progress bar to display the current state of the upload process.
   */
  JProgressBar progressBar;
  
  /**
   * The label displayed at the top of the progress bar.
   * The label will show the current state (connecting, transmitting, ...) of
   * the upload progress.
   */
  JLabel statusLabel;
  
  /**
   * The client used to upload a firmware image.
   * This instance is only present during the upload process. Outside the
   * process it's <code>null</code>.
   */
  BootloaderClient uploader = null;
  
  /**
   * The thread running the upload process.
   */
  Thread uploadThread = null;
  
  /**
   * The wizard dialog owning this page.
   */
  final FWUpdateWizard wizard;


  /**
   * Constructor
   */
  public FWUploadPanel(FWUpdateWizard wizard) {
    super(wizard);
      this.wizard = wizard;
    // Cache the localizer.
    Localizer l = WELLANOApp.getInstance().getTranslations();

    // An area component to display the text.
    Box textBox = new Box(BoxLayout.Y_AXIS);
    textBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    textPane = new JEditorPane("text/html", "");
    textPane.setEditable(false);
    
    textPane.setBackground(wizard.getBackground());
    textPane.enableInputMethods(false);

    // The status and progress display components.
    statusLabel = new JLabel();
    statusLabel.setFont(
        textPane.getFont().deriveFont(Font.BOLD));    
    progressBar = new JProgressBar();

    // Position and resize the components.
    Box statusBox = new Box(BoxLayout.X_AXIS);
    statusBox.add(statusLabel);
    statusBox.add(Box.createHorizontalGlue());
    textBox.add(textPane);
    textBox.add(Box.createVerticalGlue());
    textBox.add(statusBox);
    textBox.add(Box.createVerticalStrut(10));
    textBox.add(progressBar);
    textBox.add(Box.createVerticalStrut(20));
        
    setLayout(new BorderLayout());
    add(textBox, BorderLayout.CENTER);
    
    // Load the texts.
    caption = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.caption");
    text = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.text");
    recoveryText = l.getString("ch.wellano.gui.FWUpdateWizard.UploadPanel.text_recovery");
    successText = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.text_success");
    failureText = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.text_failure");
    abortingText = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.label_aborting");
    connectingText = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.label_connecting");
    // This label is never used:
    l.getString("ch.wellano.gui.FWUpdateWizard.UploadPanel.label_finished");
    transmittingText = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.label_transmitting");
  }


  /**
   * Shows the failure text and hides all visual progress feedback.
   */
  final void showFailure()
  {
    textPane.setText(failureText);
    progressBar.setVisible(false);
    statusLabel.setVisible(false);
    getOwner().getNextButton().setEnabled(true);
    getOwner().getCancelButton().setEnabled(false);
    getOwner().getBackButton().setEnabled(false);
  }
  
  
  @Override
  public final void next() {
    getOwner().setVisible(false);
  }

  @Override
  public final void back() {
    getOwner().showPage(wizard.disclaimerPage);
  }

  @Override
  public final void cancel() {
    // Wait until upload has aborted before disposing the page.
  CancelThread cancelThread = new CancelThread(this,
                                   "FW upload Canceling Thread");
    cancelThread.start();
  }

  
  /**
   * User displays this panel, go ahead and start actually doing stuff
   */
  @Override
  public final void display() {
    getOwner().getBackButton().setEnabled(true);
    
    // Next stays disabled till the process is done
    getOwner().getNextButton().setEnabled(false);

    // Show the caption text in the header.    
    ((FWUpdateWizard) getOwner()).getTitleLabel().setText(caption);

    // Mark this as the last page.
    ((HeaderWizardDialog) getOwner()).setLastPage(true);

    // Init interface with default text and undetermined status.
    if (wizard.mode == FWUpdateWizard.FIRMWARE_MODE) {
      textPane.setText(recoveryText);        
    } else {
      textPane.setText(text);    
    }
    
    // Start the upload by starting a thread that does the real upload work.
    uploadThread = new UploadThread(this, 
                                 "FW upload Thread");
    uploadThread.start();
  }
}
