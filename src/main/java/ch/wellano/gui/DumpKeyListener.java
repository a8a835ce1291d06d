/*
 * Collects typed characters, lowercased, in the owner's buffer, and when the buffer ends with
 * "dump" while the connection state is 5 it asks the application to show its log dump.
 */
package ch.wellano.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class DumpKeyListener implements KeyListener{
  private WELLANOPane owner;

  DumpKeyListener(WELLANOPane owner) {
    super();    
    this.owner = owner;
  }
  
  public final void keyTyped(KeyEvent ke) {
    char c = ke.getKeyChar();
    String s = new Character(c).toString().toLowerCase();
    owner.dumpBuffer += s;
    if (owner.dumpBuffer.length() > 20) {
      // Dropping the three oldest characters at 21 leaves 18, which bounds the buffer while
      // keeping the latest letters for the match.
      owner.dumpBuffer = owner.dumpBuffer.substring(3);
    }
    
    if (owner.dumpBuffer.endsWith("dump")) {
      if (WELLANOApp.getConnection().getState() == 5) {
        WELLANOApp.getInstance().showLogDump();
       }
    }
  }

  public final void keyPressed(KeyEvent e) {
  }

  public final void keyReleased(KeyEvent e) {
    // pass
  }
}
