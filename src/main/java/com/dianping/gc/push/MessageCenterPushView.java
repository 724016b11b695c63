/*
 * Shows an in-app banner for a message-center push and reports when it is seen and tapped to the
 * statistics channel. The constructor calls initViews. initViews binds the title, content, logo
 * and check views, reads batchId and the icon URL from the push data's extra object, and wires up
 * the check button. batchId is the state both tracking methods share, sent as message-id.
 * Attaching the view to a window logs a view event. Tapping the check button reports the click,
 * logs a click event and opens the inherited url inside this app.
 */
package com.dianping.gc.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ImageLoader;

public class MessageCenterPushView extends MerAppInnerPushView {
    /**
     * Each method first asks PatchProxy whether a redirect is registered on this static field for
     * its id. If one is, the call is dispatched there and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public TextView contentView;
    public ImageView logoView;
    public TextView checkView;
    /**
     * Null until initViews reads it, and an empty string when the extra object has no batchId.
     */
    public String batchId;

    static {
        com.meituan.android.paladin.a.c(6886746643178996138L);
    }

    public MessageCenterPushView(Context context, String pushKey) {
        super(context,pushKey);
        ChangeQuickRedirect changeQuickRedirect = MessageCenterPushView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, pushKey}, this, changeQuickRedirect, 7041922)) {
            PatchProxy.accessDispatch(new Object[]{context, pushKey}, this, changeQuickRedirect, 7041922);
            return;
        }
        initViews();
    }

    private void trackPushClick() {
        ChangeQuickRedirect changeQuickRedirect = MessageCenterPushView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15320697)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15320697);
            return;
        }
        try {
            // Builds the payload {custom: {message-id: batchId}}. If batchId is still null,
            // JSONObject.put removes the key, so the custom object is sent empty.
            Map<String, Object> finalAdditionInfo = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message-id", batchId);
            finalAdditionInfo.put("custom", jsonObject);

            String pageName = "HomeMainFragment";
            String pageInfoKey = AppUtil.generatePageInfoKey(pageName);
            // The page key comes from the fixed name HomeMainFragment, not from this view's
            // context.
            Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_xi3r7pnu", finalAdditionInfo, "c_8x7udnff");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackPushView() {
        ChangeQuickRedirect changeQuickRedirect = MessageCenterPushView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3628032)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3628032);
            return;
        }
        try {
            // Same payload shape as trackPushClick; only the event method and id differ, so keep
            // the two in step when changing the custom fields.
            Map<String, Object> finalAdditionInfo = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message-id", batchId);
            finalAdditionInfo.put("custom", jsonObject);

            String pageName = "HomeMainFragment";
            String pageInfoKey = AppUtil.generatePageInfoKey(pageName);
            Statistics.getChannel("cbg").writeModelView(pageInfoKey, "b_rz1j360i", finalAdditionInfo, "c_8x7udnff");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushClick() {
        ChangeQuickRedirect changeQuickRedirect = MessageCenterPushView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1671055)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1671055);
            return;
        }
        // With no context or no url there is nothing to open, and no click event is logged either.
        if (getContext() == null) {
            return;
        }
        if (url == null) {
            return;
        }
        // Logged before the launch, so a click is counted even when no activity handles the url.
        trackPushClick();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinning the intent to this app's package means only this app's activities can handle the
        // url. When none matches, startActivity throws ActivityNotFoundException, which is caught
        // below.
        intent.setPackage(getContext().getPackageName());
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        ChangeQuickRedirect changeQuickRedirect = MessageCenterPushView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16188935)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16188935);
            return;
        }
        // These ids must be found in this view's hierarchy; otherwise the setText calls below
        // throw on null.
        logoView = (ImageView) findViewById(R.id.push_logo);
        titleView = (TextView) findViewById(R.id.push_title);
        contentView = (TextView) findViewById(R.id.push_content);
        checkView = (TextView) findViewById(R.id.push_check);

        titleView.setText(title);
        contentView.setText(content);
        // A missing extra object or a null pushData throws here and is caught. batchId then stays
        // null and no logo is loaded.
        try {
            JSONObject extra = pushData.getJSONObject("extra");
            String logoUrl = extra.optString("pushIcon", "");
            batchId = extra.optString("batchId", "");
            // Example: extra {pushIcon: ""}, or no pushIcon key at all, gives an empty logoUrl, so
            // the app's configured logo resource is loaded instead.
            if (!TextUtils.isEmpty(logoUrl)) {
                ImageLoader.with(getContext()).loadUrl(logoUrl).into(logoView);
            } else {
                ImageLoader.with(getContext()).loadResource(AppConfig.current.getLogo()).into(logoView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited reportClick runs before onPushClick, so it fires even when
                // onPushClick returns early on a null url.
                reportClick();
                onPushClick();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        ChangeQuickRedirect changeQuickRedirect = MessageCenterPushView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11144032)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11144032);
            return;
        }
        // super runs first, then a view event is logged on every attach; a view that is detached
        // and attached again is logged again.
        super.onAttachedToWindow();
        trackPushView();
    }

    @Override
    public int getInflateLayout() {
        ChangeQuickRedirect changeQuickRedirect = MessageCenterPushView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16030506)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16030506);
        }
        return com.meituan.android.paladin.a.d(R.layout.message_center_app_inner_push_view);
    }
}
