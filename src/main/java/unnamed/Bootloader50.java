package unnamed;

public class Bootloader50
extends Bootloader40 {
    @Override
    public final String[] getVersionRange() {
        return new String[]{"5.0.0", "5.0.5"};
    }
}
