/*
 * Opens one MessageInfo passed in the intent under messageInfo; without a shop id it sends the
 * user to the login schema instead, and a missing message finishes the activity. Unread messages
 * get a status update request and lower the MESSAGE_NEW red point count. A message with a URL is
 * forwarded to the web page route and this activity finishes; otherwise its title, time and
 * content fill the three text views.
 */
package com.dianping.horai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.constants.AppConstants;
import com.dianping.horai.manager.redpoint.RedPointData;
import com.dianping.horai.manager.redpoint.RedPointManager;
import com.dianping.horai.model.MessageInfo;
import com.dianping.horai.utils.DateUtils;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.RequestUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.Nullable;

public class MessageDetailActivity extends BaseHoraiActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three views are looked up only in the plain-text branch and stay null when the message
     * is forwarded to a URL.
     */
    private TextView titleView;
    private TextView timeView;
    private TextView textView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7145ad45d964ae8ad0046c9ef5e0187a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7145ad45d964ae8ad0046c9ef5e0187a");
            return;
        }
        super.onCreate(savedInstanceState);
        // A shop id of 0 skips the layout and the rest of the setup entirely.
        if (DeviceUtils.getShopId() == 0) {
            DeviceUtils.openUrl(this, CommonUtilsKt.getScreenConfig().LoginSchema());
        } else {
            setContentView(R.layout.activity_message_detail_layout);
            MessageInfo messageInfo = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
            if (messageInfo == null) {
                finish();
                return;
            }
            // an unread message is marked as read and the red point count drops by one
            if (messageInfo.getStatus() == AppConstants.CallNumType.getUnreadStatus()) {
                this.addAutoAbortRequest(RequestUtils.updateMessageStatus(messageInfo, AppConstants.CallNumType.getReadStatus()));
                RedPointData redPointState = RedPointManager.INSTANCE.getRedPoint(RedPointManager.INSTANCE.getMESSAGE_NEW());
                // The guard keeps the count from going below zero: 1 becomes 0, but 0 stays 0.
                if (redPointState != null && redPointState.getPointCount() > 0) {
                    redPointState.setPointCount(redPointState.getPointCount() - 1);
                }
            }
            // Null and empty URLs both fall through to the in-page text display.
            if (messageInfo.getUrl() != null && !"".equals(messageInfo.getUrl())) {
                hideActionBar();
                // The target is the app scheme followed by web, with the message URL and a fixed
                // title passed as extras.
                Uri uri = Uri.parse(DeviceUtils.getScheme() + "web");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("url", messageInfo.getUrl());
                intent.putExtra("titleName", "消息详情");
                finish();
                startActivity(intent);
            } else {
                initActionBar("消息详情");
                textView = findViewById(R.id.contentTV);
                textView.setText(messageInfo.getContent());
                timeView = findViewById(R.id.timeTV);
                timeView.setText(DateUtils.dateFormatToString(messageInfo.getCreateTime()));
                titleView = findViewById(R.id.titleTV);
                titleView.setText(messageInfo.getTitle());
            }
        }
    }

    @Override
    public String pageName() {
        return "message_detail";
    }
}
