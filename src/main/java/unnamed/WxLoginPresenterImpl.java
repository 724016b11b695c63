/*
 * Implements the WxLoginView callbacks with empty bodies and exposes only the host activity, which
 * it holds through a weak reference.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginPresenter;

import java.lang.ref.WeakReference;

public class WxLoginPresenterImpl implements WxLoginView {

    static {
        com.meituan.android.paladin.a.c(-8628387423750856803L);
    }

    /**
     * A weak reference keeps this view from holding the activity alive; get returns null once the
     * activity has been collected.
     */
    public WeakReference<FragmentActivity> activityRef;
    public WxLoginPresenter presenter;

    @Override
    public FragmentActivity getFragmentActivity() {
        return activityRef.get();
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onWXLoginSuccess(TokenBaseModel model) {

    }

    @Override
    public void onWXLoginNeedBind(String unionId, boolean needBindToTencent) {

    }

    @Override
    public void onWXLoginFail(Throwable throwable) {

    }

    @Override
    public void onWXCodeSuccess(String code) {

    }

    @Override
    public void onWXCodeFail() {

    }
}
