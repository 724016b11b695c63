/*
 * Shows a settlement progress card made of two numbered steps with status icons and texts, a
 * title, an action button and an info line. The three-argument constructor, which the other two
 * reach, inflates the layout and at once requests the status from HomeApi, and refresh() repeats
 * that request. On success bindStatus shows or hides the card, fills the steps through
 * setStepProgress and updateStep, stores jumpUrl and title, styles the button and builds
 * highlighted info text. On error only a toast is shown. Taps on the card go to the Callback2
 * given to setCallback, which also hears every setVisibility call, while the button opens jumpUrl
 * itself.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import com.sankuai.merchant.home.view.SettleView.Callback2;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.SettleStatusModel;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import unnamed.ToastUtils3;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettleView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view fields are assigned by initViews during construction and stay null if a
     * PatchProxy replacement skips it.
     */
    public TextView iconStep1;
    public TextView iconStep2;
    public TextView describeStep1;
    public TextView describeStep2;
    public MerchantButton commitButton;
    public TextView infoView;
    public TextView titleView;
    public TextView statusStep1;
    public TextView statusStep2;
    public View stepDivider;

    /**
     * Keys run from -2 to 2 and map to levels 0 to 4; any other key makes SparseIntArray.get
     * return 0, the same level as -2.
     */
    private static final SparseIntArray statusLevels = new SparseIntArray(); // 状态值对应的进度图标背景 level

    /**
     * Keyed by the same status values as statusLevels, each color written in #AARRGGBB form with
     * the same 80 alpha byte.
     */
    private static final SparseIntArray statusColors = new SparseIntArray();

    /**
     * Null until the first successful load; bindStatus overwrites it on each load, and the card
     * click, setBtnStyle and openJumpUrl read it through getJumpUrl.
     */
    private String jumpUrl;

    private String title;

    /**
     * Null until setCallback is called; both uses check for null, so clicks and visibility changes
     * are silently dropped without one.
     */
    private Callback2 callback;

    /**
     * onVisibilityChanged gets true only for VISIBLE, with INVISIBLE and GONE both giving false;
     * onClick gets the current jumpUrl, which may be null or empty.
     */
    public interface Callback2 {
        void onVisibilityChanged(boolean isShow);

        void onClick(String jumpUrl);
    }


    static {
        com.meituan.android.paladin.b.a("05b7afa4daf9e571758d9021f3e38311");
        statusLevels.append(-2, 0);
        statusLevels.append(-1, 1);
        statusLevels.append(0, 2);
        statusLevels.append(1, 3);
        statusLevels.append(2, 4);

        statusColors.append(-2, Color.parseColor("#80555555"));
        statusColors.append(-1, Color.parseColor("#80A0A0AA"));
        statusColors.append(0, Color.parseColor("#80FFBD00"));
        statusColors.append(1, Color.parseColor("#8006C1AE"));
        statusColors.append(2, Color.parseColor("#80FF6633"));
    }


    public SettleView(Context context) {
        // Chains to the two-argument and then the three-argument constructor, so initViews and the
        // first request have already run before this constructor's PatchProxy check.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a43639f436738883bd52f569a71413de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a43639f436738883bd52f569a71413de");
        }
    }

    public SettleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "56d3a368fcddf235a67be271511d5c87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "56d3a368fcddf235a67be271511d5c87");
        }
    }

    public SettleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy replacement returns early here, skipping both view setup and the first
        // status request.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e3dd4c23ddb1fadd9dda6672123e3edf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e3dd4c23ddb1fadd9dda6672123e3edf");
            return;
        }
        // initViews must come first, since the request's success path writes into the views it
        // looks up; each construction, including XML inflation, starts one network request.
        initViews();
        loadSettleStatus();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "13c071405d87db8ec9e44656dc0399d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "13c071405d87db8ec9e44656dc0399d5");
            return;
        }
        // Attaching to this layout puts the inflated children directly inside the card, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_layout_view_settle), this, true);
        stepDivider = findViewById(R.id.view_step_12);
        iconStep1 = findViewById(R.id.tv_icon_step_1);
        iconStep2 = findViewById(R.id.tv_icon_step_2);
        describeStep1 = findViewById(R.id.tv_describe_step_1);
        describeStep2 = findViewById(R.id.tv_describe_step_2);
        commitButton = findViewById(R.id.tv_commit);
        infoView = findViewById(R.id.tv_info);
        titleView = findViewById(R.id.tv_title);
        statusStep1 = findViewById(R.id.tv_status_step_1);
        statusStep2 = findViewById(R.id.tv_status_step_2);

        // Goes through super because this class overrides setOnClickListener to ignore listeners;
        // calling the override would drop this handler.
        super.setOnClickListener(this::onContainerClick);
        setBackground(getResources().getDrawable(com.meituan.android.paladin.b.a(R.drawable.home_bg_module)));

        Typeface typeface = HomeUtils.getTypeface(getContext());
        // HomeUtils.getTypeface may return null, in which case infoView keeps its default
        // typeface.
        if (typeface != null) {
            infoView.setTypeface(typeface);
        }
    }

    /**
     * 点击回调
     *
     * @param view 常规参数
     */
    void onContainerClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c43d78cdb8c769274b7a9f0825c1dc8c", 4611686018427387904L)) {
            // With no callback set, a tap on the card does nothing; otherwise the stored jumpUrl
            // is handed over as is, even when null.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c43d78cdb8c769274b7a9f0825c1dc8c");
        } else if (callback != null) {
            callback.onClick(getJumpUrl());
        }
    }

    /**
     * Outside listeners are discarded so the card click set in initViews stays in place; callers
     * receive clicks through setCallback instead.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // do nothing
    }

    @Override
    public void setVisibility(int visibility) {
        Object[] objArr = {Integer.valueOf(visibility)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44589e1456f80db1f580dfa67aaf94d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44589e1456f80db1f580dfa67aaf94d1");
            return;
        }
        // The callback is told before super applies the change, so inside onVisibilityChanged the
        // view still has its old visibility; it fires on every call, even when the value does not
        // change.
        if (callback != null) {
            if (visibility == View.VISIBLE) {
                callback.onVisibilityChanged(true);
            } else {
                callback.onVisibilityChanged(false);
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(Callback2 callback) {
        // Replaces any earlier callback and does not report the current visibility to the new one.
        this.callback = callback;
    }

    /**
     * 获取 url
     *
     * @return url
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * 获取标题
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }


    /**
     * 按钮样式
     *
     * @param title     文字
     * @param btnColor  按钮颜色
     * @param textColor 文字颜色
     */
    public void setBtnStyle(String title, String btnColor, String textColor) {
        Object[] objArr = {title, btnColor, textColor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6bd477ac44541aa722eb05b87af270c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6bd477ac44541aa722eb05b87af270c");
            return;
        }
        // If any of the three strings is null or empty, the button is hidden and the rest of the
        // styling is skipped.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(btnColor) || TextUtils.isEmpty(textColor)) {
            commitButton.setVisibility(View.GONE);
            return;
        }
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setText(title);
        commitButton.setButtonBg(DensityUtils.dip2px(getContext(), 2.0F), btnColor, btnColor, "0");
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, and nothing
        // here catches it.
        commitButton.setTextColor(Color.parseColor(textColor));

        // The listener depends on jumpUrl at the time of this call, so jumpUrl has to be stored
        // first, as bindStatus does; for example, with an empty jumpUrl the button is shown but
        // does nothing when tapped.
        if (!TextUtils.isEmpty(getJumpUrl())) {
            commitButton.setOnClickListener(this::openJumpUrl);
        } else {
            commitButton.setOnClickListener(null);
        }
    }

    /**
     * 跳转链接
     */
    void openJumpUrl(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c4d30839d2f5ae63ea881d1f832f7bd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c4d30839d2f5ae63ea881d1f832f7bd2");
        } else {
            // Reached only from the button listener, which setBtnStyle attaches only when jumpUrl
            // was non-empty.
            IntentLauncher.open(getContext(), Uri.parse(getJumpUrl()));
        }
    }

    /**
     * 显示info
     *
     * @param info 信息
     */
    public void setInfo(CharSequence info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5981f5ec77db87fb7b135023c90ce790", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5981f5ec77db87fb7b135023c90ce790");
        } else if (TextUtils.isEmpty(info)) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setText(info);
            infoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示进度
     *
     * @param step      进度
     * @param describe  描述
     * @param status    状态
     * @param textColor 文字颜色
     */
    public void setStepProgress(int step, String describe, String textColor, int status) {
        Object[] objArr = {Integer.valueOf(step), describe, textColor, Integer.valueOf(status)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d39c5b9d2f4faa1b5435fee7919f3c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d39c5b9d2f4faa1b5435fee7919f3c2");
            return;
        }
        // Only steps 1 and 2 exist on the card; any other step value, such as a third progress
        // entry, is ignored.
        switch (step) {
            case 1:
                updateStep(iconStep1, statusStep1, "1", describe, textColor, status);
                break;
            case 2:
                updateStep(iconStep2, statusStep2, "2", describe, textColor, status);
                break;
            default:
                break;
        }
    }

    /**
     * 重新请求入驻状态
     */
    public void refresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d83f2de62fe0d33f4727bc853905d0aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d83f2de62fe0d33f4727bc853905d0aa");
        } else {
            loadSettleStatus();
        }
    }

    /**
     * 更新进度
     *
     * @param icon     显示图标
     * @param status   显示状态
     * @param iconText 图标内容
     * @param describe 描述
     * @param color    颜色
     * @param step     状态值
     */
    private void updateStep(TextView icon, TextView status, String iconText, String describe, String color, int step) {
        Object[] objArr = {icon, status, iconText, describe, color, Integer.valueOf(step)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "29903c233ed1129a0ec114387ded1f54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "29903c233ed1129a0ec114387ded1f54");
            return;
        }
        // Chooses the icon background drawable level from the status value; for example, status 1
        // gives level 3, and an unknown status gives level 0.
        icon.getBackground().setLevel(statusLevels.get(step));
        status.setText(describe);
        // Statuses -2 and -1 keep the step number in the icon, while 0, 1 and 2 clear it so only
        // the background shows; each case passes a different color resource to
        // ColorUtils.parseColor (color_555555 for -2 to 0, color_23B051 for 1, color_FF5233 for
        // 2), and any other status sets only the describe text and the level.
        switch (step) {
            case -2:
                status.setTextColor(ColorUtils.parseColor(color, ContextCompat.getColor(getContext(), R.color.color_555555)));
                icon.setText(iconText);
                break;
            case -1:
                status.setTextColor(ColorUtils.parseColor(color, ContextCompat.getColor(getContext(), R.color.color_555555)));
                icon.setText(iconText);
                break;
            case 0:
                status.setTextColor(ColorUtils.parseColor(color, ContextCompat.getColor(getContext(), R.color.color_555555)));
                icon.setText("");
                break;
            case 1:
                status.setTextColor(ColorUtils.parseColor(color, ContextCompat.getColor(getContext(), R.color.color_23B051)));
                icon.setText("");
                break;
            case 2:
                status.setTextColor(ColorUtils.parseColor(color, ContextCompat.getColor(getContext(), R.color.color_FF5233)));
                icon.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 更新界面
     */
    private void bindStatus(SettleStatusModel status) {
        Object[] objArr = {status};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c96230b67c2d13d9a44e5ec780c714e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c96230b67c2d13d9a44e5ec780c714e");
        } else if (status == null || !status.isShow()) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            if (!CollectionUtils2.isEmpty(status.getProgress())) {
                List<SettleStatusModel.ProgressEntity> progress = status.getProgress();
                int size = progress.size();
                for (int i = 0; i < size; i++) {
                    SettleStatusModel.ProgressEntity progressEntity = progress.get(i);
                    // A null entry still fills its step, with status -1, empty text and a null
                    // color, so the icon keeps its number at level 1.
                    int status2 = -1;
                    String describe = "";
                    String color = null;
                    if (progressEntity != null) {
                        describe = progressEntity.getDesc();
                        status2 = progressEntity.getStatus();
                        color = progressEntity.getDescColor();
                    }
                    // List index i becomes step i + 1; with three entries, steps 1 and 2 are
                    // filled and the third is dropped by setStepProgress.
                    setStepProgress(i + 1, describe, color, status2);
                }
            }

            // jumpUrl is stored before setBtnStyle, because setBtnStyle reads getJumpUrl to decide
            // whether the button gets a click listener.
            jumpUrl = status.getJumpUrl();
            title = status.getTitle();
            // The model's titleColor becomes the button color and titleFontColor its text color.
            String btnColor = status.getTitleColor();
            String textColor = status.getTitleFontColor();
            setBtnStyle(title, btnColor, textColor);

            SpannableStringBuilder info = new SpannableStringBuilder();
            if (!CollectionUtils2.isEmpty(status.getDocs())) {
                List<SettleStatusModel.DocsEntity> docs = status.getDocs();
                // Docs are used only when there are exactly two: the first fills titleView and the
                // second the info line. With any other count, both keep their earlier content.
                if (docs.size() == 2) {
                    SettleStatusModel.DocsEntity freight = docs.get(0);
                    if (freight == null || TextUtils.isEmpty(freight.getDesc())) {
                        // INVISIBLE rather than GONE keeps the title's space in the layout.
                        titleView.setVisibility(INVISIBLE);
                    } else {
                        titleView.setVisibility(VISIBLE);
                        titleView.setText(freight.getDesc());
                    }
                    SettleStatusModel.DocsEntity contactDesc = docs.get(1);
                    if (contactDesc != null && !TextUtils.isEmpty(contactDesc.getDesc())) {
                        SpannableString descStr = new SpannableString(contactDesc.getDesc());
                        // Highlighting needs both a fragment and a color; without either one, the
                        // full text is appended with no spans.
                        if (!TextUtils.isEmpty(contactDesc.getDescHigh()) && !TextUtils.isEmpty(contactDesc.getDescHighColor())) {
                            try {
                                int color = Color.parseColor(contactDesc.getDescHighColor());
                                // 转义正则特殊字符后高亮所有匹配片段
                                Pattern pattern = Pattern.compile(contactDesc.getDescHigh().replaceAll("([().\\\\^$*+?{|\\[])", "\\\\$1"));
                                Matcher matcher = pattern.matcher(contactDesc.getDesc());
                                // Each match gets its own span, and matches do not overlap, so
                                // every occurrence of the fragment is colored.
                                while (matcher.find()) {
                                    descStr.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Throwable tr) {
                                // do nothing
                            }
                        }
                        info.append(descStr);
                    }
                    // An empty builder, for example when the second doc is null or has an empty
                    // desc, hides infoView through setInfo.
                    setInfo(info);
                }
            }
        }
    }

    /**
     * 加载入驻卡片状态
     */
    private void loadSettleStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88a6d5e4b51f3a6216877e9a525300e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88a6d5e4b51f3a6216877e9a525300e0");
        } else {
            // The success listener runs bindStatus with the parsed model, and the error listener
            // only shows a toast, leaving the card as it was.
            Call settleStatus = HomeApi.getInstance().getSettleStatus();
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(getFragmentActivity(getContext())).setCall(settleStatus)
                    .setSuccessListener((SuccessListener<SettleStatusModel>) status -> bindStatus(status)))
                    .setErrorListener((RequestCompleteListener) SettleView::onRequestFailed)).start();
        }
    }

    /**
     * Static and stateless: it neither hides the card nor retries the request.
     */
    private static void onRequestFailed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ee2b025914e8ab191453fcec2fa3d587", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ee2b025914e8ab191453fcec2fa3d587");
        } else {
            ToastUtils3.show("入驻卡片请求失败");
        }
    }

    private FragmentActivity getFragmentActivity(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22f1f5403ac092d519233262f17b18e3", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22f1f5403ac092d519233262f17b18e3");
        }
        // This check repeats the first step of the loop below, which also tests the starting
        // context.
        if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        }
        // Unwraps ContextWrapper layers through getBaseContext until a FragmentActivity is found;
        // returns null if the chain ends without one.
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
        }
        return null;
    }
}
