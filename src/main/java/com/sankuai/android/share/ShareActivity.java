/*
 * Shows a grid of share channels chosen by a bit mask in the launching intent, then hands the
 * picked channel to its share routine. onCreate reads the payload, which is either one
 * ShareBaseBean for every channel or a SparseArray of beans keyed by channel id. It then reads the
 * source and mask, builds the channel list and fills the grid, closing at once if any step finds
 * nothing. A click reports the channel id to a listener from the static registry, runs the share
 * or starts the sign-in share screen, and finishes. Subclasses can change the layout, parse other
 * payload types and supply their own sign-in intent through the protected hooks.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareItem;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallChecker;
import unnamed.ActivityUtils2;
import unnamed.ShareUtils;
import unnamed.ToastUtils;

public class ShareActivity extends FragmentActivity implements AdapterView.OnItemClickListener, OnShareListener {

    /** Listeners of openers that passed a "listenercode" extra. */
    public static final ShareListenerRegistry g = new ShareListenerRegistry();

    /**
     * At least one of shareData and shareSparseData is non-null once onCreate passes its checks.
     * When both are set, shareData wins in getShareData and in the auth intents.
     */
    protected ShareBaseBean shareData;
    protected android.util.SparseArray<ShareBaseBean> shareSparseData;
    /**
     * Passed on unchanged to the auth share screen; 0 when the "extra_from" extra is absent.
     */
    protected int sourceFrom;
    /**
     * Bit mask of channels to offer. It is -1 when absent, which has every bit set and so offers
     * every channel the install checks allow.
     */
    protected int showChannel;

    /**
     * Filled by buildChannels; null before it runs.
     */
    List<ShareItem> channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getIntent() == null) {
            finish();
            return;
        }
        Object data;
        // The payload is looked up in this order. First comes a Bundle under "extra_share_data"
        // holding the value under the same key, the form attachExtras and createAuthIntent write
        // for a SparseArray. Next is the same key read as Serializable, then as Parcelable.
        // Without that extra, the intent's data Uri is used.
        if (getIntent().hasExtra("extra_share_data")) {
            Bundle bundle = getIntent().getBundleExtra("extra_share_data");
            if (bundle != null) {
                data = bundle.get("extra_share_data");
            } else {
                data = getIntent().getSerializableExtra("extra_share_data");
                if (data == null) {
                    data = getIntent().getParcelableExtra("extra_share_data");
                }
            }
        } else {
            data = getIntent().getData();
        }
        if (data == null) {
            ToastUtils.showToast(ShareActivity.this, getString(ShareStrings.share_data_none), true);
            finish();
            return;
        }
        // These run before parsing, so parse hooks in a subclass can already read sourceFrom and
        // showChannel.
        readSourceFrom();
        readShowChannel();
        if (data instanceof ShareBaseBean) {
            shareData = (ShareBaseBean) data;
        } else if (data instanceof android.util.SparseArray) {
            shareSparseData = (android.util.SparseArray<ShareBaseBean>) data;
        } else if (data instanceof Uri) {
            shareData = parseShareDataFromUri((Uri) data);
            shareSparseData = parseSparseDataFromUri((Uri) data);
        } else {
            // By default all four parse hooks return null. A Uri or any other object type
            // therefore reaches the check below with both fields null, shows the no-data toast and
            // closes.
            shareData = parseShareData(data);
            shareSparseData = parseSparseData(data);
        }
        if (shareData == null && shareSparseData == null) {
            ToastUtils.showToast(ShareActivity.this, getString(ShareStrings.share_data_none), true);
            finish();
            return;
        }
        buildChannels();
        // 384 is 0x80 | 0x100, the two weixin bits alone. When isWeChatInstalled is false,
        // buildChannels adds nothing for that mask, so the hint toast shows and the empty-list
        // check then closes the screen.
        if (showChannel == 384 && !AppInstallChecker.isWeChatInstalled(ShareActivity.this)) {
            Toast.makeText(ShareActivity.this, getString(ShareStrings.share_no_weixin_tips), Toast.LENGTH_SHORT).show();
        }
        // Also covers a mask of 0, or one with no recognised bits, which yields no items.
        if (channels == null || channels.isEmpty()) {
            finish();
            return;
        }
        initGrid();
    }

    protected int getLayoutId() {
        return ResLayout.share_activity_share_dialog;
    }

    protected android.util.SparseArray<ShareBaseBean> parseSparseData(Object data) {
        return null;
    }

    protected ShareBaseBean parseShareData(Object data) {
        return null;
    }

    protected android.util.SparseArray<ShareBaseBean> parseSparseDataFromUri(Uri uri) {
        return null;
    }

    protected ShareBaseBean parseShareDataFromUri(Uri uri) {
        return null;
    }

    protected void readSourceFrom() {
        sourceFrom = getIntent().getIntExtra("extra_from", 0);
    }

    protected void readShowChannel() {
        showChannel = getIntent().getIntExtra("extra_show_channel", -1);
    }

    protected void initGrid() {
        ShareGridAdapter adapter = new ShareGridAdapter(this);
        // findViewById returns null when the layout has no view with this id, and setAdapter would
        // then throw. The layout from getLayoutId must provide the grid.
        GridView gridView = (GridView) findViewById(ResId.share_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Each channel is added only if its bit is set in showChannel. The fixed order here sets the
     * grid order: weixin friend (0x80) and circle (0x100), both only if isWeChatInstalled, then
     * sign-in, QQ (0x200, only if isQqInstalled), SMS (0x20) and email (0x40). For example, mask
     * 0x60 gives SMS then email.
     */
    protected void buildChannels() {
        channels = new ArrayList<ShareItem>();
        // 微信
        if (AppInstallChecker.isWeChatInstalled(ShareActivity.this)) {
            if ((showChannel & 0x80) > 0) {
                channels.add(new ShareItem(128, ResDrawable.share_ic_base_share_weixin, getString(ShareStrings.share_channel_weixin_friend)));
            }
            if ((showChannel & 0x100) > 0) {
                channels.add(new ShareItem(256, ResDrawable.share_ic_base_share_weixin_friends, getString(ShareStrings.share_channel_weixin_circle)));
            }
        }
        // 授权
        if ((showChannel & 1) > 0
                || (showChannel & 8) > 0
                || (showChannel & 4) > 0) {
            channels.add(new ShareItem(13, ResDrawable.share_ic_base_share_oauth, getString(ShareStrings.share_channel_oauth)));
        }
        if (AppInstallChecker.isQqInstalled(ShareActivity.this) && (showChannel & 0x200) > 0) {
            channels.add(new ShareItem(512, ResDrawable.share_ic_base_share_qq, getString(ShareStrings.share_channel_qq)));
        }
        if ((showChannel & 0x20) > 0) {
            channels.add(new ShareItem(32, ResDrawable.share_ic_base_share_sms, getString(ShareStrings.share_channel_sms)));
        }
        if ((showChannel & 0x40) > 0) {
            channels.add(new ShareItem(64, ResDrawable.share_ic_base_share_email, getString(ShareStrings.share_channel_email)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are cast to ShareItem. A null item is ignored, and the screen stays
        // open.
        ShareItem item = (ShareItem) parent.getAdapter().getItem(position);
        if (item != null) {
            handleChannel(item.getId());
        }
    }

    protected void handleChannel(int id) {
        // The "listenercode" extra is passed to g.b. A non-null result receives the clicked id
        // through a before the share routine runs.
        com.sankuai.android.share.interfaces.ShareChannelListener channelListener =
                getIntent() == null ? null : g.b(getIntent().getStringExtra("listenercode"));
        if (channelListener != null) {
            channelListener.a(id);
        }

        // The ids match those set in buildChannels. An unknown id runs nothing but still reaches
        // finish.
        switch (id) {
            case 128:
                shareByWeixinFriend();
                break;
            case 256:
                shareByWeixinCircle();
                break;
            case 512:
                shareByQq();
                break;
            case 32:
                shareBySms();
                break;
            case 64:
                shareByEmail();
                break;
            case 13:
                shareByOauth();
                break;
        }
        // Closes after every non-null click, whichever channel was picked, so this screen never
        // stays open once a channel is chosen.
        finish();
    }

    protected void shareByEmail() {
        ShareUtils.share(ShareActivity.this, IShareBase.ShareType.EMAIL, getShareData(64), this);
    }

    protected void shareBySms() {
        ShareUtils.share(ShareActivity.this, IShareBase.ShareType.SMS, getShareData(32), this);
    }

    protected void shareByOauth() {
        // A subclass intent gets only the extras it lacks. Without one, the default intent targets
        // AuthShareActivity with all extras set.
        Intent intent = getAuthIntent();
        if (intent == null) {
            intent = createAuthIntent();
        } else {
            attachExtras(intent);
        }
        ActivityUtils2.startActivitySafely(ShareActivity.this, intent);
    }

    protected Intent getAuthIntent() {
        return null;
    }

    protected void attachExtras(Intent intent) {
        if (intent == null) return;
        // Existing extras win, so a subclass can preset any of the three keys without them being
        // overwritten.
        if (!intent.hasExtra("extra_share_data")) {
            if (shareData != null) {
                intent.putExtra("extra_share_data", shareData);
            } else if (shareSparseData != null) {
                // The SparseArray is wrapped in a Bundle under the same key, matching the first
                // branch of onCreate's lookup, so the receiving screen can read it back the same
                // way.
                Bundle bundle = new Bundle();
                bundle.putSparseParcelableArray("extra_share_data", shareSparseData);
                intent.putExtra("extra_share_data", bundle);
            }
        }
        if (!intent.hasExtra("extra_show_channel")) {
            intent.putExtra("extra_show_channel", showChannel);
        }
        if (!intent.hasExtra("extra_from")) {
            intent.putExtra("extra_from", sourceFrom);
        }
    }

    protected Intent createAuthIntent() {
        Intent intent = new Intent(ShareActivity.this, AuthShareActivity.class);
        if (shareData != null) {
            intent.putExtra("extra_share_data", shareData);
        } else if (shareSparseData != null) {
            Bundle bundle = new Bundle();
            bundle.putSparseParcelableArray("extra_share_data", shareSparseData);
            intent.putExtra("extra_share_data", bundle);
        }
        // Unlike attachExtras, these are written unconditionally, since the intent is new.
        intent.putExtra("extra_show_channel", showChannel);
        intent.putExtra("extra_from", sourceFrom);
        return intent;
    }

    protected void shareByQq() {
        ShareUtils.share(ShareActivity.this, IShareBase.ShareType.QQ, getShareData(512), this);
    }

    protected void shareByWeixinFriend() {
        ShareUtils.share(ShareActivity.this, IShareBase.ShareType.WEIXIN_FRIEDN, getShareData(128), this);
    }

    protected void shareByWeixinCircle() {
        ShareUtils.share(ShareActivity.this, IShareBase.ShareType.WEIXIN_CIRCLE, getShareData(256), this);
    }

    protected ShareBaseBean getShareData(int share) {
        // A single bean serves every channel. Otherwise the bean stored under the channel id is
        // used, for example 512 for QQ, and a missing key gives null.
        if (shareData != null) return shareData;
        if (shareSparseData != null) {
            return shareSparseData.get(share);
        }
        return null;
    }

    /**
     * How the share ended goes to the opener's listener ("listenercode"), which is then let go.
     */
    @Override
    public void share(IShareBase.ShareType channel, OnShareListener.ShareStatus status) {
        com.sankuai.android.share.interfaces.ShareChannelListener channelListener =
                getIntent() == null ? null : g.c(getIntent().getStringExtra("listenercode"));
        if (channelListener != null) {
            channelListener.share(channel, status);
        }
    }

    /**
     * The result of a share through a signed-in channel (the auth share screen); ignored here
     * unless a subclass overrides this.
     */
    public void onResult(unnamed.ChannelType channel, OnShareListener.ShareStatus status) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before API 11 a touch outside the dialog window closes it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && event.getAction() == MotionEvent.ACTION_DOWN
                && isTouchOutside(ShareActivity.this, event)) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The slop widens the window on all sides. For example, with a slop of 8 and a width of
        // 300, x = 305 counts as inside and x = 309 as outside.
        final int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        final View decorView = activity.getWindow().getDecorView();
        if (x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop)) {
            return true;
        }
        return false;
    }
}
