package unnamed;

import android.content.Context;

/**
 * The permission source of a plain Context, for checks made outside any screen.
 */
public class ContextPermissionSource extends PermissionSource {
    public ContextPermissionSource(Context context) {
        super(context);
    }
}
