/*
 * Plain holder for one record's header fields, all kept as the strings read from the connection.
 */
package ch.wellano.gui;

/**
 * Table row containing one flight record: Note, detail, date, time 
 * and size
 * 
 */
final class RecordEntry
{
	String note, detail;
	/**
	 * this is the date in the string "yyyy-MM-dd"
	 */
	String date;
	/**
	 * this is the time in the string "HH:mm:ss"
	 */
	String time;
	String size;
}
