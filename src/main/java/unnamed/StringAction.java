package unnamed;

abstract class StringAction
implements Action2 {
    protected String value;
    
    public StringAction(WellanoConfig object, String value) {
        this.value = value;
    }
}
