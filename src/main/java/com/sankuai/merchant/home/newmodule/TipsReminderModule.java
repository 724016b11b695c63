/*
 * Shows a dismissible tip banner whose text, link and ID come from a network request, and logs its
 * exposure and taps. The constructors call initView, which starts the view hidden, wires the text
 * and close buttons, and styles the card once it has a size. Each onDataRefresh calls loadTips,
 * whose success handler fills redirectUrl, desc and id and decides whether the module shows.
 * Tapping the text and becoming visible read those fields for tracking, and a tap then follows
 * redirectUrl. Every method first asks PatchProxy.isSupport and, when it returns true, hands the
 * call to PatchProxy.accessDispatch and skips its own body.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.data.TipsNotification;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.base.util.CommonUtils;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;

import java.util.HashMap;

public class TipsReminderModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {

    /**
     * Passed to every PatchProxy check in this class, including those inside its anonymous
     * listeners, which resolve this name to the outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView tipsContentText;
    public ImageView closeButton;

    /**
     * These three fields are written only by the success handler in loadTips. Before the first
     * successful response they hold null, null and 0, so any tracking sent earlier reports ID 0
     * and a null title.
     */
    public String redirectUrl;
    public String desc;
    public int id;

    /**
     * Every refresh sends a new request. flashType is used only by the PatchProxy check.
     */
    @Override
    public void onDataRefresh(int flashType) {
        if (PatchProxy.isSupport(new Object[]{flashType}, this, changeQuickRedirect, false,
                "5c854ffeb03e72e8329ab61dac769dd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flashType}, this, changeQuickRedirect, false,
                    "5c854ffeb03e72e8329ab61dac769dd8");
            return;
        }

        loadTips();
    }

    @Override
    public void onHidden() {
        //无需处理
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "5361ed39c296dda7cfcfd40954829a51", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "5361ed39c296dda7cfcfd40954829a51");
        }

        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onOffsetChanged(int offset) {
        //无需处理
    }

    @Override
    public void onVisibilityChanged(View view, boolean isVisible) {
        if (PatchProxy.isSupport(
                new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "403341804ab914fee41d619f35c6dab5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "403341804ab914fee41d619f35c6dab5");
            return;
        }

        // Only transitions to visible are logged, so each time the banner comes back into view
        // another exposure event is sent.
        if (!isVisible) {
            return;
        }

        trackExposure();
    }

    public TipsReminderModule(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "376c6d89e35808229132dcf66b9924ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "376c6d89e35808229132dcf66b9924ba");
            return;
        }
        // If PatchProxy dispatches the call, initView is skipped and the view keeps no inflated
        // children or listeners. The other two constructors follow the same rule.
        this.initView(context);
    }

    public TipsReminderModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                "8d46cc1c5ac5cb51f8b458e298b2c286", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    "8d46cc1c5ac5cb51f8b458e298b2c286");
            return;
        }
        this.initView(context);
    }

    public TipsReminderModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false,
                "460dddea6da0632d96de9c88b4764ce8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false,
                    "460dddea6da0632d96de9c88b4764ce8");
            return;
        }
        this.initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "4c60b8d5e6496d96283fa094303f8048", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "4c60b8d5e6496d96283fa094303f8048");
            return;
        }

        // The module stays hidden from construction until a response with a non-empty description
        // and a true show flag arrives.
        hideModule();

        // Because attachToRoot is true, inflate returns the root passed in, so viewRoot is this
        // view itself.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.home_module_tips_reminder_view, this, true);
        tipsContentText = viewRoot.findViewById(R.id.tips_content_text);
        closeButton = viewRoot.findViewById(R.id.tips_close_btn);

        tipsContentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                        "1573c1f4424fb691e271cc7610d61b38", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            "1573c1f4424fb691e271cc7610d61b38");
                    return;
                }

                // The event is logged before navigating. If jumpToTarget finishes the activity,
                // the event has already been sent.
                trackAction("点击", v);
                jumpToTarget();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                        "7da5b3930ea8bb9dcd635592bc1c3d05", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            "7da5b3930ea8bb9dcd635592bc1c3d05");
                    return;
                }

                // Closing only hides the view locally. The next onDataRefresh runs loadTips again
                // and shows the banner if the server still sets the show flag.
                trackAction("关闭", v);
                hideModule();
                setModuleBottomMargin(R.dimen.dp_0);
            }
        });

        setOnViewVisibleChangeListener(this, this);

        // Posting defers styling until after layout, when getWidth and getHeight return the
        // measured size the gradient needs.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                        "f07b81a83d454fb1e80f90f42248302f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "f07b81a83d454fb1e80f90f42248302f");
                    return;
                }
                int startColor = ContextCompat.getColor(getContext(), R.color.color_F65B33);
                int endColor = ContextCompat.getColor(getContext(), R.color.color_F77605);

                // The gradient runs diagonally from the top-left corner to the bottom-right
                // corner. With null positions the two colors are spread evenly, and CLAMP repeats
                // the edge colors outside that span.
                final LinearGradient gradient = new LinearGradient(0, 0, viewRoot.getWidth(), viewRoot.getHeight(), new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
                CardStyler cardStyler = new CardStyler(viewRoot);
                cardStyler.setBackgroundShader(gradient)
                        .setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                        .setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000))
                        .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                        .apply();
            }
        });
    }

    public void jumpToTarget() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "689070d13748678a529a219e303cf606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "689070d13748678a529a219e303cf606");
            return;
        }

        // With no URL, a tap only logs the click.
        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }

        // One fixed URI is handled specially. It opens the settle-status screen and, when the host
        // is a FragmentActivity, closes the current activity. Any other URL is parsed and passed
        // to IntentHelper.openUri.
        if ("merchant://app.example/settlestatus".equals(redirectUrl)) {
            IntentHelper.openSettleStatus(getContext(), false);
            if (getContext() instanceof android.support.v4.app.FragmentActivity) {
                ((android.support.v4.app.FragmentActivity) getContext()).finish();
            }
        } else {
            IntentHelper.openUri(getContext(), Uri.parse(redirectUrl));
        }
    }

    public void loadTips() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "e502823318cf0eb8a1e559bde5968d4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "e502823318cf0eb8a1e559bde5968d4b");
            return;
        }

        // An empty POI ID is sent as null rather than as an empty string.
        String poi = TextUtils.isEmpty(CommonUtils.getPoiId()) ? null : CommonUtils.getPoiId();

        // Only a success listener is set. On any other outcome this code changes nothing, so the
        // banner keeps its previous state and text.
        new MerchantRequest<TipsNotification>()
                .setCall(HomeApi.getService().getTipsNotification(poi))
                .setSuccessListener(new SuccessListener<TipsNotification>() {

                    @Override
                    public void onSuccess(@NonNull TipsNotification tipsNotification) {
                        handleNotification(tipsNotification);
                    }

                    public void handleNotification(@NonNull TipsNotification tipsNotification) {
                        if (PatchProxy.isSupport(new Object[]{tipsNotification}, this, changeQuickRedirect, false,
                                "dcd21abbd308d0aa647c12ff50d225d4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tipsNotification}, this, changeQuickRedirect, false,
                                    "dcd21abbd308d0aa647c12ff50d225d4");
                            return;
                        }

                        // An empty description hides the module and returns before the fields are
                        // written, so redirectUrl, desc and id keep the values from the last
                        // accepted response.
                        if (TextUtils.isEmpty(tipsNotification.getDesc())) {
                            hideModule();
                            setModuleBottomMargin(R.dimen.dp_0);
                            return;
                        }

                        // When isShow is false the module is hidden, while the text and fields
                        // below are still updated.
                        boolean isShow = tipsNotification.isShow();
                        if (isShow) {
                            showModule();
                            // The shown state uses a negative bottom margin, and every hidden path
                            // resets the margin to zero.
                            setModuleBottomMargin(R.dimen.dp_minus_10);
                        } else {
                            hideModule();
                            setModuleBottomMargin(R.dimen.dp_0);
                        }

                        // These fields are stored even when the module is hidden, so later taps
                        // and tracking use this latest response.
                        redirectUrl = tipsNotification.getRedirectUrl();
                        desc = tipsNotification.getDesc();
                        id = tipsNotification.getId();
                        // The description is treated as HTML, so markup in the server text is
                        // rendered as styling rather than shown literally.
                        tipsContentText.setText(Html.fromHtml(desc));

                    }
                })
                .send();
    }

    private void trackExposure() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "959bdf560c7990f891b1b182977b9f0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "959bdf560c7990f891b1b182977b9f0c");
            return;
        }

        HashMap<String, Object> data = new HashMap<>();
        // The exposure event carries the current ID and description as its title.
        data.put("ID", id);
        data.put("title", desc);
        Analytics.trackView("merchant", getContext(), "b_1c1qctzt", data, "c_776m8z0f", this);
    }

    private void trackAction(String action, View v) {
        if (PatchProxy.isSupport(new Object[]{action, v}, this, changeQuickRedirect, false,
                "f9140e1a19069da8dfa1954c251dd2e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, v}, this, changeQuickRedirect, false,
                    "f9140e1a19069da8dfa1954c251dd2e3");
            return;
        }

        // This sends the same ID and title as trackExposure plus the action label, and it passes
        // the tapped view instead of this module.
        HashMap<String, Object> data = new HashMap<>();
        data.put("ID", id);
        data.put("title", desc);
        data.put("action", action);
        Analytics.trackClick("merchant", getContext(), "b_zy0owcqt", data, "c_776m8z0f", v);
    }
}
