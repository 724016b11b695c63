/*
 * Extends com.alibaba.android.bindingx.core.internal.a, passes the context, AttrInfo and extra
 * arguments straight to its constructor, and overrides every hook shown with an empty body.
 * onCreate and onDisable both return false, and the pause, resume, start and exit callbacks do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public class DefaultBindingxHandler extends com.alibaba.android.bindingx.core.internal.a {

    static {
        com.meituan.android.paladin.a.c(-8031715352773754921L);
    }

    public DefaultBindingxHandler(final Context context, final AttrInfo infos, final Object... param) {
        super(context, infos, param);
    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public boolean onCreate(final @NonNull String some, final @NonNull String some2) {
        return false;
    }

    @Override
    public void onStart(final @NonNull String some, final @NonNull String some2) {

    }

    @Override
    public void onExit(final @NonNull Map<String, Object> some) {

    }

    @Override
    public boolean onDisable(final @NonNull String some, final @NonNull String some2) {
        return false;
    }
}
