/*
 * Shows a simpler IM chat push banner on top of MerAppInnerPushView. The base constructor inflates
 * the layout and loads pushData, and then bindViews fills the avatar, user name, shop name and the
 * base content text from pushData's "extra" object. The banner keeps the base display duration and
 * sends no broadcasts or tracking.
 */
package com.dianping.gc.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ImageLoader;

public class ImPushView extends MerAppInnerPushView {
    static {
        com.meituan.android.paladin.a.c(-1551336527218693746L);
    }

    public TextView userNameView;
    public TextView contentView;
    public TextView shopNameView;
    public ImageView headImageView;

    public ImPushView(Context context, String pushKey) {
        super(context, pushKey);
        bindViews();
    }

    @Override
    public void onPushClick() {
        // url comes from pushData's "url" key or the configured default. A missing activity is
        // only logged; the base touch handler then reports the click and dismisses.
        if (getContext() != null && url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(getContext().getPackageName());
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void bindViews() {
        headImageView = (ImageView) findViewById(R.id.im_push_head_sculpture);
        userNameView = (TextView) findViewById(R.id.im_push_user);
        contentView = (TextView) findViewById(R.id.im_push_content);
        shopNameView = (TextView) findViewById(R.id.im_push_shop);
        try {
            // A missing extra throws here and leaves every view unfilled. The shop name is read
            // from shopName, an empty one hides its row, and an empty userLogo loads the default
            // avatar.
            JSONObject extra = pushData.getJSONObject("extra");
            String userLogo = extra.optString("userLogo", "");
            String userName = extra.optString("userName", "");
            String shopName = extra.optString("shopName", "");
            if (userLogo.length() == 0)
                ImageLoader.with(getContext()).load(AppConfig.pushDefaults.getDefaultAvatar()).into(headImageView);
            else
                ImageLoader.with(getContext()).loadUrl(userLogo).into(headImageView);
            userNameView.setText(userName);
            contentView.setText(content);
            if (shopName.length() == 0)
                shopNameView.setVisibility(GONE);
            else
                shopNameView.setText(shopName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getInflateLayout() {
        return com.meituan.android.paladin.a.d(R.layout.im_app_inner_push_view);
    }
}
