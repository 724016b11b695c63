/*
 * A floating advice card that shows up to three advice texts from a config, rotates them in a
 * flipper when there is more than one, fades itself in and out, and writes exposure and click
 * events. bindConfig hides the card, stores the config, loads the images, rebuilds the flipper
 * children and then calls show, which fades in and writes a view event. Taps on the card body or
 * the close icon both reach onClick, which picks the content at the flipper's displayed position
 * and hides the card. A close tap records the popup as read and logs a close click, while a body
 * tap opens the content's link and then records and logs. show and onClick read the config that
 * bindConfig stored, and selectedTabTitle goes into every event as entry_source.
 */
package com.dianping.ai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dianping.model.AIAdviceFloatViewConfig;
import com.facebook.react.uimanager.PixelUtil;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sankuai.android.share.util.RoundedCornersTransformation;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AIAdvicePopupApi;
import unnamed.GlobalShopInfoHandler;

/**
 * "数字员工"悬浮窗
 */
public class AIDigitalEmployeeAdviceFloatView extends LinearLayout implements View.OnClickListener {

    static {
        a.c(-3986777474459457213L);
    }

    /**
     * Number icons, one per flipper position: item i uses imageUrls[i], which is why bindConfig
     * caps the item count at three.
     */
    public static final String[] imageUrls = new String[]{
            "https://p1.cdn.example/travelcube/6e48a19ded0d0c47179c524ea21755fe1219.png",
            "https://p0.cdn.example/travelcube/afb2a8128c3d1a381aad0f533e3f42731463.png",
            "https://p0.cdn.example/travelcube/f38ab553495befc903d7be25c27baea91536.png"
    };

    /**
     * 背景图 ImageView
     */
    public ImageView backgroundImageView;
    /**
     * 标题 ImageView
     */
    public ImageView titleImageView;
    /**
     * 跑马灯
     */
    public ViewFlipper adviceViewFlipper;
    /**
     * Image options shared by the title and number icons: memory and disk caching, with a
     * placeholder drawable when loading fails or the URI is empty.
     */
    public DisplayImageOptions displayOptions;
    /**
     * Sized three to match the item cap; bindConfig writes each child's position here.
     */
    public int[] childIndexes;
    /**
     * Last config that bindConfig accepted; a null or empty config returns early and leaves the
     * previous value in place.
     */
    public AIAdviceFloatViewConfig config;

    /**
     * 来源 Tab 的 title，上报为 entry_source
     */
    public String selectedTabTitle;

    public AIDigitalEmployeeAdviceFloatView(Context context) {
        this(context, null);
    }

    public AIDigitalEmployeeAdviceFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIDigitalEmployeeAdviceFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so the image options and child views exist before any
     * bind or click.
     */
    public AIDigitalEmployeeAdviceFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(a.d(R.drawable.no_pic)).showImageForEmptyUri(a.d(R.drawable.no_pic))
                .build();
        childIndexes = new int[3];
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root and attach set to true returns this view itself, so
        // the click listener below covers the whole card.
        View rootView = LayoutInflater.from(getContext()).inflate(a.d(R.layout.ai_digital_employee_advice_float_view), this, true);
        rootView.setOnClickListener(this);
        backgroundImageView = rootView.findViewById(R.id.iv_employee_advice_bg);
        titleImageView = rootView.findViewById(R.id.iv_employee_advice_title);
        adviceViewFlipper = rootView.findViewById(R.id.id_advice_view_flipper);

        ImageView closeIcon = rootView.findViewById(R.id.iv_employee_close_icon);
        closeIcon.setColorFilter(Color.BLACK);
        // The card and the close icon share one listener, and onClick tells them apart by view id.
        closeIcon.setOnClickListener(this);
    }

    public void setSelectedTabTitle(String selectedTabTitle) {
        this.selectedTabTitle = selectedTabTitle;
    }

    /**
     * 上报当前建议类型与门店 id
     */
    private void reportAdviceRead() {
        // No record is sent without a config or a shop id, and both callbacks ignore the outcome,
        // so a failed save is dropped.
        if (config == null) {
            return;
        }
        String shopId = GlobalShopInfoHandler.getShopId(getContext().getApplicationContext());
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        AIAdvicePopupApi.savepopupRecord(AIAdvicePopupApi.PopupRecordParams.forHomePopup(config.getType(), shopId), new AIAdvicePopupApi.ResultCallback2<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Maps the config type to the event's message_type: "effect" gives 2, "diagnose_advice" gives
     * 1, any other non-empty type gives 3, and a missing config or empty type gives -1.
     */
    private int getMessageType() {
        AIAdviceFloatViewConfig config = this.config;
        if (config == null) {
            return -1;
        }
        String type = config.getType();
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        if ("effect".equals(type)) {
            return 2;
        }
        if ("diagnose_advice".equals(type)) {
            return 1;
        }
        return 3;
    }

    public void bindConfig(AIAdviceFloatViewConfig config) {
        // Fades out any card that is already showing; an invalid config stops here with the card
        // hidden.
        hide();
        if (config == null || config.getContentList() == null || config.getContentList().isEmpty()) {
            return;
        }
        this.config = config;
        // The background image gets corners of 9 dp, converted to pixels for this screen.
        Picasso.L0(getContext())
                .x0(config.getBackgroundImage())
                .E0(new RoundedCornersTransformation(getContext(), (int) PixelUtil.toPixelFromDIP(9.0F), 0))
                .Q(backgroundImageView);
        ImageLoader.getInstance().displayImage(config.getTitleImage(), titleImageView, displayOptions);

        int size = config.getContentList().size();
        if (size > 3) {
            // 最多只显示 3 个
            size = 3;
        }
        // Clears earlier children so rebinding replaces items instead of appending them.
        adviceViewFlipper.removeAllViews();
        int index = 0;
        View itemView;
        for (; index < size; index++) {
            childIndexes[index] = index;
            AIAdviceFloatViewConfig.Content content = config.getContentList().get(index);
            itemView = LayoutInflater.from(getContext()).inflate(a.d(R.layout.ai_digital_employee_advice_item_view), null);
            // A single item shows no number icon.
            if (size > 1) {
                // 数量 > 1，需要展示数字 icon
                ImageView imageView = itemView.findViewById(R.id.iv_employee_advice_num_icon);
                ImageLoader.getInstance().displayImage(imageUrls[index], imageView, displayOptions);
                imageView.setVisibility(View.VISIBLE);
            }
            TextView textView = itemView.findViewById(R.id.tv_employee_advice_content);
            textView.setText(content.getContent());
            adviceViewFlipper.addView(itemView);
        }
        if (size > 1) {
            // 数量 > 1，设置跑马灯模式
            adviceViewFlipper.setAutoStart(true);
            // 7000 ms, so each advice stays for seven seconds; with one child no flipping or
            // animation is set.
            adviceViewFlipper.setFlipInterval(7000);
            adviceViewFlipper.setInAnimation(getContext(), R.anim.slide_in_bottom);
            adviceViewFlipper.setOutAnimation(getContext(), R.anim.slide_out_top);
            adviceViewFlipper.startFlipping();
        }
        // Cancels the fade started by hide() above and forces GONE, so the visibility check in
        // show() passes and the fade-in and exposure event always run on a bind.
        animate().cancel();
        setVisibility(GONE);
        show();
    }

    public void show() {
        // Acts only when the card is not already visible, so repeated calls do not log duplicate
        // exposure events.
        if (getVisibility() != VISIBLE) {
            clearAnimation();
            setAlpha(0);
            setVisibility(VISIBLE);
            animate()
                    .alpha(1)
                    .setDuration(250)
                    .start();
            // 只要触发展示，都上报卡片的展现
            String url = AppUtil.generatePageInfoKey(this);
            Map<String, Object> valLab = new HashMap<>();
            // The subtitle joins every content in the list with no separator, including items past
            // the three shown; with five items, all five texts are concatenated.
            List<AIAdviceFloatViewConfig.Content> contentList = config.getContentList();
            StringBuilder builder = new StringBuilder();
            String subTitle = "";
            if (contentList != null && !contentList.isEmpty()) {
                for (AIAdviceFloatViewConfig.Content content : contentList) {
                    builder.append(content.getContent());
                }
                subTitle = builder.toString();
            }
            valLab.put("diagnose_head_title", config.getTitleImage());
            valLab.put("diagnose_sub_title", subTitle);
            valLab.put("message_type", getMessageType());
            valLab.put("entry_source", selectedTabTitle);
            Statistics.getChannel("cbg").writeModelView(url, "b_cbg_hel9o6y1_mv", valLab, "c_8x7udnff");
        }
    }

    public void hide() {
        // GONE is set only in the end action, so the card stays VISIBLE and clickable through the
        // 250 ms fade.
        if (getVisibility() == VISIBLE) {
            clearAnimation();
            setAlpha(1);
            animate()
                    .alpha(0)
                    .setDuration(250)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onClick(View v) {
        // The displayed child matches the content index because bindConfig added children in list
        // order starting at 0.
        int currentIndex = adviceViewFlipper.getDisplayedChild();
        String url = AppUtil.generatePageInfoKey(this);
        Map<String, Object> valLab = new HashMap<>();
        if (currentIndex >= config.getContentList().size()) {
            return;
        }
        AIAdviceFloatViewConfig.Content content = config.getContentList().get(currentIndex);
        // Click event id for a body tap; the close branch replaces it.
        String cid = "b_cbg_hel9o6y1_mc";
        String subTitle = content.getContent();
        valLab.put("diagnose_head_title", config.getTitleImage());
        valLab.put("diagnose_sub_title", subTitle);
        valLab.put("message_type", getMessageType());
        valLab.put("entry_source", selectedTabTitle);
        // Both a close tap and a body tap dismiss the card before branching.
        hide();
        if (v.getId() == R.id.iv_employee_close_icon) {
            reportAdviceRead();
            cid = "b_cbg_b22qzylu_mc";
            Statistics.getChannel("cbg").writeModelClick(url, cid, valLab, "c_8x7udnff");
            return;
        }
        if (config == null || config.getContentList() == null || config.getContentList().isEmpty()) {
            return;
        }

        if (currentIndex >= config.getContentList().size()) {
            return;
        }
        String link = config.getContentList().get(currentIndex).getLink();
        // With no link, the card is hidden but no read record or click event is written.
        if (TextUtils.isEmpty(link)) {
            // 为空，直接不拉起 deeplink
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        getContext().startActivity(intent);
        // The read record and the click event come only after startActivity returns.
        reportAdviceRead();
        Statistics.getChannel("cbg").writeModelClick(url, cid, valLab, "c_8x7udnff");
    }
}
