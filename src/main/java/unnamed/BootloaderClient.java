/*
 * Drives a serial bootloader handshake and firmware upload over the inherited port and streams.
 * calibrate writes zero bytes until four '>' arrive in a row and answers '<'. It then reads a
 * device id and a descriptor holding the flash page size code. upload needs that calibration,
 * rebuilds the image to the device page size and waits for '!'. It then sends one framed page at a
 * time, reading a one-character reply before sending the next. Both loops stop once getFinished()
 * is true.
 */
package unnamed;

import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The main bootloader component
 * 
 */
public final class BootloaderClient extends BootloaderBase
{

	/**
	 * Looked up from the received id; null when the registry returns no device.
	 */
	private Device device;
	/**
	 * Low seven bits of the descriptor's page size byte; upload accepts only 81 to 85.
	 */
	private int pageSizeCode;
	/**
	 * True between a successful calibrate and the next upload, so a repeated calibrate returns at
	 * once without resyncing.
	 */
	private boolean calibrated = false;
/**
	 * Constructor - registers a shutdown hook for this bootloader instance
	 */
	public BootloaderClient( PortSession session ) throws IOException
	{
		super( session );
		logger = Logger.getLogger( "ch.wellano.bootload.Bootloader2" );
		// The hook calls finish on this instance when the JVM exits.
		Runtime.getRuntime().addShutdownHook( new ShutdownHook( this ) );
	}

	
	/**
	 * Synchronizes with the bootloader and reads the device descriptor
	 * 
	 * @param timeoutReceive
	 * @return Returns true if calibrated, false if the process was cancelled
	 */
	public final boolean calibrate(int timeoutReceive)
	{
		try {
			if (calibrated) {
				return true;
			}

			// Clears the cancel flag so an earlier finish does not abort this run.
			setFinished( false );
			setState( 1 );

			try {
				// Failures to set the line are ignored; the 200 ms receive timeout bounds each
				// read below.
				port.setSerialPortParams( 57600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE );
				port.enableReceiveTimeout( 200 );
			} catch ( UnsupportedCommOperationException e ) {}

			logger.info( "Calibrating..." );
			int count = 0;
			char c;
			sync:
			while ( ! getFinished() ) {
				output.write( 0 );
				try {
					Thread.sleep(100);
				} catch(InterruptedException e) {}

				// wait for more than three '>' in a row
				while ( input.available() > 0 ) {
					c = (char) input.read();
					if ( c == '>' ) {
						// count > 3 means four consecutive '>'; any other byte resets it.
						if ( ++count > 3 ) {
							output.write( '<' ); // send '<'
							output.flush();
							break sync;
						}
					} else {
						count = 0; // reset
					}
				}
			}
			if ( getFinished() ) {
				logger.info( "Bootload process cancelled" );
				return false;
			}

			logger.info("ping passed");

			// Get device information: the first character after the '>' is the device id
			int deviceId;
			// Skips extra '>' still arriving after the sync; the first other byte is the device
			// id.
			while ( ( deviceId = input.read() ) == '>' ) {}
			device = ProfileRegistry.forBootloadId( deviceId );

			if ( getFinished() ) {
				logger.info( "Bootload process cancelled" );
				return false;
			}
			if ( device != null ) {
				logger.info( "Device: " + device.getId() );
			} else {
				logger.info( "Unknown device: 0x" + Integer.toHexString( deviceId ) );
			}

			// The descriptor is read by position: two ignored bytes, the page size code, one
			// ignored byte, then the osccal byte.
			input.read();
			input.read();
			pageSizeCode = input.read() & 0x7F;
			input.read();
			int osccal = input.read() & 0xFF;

			// Descriptor text runs until end of stream, '!' or line feed; the terminator is
			// consumed but not kept.
			StringBuilder sb = new StringBuilder();
			int ch;
			// read until EOF, '!' or line-feed
			while ( ( ch = input.read() ) != -1 && ch != '!' && ch != '\n' ) {
				sb.append( (char) ch );
			}
			logger.info( "Extended device descriptor " + sb.toString() );
			output.write(0x66);
			output.flush();
			logger.info( "OSCCAL: " + osccal );
			calibrated = true;
			return true;
		} catch ( IOException ex ) {
			throw sneakyThrow( ex );
		}
	}
	
	/**
	 * Uploads a memory image to the connected device
	 * @param memoryImage the image to be uploaded
	 */
	public final void upload(MemoryImage memoryImage)
	{
		try {
			if (!calibrated)
				calibrate(0);
			// Cleared at once, so the next upload always resyncs, whether this one succeeds or
			// not.
			calibrated = false;
			
			
			int localPageSize; // local page size code
			
			// For example, code 83 selects 128-byte pages; any code outside 81 to 85 throws before
			// anything is sent.
			switch ( pageSizeCode ) {
			case 81: localPageSize = 32; break;
			case 82: localPageSize = 64; break;
			case 83: localPageSize = 128; break;
			case 84: localPageSize = 256; break;
			case 85: localPageSize = 512; break;
			default: logger.severe( "Unknown FLASH page size received" ); throw new IOException("Unknown FLASH page size received: " + pageSizeCode);
			}

			// check if memory image page size matches, convert otherwise
			if ( memoryImage.getPageSize() != localPageSize ) {
				MemoryImage mi = new MemoryImage( localPageSize );
				memoryImage.copyTo( mi );
				memoryImage = mi; // use converted memory image
			}
			


			// go for upload process
			char c; // input buffer
			long timeout = System.currentTimeMillis();
			// Waits for '!' with bit 7 ignored; a negative timeout disables the deadline,
			// otherwise 200 ms without '!' throws "Timed out".
			long timeout_count = port.getReceiveTimeout();
			while ( ( ( c = (char) input.read() ) & 0x7F ) != '!' ) {
				if ( timeout_count > -1 && System.currentTimeMillis() > timeout + timeout_count ) {
					throw new IOException("Timed out");
				}
			}
			setState( 2 );

			logger.info( "Transmitting " + memoryImage.getPageCount() + " pages" );
			
		
			
			Vector<MemoryPage> pages = new Vector<MemoryPage>( 512 ); // create pages vector
			pages.addAll( memoryImage.getPages() ); // convert pages collection to page vector
			// Counts consecutive bad replies; each '!' resets it, and five in a row end the
			// transmit loop.
			int retries = 0; // number of retries for last expected acknowledge
			// Pages acknowledged so far; pageNumber > expected means a sent page still awaits its
			// reply.
			int expected = 0; // expected OK
			int pageNumber = 0; // page counter
			transmit:
			while ( ( !getFinished() ) && ( retries < 5 ) ) {
				// Reads replies while a page is unacknowledged, input is pending, or all pages are
				// sent, so at most one page is outstanding.
				while (
					( input.available() > 0 ) || 
					( pageNumber > expected ) ||
					( pageNumber >= pages.size() )
				) {
					switch ( c = (char) input.read() ) {
						case '!': 
							if ( ++expected >= pages.size()  ) {
								setState( 4 );
								break transmit; // finished
							}
							retries = 0; 
							continue; // packet ok
						case '&': logger.info( "Checksum error on page " + pageNumber + ",  retrying..." ); break;
						case '@': logger.info( "Flash error on page " + pageNumber + ", retrying..." ); break;
						// read() returning -1 becomes char 0xFFFF, matched here, so a read timeout
						// counts as one failure.
						case ( (char)-1 ): logger.info( "Timeout, trying on page " + pageNumber + ", trying to recover..." ); break;
						default: logger.info( "Undefined error on page " + pageNumber + ", got reply '" + c + "'" );
					}
					retries++; // increase number of retries
					if ( pageNumber > expected ) pageNumber = expected; // resend the unacknowledged page
					continue transmit;
				}

				writePage( pages.get( pageNumber ) );

				notifyProgress(pageNumber, pages.size()-1);
				pageNumber++; // adjust to next page
			}
			if ( retries == 5 ) logger.info( "Maximum failure count reached. Aborting!" );

			if (getState() != 4)
			{
				setState( 3 );
			}
			
			// finally jump to application
			output.write( '\\' );
			output.write( 'z' );
			// resend reset request in case an extra bootloader character is received
			output.write( '\\' );
			output.write( 'z' );
			output.flush();
			
			
			try {
				Thread.sleep(100L);
			} catch(InterruptedException e) {}
		} catch ( IOException ex ) {
			throw sneakyThrow( ex );
		}
	}


	
	/**
	 * Send a page to device
	 * 
	 * @param page
	 * @throws IOException
	 */
	private void writePage( MemoryPage page ) throws IOException
	{
		Crc16 CRC = new Crc16();
		// Buffers the frame so it reaches output in one flush.
		BufferedOutputStream stream = new BufferedOutputStream( output, 1024 );
		ByteBuffer pdata = page.getData();
		int address, value;
		byte b;
		address = page.getPageNumber();
		
		// Frame is three '?', then '\' 'b', then the page number low byte, then its high byte,
		// then the data, then the CRC high byte, then its low byte. Any byte equal to '\' is
		// doubled. For example, page 300 goes out as 0x2C, 0x01.
		stream.write('?');
		stream.write('?');
		stream.write('?');
		stream.write( '\\' );
		stream.write( 'b' );

		value = address & 0xFF;
		stream.write( value );
		if ( value == '\\' ) stream.write( '\\' );
		// The CRC covers the address and data bytes unescaped.
		CRC.update( value );
		value = ( address >> 8 ) & 0xFF;
		stream.write( value );
		if ( value == '\\' ) stream.write( '\\' );
		CRC.update( value );


		pdata.rewind();
		while ( pdata.remaining() > 0 ) {
			b = pdata.get();
			stream.write( b );
			if ( b == '\\' ) stream.write( '\\' );
			CRC.update( b );
		}

		// Write CRC
		value = ( CRC.getValue() >> 8 ) & 0xFF;
		stream.write( value );
		if ( value == '\\' ) stream.write( '\\' );
		value = CRC.getValue() & 0xFF;
		stream.write( value );
		if ( value == '\\' ) stream.write( '\\' );
		stream.flush();
		CRC.reset();
	}


	public final Device getDevice() {
		return device;
	}

	/**
	 * Rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		// Erasure makes the cast unchecked, so the checked exception propagates unwrapped; the
		// return type lets callers write throw sneakyThrow(ex).
		throw (T) thrown;
	}
}
