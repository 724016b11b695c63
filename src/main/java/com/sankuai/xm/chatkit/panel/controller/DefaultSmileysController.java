/*
 * Supplies the smiley panel with its list of smiley groups, taken from one of three sources chosen
 * by constructor: a shared SmileyCenter built lazily from bundled resources, a list passed in, or
 * a given SmileyCenter's list. The lazily built center sits in a static field, so each later
 * instance made with only a Context reads its list from that same center instead of loading
 * resources again. Big-smiley clicks go to an optional Callback set through setCallback.
 * Small-smiley selection and delete clicks do nothing here, and autoBindEdit reads the send-panel
 * config to decide whether the panel binds to the edit view.
 */
package com.sankuai.xm.chatkit.panel.controller;

import android.content.Context;
import com.sankuai.xm.chatkit.panel.controller.DefaultSmileysController.Callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.Config;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.SmileyCenter;
import com.sankuai.xm.chatkit.panel.SmileysController;
import com.sankuai.xm.chatkit.panel.TabHostDetail;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.panel.entity.SmileysSource;

import java.util.List;

public class DefaultSmileysController extends SmileysController {
    /**
     * When PatchProxy.isSupport accepts this static hook, each guarded constructor or method below
     * hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; stays null until the first loadDefaultSmileys run fills it with the
     * two built-in groups.
     */
    private static SmileyCenter sSmileyCenter;
    /**
     * Returned by getSmileysList and assigned by whichever constructor ran; it stays null when a
     * constructor's body is dispatched away.
     */
    private List<Smileys> mSmileysList;
    /**
     * Optional; while it is null, big-smiley clicks are dropped.
     */
    private Callback mCallback;

    public DefaultSmileysController(Context context) {
        super(context);
        // The else branch means loadDefaultSmileys runs only when no redirect takes the call.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8e2d03e533a680a115aa2d80a4ba9942", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8e2d03e533a680a115aa2d80a4ba9942", new Class[]{Context.class}, Void.TYPE);
        } else {
            loadDefaultSmileys();
        }
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getSmileysList.
     */
    public DefaultSmileysController(Context context, List<Smileys> smileysList) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, smileysList}, this, changeQuickRedirect, false, "c94499dd0e32eefb5cb85ea8050cf8fe", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, smileysList}, this, changeQuickRedirect, false, "c94499dd0e32eefb5cb85ea8050cf8fe", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        mSmileysList = smileysList;
    }

    /**
     * Reads smileyCenter.getSmileysList() once, here, and keeps that reference; a null
     * smileyCenter throws NullPointerException.
     */
    public DefaultSmileysController(Context context, SmileyCenter smileyCenter) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, smileyCenter}, this, changeQuickRedirect, false, "9078eb3afa9721bf85ccbbaf3f685967", 4611686018427387904L, new Class[]{Context.class, SmileyCenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, smileyCenter}, this, changeQuickRedirect, false, "9078eb3afa9721bf85ccbbaf3f685967", new Class[]{Context.class, SmileyCenter.class}, Void.TYPE);
            return;
        }
        mSmileysList = smileyCenter.getSmileysList();
    }

    /**
     * Returns this so it can be chained, e.g. new DefaultSmileysController(ctx).setCallback(cb).
     */
    public DefaultSmileysController setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Builds the shared center only on the first call across all instances, then points this
     * instance at that center's list.
     */
    private void loadDefaultSmileys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b19dc8cbefa999480e1e587b41e6249", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b19dc8cbefa999480e1e587b41e6249", new Class[0], Void.TYPE);
            return;
        }
        // Later calls skip the resource loading and go straight to reading the list.
        if (sSmileyCenter == null) {
            sSmileyCenter = new SmileyCenter(getContext());
            // First group: small smileys from the default text and icon arrays, with its own tab
            // icon and type 0, added through addSmallSmileys.
            Smileys smileys = new Smileys();
            smileys.source = new SmileysSource.ResSource(getContext(), R.array.xmui_default_smiley_texts,
                    R.array.xmui_default_smiley_icons);
            smileys.icon = getContext().getResources().getDrawable(R.drawable.xmui_ic_smileys_tab_emoji);
            smileys.type = 0;
            sSmileyCenter.addSmallSmileys(smileys);

            // Second group: big smileys from the xiaotuan arrays, with the text array passed again
            // as the third argument, type 1 and extend set to png. It is registered under its
            // category title, read from resources, through addBigSmileys.
            Smileys xiaoTuanSmileys = new Smileys();
            xiaoTuanSmileys.category = getContext().getString(R.string.xmui_smiley_xiaotuan);
            xiaoTuanSmileys.source = new SmileysSource.ResSource(getContext(), R.array.xmui_xiaotuan_smiley_texts,
                    R.array.xmui_xiaotuan_smiley_icons, R.array.xmui_xiaotuan_smiley_texts);
            xiaoTuanSmileys.icon = getContext().getResources().getDrawable(R.drawable.xmui_ic_smileys_tab_xiaotuan);
            xiaoTuanSmileys.type = 1;
            xiaoTuanSmileys.extend = "png";
            sSmileyCenter.addBigSmileys(xiaoTuanSmileys.category, xiaoTuanSmileys);
        }

        // Runs on every call, so instances that did not build the center still get its list.
        mSmileysList = sSmileyCenter.getSmileysList();
    }

    @Override
    public List<Smileys> getSmileysList() {
        return mSmileysList;
    }

    @Override
    public boolean onBigSmileyLongClicked(String path, Smileys smiley) {
        return false;
    }

    @Override
    public void onBigSmileyClicked(String path, Smileys smiley) {
        if (PatchProxy.isSupport(new Object[]{path, smiley}, this, changeQuickRedirect, false, "e1b2c7f802a5258652ff4a7089b0a16b", 4611686018427387904L, new Class[]{String.class, Smileys.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, smiley}, this, changeQuickRedirect, false, "e1b2c7f802a5258652ff4a7089b0a16b", new Class[]{String.class, Smileys.class}, Void.TYPE);
            return;
        }
        // The controller passes itself along so the receiver can tell which controller got the
        // click.
        if (mCallback != null) {
            mCallback.onBigSmileyClicked(this, path, smiley);
        }
    }

    /**
     * Small-smiley selection and the delete click below are both left empty in this controller.
     */
    @Override
    public void onSelectedSmallSmiley(CharSequence smiley) {
    }

    @Override
    public void onClickedDel() {
    }

    @Override
    public boolean autoBindEdit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d37c727b620d07a5342cc845b17d4153", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d37c727b620d07a5342cc845b17d4153", new Class[0], Boolean.TYPE);
        }
        if (Config.get().getChatKitSendPanelConfig().getTabHostDetail(TabHostDetail.TabType.SMILEY) == null
                || Config.get().getChatKitSendPanelConfig().getTabHostDetail(TabHostDetail.TabType.SMILEY).isBindEditView()) {
            return true;
        }
        return false;
    }

    /**
     * Receives the big-smiley clicks forwarded by onBigSmileyClicked, together with the controller
     * that got them.
     */
    public interface Callback {
        void onBigSmileyClicked(DefaultSmileysController controller, String path, Smileys smiley);
    }

}
