/*
 * Runs the flash download on its own thread. It switches the connection from text to binary mode,
 * sets the chosen baud rate, then reads pages 0 to 4095 in order and appends each page's bytes to
 * the output file. Progress and the final success or failure state go straight into the
 * DownloadPanel's fields. On every exit the file channel is closed and the binary link restarted,
 * and the text protocol is released last.
 */
package ch.wellano.gui;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.logging.Logger;

import unnamed.WellanoConnection;
import unnamed.WellanoTextProtocol;
import unnamed.MemoryPage;

/**
 * Thread that transfers the flash data and writes them into a file
 */
final class DumpThread extends Thread {
	private DownloadPanel panel;
	
	
	DumpThread(DownloadPanel owner, String name) {
		super(name);
		this.panel = owner;
	}
	
	
	@Override
	public final void run() {
		panel.statusLabel.setText(panel.receivingText);
		panel.getOwner().getBackButton().setEnabled(false);
		panel.getOwner().getNextButton().setEnabled(false);
		
		// enter text mode and retrieve binary mode interface
		WellanoTextProtocol textInterface;
		
		textInterface = WELLANOApp
				.getConnection().requestTextProtocol();
		
		WellanoConnection binaryProtocol = null;
		FileChannel ch = null;
		
		try {
		  binaryProtocol = textInterface.enterBinaryMode();
			boolean response = binaryProtocol.setBaudRate(panel.baudRate);
			
			if (!response) {
				throw new IOException("Baudrate command failed");
			}
			
			panel.cancelled = false;
			
			// the flash holds 4096 pages of 528 bytes
			int imageSize = 4096;
			FileOutputStream fileOutStream = new FileOutputStream(panel.outputFile);
			ch = fileOutStream.getChannel();
			
			panel.progressBar.setMaximum(imageSize);
			
			for (int i = 0; i < imageSize; i++) {
				// The bar is set before the read, so at page 4095 it reaches its maximum of 4096.
				panel.progressBar.setValue(i + 1);
				
				MemoryPage page;
				page = binaryProtocol.readBlock(i);
				// A null page counts as cancellation and ends the loop, so the file keeps only the
				// pages already written.
				if (page == null) {
					panel.cancelled = true;
					break;
				}
				
				ByteBuffer buf = page.getData();
				// Rewinding makes the write start at the buffer's first byte, whatever position
				// the page left it at.
				buf.rewind();
				ch.write(buf);
				
				if (panel.cancelled) {
					break;
				}
			}
			
			ch.close();
			
			if (panel.cancelled) {
				panel.showFailure();
			} else {
				// success
				panel.messagePane.setText(panel.successText);
				panel.progressBar.setVisible(false);
				panel.statusLabel.setVisible(false);
				panel.getOwner().getNextButton().setEnabled(true);
				panel.getOwner().getCancelButton().setEnabled(false);
				panel.getOwner().getBackButton().setEnabled(false);
			}
		} catch (IOException iex) {
			// failure
			panel.showFailure();
			Logger logger = Logger
					.getLogger("ch.wellano.gui.LogDumpWizard.DownloadPanel");
			logger.info("Download failed: " + iex.getMessage());
		} finally {
			try {
				if (ch != null) ch.close(); // closes the file stream too
			} catch (IOException ioe) {
				// ignore
			}
			// The link is restarted only if binary mode was entered. Errors here are swallowed so
			// the text protocol can still be released afterwards.
			if (binaryProtocol != null) {
				try {
					binaryProtocol.restart();
				} catch (IOException ioe) {
					// ignore
				}
			}
		}
		
		textInterface.release();
		panel.repaint();
	}
}
