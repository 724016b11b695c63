/*
 * Renders a home-screen card of operating figures and forwards its taps to login, settlement or
 * link handling. The card starts hidden and becomes visible only when the presenter reports loaded
 * data. Each load result flows through applyModel, which keeps the model, selects the date tab,
 * fills the two amount rows and rebinds the list. Tapping a date tab, or an external date-type
 * change, asks the presenter to reload for that range. The presenter's push listener is registered
 * while the view is attached to a window and unregistered on detach, at which point the
 * presenter's releasable is released.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.adapter.OperatingDataAdapter;
import com.sankuai.merchant.home.model.BusinessesAmount;
import com.sankuai.merchant.home.model.Member;
import com.sankuai.merchant.home.model.OperatingDataModel;
import com.sankuai.merchant.home.model.TotalAmount;
import android.support.v7.widget.DividerItemDecoration;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.home.util.OperatingPresenter;
import com.sankuai.merchant.home.view.OperatingItemAnimator;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.Releasable;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.EnvironmentService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperatingDataModule extends NewBaseModuleView implements View.OnClickListener, NewBaseModuleView.ModuleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OperatingDataAdapter adapter;
    private OperatingPresenter dataPresenter;
    private TextView subtitleView;
    private Group collectedGroup;
    private Group consumedGroup;
    private TextView collectedAmountView;
    private TextView consumedAmountView;
    private TextView collectedKeyView;
    private TextView consumedKeyView;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private RadioGroup dateTypeGroup;
    private RadioButton lastDayButton;
    private RadioButton todayButton;
    private RadioButton lastSevenDayButton;
    private View dividerLine;
    /**
     * Current date range as last reported by a loaded model: 0 selects the rb_today tab, 1
     * rb_last_day, 2 rb_last_seven_day. -1 is the starting value and the value set before a reload
     * that lets the server choose the range.
     */
    private int dateType;

    private ImageView helpIcon;
    /**
     * Last model delivered by the presenter; null until the first successful load. Click handlers
     * and the visibility tracker read it, so each of them checks for null first.
     */
    private OperatingDataModel operatingModel;

    static {
        PaladinResolver.record("7274cac21e62f00f70d8f95ded6b43bd");
    }

    public OperatingDataModule(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1ef34cc231143bd91877b099c619c4fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1ef34cc231143bd91877b099c619c4fd");
        }
    }

    public OperatingDataModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b42c27631e95e930b43bef574e1b4dbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b42c27631e95e930b43bef574e1b4dbd");
        }
    }

    public OperatingDataModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "aa29de9ad922d44f630c5046583b634a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "aa29de9ad922d44f630c5046583b634a");
            return;
        }
        // The views must be inflated before setupListeners runs, because that method wires the
        // adapter, the radio group and the help icon found during inflation.
        dateType = -1;
        inflateViews(context);
        setupListeners();
    }

    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55f103ac74f36c2d4c5317585dd09dc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55f103ac74f36c2d4c5317585dd09dc2");
            return;
        }
        // Each RecyclerView needs an adapter, item animator and layout manager before it can lay
        // out rows; the animator uses 250 ms for adds, moves and removes so refreshed rows change
        // smoothly.
        adapter = new OperatingDataAdapter(getContext());
        recyclerView.setAdapter(adapter);
        OperatingItemAnimator animator = new OperatingItemAnimator();
        animator.setAddDuration(250L);
        animator.setMoveDuration(250L);
        animator.setRemoveDuration(250L);
        recyclerView.setItemAnimator(animator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The presenter owns loading; this callback is how results reach the view. Because the
        // callback is set before any load is requested, no result can arrive without a receiver.
        dataPresenter = new OperatingPresenter();
        dataPresenter.setCallback(new OperatingPresenter.OperatingCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataLoaded(@NonNull OperatingDataModel operatingDataModel) {
                if (PatchProxy.isSupport(new Object[]{operatingDataModel}, this, changeQuickRedirect, false, "aff427c2dddf78f69efabf54c4ec7f50", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{operatingDataModel}, this, changeQuickRedirect, false, "aff427c2dddf78f69efabf54c4ec7f50");
                    return;
                }
                // The card is inflated as GONE, so this is the first point at which it appears;
                // later loads keep it visible.
                OperatingDataModule.this.setVisibility(View.VISIBLE);
                OperatingDataModule.this.onModuleDataLoaded();
                applyModel(operatingDataModel);
            }

            @Override
            public void onDataFailed() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "645ea21b3da29a93a735213ed593d08a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "645ea21b3da29a93a735213ed593d08a");
                    return;
                }
                // Only the module-level failure hook is called; the card keeps whatever visibility
                // and content it already had.
                OperatingDataModule.this.onModuleDataFailed();
            }
        });
        // The same key and the same listener object must be passed to unregister in
        // onDetachedFromWindow. Registration happens in onAttachedToWindow.


        dateTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "22cdef03b935db7bf5b2b016fcd1529f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "22cdef03b935db7bf5b2b016fcd1529f");
                    return;
                }
                // updateDateTabs calls setChecked after each load, which also fires this listener.
                // Those programmatic changes leave the button unpressed and return here, so only a
                // real user tap triggers a reload and no load-check-reload loop forms.
                boolean isPressed = ((RadioButton) group.findViewById(checkedId)).isPressed();
                if (!isPressed) {
                    return;
                }
                // Each branch bolds only the chosen tab, records a click with its own event id,
                // and reloads with the matching date type: 0 for rb_today, 1 for rb_last_day, 2
                // for rb_last_seven_day. An id that matches none of the three does nothing.
                if (checkedId == R.id.rb_today) {
                    todayButton.getPaint().setFakeBoldText(true);
                    lastDayButton.getPaint().setFakeBoldText(false);
                    lastSevenDayButton.getPaint().setFakeBoldText(false);
                    AnalyticsTracker.trackClick("merchant", this, "b_g7xjml2v", null, "c_776m8z0f", findViewById(group.getCheckedRadioButtonId()));
                    dataPresenter.loadData(HomeUtils.getRequestParams(), 0);
                } else if (checkedId == R.id.rb_last_day) {
                    todayButton.getPaint().setFakeBoldText(false);
                    lastDayButton.getPaint().setFakeBoldText(true);
                    lastSevenDayButton.getPaint().setFakeBoldText(false);
                    AnalyticsTracker.trackClick("merchant", this, "b_1q9vqih5", null, "c_776m8z0f", findViewById(group.getCheckedRadioButtonId()));
                    dataPresenter.loadData(HomeUtils.getRequestParams(), 1);
                } else if (checkedId == R.id.rb_last_seven_day) {
                    todayButton.getPaint().setFakeBoldText(false);
                    lastDayButton.getPaint().setFakeBoldText(false);
                    lastSevenDayButton.getPaint().setFakeBoldText(true);
                    AnalyticsTracker.trackClick("merchant", this, "b_qg2o8nq5", null, "c_776m8z0f", findViewById(group.getCheckedRadioButtonId()));
                    dataPresenter.loadData(HomeUtils.getRequestParams(), 2);
                }
            }
        });

        adapter.setOnDataItemClickListener(new OperatingDataAdapter.OnDataItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(String title, String url, View view, int type) {
                if (PatchProxy.isSupport(new Object[]{title, url, view, new Integer(type)}, this, changeQuickRedirect, false, "40fabf2a8366b9467eaf4822a7984177", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{title, url, view, new Integer(type)}, this, changeQuickRedirect, false, "40fabf2a8366b9467eaf4822a7984177");
                    return;
                }
                // The same gate as the card click: it may start a login or show the settlement
                // dialog as a side effect, and it blocks the tap when no model has loaded yet.
                if (!isOperatingEnabled() || ContextUtils.isInvalid(getContext())) {
                    return;
                }
                // Tracking needs a title. Type 1 and type 2 items send different event ids, and
                // any other type sends none. The URL is opened whether or not tracking happened.
                if (!TextUtils.isEmpty(title)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("title", title);
                    if (type == 1) {
                        AnalyticsTracker.trackClick("merchant", this, "b_o4q3l3uf", params, "c_776m8z0f", view);
                    } else if (type == 2) {
                        AnalyticsTracker.trackClick("merchant", this, "b_90kvdseq", params, "c_776m8z0f", view);
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    IntentLauncher.launch(getContext(), Uri.parse(url));
                }
            }
        });

        // The help icon and the whole card share onClick, which tells them apart by view id; the
        // last call makes visibleChange fire for this view.
        helpIcon.setOnClickListener(this);
        setOnClickListener(this);
        setOnViewVisibleChangeListener(this, this);
    }


    private void inflateViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "243c1aa36aaf5f3b38649fca4931ea46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "243c1aa36aaf5f3b38649fca4931ea46");
            return;
        }
        // Hidden until the first successful load, so an empty card never shows.
        setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true the layout is added under this view and the root returned
        // is this view itself, so the lookups below search the inflated children.
        View view = inflater.inflate(PaladinResolver.resolve(R.layout.home_module_operating_data), OperatingDataModule.this, true);
        subtitleView = (TextView) view.findViewById(R.id.tv_subtitle_operating);
        helpIcon = (ImageView) view.findViewById(R.id.iv_help_operating);
        collectedAmountView = (TextView) view.findViewById(R.id.tv_amount_collected);
        collectedKeyView = (TextView) view.findViewById(R.id.tv_amount_collected_key);
        consumedAmountView = (TextView) view.findViewById(R.id.tv_amount_consumed);
        consumedKeyView = (TextView) view.findViewById(R.id.tv_amount_consumed_key);
        collectedGroup = (Group) view.findViewById(R.id.amount_collected_group);
        consumedGroup = (Group) view.findViewById(R.id.amount_consumed_group);
        emptyView = (TextView) view.findViewById(R.id.tv_without_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_operating);
        dateTypeGroup = (RadioGroup) view.findViewById(R.id.rg_data_type);
        lastDayButton = (RadioButton) view.findViewById(R.id.rb_last_day);
        todayButton = (RadioButton) view.findViewById(R.id.rb_today);
        lastSevenDayButton = (RadioButton) view.findViewById(R.id.rb_last_seven_day);
        dividerLine = view.findViewById(R.id.home_view_line);

        // Only the two amount figures get the custom typeface; if none is available they keep the
        // default.
        Typeface typeface = HomeUtils.getAmountTypeface(getContext());
        if (typeface != null) {
            collectedAmountView.setTypeface(typeface);
            consumedAmountView.setTypeface(typeface);
        }
        // Orientation 1 is DividerItemDecoration.VERTICAL, drawing the divider drawable between
        // stacked rows.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), PaladinResolver.resolve(R.drawable.home_member_item_decoration_bg)));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDateTypeChanged(int dateType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dateType)}, this, changeQuickRedirect, false, "2e48fb5a999ef195660ef0999c5470bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dateType)}, this, changeQuickRedirect, false, "2e48fb5a999ef195660ef0999c5470bd");
            return;
        }
        // Resets the stored range to -1 and asks the presenter for data without a fixed range; the
        // range of the reply is then applied through updateDateTabs.
        this.dateType = -1;
        dataPresenter.loadData(HomeUtils.getRequestParams(), -1);
    }

    /**
     * Single entry point for fresh data. The subtitle is hidden but keeps its space when empty.
     * The order matters only in that operatingModel must be assigned first, because every helper
     * after it reads the field and not the argument.
     */
    private void applyModel(OperatingDataModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "019d094d7baca6a1af4e2f3a39217db7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "019d094d7baca6a1af4e2f3a39217db7");
            return;
        }
        operatingModel = model;
        bindText(subtitleView, operatingModel.getSubTitle(), View.INVISIBLE);
        updateDateTabs();
        updateAmounts();
        refreshList();
    }

    private void refreshList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ff5ea80ef34660b4dfa758eafa6a26a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ff5ea80ef34660b4dfa758eafa6a26a");
            return;
        }
        // Counts the rows the list would show: one per business amount plus one for the member
        // block when it has contents. For example, 3 business entries and a member with contents
        // give 4; no businesses and a member with empty contents give 0, which hides the list and
        // its divider.
        if (operatingModel == null) {
            return;
        }

        int dataSize = 0;
        if (!CollectionUtils2.isEmpty(operatingModel.getBusinessesAmount())) {
            dataSize += operatingModel.getBusinessesAmount().size();
        }
        Member member = operatingModel.getMember();
        if (member != null) {
            if (!CollectionUtils2.isEmpty(member.getMemberContents())) {
                ++dataSize;
            }
        }
        if (dataSize > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(operatingModel);
            adapter.notifyDataSetChanged();
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            // The adapter still receives the model when nothing is shown, so stale rows from an
            // earlier load are not kept behind the hidden list.
            adapter.setData(operatingModel);
            adapter.notifyDataSetChanged();
            dividerLine.setVisibility(View.GONE);
        }
    }

    private void updateDateTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56d3e6dd35d214951f078f8e32495878", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56d3e6dd35d214951f078f8e32495878");
            return;
        }
        // Assumes a non-null model, which applyModel guarantees. The range is also saved to shared
        // preferences each time a model arrives, not only when the user taps a tab.
        dateType = operatingModel.getDateType();
        saveDateType(dateType);
        switch (dateType) {
            case 1:
                lastDayButton.setChecked(true);
                todayButton.getPaint().setFakeBoldText(false);
                lastDayButton.getPaint().setFakeBoldText(true);
                lastSevenDayButton.getPaint().setFakeBoldText(false);
                break;
            case 2:
                lastSevenDayButton.setChecked(true);
                todayButton.getPaint().setFakeBoldText(false);
                lastDayButton.getPaint().setFakeBoldText(false);
                lastSevenDayButton.getPaint().setFakeBoldText(true);
                break;
            // 0, -1 and any other value fall here and select the today tab.
            default:
                todayButton.setChecked(true);
                todayButton.getPaint().setFakeBoldText(true);
                lastDayButton.getPaint().setFakeBoldText(false);
                lastSevenDayButton.getPaint().setFakeBoldText(false);
                break;
        }
    }

    private void updateAmounts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0bcb899a4e36e68d241bc27620151b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0bcb899a4e36e68d241bc27620151b5");
            return;
        }
        // Three outcomes: no totals object hides both rows and the empty tip; an empty list hides
        // both rows and shows the tip only if its text is non-empty; otherwise the first entries
        // fill the rows.
        TotalAmount totalAmount = operatingModel.getTotalAmount();
        if (totalAmount != null) {
            List<TotalAmount.Data> data = totalAmount.getDatas();
            if (CollectionUtils2.isEmpty(data)) {
                collectedGroup.setVisibility(View.GONE);
                consumedGroup.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(totalAmount.getTipsWithoutData())) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(totalAmount.getTipsWithoutData());
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                collectedGroup.setVisibility(View.VISIBLE);
                consumedGroup.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // The first entry fills the collected row, the second the consumed row. With one
                // entry the consumed row is hidden. Entries after the second are ignored.
                int index = 0;
                TotalAmount.Data data1 = data.get(index++);
                bindText(collectedKeyView, data1.getKey(), View.INVISIBLE);
                // Values are formatted by HomeUtils.formatAmount before binding; an empty result
                // leaves the view invisible but keeps its space, like the key labels.
                bindText(collectedAmountView, HomeUtils.formatAmount(getContext(), data1.getValue(), 30.0F), View.INVISIBLE);
                if (data.size() > index) {
                    data1 = data.get(index++);
                    bindText(consumedKeyView, data1.getKey(), View.INVISIBLE);
                    bindText(consumedAmountView, HomeUtils.formatAmount(getContext(), data1.getValue(), 30.0F), View.INVISIBLE);
                } else {
                    consumedGroup.setVisibility(View.GONE);
                }
            }
        } else {
            collectedGroup.setVisibility(View.GONE);
            consumedGroup.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows non-empty text and makes the view visible. For null or empty text it clears the old
     * text first, so a reused view never shows a value from an earlier model, then applies the
     * caller's visibility, INVISIBLE to keep layout space or GONE to collapse it.
     */
    private void bindText(TextView textView, CharSequence text, int defaultVisibility) {
        if (PatchProxy.isSupport(new Object[]{textView, text, new Integer(defaultVisibility)}, this, changeQuickRedirect, false, "0b55e17393eee2ad30f463dc4b9ebd2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView, text, new Integer(defaultVisibility)}, this, changeQuickRedirect, false, "0b55e17393eee2ad30f463dc4b9ebd2f");
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setText("");
            textView.setVisibility(defaultVisibility);
        }
    }

    /**
     * Registration is tied to window attachment so push updates reach the presenter only while the
     * card is on screen; the presenter is created in the constructor, so the null check only
     * guards early calls.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dataPresenter != null) {
            SharkPushManager.registerListener("operating_model_v2", dataPresenter.getPushListener());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0920aebb5f33c383f364d8a69752861", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0920aebb5f33c383f364d8a69752861");
            return;
        }
        // The superclass detach runs first, then the presenter's resources are let go. The
        // unregister uses the same key and listener getter as onAttachedToWindow.
        super.onDetachedFromWindow();
        if (dataPresenter != null) {
            // Releases the presenter's releasable, if any, and drops the push listener registered
            // in onAttachedToWindow.
            Releasable releasable = dataPresenter.getReleasable();
            if (releasable != null) {
                releasable.release();
            }
            SharkPushManager.unregisterListener("operating_model_v2", dataPresenter.getPushListener());
        }
    }

    @Override
    public void onStatusChanged(int statusCode) {
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c561083b513efd9d3b91ec31d0e50be", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c561083b513efd9d3b91ec31d0e50be");
        }
        // Wraps this view itself, so the list that hosts modules shows this instance directly and
        // does not inflate a new one.
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fe9a5a27948775be44d63836709d2ee2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fe9a5a27948775be44d63836709d2ee2");
            return;
        }
        // Runs before the id check, so the help icon is also blocked until a model has loaded and
        // the user is logged in and not pending settlement.
        if (!isOperatingEnabled() || ContextUtils.isInvalid(getContext())) {
            return;
        }

        if (v.getId() == R.id.iv_help_operating) {
            // Without tips there is nothing to explain, so the tap is ignored rather than showing
            // an empty dialog.
            if (operatingModel == null || TextUtils.isEmpty(operatingModel.getTips())) {
                return;
            }
            new BaseDialog.Builder<>()
                    .setTitle(R.string.home_operating_dialog_title)
                    .setMessage(operatingModel.getTips())
                    .setMessageAlign(3)
                    .addButton(R.string.home_operating_dialog_button_i_know, 1, null)
                    .build().show(getContext());
            return;
        }

        // Any click that is not on the help icon is a card click: it opens the operating URL when
        // one exists, and the click is tracked even when no URL is present.
        if (operatingModel != null && !TextUtils.isEmpty(operatingModel.getOperatingUrl())) {
            IntentLauncher.launch(getContext(), Uri.parse(operatingModel.getOperatingUrl()));
        }
        AnalyticsTracker.trackClick("merchant", this, "b_qw3jprf5", null, "c_776m8z0f", v);
    }

    private void saveDateType(int dateType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dateType)}, this, changeQuickRedirect, false, "304b74ae387c9ceab23440ad77808e09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dateType)}, this, changeQuickRedirect, false, "304b74ae387c9ceab23440ad77808e09");
            return;
        }
        // Stores the range as a string in the "jsbridge_storage" preferences, for example 2
        // becomes "2"; apply writes asynchronously, so a read right after may not see it yet.
        getContext().getSharedPreferences("jsbridge_storage", Context.MODE_PRIVATE).edit().
            putString("merchant:webview.key.businessDataDateType", String.valueOf(dateType)).apply();
    }

    /**
     * Gate for every tap, with side effects. A known but logged-out environment starts login and
     * blocks; with no environment service the login check is skipped. A model that needs
     * settlement and has a settle URL shows the settlement dialog and blocks. With no model loaded
     * yet it always returns false.
     */
    private boolean isOperatingEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cffdb15462f31446f2f4cd1c665cf477", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cffdb15462f31446f2f4cd1c665cf477");
        }

        EnvironmentService environmentService = EnvironmentManager.getEnvironmentService();
        // The login call is made with a null second argument and the tap is dropped, so after
        // logging in the user must tap again.
        if (environmentService != null && !environmentService.isLoggedIn()) {
            environmentService.login(getContext(), null);
            return false;
        }
        if (operatingModel != null) {
            if (operatingModel.isSettle() && !TextUtils.isEmpty(operatingModel.getSettleUrl())) {
                showSettleDialog();
                return false;
            }
            return true;
        }
        return false;
    }

    private void showSettleDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c8c7d9b2b421f62c5f53da0e60f2e95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c8c7d9b2b421f62c5f53da0e60f2e95");
            return;
        }
        // The confirm button opens the settle URL and the cancel button has no listener.
        new BaseDialog.Builder<>()
            .setMessageRes(R.string.home_opeating_data_jump_settle_dialog_msg)
            .addButton(R.string.home_opeating_data_jump_settle_dialog_confirm, 1, new BaseDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onButtonClick(BaseDialog baseDialog) {
                    if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "066454f04fbe7d7448e5f002a72f51ff", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "066454f04fbe7d7448e5f002a72f51ff");
                        return;
                    }
                    // Reads the field when the button is pressed, so it uses the model current at
                    // that moment, which a reload in between may have replaced.
                    if (!TextUtils.isEmpty(operatingModel.getSettleUrl())) {
                        IntentLauncher.launch(getContext(), Uri.parse(operatingModel.getSettleUrl()));
                    }
                }
            })
            .addButton(R.string.home_opeating_data_jump_settle_dialog_cancel, 0, null)
            .build().show(getContext());
    }

    @Override
    public void visibleChange(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, "7bc56e7ba4936464cf436d568ec3ea72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(visible ? (byte)1 : 0)}, this, changeQuickRedirect, false, "7bc56e7ba4936464cf436d568ec3ea72");
            return;
        }
        // Only appearances are tracked; hiding the card sends nothing.
        if (!visible) {
            return;
        }
        // Builds the tracked title from the model title, business names and a fixed member suffix
        // joined by "_". Each later part is added only when the buffer is already non-empty, so
        // with an empty model title the value stays empty. For example, title "A", businesses "B"
        // and "C" and a member give "A_B_C_" followed by the suffix.
        StringBuffer sb = new StringBuffer();
        Map<String,Object> customMap = new HashMap<>();
        if (operatingModel != null) {
            if(!TextUtils.isEmpty(operatingModel.getTitle())){
                sb.append(operatingModel.getTitle());
            }
            List<BusinessesAmount> businessesAmounts = operatingModel.getBusinessesAmount();
            if (!CollectionUtils2.isEmpty(businessesAmounts)) {
                for (BusinessesAmount businessesAmount : businessesAmounts) {
                    if(sb.length() > 0){
                        sb.append("_");
                        sb.append(businessesAmount.getBusinessName());
                    }

                }
            }
            if (operatingModel.getMember() != null && sb.length() > 0) {
                sb.append("_");
                sb.append("会员");
            }
        }
        // The buffer is stored as is, not converted to a String, and it is sent as an empty value
        // when no model has loaded yet.
        customMap.put("title", sb);
        AnalyticsTracker.trackView("merchant", this, "b_84m3zhae", customMap, "c_776m8z0f", view);
    }
}
