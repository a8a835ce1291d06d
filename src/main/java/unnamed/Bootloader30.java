package unnamed;

public class Bootloader30
extends Bootloader22 {
    @Override
    public String[] getVersionRange() {
        return new String[]{"3.0.0", "3.9.9"};
    }
}
