package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.sankuai.waimai.ugc.creator.framework.BaseActivity;

/**
 * The delegate of a BaseFragment: its blocks share the host BaseActivity's dispatcher, so blocks
 * of the page and of its fragments reach each other, and the fragment shows the view that
 * onCreateView returns. The block keeps its view, so a fragment whose view is rebuilt shows the
 * same block view again.
 */
public abstract class FragmentDelegate extends ActivityDelegateBase {

    @Override
    public ActionDispatcher createPresenter(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseActivity && ((BaseActivity) activity).lifecycleDelegate != null) {
            ActionDispatcher shared = ((BaseActivity) activity).getStateManager();
            if (shared != null) {
                return shared;
            }
        }
        return super.createPresenter(activity, savedInstanceState);
    }

    /**
     * The fragment shows its view through onCreateView, so nothing is attached here.
     */
    @Override
    public void attachContentView(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    public View onCreateView() {
        if (rootBlock == null || activity == null) {
            return null;
        }
        return rootBlock.performCreateView(LayoutInflater.from(activity), null);
    }

    public void onDestroyView() {
        if (rootBlock != null) {
            rootBlock.onDestroyView();
        }
    }
}
