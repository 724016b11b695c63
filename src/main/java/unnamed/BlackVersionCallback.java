package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

final class BlackVersionCallback implements ResultCallback36 {
    private final BlackVersionManager manager;
    private final Context context;

    private BlackVersionCallback(BlackVersionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static ResultCallback36 create(BlackVersionManager manager, Context context) {
        return new BlackVersionCallback(manager, context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object arg) {
        BlackVersionManager.replaceBlackVersions(manager, context, (HashMap<String, List<String>>) arg);
    }
}
