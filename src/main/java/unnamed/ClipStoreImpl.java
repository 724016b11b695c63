package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The clipboard through Android's ClipboardManager, read through the shared clip cache
 * (ClipboardManager2), which is told of each clip written here. The type (the caller's privacy
 * token) does not change what is read or written.
 */
public class ClipStoreImpl implements ClipboardService {
    private final ClipboardManager clipboardManager;

    public ClipStoreImpl(Context context) {
        this.clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** As above; the listener is told of the clipboard reads the cache answers. */
    public ClipStoreImpl(Context context, ClipboardListener listener) {
        this(context);
        ClipboardManager2.getInstance().setListener(listener);
    }

    @Override
    public void setClip(String type, @NonNull ClipData clipData) {
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            ClipboardManager2.getInstance().setPrimaryClip(clipData);
        }
    }

    @Override
    public boolean hasClip(String type) {
        return clipboardManager != null && clipboardManager.hasPrimaryClip();
    }

    @Nullable
    @Override
    public ClipData getClip(String type) {
        if (clipboardManager == null) {
            return null;
        }
        return ClipboardManager2.getInstance().getPrimaryClip(new ClipboardManager2.ClipDataSource() {
            @Override
            public ClipData getClipData() {
                return clipboardManager.getPrimaryClip();
            }
        });
    }
}
