package unnamed;

public class Bootloader40
extends Bootloader30 {
    @Override
    public String[] getVersionRange() {
        return new String[]{"4.0.0", "4.9.9"};
    }
}
