/*
 * Opens clicked hyperlinks in the system browser.
 */
package ch.wellano.gui;

import java.awt.Desktop;
import java.util.logging.Logger;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkOpener implements HyperlinkListener
{
    HyperlinkOpener(LicencePage licencePage, FWUpdateWizard parent)
    {
    }

    public final void hyperlinkUpdate(HyperlinkEvent e)
    {
    // Only ACTIVATED events, which are clicks, are handled, so moving the mouse over a link or off
    // it does nothing.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
    {
      try
      {
          // Without Desktop support a click does nothing, and a URL that fails to open is only
          // logged.
          if (Desktop.isDesktopSupported())
          {
            Desktop.getDesktop().browse(e.getURL().toURI());
          }
      }
      catch (Exception ev)
      {
          Logger.getLogger("ch.wellano.gui.FWUpdateWizard").info("Couldn't open browser: " + ev.getMessage());
      }
    }
  }

}
