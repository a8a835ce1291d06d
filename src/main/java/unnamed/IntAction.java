package unnamed;

abstract class IntAction
implements Action2 {
    protected int value;
    
    public IntAction(WellanoConfig object, int value) {
        this.value = value;
    }
}
