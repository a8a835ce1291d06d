package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One-line formatting for log records.
 * <p>
 * Creates log output of the form
 * <code>LEVEL yyyy-MM-dd,HH:mm:ss message stacktrace</code>.
 */
public final class LogFormatter extends Formatter
{	
	/**
	 * Reusable date object.
	 * Only use format(LogRecord) for accessing this Date.
	 */
	private Date date = new java.util.Date();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
	private String lineSeparator = System.getProperty("line.separator");
	
	
	@Override
	public final synchronized String format( LogRecord record )
	{
		StringBuffer sb = new StringBuffer();
		
		// Format date
		date.setTime( record.getMillis() );
		String fmtDate = dateFormat.format(date);
		sb.append(fmtDate).append(" ");
		
		// Generate stack trace if present
		String stackTrace = "";
		if ( record.getThrown()!=null ) {
			try {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				record.getThrown().printStackTrace(pw);
				pw.close();
				stackTrace = sw.toString();
			} catch( Exception ex ) {
			}
		}

		java.util.Formatter fmt = new java.util.Formatter();
		fmt.format("%-6s %-19s %s %s"+lineSeparator, record.getLevel().getLocalizedName(),
			fmtDate, formatMessage(record), stackTrace);
		return fmt.toString();
	}	
}
