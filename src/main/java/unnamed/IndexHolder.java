package unnamed;

public class IndexHolder extends Node {

    private int index = 0;

    /**
     * Double dispatch: the handler gets this node through its IndexHolder-specific visit method.
     */
    @Override
    public void accept(ModelHandler h) {
        h.visitIndexHolder(this);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
