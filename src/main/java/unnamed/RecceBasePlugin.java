package unnamed;

import android.content.Context;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecceBasePlugin暴露基础能力的接口
 */
public abstract class RecceBasePlugin implements ReccePlugin {
    @Override
    public void init(Context ctx) {
    }

    @Override
    public void c() {

    }
    @Override
    public void f(RecceRootView view) {

    }

    @Override
    public void e() {

    }

    @Override
    public void h() {

    }

    @Override
    public void k() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Map<String, CustomApi> getCustomApis() {
        return new HashMap<>();
    }


    @Override
    public List<RecceViewManager> j(RecceInstanceManager recceContext) {
        return new ArrayList<>();
    }

    @Override
    public void a(String rootViewKey, String property) {

    }

    @Override
    public void d(String bundle) {

    }

    @Override
    public void l(String bundle) {

    }
}
