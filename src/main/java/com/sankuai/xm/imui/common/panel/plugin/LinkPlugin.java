/*
 * Lets the user share a link card from the send panel. onOpen starts LinkActivity for a result,
 * and onActivityResult turns the RichCard parcelable it returns into a link message sent through
 * the IM UI manager. The handler reacts only to request code 0, the code onOpen uses, and only
 * with RESULT_OK. The constructors chain down to the three-argument form, the only one that calls
 * the Plugin superclass. Most methods check the patch proxy first.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.activity.LinkActivity;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

public class LinkPlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinkPlugin(Context context) {
        // The rest of the chain runs before this constructor's own patch check.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9572d2b63e9d3c5aa3aa4b85399aab30", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9572d2b63e9d3c5aa3aa4b85399aab30", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public LinkPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f3c3546aa3d555e2e4f7d1fc439eaba1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f3c3546aa3d555e2e4f7d1fc439eaba1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public LinkPlugin(Context context, AttributeSet attrs, int defStyle) {
        // Only this constructor reaches Plugin; the shorter ones pass null attrs and style 0.
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "310c81f4f4aa4f9c93bb6563010ce4d9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "310c81f4f4aa4f9c93bb6563010ce4d9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a3738279b5d5c6de0bc28474d933d50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a3738279b5d5c6de0bc28474d933d50", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(getContext(), LinkActivity.class);
        // Request code 0 pairs with the check in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public String getPluginName() {
        // Without a patch, the name comes from the link plugin string resource.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33667b278b3552927b7ddbcf9f53b43a", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33667b278b3552927b7ddbcf9f53b43a", new Class[0], String.class) : getResources().getString(R.string.xm_sdk_app_plugin_link);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_link_selector;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ad419151f1becb6196122f1af599467d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ad419151f1becb6196122f1af599467d", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Anything other than request code 0 with RESULT_OK is ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            // If the extras or the richcard key are missing, processing stops and nothing is shown
            // to the user.
            if (b != null && b.containsKey("richcard")) {
                // The parcelable is cast to LinkActivity.RichCard, so the result must carry that
                // type under richcard.
                LinkActivity.RichCard richCard = (LinkActivity.RichCard) b.getParcelable("richcard");
                if (richCard != null) {
                    // Arguments are passed in the order link URL, title, picture URL, content,
                    // exactly as the card's getters return them.
                    final LinkMessage message = IMKitMessageUtils.createLinkMessage(richCard.getLinkUrl(), richCard.getTitle(), richCard.getPictureUrl(), richCard.getContent());
                    IMUIManager.getInstance().sendSimpleMessage(message, false);
                }
            }
        }
    }
}
