package unnamed;

public interface ResultCallback20 {

    void onStart();

    void onError(String msg);

    void onComplete();

    /** The screenshot editor's back action. */
    void onBack();

    /** The screenshot editor's commit, called once the upload is queued. */
    void onCommit();

    /** The editor tool picked (revoke, mosaic or mark), by its label. */
    void onAction(String action);
}
