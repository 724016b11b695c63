package unnamed;

/**
 * A Recce event sent to one view, given by its tag, carrying a name and data; its type is the general Recce
 * event type.
 */
public abstract class DataViewEvent extends RecceEvent<DataViewEvent> {

    public DataViewEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String type() {
        return TYPE_RECCE;
    }
}
