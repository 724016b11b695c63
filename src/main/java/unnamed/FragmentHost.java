/*
 * Abstract host that subclasses supply with view lookup and an activity flag, while fragments are
 * created from a class name and arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class FragmentHost {
    public Fragment instantiateFragment(Context context, String fragmentClsName, Bundle args) {
        // Subclasses may override this default to build fragments differently.
        return Fragment.instantiate(context, fragmentClsName, args);
    }

    @Nullable
    public abstract View findViewById(@IdRes int id);

    public abstract boolean isActive();
}
