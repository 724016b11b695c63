/*
 * Shows a home-screen card of operating figures for the saved POI. The card has a row of
 * time-scale radio tabs, four value fields, a date line and a one-entry diagnosis banner.
 * requestData fetches the full model, and applyData stores it in the shared data field and
 * rebuilds the tabs through updateViews. Checking a tab rebinds the detail area and starts or
 * stops a polling timer. While the tab with code 0 is checked, each poll calls this view's run
 * method, which merges a lighter current-data response into the stored model, may change the
 * interval, or asks for a full refetch. Most methods open with a PatchProxy.isSupport check; when
 * it reports a redirect, the call goes to PatchProxy.accessDispatch and the method's own body is
 * skipped.
 */
package com.sankuai.merchant.home.newmodule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.ApiCallback;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.tools.util.PollingTimer;
import com.sankuai.merchant.coremodule.tools.util.SizeSpanBuilder;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.AccountService;
import com.sankuai.merchant.home.MainActivity;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.model.CurrentOperatingData;
import com.sankuai.merchant.home.model.OperatingDataDetail;
import com.sankuai.merchant.home.model.OperatingDataDiagnosis;
import com.sankuai.merchant.home.model.OperatingDataModelV2;
import com.sankuai.merchant.home.util.ViewIdGenerator;
import com.sankuai.merchant.pictures.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view is its own listener for tab clicks, tab checked changes and its own visibility changes.
 * It is also the Runnable that the polling timer runs, so run below is the poll step and not a
 * general-purpose task.
 */
public class OperatingDataModuleV2 extends NewBaseModuleView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewBaseModuleView.OnViewVisibleChangeListener, Runnable {

    /**
     * Read by every PatchProxy.isSupport call in this class's own methods; each anonymous class
     * below declares a separate field of the same name for its methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four value views are bound by position to the first four key-value entries of a detail:
     * index 0 to sales, 1 to price, 2 to consumption count and 3 to new comments.
     */
    private TextView salesValueView;
    private TextView priceValueView;
    private TextView consumptionCountView;
    private TextView newCommentValueView;
    /**
     * Visible only when the bound detail has a non-empty time description; otherwise set to GONE.
     */
    private TextView dateView;
    /**
     * Holds both the tab buttons and the divider views inflated between them, so its child count
     * is larger than the number of tabs.
     */
    private RadioGroup timeScaleGroup;
    private ImageView iconView;
    /**
     * Holds only the radio buttons and not the dividers, so index i here matches index i in the
     * details list and the index returned by buildTabs.
     */
    private List<RadioButton> tabButtons;
    /**
     * The last full response. Polling changes it in place: its diagnosis, the values of its first
     * detail, its timestamp and its interval.
     */
    private OperatingDataModelV2 data;
    private View dashLine;
    /**
     * Null until startTimer first finds all of its conditions met, and set back to null on detach
     * so the next start builds a fresh timer.
     */
    private PollingTimer timer;
    private TextView diagnosisTypeView;
    private TextView diagnosisContentView;
    /**
     * A tab code read from the checked tab's detail, not a button index. It stays -1 until a
     * tagged tab is checked, and startTimer polls only while it is 0.
     */
    private int selectedTab;

    /**
     * Wraps this module view so the home list adapter can hold it as a ModuleViewHolder.
     */
    private static class OperatingDataViewHolder extends ModuleViewHolder<OperatingDataModuleV2> {

        private OperatingDataViewHolder(OperatingDataModuleV2 itemView) {
            super(itemView);
        }
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0a465aac7985c592c7464eedd8a436b", 4611686018427387904L, new Class[0], ModuleViewHolder.class)) {
            return (ModuleViewHolder)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0a465aac7985c592c7464eedd8a436b", new Class[0], ModuleViewHolder.class);
        } else {
            return new OperatingDataViewHolder(this);
        }
    }

    public OperatingDataModuleV2(Context context) {
        // All setup happens in the three-argument constructor reached through this chain; the
        // PatchProxy check below runs only after that chain has finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4822dc92a86267c323c2684275eab0e3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4822dc92a86267c323c2684275eab0e3", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public OperatingDataModuleV2(Context context, AttributeSet attrs) {
        // Passes a default style of 0 on to the constructor that does the setup.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1571d9f3ab1da2e895b86f6763eb339b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1571d9f3ab1da2e895b86f6763eb339b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public OperatingDataModuleV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "c7b8a52e5a7720a92c9a311048ec1bd5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "c7b8a52e5a7720a92c9a311048ec1bd5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both fields must be set before initViews: initViews calls updateViews, which adds
        // buttons to tabButtons, and startTimer reads selectedTab.
        tabButtons = new ArrayList<>();
        selectedTab = -1;
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b14642984717c644a382b71c4f89d4b1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b14642984717c644a382b71c4f89d4b1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflated with attachToRoot true, so root is this view itself and the lookups below
        // search its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.home_module_operating_data_v2, this, true);
        iconView = (ImageView)root.findViewById(R.id.home_iv_operating_data_icon);
        dateView = (TextView)root.findViewById(R.id.home_tv_operating_data_date);
        timeScaleGroup = (RadioGroup)root.findViewById(R.id.home_rg_operating_data_time_scale);
        salesValueView = (TextView)root.findViewById(R.id.tv_sales_value);
        priceValueView = (TextView)root.findViewById(R.id.tv_price_value);
        consumptionCountView = (TextView)root.findViewById(R.id.tv_consumption_count_value);
        newCommentValueView = (TextView)root.findViewById(R.id.tv_new_comment_value);
        dashLine = root.findViewById(R.id.v_dash_line);
        diagnosisTypeView = (TextView)root.findViewById(R.id.tv_diagnosis_type);
        diagnosisContentView = (TextView)root.findViewById(R.id.tv_diagnosis_content);
        // With data still null, this builds the two placeholder tabs, shows the placeholder values
        // and hides the diagnosis before any fetch returns.
        updateViews();
        // Registers this view as the visibility listener for itself, which drives the exposure
        // report in onViewVisibleChanged.
        setOnViewVisibleChangeListener(this, this);
    }

    /**
     * Replaces every tab with one button per detail and returns the index of the detail flagged as
     * selected, or 0 when none is flagged. When the context is null or the activity is finishing,
     * it returns 0 without touching the existing tabs.
     */
    private int buildTabs(List<OperatingDataDetail> details) {
        if (PatchProxy.isSupport(new Object[]{details}, this, changeQuickRedirect, false, "0b4fd44667148e1a721957808cb1b096", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return (int)PatchProxy.accessDispatch(new Object[]{details}, this, changeQuickRedirect, false, "0b4fd44667148e1a721957808cb1b096", new Class[]{List.class}, Integer.TYPE);
        } else if (getContext() == null || ((Activity) getContext()).isFinishing()) {
            return 0;
        } else {
            clearTabs();
            // Null or empty details give two placeholder tabs with no tag.
            int count = 2;
            int selectedPosition = 0;
            if (!CollectionUtils.isEmpty(details)) {
                count = details.size();
            }
            // Buttons are added with a divider after each one except the last. For three details,
            // the group gets three buttons and two dividers (five children), while tabButtons gets
            // three entries.
            for (int i = 0; i < count; i++) {
                RadioButton button = (RadioButton)LayoutInflater.from(getContext()).inflate(
                      R.layout.home_operating_data_tab, null);
                RadioGroup.LayoutParams lps = new RadioGroup.LayoutParams(
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT
                );
                timeScaleGroup.addView(button, lps);
                button.setOnClickListener(this);
                button.setOnCheckedChangeListener(this);
                tabButtons.add(button);
                // RadioGroup tracks its checked child by view id, so each inflated button gets a
                // newly generated id.
                button.setId(ViewIdGenerator.generateViewId());
                if (i != count - 1) {
                    LayoutInflater.from(getContext()).inflate(
                          R.layout.home_operating_data_tab_line, timeScaleGroup);
                }
                if (!CollectionUtils.isEmpty(details)) {
                    OperatingDataDetail detail = details.get(i);
                    // When more than one detail is flagged, the last one wins. With flags at
                    // positions 0 and 2, the method returns 2.
                    if (detail.isSelected()) {
                        selectedPosition = i;
                    }
                    // onCheckedChanged and onClick read this tag to find the tab code; placeholder
                    // tabs never get one.
                    button.setTag(detail);
                    // Uses the server's tab description when it is non-empty, otherwise the
                    // TAB_DESC entry for the tab code, otherwise an empty label.
                    button.setText(StringUtil.defaultIfEmpty(detail.getTabDesc(),
                          OperatingDataDetail.TAB_DESC.get(detail.getTab(), "")));
                } else {
                    // Placeholder tabs take their labels from TAB_DESC keys 1 and 2, one more than
                    // the loop index.
                    button.setText(OperatingDataDetail.TAB_DESC.get(i + 1));
                }
            }
            return selectedPosition;
        }
    }

    private void clearTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e23f6bc54ef46f109e4d35421492131", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e23f6bc54ef46f109e4d35421492131", new Class[0], Void.TYPE);
            return;
        }
        // Removes the dividers as well as the buttons, so a rebuild never stacks new tabs after
        // old ones.
        timeScaleGroup.removeAllViews();
        tabButtons.clear();
    }

    @Override
    public void onTimeScaleChanged(int timeScale) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeScale)}, this, changeQuickRedirect, false, "649edfa1e07bf5d7c40402fc9c3ad7ac", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeScale)}, this, changeQuickRedirect, false, "649edfa1e07bf5d7c40402fc9c3ad7ac", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            requestData();
        }
    }

    @Override
    public void onTimeScaleSelected(int timeScale) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeScale)}, this, changeQuickRedirect, false, "17a03fdccaca53068f672d3e3105f0ef", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeScale)}, this, changeQuickRedirect, false, "17a03fdccaca53068f672d3e3105f0ef", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            requestData();
        }
    }

    /**
     * Fetches the full model for the current POI id, which may be -1 when no POI is saved. Success
     * goes to applyData and an error goes to showNoNetworkHint. The builder is given the context
     * cast to FragmentActivity.
     */
    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb992de22363b01352ea3cfd27d43c6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb992de22363b01352ea3cfd27d43c6e", new Class[0], Void.TYPE);
        } else {
            int poiId = getPoiId();
            new ApiRequest.Builder<OperatingDataModelV2>((FragmentActivity)getContext())
                  .request(HomeApiProvider.getService().getOperatingDataV2(poiId))
                  .onSuccess(new ApiRequest.SuccessCallback() {

                      public static ChangeQuickRedirect changeQuickRedirect;

                      @Override
                      public void getSuccessData(Object result) {
                          if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "b6b3fa4bf6699788ee176bd0792c6b77", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                              PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "b6b3fa4bf6699788ee176bd0792c6b77", new Class[]{Object.class}, Void.TYPE);
                          } else {
                              // A null result is not filtered here; applyData shows the hint for
                              // it and then stores null.
                              applyData((OperatingDataModelV2)result);
                          }
                      }
                  })
                  .onError(new ApiRequest.ErrorCallback() {

                      public static ChangeQuickRedirect changeQuickRedirect;

                      @Override
                      public void getErrorData(ApiResponse.Error error) {
                          if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "e5e46f34f9ff47264c7aef98cba028f8", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                              PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "e5e46f34f9ff47264c7aef98cba028f8", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                          } else {
                              showNoNetworkHint();
                          }
                      }
                  })
                  .execute();
        }
    }

    /**
     * Returns the saved POI's id, or -1 when no POI is saved. startTimer treats -1 as a reason not
     * to poll.
     */
    private int getPoiId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a39b7af3ff31d0e78d97863274e4af1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a39b7af3ff31d0e78d97863274e4af1", new Class[0], Integer.TYPE);
        }
        int poiId = -1;
        if (PoiStorage.getInstance().getSavedPoi() != null) {
            poiId = PoiStorage.getInstance().getSavedPoi().getPoiId();
        }
        return poiId;
    }

    /**
     * Rebuilds the placeholder state only when nothing has been loaded, so a failed refresh leaves
     * earlier figures on screen. The toast is shown in both cases.
     */
    private void showNoNetworkHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc67aa496b41fcaf0f0dc0284f0b6252", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc67aa496b41fcaf0f0dc0284f0b6252", new Class[0], Void.TYPE);
            return;
        }
        if (data == null) {
            updateViews();
        }
        ToastUtil2.show(getContext(), R.string.home_no_network_to_verify);
    }

    /**
     * Stores the model and rebinds the card. On the first load, startTimer does nothing because
     * selectedTab is still -1. The tab checked inside updateViews then sets selectedTab, and code
     * 0 starts polling from onCheckedChanged. On later loads with tab 0 already selected,
     * startTimer here passes the new interval to the existing timer.
     */
    private void applyData(OperatingDataModelV2 data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "084b57081420a33a85294d174678b8ec", 4611686018427387904L, new Class[]{OperatingDataModelV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "084b57081420a33a85294d174678b8ec", new Class[]{OperatingDataModelV2.class}, Void.TYPE);
            return;
        }
        if (data == null) {
            // After the hint, the method still goes on to store null, so updateViews below shows
            // the placeholder tabs and values.
            showNoNetworkHint();
        }
        this.data = data;
        startTimer();
        updateViews();
        // View.post runs refreshModule on the UI thread after the current message, so it sees the
        // rebuilt tabs and values.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "018d56c07cf12b12f95c1fa0d8636c32", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "018d56c07cf12b12f95c1fa0d8636c32", new Class[0], Void.TYPE);
                } else {
                    refreshModule();
                }
            }
        });
    }

    /**
     * Binds icon, tabs, detail and diagnosis from a local copy of data. Tab binding runs first
     * because it returns the index of the detail to show. Checking that tab already ran
     * onCheckedChanged, which calls showDetail with animate true. The later call here passes the
     * same detail with animate false, so the text stays the same and no second animation starts.
     */
    private void updateViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ee6acab75c65f26deb41b6bf1f3c29f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ee6acab75c65f26deb41b6bf1f3c29f", new Class[0], Void.TYPE);
            return;
        }

        OperatingDataModelV2 data = this.data;
        int selectedIndex = bindIconAndTabs(data);
        if (data == null) {
            showDetail(false, (OperatingDataDetail)null);
            showDiagnosis(null);
        } else {
            showDiagnosis(data.getDiagnosis());
            List<OperatingDataDetail> tabs = data.getDetails();
            // Empty details show the placeholder detail. The tabs are left as they were, because
            // bindIconAndTabs returned early without rebuilding them.
            if (CollectionUtils.isEmpty(tabs)) {
                showDetail(false, (OperatingDataDetail)null);
            } else {
                // selectedIndex indexes the details directly, because buildTabs adds exactly one
                // button per detail in order.
                showDetail(false, tabs.get(selectedIndex));
            }
        }
    }

    /**
     * Loads the icon with a default drawable, rebuilds the tabs and checks the selected one.
     * Loaded data with empty details returns 0 before any tab is rebuilt or checked. Null data
     * builds the two placeholder tabs and checks the first.
     */
    private int bindIconAndTabs(OperatingDataModelV2 data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "03f5b77d69aeed85cb84a5ab5d0b39d0", 4611686018427387904L, new Class[]{OperatingDataModelV2.class}, Integer.TYPE)) {
            return (int)PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "03f5b77d69aeed85cb84a5ab5d0b39d0", new Class[]{OperatingDataModelV2.class}, Integer.TYPE);
        } else {
            int selectedIndex = 0;
            if (data != null) {
                ImageLoader.with(getContext(), iconView).load(data.getIconUrl(),
                      R.drawable.home_card_image_default);
                List<OperatingDataDetail> tabs = data.getDetails();
                if (CollectionUtils.isEmpty(tabs)) {
                    return selectedIndex;
                }
                selectedIndex = buildTabs(tabs);
            } else {
                buildTabs(null);
            }

            // Guards the case where buildTabs returned early and the list holds fewer buttons than
            // the index, possibly none.
            if (selectedIndex < tabButtons.size()) {
                RadioButton selectedBtn = tabButtons.get(selectedIndex);
                if (selectedBtn != null) {
                    // Must clear checked to trigger OnCheckedChangeListener
                    timeScaleGroup.clearCheck();
                    selectedBtn.setChecked(true);
                }
            }

            return selectedIndex;
        }
    }

    /**
     * Fills the date line and the four values from a detail; a null detail hides the date and
     * shows placeholders everywhere. Each call also replaces this card's click listener with a new
     * one.
     */
    private void showDetail(boolean animate, OperatingDataDetail detail) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte)1 : (byte)0), detail}, this, changeQuickRedirect, false, "865ffb8590549ebff8872b97d6f112b4", 4611686018427387904L, new Class[]{Boolean.TYPE, OperatingDataDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte)1 : (byte)0), detail}, this, changeQuickRedirect, false, "865ffb8590549ebff8872b97d6f112b4", new Class[]{Boolean.TYPE, OperatingDataDetail.class}, Void.TYPE);

        } else {
            if (detail == null) {
                dateView.setVisibility(GONE);
                showKeyValues(animate, null);
            } else {
                if (!TextUtils.isEmpty(detail.getTimeDesc())) {
                    dateView.setVisibility(VISIBLE);
                    dateView.setText(detail.getTimeDesc());
                } else {
                    dateView.setVisibility(GONE);
                }
                showKeyValues(animate, detail.getDataDetails());
            }
            // A card tap is reported first, then needs checkPermission and an available network
            // before it asks the hosting MainActivity to switch to its operating-data tab. The tap
            // does nothing more when no MainActivity is found.
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e2802259ad450c6b5878f1db9a1845e4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e2802259ad450c6b5878f1db9a1845e4", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    AnalyticsReporter.reportClick("merchant", getContext(), "b_jg1rfhjx", null, "c_776m8z0f");

                    if (!checkPermission()) {
                        return;
                    }
                    if (NetworkUtils.isNetworkUnavailable(getContext())) {
                        return;
                    }
                    MainActivity activity = getMainActivity();
                    if (activity != null) {
                        activity.switchTabOperatingData();
                    }
                }
            });
        }
    }

    /**
     * Sets the text, then plays the change animation when the text differs from the old one or
     * when animate is true. Going from 12 to 12 with animate false plays nothing; going from 12 to
     * 15 animates either way.
     */
    private void setTextAnimated(TextView textView, boolean animate, CharSequence newText) {
        if (PatchProxy.isSupport(new Object[]{textView, new Byte(animate ? (byte)1 : (byte)0), newText}, this, changeQuickRedirect, false, "0b153784f1fbdddf53f5b667ec58588e", 4611686018427387904L, new Class[]{TextView.class, Boolean.TYPE, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Byte(animate ? (byte)1 : (byte)0), newText}, this, changeQuickRedirect, false, "0b153784f1fbdddf53f5b667ec58588e", new Class[]{TextView.class, Boolean.TYPE, CharSequence.class}, Void.TYPE);

        } else if (textView != null) {
            // The old text has to be read before setText so the change can be detected.
            // TextUtils.equals compares characters, so a new spanned copy of the same digits
            // counts as equal.
            CharSequence oldText = textView.getText();
            textView.setText(newText);
            if (!TextUtils.equals(newText, oldText) || animate) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.home_operating_data_detail_change);
                textView.startAnimation(animation);
            }
        }
    }

    private void showKeyValues(boolean animate, List<OperatingDataDetail.OperatingDataDetailKV> kvs) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte)1 : (byte)0), kvs}, this, changeQuickRedirect, false, "e004104193e44915bc140131e820d437", 4611686018427387904L, new Class[]{Boolean.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte)1 : (byte)0), kvs}, this, changeQuickRedirect, false, "e004104193e44915bc140131e820d437", new Class[]{Boolean.TYPE, List.class}, Void.TYPE);
        } else {
            // A null list becomes an empty one, and the loop below then pads it to four
            // placeholder entries.
            if (kvs == null) {
                kvs = new ArrayList<>();
            }
            // Pad with empty entries so each of the four value views gets bound
            final int KV_MIN_SIZE = 4;
            // For example, a list of two entries gets two empty entries appended, so consumption
            // count and new comments show the placeholder while sales and price show real values.
            for (int i = kvs.size(); i < KV_MIN_SIZE; i++) {
                kvs.add(new OperatingDataDetail.OperatingDataDetailKV());
            }

            // Sales uses the larger sizes and is the only value passed with isFormatting true, so
            // it is the only one that goes through the animated setter.
            setValueText(salesValueView, kvs.get(0).getValue(), animate, true, R.dimen.sp_30, R.dimen.sp_20);
            setValueText(priceValueView, kvs.get(1).getValue(), animate, false, R.dimen.sp_24, R.dimen.sp_16);
            setValueText(consumptionCountView, kvs.get(2).getValue(), animate, false, R.dimen.sp_24, R.dimen.sp_16);
            setValueText(newCommentValueView, kvs.get(3).getValue(), animate, false, R.dimen.sp_24, R.dimen.sp_16);
        }
    }

    /**
     * Text sizes are read with getDimension and applied in pixels. An empty value shows a fixed
     * placeholder string at the smaller size. Any other value is shown at the normal size after
     * formatNumber. The isFormatting flag only chooses between the animated setter and a plain
     * setText; formatting applies to every non-empty value.
     */
    private void setValueText(TextView textView, CharSequence sourceText, boolean animate,
          boolean isFormatting, int textSizeDimen, int emptyTextSizeDimen) {
        if (PatchProxy.isSupport(new Object[]{textView, sourceText, new Byte(animate ? (byte) 1 : (byte) 0), new Byte(isFormatting ? (byte) 1 : (byte) 0), new Integer(textSizeDimen), new Integer(emptyTextSizeDimen)}, this, changeQuickRedirect, false, "7f4510a24692c499b01e877c497c2bf5", 4611686018427387904L, new Class[]{TextView.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, sourceText, new Byte(animate ? (byte) 1 : (byte) 0), new Byte(isFormatting ? (byte) 1 : (byte) 0), new Integer(textSizeDimen), new Integer(emptyTextSizeDimen)}, this, changeQuickRedirect, false, "7f4510a24692c499b01e877c497c2bf5", new Class[]{TextView.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);

        } else if (textView != null) {
            CharSequence realText;
            if (TextUtils.isEmpty(sourceText)) {
                // The placeholder is set as is and never passed through formatNumber, so it gets
                // no size spans.
                realText = "暂无数据";
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                      getContext().getResources().getDimension(emptyTextSizeDimen));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                      getContext().getResources().getDimension(textSizeDimen));
                realText = formatNumber(sourceText.toString());
            }

            if (isFormatting) {
                setTextAnimated(textView, animate, realText);
            } else {
                textView.setText(realText);
            }
        }
    }

    /**
     * Runs two SizeSpanBuilder passes over the value. The first targets a dot followed by digits
     * at 0.67 relative size, and the second targets the 万 unit character at 0.6. For 3.45万, the
     * part matched by the first pattern and the unit character become smaller than the leading 3.
     * Empty input is returned unchanged.
     */
    private CharSequence formatNumber(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "183c62fa09eea235431efb7c0236dac6", 4611686018427387904L, new Class[]{String.class}, CharSequence.class)) {
            return (CharSequence)PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "183c62fa09eea235431efb7c0236dac6", new Class[]{String.class}, CharSequence.class);
        }
        if (!TextUtils.isEmpty(str)) {
            SizeSpanBuilder b = new SizeSpanBuilder();
            CharSequence formatNumber = b.patterns(new String[]{"\\.([0-9]+)"}).relativeSize(0.67f).build(str);
            // The second pass is built from the first pass's output, so both kinds of span end up
            // in the returned text.
            formatNumber = b.patterns(new String[]{"万"}).relativeSize(0.6f).build(formatNumber);
            return formatNumber;
        } else {
            return str;
        }
    }

    /**
     * Only the first entry of the list is shown. The banner views are hidden, and the banner click
     * is cleared, when the list is empty, the first entry is null, or its type name or content is
     * empty.
     */
    private void showDiagnosis(List<OperatingDataDiagnosis> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "3e5c46dd0d6d2a85c7d810491d15bf27", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "3e5c46dd0d6d2a85c7d810491d15bf27", new Class[]{List.class}, Void.TYPE);
        } else if (CollectionUtils.isEmpty(list) || list.get(0) == null || TextUtils.isEmpty(list.get(0).getTypeName()) || TextUtils.isEmpty(list.get(0).getContent())) {
            setDiagnosisGroupVisibility(View.GONE);
            findViewById(R.id.ll_diagnosis_parent).setOnClickListener(null);
        } else {
            setDiagnosisGroupVisibility(View.VISIBLE);
            // The click listener below keeps this exact diagnosis object. A later showDiagnosis
            // call from polling replaces the listener or clears it.
            final OperatingDataDiagnosis diagnosis = list.get(0);
            diagnosisTypeView.setText(diagnosis.getTypeName());
            diagnosisContentView.setText(diagnosis.getContent());
            // The click listener on the diagnosis parent is set only when a URL exists, and cleared
            // otherwise. Visibility
            // changes above do not affect that parent view itself.
            if (!TextUtils.isEmpty(diagnosis.getDiagnosisUrl())) {
                findViewById(R.id.ll_diagnosis_parent).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bdf9c71e702fb4f37e450dd8cc944fb8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bdf9c71e702fb4f37e450dd8cc944fb8", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        // The click report carries the diagnosis content under the key text.
                        map.put("text", diagnosis.getContent());
                        AnalyticsReporter.reportClick("merchant", getContext(), "b_q95hitgo", map, "c_776m8z0f");
                        if (!checkPermission()) {
                            return;
                        }
                        if (NetworkUtils.isNetworkUnavailable(getContext())) {
                            return;
                        }
                        // The diagnosis URL is opened only after the report, the permission check
                        // and the network check, in that order.
                        IntentHelper.startActivity(getContext(), Uri.parse(diagnosis.getDiagnosisUrl()));
                    }
                });
            } else {
                findViewById(R.id.ll_diagnosis_parent).setOnClickListener(null);
            }
        }
    }

    /**
     * Returns true only when the user is logged in or there is no account service, data is loaded,
     * and the settle flag is not set together with a settle URL. A logged-out user is sent to
     * login. Null data returns false. A settle case shows the dialog and returns false, so the
     * caller's navigation does not run.
     */
    private boolean checkPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccfe192063ac5785a054eb24f56747ec", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccfe192063ac5785a054eb24f56747ec", new Class[0], boolean.class);
        } else {
            AccountService environmentService = EnvironmentManager.getAccountService();
            if (environmentService != null && !environmentService.isLogin()) {
                environmentService.login(getContext(), null);
                return false;
            }
            if (data != null) {
                if (data.isSettle() && !TextUtils.isEmpty(data.getSettleUrl())) {
                    showSettleDialog();
                } else {
                    return true;
                }
            }
            return false;
        }
    }

    private void showSettleDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a3db8620d10d54458e746687b094009", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a3db8620d10d54458e746687b094009", new Class[0], Void.TYPE);
        } else {
            // The dialog cannot be cancelled by back or an outside tap, so the user must choose
            // one of its two buttons.
            new MTAlertDialog.Builder((FragmentActivity)getContext())
                  .setCancelable(false)
                  .setMessage(R.string.home_opeating_data_jump_settle_dialog_msg)
                  .setNegativeButton(R.string.home_opeating_data_jump_settle_dialog_cancel, new DialogInterface.OnClickListener() {
                      public static ChangeQuickRedirect changeQuickRedirect;

                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "eab629b4282785d9f94bb7e72077bc3a", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                              PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "eab629b4282785d9f94bb7e72077bc3a", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);

                          } else {
                              dialog.dismiss();
                          }
                      }
                  })
                  .setPositiveButton(R.string.home_opeating_data_jump_settle_dialog_confirm, new DialogInterface.OnClickListener() {
                      public static ChangeQuickRedirect changeQuickRedirect;

                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "9dc15b11b5e0513c7ca65549fb1f02cd", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                              PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "9dc15b11b5e0513c7ca65549fb1f02cd", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);

                          } else {
                              // The settle URL is read from data when the button is tapped, not
                              // when the dialog was built. If data has been replaced or cleared by
                              // then, the newer value or nothing is used.
                              if (data != null && !TextUtils.isEmpty(data.getSettleUrl())) {
                                  IntentHelper.startActivity(getContext(), Uri.parse(data.getSettleUrl()));
                              }
                          }
                      }
                  })
                  .show(false);
        }
    }

    /**
     * Toggles the dash line and both diagnosis texts. The ll_diagnosis_parent container keeps its
     * own visibility; only its click listener is managed in showDiagnosis.
     */
    private void setDiagnosisGroupVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "f58d44d60828635c0f161fd79dbd3a27", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "f58d44d60828635c0f161fd79dbd3a27", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            dashLine.setVisibility(visibility);
            diagnosisTypeView.setVisibility(visibility);
            diagnosisContentView.setVisibility(visibility);
        }
    }

    /**
     * Does nothing when no timer exists or it is not running. The timer object is kept, so
     * startTimer can start it again.
     */
    private void stopTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c138859e33ad263e77526fcb93084e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c138859e33ad263e77526fcb93084e2", new Class[0], Void.TYPE);
        } else if (timer != null && timer.isRunning()) {
            timer.stop();
        }
    }

    /**
     * Polls only for a known POI, with tab code 0 selected, loaded data and a positive interval.
     * An existing timer gets its task and interval updated, and is started again if it was
     * stopped.
     */
    private void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65773b941ec0dccd7869be7247841025", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65773b941ec0dccd7869be7247841025", new Class[0], Void.TYPE);
        } else if (getPoiId() != -1 && selectedTab == 0 && data != null && data.getInterval() > 0) {
            if (timer == null) {
                timer = new PollingTimer()
                      .interval(data.getInterval())
                      .task(this);
                timer.start();
            } else {
                // The task and current interval are reapplied on each call, so an interval changed
                // by applyCurrentData is passed to the existing timer.
                timer.setTask(this);
                timer.setInterval(data.getInterval());
                if (!timer.isRunning()) {
                    timer.start();
                }
            }
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fc64275177e6d0403fd2997e30eba5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fc64275177e6d0403fd2997e30eba5f", new Class[0], Void.TYPE);
        } else if (data != null) {
            ApiExecutor.execute(HomeApiProvider.getService().getCurrentOperatingData(getPoiId(), data.getTimeStamp()), new ApiCallback<CurrentOperatingData>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(CurrentOperatingData result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "77de480167f7beb820ae8a945558be48", 4611686018427387904L, new Class[]{CurrentOperatingData.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "77de480167f7beb820ae8a945558be48", new Class[]{CurrentOperatingData.class}, Void.TYPE);
                    } else if (result != null) {
                        Context context = getContext();
                        if (context != null && context instanceof Activity && !((Activity)context).isFinishing()) {
                            applyCurrentData(result);
                        }
                    }
                }

                @Override
                public void onApiError(ApiResponse.Error error) {
                }

                @Override
                public void onFailure(Throwable e) {
                }
            });
        } else {
            stopTimer();
        }
    }

    /**
     * Merges a poll response into the stored model. It replaces the diagnosis, overwrites the
     * values of the detail at index 0, redraws the four values only while tab code 0 is selected,
     * and saves the new timestamp. For example, with interval 30 stored and 60 returned, data
     * becomes 60 and startTimer passes 60 to the timer. With 0 returned, data becomes 0 and
     * startTimer skips, so the next poll reaches the stopTimer branch.
     */
    private void applyCurrentData(CurrentOperatingData result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c4c2ffa447bfecbb55d27931401b77d4", 4611686018427387904L, new Class[]{CurrentOperatingData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c4c2ffa447bfecbb55d27931401b77d4", new Class[]{CurrentOperatingData.class}, Void.TYPE);
        } else if (result != null && data != null) {
            data.setDiagnosis(result.getDiagnosis());
            showDiagnosis(data.getDiagnosis());
            List<OperatingDataDetail> details = data.getDetails();
            if (!CollectionUtils.isEmpty(details)) {
                // The values are written to the detail at index 0, while the display check below
                // uses tab code 0, not a position.
                details.get(0).setDataDetails(result.getDataDetails());
            }
            if (selectedTab == 0) {
                showKeyValues(false, result.getDataDetails());
            }
            data.setTimeStamp(result.getTimeStamp());
            // A refresh flag starts a full refetch. Its applyData calls startTimer again with the
            // new model's interval.
            if (result.isRefresh()) {
                requestData();
            } else if (data.getInterval() <= 0) {
                stopTimer();
            } else if (result.getInterval() != data.getInterval()) {
                data.setInterval(result.getInterval());
                startTimer();
            }
        }
    }

    /**
     * The timer is stopped and dropped when the view leaves the window, so a later startTimer
     * builds a new one.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee927649319e785def6d29d94313b9ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee927649319e785def6d29d94313b9ad", new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            if (timer != null) {
                timer.stop();
                timer = null;
            }
        }
    }

    @Override
    public void onViewVisibleChanged(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "a85bc28d8939a8b06970ae7a8e23f964", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "a85bc28d8939a8b06970ae7a8e23f964", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (visible) {
            AnalyticsReporter.reportView("merchant", getContext(), "b_4ll1k84j", null, "c_776m8z0f");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "897b8e57c2d2b3f63b6c438e767520fc", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "897b8e57c2d2b3f63b6c438e767520fc", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);

            return;
        }
        if (isChecked) {
            OperatingDataDetail tab = null;
            if (buttonView != null) {
                Object tabObject = buttonView.getTag();
                if (tabObject != null && tabObject instanceof OperatingDataDetail) {
                    tab = (OperatingDataDetail)tabObject;
                    selectedTab = tab.getTab();
                    switch (tab.getTab()) {
                        case 0:
                            startTimer();
                            break;
                        case 1:
                            stopTimer();
                            break;
                        case 2:
                            stopTimer();
                            break;
                        default:
                            stopTimer();

                    }
                }
            }
            showDetail(true, tab);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3f849fb0699423614182b73d2aefd9c0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3f849fb0699423614182b73d2aefd9c0", new Class[]{View.class}, Void.TYPE);

        } else {
            Object tag = v.getTag();
            if (tag != null && tag instanceof OperatingDataDetail) {
                OperatingDataDetail detail = (OperatingDataDetail)tag;
                selectedTab = detail.getTab();
                switch (detail.getTab()) {
                    case 0:
                        AnalyticsReporter.reportClick("merchant", getContext(), "b_h8f2x6bw", null, "c_776m8z0f");
                        break;
                    case 1:
                        AnalyticsReporter.reportClick("merchant", getContext(), "b_svklmgaq", null, "c_776m8z0f");
                        break;
                    case 2:
                        AnalyticsReporter.reportClick("merchant", getContext(), "b_qosutwo2", null, "c_776m8z0f");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Walks the chain of base contexts from this view's context and returns the first MainActivity
     * it finds, or null when the chain ends without one.
     */
    public MainActivity getMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2eab1a8f2d511d223b49b1475e1e331", 4611686018427387904L, new Class[0], MainActivity.class)) {
            return (MainActivity)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2eab1a8f2d511d223b49b1475e1e331", new Class[0], MainActivity.class);
        } else {
            Context context = getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof MainActivity) {
                    return (MainActivity)context;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
            return null;
        }
    }

}
