package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.sankuai.meituan.navigation.common.Navigator;

/**
 * A destination that groups other destinations and names the one it starts at. It is the parent
 * that NavDestination walks up through.
 */
public class NavGroup extends NavDestination {
    @IdRes
    public int startDestinationId;

    public NavGroup(@NonNull Navigator<? extends NavGroup> navigator) {
        super(navigator);
    }

    @IdRes
    public int getStartDestinationId() {
        return this.startDestinationId;
    }

    public void setStartDestination(@IdRes int startDestinationId) {
        this.startDestinationId = startDestinationId;
    }
}
