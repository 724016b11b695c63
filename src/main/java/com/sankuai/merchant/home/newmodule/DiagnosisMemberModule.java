/*
 * Builds a card view that fetches a diagnosis member model over the network and shows an icon, a
 * title, a subtitle, an optional action button and a vertical list of message rows. onRefresh and
 * onRetry both run loadData. On success, loadData passes the model to showModel and then
 * bindModel, which fills the header, then calls bindButton and finally bindContents, and
 * bindContents decides whether the card is shown or collapsed to zero height. The fields jumpUrl
 * and btnUrl are shared: bindModel writes them, hideModule clears them and onClick reads them.
 * Every method first asks PatchProxy whether a replacement is registered for it; if one is, the
 * call is dispatched there and the method's own body is skipped.
 */
package com.sankuai.merchant.home.newmodule;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.MemberMsgAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.DiagnosisMemberModel;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.List;

public class DiagnosisMemberModule extends NewBaseModuleView implements View.OnClickListener,
        NewBaseModuleView.ModuleCallback, OnItemClickListener<DiagnosisMemberModel.MemberMsg> {
    /**
     * Shared by all instances and checked at the top of every method; while PatchProxy.isSupport
     * returns false, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Because inflate is called with attachToRoot true, it returns the root, so this ends up
     * referring to the module view itself.
     */
    private View moduleView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView moreView;
    private RecyclerView contentList;
    private MemberMsgAdapter adapter;

    /**
     * Target passed to handleJump when the card body is clicked; it is set by bindModel and reset
     * to null by hideModule.
     */
    private String jumpUrl;
    /**
     * Target passed to handleJump when the more button is clicked; it is written only when the
     * model has a button, and hideModule resets it to null.
     */
    private String btnUrl;
    private View dividerView;

    static {
        com.meituan.android.paladin.b.a("59529dda2534e0bd33508aec58360b4c");
    }

    /**
     * Chains through the two-argument constructor to the three-argument one, so the views are
     * already built before this constructor's own patch check runs.
     */
    public DiagnosisMemberModule(@NonNull Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "73c110224ec6a487780ff4b9247d0531", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "73c110224ec6a487780ff4b9247d0531");
        }
    }

    public DiagnosisMemberModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f0e902cca8580981ba4432864d62879", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f0e902cca8580981ba4432864d62879");
        }
    }

    /**
     * All view setup happens here, so the shorter constructors rely on chaining to this one; a
     * dispatched replacement returns before the URLs are reset and before initViews runs.
     */
    public DiagnosisMemberModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c395978c4a6575f38a27e8489fcbe0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c395978c4a6575f38a27e8489fcbe0d");
            return;
        }
        this.jumpUrl = null;
        this.btnUrl = null;
        initViews();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27dceeeed3fb842833fb146e9c1c441a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27dceeeed3fb842833fb146e9c1c441a");
            return;
        }
        // Connects the base class's visibility callback to visibleChange below, which reports
        // exposure only when rows are on screen.
        setOnViewVisibleChangeListener(this, this);
        this.moduleView = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_module_diagnosis_member), this, true);
        this.iconView = (ImageView) findViewById(R.id.iv_icon);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        this.contentList = (RecyclerView) findViewById(R.id.rv_content);
        this.moreView = (TextView) findViewById(R.id.tv_more);
        this.dividerView = findViewById(R.id.v_line);
        // This listener and the one set on moduleView are registered on the same view, so a tap on
        // the card body reaches onClick with v equal to moduleView.
        setOnClickListener(this);
        this.moduleView.setOnClickListener(this);
        // Orientation 1 is vertical, and false keeps the items in normal rather than reversed
        // order.
        this.contentList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.adapter = new MemberMsgAdapter(getContext());
        // Row taps are delivered to onItemClick, which forwards each row's own URL.
        this.adapter.setOnItemClickListener((OnItemClickListener) this);
        this.contentList.setAdapter(this.adapter);
        // Turning off nested scrolling keeps the list from scrolling by itself inside a parent
        // that scrolls, so the rows move with the parent instead.
        this.contentList.setNestedScrollingEnabled(false);
    }

    @Override
    public void onRefresh(int reason) {
        Object[] objArr = {Integer.valueOf(reason)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5b7d29af076474fc68d7db5f21497e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5b7d29af076474fc68d7db5f21497e0");
            return;
        }
        // A refresh fetches again over the network; the rows already shown stay until the new
        // result is bound or hidden.
        loadData();
    }

    private void loadData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "afb181c158b961ad7ff0147171a0ac43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "afb181c158b961ad7ff0147171a0ac43");
            return;
        }
        // An empty colour string is sent as null rather than as "", so the request gets no value
        // for that argument.
        String rgb = ColorUtils.getRgb();
        new MerchantRequest(this).call(HomeApi.getInstance().getDiagnosisMember(TextUtils.isEmpty(rgb) ? null : rgb)).success(new SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull Object obj) {
                onModelLoaded((DiagnosisMemberModel) obj);
            }

            public void onModelLoaded(@NonNull DiagnosisMemberModel model) {
                Object[] objArr = {model};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "33abdb8baeaf1032ac03f761714d85d1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "33abdb8baeaf1032ac03f761714d85d1");
                    return;
                }
                // finishLoading is called before the context check, so the loading state ends even
                // when the model is then dropped.
                DiagnosisMemberModule.this.finishLoading();
                Context context = DiagnosisMemberModule.this.getContext();
                // The model is bound only when the context is an Activity that is not finishing;
                // with any other context, or after the Activity starts to finish, the response is
                // discarded and the card keeps its previous state.
                if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                    DiagnosisMemberModule.this.showModel(model);
                }
            }
        }).failure(new ErrorListener<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                Object[] objArr = {error};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "66f4bd97f93047bb407d677a75bd9163", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "66f4bd97f93047bb407d677a75bd9163");
                    return;
                }
                // Server errors and transport failures are handled the same way, and both pass
                // null to showError, so the toast always uses the generic resource string.
                DiagnosisMemberModule.this.finishLoading();
                DiagnosisMemberModule.this.showError(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Object[] objArr = {throwable};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "79ce94d81bc07efffce1d3750448d527", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "79ce94d81bc07efffce1d3750448d527");
                    return;
                }
                DiagnosisMemberModule.this.finishLoading();
                DiagnosisMemberModule.this.showError(null);
            }
        }).start();
    }

    /**
     * A null model counts as an error, so the card is hidden if it holds no rows and the toast is
     * shown.
     */
    private void showModel(DiagnosisMemberModel model) {
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3f2806e4240ab22a46513064e61c25f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3f2806e4240ab22a46513064e61c25f");
        } else if (model == null) {
            showError(null);
        } else {
            bindModel(model);
        }
    }

    private void bindModel(DiagnosisMemberModel model) {
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd6de54014ca229fa88c720c582822f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd6de54014ca229fa88c720c582822f4");
        } else if (model != null) {
            // When the model has no button, btnUrl keeps its earlier value; bindButton then hides
            // the button, so that value can't be reached by a click.
            if (model.getBtn() != null) {
                this.btnUrl = model.getBtn().getBtnUrl();
            }
            this.jumpUrl = model.getJumpUrl();
            // With an empty icon URL, no load happens and iconView keeps whatever image it had
            // before; a failed load shows the same default icon as the placeholder.
            if (!TextUtils.isEmpty(model.getIcon())) {
                ImageLoader2.getInstance().load(model.getIcon()).placeholder(R.mipmap.home_card_default_icon).error(R.mipmap.home_card_default_icon).into(this.iconView);
            }
            // INVISIBLE rather than GONE keeps the title's space in the layout, so the header does
            // not shift when the text is missing.
            if (TextUtils.isEmpty(model.getTitle())) {
                this.titleView.setVisibility(View.INVISIBLE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(model.getTitle());
            }
            if (TextUtils.isEmpty(model.getSubTitle())) {
                this.subtitleView.setVisibility(View.INVISIBLE);
            } else {
                this.subtitleView.setVisibility(View.VISIBLE);
                this.subtitleView.setText(model.getSubTitle());
            }
            // bindContents must run last, because its hideModule call clears the URLs set just
            // above. For example, a model with a button and a jumpUrl but an empty contents list
            // ends with both URLs null and the card at height 0.
            bindButton(model.getBtn());
            bindContents(model.getContents());
        }
    }

    private void bindButton(DiagnosisMemberModel.MemberBtn btn) {
        Object[] objArr = {btn};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d08fcd9cbc0a07d6669519ace0dbc177", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d08fcd9cbc0a07d6669519ace0dbc177");
        } else if (btn != null) {
            String btntext = btn.getBtnText();
            // Falls back to the string resource when the server sends no button text, so a button
            // that is present is never blank.
            if (TextUtils.isEmpty(btntext)) {
                btntext = getContext().getString(R.string.home_module_diagnosis_member_btn);
            }
            this.moreView.setText(btntext);
            this.moreView.setOnClickListener(this);
            this.moreView.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.moreView.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        }
    }

    private void bindContents(List<DiagnosisMemberModel.MemberMsg> msgs) {
        Object[] objArr = {msgs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b683f0ecef7861fde7c1ac64ac74df4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b683f0ecef7861fde7c1ac64ac74df4");
        } else if (msgs == null || msgs.isEmpty() || !this.adapter.setData(msgs)) {
            hideModule();
        } else {
            showModule();
        }
    }

    public void hideModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b822d83f5ff73ed3301e60f34148676", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2b822d83f5ff73ed3301e60f34148676");
            return;
        }
        // Clearing the adapter leaves the RecyclerView with no children, and both showError and
        // visibleChange use that child count to test whether rows are present.
        this.adapter.clear();
        this.btnUrl = null;
        this.jumpUrl = null;
        // getLayoutParams is read and changed in place, so the module must already have layout
        // params from its parent when this runs.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Height 0 with width MATCH_PARENT hides the card without touching its visibility.
        // The old rows and URLs are cleared so they cannot be clicked or tracked.
        layoutParams.height = 0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    public void showModule() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5fa7b3bdce2f00d7966f2309b67b5645", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5fa7b3bdce2f00d7966f2309b67b5645");
            return;
        }
        // Besides resetting the height, this does not clear or refill any data; bindContents has
        // already passed the rows to the adapter before it calls this.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // WRAP_CONTENT undoes the zero height set by hideModule.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    private void showError(ApiResponse.Error error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5eb8790395c6552f73d97956a794ce71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5eb8790395c6552f73d97956a794ce71");
            return;
        }
        // The child count is read before deciding, so a failed refresh leaves rows from an earlier
        // load visible and collapses the card only when nothing was shown.
        if (this.contentList.getChildCount() == 0) {
            hideModule();
        }
        // With a null error or an empty message, the fixed resource text is shown; otherwise the
        // server's message is shown as it is.
        if (error == null || TextUtils.isEmpty(error.getMessage())) {
            ToastUtils2.showRes(getContext(), R.string.home_no_network_to_verify);
        } else {
            ToastUtils2.showText(getContext(), error.getMessage());
        }
    }

    @Override
    public void onRetry(int reason) {
        Object[] objArr = {Integer.valueOf(reason)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a100b8c7d1cc5a040bbf6dc793bb8d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a100b8c7d1cc5a040bbf6dc793bb8d2");
            return;
        }
        // Retry does the same thing as onRefresh and ignores reason, so both paths issue the same
        // request.
        loadData();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "683e8daf5107924bce87fbf08eb8bacb", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "683e8daf5107924bce87fbf08eb8bacb");
        }
        // Each call returns a new holder that wraps this same module view, so all holders share
        // one set of child views and one adapter.
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4db62ac0d3cebd965187fb6394aaa72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4db62ac0d3cebd965187fb6394aaa72");
        } else if (v.getId() == R.id.tv_more) {
            CharSequence moreText = ((TextView) v).getText();
            this.adapter.handleJump(this.btnUrl, !TextUtils.isEmpty(moreText) ? moreText.toString() : null, v);
        } else if (v == this.moduleView) {
            this.adapter.handleJump(this.jumpUrl, getContext().getResources().getString(R.string.home_module_diagnosis_member_item_title_click), v);
        }
    }

    @Override
    public void visibleChange(View view, boolean isVisible) {
        Object[] objArr = {view, new Byte(isVisible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bef304a6391aa5d99eb2838bd37db437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bef304a6391aa5d99eb2838bd37db437");
        } else if (isVisible && this.contentList.getChildCount() > 0) {
            AnalyticsTracker.trackView("merchant", this, "b_lotst3op", null, "c_776m8z0f", view);
        }
    }

    @Override
    public void onItemClick(View view, DiagnosisMemberModel.MemberMsg data) {
        Object[] objArr = {view, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2fd26d7594dbb069efde223f10aa96ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2fd26d7594dbb069efde223f10aa96ef");
        } else {
            // A row click uses that row's own URL with a fixed label string, not jumpUrl or
            // btnUrl.
            this.adapter.handleJump(data.getUrl(), getContext().getResources().getString(R.string.home_module_diagnosis_member_item_click), view);
        }
    }

    @Override
    public void onRecycle() {
    }
}
