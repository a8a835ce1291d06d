package unnamed;

/**
 * Base for setting actions that carry one string value, which each subclass applies in run().
 */
abstract class StringAction
implements SettingAction {
    protected String value;
    
    public StringAction(WellanoConfig object, String value) {
        this.value = value;
    }
}
