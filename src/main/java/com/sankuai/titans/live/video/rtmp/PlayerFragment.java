/*
 * Runs live stream playback inside a fragment. instance stores the stream URL and project id in
 * the arguments bundle, and onAttach keeps the context. onCreateView inflates a PlayerLayout as
 * the root view. onViewCreated builds a PlayerManager from that context, this fragment as its
 * PlayerView and the JS callback, then starts playback; showPlayerView, the PlayerView method
 * implemented here, adds a given view to fill the layout. setJsCallback must be called before
 * onViewCreated, and onDestroy stops playback and drops the manager.
 */
package com.sankuai.titans.live.video.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PlayerFragment extends Fragment implements PlayerView {

    /**
     * Keys under which instance writes, and onViewCreated reads, the stream URL and project id in
     * the arguments bundle.
     */
    public static final String KEY_PLAY_URL = "KEY_PLAYER_URL";
    public static final String KEY_PLAY_PROJECTID = "KEY_PLAY_PROJECTID";
    /**
     * Checked by each PatchProxy.isSupport call in this class; when a patch applies, the call goes
     * to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PlayerLayout mPlayerLayout;
    /**
     * Created in onViewCreated and set back to null in onDestroy; it stays null if the fragment
     * has no arguments bundle.
     */
    private PlayerManager mPlayerManager;
    /**
     * Captured in onAttach and handed to PlayerManager; the fragment lifecycle runs onAttach
     * before onViewCreated, so it is set by then.
     */
    private Context mContext;

    /**
     * Only the value present when onViewCreated runs reaches the PlayerManager; assigning a new
     * callback afterwards does not change what the manager holds.
     */
    private JsCallback mCallback;

    static {
        com.meituan.android.paladin.b.a("5282818ece80dfbba2e21d4e5dc6653c");
    }

    /**
     * Puts the URL and project id into arguments rather than fields, so they survive the framework
     * recreating the fragment; the JS callback is not kept this way.
     */
    public static PlayerFragment instance(String url, int projectId) {
        Object[] patchArgs = {url, new Integer(projectId)};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, true, "da06619cd899d29473b5e552ac836554",
                4611686018427387904L)) {
            return (PlayerFragment) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, true,
                    "da06619cd899d29473b5e552ac836554");
        }
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PLAY_URL, url);
        args.putInt(KEY_PLAY_PROJECTID, projectId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after instance(...).
     */
    public PlayerFragment setJsCallback(JsCallback jsCallback) {
        this.mCallback = jsCallback;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        Object[] patchArgs = {context};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "0f12429be005aed83ebde25bf574cc4c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false, "0f12429be005aed83ebde25bf574cc4c");
            return;
        }
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] patchArgs = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "29f5f59da4f88d75a0749121cbe6eacd",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false,
                    "29f5f59da4f88d75a0749121cbe6eacd");
        }
        // The inflated root must be a PlayerLayout or this cast throws ClassCastException;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mPlayerLayout = (PlayerLayout) inflater.inflate(com.meituan.android.paladin.b.a(R.layout.fragment_rtmp),
                container, false);
        return mPlayerLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] patchArgs = {view, savedInstanceState};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "5d5b10ceaa2c86d72e5ab9d62cadcada",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false, "5d5b10ceaa2c86d72e5ab9d62cadcada");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        Bundle b = getArguments();
        // Without arguments, for example when the fragment was not made through instance, no
        // manager is created, playback never starts and getPlayer stays null.
        if (b == null) return;

        String rtmpUrl = b.getString(KEY_PLAY_URL);
        // getInt gives 0 if the key is absent.
        int projectId = b.getInt(KEY_PLAY_PROJECTID);

        // This fragment is passed as the PlayerView, whose showPlayerView places the player's view
        // in the layout.
        mPlayerManager = new PlayerManager(mContext, this, mCallback);
        mPlayerManager.startPlay(rtmpUrl, projectId);
    }

    /**
     * Returns the manager typed as Player: null before onViewCreated, after onDestroy, or when the
     * arguments bundle is missing.
     */
    public Player getPlayer() {
        return mPlayerManager;
    }

    @Override
    public void showPlayerView(View playerView) {
        Object[] patchArgs = {playerView};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "123ffb814912b71f09033cc31b2aecc8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false, "123ffb814912b71f09033cc31b2aecc8");
            return;
        }
        // Needs onCreateView to have run, since mPlayerLayout is null before that; the view is
        // sized to match the parent in both directions.
        mPlayerLayout.addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, false, "7c309f6056729fcad95484cb39de7113",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, false, "7c309f6056729fcad95484cb39de7113");
            return;
        }
        super.onDestroy();
        // The null check covers an early return in onViewCreated; clearing the reference makes
        // getPlayer return null afterwards.
        if (mPlayerManager != null) {
            mPlayerManager.stopPlay(true);
            mPlayerManager = null;
        }
    }

}
