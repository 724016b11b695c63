/*
 * Implements ISecondPage by launching this module's own activities: the member picker for
 * @-mentions, the file download page and a web view. Each method quietly does nothing for a null
 * context. Otherwise it builds an explicit Intent whose extra keys must match what the target
 * activity reads. It launches only after ActivityUtils.isResolvable confirms that the intent
 * resolves, and otherwise returns without starting anything.
 */
package com.sankuai.xm.integration.nativepage;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.integration.nativepage.atpage.SelectAtMemberActivity;
import com.sankuai.xm.integration.nativepage.filedownloadpage.FileDownloadActivity;
import com.sankuai.xm.integration.nativepage.webviewpage.WebViewActivity;
import com.sankuai.xm.integration.secondpage.ISecondPage;

public class NativeSecondPageImpl implements ISecondPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5328862930849653840L);
    }

    /**
     * The callback is handed to ActivityUtils together with the intent. SelectAtMemberActivity
     * finishes with a result intent that carries an "at_info_list" extra.
     */
    @Override // com.sankuai.xm.integration.secondpage.ISecondPage
    public void startAtPage(Context context, long gid, long uid, Callback<Intent> callback) {
        Object[] args = {context, new Long(gid), new Long(uid), callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6677932)) {
            PatchProxy.accessDispatch(args, this, redirect, 6677932);
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SelectAtMemberActivity.class);
        // SelectAtMemberActivity reads these exact keys in onCreate. It treats a gid of 0 as "load
        // nothing" and drops the member whose uid equals "uid" from the list.
        intent.putExtra("gid", gid);
        intent.putExtra("uid", uid);
        // If no activity resolves, the method returns without launching, and the callback is not
        // invoked here.
        if (ActivityUtils.isResolvable(context, intent)) {
            ActivityUtils.startActivityForResult(intent, callback);
        }
    }

    @Override // com.sankuai.xm.integration.secondpage.ISecondPage
    public void startFileDownload(Context context, String filePath, boolean isLongText, String name, long size, String url, String token) {
        // Primitive arguments are boxed so that they fit the Object[] given to PatchProxy. The
        // boolean becomes a Byte of 1 or 0.
        Object[] args = {context, filePath, new Byte(isLongText ? (byte) 1 : (byte) 0), name, new Long(size), url, token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11491007)) {
            PatchProxy.accessDispatch(args, this, redirect, 11491007);
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("isLongText", isLongText);
        intent.putExtra("name", name);
        intent.putExtra("size", size);
        intent.putExtra("url", url);
        intent.putExtra("token", token);
        // The error string resource id is passed to startLocalActivity together with the intent.
        if (ActivityUtils.isResolvable(context, intent)) {
            ActivityUtils.startLocalActivity(context, intent, R.string.xm_sdk_msg_file_open_fail);
        }
    }

    @Override // com.sankuai.xm.integration.secondpage.ISecondPage
    public void startWebView(Context context, String linkUrl, String title) {
        Object[] args = {context, linkUrl, title};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6248499)) {
            PatchProxy.accessDispatch(args, this, redirect, 6248499);
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // The web view receives the link under "link_url" and the title under "title". Both may be
        // null, because neither one is checked here.
        intent.putExtra("link_url", linkUrl);
        intent.putExtra("title", title);
        if (ActivityUtils.isResolvable(context, intent)) {
            ActivityUtils.startActivity(context, intent);
        }
    }
}
