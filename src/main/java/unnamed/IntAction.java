package unnamed;

/**
 * Base for setting actions that carry one int value, which each subclass applies in run().
 */
abstract class IntAction
implements SettingAction {
    protected int value;
    
    public IntAction(WellanoConfig object, int value) {
        this.value = value;
    }
}
