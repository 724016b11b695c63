/*
 * Builds the workbench tab: a coupon-code field fed by a custom popup digit keyboard, shortcut
 * buttons for QR scanning, verify history and a payment QR page, and menu grids, ads, notices and
 * guide overlays filled from server responses. onViewCreated sets up views and listeners once, and
 * each onResume reads intent flags, resets button alpha and starts the background loaders whose
 * callbacks update the layout. The keyboard popup is built on the first touch of the code field;
 * its verify key runs verifyCoupon, which starts verifyLoader, whose result opens a success screen
 * or a failure dialog. Ad auto-scroll follows the lifecycle, hidden state and host window focus,
 * and prefs records which guide overlays were already seen.
 */
package com.sankuai.meituan.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.main.KeyboardLayoutHelper;
import com.sankuai.meituan.merchant.main.MenuGridBuilder;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.meituan.merchant.model.BusSettleDealCheck;
import com.sankuai.meituan.merchant.model.Config;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.Menu;
import com.sankuai.meituan.merchant.model.NoticeInfo;
import com.sankuai.meituan.merchant.model.ShowSelfDealGuide;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.dianping.widget.AutoScrollViewPager;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.meituan.merchant.verify.PoiSelectActivity;
import com.sankuai.meituan.merchant.verify.QRCodeReaderActivity;
import com.sankuai.meituan.merchant.verify.VerifyHistoryActivity;

import java.io.Serializable;
import java.util.List;

import unnamed.AdsPagerAdapter;
import unnamed.AppUtils;
import unnamed.ImageUtils;
import com.sankuai.merchant.platform.fast.widget.AdsPageChangeListener;
import com.sankuai.merchant.platform.utils.LogUtils2;

/**
 * 电子凭证验证
 */
public class TabWorkbenchFragment extends BaseFragment2 {
    @InjectView(R.id.ads_vp) AutoScrollViewPager mAdsViewPager;
    @InjectView(R.id.dots_container) LinearLayout mDotsContainer;
    @InjectView(R.id.layout_ad) View mLayoutAd;
    @InjectView(R.id.layout_normal) View mLayoutNormal;
    @InjectView(R.id.layout_self_firstdeal)
    ViewGroup mLayoutFirstDeal;
    @InjectView(R.id.layout_notice) View mLayoutNotice;
    @InjectView(R.id.layout_morepage) ViewGroup mLayoutMore;
    @InjectView(R.id.layout_homepage) ViewGroup mLayoutHome;
    @InjectView(R.id.verify_qr) View mVerifyQR;
    @InjectView(R.id.verify_history) View mVerifyHistory;
    @InjectView(R.id.receipt) TextView mReceipt;
    @InjectView(R.id.coupon_code) EditText mCouponCode;
    @InjectView(R.id.coupon_hint) View mCouponHint;
    @InjectView(R.id.btn_digit_delete) View mDeleteButton;
    @InjectView(R.id.verify_poiselect) TextView mPoiSelect;
    @InjectView(R.id.account_name) TextView mAccountName;
    @InjectView(R.id.btn_pub_firstdeal) Button mBtnPubFirstDeal;
    @InjectView(R.id.bottom_function) LinearLayout mBottomFunction;
    @InjectView(R.id.notice_msg) TextView mNoticeMsg;
    /**
     * Stays null until showKeyboard first runs, then is reused; the code paths that can run before
     * that point check for null first.
     */
    PopupWindow keyboardPopup;
    private View keyboardView;
    /**
     * Holds the last list passed to showAds; setAdsAutoScroll only starts scrolling when this is
     * non-null and non-empty.
     */
    private List<Advertise> ads;
    /**
     * Created in initViews; every preference write in the fragment goes through the one shared
     * prefsEditor and is committed with AppUtils.applyEditor.
     */
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Created together with the keyboard view; the digit keys and keyboard background feed it
     * touch events so that a downward fling can close the popup.
     */
    GestureDetector gestureDetector;

    public TabWorkbenchFragment() {}

    /**
     * Supplies an empty argument bundle; the fragment reads no arguments.
     */
    public static TabWorkbenchFragment newInstance() {
        TabWorkbenchFragment fragment = new TabWorkbenchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.main_tab_workbench);
        // Makes the host window not an input-method target, so the system soft keyboard does not
        // open for mCouponCode and digits arrive only through the popup keyboard; the flag applies
        // to the whole activity window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it creates prefs and prefsEditor, which later code
        // reads; the default menu grid is filled at once so the home area is not empty before
        // configLoader returns and applyConfig populates it again.
        initViews();
        updatePoiSelectText();
        MenuGridBuilder.populateMenus(getActivity(), LayoutInflater.from(getActivity()),
                mLayoutHome, Menu.getDefault());
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first: intent flags are read again, buttons dimmed by
        // a click are restored, and all loaders are started again so server data is refreshed each
        // time the tab comes back.
        handleIntentExtras();
        restoreButtonsAlpha();
        startLoaders();
    }

    private void initViews() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();
        // Widens the tap area of the three shortcut buttons by 20 on each call; the cursor stays
        // hidden until the popup keyboard opens, and the ad area stays hidden until showAds has
        // ads to show.
        AppUtils.enlargeTouchArea(mVerifyQR, 20);
        AppUtils.enlargeTouchArea(mVerifyHistory, 20);
        AppUtils.enlargeTouchArea(mReceipt, 20);
        mCouponCode.setCursorVisible(false);
        mLayoutAd.setVisibility(View.GONE);
    }

    /**
     * Picks one of three states from the verifiable outlet count: 0 shows a placeholder, strips
     * the drawables and disables clicks; 1 shows that outlet's name but disables clicks, since
     * there is nothing to choose; any other count, including a negative one, keeps the drawables
     * and clicks so poiSelect can open the picker.
     */
    private void updatePoiSelectText() {
        int poiCount = AppUtils.getVerifiablePoiCount();
        if (poiCount == 0) {
            mPoiSelect.setText("暂无可验证分店");
            mPoiSelect.setCompoundDrawables(null, null, null, null);
            mPoiSelect.setClickable(false);
        } else if (poiCount == 1) {
            mPoiSelect.setCompoundDrawables(null, null, null, null);
            mPoiSelect.setClickable(false);
            mPoiSelect.setText(AppUtils.getPoiName());
        } else {
            mPoiSelect.setText(AppUtils.getPoiName());
        }
    }

    private void bindListeners() {
        mCouponCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Reads the field text rather than s, then flips two views: an empty field shows the
            // hint and makes the delete key INVISIBLE (its layout space is kept), and a non-empty
            // field hides the hint and shows the delete key.
            @Override public void afterTextChanged(Editable s) {
                boolean isNotEmpty = !TextUtils.isEmpty(mCouponCode.getText().toString());
                mCouponHint.setVisibility(isNotEmpty ? View.GONE : View.VISIBLE);
                mDeleteButton.setVisibility(isNotEmpty ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mCouponCode.setOnTouchListener(new View.OnTouchListener() {
            // Opens the popup keyboard on any touch; returning false lets the EditText handle the
            // event normally as well.
            @Override public boolean onTouch(View v, MotionEvent event) {
                showKeyboard();
                return false;
            }
        });
        // The delete key shares clickListener, which removes one trailing character per tap; a
        // long press clears the whole field, and returning true consumes it so no click follows.
        mDeleteButton.setOnClickListener(clickListener);
        mDeleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                mCouponCode.setText("");
                return true;
            }
        });
    }

    /**
     * Reads the activity's launch intent on each resume: clearCode empties the field and showIndex
     * closes an open popup keyboard. The extras are not removed here, so they apply again on every
     * resume for as long as the same intent is kept.
     */
    private void handleIntentExtras() {
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            boolean clearCode = intent != null && intent.getBooleanExtra("clearCode", false);
            boolean showIndex = intent != null && intent.getBooleanExtra("showIndex", false);
            if (clearCode) mCouponCode.setText("");
            if (showIndex && keyboardPopup != null && keyboardPopup.isShowing()) {
                keyboardPopup.dismiss();
                mCouponCode.setCursorVisible(false);
            }
        }
    }

    private void startLoaders() {
        if (getActivity() != null) {
            // Each loader uses its own callback object's hashCode as its id. The guide request is
            // skipped once finish_guide is stored, which only happens when the server reports
            // guide status 3.
            startLoader(dealCheckLoader.hashCode(), dealCheckLoader);
            if (!isGuideFinished()) startLoader(guideLoader.hashCode(), guideLoader);
            startLoader(configLoader.hashCode(), configLoader);
            startLoader(noticeLoader.hashCode(), noticeLoader);
        }
    }

    /**
     * Undoes the 0.6 alpha that the shortcut handlers set before leaving the screen; View.setAlpha
     * exists only from Honeycomb on, so older devices skip both the dimming and the restore. Ad
     * scrolling is also resumed here.
     */
    private void restoreButtonsAlpha() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mVerifyQR.setAlpha(1);
            mVerifyHistory.setAlpha(1);
            mReceipt.setAlpha(1);
        }
        setAdsAutoScroll(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ad scrolling while the tab is not visible; restoreButtonsAlpha in onResume starts
        // it again.
        setAdsAutoScroll(false);
    }

    @Override
    public void onDestroyView() {
        // The popup was shown over this fragment's view, so it is dismissed before that view is
        // torn down rather than being left attached to the window.
        if (keyboardPopup != null && keyboardPopup.isShowing()) keyboardPopup.dismiss();
        super.onDestroyView();
    }

    // 新手指导是否完成
    private boolean isGuideFinished() {
        // Defaults to false, so the guide request keeps running until showSelfDealGuide stores
        // true for status 3.
        return prefs.getBoolean("finish_guide", false);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden tab stops the ads; showing the tab again restarts them only when ads are
        // loaded.
        setAdsAutoScroll(!hidden);
    }

    /**
     * Called by the host activity when its window gains or loses focus while this tab is shown (a
     * dialog or another screen on top): the ads stop scrolling while the window is covered.
     */
    public void onHostFocusChanged(boolean hasFocus) {
        setAdsAutoScroll(hasFocus);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a page view each time the tab becomes visible to the user, not on every call to
        // this method.
        if (isVisibleToUser) {
            FlurryAgent.onPageView();
            EventTracker.trackPageView("/WorkbenchFragment", null);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 belongs to poiSelect; only a RESULT_OK return refreshes the label with
        // the newly chosen outlet name.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) mPoiSelect.setText(AppUtils.getPoiName());
    }

    @OnClick(R.id.verify_poiselect) public void poiSelect(View v) {
        Intent poiIntent = new Intent(getActivity(), PoiSelectActivity.class);
        // Passes isInit false so the picker knows it was opened from this tab.
        poiIntent.putExtra("isInit", false);
        startActivityForResult(poiIntent, 0);
        EventTracker.trackEvent(EventTracker.COUPON_SELECT_POI);
    }

    @OnClick(R.id.verify_qr) public void verifyQR(View v) {
        // Dims the tapped button as pressed feedback; restoreButtonsAlpha puts it back when the
        // fragment resumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) v.setAlpha(0.6f);
        startActivity(new Intent(getActivity(), QRCodeReaderActivity.class));
        EventTracker.trackEvent(EventTracker.COUPON_QRCODE);
    }

    @OnClick(R.id.verify_history) public void verifyHistory(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) v.setAlpha(0.6f);
        startActivity(new Intent(getActivity(), VerifyHistoryActivity.class));
        EventTracker.trackEvent(EventTracker.VERIFY_HISTORY);
    }

    @OnClick(R.id.receipt) public void payReceipt(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) v.setAlpha(0.6f);
        // Opens the payment QR page only when an outlet id is set; the id is appended to the fixed
        // URL path, and with an empty id nothing is opened or tracked.
        if (!TextUtils.isEmpty(AppUtils.getPoiId())) {
            String url = "http://merchant.example/m/maiton/poiqrcode/" + AppUtils.getPoiId();
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            EventTracker.trackEvent(EventTracker.PHONEBUY_QR);
        }
    }

    /**
     * Fetches whether the account has deals set up for coupon checks.
     */
    LoaderManager.LoaderCallbacks<JSONResult<BusSettleDealCheck>> dealCheckLoader =
        new LoaderManager.LoaderCallbacks<JSONResult<BusSettleDealCheck>>() {
            @Override
            public Loader<JSONResult<BusSettleDealCheck>> onCreateLoader(int id,
                    Bundle args) {
                JsonDataLoaderTask2<JSONResult<BusSettleDealCheck>> task = new JsonDataLoaderTask2<JSONResult<BusSettleDealCheck>>(
                        AppUtils.buildRequestUrl(
                                RequestHelper.getInstance().getBusTaskConfig(BusTask.GET_DEALCHECK, null)),
                        new TypeToken<JSONResult<BusSettleDealCheck>>() {}.getType());
                return task;
            }

            @Override
            public void onLoadFinished(Loader<JSONResult<BusSettleDealCheck>> loader,
                    JSONResult<BusSettleDealCheck> data) {
                // The notice dialog appears only when a response with data arrives and that data
                // says deal checking is off; a null response or missing data shows nothing.
                if (data != null && data.getData() != null && !data.getData().isDealCheck()) {
                    AppUtils.showDialog(getFragmentManager(), (String) null, "账号暂未关联团购，如需进行电子凭证验证，请提交资质并与星途确认合作。",
                            (DialogInterface.OnClickListener) null, "确定");
                    EventTracker.trackEvent(EventTracker.COUPON_NODEAL);
                }
            }

            @Override
            public void onLoaderReset(Loader<JSONResult<BusSettleDealCheck>> loader) {}
        };

    /**
     * Fetches the guide status; startLoaders runs it only while finish_guide is still false.
     */
    LoaderManager.LoaderCallbacks<JSONResult<ShowSelfDealGuide>> guideLoader =
        new LoaderManager.LoaderCallbacks<JSONResult<ShowSelfDealGuide>>() {
            @Override public Loader<JSONResult<ShowSelfDealGuide>> onCreateLoader(
                    int id, Bundle args) {
                JsonDataLoaderTask2<JSONResult<ShowSelfDealGuide>> task =
                        new JsonDataLoaderTask2<JSONResult<ShowSelfDealGuide>>(AppUtils.buildRequestUrl(
                                RequestHelper.getInstance().getBusTaskConfig(BusTask.GET_DEAL_GUIDE, null)),
                                new TypeToken<JSONResult<ShowSelfDealGuide>>() {}.getType());
                return task;
            }

            @Override public void onLoadFinished(
                    Loader<JSONResult<ShowSelfDealGuide>> loader,
                    JSONResult<ShowSelfDealGuide> data) {
                // Hands data on only when the server reports success; the payload may still be
                // null, which showSelfDealGuide rejects.
                if (data != null && data.isResult()) showSelfDealGuide(data.getData());
            }

            @Override
            public void onLoaderReset(Loader<JSONResult<ShowSelfDealGuide>> loader) {}
        };

    /**
     * Fetches the layout config for menus, ads and the showXM preference; applyConfig runs only
     * when the response reports success.
     */
    LoaderManager.LoaderCallbacks<JSONResult<Config>> configLoader =
        new LoaderManager.LoaderCallbacks<JSONResult<Config>>() {
            @Override
            public Loader<JSONResult<Config>> onCreateLoader(int id,
                    Bundle args) {
                JsonDataLoaderTask2<JSONResult<Config>> task =
                        new JsonDataLoaderTask2<JSONResult<Config>>(
                                AppUtils.buildRequestUrl(RequestHelper.getInstance().getConfigsTaskConfig(null)),
                                new TypeToken<JSONResult<Config>>() {}.getType());
                return task;
            }

            @Override
            public void onLoadFinished(Loader<JSONResult<Config>> loader,
                    JSONResult<Config> data) {
                if (data != null && data.isResult()) applyConfig(data.getData());
            }

            @Override
            public void onLoaderReset(Loader<JSONResult<Config>> loader) {}
        };

    /**
     * Fetches the notice banner content.
     */
    LoaderManager.LoaderCallbacks<JSONResult<NoticeInfo>> noticeLoader =
        new LoaderManager.LoaderCallbacks<JSONResult<NoticeInfo>>() {
            @Override
            public Loader<JSONResult<NoticeInfo>> onCreateLoader(int id,
                    Bundle args) {
                JsonDataLoaderTask2<JSONResult<NoticeInfo>> task =
                        new JsonDataLoaderTask2<JSONResult<NoticeInfo>>(
                                AppUtils.buildRequestUrl(RequestHelper.getInstance().getNoticeTaskConfig(null)),
                                new TypeToken<JSONResult<NoticeInfo>>() {}.getType());
                return task;
            }

            @Override public void onLoadFinished(
                    Loader<JSONResult<NoticeInfo>> loader,
                    JSONResult<NoticeInfo> data) {
                // Only the payload being present is checked here; whether the banner is shown is
                // decided inside showNotice by the NoticeInfo's own isResult.
                if (data != null && data.getData() != null) showNotice(data.getData());
            }

            @Override public void onLoaderReset(
                    Loader<JSONResult<NoticeInfo>> loader) {}
        };

    /**
     * A positive isResult shows the banner with its message and, on click, opens WebviewActivity
     * with the same message passed as text under the title 公告; otherwise the banner is hidden.
     * Each call replaces the earlier click listener, so it always shows the newest message.
     */
    private void showNotice(final NoticeInfo info) {
        if (info.isResult()) {
            mLayoutNotice.setVisibility(View.VISIBLE);
            EventTracker.trackEvent(EventTracker.NOTICE_SHOW);
            mNoticeMsg.setText(info.getMsg());
            mLayoutNotice.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    EventTracker.trackEvent(EventTracker.NOTICE_CLICK);
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("title", "公告");
                    intent.putExtra("isShowText", false);
                    intent.putExtra("text", info.getMsg());
                    startActivity(intent);
                }
            });
        } else {
            mLayoutNotice.setVisibility(View.GONE);
        }
    }

    private void applyConfig(final Config config) {
        // A disabled config or a detached fragment changes nothing: no preference is written and
        // the menus and ads stay as they were.
        if (!config.isEnable() || getActivity() == null) return;
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        prefsEditor.putBoolean("showXM", config.isShowXm());
        AppUtils.applyEditor(prefsEditor);
        // Each fill is posted to its view's message queue, so it runs later on the UI thread;
        // getActivity() inside each runnable is read again when it runs.
        mLayoutHome.post(new Runnable() {
            @Override public void run() {
                MenuGridBuilder.populateMenus(getActivity(), inflater, mLayoutHome,
                        config.getHomepage());
            }
        });
        mLayoutMore.post(new Runnable() {
            @Override public void run() {
                MenuGridBuilder.populateMenus(getActivity(), inflater, mLayoutMore,
                        config.getMorepage());
            }
        });
        // New ads are shown only for a non-empty promotion list; a config without promotions
        // leaves any ads already shown in place.
        if (config.getPromotion() != null && !config.getPromotion().isEmpty()) {
            mLayoutAd.post(new Runnable() {
                @Override public void run() {
                    showAds(config.getPromotion());
                }
            });
        }
    }

    /**
     * With more than one ad it rebuilds the dot row, starts auto-scroll, lets
     * AdsPageChangeListener move the highlight and turns on looping. With one ad it clears the
     * dots, removes the page listener and disables looping. For example, 3 ads give three 25x25
     * dots with 5 px padding, and only dot 0 starts orange.
     */
    private void showAds(List<Advertise> ads) {
        if (getActivity() == null) return;
        mLayoutAd.setVisibility(View.VISIBLE);
        this.ads = ads;
        final AdsPagerAdapter adapter = new AdsPagerAdapter(this.ads, getActivity());
        if (this.ads.size() > 1) {
            // Removes dots left by an earlier call so the row matches the current ad count.
            if (mDotsContainer.getChildCount() > 0) mDotsContainer.removeAllViews();
            final ImageView[] dotViews = new ImageView[this.ads.size()];
            for (int i = 0; i < ads.size(); i++) {
                dotViews[i] = new ImageView(getActivity());
                dotViews[i].setLayoutParams(new RelativeLayout.LayoutParams(25, 25));
                dotViews[i].setPadding(5, 5, 5, 5);
                if (i == 0) {
                    dotViews[i].setImageResource(R.drawable.pager_dot_orange);
                } else {
                    dotViews[i].setImageResource(R.drawable.pager_dot_white);
                }
                mDotsContainer.addView(dotViews[i]);
            }
            mAdsViewPager.startAutoScroll();
            mAdsViewPager.setOnPageChangeListener(new AdsPageChangeListener(dotViews));
            adapter.setLoop(true);
        } else {
            mDotsContainer.removeAllViews();
            mAdsViewPager.setOnPageChangeListener(null);
            adapter.setLoop(false);
        }
        mAdsViewPager.setAdapter(adapter);
        // Sets the scroll interval to 3000 ms, so the pager advances every three seconds while
        // auto-scroll is on.
        mAdsViewPager.setInterval(3000l);
    }

    /**
     * 根据状态显示新手指导
     */
    private void showSelfDealGuide(ShowSelfDealGuide dealGuide) {
        // Returns early if the fragment is detached, has no status or is hidden. Statuses 1, 2 and
        // 4 each show their overlay until its has_guide flag is stored; status 3 stores
        // finish_guide so future resumes stop requesting the guide; any other status reaches
        // showGuideOverlay, which then returns without drawing anything.
        if (getActivity() == null || dealGuide == null || isHidden()) return;
        boolean hasDealManage = prefs.getBoolean("has_guide_dealmanage", false);
        boolean hasSelfDeal = prefs.getBoolean("has_guide_selfdeal", false);
        boolean hasSelfDealEntry = prefs.getBoolean("has_guide_deal_selfentry", false);
        switch (dealGuide.getStatus()) {
            case 2:
                if (hasDealManage) return;
                break;
            case 1:
                if (hasSelfDeal) return;
                break;
            case 3:
                prefsEditor.putBoolean("finish_guide", true);
                AppUtils.applyEditor(prefsEditor);
                return;
            case 4:
                if (hasSelfDealEntry) return;
                break;
            default:
                break;
        }
        showGuideOverlay(dealGuide, getActivity());
    }

    /**
     * 全屏指导蒙版
     */
    private void showGuideOverlay(final ShowSelfDealGuide dealGuide, Context context) {
        // Adds a full-screen overlay to the activity's R.id.root view; because it is clickable,
        // touches do not reach the views beneath. The seen-flag is only written when btn_known is
        // tapped, so leaving without tapping brings the overlay back on the next guide load.
        if (context == null) return;
        if (dealGuide.getStatus() != 2
                && dealGuide.getStatus() != 1
                && dealGuide.getStatus() != 4) return;
        int imgResId = 0;
        final ViewGroup root = (ViewGroup) getActivity().findViewById(R.id.root);
        final ViewGroup layoutGuideOverlay = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.guide_deal_self_manage, null);
        root.addView(layoutGuideOverlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutGuideOverlay.setClickable(true);
        Button btnKnown = (Button) layoutGuideOverlay.findViewById(R.id.btn_known);
        btnKnown.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 记录已看过的指导并移除蒙版
                switch (dealGuide.getStatus()) {
                    case 1:
                        prefsEditor.putBoolean("has_guide_selfdeal", true);
                        break;
                    case 2:
                        prefsEditor.putBoolean("has_guide_dealmanage", true);
                        break;
                    case 4:
                        prefsEditor.putBoolean("has_guide_deal_selfentry", true);
                        break;
                    default:
                        break;
                }
                AppUtils.applyEditor(prefsEditor);
                root.removeView(layoutGuideOverlay);
            }
        });
        mLayoutFirstDeal.setVisibility(View.GONE); // 隐藏首单发布界面
        mLayoutNormal.setVisibility(View.VISIBLE); // 保证正常界面可见
        layoutGuideOverlay.setVisibility(View.VISIBLE);
        // 响应不同状态时使用不同背景
        switch (dealGuide.getStatus()) {
            case 1:
                imgResId = R.drawable.bg_guide_selfdeal;
                break;
            case 2:
                imgResId = R.drawable.bg_guide_dealmanage;
                break;
            case 4:
                imgResId = R.drawable.bg_guide_deal_selfentry;
                break;
            default:
                break;
        }
        // Decodes the background sampled to the screen size instead of at full resolution, which
        // keeps memory use down; imgResId is never left at 0 here because the status check above
        // already returned for other statuses.
        int screenHeight = AppUtils.getDisplayMetrics(context).heightPixels;
        int screenWidth = AppUtils.getDisplayMetrics(context).widthPixels;
        layoutGuideOverlay.setBackgroundDrawable(
                new BitmapDrawable(ImageUtils.decodeSampledBitmap(context.getResources(), imgResId, screenWidth, screenHeight)));
    }

    /**
     * Starting needs an injected pager and at least one loaded ad; stopping only needs the pager.
     * The null checks cover lifecycle and focus calls that arrive before the views are injected or
     * before ads load.
     */
    private void setAdsAutoScroll(boolean start) {
        if (start) {
            if (mAdsViewPager != null && ads != null && ads.size() > 0) {
                LogUtils2.log("mAdsViewPager.startAutoScroll");
                mAdsViewPager.startAutoScroll();
            }
        } else if (mAdsViewPager != null) {
            LogUtils2.log("mAdsViewPager.stopAutoScroll");
            mAdsViewPager.stopAutoScroll();
        }
    }

    /**
     * Sends the entered code to the server for verification; args must carry coupon_code, which
     * verifyCoupon supplies through startLoaderWithBundle.
     */
    LoaderManager.LoaderCallbacks<JSONResult<SuperVerify>> verifyLoader =
        new LoaderManager.LoaderCallbacks<JSONResult<SuperVerify>>() {
            @Override
            public Loader<JSONResult<SuperVerify>> onCreateLoader(int id,
                    Bundle args) {
                String couponCode = args.getString("coupon_code");
                JsonDataLoaderTask2<JSONResult<SuperVerify>> task =
                        new JsonDataLoaderTask2<JSONResult<SuperVerify>>(AppUtils.buildRequestUrl(
                                RequestHelper.getInstance().getSuperVerifyTaskConfig(couponCode)),
                                new TypeToken<JSONResult<SuperVerify>>() {}.getType());
                return task;
            }

            @Override public void onLoadFinished(
                    Loader<JSONResult<SuperVerify>> loader,
                    JSONResult<SuperVerify> data) {
                // The progress dialog is closed first on every outcome, including a null response,
                // so it cannot stay on screen after the request ends.
                dismissProgressDialog();
                if (data != null && getActivity() != null) {
                    SuperVerify verifyResponse = data.getData();
                    // Prefers the coupon, then the group deal, then null: a response holding only
                    // a groupon yields that groupon, and a missing payload yields null.
                    final Serializable model = verifyResponse == null ? null
                            : verifyResponse.getCoupon() == null ? verifyResponse.getGroupon()
                                : verifyResponse.getCoupon();
                    // Success with a model opens the success screen, and success without one does
                    // nothing. A failure with a model shows the server message with 查看详情, which
                    // opens the same screen marked DATA_VERIFY_UNPAY. A failure without a model
                    // offers 再试一次, which reruns verifyCoupon with the current field text.
                    if (data.isResult()) {
                        if (model != null) {
                            Intent intent = new Intent(getActivity(), VerifyCouponSuccessActivity.class);
                            intent.putExtra(VerifySuccessFragment.DATA_VERIFY, model);
                            startActivity(intent);
                        }
                    } else {
                        if (model != null) {
                            AppUtils.showDialog(getFragmentManager(), "验证失败", data.getMsg(),
                                    new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                Intent intent = new Intent(getActivity(),
                                                    VerifyCouponSuccessActivity.class);
                                                intent.putExtra(VerifySuccessFragment.DATA_VERIFY, model);
                                                intent.putExtra(VerifySuccessFragment.DATA_VERIFY_UNPAY, true);
                                                startActivity(intent);
                                            }
                                        }
                                    }, "查看详情", "取消");
                        } else {
                            AppUtils.showDialog(getFragmentManager(), "验证失败", data.getMsg(),
                                    new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) verifyCoupon();
                                        }
                                    }, "再试一次", "取消");
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<JSONResult<SuperVerify>> loader) {
                // A reset loader also closes the progress dialog, so it does not outlive the
                // request.
                dismissProgressDialog();
            }
        };

    public void showKeyboard() {
        // Sizes the popup once, to fill from the bottom edge of mBottomFunction to the bottom of
        // the screen: for a 1920 px screen with mBottomFunction at y=1200 and 120 px tall, the
        // height is 1920 - 1200 - 120 = 600. Width -1 means MATCH_PARENT. Later layout changes do
        // not resize it.
        if (keyboardPopup == null) {
            int[] location = new int[2];
            mBottomFunction.getLocationOnScreen(location);
            DisplayMetrics dm = AppUtils.getDisplayMetrics(getActivity());
            int height = dm.heightPixels;
            createKeyboard(getActivity().getLayoutInflater(), null);
            KeyboardLayoutHelper.fitKeyboard(getActivity(), keyboardView, height - location[1] - mBottomFunction.getHeight());
            keyboardPopup =
                    new PopupWindow(keyboardView, -1, height - location[1] - mBottomFunction.getHeight(),
                            true);
            keyboardPopup.setTouchable(true);
            keyboardPopup.setOutsideTouchable(false);
            // Overrides the true passed to the constructor so the popup does not take focus from
            // the window. Outside touches are not sent to the popup, so it stays open until the
            // toggle, a downward fling, the verify key, an intent flag or onDestroyView closes it.
            keyboardPopup.setFocusable(false);
            keyboardPopup.setAnimationStyle(R.style.AnimBottom);
        }
        // Shows the keyboard at the bottom of the fragment's view only when it is not already
        // open, and makes the cursor visible while it is up.
        if (!keyboardPopup.isShowing()) {
            keyboardPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            mCouponCode.setCursorVisible(true);
        }
    }

    /**
     * Does nothing when detached or when AppUtils.isFastClick rejects a rapid repeat. Otherwise it
     * normalises the field text with formatCouponCode and validates it. An invalid code only shows
     * a toast; a valid code shows the progress dialog and starts verifyLoader with the code in its
     * args.
     */
    final void verifyCoupon() {
        if (getActivity() != null && !AppUtils.isFastClick()) {
            final String couponCode = AppUtils.formatCouponCode(mCouponCode.getText().toString());
            if (!AppUtils.isValidCouponCode(couponCode)) {
                MTToast.makeLoading(getActivity(), "目测您输入的不是星途券密码～").show();
            } else {
                showProgressDialog("正在验证。。。");
                Bundle args = new Bundle();
                args.putString("coupon_code", couponCode);
                startLoaderWithBundle(verifyLoader.hashCode(), args, verifyLoader);
                EventTracker.trackEvent(EventTracker.COUPON_VERIFY);
            }
        }
    }

    /**
     * Inflates the keyboard without attaching it, since it is later placed inside the PopupWindow.
     */
    private void createKeyboard(LayoutInflater inflater, ViewGroup container) {
        keyboardView = inflater.inflate(R.layout.mt_keyboard_percent, container, false);
        gestureDetector =
                new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                    // 向下滑动收起键盘
                    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
                        // Treats any fling whose end point lies lower on screen than its start as
                        // a downward swipe and closes the popup; a null event or a closed popup
                        // leaves the gesture unhandled.
                        if (e1 != null && e2 != null && e2.getY() > e1.getY()
                                && keyboardPopup != null && keyboardPopup.isShowing()) {
                            keyboardPopup.dismiss();
                            mCouponCode.setCursorVisible(false);
                            return true;
                        }
                        return false;
                    }
                });
        View.OnTouchListener digitsOnTouchListener = new View.OnTouchListener() {
            // Returns false so the gesture detector only observes; the key's own click still fires
            // after the touch.
            @Override public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        };
        // Finds keys btn_digit_0 to btn_digit_9 by resource name, so each of those ten ids must
        // exist in the keyboard layout for findViewById to return a view.
        for (int i = 0; i <= 9; i++) {
            int resId = getResources().getIdentifier("btn_digit_" + i, "id", getActivity().getPackageName());
            View v = keyboardView.findViewById(resId);
            v.setOnClickListener(clickListener);
            v.setOnTouchListener(digitsOnTouchListener);
        }
        // The verify key shares clickListener with the digit keys and the delete button.
        keyboardView.findViewById(R.id.btn_digit_verify).setOnClickListener(clickListener);
        keyboardView.findViewById(R.id.layout_toggle).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                keyboardPopup.dismiss();
                mCouponCode.setCursorVisible(false);
            }
        });
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Edits the field's Editable in place, which triggers the TextWatcher in bindListeners. The
     * verify key closes the popup and runs verifyCoupon. Delete removes the last character only
     * when there is one; a delete on an empty field matches neither edit branch and does nothing.
     * Any other id is matched against btn_digit_0 to 9: with "123" entered, tapping btn_digit_7
     * stops the loop at i=7 and gives "1237".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int id = v.getId();
            Editable original = mCouponCode.getText();
            if (id == R.id.btn_digit_verify) {
                if (keyboardPopup.isShowing()) keyboardPopup.dismiss();
                mCouponCode.setCursorVisible(false);
                verifyCoupon();
            } else if (id == R.id.btn_digit_delete && original.length() > 0) {
                original.delete(original.length() - 1, original.length());
            } else if (id != R.id.btn_digit_delete) {
                for (int i = 0; i < 10; i++) {
                    if (id == getResources().getIdentifier("btn_digit_" + i, "id",
                            getActivity().getPackageName())) {
                        original.append(String.valueOf(i));
                        break;
                    }
                }
            }
        }
    };
}
