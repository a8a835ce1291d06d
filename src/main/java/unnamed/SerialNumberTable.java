/*
 * Placeholder table of device labels and their serial numbers: the real table can't be had.
 * Index-matched: labels[i] is printed on the device whose serial number is numbers[i].
 */
package unnamed;

final class SerialNumberTable {
	static String[] labels = { "F40A01", "F40A02", "F40A03" };
	static int[] numbers = { 0x00A00001, 0x00A00002, 0x00A00003 };
}
