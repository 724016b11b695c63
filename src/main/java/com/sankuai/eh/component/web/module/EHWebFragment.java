/*
 * Support-library Fragment that shows the view produced by mWemCompat and forwards its lifecycle,
 * results, permissions and back presses to that object. onCreate builds it from the KNB factory,
 * wrapping it with the HandlerChain registered for the host Activity when one exists and using a
 * plain WebViewDelegate2 otherwise; every later callback relies on it having been built there. The
 * arguments passed to newInstance are handed to it on attach, and a saveState bundle in them takes
 * precedence over the system's saved state. When the Activity is finishing, onStop records the
 * chain's current url and announces the coming teardown, and onDestroy sends a second message
 * after the web view object is destroyed.
 */
package com.sankuai.eh.component.web.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;

import unnamed.ActivityTrace;
import unnamed.EhWebFragment;
import unnamed.HandlerChain;
import unnamed.HandlerRegistry3;
import unnamed.JsBridgeMessage;
import unnamed.ViewLifecycleCallbacks;
import unnamed.WebViewDelegate2;

/**
 * support.v4 的 Fragment，可以用于容器嵌套。
 */
public class EHWebFragment extends Fragment {
    /**
     * Redirect hook checked at the start of each method, as in EHWebComponent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; the lifecycle methods other than onBackPressed call it without a null
     * check.
     */
    public ViewLifecycleCallbacks mWemCompat;
    /**
     * Chain found for the host Activity in createKNBWebCompat; it stays null when none is
     * registered, which also skips the url save in onWillDestroy.
     */
    public HandlerChain cContext;

    static {
        Paladin.register(-5271831311260499430L);
    }
    /**
     * 生成Fragment 方法
     * @param cArguments 参数
     * @return 实例
     */
    public static EHWebFragment newInstance(Bundle cArguments) {
        if (PatchProxy.isSupport(new Object[]{cArguments}, null, changeQuickRedirect,
                10388761)) {
            return (EHWebFragment) PatchProxy.accessDispatch(new Object[]{cArguments}, null, changeQuickRedirect,
                    10388761);
        }
        EHWebFragment tmpFragment = new EHWebFragment();
        // Arguments are stored unchanged and read later in onCreate and onActivityCreated.
        tmpFragment.setArguments(cArguments);
        return tmpFragment;
    }
    /**
     * 创建一个WebCompat
     */
    public void createKNBWebCompat()
    {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6671621)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6671621);
            return;
        }

        // The assignment inside the condition stores the lookup result in cContext whichever
        // branch runs.
        if ((cContext = HandlerRegistry3.getContextHandler(getContext())) != null) {
            mWemCompat = new EhWebFragment(KNBWebCompactFactory
                .getKNBCompact(1, getActivity()), cContext);
        } else {
            mWemCompat = new WebViewDelegate2(KNBWebCompactFactory
                .getKNBCompact(1, getActivity()));
        }
    }

    /**
     * 绑定Activity 之后 回调此接口
     * @param savedInstanceState 数据状态
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3412574)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3412574);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // A saveState bundle passed through the arguments is used instead of savedInstanceState,
        // which is then ignored.
        if (getArguments() != null && getArguments().getBundle("saveState") != null) {
            mWemCompat.onCreate(getArguments().getBundle("saveState"));
        } else {
            mWemCompat.onCreate(savedInstanceState);
        }
    }
    /**
     * 监听Activity 的onActivityResult 方法
     * @param requestCode 请求code
     * @param resultCode 结果code
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // begin and end are paired on both exits, including the redirected one.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 15114824)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 15114824);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        mWemCompat.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.end();
    }
    /**
     * 监听物理回退按钮
     */
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13133559)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13133559);
            return;
        }
        if (mWemCompat != null) {
            // Unlike the other callbacks, this one tolerates a call before onCreate has built
            // mWemCompat.
            mWemCompat.onBackPressed();
        }
    }

    /**
     * fragment 创建时回调
     * @param savedInstanceState 数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4483334)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4483334);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before any other use of mWemCompat; the Fragment lifecycle calls onCreate
        // before onCreateView and onActivityCreated.
        createKNBWebCompat();
        mWemCompat.onAttach(getContext(), getArguments());
    }

    /**
     * fragment 销毁时回调
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7321277)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7321277);
            return;
        }
        super.onDestroy();
        // The web view object is torn down before onpagedestroy is sent to the chain for this
        // context.
        mWemCompat.onDestroy();
        HandlerRegistry3.dispatchToContext(new JsBridgeMessage.JsBridgeMessageBuilder().setName("onpagedestroy").build(), getContext());
    }

    /**
     * 生成view
     * @param inflater 渲染器
     * @param container 父容器
     * @param savedInstanceState 状态
     * @return 返回的view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, 12006363)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this, changeQuickRedirect,
                    12006363);
        }
        // Being final, this cannot be overridden, so the page's view always comes from mWemCompat.
        return mWemCompat.onCreateView(inflater, container);
    }

    /**
     * fragment pause 时回调
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9095619)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9095619);
            return;
        }
        super.onPause();
        mWemCompat.onPause();
    }
    /**
     * 代理onRequestPermissionsResult
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 16651524)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 16651524);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mWemCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * fragment resume 时回调
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11494530)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11494530);
            return;
        }
        super.onResume();
        mWemCompat.onResume();
    }

    /**
     * fragment 展示时回调
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5649284)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5649284);
            return;
        }
        super.onStart();
        mWemCompat.onStart();
    }

    /**
     * fragment 隐藏时回调
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4319499)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4319499);
            return;
        }
        super.onStop();
        mWemCompat.onStop();

        // isFinishing is true only when the Activity is closing, so a move to the background does
        // not trigger onWillDestroy; since onStop precedes onDestroy, onpagewilldestroy goes out
        // before onpagedestroy.
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                onWillDestroy();
            }
        }
    }

    /**
     * 页面将要被销毁
     */
    public void onWillDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11044400)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11044400);
            return;
        }
        if(cContext != null) {
            // Written before the message is dispatched, so the value is already in the chain when
            // it goes out.
            cContext.putValue("currentUrl",cContext.getUrl());
        }
        // Sent even when cContext is null, because it is addressed by the fragment's Context
        // rather than by cContext.
        HandlerRegistry3.dispatchToContext(new JsBridgeMessage.JsBridgeMessageBuilder().setName("onpagewilldestroy").build(), getContext());
    }
}
