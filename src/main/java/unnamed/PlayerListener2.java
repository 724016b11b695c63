package unnamed;

/**
 * Per-task upload callbacks for error, change and removal, added on top of BaseListener.
 */
public interface PlayerListener2 extends BaseListener {
    void onItemError(MssUploadTask item, MssResult exception);

    void onItemChanged(MssUploadTask item, MssResult touristPic);

    void onItemRemoved(MssUploadTask item);
}
