package unnamed;

import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Class providing all the commands for the WELLANO serial interface in
 * text format.
 *
 **/
public final class WellanoTextProtocol extends unnamed.BaseProtocol
{
	
    public WellanoTextProtocol(PortSession iface)
    {
        super(new ChecksumStrippingSession(iface));
        // try to set the receive timeout
        try {
            iface.getPort().enableReceiveTimeout(2000);
        }
        catch (UnsupportedCommOperationException e) { }

    }

    @Override
    public final unnamed.PortSession getSession() { return session; }

	
    /**
	 * Switches the device to binary mode.
	 * 
     * @return WellanoConnection - connection using the binary protocol
     */
    public synchronized WellanoConnection enterBinaryMode() throws IOException
    {
    	Logger logger = Logger.getLogger("ch.wellano.com.TextProtocol");
    	logger.info("Sending $PFLAX");
        session.sendLine("$PFLAX"); 
        try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			;
		} 
		session.discardInput();
		
		logger.info("Creating Binary Protocol class");
        WellanoConnection bConfig = new WellanoConnection( session ); 
        return bConfig; 
    }
    
    /**
     * Reads the hardware version of the connected Device 
     *
     * @return String - Hardware version of the connected Device
     *  
     */
    public synchronized String getHardwareVersion() throws IOException
    {
        String reply;        
        
        session.discardInput();        
        session.sendLine("$PFLAC,R,HWVER");
        if((reply = session.sendCommand("$PFLAC,A,HWVER,")) == null)
            throw new IOException("Timeout!");
        return reply.substring(15);
    }
    
    
    /**
     * Reads the firmware-revision of the connected Device 
     *
     * @return String - Software version of the connected Device
     */
    public synchronized String getSoftwareVersion() throws IOException
    {
        String reply;        
        
        session.discardInput();
        session.sendLine("$PFLAC,R,SWVER");
        if((reply = session.sendCommand("$PFLAC,A,SWVER,")) == null)
            throw new IOException("Timeout!");
        return reply.substring(15);
    }
    
    /**
     * Reads the id of the connected Device 
     *
     * @return int - ID of the connected Device
     */
    public synchronized int getId() throws IOException
    {
        String reply; 
        
        session.discardInput();        
        session.sendLine("$PFLAC,R,ID");
        if ((reply = session.sendCommand("$PFLAC,A,ID,0x")) == null)
            throw new IOException("Timeout!");
        
        long id = Long.parseLong(reply.substring(14), 16);
        return (int)(id & 0x00ffffff);
    }   
    
    
    /**
     * Read the unique Radio id of the connected devices
     * 
     */
    public synchronized int getRadioId() throws IOException
    {
        String reply;
        
        
        session.discardInput();        
        session.sendLine("$PFLAC,R,RADIOID");
        if((reply = session.sendCommand("$PFLAC,A,RADIOID,")) == null)
        {
            System.out.println("Timed out while querying current ID!");            
            throw new IOException("Timeout!");
        }
        StringTokenizer s = new StringTokenizer(reply.substring(17), ",");
        try{
            s.nextToken();
            return Integer.parseInt(s.nextToken(), 16);
        }
        catch(Exception e) { e.printStackTrace(); throw new IOException("Communication failure"); }
        
        
    }
    
    
    /**
     * Reads the max range of the connected Device 
     *
     * @return int - max range; 3000 if the device reports more than 25500
     */
    public synchronized int getRange() throws IOException
    {
        String reply;        
        
        session.discardInput();
        session.sendLine("$PFLAC,R,RANGE");
        if ((reply = session.sendCommand("$PFLAC,A,RANGE,")) == null)
            throw new IOException("Timeout!");
        long range = Long.parseLong(reply.substring(15));
		if (range > 25500)
			return 3000;
		else
			return Integer.parseInt(reply.substring(15));
    }
    
    /**
     * Reads the serial number of the connected Device 
     *
     * @return long - Serial number of the connected Device
     */
    public synchronized long getSerialNumber() throws IOException
    {
        String reply;        
       
        session.discardInput();
        session.sendLine("$PFLAC,R,SER");
        if((reply = session.sendCommand("$PFLAC,A,SER,")) == null)
            throw new IOException("Timeout!");
            
        return Long.parseLong(reply.substring(13));
    }
    
    /**
     * Reads the configuration flags of the connected Device 
     *
     * @return int - Configuration of the connected Device
     */
    public synchronized int getCflags() throws IOException
    {
        String reply;        
                
        session.discardInput();
        session.sendLine("$PFLAC,R,CFLAGS");
        if((reply = session.sendCommand("$PFLAC,A,CFLAGS,")) == null)
            throw new IOException("Timeout!");
            
        return Integer.parseInt(reply.substring(16));
    }
    
    /**
     * Returns the baud-rate of the connected Device 
     *
     * @return int - Baud of the connected Device
     */
    public synchronized int getBaud() throws IOException
    {
        String reply;        
        
        
        session.discardInput();
        session.sendLine("$PFLAC,R,BAUD");
        if((reply = session.sendCommand("$PFLAC,A,BAUD,")) == null)
            throw new IOException("Timeout!");
        
        return Integer.parseInt(reply.substring(14));
    }
    
    /**
     * Returns the Nmea Output configuration of the connected Device 
     *
     * @return int - Nmea-configuration of the connected Device
     */
    public synchronized int getNmeaOutput() throws IOException
    {
    	String reply;
    	
    	session.discardInput();
    	session.sendLine("$PFLAC,R,NMEAOUT");
    	if((reply = session.sendCommand("$PFLAC,A,NMEAOUT,")) == null)
    		throw new IOException("Timeout!");
    	return Integer.parseInt(reply.substring(17),16);
    }
    
    /**
     * Returns the frequency of the connected Device 
     *
     * @return int - Frequency of the connected Device.
     */
    public synchronized int getFrequency() throws IOException
    {  
        String reply;
        
        
        session.discardInput();
        session.sendLine("$PFLAC,R,FREQ");
        if((reply = session.sendCommand("$PFLAC,A,FREQ,")) == null)
            throw new IOException("Timeout!");
        
        return Integer.parseInt(reply.substring(14));
    }
    
    /**
     * Returns the configured RF-Power of the connected Device 
     *
     * @return int - RF-Power of the connected Device
     */
    public synchronized int getRftxPower() throws IOException
    {      
        String reply;
        
        session.discardInput();
        session.sendLine("$PFLAC,R,RFTX");
        if((reply = session.sendCommand("$PFLAC,A,RFTX,")) == null)
            throw new IOException("Timeout!");
        return Integer.parseInt(reply.substring(14));
    }
    
    /**
     * Returns the Privacy-mode of the connected Device 
     *
     * @return int - Privacy mode of the Device
     */
    public synchronized int getPrivacy() throws IOException
    {
        String reply;
        
        

        session.discardInput();
        session.sendLine("$PFLAC,R,PRIV");
        if((reply = session.sendCommand("$PFLAC,A,PRIV,")) == null)
            throw new IOException("Timeout!");
        return Integer.parseInt(reply.substring(14));
    }
    
    /**
     * Returns the NoTracking-mode of the connected Device 
     *
     * @return int - NoTracking mode of the Device
     */
    public synchronized int getNoTrack() throws IOException
    {
        String reply;
        
        session.discardInput();
        session.sendLine("$PFLAC,R,NOTRACK");
        reply = session.sendCommand("$PFLAC,A,NOTRACK,");
        System.out.println("Got response: " + reply);
        if(reply == null)
            throw new IOException("Timeout!");
        return Integer.parseInt(reply.substring(17));
    }

    /**
     * Returns the configured threshold of the connected Device 
     *
     * @return int - Threshold of the Device
     */
    public synchronized int getThreshold() throws IOException
    {
        String reply;
        
        session.discardInput();
        session.sendLine("$PFLAC,R,THRE");
        if((reply = session.sendCommand("$PFLAC,A,THRE,")) == null)
            throw new IOException("Timeout!");
        return Integer.parseInt(reply.substring(14));
    }
    
    /**
     * Returns the configured Aircraft-type of the connected Device 
     *
     * @return int - Aircraft-type of the Device
     */
    public synchronized int getAircraftType() throws IOException
    {
        String reply;
        
        session.discardInput();
        session.sendLine("$PFLAC,R,ACFT");
        if((reply = session.sendCommand("$PFLAC,A,ACFT,")) == null)
            throw new IOException("Timeout!");
        return Integer.parseInt(reply.substring(14));
    }
    
    /**
     * Returns the Obstacle-expiry of the connected Device 
     *
     * @return String - Obstacle expiry as reported by the Device
     */
    public synchronized String getObstacleExpiry() throws IOException
    {
        String reply;
        
        session.discardInput();
        session.sendLine("$PFLAC,R,OBSTEXP");
        if((reply = session.sendCommand("$PFLAC,A,OBSTEXP,")) == null)
            throw new IOException("Timeout!");      
        return reply.substring(17);
    }
    
    /**
     * Returns the Obstacle-database of the connected Device 
     *
     * @return Object[4] - Obstacle-database of connected Device
     * 
     * resp[0] = number of obstacles 
     * resp[1] = Radius of influence
     * resp[2] = Expiry date of the database
     * resp[3] = Format of the database
     */
    public synchronized Object[] getObstacleDatabase() throws IOException
    {
        String reply;
        
        session.discardInput();
        session.sendLine("$PFLAC,R,OBSTDB");
        if((reply = session.sendCommand("$PFLAC,A,OBSTDB,")) == null)
            throw new IOException("Timeout!");
        StringTokenizer s = new StringTokenizer(reply.substring(16), ",");
        
        try{
            int numberOfObstacles = Integer.parseInt(s.nextToken());
            int radiusOfinfluence = Integer.parseInt(s.nextToken());
            String expiryDate = !s.hasMoreElements() ? "" : s.nextToken();
            String format = !s.hasMoreElements() ? "" : s.nextToken();
            Object[] resp = new Object[4];
            resp[0] = new Integer(numberOfObstacles);
            resp[1] = new Integer(radiusOfinfluence);
            resp[2] = expiryDate;
            resp[3] = format;
            
            return resp;
        }  
        catch(Exception e) { e.printStackTrace(); throw new IOException("Communication failure"); }
             
    } 
    
    /**
     * Read the current Log-interval of the connected Device
     */
    public synchronized int getLogInterval() throws IOException
    {
        String reply;
        session.discardInput();
        session.sendLine("$PFLAC,R,LOGINT");
        if((reply = session.sendCommand("$PFLAC,A,LOGINT,")) == null)
            throw new IOException("Timeout!");
        
        return Integer.parseInt(reply.substring(16));
    }
    
    /**
     * Returns the IGC-serial of the connected Device
     */
    public synchronized String getIgcSerial() throws IOException
    {
        String reply;
        session.discardInput();
        session.sendLine("$PFLAC,R,IGCSER");
        if((reply = session.sendCommand("$PFLAC,A,IGCSER,")) == null)
            throw new IOException("Timeout!");
        
        return reply.substring(16);
           
    }
    
    /**
     * Returns the name of the Pilot
     *
     * @return String - Name of Pilot
     */
    public synchronized String getPilot() throws IOException
    {
        String reply;
        session.discardInput();
        session.sendLine("$PFLAC,R,PILOT");
        if((reply = session.sendCommand("$PFLAC,A,PILOT,")) == null)
            throw new IOException("Timeout!");
        
        return reply.substring(15); 
    }
    
    /**
     * Returns the competition-class of the connected Device
     *
     * @return String - Competition class
     */
    public synchronized String getCompClass() throws IOException
    {
        String reply;
        session.discardInput();
        session.sendLine("$PFLAC,R,COMPCLASS");
        if((reply = session.sendCommand("$PFLAC,A,COMPCLASS,")) == null)
            throw new IOException("Timeout!");
        
        return reply.substring(19);
    }   
    
    /**
     * Read the competition-ID of the connected Device
     */
    public synchronized String getCompId() throws IOException
    {
        String reply;
        session.discardInput();
        session.sendLine("$PFLAC,R,COMPID");
        if((reply = session.sendCommand("$PFLAC,A,COMPID,")) == null)
            throw new IOException("Timeout!");
        
        return reply.substring(16);
    }
    
    /**
     * Read the ID of the Glider
     */
    public synchronized String getGliderId() throws IOException
    {
        String reply;
        session.discardInput();
        session.sendLine("$PFLAC,R,GLIDERID");
        if((reply = session.sendCommand("$PFLAC,A,GLIDERID,")) == null)
            throw new IOException("Timeout!");
        
        return reply.substring(18);
    }
    
    /**
     * Read the Type of Glider
     */
    public synchronized String getGliderType() throws IOException
    {
        String reply;
        session.discardInput();
        session.sendLine("$PFLAC,R,GLIDERTYPE");
        if((reply = session.sendCommand("$PFLAC,A,GLIDERTYPE,")) == null)
            throw new IOException("Timeout!");
        
        return reply.substring(20);
    }
    
    /**
     * Set a new ID
     * 
     */
    public synchronized void setId(int id) throws IOException
    {
        session.sendLine("$PFLAC,S,ID,0x" + Integer.toHexString(id));
        
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,ID,")) == null)
            throw new IOException("Communication Error");
                    
    }
    
    /**
     * Set a new max range
     * @param range
     */
    public synchronized void setRange(int range) throws IOException
    {
        session.sendLine("$PFLAC,S,RANGE," + Integer.toString(range));
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,RANGE," + range)) == null)
            throw new IOException("Communication Error");                
    }
    
    /**
     * Set the configuration flags of the connected devices
     */
    public synchronized void setCflags(int cflags) throws IOException
    {
        session.sendLine("$PFLAC,S,CFLAGS," + cflags);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,CFLAGS," + cflags)) == null)
            throw new IOException("Communication Error");        
    }
    
    /**
     * Set a new serial number
     * @param number
     */
    public synchronized void setSerialNumber(int number) throws IOException
    {
        session.sendLine("$PFLAC,S,SER," + number);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,SER," + number)) == null)
            throw new IOException("Communication Error");        
    }
    
    /**
     * Set the NMEA-output of the connected device
     * 
     */
    public synchronized void setNmeaOutput(int output) throws IOException
    {
        session.sendLine("$PFLAC,S,NMEAOUT," + Integer.toHexString(output));
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,NMEAOUT," + Integer.toHexString(output))) == null)
            throw new IOException("Communication Error");
    }
    
    /**
     * Set a flag to restart the connected device in bootloader-mode.
     */
    public synchronized void setBootload(int flag) throws IOException
    {
    	session.sendLine("");
    	session.discardInput();
    	flag = 1;
        session.sendLine("$PFLAC,S,BOOTLOAD," + flag);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,BOOTLOAD," + flag)) == null)
            throw new IOException("Communication Error");
    }
    
    /**
     * Set a new baud for the connected device
     * @param baud
     */
    public synchronized void setBaud(int baud) throws IOException
    {
        session.sendLine("$PFLAC,S,BAUD," + baud);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,BAUD," + baud)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Set a new frequency
     * @param frequency
     */
    public synchronized void setFrequency(int frequency) throws IOException
    {
        session.sendLine("$PFLAC,S,FREQ," + frequency);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,FREQ," + frequency)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Set a new RF-Transmission Power
     * @param power
     */
    public synchronized void setRftxPower(int power) throws IOException
    {
        session.sendLine("$PFLAC,S,RFTX," + power);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,RFTX," + power)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Set new Privacy
     * @param privacy
     */
    public synchronized void setPrivacy(int privacy) throws IOException
    {
        session.sendLine("$PFLAC,S,PRIV," + privacy);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,PRIV," + privacy)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Set new configuration for NoTracking
     * @param notrack
     */
    public synchronized void setNoTrack(int notrack) throws IOException
    {
        session.sendLine("$PFLAC,S,NOTRACK," + notrack);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,NOTRACK," + notrack)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Set a new Threshold
     * @param threshold
     */
    public synchronized void setThreshold(int threshold) throws IOException
    {
        session.sendLine("$PFLAC,S,THRE," + threshold);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,THRE," + threshold)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Set a new aircraft-type
     * @param aircraftType
     */
    public synchronized void setAircraftType(int aircraftType) throws IOException
    {
        session.sendLine("$PFLAC,S,ACFT," + aircraftType);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,ACFT," + aircraftType)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Set a new obstacle-database
     * @param obstDbase
     */
    public synchronized void setObstacleDatabase(int obstDbase) throws IOException
    {
        session.sendLine("$PFLAC,S,OBSTDB," + obstDbase);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,OBSTDB," + obstDbase)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }

    public synchronized void restartDevice()
    {
        session.sendLine("$PFLAR");
        
        session.sendCommand("");
        delayBriefly();

    }
    
    /**
     * Set a new Log-interval of the connected Device
     */
    public synchronized void setLogInterval(int interval) throws IOException
    {
        session.sendLine("$PFLAC,S,LOGINT," + interval);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,LOGINT," + interval)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }    
    
    /**
     * Sets the pilot-name
     */
    public synchronized void setPilot(String pilot) throws IOException
    {
        session.sendLine("$PFLAC,S,PILOT," + pilot);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,PILOT," + pilot)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Sets the competition-class
     */
    public synchronized void setCompClass(String compclass) throws IOException
    {
        session.sendLine("$PFLAC,S,COMPCLASS," + compclass);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,COMPCLASS," + compclass)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Sets the competition-ID
     */
    public synchronized void setCompId(String id) throws IOException
    {
        session.sendLine("$PFLAC,S,COMPID," + id);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,COMPID," + id)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }
    
    /**
     * Sets the ID of the Glider 
     */
    public synchronized void setGliderId(String gliderId) throws IOException
    {
        session.sendLine("$PFLAC,S,GLIDERID," + gliderId);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,GLIDERID," + gliderId)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }    
    
    /**
     * Sets the Type of the Glider 
     */
    public synchronized void setGliderType(String gliderType) throws IOException
    {
        session.sendLine("$PFLAC,S,GLIDERTYPE," + gliderType);
        String reply;
        if((reply = session.sendCommand("$PFLAC,A,GLIDERTYPE," + gliderType)) == null)
            throw new IOException("Communication Error");
        delayBriefly();
    }   
    
    /**
     * Clears the memory of the connected Device
     */
    public synchronized void clearMemory() throws IOException
    {
        session.sendLine("$PFLAC,S,CLEARMEM");               
    }
   
    /**
     * Read the Current-Status of clearing the memory
     * 
     */
    public synchronized int getClearMemoryStatus() throws IOException
    {
        String reply;                       
        int value = 0;
        if((reply = session.sendCommand("$PFLAC,A,CLEARMEM,")) == null)
            throw new IOException("Waiting for clearing message");
        String progress= reply.substring(18);
    	if (progress!= null)
    	 	value = Integer.parseInt(progress);
        return value;
        
        
    }    
    
    private static void delayBriefly()
    {
        try{Thread.sleep(10);}
        catch(InterruptedException e1) { } 
    }    
    
}
