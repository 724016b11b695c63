package unnamed;

/**
 * Makes the process-wide services of the user action recorder.
 */
public final class ServiceProviders {

    private ServiceProviders() {
    }

    /** The callback that takes the recorded actions made outside the recorder, such as screenshots. */
    public static RecordViewCallback createRecordViewCallback() {
        return action -> ActionCollector.getInstance().collect(action);
    }
}
