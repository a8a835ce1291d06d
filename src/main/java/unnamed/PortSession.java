package unnamed;

import ch.wellano.gui.ErrorDialogs;
import ch.wellano.gui.WELLANOApp;
import ch.wellano.gui.Localizer;

import gnu.io.SerialPort;

import java.awt.Component;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class PortSession
{
	private boolean locked = false;
	private Thread owner = null;
	
	private SerialPort port = null;
	private BufferedWriter writer = null;
	private BufferedReader reader = null;
	

	/**
	 * Parses an Intel HEX stream into the memory image.
	 */
	public static void readIntelHex(InputStream is, MemoryImage mi) throws IOException, HexFormatException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line;
		int lineNum = 0;
		int address = 0;
		
		while((line = reader.readLine())!=null) {
			ByteBuffer data;
			int size;
			int expectedChecksum, actualChecksum = 0;
			int lineAddress = 0;
			int type;
			int extendedAddress;
			
			lineNum++;
			if(line.charAt(0)!=':') {
				throw new HexFormatException(1);
			}
			
			if(line.equalsIgnoreCase(":00000001FF"))
				break;
			
			size = Integer.parseInt(line.substring(1, 3), 16);
			lineAddress = Integer.parseInt(line.substring(3, 7), 16);
			type = Integer.parseInt(line.substring(7, 9), 16);
			expectedChecksum = Integer.parseInt(line.substring(9+(size<<1), 9+(size<<1)+2), 16);
			
			// the checksum covers the address field as written in the record
			actualChecksum += size;
			actualChecksum += lineAddress & 255;
			actualChecksum += (lineAddress>>8) & 255;
			actualChecksum += type;
			
			lineAddress += address;
			
			switch(type) {
			case 0x00:
				data = ByteBuffer.allocate(size);
				data.rewind();
				
				int i = lineAddress;
				int j = 9;
				while(i < lineAddress + size) {
					int value = Integer.parseInt(line.substring(j, j+2), 16);

					data.put((byte)value);
					actualChecksum = (actualChecksum + value)%256;
					i++;
					j+=2;
				}

				data.rewind();
				mi.write(lineAddress,data);
				break;
				
			case 0x02:
				extendedAddress = Integer.parseInt(line.substring(9, 13),16);
				address = extendedAddress<<4;
				actualChecksum += extendedAddress & 255;
				actualChecksum += (extendedAddress>>8) & 255;
				actualChecksum %= 256;
				break;
			case 0x04:
				extendedAddress = Integer.parseInt(line.substring(9, 13),16);
				address = extendedAddress<<16;
				actualChecksum += extendedAddress & 255;
				actualChecksum += (extendedAddress>>8) & 255;
				actualChecksum %= 256;
				break;
			}

			expectedChecksum = (256 - expectedChecksum) & 255;
			if((type==0) || (type==2) || (type==4)) {
				if(actualChecksum != expectedChecksum) {
					System.out.printf("Error on line " + lineNum + ", CRC is: 0x%x, should: 0x%x\r\n", actualChecksum, expectedChecksum);
					throw new HexFormatException(1);
				}
			}
		}
	}

	public PortSession()
	{
		owner = Thread.currentThread();
		locked = true;
	}

	/**
	 * Lock the object
	 */
	public synchronized void acquire()
	{

		if (owner == Thread.currentThread()) {
			locked = true;
			return;
		}

		while (locked) {
			try {
				wait(); // waits that object is released by current owner and tries to acquire it
			} catch (InterruptedException ie) {
			}
		}

		locked = true; // when resumed, marks object as locked
		owner = Thread.currentThread(); // and thread as current Thread
	}


	/**
	 * Unlock the object
	 */
	public synchronized void release()
	{
		// notify all, regardless if owning or not when releasing
		System.err.flush();
		isOwner();
		locked = false;
		notifyAll(); // awake any threads waiting on this resource
	}
	
	public void sendLine(String line) {

		isOwner();

		try {
			writer.write(line);
			writer.write('\r');
			writer.write('\n');
			writer.flush();
		} catch(IOException e) {
			throw sneakyThrow(e);
		}
	}
	
	public String sendCommand(String line) {
		return waitForResponse(new String[] { line });
	}
	
	/**
	 * Wait for a response line starting with the first item in matches.
	 * @param matches A set of strings, the first of which must be matched
	 * 
	 * @return the matching line, or null on timeout
	 */
	public String waitForResponse(String[] matches) {
		try {
			long endTime = System.currentTimeMillis() + port.getReceiveTimeout();
			String line;

			do {
				// read one line, ignoring carriage returns
				StringBuffer response = new StringBuffer();
				long lineEndTime = System.currentTimeMillis() + port.getReceiveTimeout();
				line = null;
				while(System.currentTimeMillis() <= lineEndTime) { /* busy wait */
					int ch = port.getInputStream().read();

					if(-1 == ch)
						continue;
					else if(ch == '\r')
						continue;
					else if(ch == '\n') {
						line = response.toString();
						break;
					}
		
					response.append(((char)ch));
				}
				if(line ==null)
					return null;

				if(line.toUpperCase().startsWith(matches[0].toUpperCase()))
					return line;
			} while(System.currentTimeMillis() < endTime);
			return null;
		} catch (IOException ex) {
			throw sneakyThrow(ex);
		}
	}
	
	public void discardInput() {
		try {
			while (reader.ready()) {
				reader.read();
			}
		} catch(IOException ioe) {  }
	}

	/**
	 * Get current owner
	 * @return
	 */
	public Thread getOwner() {
		return owner;
	}
	
	private boolean isOwner()
	{
		if (owner == Thread.currentThread())
			return true;
		else
			return false;
	}

	/**
	 * @return The associated port.
	 */
	public synchronized SerialPort getPort()
	{
		isOwner();
		return port;
	}

	/**
	 * @param port set the Port associated to different Frames.
	 */
	public synchronized void setPort( final SerialPort port ) throws IOException
	{
		isOwner();
		
		this.port = port;
		InputStream is = port.getInputStream();
		OutputStream os = port.getOutputStream();

		writer = new BufferedWriter(new OutputStreamWriter(os));
		reader = new BufferedReader(new InputStreamReader(is));
	}
	
	public static File getFlarmdevFile() {
		String prop = WELLANOApp.getProperties().getProperty("ch.wellano.gui.FlarmdevDialog.path");
		if (prop == null) 
			return null;

		File ff = new File(prop);
		if (ff.exists()) {
			if (ff.canWrite())
				return ff;
			else 
				return null;
		} else {
			File parentDir = ff.getParentFile();
			if (parentDir != null && parentDir.exists()) {
				return ff;
			} else {
				return null;
			}
		}
	}

	public static Action firmwareUploadAction;
	
	public static Action selectDeviceListAction;

	public static Action showDeviceListAction;

	public static Action openWebshopAction;

	public static Action showPrefsAction;

	public static Action igcDownloadAction;

	public static Action obstaclesUploadAction;

	public static Action eraseMemAction;

	public static Action deviceSettingsAction;

	public static Action aboutAction;

	public static Action exitAction;

	public static Action createConfigAction;

	public static Action loadConfigAction;

	
	private static void showError(final Component parent, Exception ex) {
		ErrorDialogs.showMessage( parent, 21, "Exception: " + ex.getMessage(), "Error" );
	}
	
	public static void writeFlarmdevEntry(final Component parent, Settings s) {
		try {
			File ff = getFlarmdevFile();
			if (ff == null) {
				Localizer ll = WELLANOApp.getInstance().getTranslations();
				ErrorDialogs.showMessage( parent, 20, ll.getString("ch.wellano.gui.FlarmdevDialog.text"), ll.getString("ch.wellano.gui.FlarmdevDialog.title"));				
				chooseFlarmdevFile(parent);
			}

			ff = getFlarmdevFile();
			if (ff != null) {
				boolean writeHeader = !ff.exists();
				PrintWriter pw = new PrintWriter(new FileWriter(ff, true));
				if (writeHeader) {
					pw.println("#####################################################");
					pw.println("# FLARMDEV.CSV --- List of WELLANO devices             ");
					pw.println("# Automatically generated file, do not edit!         ");
					pw.println("# Creator: " + "WELLANO Tool 3.7.1 (Build de6ef7d)");
					pw.println("#####################################################");
				}
				
				StringBuilder sb = new StringBuilder();
				sb.append("2").append(",");
				sb.append(s.getHwVersion()).append(",");
				sb.append(s.getSerialNumber()).append(",");
				
				sb.append("SWVER=").append(s.getSwVersion()).append(",");
				sb.append("ID=").append(String.format("%06X",s.getRadioId())).append(",");
				sb.append("CALLSIGN=").append(s.getGliderId()).append(",");
				sb.append("ACFT=").append(s.getAircraftType()).append(",");
				sb.append("NMEAOUT=").append(Integer.toHexString(s.getNmeaOut())).append(",");
				sb.append("OBSTDB=").append(s.getObstacleDbDate()).append(",");
				sb.append("OBSTEXP=").append(s.getObstacleExpiry());
				
				pw.println(sb.toString());
				pw.close();
			}
		} catch ( Exception ex ) {
			showError(parent, ex);
		}	
	}
	
	public static boolean chooseFlarmdevFile(final Component parent) {
		try {
			File ff = getFlarmdevFile();

            JFileChooser filedlg = new JFileChooser();
            filedlg.setLocale(WELLANOApp.getInstance().getTranslations().getLocale());
            filedlg.setFileFilter(new FileNameExtensionFilter("CSV files",  "csv","CSV"));

            filedlg.setCurrentDirectory(ff);
    		if (ff == null)
    			filedlg.setSelectedFile(new File("FLARMDEV.CSV"));
    		else
	    		filedlg.setSelectedFile(ff);

    		if (filedlg.showOpenDialog( parent ) != JFileChooser.APPROVE_OPTION)
    			return false;
    		
    		WELLANOApp.getProperties().setProperty("ch.wellano.gui.FlarmdevDialog.path", filedlg.getSelectedFile().getCanonicalPath());
			ff = getFlarmdevFile();
			
			if (null != ff)
				return true;
			else
				return false;
		} catch (Exception ex){
			showError(parent, ex);
		}
		return false;
	}
	
	public static boolean openFlarmdevFolder(final Component parent) {
		try {
			File ff = getFlarmdevFile();
			
			if (ff != null)
				if (!ff.exists()) ff = null;

			File parentDir = ff; 
			if (ff != null)
				parentDir = ff.getParentFile();
			
			if (parentDir != null)
				if (!(parentDir.exists() && parentDir.isDirectory())) parentDir = null;
			
			if (parentDir == null) {
				Localizer ll = WELLANOApp.getInstance().getTranslations();
				ErrorDialogs.showMessage( parent, 20, ll.getString("ch.wellano.gui.FlarmdevDialog.text_not_written"), ll.getString("ch.wellano.gui.FlarmdevDialog.title_not_written"));
				return false;
			}
			
			// Open folder
			Desktop.getDesktop().open(parentDir);
			return true;
		} catch (Exception ex){
			showError(parent, ex);
		}
		return false;
	}

	/**
	 * Rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
