/*
 * Home-screen card that shows a channel's member list with a header, a growth count and a button,
 * filled from a network call and updated by push messages. loadData requests data for the current
 * poi id, and onSuccess passes the model to bindModel. bindModel sets up a PollingTimer that calls
 * loadData again, then fills the views through bindContent. Pushes on pushTopic reach
 * pushListener, are parsed with Gson and, if their poi id matches the saved poi, go to bindContent
 * with isInitial false, so only one member is added. Attach and detach register and unregister the
 * push listener, and detach also stops and drops the timer. Clicks on the card, the more button or
 * a member item all end in trackClick, which opens any URL and reports the click.
 */
package com.sankuai.merchant.home.newmodule;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.ApiCallback;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.PollingTimer;
import com.sankuai.merchant.coremodule.tools.util.SpanBuilder;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.ui.listener.TopTabOnClickListener;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.MemberAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.model.ChannelMemberModel;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.view.MemberItemAnimator;
import com.sankuai.merchant.platform.base.imageloader.ImageLoaderInitializer;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChannelMemberModule extends NewBaseModuleView
        implements View.OnClickListener, TopTabOnClickListener, NewBaseModuleView.ViewVisibleChangeListener {
    /**
     * Read by every PatchProxy.isSupport check in this class's own methods. When a check reports
     * support, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static join point for onClick. initJoinPoints builds it when the class loads, and onClick
     * wraps each click in it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private ImageView icon;
    private TextView titleView;
    private TextView subtitleView;
    private TextView memberCountView;
    private RecyclerView contentRecycler;
    private TextView moreView;
    /**
     * One duration shared by the add, remove and move animations that initView sets on the member
     * list.
     */
    private int defaultDuration = 250;
    private MemberAdapter adapter;
    /**
     * The same topic string is used by all three register and unregister calls, so each unregister
     * matches the earlier registration.
     */
    private String pushTopic = "operatingMember";
    /**
     * Created lazily by startRefreshTimer and set to null on detach. bindModel checks for null to
     * decide whether a new timer must be started.
     */
    private PollingTimer refreshTimer;
    /**
     * -1 means no period is known yet. bindModel treats any non-positive value as unset and asks
     * the server's value again on the next load.
     */
    private int interval = -1;
    /**
     * Target of card-area and member clicks. bindContent sets it, and hideModule clears it.
     */
    private String jumpUrl = null;

    /**
     * Delegates with a null AttributeSet. The chain ends in the three-argument constructor, where
     * the views are built.
     */
    public ChannelMemberModule(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "70186522fb0c59ae620cf8c063886b56", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "70186522fb0c59ae620cf8c063886b56", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChannelMemberModule(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "1e0a103462bcb9f907b16e28232f27cb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "1e0a103462bcb9f907b16e28232f27cb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor calls initView, so every creation path builds the views here. Field
     * initializers such as pushTopic, defaultDuration and pushListener run right after super
     * returns, so they are set before initView uses them.
     */
    public ChannelMemberModule(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "37ae3d61f03d744766ac5469ed1d0e6f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "37ae3d61f03d744766ac5469ed1d0e6f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bdfc6f47f19fe1bea541d47e265a99e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bdfc6f47f19fe1bea541d47e265a99e", new Class[0], Void.TYPE);
            return;
        }
        setOnViewVisibleChangeListener(this, this);
        // First registration, made at construction. onAttachedToWindow registers again after
        // unregistering.
        SharkPushManager.register(this.pushTopic, this.pushListener);
        // attachToRoot is true, so the layout's views become children of this module and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.home_module_channel_member, this, true);
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        this.memberCountView = (TextView) findViewById(R.id.tv_member_count);
        this.contentRecycler = (RecyclerView) findViewById(R.id.rv_content);
        this.moreView = (TextView) findViewById(R.id.tv_more);
        // Makes the whole card clickable. Taps outside the more button reach the else branch of
        // onClick.
        setOnClickListener(this);
        // Vertical list (orientation 1), not reversed.
        this.contentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.adapter = new MemberAdapter(getContext());
        // Item clicks come back through this object as a TopTabOnClickListener and are handled in
        // onItemClick.
        this.adapter.setOnItemClickListener((TopTabOnClickListener) this);
        this.contentRecycler.setAdapter(this.adapter);
        MemberItemAnimator memberItemAnimator = new MemberItemAnimator();
        memberItemAnimator.setAddAnimDuration((long) this.defaultDuration);
        memberItemAnimator.setRemoveAnimDuration((long) this.defaultDuration);
        memberItemAnimator.setMoveAnimDuration((long) this.defaultDuration);
        this.contentRecycler.setItemAnimator(memberItemAnimator);
    }

    /**
     * -1 stands for "no saved poi". With nothing saved every push is rejected, and a push carrying
     * poiId -1 never matches. With saved poi 42, a push for 42 returns true and a push for 7
     * returns false.
     */
    private boolean matchesCurrentPoi(int poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "27e7e774d75b3cf3015207affd83738e", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "27e7e774d75b3cf3015207affd83738e", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        int currentPoiId = poi != null ? poi.getPoiId() : -1;
        if (currentPoiId == -1 || currentPoiId != poiId) {
            return false;
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SharkPushManager.unregister(this.pushTopic, this.pushListener);
        SharkPushManager.register(this.pushTopic, this.pushListener);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b493181ecb2f30855bc1b850bba01cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b493181ecb2f30855bc1b850bba01cf", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Nulling the timer makes the refreshTimer == null test in bindModel true. The next
        // successful load then builds and starts a new timer even if the interval has not changed.
        if (this.refreshTimer != null) {
            this.refreshTimer.stop();
            this.refreshTimer = null;
        }
        SharkPushManager.unregister(this.pushTopic, this.pushListener);
    }

    @Override
    public void onPositionSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8d19daeb0ba0a67377a0c330985d865c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8d19daeb0ba0a67377a0c330985d865c", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        loadData();
    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "785ca2843c1ccb007cf1770c2e09fb68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "785ca2843c1ccb007cf1770c2e09fb68", new Class[0], Void.TYPE);
            return;
        }
        // An empty poi id is sent as null instead of an empty string.
        String poiIdText = ChartFormatUtils.getCurrentPoiId();
        // All three callbacks call hideLoading first, so the loading state ends whether the call
        // succeeds, returns an error or fails.
        ApiExecutor.execute(HomeApiProvider.getApi().getChannelMember(TextUtils.isEmpty(poiIdText) ? null : poiIdText), new ApiCallback<ChannelMemberModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ChannelMemberModel data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e16cc1ba11fbef13d0220f7ac13ba170", 4611686018427387904L, new Class[]{ChannelMemberModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e16cc1ba11fbef13d0220f7ac13ba170", new Class[]{ChannelMemberModel.class}, Void.TYPE);
                    return;
                }
                ChannelMemberModule.this.hideLoading();
                if (data != null) {
                    Context context = ChannelMemberModule.this.getContext();
                    // Binds only when the context is an Activity that is not finishing. For a null
                    // result or any other context, loading is hidden and the views stay as they
                    // were.
                    if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                        ChannelMemberModule.this.bindModel(data);
                    }
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "be5e6c69dc2c736f55dbba58648617b7", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "be5e6c69dc2c736f55dbba58648617b7", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    return;
                }
                ChannelMemberModule.this.hideLoading();
                // Passes the server error on, so onLoadError can show its message when that
                // message is not empty.
                ChannelMemberModule.this.onLoadError(error);
            }

            @Override
            public void onFailure(Throwable t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "ff886bd7b220362bdcf7372aaee5f2b8", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "ff886bd7b220362bdcf7372aaee5f2b8", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                ChannelMemberModule.this.hideLoading();
                // A transport failure has no server message. Passing null makes onLoadError show
                // the generic string resource.
                ChannelMemberModule.this.onLoadError(null);
            }
        });
    }

    /**
     * Handles full server results: it first keeps the refresh timer in step with the model's
     * interval, then decides between hiding and rendering.
     */
    private void bindModel(ChannelMemberModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "15f7746af12ee1ee7114ea5109b9fa05", 4611686018427387904L, new Class[]{ChannelMemberModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "15f7746af12ee1ee7114ea5109b9fa05", new Class[]{ChannelMemberModel.class}, Void.TYPE);
        } else if (model == null) {
            onLoadError(null);
        } else {
            // The timer is started or retuned only when the period changes, none is set yet, or
            // the timer was dropped.
            // With a stored 30 and a model value of 30 nothing happens, while a model value of 60
            // stores 60 and retunes the running timer. A non-positive model value is stored, but
            // startRefreshTimer then does nothing.
            if (this.interval <= 0 || this.interval != model.getInterval() || this.refreshTimer == null) {
                this.interval = model.getInterval();
                startRefreshTimer();
            }
            // An empty member list hides the card without touching the header views. Otherwise
            // showModule runs first, and bindMembers can still hide the card if the adapter ends
            // up with zero items.
            if (CollectionUtils.isEmpty(model.getMembers())) {
                hideModule();
            } else {
                showModule();
                bindContent(model, true);
            }
        }
    }

    /**
     * Shared by server loads (isInitial true) and pushes (isInitial false). Each call rewrites the
     * title, subtitle, count, button, members and jumpUrl from the given model.
     */
    private void bindContent(ChannelMemberModel model, boolean isInitial) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(isInitial ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9113694f5a9a3ab6837dca787cd4b2c7", 4611686018427387904L, new Class[]{ChannelMemberModel.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Byte(isInitial ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9113694f5a9a3ab6837dca787cd4b2c7", new Class[]{ChannelMemberModel.class, Boolean.TYPE}, Void.TYPE);
        } else if (model != null) {
            // An empty icon URL leaves the image already shown in place rather than clearing it.
            if (!TextUtils.isEmpty(model.getIcon())) {
                // The same default icon is shown while loading and when loading fails.
                ImageLoaderInitializer.getInstance().load(model.getIcon()).placeholder(R.mipmap.home_card_default_icon).error(R.mipmap.home_card_default_icon).into(this.icon);
            }
            if (TextUtils.isEmpty(model.getTitle())) {
                // An empty title takes no space.
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(model.getTitle());
            }
            // Same rule as the title: an empty subtitle is GONE, and any text makes it visible.
            if (TextUtils.isEmpty(model.getSubTitle())) {
                this.subtitleView.setVisibility(View.GONE);
            } else {
                this.subtitleView.setVisibility(View.VISIBLE);
                this.subtitleView.setText(model.getSubTitle());
            }
            bindIncreaseCount(model);
            bindButton(model.getBtn());
            bindMembers(model.getMembers(), isInitial);
            // Overwritten even when the model has no URL. Card and member clicks then open nothing
            // but are still reported.
            this.jumpUrl = model.getJumpUrl();
        }
    }

    private void bindIncreaseCount(ChannelMemberModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "0886c2ea11a3fab70ee638b18b72140f", 4611686018427387904L, new Class[]{ChannelMemberModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "0886c2ea11a3fab70ee638b18b72140f", new Class[]{ChannelMemberModel.class}, Void.TYPE);
        } else if (model.getIncreaseNoOrigin() > 0 && !TextUtils.isEmpty(model.getIncreaseNo())) {
            this.memberCountView.setVisibility(View.VISIBLE);
            String info = getResources().getString(R.string.home_module_channel_member_count, model.getIncreaseNo());
            // highlight the whitespace-delimited count inside the formatted text
            this.memberCountView.setText(new SpanBuilder().setColor(ContextCompat.getColor(getContext(), R.color.home_channel_member_increase)).setPatterns(new String[]{"\\s.*\\s"}).build(info));
        } else {
            this.memberCountView.setVisibility(View.GONE);
        }
    }

    /**
     * A null button resets the text and the tag but keeps any click listener set by an earlier
     * call. onClick then reads a null tag and opens nothing.
     */
    private void bindButton(ChannelMemberModel.MemberBtn btn) {
        if (PatchProxy.isSupport(new Object[]{btn}, this, changeQuickRedirect, false, "2bb4a26e973153a5b90f228ce23fe964", 4611686018427387904L, new Class[]{ChannelMemberModel.MemberBtn.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{btn}, this, changeQuickRedirect, false, "2bb4a26e973153a5b90f228ce23fe964", new Class[]{ChannelMemberModel.MemberBtn.class}, Void.TYPE);
        } else if (btn != null) {
            // An empty button text falls back to the default string resource.
            String text = !TextUtils.isEmpty(btn.getBtnText()) ? btn.getBtnText() : getResources().getString(R.string.home_module_channel_member_btn);
            this.moreView.setText(text);
            // The tag carries the button's URL, which onClick reads back when the more button is
            // tapped.
            this.moreView.setTag(btn.getBtnUrl());
            this.moreView.setOnClickListener(this);
        } else {
            this.moreView.setTag(null);
            this.moreView.setText(R.string.home_module_channel_member_btn);
        }
    }

    /**
     * nowCount is the item count the adapter reports after the change. The card's visibility is
     * decided from that count alone.
     */
    private void bindMembers(List<ChannelMemberModel.MemberMsg> msgs, boolean isInitial) {
        int nowCount;
        if (PatchProxy.isSupport(new Object[]{msgs, new Byte(isInitial ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9e4809f5911b77f63250235466c7bd66", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgs, new Byte(isInitial ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9e4809f5911b77f63250235466c7bd66", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isInitial) {
            // Clearing before setData makes a server load replace the list instead of appending to
            // it.
            this.adapter.clear();
            nowCount = this.adapter.setData(msgs);
        } else if (CollectionUtils.isEmpty(msgs)) {
            nowCount = 0;
        } else {
            // pushed updates only carry the newest member
            nowCount = this.adapter.addItem(msgs.get(0));
        }
        // For example, a server list of 3 members gives nowCount 3 and keeps the card shown, while
        // a result of 0 collapses it.
        if (nowCount == 0) {
            hideModule();
        } else {
            showModule();
        }
    }

    /**
     * Collapses the card to a 1-pixel height and drops its content. getLayoutParams() is
     * dereferenced directly, so this must run after the view has layout params.
     */
    public void hideModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d702213b1dcd021639697721cf0d5ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d702213b1dcd021639697721cf0d5ed", new Class[0], Void.TYPE);
            return;
        }
        this.adapter.clear();
        this.jumpUrl = null;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = 1;
        setLayoutParams(params);
    }

    /**
     * Restores wrap_content height only. The content must be bound separately, as bindModel does
     * right after calling this.
     */
    public void showModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702cbf4e1c32a7503737499ddc2edbab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702cbf4e1c32a7503737499ddc2edbab", new Class[0], Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    /**
     * Does nothing for a non-positive interval. A running timer is retuned, not replaced, so at
     * most one timer exists between detaches. A first interval of 30 creates and starts a timer; a
     * later 60 calls updateInterval(60) on it.
     */
    private void startRefreshTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bee642c74d324517e3be8dedc2a26b3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bee642c74d324517e3be8dedc2a26b3d", new Class[0], Void.TYPE);
        } else if (this.interval > 0) {
            if (this.refreshTimer == null) {
                this.refreshTimer = new PollingTimer().setInterval(this.interval).setTask(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03beed4fa0e31007e53e2c2e01be248c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03beed4fa0e31007e53e2c2e01be248c", new Class[0], Void.TYPE);
                        } else {
                            // Each tick goes through loadData, onSuccess and bindModel again, and
                            // bindModel leaves the timer alone while the interval is unchanged.
                            ChannelMemberModule.this.loadData();
                        }
                    }
                });
                this.refreshTimer.start();
                return;
            }
            this.refreshTimer.updateInterval(this.interval);
        }
    }

    /**
     * The card is hidden only if the list shows no child views, so a failed refresh keeps members
     * that are already shown. The toast uses the server message when there is one, else the
     * generic resource.
     */
    private void onLoadError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "7b5770ef379f34fb42a2d922110880ad", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "7b5770ef379f34fb42a2d922110880ad", new Class[]{ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        if (this.contentRecycler.getChildCount() == 0) {
            hideModule();
        }
        if (error == null || TextUtils.isEmpty(error.getMessage())) {
            ToastUtil2.show(getContext(), R.string.home_no_network_to_verify);
        } else {
            ToastUtil2.show(getContext(), error.getMessage());
        }
    }

    @Override
    public void onPositionRefresh(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e958d80d69e625506d20f4ac6862dff2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e958d80d69e625506d20f4ac6862dff2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        loadData();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad6b4f429021e5500b7a44c9de5dcdcf", 4611686018427387904L, new Class[0], ModuleViewHolder.class)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad6b4f429021e5500b7a44c9de5dcdcf", new Class[0], ModuleViewHolder.class);
        }
        return new ModuleViewHolder<>(this);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "083178a12d76681e0cf1de052f4d0ac4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "083178a12d76681e0cf1de052f4d0ac4", new Class[0], Void.TYPE);
        } else {
            initJoinPoints();
        }
    }

    private static void initJoinPoints() {
        // Built from the source file name and this class, so the join point describes this class's
        // onClick.
        Factory factory = new Factory("ChannelMemberModule.java", ChannelMemberModule.class);
        // Builds the static join point for onClick, which AspectHandler receives on every
        // click.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.newmodule.ChannelMemberModule", "android.view.View", "v", "", "void"), 364);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4959e4879911d4919308116eddef08a9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4959e4879911d4919308116eddef08a9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The handler receives the join point before any branching, so it sees every click,
        // including those that end up opening nothing.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        AspectHandler.getInstance().onClick(point, v);
        String linkUrl = null;
        String clickTxt = null;
        // The more button's label and URL are read from the view itself. A null or non-String tag
        // leaves the URL null.
        if (v.getId() == R.id.tv_more) {
            if (v instanceof TextView) {
                CharSequence clickText = ((TextView) v).getText();
                if (!TextUtils.isEmpty(clickText)) {
                    clickTxt = clickText.toString();
                }
                Object url = v.getTag();
                if (!(url == null || !(url instanceof String))) {
                    linkUrl = (String) url;
                }
            }
        } else {
            // Any other click target is treated as the card and uses the fixed card label and
            // jumpUrl.
            clickTxt = "点击卡片区";
            linkUrl = this.jumpUrl;
        }
        trackClick(linkUrl, clickTxt);
    }

    @Override
    public void onViewExposed(View view, boolean isExposure) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isExposure ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7aa1198dc6e4980bb7572f1a670fbbe4", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isExposure ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7aa1198dc6e4980bb7572f1a670fbbe4", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (isExposure) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", "业务卡片");
            hashMap.put("card_from", "HY_DATA");
            hashMap.put("business", "全渠道会员");
            AnalyticsReporter.reportExposure("merchant", this, "b_vimil92q", hashMap, "c_776m8z0f");
        }
    }

    /**
     * A member tap is reported with the card-area label and opens the card's jumpUrl, the same as
     * tapping the card.
     */
    public void onMemberClick(View view, ChannelMemberModel.MemberMsg memberMsg) {
        if (PatchProxy.isSupport(new Object[]{view, memberMsg}, this, changeQuickRedirect, false, "8416834e7d8e040c8fed2cce1d34b3af", 4611686018427387904L, new Class[]{View.class, ChannelMemberModel.MemberMsg.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, memberMsg}, this, changeQuickRedirect, false, "8416834e7d8e040c8fed2cce1d34b3af", new Class[]{View.class, ChannelMemberModel.MemberMsg.class}, Void.TYPE);
        } else {
            trackClick(this.jumpUrl, "点击卡片区");
        }
    }

    /**
     * Opens the URL only when it is not empty, then reports the click in every case, so a tap with
     * no target is still counted. Navigation is started before the report is sent.
     */
    private void trackClick(String url, String clickText) {
        if (PatchProxy.isSupport(new Object[]{url, clickText}, this, changeQuickRedirect, false, "eaf3c9c555df68fbb7af8456899a7f5e", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, clickText}, this, changeQuickRedirect, false, "eaf3c9c555df68fbb7af8456899a7f5e", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "业务卡片");
        hashMap.put("card_from", "HY_DATA");
        hashMap.put("business", "全渠道会员");
        hashMap.put("text", clickText);
        if (!TextUtils.isEmpty(url)) {
            IntentHelper.open(getContext(), Uri.parse(url));
        }
        AnalyticsReporter.reportClick("merchant", this, "b_c3foztfn", hashMap, "c_776m8z0f");
    }

    @Override
    public void onItemClick(View view, Object data) {
        // Adapter items must be MemberMsg, since the cast fails for any other type.
        onMemberClick(view, (ChannelMemberModel.MemberMsg) data);
    }

    /**
     * Instance field set before initView runs, so the listener is non-null when initView registers
     * it. Pushes go to bindContent directly and skip bindModel, so they never change the interval
     * or the timer.
     */
    private SharkPushManager.SharkPushListener pushListener = new SharkPushManager.SharkPushListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMessage(String message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "a83bbf00e5aee48a943c1c9170072e03", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "a83bbf00e5aee48a943c1c9170072e03", new Class[]{String.class}, Void.TYPE);
                return;
            }
            ChannelMemberModel model = null;
            try {
                // Malformed JSON is reported and swallowed. model then stays null and nothing is
                // bound.
                model = new Gson().fromJson(message, ChannelMemberModel.class);
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
            }
            // Only a parsed model for the currently saved poi is bound. A push for another store
            // is dropped.
            if (model != null && ChannelMemberModule.this.matchesCurrentPoi(model.getPoiId())) {
                ChannelMemberModule.this.bindContent(model, false);
            }
        }
    };
}
