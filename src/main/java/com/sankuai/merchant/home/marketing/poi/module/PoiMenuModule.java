/*
 * Shows a POI home-page card for the store's menus, fetched per poiId by refresh and bound into
 * one of two whole-card layouts: a guide layout when the response says there is no menu, or a
 * content layout holding an ele section and a picture section. Each of the three containers (the
 * module itself, eleMenuParent and picMenuParent) records its own layout state through
 * AlbumNavigator.setState, and the update methods switch on AlbumNavigator.getState so a layout is
 * inflated once and only swapped when the needed kind changes. View fields are filled by the
 * inflate methods and must be set before the matching bind method reads them. All jumps go through
 * openJumpUrl, and clicks and exposure are reported to AnalyticsTracker and, for menu clicks, to
 * PoiApi.
 */
package com.sankuai.merchant.home.marketing.poi.module;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.marketing.poi.api.PoiApi;
import com.sankuai.merchant.home.marketing.poi.model.PoiMenuModel;
import com.sankuai.merchant.home.marketing.poi.model.PoiMenuModel.Menu;
import com.sankuai.merchant.home.marketing.poi.model.PoiMenuModel.Menu.MenuListItem;
import com.sankuai.merchant.home.marketing.poi.model.PoiMenuModel.MenuTip;
import com.sankuai.merchant.home.marketing.poi.util.AlbumNavigator;
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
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
 * POI首页上架菜单模块
 */
public class PoiMenuModule extends FrameLayout implements View.OnClickListener, AlbumModuleCallback, PoiMarketingHelper.ExposureListener {

    /**
     * Last response passed to handleMenu; the bind methods and click handlers read it, so it is
     * null until the first successful refresh.
     */
    private PoiMenuModel menuModel;
    /**
     * Set by both inflateMenuContent and inflateGuideLayout, since both layouts carry
     * tv_menu_title.
     */
    private TextView menuTitle;
    private TextView menuSubtitle;
    private ImageView guidePic;
    private TextView guideBtn;
    private TextView menuDesc;
    private FrameLayout eleMenuParent;
    private View menuLine;
    private FrameLayout picMenuParent;
    /**
     * Id from the latest refresh, used as the base of the analytics params maps and in the click
     * requests.
     */
    private int poiId;

    /**
     * Fields of the picture content layout; they stay null until inflatePicMenuLayout runs, and
     * each group below follows the same rule for its own inflate method.
     */
    private TextView picMenuTitle;
    private MTBadgeView picPhotoStatus;
    private RecyclerView picMenuContent;
    private TextView picGuideText;
    private ImageView picGuideArrow;

    private TextView eleMenuTitle;
    private ImageView eleGuideArrow;
    private TextView eleGuideText;
    private MTBadgeView elePhotoStatus;
    private RecyclerView eleMenuContent;

    /**
     * Filled by inflateEleUploadLayout; bindEleUploadGuide uses them without null checks.
     */
    private MTBadgeView eleUploadStatus;
    private TextView eleUploadTitle;
    private TextView eleUploadDesc;
    private TextView eleUploadBtn;

    /**
     * Filled by inflatePicUploadLayout; bindPicUploadGuide uses them without null checks.
     */
    private TextView picUploadTitle;
    private TextView picUploadDesc;
    private TextView picUploadBtn;

    public PoiMenuModule(@NonNull Context context) {
        this(context, null);
    }

    public PoiMenuModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so setupView runs once per instance whether the
     * view is built in code or from XML.
     */
    public PoiMenuModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        // The module stays hidden until menu data arrives. Registering here lets the helper report
        // exposure through onExposure.
        setVisibility(GONE);
        PoiMarketingHelper.getInstance().register(this, this);
        // Draws the card background: white fill, 10dp corner radius, and a color_1A000000 stroke
        // that is also 10dp wide.
        new BackgroundBuilder(this).fillColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .radius(DensityUtils2.dp(getContext(), 10.0F)).strokeColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                .strokeWidth(DensityUtils2.dp(getContext(), 10.0F))
                .apply();
    }

    /**
     * poiId is replaced before the request starts, so analytics and click requests made after this
     * call use the new id.
     */
    @Override
    public void refresh(int poiId, String poiName) {
        this.poiId = poiId;
        new MerchantRequest<PoiMenuModel>(getContext())
                .setCall(PoiApi.getInstance().getMenu(poiId, poiName))
                .setSuccessListener(new SuccessListener<PoiMenuModel>() {
                    @Override
                    public void onSuccess(@NonNull PoiMenuModel data) {
                        handleMenu(data);
                    }
                })
                .setCompleteListener(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        hideView();
                    }
                }).start();
    }

    /**
     * 隐藏view
     */
    private void hideView(){
        setVisibility(GONE);
    }

    /**
     * 绑定菜单数据
     *
     * @param menu 菜单数据
     */
    private void handleMenu(@NonNull PoiMenuModel menu) {
        // Visibility is set first; a default branch in the switches below calls hideView and so
        // overrides it.
        setVisibility(VISIBLE);
        this.menuModel = menu;

        // hasMenu false selects the whole-card guide layout; true selects the content layout with
        // its ele and picture sections.
        if (!menu.isHasMenu()) {
            updateGuideMenuState();
        } else {
            updateMenuState();
        }

    }

    /**
     * 更新菜单视图状态
     */
    private void updateMenuState() {
        // 布局状态：0 未添加布局，1 引导/上传布局，2 内容布局；各分支有意依次落入下一分支
        switch (AlbumNavigator.getState(this)) {
            // Trace: state 1 (guide layout present) removes it, inflates the content layout and
            // binds; state 0 skips the removal; state 2 only rebinds the existing views.
            case 1:
                removeAllViews();
            case 0:
                inflateMenuContent();
            case 2:
                bindContentMenus();
                break;
            // Any other state value hides the whole card instead of binding.
            default:
                hideView();
                break;
        }
    }

    /**
     * 绑定菜单栏具体内容
     */
    private void bindContentMenus() {
        // A null ele menu hides the ele section and the divider line; a non-null one with an empty
        // list shows the upload guide, otherwise the dish grid.
        if (menuModel.getEleMenu() == null) {
            eleMenuParent.setVisibility(GONE);
            menuLine.setVisibility(GONE);
        } else {
            eleMenuParent.setVisibility(VISIBLE);
            menuLine.setVisibility(VISIBLE);
            if (CollectionUtils2.isEmpty(menuModel.getEleMenu().getList())) {
                updateEleUploadMenu();
            } else {
                bindEleMenuData();
            }
        }
        Menu picMenu = menuModel.getPicMenu();
        if (picMenu == null) {
            picMenuParent.setVisibility(GONE);
        } else {
            picMenuParent.setVisibility(VISIBLE);
            // Same three-way choice for the picture section, which has no divider of its own.
            if (CollectionUtils2.isEmpty(picMenu.getList())) {
                updatePicUploadMenu();
            } else {
                bindPicMenu();
            }
        }

        // menuTip is effectively final, so the click listener below shows the tip captured at bind
        // time.
        MenuTip menuTip = menuModel.getMenuTip();
        if (menuTip != null) {
            menuDesc.setVisibility(VISIBLE);
            menuDesc.setText(menuTip.getExplain());
            menuDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The single button's handler has an empty body, so a press does nothing
                    // beyond BaseDialog's own handling.
                    new BaseDialog.Builder<>().setTitle(menuTip.getTitle())
                            .setMessage(menuTip.getContent())
                            .addButton("我知道了", 1, new BaseDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(BaseDialog dialog) {
                                }
                            }).build().show(getContext());
                    // Tracked after the dialog is shown, with the base params for poiId and
                    // menuDesc as the view.
                    AnalyticsTracker.trackClick("merchant", getContext(), "b_v8wavegi", PoiMarketingHelper.buildParams(poiId),
                            "c_5krh98i7", menuDesc);
                }
            });
        } else {
            menuDesc.setVisibility(GONE);
        }
    }

    /**
     * 绑定拍照菜单
     */
    private void bindPicMenu() {
        // Same three-state switch as updateMenuState but on picMenuParent: state 1 means the
        // upload layout is there and is removed before the picture content layout is inflated.
        switch (AlbumNavigator.getState(picMenuParent)) {
            case 1:
                picMenuParent.removeAllViews();
            case 0:
                inflatePicMenuLayout();
            case 2:
                bindPicMenuData();
                break;
            default:
                hideView();
                break;
        }
    }

    /**
     * 绑定拍照菜单数据
     */
    private void bindPicMenuData() {
        Menu picMenu = menuModel.getPicMenu();
        if (picMenu != null) {
            // Full-width parentheses around the count; e.g. title "Menu" with count 12 becomes
            // "Menu（12）".
            String title = String.format(Locale.CHINA, "%s（%d）", picMenu.getTitle(), picMenu.getCount());
            picMenuTitle.setText(title);

            if (TextUtils.isEmpty(picMenu.getFirstAccessTip())) {
                picGuideText.setVisibility(GONE);
                picGuideArrow.setVisibility(GONE);
            } else {
                picGuideText.setVisibility(VISIBLE);
                picGuideArrow.setVisibility(VISIBLE);
                picGuideText.setText(picMenu.getFirstAccessTip());
                // The base map for poiId plus the menu type, reported each time this bind runs
                // with a non-empty tip.
                HashMap<String, Object> params = PoiMarketingHelper.buildParams(poiId);
                params.put("type", picMenu.getType());
                AnalyticsTracker.trackClick("merchant", getContext(), "b_merchant_6wro9rzi_mv",
                        params, "c_5krh98i7", picGuideText);
            }
        }
        if (TextUtils.isEmpty(picMenu.getAuditInfo())) {
            picPhotoStatus.setVisibility(GONE);
        } else {
            picPhotoStatus.setVisibility(VISIBLE);
            // Badge text comes from auditInfo; the ele content badge uses the same style, while
            // the ele upload badge uses sp_10 text.
            picPhotoStatus.badgeColor(ContextCompat.getColor(getContext(), R.color.color_FF6633))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_12))
                    .cornerRadius(5.0F)
                    .text(picMenu.getAuditInfo());
        }

        // Cells show only the item picture, with the default background as both placeholder and
        // error image.
        if (!CollectionUtils2.isEmpty(picMenu.getList())) {
            BaseListAdapter<MenuListItem> picMenuAdapter = new BaseListAdapter<MenuListItem>(R.layout.home_marketing_poi_menu_pic_item, picMenu.getList()) {
                @Override
                public void convert(ViewHolder holder, MenuListItem item, int position) {
                    super.convert(holder, item, position);
                    ImageView picMenu = (ImageView) holder.findView(R.id.iv_pic_menu);
                    ImageLoader2.getInstance().load(item.getPic())
                            .placeholder(R.drawable.home_marketing_poi_default_bg)
                            .error(R.drawable.home_marketing_poi_default_bg)
                            .corner(DensityUtils2.dp(PoiMenuModule.this.getContext(), 2.0F))
                            .into(picMenu);
                }

                @Override
                public int getItemCount() {
                    // Caps the grid at three cells, one row of the three-column layout: 7 items
                    // show 3, 2 items show 2.
                    return super.getItemCount() <= 3 ? super.getItemCount() : 3;
                }
            };
            picMenuContent.setAdapter(picMenuAdapter);
            // The listener returns false so the RecyclerView still receives the event; only
            // ACTION_UP sends the click request, reports type 2 and opens the jump url.
            picMenuContent.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        sendPicMenuClick(picMenu.getType());
                        openJumpUrl(picMenu.getJumpUrl());
                    }
                    return false;
                }
            });
        }
        // A tap on the section outside the grid reports type 2 through reportMenuType only,
        // without the PoiApi request that sendPicMenuClick makes.
        picMenuParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportMenuType(2);
                openJumpUrl(picMenu.getJumpUrl());
            }
        });
    }

    /**
     * 添加菜单内容布局
     */
    private void inflateMenuContent() {
        // attachToRoot is true, so the content layout is added under this module and the ids below
        // are looked up across the module's whole subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_menu_content, this, true);
        menuTitle = findViewById(R.id.tv_menu_title);
        menuDesc = findViewById(R.id.tv_menu_desc);
        eleMenuParent = findViewById(R.id.fl_ele_menu_parent);
        menuLine = findViewById(R.id.v_menu_line);
        picMenuParent = findViewById(R.id.fl_photo_menu_parent);
        // Recorded as state 2 so later updateMenuState calls only rebind, and updateGuideMenuState
        // removes this layout before inflating the guide.
        AlbumNavigator.setState(this, 2);
    }

    /**
     * 绑定 ele 菜单
     */
    private void bindEleMenuData() {
        // Same switch pattern for eleMenuParent; state 1 means the upload layout is present and is
        // cleared first.
        switch (AlbumNavigator.getState(eleMenuParent)) {
            case 1:
                eleMenuParent.removeAllViews();
            case 0:
                inflateEleMenuLayout();
            case 2:
                bindEleMenuDetail();
                break;
            default:
                hideView();
                break;
        }
    }

    /**
     * 添加 ele 菜单布局
     */
    private void inflateEleMenuLayout() {
        // findViewById is called on the module, not on eleMenuParent, so these ids must be unique
        // across the whole card.
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_menu_ele, eleMenuParent, true);
        eleMenuTitle = findViewById(R.id.tv_ele_menu_title);
        elePhotoStatus = findViewById(R.id.bv_ele_photo_status);
        eleMenuContent = findViewById(R.id.rv_ele_menu_content);
        eleGuideArrow = findViewById(R.id.iv_ele_guide_arrow);
        eleGuideText = findViewById(R.id.tv_ele_guide_text);
        // Two columns; with the four-item cap in bindEleMenuDetail the grid shows at most two
        // rows.
        eleMenuContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        eleMenuContent.setNestedScrollingEnabled(false);
        AlbumNavigator.setState(eleMenuParent, 2);
    }

    /**
     * 添加 ele 菜单上传的布局
     */
    private void inflateEleUploadLayout() {
        // Inflated into eleMenuParent after updateEleUploadMenu has removed any dish-grid layout.
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_menu_ele_upload, eleMenuParent, true);
        eleUploadStatus = findViewById(R.id.bv_ele_upload_status);
        eleUploadTitle = findViewById(R.id.tv_ele_upload_title);
        eleUploadDesc = findViewById(R.id.tv_ele_upload_desc);
        eleUploadBtn = findViewById(R.id.tv_ele_upload_btn);
        // State 1 marks the upload layout, so a later bindEleMenuData removes it before inflating
        // the dish grid.
        AlbumNavigator.setState(eleMenuParent, 1);
    }

    /**
     * 添加拍照上传的布局
     */
    private void inflatePicUploadLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_menu_pic_upload, picMenuParent, true);
        picUploadTitle = findViewById(R.id.tv_pic_upload_title);
        picUploadDesc = findViewById(R.id.tv_pic_upload_desc);
        picUploadBtn = findViewById(R.id.tv_pic_upload_btn);
        AlbumNavigator.setState(picMenuParent, 1);
    }

    /**
     * 更新 ele 菜单上传引导
     */
    private void updateEleUploadMenu() {
        // Mirror of bindEleMenuData: state 2 (dish grid present) is removed, state 0 inflates the
        // upload layout, state 1 only rebinds.
        switch (AlbumNavigator.getState(eleMenuParent)) {
            case 2:
                eleMenuParent.removeAllViews();
            case 0:
                inflateEleUploadLayout();
            case 1:
                bindEleUploadGuide(menuModel.getEleMenu());
                break;
            default:
                hideView();
                break;
        }
    }

    /**
     * 更新拍照菜单上传引导
     */
    private void updatePicUploadMenu() {
        // Same pattern for picMenuParent: the picture grid is removed before the upload layout is
        // inflated.
        switch (AlbumNavigator.getState(picMenuParent)) {
            case 2:
                picMenuParent.removeAllViews();
            case 0:
                inflatePicUploadLayout();
            case 1:
                bindPicUploadGuide(menuModel.getPicMenu());
                break;
            default:
                hideView();
                break;
        }
    }

    /**
     * 绑定 ele 菜单上传引导
     *
     * @param eleMenu ele 菜单数据
     */
    private void bindEleUploadGuide(Menu eleMenu) {
        if (eleMenu != null) {
            // Empty or null audit info hides the badge.
            if (TextUtils.isEmpty(eleMenu.getAuditInfo())) {
                eleUploadStatus.setVisibility(GONE);
            } else {
                eleUploadStatus.setVisibility(VISIBLE);
                eleUploadStatus.badgeColor(ContextCompat.getColor(getContext(), R.color.color_FF6633))
                        .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_10))
                        .cornerRadius(5.0F)
                        .text(eleMenu.getAuditInfo());
            }
            eleUploadTitle.setText(eleMenu.getTitle());
            eleUploadDesc.setText(eleMenu.getGuideText());
            eleUploadBtn.setText(eleMenu.getGuideBtn());
            eleUploadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJumpUrl(eleMenu.getJumpUrl());
                    reportGuideClick(v, eleMenu.getGuideBtn());
                }
            });
            // Clears the section listener set by bindEleMenuDetail, so in upload state only the
            // button jumps.
            eleMenuParent.setOnClickListener(null);
        }
    }

    /**
     * 绑定拍照上传引导
     *
     * @param picMenu 拍照菜单数据
     */
    private void bindPicUploadGuide(Menu picMenu) {
        if (picMenu != null) {
            picUploadTitle.setText(picMenu.getTitle());
            picUploadDesc.setText(picMenu.getGuideText());
            picUploadBtn.setText(picMenu.getGuideBtn());
            picUploadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJumpUrl(picMenu.getJumpUrl());
                    reportGuideClick(v, picMenu.getGuideBtn());
                }
            });
            // Clears the section listener set by bindPicMenuData; only the upload button stays
            // clickable.
            picMenuParent.setOnClickListener(null);
        }
    }

    /**
     * 添加拍照菜单布局
     */
    private void inflatePicMenuLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_menu_pic, picMenuParent, true);
        picMenuTitle = findViewById(R.id.tv_photo_menu_title);
        picPhotoStatus = findViewById(R.id.bv_photo_status);
        picMenuContent = findViewById(R.id.rv_photo_menu_content);
        picGuideText = findViewById(R.id.tv_pic_guide_text);
        picGuideArrow = findViewById(R.id.iv_pic_guide_arrow);
        // Three columns match the three-item cap in bindPicMenuData.
        picMenuContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        picMenuContent.setNestedScrollingEnabled(false);
        picMenuContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The column is the layout position modulo 3; the gap is 6dp converted to pixels.
                int layoutPosition = parent.getChildLayoutPosition(view);
                int width = DensityUtils2.dp(getContext(), 6.0F);

                // e.g. if 6dp converts to 18px: position 3 is column 0 and gets right = 18;
                // position 5 is column 2 and gets left = 18; position 4 is column 1 and gets 9 on
                // each side.
                switch (layoutPosition % 3) {
                    case 0:
                        outRect.right = width;
                        break;
                    case 2:
                        outRect.left = width;
                        break;
                    default:
                        outRect.left = outRect.right = width / 2;
                        break;
                }
            }
        });

        // State 2 lets the next bindPicMenu skip inflation and only rebind.
        AlbumNavigator.setState(picMenuParent, 2);
    }

    /**
     * 绑定 ele 菜单内容
     */
    private void bindEleMenuDetail() {
        Menu eleMenu = menuModel.getEleMenu();
        if (eleMenu != null) {
            // Same title format as the picture section, e.g. "Dishes" with count 3 becomes
            // "Dishes（3）".
            String title = String.format(Locale.CHINA, "%s（%d）", eleMenu.getTitle(), eleMenu.getCount());
            eleMenuTitle.setText(title);
            if (TextUtils.isEmpty(eleMenu.getFirstAccessTip())) {
                eleGuideText.setVisibility(GONE);
                eleGuideArrow.setVisibility(GONE);
            } else {
                eleGuideText.setVisibility(VISIBLE);
                eleGuideArrow.setVisibility(VISIBLE);
                eleGuideText.setText(eleMenu.getFirstAccessTip());
                // Tracked each time this bind runs while the first-access tip is shown, with only
                // the base params.
                AnalyticsTracker.trackClick("merchant", getContext(), "b_uc5n6vc2",
                        PoiMarketingHelper.buildParams(poiId), "c_5krh98i7", eleGuideText);
            }
            if (TextUtils.isEmpty(eleMenu.getAuditInfo())) {
                elePhotoStatus.setVisibility(GONE);
            } else {
                elePhotoStatus.setVisibility(VISIBLE);
                elePhotoStatus.badgeColor(ContextCompat.getColor(getContext(), R.color.color_FF6633))
                        .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_12))
                        .cornerRadius(5.0F)
                        .text(eleMenu.getAuditInfo());
            }
            // Each cell shows name, price and picture, with separate drawables for the empty and
            // error cases.
            if (!CollectionUtils2.isEmpty(eleMenu.getList())) {
                BaseListAdapter<MenuListItem> eleMenuAdapter = new BaseListAdapter<MenuListItem>(R.layout.home_marketing_poi_menu_ele_item, eleMenu.getList()) {
                    @Override
                    public void convert(ViewHolder holder, MenuListItem item, int position) {
                        super.convert(holder, item, position);
                        holder.setText(R.id.tv_menu_name, item.getName());
                        holder.setText(R.id.tv_menu_price, item.getPrice());
                        ImageView menuPic = (ImageView) holder.findView(R.id.iv_menu_pic);
                        ImageLoader2.getInstance().load(item.getPic())
                                .placeholder(R.drawable.home_marketing_poi_ele_empty)
                                .error(R.drawable.home_marketing_poi_ele_error)
                                .corner(DensityUtils2.dp(PoiMenuModule.this.getContext(), 2.0F))
                                .into(menuPic);
                    }

                    @Override
                    public int getItemCount() {
                        // Caps the grid at four cells, two rows of two columns: 10 items show 4.
                        return super.getItemCount() <= 4 ? super.getItemCount() : 4;
                    }
                };
                eleMenuContent.setAdapter(eleMenuAdapter);
                // Returning false leaves the event to the RecyclerView; ACTION_UP sends the click
                // request, reports type 1 and opens the jump url.
                eleMenuContent.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            sendEleMenuClick();
                            openJumpUrl(eleMenu.getJumpUrl());
                        }
                        return false;
                    }
                });
            }
            // A tap on the section outside the grid does the same as a tap on the grid.
            eleMenuParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEleMenuClick();
                    openJumpUrl(eleMenu.getJumpUrl());
                }
            });
        }
    }

    /**
     * 进入菜单引导状态
     */
    private void inflateGuideLayout() {
        // The guide layout goes under the module itself, after updateGuideMenuState has cleared
        // any content layout.
        LayoutInflater.from(getContext()).inflate(R.layout.home_marketing_poi_menu_guide, this, true);
        menuTitle = findViewById(R.id.tv_menu_title);
        menuSubtitle = findViewById(R.id.tv_menu_subtitle);
        guidePic = findViewById(R.id.iv_menu_guide_pic);
        guideBtn = findViewById(R.id.tv_menu_guide_btn);
        // State 1 tells updateMenuState to remove this layout before inflating the content layout.
        AlbumNavigator.setState(this, 1);
    }

    /**
     * 更新菜单引导状态
     */
    private void updateGuideMenuState() {
        // Reverse of updateMenuState: state 2 clears the content layout, state 0 inflates the
        // guide, state 1 only rebinds.
        switch (AlbumNavigator.getState(this)) {
            case 2:
                removeAllViews();
            case 0:
                inflateGuideLayout();
            case 1:
                bindGuideMenu();
                break;
            default:
                hideView();
                break;
        }
    }

    /**
     * 绑定引导视图
     */
    private void bindGuideMenu() {
        // Each view is null-checked because these fields stay null until inflateGuideLayout has
        // run.
        if (menuModel != null) {
            if (menuTitle != null) {
                menuTitle.setText(menuModel.getTitle());
            }
            if (menuSubtitle != null) {
                menuSubtitle.setText(menuModel.getGuideText());
            }

            if (guidePic != null) {
                ImageLoader2.getInstance().load(menuModel.getGuidePic())
                        .placeholder(R.drawable.home_marketing_poi_default_bg)
                        .into(guidePic);
            }
            if (guideBtn != null) {
                guideBtn.setText(menuModel.getGuideBtn());
                // The module itself is the listener; onClick filters on the button id.
                guideBtn.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the guide button is routed here; it uses the top-level guide url rather than a
        // section url.
        if (v.getId() == R.id.tv_menu_guide_btn) {
            openJumpUrl(menuModel.getGuideJumpUrl());
            reportGuideClick(v, menuModel.getGuideBtn());
        }
    }

    /**
     * 上报按钮点击埋点
     *
     * @param view  点击的view
     * @param title 按钮文案
     */
    private void reportGuideClick(View view, String title) {
        HashMap<String, Object> params = PoiMarketingHelper.buildParams(poiId);
        params.put("title", title);
        AnalyticsTracker.trackView("merchant", getContext(), "b_met87x9u", params, "c_5krh98i7", view);
    }

    /**
     * 打开链接
     *
     * @param url 链接地址
     */
    private void openJumpUrl(String url) {
        // When the response asks for a dialog and supplies one, it is shown instead of navigating,
        // for every caller and any url; otherwise a null or empty url does nothing.
        if (menuModel.getHasDialog() && menuModel.getDialog() != null) {
            AlbumNavigator.showDialog(getContext(), menuModel.getDialog());
        } else if (!TextUtils.isEmpty(url)) {
            IntentNavigator.open(getContext(), Uri.parse(url), null);
        }
    }

    /**
     * 菜单b点曝光
     *
     * @param view              view
     * @param isFirstExposure 是否首次曝光
     */
    @Override
    public void onExposure(View view, boolean isFirstExposure) {
        // Later exposures are ignored; only the first sends the event.
        if (isFirstExposure) {
            HashMap<String, Object> params = PoiMarketingHelper.buildParams(poiId);
            int type = 0;
            if (menuModel != null && menuModel.isHasMenu()) {
                Menu eleMenu = menuModel.getEleMenu();
                Menu picMenu = menuModel.getPicMenu();
                boolean hasEle = eleMenu != null && !CollectionUtils2.isEmpty(eleMenu.getList());
                boolean hasPic = picMenu != null && !CollectionUtils2.isEmpty(picMenu.getList());
                // type encodes which sections have items: ele only 1, picture only 2, both 3,
                // neither 0; e.g. an ele list of 2 items and an empty picture list give 1. With no
                // data or hasMenu false it stays 0.
                if (hasEle) {
                    type = hasPic ? 3 : 1;
                } else {
                    type = hasPic ? 2 : 0;
                }
            }
            params.put("type", type);
            AnalyticsTracker.trackClick("merchant", getContext(), "b_3nempwsp", params, "c_5krh98i7", PoiMenuModule.this);
        }
    }

    public String getName() {
        return "poiMenu";
    }

    /**
     * 上报点击 ele 菜单
     */
    private void sendEleMenuClick() {
        // The request has no listeners, and the analytics event below is sent right after it
        // starts, without waiting for its result.
        new MerchantRequest<>(getContext())
                .setCall(PoiApi.getInstance().clickEleMenu(poiId))
                .start();
        reportMenuType(1);
    }

    /**
     * 上报拍照菜单点击
     * @param index 拍照菜单类型
     */
    private void sendPicMenuClick(int index) {
        // Same as sendEleMenuClick, passing the picture menu type as index, then reporting type 2.
        new MerchantRequest<>(getContext())
                .setCall(PoiApi.getInstance().clickPicMenu(poiId, index))
                .start();
        reportMenuType(2);
    }

    /**
     * 上报菜单点击
     * @param type 1：ele 菜单  2：拍照
     */
    private void reportMenuType(int type) {
        // Unlike the other events, the params hold only the type, without the poiId base, and no
        // view is passed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        AnalyticsTracker.trackView("merchant", getContext(), "b_x3cndbz7", params, "c_5krh98i7", null);
    }
}
