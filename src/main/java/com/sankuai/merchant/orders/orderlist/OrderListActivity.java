package com.sankuai.merchant.orders.orderlist;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinManager;
import com.meituan.android.time.ServerTimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.router.RouterRequest;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.orders.orderlist.api.OrderApi;
import com.sankuai.merchant.orders.orderlist.model.TodoCountModel;
import com.sankuai.merchant.orders.orderlist.view.AllOrderFragment;
import com.sankuai.merchant.orders.orderlist.view.TodoOrderFragment;
import com.sankuai.merchant.platform.base.customer.VoiceHelperDialog;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.base.util.StateChecker;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ColorTextUtils;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefFactory;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import unnamed.ToastUtils3;

/**
 * Order list screen with two tabs, all orders and to-do orders, a to-do count badge and a voice
 * broadcast status bar. It observes TodoOrdersCountManager to keep the badge current, but only when
 * showing the current poiId.
 */
public class OrderListActivity extends BaseActivity implements Observer {

    /**
     * Patch hook read by every PatchProxy.isSupport call in this class. Each method first asks
     * PatchProxy whether to divert. If it should, the dispatched version runs and the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guide-preference keys. Each stays true until its guide is dismissed. The same string is
     * stored as the guide view's tag, so the dismiss handler knows which key to clear.
     */
    private static final String KEY_ORDER_VOICE_FIRST_IN_CLOSE = "order_voice_first_close";
    private static final String KEY_ORDER_VOICE_FIRST_IN_PROBLEM = "order_voice_first_problem";

    /**
     * These tags let onCreate find both fragments again after the activity is recreated, instead
     * of adding duplicates to the container.
     */
    private static final String TAG_ALL_ORDERS_FRAGMENT = "tag_all_orders_fragment";
    private static final String TAG_TODO_ORDERS_FRAGMENT = "tag_todo_orders_fragment";

    public ImageView ordersIvBack;
    public RadioGroup ordersRgContainer;
    public MTBadgeView ordersTvTodoOrderTip;
    public FrameLayout ordersFlContainer;

    public TextView orderTvVoiceStatus;
    public ConstraintLayout orderClGuide;
    public TextView orderTvGuideText;

    public AllOrderFragment allOrdersFragment;
    public TodoOrderFragment todoOrdersFragment;
    public Uri uri;

    /**
     * Store whose orders are shown. initParams falls back to ColorUtils.getPoiId() when the Uri
     * gives none. Comparing poiId with that value decides whether this screen joins the shared
     * to-do count.
     */
    public String poiId;
    /**
     * Uri filters. Each stays 0 when its parameter is missing or fails to parse. typeId picks the
     * opening tab: 1 opens all orders, 2 opens to-do, and anything else lets showDefault decide.
     */
    public int typeId, bizId, statusId;
    /**
     * Dates are parsed as long and passed unchanged to AllOrderFragment. Their unit is not checked
     * in this class.
     */
    public long startDate, endDate;
    /**
     * Cleared by showDefault after the first tab-shown event is logged, so later calls do not log
     * it again.
     */
    public boolean isFirstIn = true;
    /**
     * Cleared by safeCheck while it checks a radio button in code, so the change listener ignores
     * that change.
     */
    public boolean isManualCheck = true;

    /**
     * Created lazily by getDialog and reused for every later show.
     */
    public VoiceHelperDialog dialog;

    static {
        PaladinManager.register("f78b09f077978c15d20107cac85269a5");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1430a8dd0d9c48281666a8e3b691b7f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1430a8dd0d9c48281666a8e3b691b7f3");
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(PaladinManager.resolve(R.layout.orders_activity_order_list));
        AnalyticsTracker.trackPage(this);

        // A launch without intent data leaves every filter at its default, and poiId then comes
        // from ColorUtils.
        uri = getIntent() != null ? getIntent().getData() : null;
        // initParams must run before initView, because initView compares poiId to pick the
        // starting badge count.
        initParams(uri);
        initView();

        // Only the current poiId's count is tracked by TodoOrdersCountManager. onDestroy uses the
        // same test so an observer added here is also removed.
        if (poiId.equals(ColorUtils.getPoiId())) {
            TodoOrdersCountManager.getInstance().addObserver(this);
        }

        // 重建
        if (savedInstanceState != null) {
            allOrdersFragment = (AllOrderFragment) getSupportFragmentManager().findFragmentByTag(TAG_ALL_ORDERS_FRAGMENT);
            todoOrdersFragment = (TodoOrderFragment) getSupportFragmentManager().findFragmentByTag(TAG_TODO_ORDERS_FRAGMENT);
        } else {
            // Example: typeId=2 opens the to-do tab directly. typeId=0 or 7 goes to showDefault,
            // which picks a tab from the home module's count.
            switch (typeId) {
                case 0:
                    showDefault();
                    break;
                case 1:
                    showAll();
                    break;
                case 2:
                    showTodo();
                    break;
                default:
                    showDefault();
            }
        }

        // Registered after the views exist, because the listener writes into orderTvVoiceStatus.
        // SharedPreferences does not keep a strong reference to its listeners, so spListener is
        // held in a field.
        SharePrefFactory.getPreferences().registerOnSharedPreferenceChangeListener(spListener);

        // Logs the page view, with the voice state from generateLab as extra data.
        AnalyticsTracker.logView("merchant", this, "b_merchant_7eot7v03_mv", generateLab(), "c_n5192f79", null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ed75871e73d537551b1388b185437d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ed75871e73d537551b1388b185437d4");
            return;
        }
        // Fires whatever click listener initView set on orderClGuide, so a guide left open goes
        // through the same path as a user tap before the activity goes away.
        orderClGuide.performClick();

        // Mirrors the poiId test used at registration in onCreate. poiId is only assigned in
        // initParams.
        if (poiId.equals(ColorUtils.getPoiId())) {
            TodoOrdersCountManager.getInstance().deleteObserver(this);
        }

        // Unregistered so that preference changes no longer reach the views of a destroyed
        // activity.
        SharePrefFactory.getPreferences().unregisterOnSharedPreferenceChangeListener(spListener);

        super.onDestroy();
    }

    public void initParams(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "272253d808fbe2e7c8a61867acee90b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "272253d808fbe2e7c8a61867acee90b2");
            return;
        }
        // All six parameters are optional and independent. A bad one is reported and reset without
        // affecting the others.
        if (uri != null) {
            String argTypeId = uri.getQueryParameter("typeId");
            String argBizId = uri.getQueryParameter("bizId");
            String argStatusId = uri.getQueryParameter("statusId");
            String argStartDate = uri.getQueryParameter("startDate");
            String argEndDate = uri.getQueryParameter("endDate");
            String argPoiId = uri.getQueryParameter("poiId");

            // isDigitsOnly rejects signs and letters, but a string of digits can still overflow
            // int. typeId=99999999999 passes the check, parseInt throws, the error is reported and
            // typeId becomes 0. A value of only spaces also reaches parseInt, because the trimmed
            // empty string counts as all digits, and it ends at 0 the same way.
            if (!TextUtils.isEmpty(argTypeId) && TextUtils.isDigitsOnly(argTypeId.trim())) {
                try {
                    typeId = Integer.parseInt(argTypeId.trim());
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e); //进行错误上报
                    typeId = 0;
                }
            }

            if (!TextUtils.isEmpty(argBizId) && TextUtils.isDigitsOnly(argBizId.trim())) {
                try {
                    bizId = Integer.parseInt(argBizId.trim());
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e); //进行错误上报
                    bizId = 0;
                }
            }

            if (!TextUtils.isEmpty(argStatusId) && TextUtils.isDigitsOnly(argStatusId.trim())) {
                try {
                    statusId = Integer.parseInt(argStatusId.trim());
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e); //进行错误上报
                    statusId = 0;
                }
            }

            if (!TextUtils.isEmpty(argStartDate) && TextUtils.isDigitsOnly(argStartDate.trim())) {
                try {
                    startDate = Long.parseLong(argStartDate.trim());
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e); //进行错误上报
                    startDate = 0;
                }
            }

            if (!TextUtils.isEmpty(argEndDate) && TextUtils.isDigitsOnly(argEndDate.trim())) {
                try {
                    endDate = Long.parseLong(argEndDate.trim());
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e); //进行错误上报
                    endDate = 0;
                }
            }

            // parseLong is run only as a check; its result is discarded. On failure poiId becomes
            // null, so the fallback below applies.
            if (!TextUtils.isEmpty(argPoiId) && TextUtils.isDigitsOnly(argPoiId.trim())) {
                try {
                    poiId = argPoiId;
                    Long.parseLong(poiId);
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e); //进行错误上报
                    poiId = null;
                }
            }
        }

        // Covers a missing Uri, a missing or rejected poiId, and an empty value.
        if (TextUtils.isEmpty(poiId)) {
            poiId = ColorUtils.getPoiId();
        }
    }

    public void initView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37f37e9ddbb67b471d06081d7d50c76c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37f37e9ddbb67b471d06081d7d50c76c");
            return;
        }

        ordersIvBack = (ImageView) findViewById(R.id.orders_iv_back);
        ordersIvBack.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "348a5e6534ae9a71afcb04f82c501e4a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "348a5e6534ae9a71afcb04f82c501e4a");
                    return;
                }
                finish();
            }
        });

        ordersRgContainer = (RadioGroup) findViewById(R.id.orders_rg_container);

        ordersTvTodoOrderTip = (MTBadgeView) findViewById(R.id.orders_tv_todo_order_tip);
        ordersTvTodoOrderTip.setBadgeTypeface(Typeface.DEFAULT_BOLD);

        ordersFlContainer = (FrameLayout) findViewById(R.id.orders_fl_container);

        // Only user taps get past isManualCheck. Each tap swaps the fragments, logs the tab click
        // and refreshes the shared to-do count from the server.
        ordersRgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.isSupport(new Object[]{group, checkedId}, this, changeQuickRedirect, false, "5071a6a8faf3c9a1cc95d3b5e76e19ba", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{group, checkedId}, this, changeQuickRedirect, false, "5071a6a8faf3c9a1cc95d3b5e76e19ba");
                    return;
                }
                if (isManualCheck) {
                    if (checkedId == R.id.orders_rb_all_orders) {
                        showAll();
                        AnalyticsTracker.logEvent(null, "order", null, "click_tab_all", null, group.findViewById(checkedId));
                        requestTodoOrderCount();
                    } else {
                        showTodo();
                        AnalyticsTracker.logEvent(null, "order", null, "click_tab_todo", null, group.findViewById(checkedId));
                        requestTodoOrderCount();
                    }
                }
            }
        });

        orderTvVoiceStatus = (TextView) findViewById(R.id.orders_tv_voice_status);
        orderClGuide = (ConstraintLayout) findViewById(R.id.orders_cl_guide_layout);
        orderTvGuideText = (TextView) findViewById(R.id.orders_tv_guide_text);
        // The status label and the guide get separate click listeners. The guide's listener is
        // also fired from onDestroy and from the dialog handler below.
        orderTvVoiceStatus.setOnClickListener(new FirstClickListener(this));
        orderClGuide.setOnClickListener(new SecondClickListener(this));

        if (ColorUtils.getPoiId().equals(poiId)) {
            updateTip(TodoOrdersCountManager.getInstance().getTodoCount());
        } else {
            updateTip(0);
        }

        // true lets the first-visit guide appear. Later refreshes from spListener pass false.
        updateVoiceStatus(true);
    }

    private VoiceHelperDialog getDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a0ef56555664aebb040ed40b7fe6319", 4611686018427387904L)) {
            return (VoiceHelperDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a0ef56555664aebb040ed40b7fe6319");
        }
        if (dialog == null) {
            dialog = VoiceHelperDialog.newInstance("c_n5192f79");
        }
        return dialog;
    }

    private int getTodoCountFromHomeAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f54332ef04a76cc131d3ae439974481b", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f54332ef04a76cc131d3ae439974481b");
        }
        Bundle result = new RouterRequest.Builder()
                .with(EnvironmentManager.getContext())
                .module("merchant-home")
                .type("action")
                .action("action_get_todo_order_count")
                .call();
        if (result != null) {
            return result.getInt("todoOrderCount", 0);
        }
        return 0;
    }

    private void showDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70561258e54c312dc734fd7397a749f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70561258e54c312dc734fd7397a749f1");
            return;
        }
        // Example: a home count of 3 opens the to-do tab and logs show_tab_todo. A count of 0
        // opens all orders and logs show_tab_all.
        int todoCount = getTodoCountFromHomeAction();
        if (todoCount > 0) {
            showTodo();
        } else {
            showAll();
        }

        if (isFirstIn) {
            if (todoCount > 0) {
                // The event is attached to the shown fragment's view when that fragment exists,
                // and to null otherwise.
                AnalyticsTracker.logEvent(null, "order", null, "show_tab_todo", null, todoOrdersFragment != null ? todoOrdersFragment.getView() : null);
            } else {
                AnalyticsTracker.logEvent(null, "order", null, "show_tab_all", null, allOrdersFragment != null ? allOrdersFragment.getView() : null);
            }
            isFirstIn = false;
        }
    }

    private void initFragment(boolean isTodoFragmentFirst) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isTodoFragmentFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6b3ed9d3dae3bc3fd29c7e0e849df301", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isTodoFragmentFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6b3ed9d3dae3bc3fd29c7e0e849df301");
            return;
        }
        if (isTodoFragmentFirst) {
            if (todoOrdersFragment == null) {
                todoOrdersFragment = TodoOrderFragment.newInstance(poiId, bizId);
            }

            if (allOrdersFragment == null) {
                allOrdersFragment = AllOrderFragment.newInstance(poiId);
            }
        } else {
            if (allOrdersFragment == null) {
                allOrdersFragment = AllOrderFragment.newInstance(poiId, bizId, statusId, startDate, endDate);
            }

            if (todoOrdersFragment == null) {
                todoOrdersFragment = TodoOrderFragment.newInstance(poiId);
            }
        }
    }

    private void showAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "888928b780f89beff7654942ef811d2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "888928b780f89beff7654942ef811d2d");
            return;
        }
        // Both fragments are created together, so after this step both fields are non-null and the
        // isAdded checks below can use them.
        if (allOrdersFragment == null || todoOrdersFragment == null) {
            initFragment(false/** isTodoFirst **/);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        safeCheck(R.id.orders_rb_all_orders);
        // The fragment is added on its first show and shown or hidden after that. Each fragment is
        // added to the container once and keeps its state while the other tab is visible.
        if (allOrdersFragment.isAdded()) {
            fragmentTransaction.show(allOrdersFragment);
        } else {
            fragmentTransaction.add(R.id.orders_fl_container, allOrdersFragment, TAG_ALL_ORDERS_FRAGMENT);
        }
        // The other fragment is hidden only if it was ever added. On the first show it is not yet
        // in the manager.
        if (todoOrdersFragment.isAdded()) {
            fragmentTransaction.hide(todoOrdersFragment);
        }
        // commitAllowingStateLoss lets a tab switch go through even after state has been saved.
        // Such a switch may not survive recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showTodo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "235fdbb9fe8eb2e56cab9651ebb5417e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "235fdbb9fe8eb2e56cab9651ebb5417e");
            return;
        }
        if (allOrdersFragment == null || todoOrdersFragment == null) {
            initFragment(true/** isTodoFirst **/);
        }
        // Same steps as showAll, with the two fragments' roles swapped.
        safeCheck(R.id.orders_rb_option_orders);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (todoOrdersFragment.isAdded()) {
            fragmentTransaction.show(todoOrdersFragment);
        } else {
            fragmentTransaction.add(R.id.orders_fl_container, todoOrdersFragment, TAG_TODO_ORDERS_FRAGMENT);
        }
        if (allOrdersFragment.isAdded()) {
            fragmentTransaction.hide(allOrdersFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void safeCheck(@IdRes int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "7bc988e037ef9af2f28f7d801e96f8a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "7bc988e037ef9af2f28f7d801e96f8a8");
            return;
        }
        // Without this flag, check() could fire onCheckedChanged. That would log a click event and
        // send a count request for a switch the user did not make.
        isManualCheck = false;
        ordersRgContainer.check(id);
        isManualCheck = true;
    }

    public void updateTip(int todoOrdersTip) {
        if (PatchProxy.isSupport(new Object[]{todoOrdersTip}, this, changeQuickRedirect, false, "a1f103df35943f3c9014bc85d9f812d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{todoOrdersTip}, this, changeQuickRedirect, false, "a1f103df35943f3c9014bc85d9f812d5");
            return;
        }
        // Example: 5 shows "5", 150 shows "99+", and 0 or any negative count hides the badge.
        if (todoOrdersTip > 0) {
            ordersTvTodoOrderTip.setVisibility(View.VISIBLE);
            ordersTvTodoOrderTip.setBadgeText(todoOrdersTip > 99 ? "99+" : String.valueOf(todoOrdersTip));
        } else {
            ordersTvTodoOrderTip.setVisibility(View.GONE);
        }
    }

    private void updateVoiceStatus(boolean needGuide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(needGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "32077e548e68015f31faa98f8aa2ff8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "32077e548e68015f31faa98f8aa2ff8a");
            return;
        }
        // Voice counts as on when the key was never written, unless voice is muted by default.
        // generateLab reads the same key with the same default.
        boolean isVoiceOpen = SharePrefFactory.getPreferences().getBoolean("key_kp_voice_status", !ColorUtils.isVoiceMutedByDefault());
        // Three states are checked in order: switched off, on but at risk according to hasProblem,
        // or normal. Off takes priority even when hasProblem would also be true.
        if (!isVoiceOpen) {

            orderTvVoiceStatus.setText("播报关闭");
            orderTvVoiceStatus.setCompoundDrawablesWithIntrinsicBounds(PaladinManager.resolve(R.drawable.orders_selector_bg_voice_close), 0, 0, 0);
            orderTvVoiceStatus.setTextColor(ContextCompat.getColorStateList(this, R.color.orders_selector_color_voice_problem));
            // The guide appears only on the first visit for each state. Its key defaults to true
            // and is set to false when the guide is dismissed. The tag tells the dismiss handler
            // which key to clear.
            if (needGuide && SharePrefFactory.getGuidePreferences().getBoolean(KEY_ORDER_VOICE_FIRST_IN_CLOSE, true)) {
                orderClGuide.setVisibility(View.VISIBLE);
                orderTvGuideText.setText("订单语音播报已关闭");
                orderClGuide.setTag(KEY_ORDER_VOICE_FIRST_IN_CLOSE);
            }

        } else if (hasProblem()) {

            orderTvVoiceStatus.setText("播报异常");
            orderTvVoiceStatus.setCompoundDrawablesWithIntrinsicBounds(PaladinManager.resolve(R.drawable.orders_selector_bg_voice_problem), 0, 0, 0);
            orderTvVoiceStatus.setTextColor(ContextCompat.getColorStateList(this, R.color.orders_selector_color_voice_problem));
            if (needGuide && SharePrefFactory.getGuidePreferences().getBoolean(KEY_ORDER_VOICE_FIRST_IN_PROBLEM, true)) {
                orderClGuide.setVisibility(View.VISIBLE);
                orderTvGuideText.setText("存在收不到语音播报的风险");
                orderClGuide.setTag(KEY_ORDER_VOICE_FIRST_IN_PROBLEM);
            }

        } else {
            orderTvVoiceStatus.setText("播报中");
            orderTvVoiceStatus.setCompoundDrawablesWithIntrinsicBounds(PaladinManager.resolve(R.drawable.orders_selector_bg_voice_normal), 0, 0, 0);
            orderTvVoiceStatus.setTextColor(ContextCompat.getColorStateList(this, R.color.orders_selector_color_voice_normal));
        }
    }

    private void requestTodoOrderCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2ce45d4a73ab4f66767c10fca81efad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2ce45d4a73ab4f66767c10fca81efad");
            return;
        }
        EnvironmentService environmentService = EnvironmentManager.getEnvironmentService();
        // Returns without a request when the environment service is missing or not ready. The
        // badge then keeps its last value.
        if (environmentService == null || !environmentService.isReady()) {
            return;
        }
        // Runs asynchronously through MerchantRequest. Only the success path is handled here, so a
        // failed request leaves the shared count unchanged.
        new MerchantRequest<TodoCountModel>()
                .setCall(OrderApi.getService().getTodoOrderCountV2(poiId))
                .setSuccessListener(new SuccessListener<TodoCountModel>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull TodoCountModel obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "926551aad033b9726c62921f11e502ce", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "926551aad033b9726c62921f11e502ce");
                            return;
                        }
                        // The badge is not set here. It changes only through update() when
                        // TodoOrdersCountManager notifies this observer.
                        if (poiId.equals(ColorUtils.getPoiId())) {
                            // Only the current store's count goes to the shared manager. This
                            // matches the observer registration in onCreate.
                            TodoOrdersCountManager.getInstance().updateTodoCount(obj);
                        }
                    }
                }).start();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (PatchProxy.isSupport(new Object[]{o, arg}, this, changeQuickRedirect, false, "9e295d2ab44e1c248e5aa0138e05497e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o, arg}, this, changeQuickRedirect, false, "9e295d2ab44e1c248e5aa0138e05497e");
            return;
        }
        ToastUtils3.show("OrderListActivity观察到TodoOrdersCount变化:" + arg);
        // Only Integer payloads change the badge. Any other argument, including null, leaves it as
        // it is.
        if (arg instanceof Integer) {
            updateTip((Integer) arg);
        }
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    private HashMap<String, Object> generateLab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e1e4f4d9047dc581efb43ae057a0cbb", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e1e4f4d9047dc581efb43ae057a0cbb");
        }
        // Follows the same three-way order as updateVoiceStatus, so the logged status matches the
        // label: closed, remind when hasProblem holds, otherwise normal.
        HashMap<String, Object> lab = new HashMap<>();
        boolean isKPVoice = SharePrefFactory.getPreferences().getBoolean("key_kp_voice_status", !ColorUtils.isVoiceMutedByDefault());
        if (!isKPVoice) {
            lab.put("status", "closed");
        } else if (hasProblem()) {
            lab.put("status", "remind");
        } else {
            lab.put("status", "normal");
        }
        return lab;
    }

    private boolean hasProblem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f308b0fd06f69f363e14773b64c1d961", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f308b0fd06f69f363e14773b64c1d961");
        }
        // A diagnosis time that was never recorded (0 or negative) counts as a problem, before any
        // other check runs.
        long lastTime = SharePrefFactory.getPreferences().getLong("last_diagnosis_time", 0);
        if (lastTime <= 0) {
            return true;
        }
        // Voice that ColorTextUtils reports as disabled also counts as a problem.
        if (!ColorTextUtils.isVoiceEnabled(this)) {
            return true;
        }
        // When push_disturb is on (the default when unset), only the night window decides.
        // StateChecker is consulted only when push_disturb is off.
        if (SharePrefFactory.getPreferences().getBoolean("push_disturb", true)) {
            // local hour of the server time; late night / early morning counts as a risk
            long now = ServerTimeUtils.currentTimeMillis();
            // now plus the zone offset gives local wall-clock millis. Dividing by 3600000 gives
            // whole hours since the epoch, and % 24 keeps the hour of day. The offset is taken at
            // now, so any daylight-saving shift in effect at that moment is included.
            long hour = (now + TimeZone.getDefault().getOffset(now)) / 3600000 % 24;
            // With the +8h offset, 15:30 UTC gives (15.5 + 8) % 24 = 23, so this counts as a risk.
            // The risk window is 23:00 to 08:59 local, because hours 0 through 8 also match.
            if (hour >= 23 || hour <= 8L) {
                return true;
            }
        } else if (StateChecker.getInstance().isAbnormal()) {
            return true;
        }
        return false;
    }

    /**
     * Held in a field so the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener spListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (PatchProxy.isSupport(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, "94a1361a8fc49993732521a1e8ae49e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, "94a1361a8fc49993732521a1e8ae49e3");
                return;
            }
            // The voice status key and last_diagnosis_time trigger a refresh; hasProblem reads the
            // latter. Other keys that hasProblem reads, such as push_disturb, do not trigger a
            // refresh here. needGuide false keeps the guide from popping up while the screen is
            // open.
            if (TextUtils.equals(key, "key_kp_voice_status") || TextUtils.equals(key, "last_diagnosis_time")) {
                updateVoiceStatus(false);
            }
        }
    };

    public void _lambda$initView$0$OrderListActivity(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "413b3271e04d92af32b0380f678b79bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "413b3271e04d92af32b0380f678b79bb");
            return;
        }
        // Opens the shared voice helper dialog, then fires the guide's click listener, as
        // onDestroy does.
        getDialog().show(getSupportFragmentManager(), "voice_helper_dialog");
        orderClGuide.performClick();
    }

    public void _lambda$initView$1$OrderListActivity(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "514a251dcbc7228b625da61026b41371", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "514a251dcbc7228b625da61026b41371");
            return;
        }
        // The tag holds the guide key set by updateVoiceStatus. With no tag, as when no guide was
        // shown, nothing is written and the view is simply hidden.
        if (view.getTag() instanceof String) {
            String tag = (String) view.getTag();
            if (TextUtils.equals(tag, KEY_ORDER_VOICE_FIRST_IN_CLOSE)) {
                // commit writes synchronously, so the cleared flag is stored before this handler
                // returns.
                SharePrefFactory.getGuideEditor().putBoolean(KEY_ORDER_VOICE_FIRST_IN_CLOSE, false).commit();
            }
            if (TextUtils.equals(tag, KEY_ORDER_VOICE_FIRST_IN_PROBLEM)) {
                SharePrefFactory.getGuideEditor().putBoolean(KEY_ORDER_VOICE_FIRST_IN_PROBLEM, false).commit();
            }
        }
        orderClGuide.setVisibility(View.GONE);
    }
}
