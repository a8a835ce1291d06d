package unnamed;

public class Bootloader70
extends Bootloader60 {
    @Override
    public final String[] getVersionRange() {
        return new String[]{"7.0.0", "9.9.9"};
    }
}
