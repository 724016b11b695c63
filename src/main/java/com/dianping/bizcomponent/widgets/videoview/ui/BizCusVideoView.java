/*
 * Plays video and, when playback ends without looping and the config model asks for it, covers the
 * player with a completion layer offering replay and, in fullscreen, an exit-fullscreen button.
 * Every constructor that runs its setup creates a default config model and calls init, which
 * restyles the loading icon and seek bars in FileWalker mode 1 and sets a black background.
 * onCompletion and OnFullScreenStatusChanged drive showCompletedLayer and removeCompletedLayer,
 * which share completedLayer and isCompletedLayerAdded and keep the flag in step with whether the
 * layer sits in the container. The config model also stores the fullscreen flag the current layer
 * was inflated with, so a later mode change can rebuild the layer.
 */
package com.dianping.bizcomponent.widgets.videoview.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dianping.bizcomponent.widgets.videoview.bean.BizVideoConfigModel;
import com.dianping.shield.framework.FileWalker;
import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.dianping.videoview.widget.video.ui.panelitem.BasicControlPanelItem;
import com.dianping.videoview.widget.video.ui.panelitem.PanelSeekBar;
import com.dianping.videoview.widget.video.ui.panelitem.VolumnItem;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class BizCusVideoView extends BizAbstractVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until showCompletedLayer first runs with isShowComplete on; afterwards it is kept and
     * reused, even while removed from the container.
     */
    public BizVideoPlayFinishedLayer completedLayer;
    /**
     * Starts as a default model; setVideoConfigModel swaps it, and every later check reads
     * whichever model is current, including the saved layout mode written by showCompletedLayer.
     */
    private BizVideoConfigModel configModel;
    /**
     * True only between addViewToContainer and removeViewFromContainer for completedLayer; it
     * stops the same view from being added twice.
     */
    private boolean isCompletedLayerAdded;

    static {
        PaladinLoader.record("9d36b402f42b4b9524edc9b0d5c36343");
    }

    public BizCusVideoView(Context context) {
        // Chains to the three-argument constructor, which holds the field setup and init.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4a51816e826e075f0b2154a4bc0aebdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4a51816e826e075f0b2154a4bc0aebdc");
        }
    }

    public BizCusVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d0bca0bcb94eb0bd0ad0c207a71cff73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d0bca0bcb94eb0bd0ad0c207a71cff73");
        }
    }

    public BizCusVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When a patch redirect is registered for this method, the call is handed to it and the
        // setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "722411e664f3d29792c2935babe5cebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "722411e664f3d29792c2935babe5cebe");
            return;
        }
        this.isCompletedLayerAdded = false;
        this.configModel = new BizVideoConfigModel();
        init();
    }

    /**
     * Uses a different superclass constructor, so the field setup and init are repeated here.
     */
    public BizCusVideoView(Context context, int playerCode) {
        super(context, playerCode);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(playerCode)}, this, changeQuickRedirect, false, "d036ecf00897b9eac3090f7a8f10e504", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(playerCode)}, this, changeQuickRedirect, false, "d036ecf00897b9eac3090f7a8f10e504");
            return;
        }
        this.isCompletedLayerAdded = false;
        this.configModel = new BizVideoConfigModel();
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "826b11b040ed72c7c54db54408886eed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "826b11b040ed72c7c54db54408886eed");
            return;
        }
        // In FileWalker mode 1 the loading icon and each seek bar's progress drawable are swapped
        // for this module's resources; any other mode keeps the inherited look.
        if (FileWalker.instance.getMode() == 1) {
            setLoadingIconResId(PaladinLoader.trace(R.drawable.biz_video_loading));
            // A null tag selects every PanelSeekBar; the result is null when the panel has no
            // items, hence the null check.
            List<PanelSeekBar> seekBars = getCurrentPanelItemForType(PanelSeekBar.class, null);
            if (seekBars != null && seekBars.size() > 0) {
                for (PanelSeekBar panelSeekBar : seekBars) {
                    panelSeekBar.setProgressDrawable(getResources().getDrawable(PaladinLoader.trace(R.drawable.biz_mt_videoplayer_progressbar_bg)));
                }
            }
        }
        // The black background is set whatever the mode.
        setBackgroundResource(android.R.color.black);
    }

    @Override
    public void OnFullScreenStatusChanged(boolean isFullscreen, int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullscreen ? (byte) 1 : (byte) 0), new Integer(orientation)}, this, changeQuickRedirect, false, "9718c6b9c915fb30ad37956566f6d060", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullscreen ? (byte) 1 : (byte) 0), new Integer(orientation)}, this, changeQuickRedirect, false, "9718c6b9c915fb30ad37956566f6d060");
            return;
        }
        // The superclass handles the change first; the check below then reads mCurrentOrientation.
        super.OnFullScreenStatusChanged(isFullscreen, orientation);
        // orientations 0 and 8 are the two landscape orientations
        boolean isLandscape = this.mCurrentOrientation == 0 || this.mCurrentOrientation == 8;
        // Only a layer that is on screen and was built for the other mode is replaced: for
        // example, a layer saved with false that meets orientation 0 is removed, the flag cleared
        // so showCompletedLayer adds it again, and showCompletedLayer rebuilds it if the current
        // fullscreen flag differs from the saved one.
        if (this.isCompletedLayerAdded && this.completedLayer != null && isLandscape != this.configModel.isSavedCompletedLayoutIsLandscape()) {
            removeViewFromContainer(this.completedLayer);
            this.isCompletedLayerAdded = false;
            showCompletedLayer();
        }
    }

    /**
     * A layer that is already inflated is not rebuilt here; its exit-button listener and
     * visibility follow the model that was current when it was inflated.
     */
    public void setVideoConfigModel(BizVideoConfigModel configModel) {
        this.configModel = configModel;
    }

    /**
     * The completion layer is the only overlay this class removes.
     */
    @Override
    public void removeOverlays() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37c8dc613b026793a7866ab16670ed9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37c8dc613b026793a7866ab16670ed9f");
            return;
        }
        removeCompletedLayer();
    }

    /**
     * Does nothing when the layer is not in the container; the inflated layer is kept for the next
     * showCompletedLayer.
     */
    public void removeCompletedLayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c78f6b16b4fc1eac889a2904b181a5ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c78f6b16b4fc1eac889a2904b181a5ec");
            return;
        }
        if (this.isCompletedLayerAdded && this.completedLayer != null) {
            removeViewFromContainer(this.completedLayer);
            this.isCompletedLayerAdded = false;
        }
    }

    /**
     * Called from onCompletion and after a mode change; with isShowComplete off it does nothing at
     * all.
     */
    public void showCompletedLayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f6817c5c7492562190f81f8b24f7166", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f6817c5c7492562190f81f8b24f7166");
        } else if (this.configModel.isShowComplete()) {
            // re-inflate when the layer is missing or was built for the other screen mode
            if (this.completedLayer == null || this.isFullscreen != this.configModel.isSavedCompletedLayoutIsLandscape()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Fullscreen picks the fullscreen layout, otherwise the normal one.
                boolean fullscreen = this.isFullscreen;
                int layoutResId = R.layout.biz_videoplayer_overlay_completed_fullscreen;
                if (!fullscreen) {
                    layoutResId = R.layout.biz_videoplayer_overlay_completed_normal;
                }
                // Inflated without attaching, so the view is added only through addViewToContainer
                // below and the flag stays accurate.
                this.completedLayer = (BizVideoPlayFinishedLayer) inflater.inflate(PaladinLoader.trace(layoutResId), this, false);
                // Records the mode this layer was built for; both the check above and
                // OnFullScreenStatusChanged compare against it.
                this.configModel.setSavedCompletedLayoutIsLandscape(this.isFullscreen);
                // The exit button shows only when the config enables it and the view is
                // fullscreen; in normal mode it is hidden even if a listener is set.
                this.completedLayer.setExitFullVisible(this.configModel.isShowCompleteFullExit() && this.isFullscreen);
                if (this.configModel.isShowCompleteFullExit()) {
                    this.completedLayer.setExitFullImgClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "708ec751def0671dcefc293f9d7a7877", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "708ec751def0671dcefc293f9d7a7877");
                            } else if (BizCusVideoView.this.isFullscreen) {
                                BizCusVideoView.this.setFullscreenEnabled(false);
                            }
                        }
                    });
                }
                this.completedLayer.setOnReplayBtnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bcb51a3ef1ecb4135503c8fc4c9e534d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bcb51a3ef1ecb4135503c8fc4c9e534d");
                            return;
                        }
                        // Replay removes the layer before rewinding to 0 and starting again, so
                        // the layer is gone while the video plays.
                        BizCusVideoView.this.removeCompletedLayer();
                        BizCusVideoView.this.seekTo(0);
                        BizCusVideoView.this.start(true, 1);
                    }
                });
            }
            // A repeated call while the layer is already shown skips the add but still updates the
            // control panel below.
            if (!this.isCompletedLayerAdded) {
                addViewToContainer(this.completedLayer, 3);
                this.isCompletedLayerAdded = true;
            }
            // The control panel is set to its end-of-play state each time the layer is shown.
            getControlPanel().setStatusEndOfPlay();
        }
    }

    @Override
    public void onCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20814d5fad05ecfb6baf6fdf1178d9cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20814d5fad05ecfb6baf6fdf1178d9cc");
            return;
        }
        super.onCompletion();
        if (!this.looping) {
            if (this.configModel.isShowComplete()) {
                showCompletedLayer();
            } else {
                resetStatus();
            }
        }
    }

    /**
     * Matching uses exact runtime class, so a subclass of cls is not returned. The result is null
     * when there is no panel or it has no items, and an empty list when items exist but none
     * match. Each matching item is cast to View to read its tag; for example, with tag "seek" only
     * items of class cls whose tag's toString equals "seek" are returned.
     */
    public <T> List<T> getCurrentPanelItemForType(Class<T> cls, String panelItemTag) {
        if (PatchProxy.isSupport(new Object[]{cls, panelItemTag}, this, changeQuickRedirect, false, "285121e501e688c923c58917db2a7595", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cls, panelItemTag}, this, changeQuickRedirect, false, "285121e501e688c923c58917db2a7595");
        }
        SimpleControlPanel controlPanel = getControlPanel();
        if (controlPanel == null || controlPanel.getAllPanelItems() == null || controlPanel.getAllPanelItems().size() < 1) {
            return null;
        }
        ArrayList<BasicControlPanelItem> panelItems = controlPanel.getAllPanelItems();
        List<T> currentpanelItems = new ArrayList<>();
        for (BasicControlPanelItem item : panelItems) {
            if (item.getClass().equals(cls)) {
                // without a tag every item of the class matches, otherwise only items with that tag
                if (TextUtils.isEmpty(panelItemTag)) {
                    currentpanelItems.add((T) item);
                } else if (((View) item).getTag() != null && ((View) item).getTag().toString().equals(panelItemTag)) {
                    currentpanelItems.add((T) item);
                }
            }
        }
        return currentpanelItems;
    }

    @Override
    public void onSeekComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f2d450144129666050593e780d1954c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f2d450144129666050593e780d1954c");
            return;
        }
        super.onSeekComplete();
        // The player surface is shown once the seek finishes.
        getVideoPlayer().setVisibility(View.VISIBLE);
    }
}
