package unnamed;

public class Bootloader56
extends Bootloader40 {
    @Override
    public String[] getVersionRange() {
        return new String[]{"5.0.6", "5.9.9"};
    }
}
