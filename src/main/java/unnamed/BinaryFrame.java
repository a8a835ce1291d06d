package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Binary frame exchanged with the WELLANO.
 */
final class BinaryFrame  {
	private ByteBuffer header;

	/** frame payload */
	ByteBuffer payload;
	private WellanoConnection connection;

	/**
	 * Constructs a binary WELLANO frame.
	 * 
	 * @param conn the connection the frame is sent over
	 * @param type The 8-bit type code.
	 * @param version The protocol version field.
	 */
	public BinaryFrame(WellanoConnection conn, int type, int version) {
		connection = conn;

		header =  ByteBuffer.allocate(8);
		payload = ByteBuffer.allocate(600);
		header.put(5, (byte) type);
		header.put(2, (byte) version);
		payload.limit(0);
		payload.order(DeviceSettings.byteOrder);
		header.order(DeviceSettings.byteOrder);
	}

	private BinaryFrame(WellanoConnection conn) {
		connection = conn;

		header =  ByteBuffer.allocate(8);
		payload = ByteBuffer.allocate(600);
		payload.limit(0);
		payload.order(DeviceSettings.byteOrder);
		header.order(DeviceSettings.byteOrder);
	}

	/** Creates an empty frame to receive into. */
	BinaryFrame(WellanoConnection conn, byte unused) {
		this(conn);
	}

	/** @return the type code of this frame. */
	public final int getType() {
		return header.get(5) & 0xff;
	}

	/** @return the sequence counter of this frame. */
	public final int getSequence() {
		return header.getShort(3) & 0xffff;
	}

	/** @return true, if frame has a valid checksum. */
	private boolean isCrcValid() {
		if (((short) computeCrc()) == header.getShort(6))
			return true;
		return false;
	}

	/**
	 * Transmits a frame to WELLANO. Setting the sequence counter is done automatically using a static
	 * counter that is shared between all instances of Frame.
	 */
	public final void send() throws IOException {
		// set the length field
		header.putShort(0, (short) (header.limit() + payload.limit()));
		// set the sequence counter
		header.putShort(3, (short) WellanoConnection.frameCounter);
		header.putShort(6, (short) computeCrc()); // CRC16 checksum
		WellanoConnection.frameCounter++;
		if (WellanoConnection.frameCounter < 0)
			WellanoConnection.frameCounter = 0;

		connection.writeRawByte( 's' );
		for (int i = 0; i < header.limit(); ++i)
			connection.writeEscapedByte(header.get(i) & 0x000000FF);

		for (int i = 0; i < payload.limit(); ++i)
			connection.writeEscapedByte(payload.get(i) & 0x000000FF);
		connection.output.flush();
	}

	/**
	 * Receive a frame from the device (blocking).
	 * 
	 * @return true, if a frame with a valid CRC was received.
	 */
	public final boolean receive() throws IOException {
		payload.rewind();
		header.rewind();
		header.put(5, (byte) 0xFF); // invalid type (acts as sentinel)
		header.putShort(6, (short) 0xaaaa); // invalid CRC

		header.putShort(0, (short) 0);

		frame:
		while (true) {
			// read the header; a start byte restarts the frame
			for (int i = 0; i < header.limit(); ++i) {
				int read = connection.readUnescapedByte();

				// timeout?
				if (read == -1) {
					connection.log.warning("RCV: timeout #1");
					return false;
				}
				// start byte: restart the frame
				if (read == -2) {
					continue frame;
				}

				header.put(i,(byte) read);
			}

			// length invalid?
			short length = header.getShort(0);
			if (length >= 600 || length < header.limit()) {
				connection.log.warning("RCV: length " + length);
				return false;
			} else {
				payload.limit(length - header.limit());
			}
			
			// receive payload
			for (int i = 0; i < payload.limit(); ++i) {
				int read = connection.readUnescapedByte();

				// timeout?
				if (read == -1) {
					connection.log.warning("RCV: timeout #2");
					return false;
				}
				// start byte: restart the frame
				if (read == -2) {
					continue frame;
				}
				payload.put(i, (byte) read);
			}

			boolean crcGood = isCrcValid();

			if (!crcGood)
				connection.log.warning("RCV: CRC error");

			return crcGood;
		}


	}

	/**
	 * Computes the frame CRC. Does not use the checksum field itself!
	 * 
	 * @return the CRC16 checksum of this frame (excluding the checksum field).
	 */
	private int computeCrc() {
		Crc16 crc = new Crc16();
		crc.reset();
		for (int i = 0; i < header.limit(); i++)
			if (i < 6 || i >= 8)
				crc.update(header.get(i)&0xFF);

		for (int i = 0; i < payload.limit(); i++)
			crc.update(payload.get(i));

		return crc.getValue();
	}

	/** Returns human readable description of this Frame */
	@Override
	public final String toString() {
		String ret = "Frame (length = " + header.getShort(0) + ", version = " + header.get(2) + ", seq = "
				+ getSequence() + ", type = " + getType() + ", crc = 0x" + Integer.toHexString((int) header.getShort(6)&0xFFFF);

		ret += "\r\n     payload: ";
		for (int i = 0; i < payload.limit(); i++) {
			ret += "0x" + Integer.toHexString((int) payload.get(i)&0xFF) + " ";
		}
		return ret;
	}
}
