package unnamed;

import gnu.io.SerialPort;

public final class DelegatingConfig
extends FirmwareSource {
    private FirmwareSource delegate;
    
    public DelegatingConfig(FirmwareSource source) {
        this.delegate = source;
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final void start() {
        this.delegate.start();
    }

    @Override
    public final SerialPort getSerialPort() {
        return this.delegate.getSerialPort();
    }

    @Override
    public final String readSetting(String setting) {
        setting = this.delegate.readSetting(setting);
        if (setting == null) {
            return null;
        }
        if (!setting.startsWith("$")) {
            return setting;
        }
        // cut off the checksum part ('*' and after) of NMEA sentences
        int n = setting.indexOf(42);
        if (n < 0) {
            return setting;
        }
        return setting.substring(0, n);
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }

    @Override
    public final void writeSetting(String setting) {
        this.delegate.writeSetting(setting);
    }
}
