package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * What a route opened: the fragment made for a "fragment" route, or the bundle an "action" route
 * answered. Both are null when the route failed or opened an activity.
 */
public class RouteResult {
    private Fragment fragment;
    private Bundle arguments;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
