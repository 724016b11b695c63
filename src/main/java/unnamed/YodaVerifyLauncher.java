/*
 * Implements VerifyLauncher by having YodaPageManager show a BaseFragment supplied by creator
 * inside the given activity container. Each launch wraps creator in an anonymous TypedTarget whose
 * getTarget builds the fragment from a copy of the shared bundle plus the request code. The
 * pre-request path adds a pre-request code and reports an analytics event first. Tag and type
 * always come from creator.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.IYodaVerifyListener;
import com.meituan.android.yoda.config.verify.BusinessVerifyTimeoutHandler;
import com.meituan.android.yoda.fragment.BaseFragment;

public class YodaVerifyLauncher implements VerifyLauncher {

    public TypedTarget<BaseFragment> creator;
    /**
     * Base arguments shared by every fragment this launcher builds. If still null when the first
     * fragment is built, an empty Bundle is stored here.
     */
    public Bundle bundle;

    public YodaVerifyLauncher(@NonNull TypedTarget<BaseFragment> creator) {
        // Delegates with no base bundle, so the first build creates an empty one.
        this(creator, null);
    }

    public YodaVerifyLauncher(@NonNull TypedTarget<BaseFragment> creator, @Nullable Bundle bundle) {
        this.creator = creator;
        this.bundle = bundle;
    }

    @Override
    public void launch(int action, String requestCode, FragmentActivity activity, int containerId,
                  IYodaVerifyListener listener, EventListener2<Integer> statusWatcher, BusinessVerifyTimeoutHandler timeoutHandler) {
        // Only a wrapper is handed over here. The fragment is built in getTarget whenever the page
        // manager calls it, and only then are creator.getTarget and the bundle copy invoked.
        YodaPageManager.getInstance().showFragment(activity, containerId,
                new TypedTarget<Fragment>() {
                    @Override
                    public Fragment getTarget() {
                        // The type comes from getType, which delegates to creator, and the timeout
                        // handler is passed through unchanged.
                        return createFragment(requestCode, listener, statusWatcher, timeoutHandler, getType());
                    }

                    @Override
                    public String getTag() {
                        return creator.getTag();
                    }

                    @Override
                    public int getType() {
                        return creator.getType();
                    }
                }
        );
    }

    @Override
    public void launchWithPreRequestCode(
            int action, String pageCode, String requestCode,
            FragmentActivity activity, int containerId,
            IYodaVerifyListener listener, EventListener2<Integer> statusWatcher) {

        // Reports creator's type, or -1 when creator is null.
        Analytics.reportEvent("yoda_page_launch", 0L, creator != null ? creator.getType() : -1, requestCode);

        YodaPageManager.getInstance().showFragment(activity, containerId,
                new TypedTarget<Fragment>() {
                    @Override
                    public Fragment getTarget() {
                        // This path has no timeout handler, because createPreCodeFragment passes
                        // null to initialize.
                        return createPreCodeFragment(pageCode, requestCode, listener, statusWatcher, getType());

                    }

                    @Override
                    public String getTag() {
                        return creator.getTag();
                    }

                    @Override
                    public int getType() {
                        return creator.getType();
                    }
                }
        );

    }

    @Override
    public int getType() {
        return creator.getType();
    }

    public Fragment createFragment(String requestCode, IYodaVerifyListener listener, EventListener2<Integer> statusWatcher, BusinessVerifyTimeoutHandler timeoutHandler, int type) {
        BaseFragment fragment = creator.getTarget();
        // Each build gets its own copy of the bundle, so keys put for one fragment do not reach
        // another fragment built by this launcher.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Bundle args = new Bundle(bundle);
        // The request code goes only into the copy, so the shared bundle never holds it.
        args.putString("request_code", requestCode);
        fragment.initialize(args, listener, statusWatcher, timeoutHandler, type);
        return fragment;
    }

    /**
     * Builds like createFragment, but also stores pre_request_code and gives initialize a null
     * timeout handler.
     */
    public Fragment createPreCodeFragment(String preCodeValue, String requestCode, IYodaVerifyListener listener, EventListener2<Integer> statusWatcher, int type) {
        BaseFragment fragment = creator.getTarget();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Copying here keeps request_code and pre_request_code out of the shared bundle. Without
        // it, a later createFragment build would inherit a stale pre_request_code.
        Bundle args = new Bundle(bundle);
        args.putString("request_code", requestCode);
        args.putString("pre_request_code", preCodeValue);
        fragment.initialize(args, listener, statusWatcher, null, type);
        return fragment;
    }
}
