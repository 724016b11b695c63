/*
 * Renders a rounded card that shows a store's photo and video album in one of two layouts, and
 * reports clicks and exposure to analytics. A call to refresh stores the album type and requests
 * the album list; a successful reply goes to bindModel, which shows the card and picks the content
 * grid when the list has items or the guide layout when it is empty. The inflated layout is
 * recorded through AlbumNavigator state on this view, so each update path removes the other
 * layout, inflates its own only when missing, and then binds data. The view fields and albumModel
 * are shared by the bind methods and by every click handler, and each handler ends in openAction
 * plus a tracking call tagged with the album type. Most methods first ask PatchProxy whether a
 * redirect handles the call and, if so, return right after dispatching it.
 */
package com.sankuai.merchant.home.marketing.poi.module;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.marketing.poi.api.PoiApi;
import com.sankuai.merchant.home.marketing.poi.model.AlbumListModel;
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator;
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.BackgroundBuilder;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils2;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the album module callback, so refresh drives it, and as the exposure listener that
 * PoiMarketingHelper notifies about visibility.
 */
public class PoiAlbumModule extends FrameLayout implements AlbumModuleCallback, PoiMarketingHelper.ExposureListener {

    public static ChangeQuickRedirect changeRedirect;
    /**
     * Album type from the last refresh; it is reused as the base of every analytics parameter map
     * built in the click and exposure handlers.
     */
    private int albumType;
    /**
     * Points into whichever layout was inflated last, because both the guide and the content
     * layouts bind their title to this field in their init methods.
     */
    private TextView titleView;
    /**
     * The subtitle, guide icon and guide button fields are assigned only by initGuideView, so only
     * bindGuide may use them.
     */
    private TextView subtitleView;
    private ImageView guideIconView;
    private TextView guideButton;
    /**
     * The badge and grid fields are assigned only by initContentView, so only bindContent may use
     * them.
     */
    private MTBadgeView badgeView;
    private RecyclerView albumRecyclerView;
    /**
     * Last model received from the server; it stays null until the first successful request, and
     * onExposure checks for that case.
     */
    private AlbumListModel albumModel;

    public PoiAlbumModule(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "60c0e14b30797939e8af47374b4b730e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "60c0e14b30797939e8af47374b4b730e");
        }
    }

    public PoiAlbumModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "1d7b28facf474c4283b09f526a1a01d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "1d7b28facf474c4283b09f526a1a01d9");
        }
    }

    /**
     * The other two constructors delegate here, so this is the one place that sets the initial
     * state, the exposure registration and the card background.
     */
    public PoiAlbumModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "b6dad7f7dccfffb049eb39aaf28be3a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "b6dad7f7dccfffb049eb39aaf28be3a9");
            return;
        }
        // The card starts hidden and becomes visible only when bindModel receives data.
        setVisibility(GONE);
        // Registers this view with the helper, passing it both as the tracked view and as the
        // listener whose onExposure will be called.
        PoiMarketingHelper.getInstance().register(this, this);
        // Builds the card background with a white fill, a rounded corner radius and a translucent
        // black stroke, with sizes converted from dp to pixels.
        BackgroundBuilder backgroundBuilder = new BackgroundBuilder(this);
        backgroundBuilder.fillColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .radius(DensityUtils2.dp2px(getContext(), 10.0F))
                .strokeColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .strokeWidth(DensityUtils2.dp2px(getContext(), 10.0F))
                .build();
    }

    /**
     * Starts an asynchronous load of the album list for the given type; the view changes later in
     * the request callbacks, not in this call.
     */
    @Override
    public void refresh(int type, String guideText) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), guideText}, this, changeRedirect, false, "3dc9528738fb9f06d83f12f9d9066b3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), guideText}, this, changeRedirect, false, "3dc9528738fb9f06d83f12f9d9066b3b");
            return;
        }
        // Saved before the request so that analytics from clicks and exposure carry the type that
        // was asked for.
        albumType = type;
        new MerchantRequest<AlbumListModel>(getContext())
                .request(PoiApi.getInstance().getAlbumList(type))
                .success(new SuccessListener<AlbumListModel>() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void onSuccess(@NonNull AlbumListModel albumListModel) {
                        if (PatchProxy.isSupport(new Object[]{albumListModel}, this, changeRedirect, false, "d791cd43bac1a79a3cb8de6307518b9f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{albumListModel}, this, changeRedirect, false, "d791cd43bac1a79a3cb8de6307518b9f");
                            return;
                        }
                        // Binding runs only on success, so albumModel is set before any click
                        // handler can call openAction.
                        bindModel(albumListModel);
                    }
                })
                .complete(new CompleteListener() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d7fa3b021b91899e20f0cf07dae55a86", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d7fa3b021b91899e20f0cf07dae55a86");
                            return;
                        }
                        hide();
                    }
                })
                .execute();
    }

    /**
     * Stores the model and chooses the layout: an empty or missing item list leads to the guide,
     * any item leads to the content grid.
     */
    private void bindModel(@NonNull AlbumListModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeRedirect, false, "72fe08a0b709cde2ccc32a69cfbc6e42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeRedirect, false, "72fe08a0b709cde2ccc32a69cfbc6e42");
            return;
        }
        setVisibility(VISIBLE);
        this.albumModel = model;
        if (CollectionUtils2.isEmpty(model.getList())) {
            updateGuideView();
        } else {
            updateContentView();
        }
    }

    /**
     * Switches to or refreshes the content layout according to the recorded state. For example,
     * from state 1 (guide) it removes all views, inflates the content layout and binds it; from
     * state 2 it only rebinds; any unknown state hides the card.
     */
    private void updateContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a3413dcc8deccbe22e0ce6f9c402131d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a3413dcc8deccbe22e0ce6f9c402131d");
            return;
        }
        // Falls through on purpose: drop the guide layout, inflate the content layout, then bind it.
        switch (AlbumNavigator.getState(this)) {
            // Views must be removed before inflating, because the inflate call attaches the new
            // layout to this view, and otherwise both layouts would stack inside it.
            case 1:
                removeAllViews();
            case 0:
                initContentView();
            case 2:
                bindContent();
                break;

            default:
                hide();
                break;
        }
    }

    /**
     * Fills the content layout: a title with the count, an optional audit badge, a grid of at most
     * three thumbnails, and a click on the whole card. Requires initContentView to have run so
     * titleView, badgeView and albumRecyclerView belong to the content layout.
     */
    private void bindContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "4b8885bc0143504ad19849addda2d826", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "4b8885bc0143504ad19849addda2d826");
            return;
        }
        // Joins the title and count with full-width brackets; a title "Album" with count 12
        // becomes "Album（12）".
        String titleString = String.format(Locale.CHINA, "%s（%d）", albumModel.getTitle(), albumModel.getCount());
        titleView.setText(titleString);
        // The badge appears only when the server sends audit text and then shows that text.
        if (TextUtils.isEmpty(albumModel.getAuditInfo())) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            badgeView.setColor(ContextCompat.getColor(getContext(), R.color.color_FF6633))
                    .setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_12))
                    .setRadius(5.0F)
                    .setText(albumModel.getAuditInfo());
        }
        // This check repeats the one in bindModel, so the adapter is built only when there is at
        // least one item to show.
        if (!CollectionUtils2.isEmpty(albumModel.getList())) {
            BaseListAdapter<AlbumListModel.AlbumListItem> adapter = new BaseListAdapter<AlbumListModel.AlbumListItem>(R.layout.home_marketing_poi_album_content_item, albumModel.getList()) {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public int getItemCount() {
                    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "60ec0c84e7191db7d04e421186c1eef7", 4611686018427387904L)) {
                        return (int) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "60ec0c84e7191db7d04e421186c1eef7");
                    }
                    // Caps the grid at one row of three items; with five items it reports 3, with
                    // two it reports 2.
                    return super.getItemCount() <= 3 ? super.getItemCount() : 3;
                }

                @Override
                public void convert(ViewHolder holder, AlbumListModel.AlbumListItem item, int layoutPosition) {
                    if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(layoutPosition)}, this, changeRedirect, false, "8d3f3855c46c12367099a98a83152214", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(layoutPosition)}, this, changeRedirect, false, "8d3f3855c46c12367099a98a83152214");
                        return;
                    }
                    super.convert(holder, item, layoutPosition);
                    ImageView albumPic = (ImageView) holder.getView(R.id.iv_album_pic);
                    // Each thumbnail loads from the item's source URL with a small corner radius,
                    // showing a placeholder while it loads and an error image if the load fails.
                    ImageLoader2.getInstance().load(item.getSourceUrl())
                            .placeholder(R.mipmap.home_marketing_poi_img_empty)
                            .error(R.mipmap.home_marketing_poi_img_error)
                            .radius(DensityUtils2.dp2px(PoiAlbumModule.this.getContext(), 2.0F))
                            .into(albumPic);
                    TextView tvDuration = (TextView) holder.getView(R.id.tv_video_duration);
                    // The duration label shows only for items whose source type is "video" and
                    // that have a non-empty duration, so photos and videos without a duration hide
                    // it.
                    if ("video".equals(item.getSourceType()) && !TextUtils.isEmpty(item.getDuration())) {
                        tvDuration.setVisibility(VISIBLE);
                        tvDuration.setText(item.getDuration());
                    } else {
                        tvDuration.setVisibility(GONE);
                    }
                }
            };
            // A tap on a thumbnail runs the same open action and tracking call, with type 1, as a
            // tap on the card itself.
            adapter.setOnItemClickListener(new ItemClickListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onItemClick(View view, Object o) {
                    if (PatchProxy.isSupport(new Object[]{view, o}, this, changeRedirect, false, "a284de790e62c80ee2a7406b4117fddf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view, o}, this, changeRedirect, false, "a284de790e62c80ee2a7406b4117fddf");
                        return;
                    }
                    openAction();
                    HashMap<String, Object> params = PoiMarketingHelper.buildParams(albumType);
                    params.put("type", 1);
                    AnalyticsTracker.track("merchant", getContext(), "b_g7i7p9g7", params, "c_5krh98i7", view);
                }
            });
            albumRecyclerView.setAdapter(adapter);
        }
        // The whole card becomes clickable in content mode; bindGuide later clears this listener
        // so that only the guide button reacts there.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "250f7d6cef6f8cc146aef93ef3a6a35d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "250f7d6cef6f8cc146aef93ef3a6a35d");
                    return;
                }
                openAction();
                HashMap<String, Object> params = PoiMarketingHelper.buildParams(albumType);
                params.put("type", 1);
                AnalyticsTracker.track("merchant", getContext(), "b_g7i7p9g7", params, "c_5krh98i7", v);
            }
        });
    }

    /**
     * Needs albumModel to be set, which holds because every caller is a listener installed after
     * bindModel. A dialog is shown only when the model asks for one and also supplies it;
     * otherwise the jump URL is opened.
     */
    private void openAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c4dfc9ed57f9259aeb69b669a64ec1d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c4dfc9ed57f9259aeb69b669a64ec1d6");
            return;
        }
        if (albumModel.isHasDialog() && albumModel.getDialog() != null) {
            AlbumNavigator.openDialog(getContext(), albumModel.getDialog());
        } else {
            AlbumNavigator.openUrl(getContext(), albumModel.getJumpUrl());
        }
    }

    /**
     * Inflates the content layout into this view, looks up its child views, and sets up a
     * three-column grid that does not scroll.
     */
    private void initContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "976927d7af39ebeda351b2daa55ffd3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "976927d7af39ebeda351b2daa55ffd3b");
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_album_content, this, true);
        titleView = (TextView) findViewById(R.id.tv_album_title);
        badgeView = (MTBadgeView) findViewById(R.id.bv_album_status);
        albumRecyclerView = (RecyclerView) findViewById(R.id.rv_album_content);
        // Three columns match the cap of three items in getItemCount, so the content stays a
        // single row.
        albumRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is turned off so that the grid does not take part in scrolling with an
        // enclosing scrolling parent.
        albumRecyclerView.setNestedScrollingEnabled(false);
        albumRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeRedirect, false, "44876f8900109fd32e1c146c5ac5e374", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeRedirect, false, "44876f8900109fd32e1c146c5ac5e374");
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildLayoutPosition(view);
                int spacing = DensityUtils2.dp2px(getContext(), 6.0F);
                // Splits the gaps so every column loses the same width. If 6dp is 12px: column 0
                // gets right 12, column 1 gets left 6 and right 6, and column 2 gets left 12, so
                // each cell is reduced by 12px in total.
                switch (itemPosition % 3) {
                    case 0:
                        outRect.right = spacing;
                        break;

                    case 2:
                        outRect.left = spacing;
                        break;

                    default:
                        outRect.right = spacing / 2;
                        outRect.left = outRect.right;
                        break;
                }
            }
        });
        // Records state 2 so later updates know the content layout is already inflated and only
        // need to rebind it.
        AlbumNavigator.setState(this, 2);
    }

    /**
     * Mirrors updateContentView for the guide: from state 2 it removes the content layout first,
     * from state 0 it only inflates, from state 1 it only rebinds, and any other state hides the
     * card.
     */
    private void updateGuideView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "32ab8818a655951352717543d94d9d60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "32ab8818a655951352717543d94d9d60");
            return;
        }
        // Falls through on purpose: drop the content layout, inflate the guide layout, then bind it.
        switch (AlbumNavigator.getState(this)) {
            case 2:
                removeAllViews();
            case 0:
                initGuideView();
            case 1:
                bindGuide();
                break;

            default:
                hide();
                break;
        }
    }

    /**
     * Fills the guide layout with the title, guide text, picture and button label from albumModel.
     * Requires initGuideView to have run, since subtitleView, guideIconView and guideButton are
     * set only there.
     */
    private void bindGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "092a5f347b678b0bdc06300e8efb443a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "092a5f347b678b0bdc06300e8efb443a");
            return;
        }
        titleView.setText(albumModel.getTitle());
        subtitleView.setText(albumModel.getGuideText());
        ImageLoader2.getInstance().load(albumModel.getGuidePic())
                .placeholder(R.drawable.home_marketing_poi_default_bg)
                .radius(2)
                .into(guideIconView);
        guideButton.setText(albumModel.getGuideBtn());
        guideButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "b4f908138ab223783e152caf66df62db", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "b4f908138ab223783e152caf66df62db");
                    return;
                }
                openAction();
                HashMap<String, Object> params = PoiMarketingHelper.buildParams(albumType);
                // Guide clicks are tracked with type 0 and content clicks with type 1, so the same
                // event tells the two layouts apart.
                params.put("type", 0);
                AnalyticsTracker.track("merchant", getContext(), "b_g7i7p9g7", params, "c_5krh98i7", v);
            }
        });
        // Removes any whole-card click listener left from content mode, so that in guide mode only
        // the button opens the action.
        setOnClickListener(null);
    }

    /**
     * Inflates the guide layout into this view and points the shared titleView and the guide-only
     * fields at its child views.
     */
    private void initGuideView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "438b8e83dccfbcf99dfae8fea760f552", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "438b8e83dccfbcf99dfae8fea760f552");
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_album_guide, this, true);
        titleView = (TextView) findViewById(R.id.tv_album_title);
        subtitleView = (TextView) findViewById(R.id.tv_album_subtitle);
        guideIconView = (ImageView) findViewById(R.id.iv_album_guide_icon);
        guideButton = (TextView) findViewById(R.id.tv_album_guide_btn);
        // Records state 1 so that updateContentView knows it has to remove this layout before
        // inflating the content one.
        AlbumNavigator.setState(this, 1);
    }

    /**
     * Hides the card with GONE, so it also gives up its space in the layout.
     */
    private void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5041b7a804a13a77ff42cbe426306391", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5041b7a804a13a77ff42cbe426306391");
            return;
        }
        setVisibility(GONE);
    }

    /**
     * Returns a fixed string name for this module.
     */
    public String getName() {
        return "poiAlbum";
    }

    /**
     * Tracks an exposure event only when the helper reports the view as exposed; reports of it
     * becoming hidden send nothing.
     */
    @Override
    public void onExposure(View v, boolean exposed) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(exposed ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "ed47861c94550df43bd54f30574a886a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(exposed ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "ed47861c94550df43bd54f30574a886a");
            return;
        }
        if (exposed) {
            HashMap<String, Object> params = PoiMarketingHelper.buildParams(albumType);
            // Type is 1 only when a model is loaded and has items, that is, when the content
            // layout is in use; before the first load, or with an empty list, it is 0, matching
            // the guide click type.
            params.put("type", (albumModel != null && !CollectionUtils2.isEmpty(albumModel.getList())) ? 1 : 0);
            AnalyticsTracker.track("merchant", getContext(), "b_pzkqsnxe", params, "c_5krh98i7", this);
        }
    }
}
