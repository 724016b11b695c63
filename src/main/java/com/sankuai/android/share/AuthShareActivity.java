/*
 * Screen that shares one piece of content to up to three signed-in channels at once. onCreate
 * reads the share data from the launching Intent: either a single ShareBaseBean used for every
 * channel, or a SparseArray keyed by channel bit. It then builds toggles for the channels enabled
 * in showChannel. Tapping a signed-out toggle starts OauthLoginActivity, and onActivityResult maps
 * the request code back to the channel. The share button prefixes the typed comment to each
 * selected channel's bean, hands it to ShareHelper, then closes the screen.
 */
package com.sankuai.android.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.OnShareListener.ShareStatus;
import com.sankuai.android.share.view.ShareOauthToggleView;
import com.sankuai.meituan.oauth.OAuthUtils;
import com.sankuai.meituan.oauth.OauthLoginActivity;
import com.sankuai.meituan.oauth.OauthManager;

import unnamed.BitmapLoadCallback;
import unnamed.ChannelType;
import unnamed.ImageLoadTask;
import unnamed.ShareCallback;
import unnamed.ToastUtils;

/**
 * 第三方授权后分享
 */
public class AuthShareActivity extends AppCompatActivity implements View.OnClickListener, ShareCallback, BitmapLoadCallback {
    /**
     * The selected state of these toggles is the only record of which channels doShare will post
     * to.
     */
    private ShareOauthToggleView sinaToggleView;
    private ShareOauthToggleView renrenToggleView;
    private ShareOauthToggleView tencentToggleView;
    
    private Button shareButton;
    private EditText commentEdit;
    private ImageView shareImage;
    private TextView shareContent;
    TextView limitText; // 剩余字数

    private OauthManager oauthManager;
    // 默认分享参数
    private ShareBaseBean shareBean;
    // 单一分享参数是否已加上评论
    private boolean singleCommentAdded;
    /**
     * Per-channel beans keyed by channel bit, used only while shareBean is null, because
     * getShareBean prefers the single bean.
     */
    protected SparseArray<ShareBaseBean> shareDataMap;

    /**
     * Bit set tested in setupOauthToggles: 1 is sina, 4 is tencent weibo and 8 is renren.
     */
    protected int showChannel; // 显示那种按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getIntent() == null) {
            finish();
            return;
        }
        Object dataObj = null;
        // The data may arrive as a Bundle under "extra_share_data" that holds the object under the
        // same key, or as a Parcelable extra under that key. Without the extra, the intent's data
        // is used.
        if (getIntent().hasExtra("extra_share_data")) {
            Bundle bundle = getIntent().getBundleExtra("extra_share_data");
            if (bundle != null) {
                dataObj = bundle.get("extra_share_data");
            } else {
                dataObj = getIntent().getParcelableExtra("extra_share_data");
            }
        } else {
            dataObj = getIntent().getData();
        }
        if (dataObj == null) {
            ToastUtils.showToast(this, getString(ShareStrings.share_data_none), true);
            finish();
            return;
        }
        // Any object that is neither a ShareBaseBean nor a SparseArray leaves both fields null and
        // ends in the toast-and-finish below.
        if (dataObj instanceof ShareBaseBean) {
            shareBean = (ShareBaseBean) dataObj;
		}else if (dataObj instanceof SparseArray) {
			shareDataMap =  (SparseArray<ShareBaseBean>) dataObj;
		}
        
        if (shareBean == null && shareDataMap == null) {
        	 ToastUtils.showToast(this, getString(ShareStrings.share_data_none), true);
             finish();
             return;
		}
        
        // A missing extra gives -1, whose bits are all set, so every channel toggle is shown.
        showChannel = getIntent().getIntExtra("extra_show_channel", -1);
        // initViews runs only after both data checks pass, so getShareBean has data when the
        // content is drawn.
        initViews();
    }
    
    protected int getLayoutId() {
        return ResLayout.share_activity_share_oauth;
    }

    protected void initViews() {
        commentEdit = (EditText) findViewById(ResId.share_comment);
        shareImage = (ImageView) findViewById(ResId.share_share_image);
        shareContent = (TextView) findViewById(ResId.share_share_content);
        limitText = (TextView) findViewById(ResId.share_limit);
        sinaToggleView = (ShareOauthToggleView) findViewById(ResId.share_oauth_sina);
        renrenToggleView = (ShareOauthToggleView) findViewById(ResId.share_oauth_renren);
        tencentToggleView = (ShareOauthToggleView) findViewById(ResId.share_oauth_tencent_weibo);
        shareButton = (Button) findViewById(ResId.share_btn_share);

        // oauthManager must be set before setupOauthToggles, which queries login state for each
        // channel.
        oauthManager = OauthManager.getInstance(getApplicationContext());
        setupOauthToggles();
        
        initContent();
    }

    protected void setupOauthToggles() {

        // For each enabled channel, a signed-in account starts selected and shows its stored
        // nickname, or loads it into the name view when the stored one is empty. A signed-out
        // account starts unselected with the unauthorized label, and a disabled channel is hidden.
        if ((showChannel & 1) > 0) {
            if (oauthManager.isLoggedIn("sina")) { // 已经登录
                sinaToggleView.setSelected(true);
                if (TextUtils.isEmpty(oauthManager.getToken("sina").getNickName())) {
                    OAuthUtils.loadSinaScreenName(oauthManager, sinaToggleView.getNameView(),
                            this);
                } else {
                    sinaToggleView.setName(oauthManager.getToken("sina").getNickName());
                }
            } else { // 未登录
                sinaToggleView.setSelected(false);
                sinaToggleView.setName(getString(ShareStrings.share_oauth_unauthorized));
            }
        } else {
            sinaToggleView.setVisibility(View.GONE);
        }

        if ((showChannel & 4) > 0) {
            if (oauthManager.isLoggedIn("tencent_weibo")) {
                tencentToggleView.setSelected(true);
                if (TextUtils.isEmpty(oauthManager.getToken("tencent_weibo").getNickName())) {
                    OAuthUtils.loadTencentWeiboNick(oauthManager, tencentToggleView.getNameView(),
                            this);
                } else {
                    tencentToggleView.setName(oauthManager.getToken("tencent_weibo").getNickName());
                }
            } else {
                tencentToggleView.setSelected(false);
                tencentToggleView.setName(getString(ShareStrings.share_oauth_unauthorized));
            }
            // Only the tencent toggle is made visible explicitly; the other two keep their layout
            // visibility when enabled.
            tencentToggleView.setVisibility(View.VISIBLE);
        } else {
            tencentToggleView.setVisibility(View.GONE);
        }

        if ((showChannel & 8) > 0) {
            if (oauthManager.isLoggedIn("renren")) {
                renrenToggleView.setSelected(true);
                if (TextUtils.isEmpty(oauthManager.getToken("renren").getNickName())) {
                    OAuthUtils.loadRenrenName(oauthManager, renrenToggleView.getNameView(), this);
                } else {
                    renrenToggleView.setName(oauthManager.getToken("renren").getNickName());
                }
            } else {
                renrenToggleView.setSelected(false);
                renrenToggleView.setName(getString(ShareStrings.share_oauth_unauthorized));
            }
        } else {
            renrenToggleView.setVisibility(View.GONE);
        }
        
        sinaToggleView.setOnClickListener(this);
        tencentToggleView.setOnClickListener(this);
        renrenToggleView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }
    
    protected void initContent() {
        shareContent.setText(getShareContent());
        // The load reports back to this activity through onBitmapLoaded or onLoadFailed.
        ImageLoadTask loadTask = new ImageLoadTask(getShareImageUrl(), this);
        loadTask.execute();
        commentEdit.setCursorVisible(true);
        /**
         * 监听内容输入 设置剩余字数
         */
        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lengths are halved with integer division. Example: content 100 and comment
                // 50 give 140 - 50 - 25 - 20 - 3 = 42, so the label hides. Content 200 and comment
                // 60 give -13, shown as 13 over the limit.
                int remainCount = 140 - getShareContent().length() / 2
                        - s.length() / 2
                        - 20
                        - 3;
                if (remainCount > 20) {
                    limitText.setVisibility(View.GONE);
                } else if (remainCount >= 0) {
                    limitText.setText(getString(ShareStrings.share_show_limit, remainCount));
                    limitText.setVisibility(View.VISIBLE);
                } else {
                    limitText.setText(getString(ShareStrings.share_show_exceed, 0 - remainCount));
                    limitText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    /**
     * 获取分享内容 优先取微博得内容 之后取得人人 最后取得腾讯微博
     */
    protected String getShareContent() {
        // With a single shareBean, the first lookup already returns it. With a map, "" results
        // when none of the three channels has a bean.
        ShareBaseBean shareBean = getShareBean(1);
        if (shareBean == null) {
            shareBean = getShareBean(8);
        }
        if (shareBean == null) {
            shareBean = getShareBean(4);
        }
        return shareBean == null ? "" : shareBean.b();
    }

    protected String getShareImageUrl() {
        // Only channel 1's bean supplies the image; a missing or empty value falls back to the
        // fixed default image URL.
        ShareBaseBean shareBean = getShareBean(1);
        String imageUrl = "";
        if (shareBean != null) {
            imageUrl = shareBean.d();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://p1.cdn.example/mmc/__32063339__5800600.png";
        }
        return imageUrl;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.share_oauth_sina) {
            if (oauthManager.isLoggedIn("sina")) {
                // A signed-in channel's toggle just flips its selection. A signed-out one starts
                // sign-in instead, and its toggle becomes selected only when that sign-in returns
                // RESULT_OK.
                v.setSelected(!v.isSelected());
            } else {
                startSinaOauth();
            }
        } else if (id == ResId.share_oauth_renren) {
            if (oauthManager.isLoggedIn("renren")) {
                v.setSelected(!v.isSelected());
            } else {
                startRenrenOauth();
            }
        } else if (id == ResId.share_oauth_tencent_weibo) {
            if (oauthManager.isLoggedIn("tencent_weibo")) {
                v.setSelected(!v.isSelected());
            } else {
                startTencentOauth();
            }
        } else if (id == ResId.share_btn_share) {
            doShare();
        }
    }

    protected void startSinaOauth() {
        // Each request code passed to startOauth must match a case in onActivityResult, or a
        // successful sign-in is ignored.
        startOauth("sina", 32973);
    }

    protected void startRenrenOauth() {
        startOauth("renren", 2);
    }

    protected void startTencentOauth() {
        startOauth("tencent_weibo", 3);
    }

    protected void startOauth(String typeName, int requestCode) {
        Intent intent = new Intent(this, OauthLoginActivity.class);
        intent.putExtra("type", typeName);
        intent.putExtra("needlogin", false);
        startActivityForResult(intent, requestCode);
    }

    protected void doShare() {
        // With nothing selected, only a toast shows and the screen stays open.
        if (!sinaToggleView.isSelected() && !renrenToggleView.isSelected()
                && !tencentToggleView.isSelected()) {
            Toast.makeText(this, ShareStrings.share_oauth_need_bind, Toast.LENGTH_LONG).show();
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(ShareStrings.share_deal_sending));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
            // With a single shared bean, the first of these calls writes the comment prefix into
            // it, and the later calls reuse the already prefixed bean.
            if (sinaToggleView.isSelected()) {
                shareToSina();
            }
            if (renrenToggleView.isSelected()) {
                shareToRenren();
            }
            if (tencentToggleView.isSelected()) {
                shareToTencent();
            }
            // The dialog is dismissed and the activity finished as soon as the share calls return,
            // within the same click.
            progressDialog.dismiss();
            finish();
        }
    }
    
    protected String getCommentPrefix() {
        // Example: a comment of "nice" gives "nice ", and an empty box gives "", so the bean's
        // value is rewritten unchanged.
        return TextUtils.isEmpty(commentEdit.getText()) ? "" : commentEdit.getText() + " ";
    }

    protected void shareToSina() {
        ShareHelper.share(this, ChannelType.SINA_WEIBO, getSinaShareBean(), this);
    }

    protected ShareBaseBean getSinaShareBean() {
        ShareBaseBean shareBean = getShareBean(1);
        // Prepends the comment prefix to the bean's b() value and stores the result through a();
        // needsComment decides whether this bean still needs the prefix.
        if (shareBean != null && needsComment(shareBean)) {
            shareBean.a(getCommentPrefix() + shareBean.b());
        }
        return shareBean;
    }

    protected void shareToRenren() {
        ShareHelper.share(this, ChannelType.RENREN, getRenrenShareBean(), this);
    }

    protected ShareBaseBean getRenrenShareBean() {
        ShareBaseBean shareBean = getShareBean(8);
        // Same prefixing as for sina, applied to the channel 8 bean.
        if (shareBean != null && needsComment(shareBean)) {
            shareBean.a(getCommentPrefix() + shareBean.b());
        }
        return shareBean;
    }

    protected void shareToTencent() {
        ShareHelper.share(this, ChannelType.TENCENT_WEIBO, getTencentShareBean(), this);
    }

    protected ShareBaseBean getTencentShareBean() {
        ShareBaseBean shareBean = getShareBean(4);
        // Same prefixing, applied to the channel 4 bean.
        if (shareBean != null && needsComment(shareBean)) {
            shareBean.a(getCommentPrefix() + shareBean.b());
        }

        return shareBean;
    }

    /**
     * The single shareBean is one object shared by every channel, so it is prefixed only on its
     * first request. Without the flag, sharing to sina and renren would give "c c text". Beans
     * from the map get the prefix on every call.
     */
    private boolean needsComment(ShareBaseBean bean) {
        if (bean != this.shareBean) {
            return true;
        }
        boolean needed = !singleCommentAdded;
        singleCommentAdded = true;
        return needed;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in leaves the toggle unselected.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 32973:
                onSinaAuthorized();
                break;
            case 3:
                onTencentAuthorized();
                break;
            case 2:
                onRenrenAuthorized();
                break;
            default:
                break;
        }
    }

    protected void onSinaAuthorized() {
        sinaToggleView.setSelected(true);
        OAuthUtils.loadSinaScreenName(oauthManager, sinaToggleView.getNameView(), this);
    }

    protected void onRenrenAuthorized() {
        renrenToggleView.setSelected(true);
        OAuthUtils.loadRenrenName(oauthManager, renrenToggleView.getNameView(), this);
    }

    protected void onTencentAuthorized() {
        tencentToggleView.setSelected(true);
        OAuthUtils.loadTencentWeiboNick(oauthManager, tencentToggleView.getNameView(), this);
    }
    
    protected ShareBaseBean getShareBean(int channelId) {
    	// A single shareBean is returned for any channelId. Otherwise the result is the map entry,
    	// or null when the channel has no bean or there is no map.
    	return shareBean != null ? shareBean
    			: (shareDataMap != null ? shareDataMap.get(channelId) : null);
    }

    /**
     * Ignores share outcomes here; AbstractAuthShareActivity's override forwards them.
     */
    @Override
    public void onResult(ChannelType channel, ShareStatus status) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the current image in place.
        if (bitmap != null && shareImage != null) {
            shareImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(Exception exception) {
        if (shareImage != null) {
            // A failed load shows the bundled default drawable instead.
            shareImage.setImageResource(ResDrawable.share_default_image);
        }
    }
}
