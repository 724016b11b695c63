/*
 * Hosts the comment management screen. It sets the title and a help-center button that opens
 * customer service, then adds a CommentFragment whose arguments come from the launching intent's
 * URI. transferUriToBundle maps the query parameters ismeituan, tabname, poiId and commentType to
 * the Bundle keys isMT, tag, poiId and commentType. commentType is parsed to an int, while tabname
 * and poiId are kept as strings. initView runs from onCreate right after super.onCreate.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import unnamed.UiUtils2;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

/**
 *
 * 评议管理页
 *
 */

public class CommentManageActivity extends BaseActivity {

    /**
     * These are the Bundle keys under which the URI values are stored; only POI_ID and
     * COMMENT_TYPE share the name of their query parameter.
     */
    private static final String POI_ID = "poiId";
    private static final String IS_MT = "isMT";
    private static final String TAG = "tag";
    private static final String COMMENT_TYPE = "commentType";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.trace("7e254c80c5c00b21fd8b774032700331");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ed88797e6bf26d3e50bd094b6c23f6e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ed88797e6bf26d3e50bd094b6c23f6e2");
            return;
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f85e9bea64c21c8df59aafdc978568b4", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f85e9bea64c21c8df59aafdc978568b4");
        }
        return PaladinResolver.resolve(R.layout.comment_manage_activity);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96ca12a8291bfbee8d0412cd5e4c9856", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96ca12a8291bfbee8d0412cd5e4c9856");
            return;
        }
        setTitleText("评价管理");
        final CommentManageActivity activity = this;
        // The help button opens the customer service page through IntentLauncher, with arguments
        // built for this page.
        setTitleRightView("帮助中心", view -> {
            if (PatchProxy.isSupport(new Object[]{view}, activity, changeQuickRedirect, false, "774b077d91881b3be96be83c632caf8b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, activity, changeQuickRedirect, false, "774b077d91881b3be96be83c632caf8b");
                return;
            }
            IntentLauncher.launch(activity,
                    Uri.parse("merchant://merchant.example/customService"),
                    UiUtils2.buildCustomerServiceArgs("daocanShop_zhinengfuwu_pingjiaguanli_MT_SHOP_APP", true, 0));
            });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction is begun before the intent check, so with a null intent it is never
        // committed and no fragment is added.
        Fragment fragment = new CommentFragment();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A URI with no data still yields an empty Bundle, so the fragment always receives a
        // non-null arguments Bundle.
        fragment.setArguments(transferUriToBundle(intent.getData()));
        transaction.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved; in that case the add may be lost on a later state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将URI中的评价类型、平台、tab名和门店id参数转换为Fragment的参数
     */
    private Bundle transferUriToBundle(Uri data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "cebfb3ff0b85b86cabf316eea470bb9d", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "cebfb3ff0b85b86cabf316eea470bb9d");
        }
        if (data == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        String commentType = data.getQueryParameter(COMMENT_TYPE);
        // A missing, empty or non-numeric commentType becomes 0.
        if (TextUtils.isEmpty(commentType)) {
            bundle.putInt(COMMENT_TYPE, 0);
        } else if (commentType != null) {
            try {
                // For example, commentType=2 stores 2, while commentType=abc throws and falls back
                // to 0 below.
                bundle.putInt(COMMENT_TYPE, Integer.parseInt(commentType));
            } catch (NumberFormatException e) {
                bundle.putInt(COMMENT_TYPE, 0);
            }
        }
        // An absent ismeituan gives false; per Uri.getBooleanQueryParameter, a value of false or 0
        // also gives false and any other value gives true. For example,
        // ?ismeituan=1&tabname=all&poiId=88 gives isMT true, tag "all" and poiId "88" as a string.
        bundle.putBoolean(IS_MT, data.getBooleanQueryParameter("ismeituan", false));
        // A missing tabname or poiId stores null under its key.
        bundle.putString(TAG, data.getQueryParameter("tabname"));
        bundle.putString(POI_ID, data.getQueryParameter("poiId"));
        return bundle;
    }
}
