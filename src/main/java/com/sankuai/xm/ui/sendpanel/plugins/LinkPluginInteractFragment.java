/*
 * Adds a link-sharing entry to the send panel: a click opens LinkActivity, and the card it returns
 * is sent as a link message. If LinkActivity finishes with RESULT_OK and a RichCard under the
 * "richcard" extra, the card's URL, title, picture URL and content become a LinkMessage sent
 * through the MessageTransferManager singleton. It asks for no permission and keeps no Context.
 * The index from setFragmentIndex is both the request code LinkActivity is started with and the
 * filter on returned results, so it must be set before the first click.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.LinkActivity;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

public class LinkPluginInteractFragment extends AbstractPluginFragment {
    /**
     * Static redirect handed to each PatchProxy check here; a supported check dispatches the call
     * and skips the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code for LinkActivity; it stays 0 until setFragmentIndex is called.
     */
    private int index;

    public LinkPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "289b4ed93ad0019182d3e6b4fe976931", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "289b4ed93ad0019182d3e6b4fe976931", new Class[0], void.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Beyond the patch check, this only defers to the superclass, as onSaveInstanceState below
        // does.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "6bc67e2318ed312325f1361a4f57fcb7", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "6bc67e2318ed312325f1361a4f57fcb7", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        if (PatchProxy.isSupport(new Object[]{outBundle}, this, changeQuickRedirect, false,
                "70c6600b14c115e08eaf10803cbd27f6", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{outBundle}, this, changeQuickRedirect, false,
                    "70c6600b14c115e08eaf10803cbd27f6", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onSaveInstanceState(outBundle);
    }

    @Override
    public String getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b055100adf7b5efea33b118e369161a9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b055100adf7b5efea33b118e369161a9", new Class[0], String.class);
        }
        // Read from resources, so the fragment must be attached when the panel asks for it.
        return getResources().getString(R.string.chat_app_plugin_link);
    }

    @Override
    public Drawable getPluginIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ac774f61e86cfdcc476b94ac2bca5165", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ac774f61e86cfdcc476b94ac2bca5165", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.ic_app_panel_link_normal);
    }

    @Override
    public void onPluginClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "6ab7242ce366b3a35a216e3c93b6c39f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6ab7242ce366b3a35a216e3c93b6c39f", new Class[0], void.class);
            return;
        }
        // There is no permission step: LinkActivity is started directly, and its result returns
        // with requestCode equal to index.
        Intent intent = new Intent(getActivity(), LinkActivity.class);
        startActivityForResult(intent, index);
    }

    @Override
    public void setFragmentIndex(int index) {
        this.index = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, dataIntent}, this, changeQuickRedirect,
                false, "f500285979d53822ca2f434b406748c6", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, dataIntent}, this, changeQuickRedirect,
                    false, "f500285979d53822ca2f434b406748c6", new Class[]{int.class, int.class, Intent.class},
                    void.class);
            return;
        }
        // Results carrying any other request code are ignored.
        if (requestCode != index) {
            return;
        }
        // Only RESULT_OK (-1) is read, so a cancelled LinkActivity sends nothing.
        if (resultCode == -1) {
            final Bundle bundle = dataIntent.getExtras();
            // The card must sit under the "richcard" key and unparcel to a non-null RichCard;
            // otherwise the result is dropped without any feedback.
            if (bundle.containsKey("richcard")) {
                final LinkActivity.RichCard richCard = bundle.getParcelable("richcard");
                if (null != richCard) {
                    // The card fields are passed in this order: link URL, title, picture URL,
                    // content.
                    LinkMessage linkMessage = IMKitMessageUtils.createLinkMessage(richCard.getLinkUrl(),
                            richCard.getTitle(), richCard.getPictureUrl(), richCard.getContent());
                    // Sent through the MessageTransferManager singleton rather than by looking up
                    // a SessionFragment as the file plugin does.
                    MessageTransferManager.getInstance().sendSimpleMessage(linkMessage,false);
                }
            }
        }
    }
}
