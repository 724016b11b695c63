package com.sankuai.merchant.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.NormalSelectText;
import com.sankuai.merchant.user.widget.VideoBlockView;

import java.util.HashMap;
import java.util.Map;

public class AccountMoreActivity extends BaseActivity {
    static {
        com.meituan.android.paladin.b.a(1858601573437009930L);
    }

    /**
     * Looked up in onCreate and used afterwards only by bindCancellationClick, which attaches the
     * selection listener to it.
     */
    public NormalSelectText cancellationText;
    /**
     * Shared by every method's PatchProxy check: when isSupport reports a replacement for the
     * method's number, accessDispatch runs it and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12227522)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12227522);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.user_biz_account_more_functions));
        getToolbar().setBackgroundResource(R.color.color_F4F4F4);
        // Must run before bindCancellationClick, which calls setOnSelectedListener on this field
        // and would hit a null reference if the lookup came later.
        cancellationText = findViewById(R.id.account_cancellation);
        initVideoBlocks();
        bindCancellationClick();
    }

    private void bindCancellationClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10876436)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10876436);
            return;
        }
        cancellationText.setOnSelectedListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11894859)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11894859);
                return;
            }
            // The click is reported with the account id nested one level down, as {custom:
            // {biz_acct_id: id}}, and the dialog is built and shown only after the report call.
            Map<String, Object> customMap = new HashMap<>();
            Map<String, Object> customMap2 = new HashMap<>();
            customMap2.put("biz_acct_id", UserManager.getInstance().getBizAcctId());
            customMap.put("custom", customMap2);
            com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker.reportClick("b_merchant_hqg2igyv_mc", customMap, "c_6s14fcog");

            new BaseDialog.Builder<>()
                    .setMessage(getString(R.string.user_biz_account_cancellation_tips))
                    .setMessageGravity(3)
                    .addButtonText("我知道了", 1, null)
                    .create()
                    .show(this);
        });
    }

    private void initVideoBlocks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11387440)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11387440);
            return;
        }
        // Four parallel arrays: entry i of each belongs to the same tile, so adding or reordering
        // a tile means changing all four together.
        int[] videoIds = new int[]{
                R.id.video1,
                R.id.video2,
                R.id.video3,
                R.id.video4
        };

        int[] drawableIds = new int[]{
                com.meituan.android.paladin.b.a(R.drawable.close_shop),
                com.meituan.android.paladin.b.a(R.drawable.hide_shop),
                com.meituan.android.paladin.b.a(R.drawable.transfer_shop),
                com.meituan.android.paladin.b.a(R.drawable.manage_account)
        };

        String[] videoDescr = new String[]{
                "门店已关门",
                "不想在美团/点评App上展示门店",
                "门店转让/换老板了",
                "账号管理（离职员工解换绑、清理账号）"
        };

        String[] videoUrls = new String[]{
                "https://media.example/merchant-appbundle/account-shop-closed.mp4",
                "https://media.example/merchant-appbundle/account-hide-shop.mp4",
                "https://media.example/merchant-appbundle/account-transfer-shop.mp4",
                "https://media.example/merchant-appbundle/account-manage-account.mp4"
        };

        // The loop length comes from videoIds, so the other three arrays need at least as many
        // entries or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < videoIds.length; i++) {
            bindVideoBlock((VideoBlockView) findViewById(videoIds[i]), drawableIds[i], videoDescr[i], videoUrls[i]);
        }
    }

    private void bindVideoBlock(VideoBlockView videoBlock, int drawableId, String videoDescr, final String videoUrl) {
        if (PatchProxy.isSupport(new Object[]{videoBlock, new Integer(drawableId), videoDescr, videoUrl}, this, changeQuickRedirect, 6107709)) {
            PatchProxy.accessDispatch(new Object[]{videoBlock, new Integer(drawableId), videoDescr, videoUrl}, this, changeQuickRedirect, 6107709);
            return;
        }
        // A tile whose id is absent from the layout comes back null from findViewById and is left
        // unbound instead of throwing.
        if (videoBlock != null) {
            videoBlock.setVideoBackground(drawableId);
            videoBlock.setVideoPlayTitle(videoDescr);
            videoBlock.setOnClickListener(view -> {
                if (PatchProxy.isSupport(new Object[]{videoUrl, view}, this, changeQuickRedirect, 16168101)) {
                    PatchProxy.accessDispatch(new Object[]{videoUrl, view}, this, changeQuickRedirect, 16168101);
                    return;
                }
                openPreview(videoUrl);
            });
        }
    }

    private void openPreview(String videoUrl) {
        if (PatchProxy.isSupport(new Object[]{videoUrl}, this, changeQuickRedirect, 495521)) {
            PatchProxy.accessDispatch(new Object[]{videoUrl}, this, changeQuickRedirect, 495521);
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("user://preview"));
        intent.setPackage(getPackageName());
        intent.putExtra("previewType", "previewTypeUrl");
        intent.putExtra("previewUrl", videoUrl);
        startActivity(intent);
    }


    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7398067)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7398067);
        }
        return com.meituan.android.paladin.b.a(R.layout.user_biz_more_functions_account);
    }
}
