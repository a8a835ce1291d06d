/*
 * Stand-in for the WELLANO device (a host these machines lack); not the device's firmware.
 * Run under socat on a pseudo-terminal (see wellano-device.sh): it reads the serial bytes on
 * standard input and writes its answers on standard output. It keeps real state and computes
 * every answer from it: a settings table (text mode $PFLAP/$PFLAC), flight records and flash
 * pages (binary frames), memory erase, and a bootloader that stores the uploaded pages.
 *
 * Arguments: KEY=VALUE sets a setting at start (e.g. HWVER=1.0.3 SWVER=6.0.0 SER=10486018);
 * --recovery starts in the bootloader, silent in text mode; BADPAGE=n answers a CRC error the
 * first time bootloader page n arrives (a line fault, to try the resend).
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WellanoDevice {
    static final int PAGE = 528, PAGES = 4096, BOOT_PAGE = 128;
    final InputStream in = new BufferedInputStream(System.in);
    final OutputStream out = new BufferedOutputStream(System.out);
    final Map<String, String> settings = new LinkedHashMap<>();
    final byte[] flash = new byte[PAGE * PAGES];
    final List<String[]> records = new ArrayList<>(); // file, date, time, note, detail, content
    final TreeMap<Integer, byte[]> bootPages = new TreeMap<>();
    boolean bootloadRequested;
    String[] record;
    int recordOffset;

    public static void main(String[] args) throws IOException {
        WellanoDevice d = new WellanoDevice();
        boolean recovery = false;
        for (String a : args) {
            if (a.equals("--recovery")) recovery = true;
            else if (a.contains("=")) d.settings.put(a.substring(0, a.indexOf('=')).toUpperCase(), a.substring(a.indexOf('=') + 1));
        }
        LocalDateTime start = LocalDateTime.of(2026, 7, 3, 10, 15, 0);
        for (int i = 0; i < 3; i++) d.addRecord(start.plusDays(4 * i).plusMinutes(37 * i), 20 + 45 * i, i + 1);
        System.err.println("stand-in: ready");
        d.run(recovery);
    }

    WellanoDevice() {
        String[][] defaults = {{"HWVER", "Wellano-IGC06"}, {"SWVER", "6.0.1"}, {"ID", "FFFFFF"},
            {"RADIOID", "2,DD8F12"}, {"RANGE", "5000"}, {"SER", "123456"}, {"CFLAGS", "0"}, {"BAUD", "2"},
            {"NMEAOUT", "61"}, {"FREQ", "0"}, {"RFTX", "1"}, {"PRIV", "0"}, {"THRE", "2"}, {"ACFT", "1"},
            {"NOTRACK", "0"}, {"LOGINT", "4"}, {"OBSTDB", "1"}, {"OBSTEXP", "2027-06-30"}, {"IGCSER", "A1B"},
            {"PILOT", "Jane Doe"}, {"COMPCLASS", "Club"}, {"COMPID", "JD"}, {"GLIDERID", "HB-1234"},
            {"GLIDERTYPE", "ASK21"}};
        for (String[] kv : defaults) settings.put(kv[0], kv[1]);
        Arrays.fill(flash, (byte) 0xFF);
    }

    /** Composes a short IGC text for one flight and lists it. */
    void addRecord(LocalDateTime t, int fixes, int number) {
        StringBuilder sb = new StringBuilder();
        sb.append("AXWL Wellano stand-in\r\n");
        sb.append(String.format("HFDTE%02d%02d%02d\r\n", t.getDayOfMonth(), t.getMonthValue(), t.getYear() % 100));
        sb.append("HFPLTPILOTINCHARGE:").append(settings.get("PILOT")).append("\r\n");
        sb.append("HFGIDGLIDERID:").append(settings.get("GLIDERID")).append("\r\n");
        for (int i = 0; i < fixes; i++) {
            LocalDateTime f = t.plusSeconds(4L * i);
            sb.append(String.format("B%02d%02d%02d4652%03dN00742%03dEA%05d%05d\r\n", f.getHour(), f.getMinute(),
                f.getSecond(), (i * 13) % 1000, (i * 7) % 1000, 800 + i, 820 + i));
        }
        String file = String.format("%04d-%02d-%02d-XWL-%06d-%02d.igc", t.getYear(), t.getMonthValue(),
            t.getDayOfMonth(), Long.parseLong(settings.get("SER")), number);
        records.add(new String[] {file, t.toLocalDate().toString(), t.toLocalTime().toString().substring(0, 5) + ":00",
            settings.get("PILOT"), settings.get("GLIDERID"), sb.toString()});
    }

    /** Database flag as last set, status 1 (valid), expiry and the hardware it is made for. */
    String obstdb() {
        return settings.get("OBSTDB") + ",1," + settings.get("OBSTEXP") + "," + settings.get("HWVER");
    }

    /** The id it transmits with: its own (RADIOID) while ID is FFFFFF (auto), else the ID that was set. */
    String radioId() {
        String id = settings.get("ID");
        return id.equalsIgnoreCase("FFFFFF") ? settings.get("RADIOID") : "1," + id.toUpperCase();
    }

    void run(boolean recovery) throws IOException {
        if (recovery) bootloader();
        while (true) {
            String line = readLine();
            if (line == null) return;
            if (line.equalsIgnoreCase("$PFLAX")) {
                binary();
                continue;
            }
            if (line.indexOf('$') > 0) line = line.substring(line.indexOf('$')); // a sentence starts at '$'
            if (line.startsWith("$") && line.indexOf('*') > 0) line = line.substring(0, line.indexOf('*'));
            String[] f = line.split(",", 4);
            if (line.equalsIgnoreCase("$PFLAP,R")) answer("$PFLAP,A");
            else if (line.equalsIgnoreCase("$PFLAR")) {
                if (bootloadRequested) {
                    bootloadRequested = false;
                    bootloader();
                }
            } else if (f.length >= 3 && f[0].equalsIgnoreCase("$PFLAC") && f[1].equalsIgnoreCase("R")) {
                String key = f[2].toUpperCase();
                if (key.equals("OBSTDB")) answer("$PFLAC,A,OBSTDB," + obstdb());
                else if (key.equals("ID")) answer("$PFLAC,A,ID,0x" + settings.get("ID"));
                else if (key.equals("RADIOID")) answer("$PFLAC,A,RADIOID," + radioId());
                else if (settings.containsKey(key)) answer("$PFLAC,A," + key + "," + settings.get(key));
                else answer("$PFLAC,A,ERROR");
            } else if (f.length >= 3 && f[0].equalsIgnoreCase("$PFLAC") && f[1].equalsIgnoreCase("S")) {
                String key = f[2].toUpperCase();
                String value = f.length > 3 ? f[3] : "";
                if (key.equals("CLEARMEM")) {
                    clearMemory();
                } else if (key.equals("BOOTLOAD")) {
                    bootloadRequested = value.equals("1");
                    answer("$PFLAC,A,BOOTLOAD," + value);
                } else if (key.equals("ID")) {
                    settings.put("ID", value.toLowerCase().startsWith("0x") ? value.substring(2) : value);
                    answer("$PFLAC,A,ID," + value);
                } else {
                    settings.put(key, value);
                    answer("$PFLAC,A," + key + "," + value);
                }
            }
        }
    }

    void clearMemory() throws IOException {
        for (int p = 0; p <= 100; p += 10) {
            answer("$PFLAC,A,CLEARMEM," + p);
            pause(150);
        }
        records.clear();
    }

    /** Reads a text line (LF ends it, CR is ignored); null at the end of input. */
    String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') return sb.toString();
            if (b != '\r') sb.append((char) b);
        }
        return null;
    }

    void answer(String line) throws IOException {
        int cs = 0;
        for (int i = 1; i < line.length(); i++) cs ^= line.charAt(i);
        out.write(String.format("%s*%02X\r\n", line, cs).getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    // ----- binary frames

    int readEscaped() throws IOException {
        int b = in.read();
        if (b == 's') return -2;
        if (b != 'x') return b;
        int c = in.read();
        return c == 'U' ? 'x' : c == '1' ? 's' : c == 's' ? -2 : c;
    }

    /** Serves frames until the restart frame (0x12) or the end of input. */
    void binary() throws IOException {
        byte[] header = new byte[8];
        int b;
        while ((b = in.read()) != -1) {
            if (b != 's') continue;
            frame:
            while (true) {
                for (int i = 0; i < 8; i++) {
                    int r = readEscaped();
                    if (r == -1) return;
                    if (r == -2) continue frame;
                    header[i] = (byte) r;
                }
                int length = (header[0] & 0xFF) | (header[1] & 0xFF) << 8;
                if (length < 8 || length >= 600) break;
                byte[] payload = new byte[length - 8];
                for (int i = 0; i < payload.length; i++) {
                    int r = readEscaped();
                    if (r == -1) return;
                    if (r == -2) continue frame;
                    payload[i] = (byte) r;
                }
                int crc = crc(0, header, 0, 6);
                crc = crc(crc, payload, 0, payload.length);
                if (crc != ((header[6] & 0xFF) | (header[7] & 0xFF) << 8)) break;
                if (!frame(header, payload)) return;
                break;
            }
        }
    }

    /** Answers one frame; false when the device goes back to text mode. */
    boolean frame(byte[] header, byte[] p) throws IOException {
        int type = header[5] & 0xFF;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        boolean ack = true;
        switch (type) {
            case 0x01: // ping
            case 0x02: // baud rate: means nothing on a pseudo-terminal
            case 0x13: // .ob2 header
            case 0x14: // .ob2 block
                break;
            case 0x10: { // write page
                int page = u32(p, 0);
                if (page >= PAGES || p.length < 6 + PAGE) ack = false;
                else System.arraycopy(p, 6, flash, page * PAGE, PAGE);
                break;
            }
            case 0x11: { // read page
                int page = u32(p, 0);
                if (page >= PAGES) ack = false;
                else data.write(flash, page * PAGE, PAGE);
                break;
            }
            case 0x12: // restart into text mode
                reply(header, 0xA0, data.toByteArray());
                return false;
            case 0x15: // licence line: this stand-in holds no licence, so it refuses every one
                ack = false;
                break;
            case 0x20: { // select record
                int index = p.length > 0 ? p[0] & 0xFF : -1;
                ack = index >= 0 && index < records.size();
                record = ack ? records.get(index) : null;
                recordOffset = 0;
                break;
            }
            case 0x21: // record header
                if (record == null) ack = false;
                else data.writeBytes(String.join("|", record[0], record[1], record[2],
                    Integer.toString(record[5].length()), record[3], record[4]).getBytes(StandardCharsets.ISO_8859_1));
                break;
            case 0x22: { // record data, 256 bytes a chunk, the last one ended by 0x1A
                if (record == null) {
                    ack = false;
                    break;
                }
                byte[] content = record[5].getBytes(StandardCharsets.ISO_8859_1);
                int n = Math.min(256, content.length - recordOffset);
                recordOffset += n;
                data.write(100 * recordOffset / Math.max(1, content.length));
                data.write(content, recordOffset - n, n);
                if (recordOffset >= content.length) data.write(0x1A);
                break;
            }
            default:
                ack = false;
        }
        reply(header, ack ? 0xA0 : 0xB7, data.toByteArray());
        return true;
    }

    /** Sends an answer frame: two bytes (the request's sequence number), then the data. */
    void reply(byte[] request, int type, byte[] data) throws IOException {
        byte[] h = new byte[8];
        byte[] p = new byte[2 + data.length];
        p[0] = request[3];
        p[1] = request[4];
        System.arraycopy(data, 0, p, 2, data.length);
        int length = 8 + p.length;
        h[0] = (byte) length;
        h[1] = (byte) (length >> 8);
        h[2] = request[2];
        h[3] = request[3];
        h[4] = request[4];
        h[5] = (byte) type;
        int crc = crc(crc(0, h, 0, 6), p, 0, p.length);
        h[6] = (byte) crc;
        h[7] = (byte) (crc >> 8);
        out.write('s');
        for (byte b : h) writeEscaped(b & 0xFF);
        for (byte b : p) writeEscaped(b & 0xFF);
        out.flush();
    }

    void writeEscaped(int b) throws IOException {
        if (b == 's') out.write(new byte[] {'x', '1'});
        else if (b == 'x') out.write(new byte[] {'x', 'U'});
        else out.write(b);
    }

    static int u32(byte[] p, int off) {
        return (p[off] & 0xFF) | (p[off + 1] & 0xFF) << 8 | (p[off + 2] & 0xFF) << 16 | (p[off + 3] & 0xFF) << 24;
    }

    /** CRC-16, polynomial 0x1021. */
    static int crc(int crc, byte[] data, int off, int len) {
        for (int i = off; i < off + len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
        }
        return crc;
    }

    // ----- bootloader

    int bootloadId() {
        String hw = settings.get("HWVER");
        if (hw.startsWith("1.0")) return 67;
        if (hw.startsWith("2.0")) return 68;
        switch (hw.toUpperCase()) {
            case "WELLANO04": return 67;
            case "WELLANO05": return 68;
            case "WELLANO06": return 69;
            case "WELLANO-IGC05": return 70;
            case "WELLANO-IGC06": return 71;
            default: return 0;
        }
    }

    /** Sync, descriptor and pages; "\z" leaves it. */
    void bootloader() throws IOException {
        int b;
        while ((b = in.read()) != '<') { // every zero byte is answered by '>' until '<' comes back
            if (b == -1) return;
            if (b == 0) {
                out.write('>');
                out.flush();
            }
        }
        out.write(new byte[] {(byte) bootloadId(), 0x01, 0x02, 0x53, 0x00, (byte) 0xA5});
        out.write("WELLANO stand-in bootloader\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        int marks = 0;
        while ((b = in.read()) != -1) {
            if (b == 0x66) {
                out.write('!');
                out.flush();
            } else if (b == '?') {
                marks++;
            } else if (b == '\\') {
                int c = in.read();
                if (c == 'z') {
                    finishBootload();
                    return;
                }
                if (c == 'b' && marks >= 3) page();
                marks = 0;
            } else {
                marks = 0;
            }
        }
    }

    int readUnescapedBoot() throws IOException {
        int b = in.read();
        if (b == '\\') in.read(); // a doubled backslash stands for one
        return b;
    }

    void page() throws IOException {
        byte[] frame = new byte[2 + BOOT_PAGE];
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) readUnescapedBoot();
        int crc = readUnescapedBoot() << 8;
        crc |= readUnescapedBoot();
        int number = (frame[0] & 0xFF) | (frame[1] & 0xFF) << 8;
        if (crc(0, frame, 0, frame.length) != crc || settings.remove("BADPAGE", Integer.toString(number))) {
            out.write('&');
        } else {
            bootPages.put(number, Arrays.copyOfRange(frame, 2, frame.length));
            out.write('!');
        }
        out.flush();
    }

    /** Back to text mode; the stored image's $FW$ marker becomes the firmware version. */
    void finishBootload() {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        for (byte[] p : bootPages.values()) image.writeBytes(p);
        String text = new String(image.toByteArray(), StandardCharsets.ISO_8859_1);
        int at = text.indexOf("$FW$");
        if (at >= 0 && text.indexOf('$', at + 4) > 0) settings.put("SWVER", text.substring(at + 4, text.indexOf('$', at + 4)));
        System.err.println("stand-in: bootloader stored " + bootPages.size() + " pages, SWVER " + settings.get("SWVER"));
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
