package unnamed;

/**
 * A dialog that can be shown and taken down. show returns this handle, or null when the dialog
 * could not be shown.
 */
public interface DialogHandle {
    DialogHandle show();

    void dismiss();
}
