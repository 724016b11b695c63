/*
 * Shows a card of policy entries on the merchant home page, grouped into type tabs with a list of
 * items under the selected tab. When the host reports an item count, onItemCountChanged fetches
 * PolicyMenusData for that count. On success the data is stored in policyData, and bindData fills
 * the header and then either renders radio tabs or shows the single type directly. Tab selection,
 * by a RadioGroup change or by a tab click, goes through showType, which stores the chosen type's
 * items in contents and hands them to the recycler list; onVisible later reports each of those
 * items as shown. Most methods first ask PatchProxy whether a redirect is installed and, if so,
 * forward the call and skip their own body.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.bzresource.data.PolicyMenusData;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own listener for tab clicks (onClick), tab group changes (onCheckedChanged) and
 * adapter item clicks (onItemClick); the radio buttons created in renderTypeTabs register this
 * instance directly as their click listener.
 */
public class LawCardModule extends BaseResourceListModule implements View.OnClickListener, RadioGroup
                .OnCheckedChangeListener, NewBaseModuleView.ModuleCallback, OnItemClickListener {
    /**
     * Passed to every PatchProxy.isSupport check in this class, together with the method's
     * arguments and a fixed signature string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one radio button per non-empty type; each button's id is set to its position in
     * policyData.typeData, so onCheckedChanged can use checkedId as a list index.
     */
    private RadioGroup typeGroup;
    /**
     * Join-point descriptors built once in ajc$preClinit: tjp_0 describes onCheckedChanged and
     * tjp_1 describes onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Items of the type currently shown; set only by showType and read by onVisible to report
     * impressions.
     */
    private ArrayList<PolicyMenusData.PolicyContent> contents;

    static {
        // Runs once at class load: the fixed-string call first, then ajc$preClinit fills the
        // static join-point descriptors before any handler can build a join point from them.
        com.meituan.android.paladin.b.a("f9c4d2e705fdd75d8e801c8384b1be9c");
        ajc$preClinit();
    }

    /**
     * Builds each StaticPart from the advised method's modifiers, name, declaring class, parameter
     * types and names, and return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LawCardModule.java", LawCardModule.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.home.bzresource.modules.LawCardModule", "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 203);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.bzresource.modules.LawCardModule", "android.view.View", "v", "", "void"), 266);
    }

    /**
     * Nothing to reset; policyData keeps the last response until the next successful request
     * replaces it.
     */
    @Override
    public void onReset() {

    }

    /**
     * The cast holds because getAdapter builds a BaseRecyclerAdapter of PolicyContent; navigation
     * and tracking are delegated to onContentClick.
     */
    @Override
    public void onItemClick(View clickedView, Object item) {
        PolicyMenusData.PolicyContent policyContent = (PolicyMenusData.PolicyContent) item;
        onContentClick(clickedView, policyContent);
    }

    /**
     * Last response from getLawData, written in onSuccess and bindData and read by the tab
     * handlers and the goto-more click; renderTypeTabs also prunes its typeData list in place.
     */
    private PolicyMenusData policyData;

    /**
     * Page changes need no handling in this module.
     */
    @Override
    public void onPageChanged(int page) {

    }


    @Override
    public boolean isCardStyle() {
        return true;
    }

    /**
     * Returns false; the header comes from setUpNewHeader instead.
     */
    @Override
    public boolean hasNormalHeader() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // If PatchProxy reports a redirect for this signature, the patched result is returned
        // instead of a new layout manager.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false
                , "91ed039aa13a3cd86c3271c513e9db48", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect
                    , false, "91ed039aa13a3cd86c3271c513e9db48");
        }

        // A default LinearLayoutManager lays the items out in one vertical column.
        return new LinearLayoutManager(getContext());
    }

    /**
     * Adapter for the policy item list; it starts with a null list, and showType later passes the
     * items of the selected type to setupRecyclerList.
     */
    @Override
    public BaseRecyclerAdapter<PolicyMenusData.PolicyContent> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false
                , "2f7c5dbdae6e7b0103abc7a4a318e9bc", 4611686018427387904L)) {
            return (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false
                    , "2f7c5dbdae6e7b0103abc7a4a318e9bc");
        }

        return new BaseRecyclerAdapter<PolicyMenusData.PolicyContent>(
                com.meituan.android.paladin.b.a(R.layout.home_resource_policy_item), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(ViewHolder holder, PolicyMenusData.PolicyContent model, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, model, position}
                        , this, changeQuickRedirect, false, "db6136342327b5be6a97cdb28844f523",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{holder, model, position}, this,
                            changeQuickRedirect, false, "db6136342327b5be6a97cdb28844f523");
                    return;
                }

                ImageView imageView = (ImageView) holder.getView(R.id.policy_icon);
                ImageLoader2.getInstance().load(model.getIconUrl())
                        .placeholder(com.meituan.android.paladin.b.a(R.drawable.home_resource_item_bg_holder))
                        .roundCorner(8).into(imageView);
                ((TextView) holder.getView(R.id.content)).setText(model.getTitleText());
            }
        };
    }

    /**
     * The patch check comes after super(context) because Java requires the super call first; when
     * patched, initViews is skipped as well.
     */
    public LawCardModule(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false
                , "6d5dc0a0f4034600fc56a021ca69cb73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6d5dc0a0f4034600fc56a021ca69cb73");
            return;
        }

        initViews();
    }

    /**
     * The header is built first because the item_title and goto_more lookups below use ids from
     * the layout that setUpNewHeader inflates. The group listener is set once here and stays on
     * typeGroup when renderTypeTabs later removes and re-adds the buttons.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "9788647521250c9aaa4c4e42d7bac408", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9788647521250c9aaa4c4e42d7bac408");
            return;
        }

        setUpNewHeader();
        setFillParent();
        typeGroup = (RadioGroup) findViewById(R.id.type_group);
        typeGroup.setOnCheckedChangeListener(this);
        itemTitleView = (TextView) findViewById(R.id.item_title);
        // The fixed text set here is separate from titleView, which bindData fills with
        // data.title.
        itemTitleView.setText("政策法规");

        gotoMoreView = (TextView) findViewById(R.id.goto_more);
        // Goto-more handler: it notifies ClickAspect and then opens policyData.button.url. It does
        // nothing until a response with a non-empty button url has arrived.
        gotoMoreView.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            // Same descriptor setup as the outer class, for this listener's own onClick.
            private static void ajc$preClinit() {
                // lookupClass() is this anonymous listener class
                Factory factory = new Factory("LawCardModule.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com" +
                        ".sankuai" +
                        ".merchant.home.bzresource.modules.LawCardModule$2", "android.view.View", "v", "", "void")
                        , 88);
            }

            @Override
            public void onClick(View v) {
                try {
                    if (PatchProxy.isSupport(new Object[]{v}, this,
                            changeQuickRedirect, false,
                            "fde15b2b03a6d714690ea81a7d7118e7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "fde15b2b03a6d714690ea81a7d7118e7");
                        return;
                    }
                    // Builds the join point for this call and hands it to ClickAspect before the
                    // navigation logic runs.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    ClickAspect.aspectOf().onClick(joinPoint, v);
                } catch (Throwable throwable) {
                    // rethrow$ throws the caught Throwable unchanged, so a checked exception
                    // escapes without being declared.
                    throw rethrow$(throwable);
                }
                if (policyData == null || policyData.button == null || TextUtils.isEmpty(policyData.button.url)) {
                    return;
                }
                IntentLauncher.launch(getContext(), Uri.parse(policyData.button.url));
                // The click event is sent after the launch, with the clicked view and no params.
                reportEventWithView("b_s6e2q4pc", null, v);
            }

            // The cast to the type variable T is erased, so the original Throwable is thrown as-is
            // and the declared RuntimeException is never returned.
            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Rebuilds the tabs from policyData.typeData, which must be non-null. Empty types are removed
     * from the list itself, so each kept type's position equals its button's id. Example: [A
     * empty, B, C] becomes [B, C]; B gets id 0 and C gets id 1, so checkedId 1 selects C.
     */
    private void renderTypeTabs() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false,
                "b5cd6283d998479a7e8451e84e02a9fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5cd6283d998479a7e8451e84e02a9fb");
            return;
        }
        // Clears the buttons of a previous response so that ids restart at 0.
        typeGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        int index = 0;
        Iterator<PolicyMenusData.PolicType> iterator = policyData.typeData.iterator();
        while (iterator.hasNext()) {
            PolicyMenusData.PolicType typeData = iterator.next();

            // Removing through the iterator keeps the loop valid while the list shrinks.
            if (CollectionUtils.isEmpty(typeData.getContent())) {
                iterator.remove();
                continue;
            }

            RadioButton radioBtn = (RadioButton) inflater.inflate(com.meituan.android.paladin.b.a(R.layout
                    .biz_resource_law_tab_btn), typeGroup, false);
            // Fallback label when the type name is empty.
            radioBtn.setText(TextUtils.isEmpty(typeData.getTypeName()) ? "其他" : typeData.getTypeName());

            radioBtn.setId(index);
            radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private static JoinPoint.StaticPart ajc$tjp_0 = null;
                public static ChangeQuickRedirect changeQuickRedirect;

                static {
                    ajc$preClinit();
                }

                private static void ajc$preClinit() {
                    // lookupClass() is this anonymous listener class
                    Factory factory = new Factory("LawCardModule.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                            "onCheckedChanged", "com.sankuai.merchant.home.bzresource.modules" +
                                    ".LawCardModule$3",
                            "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 111);
                }

                // Tab style handler: it notifies ClickAspect of the change, then makes the checked
                // tab's text bold and the unchecked tab's text normal.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.isSupport(new Object[]{buttonView, new Byte((byte) (isChecked ? 1 : 0))},
                            this,
                            changeQuickRedirect, false,
                            "06d28d05a0afd9a5bb6b8f1f10f90fe8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{buttonView, new Byte((byte) (isChecked ? 1 :
                                0))}, this, changeQuickRedirect, false, "06d28d05a0afd9a5bb6b8f1f10f90fe8");
                        return;
                    }
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, buttonView, Conversions
                            .booleanObject(isChecked));
                    ClickAspect.aspectOf().onCompoundButtonCheckedChanged(joinPoint, buttonView, isChecked);
                    buttonView.getPaint().setFakeBoldText(isChecked);
                }
            });
            // Only the first kept tab starts checked.
            radioBtn.setChecked(index == 0);
            index++;

            typeGroup.addView(radioBtn, radioBtn.getLayoutParams());
            // Taps also reach this module's onClick, which shows the tab's type and sends a type
            // event.
            radioBtn.setOnClickListener(this);
        }

        // index now counts the kept types. With 0 the module is hidden; with 1 the tab bar is
        // hidden but the group still selects id 0; with 2 or more the bar is shown.
        if (index == 0) {
            hideModule();
        } else {
            typeGroup.setVisibility(index > 1 ? VISIBLE : GONE);
            typeGroup.check(0);
        }
    }

    /**
     * Host callback with the item count; the count is passed to getLawData, and the request runs
     * asynchronously after start().
     */
    @Override
    public void onItemCountChanged(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this,
                changeQuickRedirect, false,
                "840cabebe24640d4025b0a0d91c14fc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "840cabebe24640d4025b0a0d91c14fc3");
            return;
        }

        super.onItemCountChanged(count);
        new MerchantRequest<PolicyMenusData>(getContext())
                .request(HomeApi.getInstance().getLawData(count))
                .success(new SuccessListener<PolicyMenusData>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull PolicyMenusData data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this
                                , changeQuickRedirect, false, "55cc504ee67c43544d903604dcb782a4",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                                    "55cc504ee67c43544d903604dcb782a4");
                            return;
                        }
                        // Stored before the emptiness check, so the tab handlers read whatever the
                        // latest response held.
                        policyData = data;
                        // An empty type list hides the card; otherwise onAttached runs before
                        // bindData fills the views.
                        if (data == null || CollectionUtils.isEmpty(data.typeData)) {
                            hideModule();
                        } else {
                            onAttached();
                            bindData(data);
                        }
                    }
                })
                .complete(new RequestCompleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0],
                                this,
                                changeQuickRedirect, false,
                                "7efc6d22f73ad8cf96fc0fe9b708723a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7efc6d22f73ad8cf96fc0fe9b708723a");
                            return;
                        }
                        // Completion hook of the request; it calls the inherited loadIfNeeded.
                        loadIfNeeded();
                    }
                }).start();
    }

    /**
     * Fills the header and list from a response whose typeData is non-empty, as onSuccess checks.
     * The tab decision uses the raw size before pruning: exactly one type is shown directly, and
     * more than one goes to renderTypeTabs, which may still hide the bar or the whole module once
     * empty types are dropped.
     */
    private void bindData(PolicyMenusData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this,
                changeQuickRedirect, false,
                "efca3fad445ab10287e14f071372b538", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "efca3fad445ab10287e14f071372b538");
            return;
        }
        this.policyData = data;
        titleView.setText(data.title);
        // The more link is shown whenever a button object exists, and its text is button.value.
        boolean isMoreButtonValuable = data.button != null;
        setMoreVisible(isMoreButtonValuable);
        if (isMoreButtonValuable) {
            moreView.setText(data.button.value);
        }
        boolean isTypeTabValuable = data.typeData.size() > 1;
        typeGroup.setVisibility(isTypeTabValuable ? View.VISIBLE : View.GONE);

        if (isTypeTabValuable) {
            renderTypeTabs();
        } else {
            typeGroup.setVisibility(View.GONE);
            // With a single type, get(0) is shown even if its content is empty, because pruning
            // happens only in renderTypeTabs.
            showType(data.typeData.get(0));
        }
    }


    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false,
                "d55e9ca05086d593b6e3c8dfb9945d5e", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d55e9ca05086d593b6e3c8dfb9945d5e");
        }
        // Wraps this module in a ModuleViewHolder.
        return new ModuleViewHolder<LawCardModule>(this);
    }

    /**
     * Sends an impression for each item of the current type; contents is iterated directly, so
     * showType must have run first.
     */
    @Override
    public void onVisible() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false,
                "3cf5a343079cf468cebcbdd128711c31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cf5a343079cf468cebcbdd128711c31");
            return;
        }
        super.onVisible();
        for (PolicyMenusData.PolicyContent pc : contents) {
            reportItemShow(pc);
        }
    }

    /**
     * RadioGroup change handler. checkedId is the button id from renderTypeTabs, which equals the
     * type's index in the pruned typeData list, so it goes straight into get.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)
                    }, this
                    , changeQuickRedirect, false, "5eea208a89347081beb9d150bd138e8a",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect,
                        false, "5eea208a89347081beb9d150bd138e8a");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, group, Conversions.intObject(checkedId));
            ClickAspect.aspectOf().onRadioGroupCheckedChanged(joinPoint, group, checkedId);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
        showType(policyData.typeData.get(checkedId));
    }

    /**
     * Switches the list to one type: it keeps the type's items in contents for onVisible and
     * passes them to setupRecyclerList.
     */
    private void showType(PolicyMenusData.PolicType data) {
        if (PatchProxy.isSupport(new Object[]{data}, this,
                changeQuickRedirect, false,
                "3d67a509bf44d8db7e80aaec3d1527d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3d67a509bf44d8db7e80aaec3d1527d9");
            return;
        }
        this.contents = data.getContent();
        setupRecyclerList(contents);
    }

    /**
     * Both views are looked up in initViews; gotoMoreView gets the url-launching click handler
     * there.
     */
    private TextView itemTitleView;
    private TextView gotoMoreView;

    /**
     * Inflates the law-card header without attaching it, takes titleView and moreView from it,
     * wires the more click to onMoreClick, and hands the header with its layout params to
     * setupHeader. The cast requires those params to be FrameLayout.LayoutParams.
     */
    public void setUpNewHeader() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false,
                "426591a638cafa1b865005ca2e3919b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "426591a638cafa1b865005ca2e3919b0");
            return;
        }

        View homeModuleHeader = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout
                .biz_resource_law_card), this, false);
        titleView = (TextView) homeModuleHeader.findViewById(R.id.item_title);
        moreView = (TextView) homeModuleHeader.findViewById(R.id.goto_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                // lookupClass() is this anonymous listener class
                Factory factory = new Factory("LawCardModule.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "com.sankuai.merchant.home.bzresource.modules.LawCardModule$6", "android.view.View",
                        "v", "", "void"), 220);
            }

            @Override
            public void onClick(View v) {
                try {
                    if (PatchProxy.isSupport(new Object[]{v}, this,
                            changeQuickRedirect, false,
                            "59d20167797abb84736e835390f00666", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "59d20167797abb84736e835390f00666");
                        return;
                    }
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    ClickAspect.aspectOf().onClick(joinPoint, v);
                } catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
                // onMoreClick is inherited and runs after the click aspect has been notified.
                onMoreClick();
            }

            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        ViewGroup.LayoutParams layoutParams = homeModuleHeader.getLayoutParams();
        setupHeader(homeModuleHeader, (FrameLayout.LayoutParams) layoutParams);
    }

    /**
     * Every event of this module goes through here with the "merchant" category and one fixed page
     * id, so all of the card's tracked events share that page id.
     */
    @Override
    public void reportEventWithView(String type, Map params, View view) {
        if (PatchProxy.isSupport(new Object[]{type, params, view},
                this, changeQuickRedirect, false, "2d95e25ddc97e8b801b84433a8103024",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, params, view}, this, changeQuickRedirect, false,
                    "2d95e25ddc97e8b801b84433a8103024");
            return;
        }
        String cid = "c_yrv7lwic";
        AnalyticsTracker.trackEvent("merchant", getContext(), type, params, cid, view);
    }

    /**
     * Opens the item's jump URL. Items without one are ignored and produce no event. The event
     * carries the title as name and the resource id as ID.
     */
    public void onContentClick(View clickedView, PolicyMenusData.PolicyContent content) {
        if (PatchProxy.isSupport(new Object[]{clickedView, content}, this,
                changeQuickRedirect, false, "f5e9fcd53f8fe84eacd0d65be589f340",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickedView, content}, this, changeQuickRedirect, false,
                    "f5e9fcd53f8fe84eacd0d65be589f340");
            return;
        }
        if (TextUtils.isEmpty(content.getJumpUrl())) {
            return;
        }
        IntentLauncher.launch(getContext(), Uri.parse(content.getJumpUrl()));
        Map<String, Object> map = new HashMap<>();
        map.put("name", content.getTitleText());
        map.put("ID", content.getResourceId());
        reportEventWithView("b_x0178gik", map, clickedView);
    }

    /**
     * Impression event with the same name and ID fields as the click event, sent through
     * reportEvent without a view.
     */
    private void reportItemShow(PolicyMenusData.PolicyContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this,
                changeQuickRedirect, false,
                "5ad4c03b29767d496e7001802d98b08a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "5ad4c03b29767d496e7001802d98b08a");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", content.getTitleText());
        map.put("ID", content.getResourceId());
        reportEvent("b_ytvwyqx5", map);
    }

    /**
     * Handles taps on tab buttons: the view's position in typeGroup is used as the index into
     * typeData.
     */
    @Override
    public void onClick(View v) {
        try {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect
                    , false, "fe5c5816c054ce0edede920b5f9704ea", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                        "fe5c5816c054ce0edede920b5f9704ea");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            ClickAspect.aspectOf().onClick(joinPoint, v);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
        // checked stays -1 when the view is not a child of typeGroup or its index is beyond
        // typeData, and the method then returns without showing or tracking anything.
        int checked = -1;
        int childIndex = typeGroup.indexOfChild(v);
        if (childIndex >= 0 && childIndex < policyData.typeData.size()) {
            checked = childIndex;
        }

        if (checked < 0 || checked >= policyData.typeData.size()) {
            return;
        }

        // Shows the tapped type and sends its type name in the event params.
        PolicyMenusData.PolicType dt = policyData.typeData.get(checked);
        showType(dt);

        Map<String, Object> map = new HashMap<>();
        map.put("type", dt.getTypeName());
        reportEventWithView("b_ge9qv21z", map, v);
    }

    /**
     * Same unchanged rethrow as the listener helpers; onCheckedChanged and onClick use it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
