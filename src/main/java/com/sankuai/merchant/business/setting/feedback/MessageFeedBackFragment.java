/*
 * Shows the message feedback layout and wires one view that, when clicked, copies the value of
 * AppEnvironment2.getAppSignature to the system clipboard. A toast then reports whether the copy
 * succeeded.
 */
package com.sankuai.merchant.business.setting.feedback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;

import unnamed.AppEnvironment2;
import unnamed.ToastUtils8;

public class MessageFeedBackFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2329075490001229986L);
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // This is the layout resource the fragment displays, unless a patch redirect supplies a
        // different id.
        return (PatchProxy.isSupport(params, this, redirect, 10027650)) ? ((Integer) PatchProxy.accessDispatch(params, this, redirect, 10027650)).intValue() : R.layout.biz_message_feedback_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Object[] params = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 3918616)) {
            PatchProxy.accessDispatch(params, this, redirect, 3918616);
            return;
        }
        // The base class setup runs before the click listener is attached to the inflated view.
        super.onViewCreated(view, bundle);
        // Copies the diagnostic code to the clipboard
        view.findViewById(R.id.message_feedback_pushtoken_clip).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                String appSignature = AppEnvironment2.getAppSignature();
                // A null or empty signature leaves the clipboard untouched and shows the "copy
                // failed" toast. Otherwise the signature is used as both the clip's label and its
                // text.
                if (TextUtils.isEmpty(appSignature)) {
                    ToastUtils8.showToast(MessageFeedBackFragment.this.getActivity(), "复制失败");
                } else {
                    ((ClipboardManager) MessageFeedBackFragment.this.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(appSignature, appSignature));
                    // The success toast tells the user that the diagnostic code was copied to the
                    // clipboard.
                    ToastUtils8.showToast(MessageFeedBackFragment.this.getActivity(), "诊断码已复制到粘贴板");
                }
            }
        });
    }
}
