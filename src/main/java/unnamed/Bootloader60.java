package unnamed;

public class Bootloader60
extends Bootloader56 {
    @Override
    public String[] getVersionRange() {
        return new String[]{"6.0.0", "6.9.9"};
    }
}
