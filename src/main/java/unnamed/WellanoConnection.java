package unnamed;

import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Class handling the control of a WELLANO device in binary protocol.
 */
public final class WellanoConnection extends BaseProtocol {
	/** serial port streams */
	private InputStream		input;
	OutputStream	output;

	/** logger for this class */
	Logger log = Logger.getLogger("ch.wellano.com.BinaryProtocol");

	/** counter for frame numbers */
	static int frameCounter = 0x3333;

	/** fault injection probability; a negative value disables it */
	private static final double FAULT_PROBABILITY = -1;

	/** helper field for fault injection to the communication */
	private static Random random = new Random(4711);

	/**
	 * Send "frame" to WELLANO, making up to five attempts.
	 * 
	 * @param frame frame to send
	 * @param retryNum not used; the number of attempts is fixed
	 * @param isSetName true, is write-name command
	 * @return true if ACK is received at last
	 * @throws IOException
	 */
	private boolean sendWithRetry(BinaryFrame frame, int retryNum,
								  boolean isSetName) throws IOException 
	{
		BinaryFrame ack;

		for (int i = 0; i < 5; i++) {
			frame.send();
			if (0 == (frame.getSequence() % 100)) {
				log.info("Sent frame #" + frame.getSequence());
			}
			if (i > 0) {
				log.warning("Frame #" + frame.getSequence() + ": sent on retry #" + (i));
			}
			ack = new BinaryFrame(this, (byte) 0);

			boolean ok = ack.receive();
			if (!ok) {
				log.warning("Sending frame #" + frame.getSequence() + ": missing ACK");
			}
			else if (ack.getType() == 0xb7) { // NACK
				log.info("Sending frame #" + frame.getSequence() + ": NACK received");
				if (isSetName)
					// a NACK on writing the name stops retrying
					return false;
			}
			else if (ack.getType() == 0xa0) { // ACK
				return true;
			}
			else {
				log.severe("Sending frame #" + frame.getSequence() + 
				            ": unknown frame type received");
			}
		}

		return false;
	}

	/**
	 * Takes the serial streams from the given connection and switches the device to binary mode.
	 * 
	 * @param conn
	 */
	public WellanoConnection(PortSession conn) throws IOException
	{
		super(conn);
		this.input = conn.getPort().getInputStream();
		this.output = new BufferedOutputStream(conn.getPort().getOutputStream(), 1024);
		enterBinaryMode();
	}

	/*
	 * discard everything the device has to say and send some ping frames to switch to binary mode.
	 * An IOException is thrown on failure although it is not declared.
	 */
	private void enterBinaryMode() throws IOException {
		try {
			// set the receive timeout of the serial port to 100ms
			log.info("Setting 100ms receive timeout");
			try {
				getSession().getPort().enableReceiveTimeout(100);
			}
			catch(UnsupportedCommOperationException ex) {
				log.severe("FAILED setting 100ms receive timeout");
			}
			
			// repeatedly send ping frames until the device responds, or give up
			// after a hundred retries
			log.info("Pinging WELLANO (this may take some time)");
			BinaryFrame frame;
			boolean alive = false;
			int i = 0;
			while (!alive) {
				// discard pending input before sending
				input.skip(input.available());
				
				frame = new BinaryFrame(this, 1, 1);
				frame.send();
			boolean ok = frame.receive();
				alive = ok && frame.getType() == 0xa0;
				
				if (!alive) {
					try {
						if (++i > 100) {
							log.warning("WELLANO doesn't react to ping");
							throw new IOException("Unable to switch to binary mode");
						}
						Thread.sleep(300);
					} catch (InterruptedException ignored) {}
				}
			}
			
			// set the receive timeout of the serial port to 10s
			try {
				log.info("Setting 10000ms receive timeout");
				getSession().getPort().enableReceiveTimeout(10000);
			} catch(UnsupportedCommOperationException ex) {
				log.severe("FAILED setting 10000ms receive timeout");
				throw new IOException(ex.getMessage());
			}
			log.info("Binary connection successfully established");
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Change serial port baud rate.
	 * @param baudCode the WELLANO baud code for the desired speed.
	 * @return true, if the device acknowledged the change
	 * @throws IOException
	 */
	private boolean tryBaudCode(int baudCode) throws IOException
	{
		BinaryFrame frame = new BinaryFrame(this, 2, 1);
		frame.payload.limit(1);
		frame.payload.put(0, (byte) baudCode);
		frame.send();
		boolean ok = frame.receive();
		if (!ok)
			return false;
	
		return frame.getType() == 160; 
	}

	/**
	 * type 0x20: sends a one-byte argument; true on ACK.
	 */
	public final boolean selectRecord(int number) throws IOException {
		BinaryFrame frame = new BinaryFrame(this, 32, 1);
		frame.payload.limit(1);
		frame.payload.put(0, (byte) number);

		frame.send();
		boolean ok = frame.receive();
		if (!ok)
			throw new IOException("timed out");
		else if (frame.getType() == 160) 
			return true;
		
		return false;
	}

	/**
	 * type 0x21: requests a string; returns the response payload after its first two bytes.
	 */
	public final String readRecordHeader() throws IOException {
		BinaryFrame frame = new BinaryFrame(this, 33, 1);
		frame.payload.limit(0);
		frame.send();
		boolean ok = frame.receive();
		if (!ok)
			throw new IOException("timed out");
		else if (frame.getType() == 160) {
			byte[] b = new byte[frame.payload.limit() - 2];
			frame.payload.position(2);
			frame.payload.get(b);
			return new String(b);
		}
		
		return "";
	}

	/**
	 * type 0x22: reads a chunk of data. Payload byte 2 goes into the array's first element,
	 * the rest of the payload is returned. An IOException on timeout is thrown although it is
	 * not declared.
	 */
	public final byte[] readRecordData(int[] percent) {
		try {
			// increase serial receive timeout
			try { 
				getSession().getPort().enableReceiveTimeout(10000); 
			} 
			catch(UnsupportedCommOperationException ex) {
			}

			BinaryFrame frame = new BinaryFrame(this, 34, 1);
			frame.send();
			boolean ok = frame.receive();
			if (!ok)
				throw new IOException("Timed out");
			else if(frame.getType() == 0xa0) {
				ByteBuffer pl = frame.payload;
				percent[0] = pl.get(2) & 0xff;
				pl.position(3);

				// copy raw data into buffer
				byte[] buffer = new byte[pl.remaining()];
				try {
					pl.get(buffer);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				return buffer;
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}

		return null;
	}

	/**
	 * type 0x11: read data block.
	 * 
	 * @param blockNr block number to read
	 * @return the block, or null after five failed attempts
	 * @throws IOException
	 */
	public final MemoryPage readBlock(int blockNr) throws IOException {
		int blocksize = DeviceSettings.getBlockSize();
		MemoryPage result = new MemoryPage(blockNr, blocksize, blockNr * blocksize);
		ByteBuffer data = result.getData();
		data.rewind();
		data.order(DeviceSettings.byteOrder);
		for (int i = 0; i < 5; i++) {
			BinaryFrame request = new BinaryFrame(this, 17, 1);
			ByteBuffer pl = request.payload;
			pl.limit(6);
			pl.putInt(blockNr);
			pl.putShort((short) DeviceSettings.getBlockSize());
			request.send();
			boolean ok = request.receive();
			if (!ok) {
				System.out.println("Timed out!");
				continue;
			}
			else if (request.getType() == 160) {
				request.payload.position(2);
				data.put(request.payload);
				return result;
			}
			System.out.println("NACK");
		}

		return null;
	}

	/**
	 * type 0x13: write buffer.
	 */
	public final boolean writeBuffer(ByteBuffer payload) throws IOException {
		payload.rewind();
		BinaryFrame request = new BinaryFrame(this, 19, 2);
		ByteBuffer pl = request.payload;
		pl.limit(payload.limit());
		pl.position(0);
		pl.put(payload);

		return sendWithRetry(request, 5, false);
	}

	/**
	 * type 0x14: write addressed buffer.
	 */
	public final boolean writeAddressedBuffer(int offset, ByteBuffer payload) throws IOException {
		payload.rewind();
		BinaryFrame request = new BinaryFrame(this, 20, 2);
		ByteBuffer pl = request.payload;
		pl.limit(2 + payload.limit());
		pl.position(0);
		pl.putShort((short) offset);
		pl.put(payload);
	
		return sendWithRetry(request, 5, false);
	}

	/**
	 * type 0x15: write name.
	 */
	public final boolean writeName(String name) throws IOException {
		BinaryFrame request = new BinaryFrame(this, 21, 2);
		ByteBuffer pl = request.payload;
		pl.limit(name.length());
		pl.position(0);
		pl.put(name.getBytes("US-ASCII"));
	
		return sendWithRetry(request, 5, true);
	}

	/**
	 * type 0x10: write data block.
	 * 
	 * @param data the page to write; its data must be exactly one block long
	 * @return true, if the device acknowledged the block
	 * @throws IOException
	 */
	public final boolean writeBlock(MemoryPage data) throws IOException {
		ByteBuffer buffer = data.getData();
		buffer.rewind();
		if (buffer.remaining() != DeviceSettings.getBlockSize())
			throw new IllegalArgumentException("Data must be of length " + DeviceSettings.getBlockSize());
		
		BinaryFrame request = new BinaryFrame(this, 16, 1);
	
		ByteBuffer pl = request.payload;
		pl.limit(6 + DeviceSettings.getBlockSize());
		pl.putInt(data.getPageNumber());
		pl.putShort((short) DeviceSettings.getBlockSize());
		pl.position(6);
		pl.put(buffer);

		return sendWithRetry(request, 5, false);
	}

	/*
	 * type 0x12: soft restart.
	 */
	public final boolean restart() throws IOException {
		log.info("Restarting WELLANO...");
		BinaryFrame request = new BinaryFrame(this, 18, 1);
		request.send();

		boolean ok = request.receive();
		if (!ok)
			return false;
		else if (request.getType() == 160)
			return true;
		return false;
	}


	/**
	 * Change serial port baud rate.
	 * @param baud_code the WELLANO baud code for the desired speed.
	 *  If a real baud rate has been passed (e.g. 19200), the correct
	 *  baud_code is determined automatically. A code above 100 that is
	 *  no known baud rate is rejected.
	 */
	public final boolean setBaudRate(int baud_code)
	{
		// See if we've got a real baud rate
		switch (baud_code) {
			case 4800:
				baud_code = 0;
				break;
			case 9600:
				baud_code = 1;
				break;
			case 19200:
				baud_code = 2;
				break;
			case 28800:
				baud_code = 3;
				break;
			case 38400:
				baud_code = 4;
				break;
			case 57600:
				baud_code = 5;
				break;
			default: if (baud_code > 100)
				return false;
		}

		log.info("Setting Baud rate code to " + baud_code);

		// tell the WELLANO to switch the Baud rate
		try {
			if (!tryBaudCode(baud_code))
				return false;

			// now set the local serial port to the new Baud rate
			SerialPort sp = getSession().getPort();
			sp.setSerialPortParams(WellanoListener.BAUD_RATES[DeviceSettings.baudCodes[baud_code]], SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

			// after a successful setBaudRate() command, switch the device to binary mode
			enterBinaryMode();
		} catch (IOException ioe) {
			log.severe("Failed to switch Baud rate to " + baud_code + ": " + ioe.getMessage());
			return false;
		} catch (UnsupportedCommOperationException usco) {
			log.severe("Failed to switch Baud rate to " + baud_code + ": " + usco.getMessage());
			return false;
		}

		return true;
	}


	
	// util
	final int readUnescapedByte() throws IOException {	
	    // 'x' is escaped by "xU", 's' by "x1"; an unescaped 's' starts a frame (-2)
	
	    final int byte1 = readRawByte();
	
	    if (byte1 == 's') {
		    return -2;
		} else if(byte1 == 'x') {
		    final int byte2 = readRawByte();
		    switch (byte2) {
		      case 'U':     return 'x';
		      case '1':     return 's';
		      case 's':     return -2;
		      default:      return byte2;
		    }
		} 
		return byte1;
	}
	
	final void writeEscapedByte(int data) throws IOException {
		switch (data) {
		    case 's':     
		        writeRawByte('x');
		        writeRawByte('1');
		        return;
		    case 'x':
		        writeRawByte('x');
		        writeRawByte('U');
		        return;
		    default:
		        writeRawByte(data);
		        return;
		}
	}

	final void writeRawByte(int b) throws IOException {
		if (random.nextDouble() < FAULT_PROBABILITY) 
			b = random.nextInt(256);
		output.write(b);
	}

	private int readRawByte() throws IOException {
		int b = input.read();
		if (random.nextDouble() < FAULT_PROBABILITY) {
			b = random.nextInt(256);
		}
		return b;
	}

	/** Throws the given throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
