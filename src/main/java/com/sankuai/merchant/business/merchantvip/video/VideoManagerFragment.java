/*
 * Runs a screen listing one store's videos in two groups: videos already on the server, and device
 * videos waiting to upload or whose upload failed. A load goes loadNetVideos, then updateNetData,
 * then (on a refresh) loadLocalVideos, which rebuilds localVideos from a per-store cache in shared
 * preferences checked against MediaStore; showLocalOnly and refreshUi then redraw. A video picked
 * in the chooser comes back through onActivityResult as a pending video that uploadPendingVideo
 * starts; a finished upload is bound to the store and moves into the server list. An edit mode,
 * toggled by the two buttons, allows reorder, rename and delete, and keeps a snapshot so a
 * cancelled reorder can be undone. Most methods first ask PatchProxy.isSupport whether to forward
 * the call; when it returns true, accessDispatch runs instead of the body.
 */
package com.sankuai.merchant.business.merchantvip.video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.baseui.BaseFragment;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.baseui.basedialog.EditDialog;
import com.sankuai.merchant.bigfile.UploadCallback;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.ChooserIntentFactory;
import com.sankuai.merchant.business.merchantvip.video.Utils.VideoListHelper;
import com.sankuai.merchant.business.merchantvip.video.Utils.VideoUploader;
import com.sankuai.merchant.business.merchantvip.video.adapter.BaseVideoAdapter;
import com.sankuai.merchant.business.merchantvip.video.api.VideoApiFactory;
import com.sankuai.merchant.business.merchantvip.video.block.LocalVideoBlock;
import com.sankuai.merchant.business.merchantvip.video.block.NetVideoBlock;
import com.sankuai.merchant.business.merchantvip.video.block.PoiBlock;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.BindVideoResponse;
import com.sankuai.merchant.business.merchantvip.video.data.LocalCacheData;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.NetVideoData;
import com.sankuai.merchant.business.merchantvip.video.interfaces.VideoBlockListener;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.monitor.NetworkInfoHelper;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.media.video.VideoChooserParams;
import com.sankuai.merchant.media.video.VideoLocalData;
import com.sankuai.merchant.media.video.VideoPreviewActivity;
import com.sankuai.merchant.media.video.upload.VideoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The fragment is also the click listener for the edit and upload buttons and the PoiBlock
 * selection listener, so button taps and store switches all land in this class and change the
 * shared state fields below.
 */
public class VideoManagerFragment extends BaseFragment
        implements View.OnClickListener, PoiBlock.PoiSelectListener {
    /**
     * Static hook passed to the outer class's PatchProxy calls. Each anonymous class below
     * declares its own field of the same name, and that field shadows this one inside the
     * anonymous class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created in onViewCreated. isUploadEnabled reads its network type, so any upload path depends
     * on onViewCreated having run first.
     */
    public NetworkInfoHelper monitor;
    /**
     * Root-level views that refreshUi and showEditActions switch between: the empty placeholder,
     * the list area, the container holding the blocks, and the view shown once nothing is left to
     * edit.
     */
    private View emptyView;
    private View listContainer;
    private View blocksContainer;
    private View deleteCompleteView;

    /**
     * In normal mode these act as edit and upload. In edit mode refreshUi relabels them cancel
     * (取消) and done (完成), and onClick checks editMode to decide which action a tap means.
     */
    private Button editButton;
    private Button uploadButton;

    /**
     * Optional banner filled by bindDynamicLink from the server response. refreshUi dims it to
     * half alpha and makes its subtitle unclickable while edit mode is on.
     */
    private View dynamicLayout;
    private TextView dynamicTitleView;
    private TextView dynamicSubtitleView;

    // 0: normal mode, 1: edit mode
    private int editMode = 0;
    // 0: there are videos to show, 1: nothing to show
    private int contentState = 0;
    /**
     * Filled in initViews in the order net block, local block, poi block. notifyBlocks and
     * notifyBlocksDestroy walk it in that same order.
     */
    private ArrayList<VideoBlockListener> blockCallbacks = new ArrayList<>();
    /**
     * Current store id, -1 when none is known. It is the key of the local cache in shared
     * preferences and a parameter of all five server calls in this class.
     */
    private int poiId = -1;
    /**
     * Read from the "source" argument. Only whether it is empty matters: it picks one of two
     * channel labels in openVideoChooser.
     */
    private String sourceTag;

    /**
     * Persisted records of local videos for the current store, each a MediaStore id plus an upload
     * state. The code treats it as parallel to localVideos: removals and state updates address the
     * same index in both lists.
     */
    public ArrayList<LocalCacheData> localCaches = new ArrayList<>();
    /**
     * Local videos shown in the local block, built from MediaStore rows by addLocalItem or
     * appended by addLocalVideo. Their reserved field holds the upload state (1 uploading, 3
     * failed, 2 waiting, 0 not started).
     */
    public ArrayList<VideoLocalData> localVideos = new ArrayList<>();
    /**
     * Set together by onActivityResult. uploadPendingVideo consumes them once and clears both, so
     * the same pick is not uploaded twice when showLocalOnly and onResume both call it.
     */
    private boolean hasPendingVideo = false;
    private VideoLocalData pendingVideo = null;

    private View rootView;

    /**
     * Server rows bound while edit mode is on. They are held back from videoData during the edit
     * and appended to it by finishEdit once the edit ends.
     */
    private ArrayList<NetVideoData.VideosBean> addedVideos = new ArrayList<>();
    /**
     * Snapshot of the server list taken when edit mode starts. restoreVideos copies it back on a
     * cancelled reorder and in submitSort's complete callback; deleteNetVideo removes deleted rows
     * from it so they cannot come back.
     */
    private ArrayList<NetVideoData.VideosBean> backupVideos = new ArrayList<>();
    /**
     * Local videos that may be edited: localVideos minus the ones whose reserved is 1. The local
     * block shows this list during edit mode, so local delete indexes refer to it.
     */
    private ArrayList<VideoLocalData> selectedLocalVideos = new ArrayList<>();
    /**
     * Set by netVideoListener.onItemMoved. On leaving edit mode it chooses between restoring the
     * snapshot (cancel) and sending the new order with submitSort (done).
     */
    private boolean orderChanged = false;
    /**
     * Shared analytics parameters. Callers put keys immediately before trackEvent or
     * trackEventNoView, which send the map and then clear it, so keys do not carry over to the
     * next event.
     */
    private Map statParams = new HashMap();
    /**
     * Becomes true after the first showLocalOnly. From then on onResume tracks the page again and
     * starts any pending upload.
     */
    private boolean needRefresh = false;
    /**
     * Set by netVideoListener.onListChanged. When done is tapped without a reorder, it causes one
     * trackVideoSelect with the current id list and is reset.
     */
    private boolean needSubmit = false;
    /**
     * Saved in onSaveInstanceState together with poiId and read back in onViewCreated;
     * onPoiSelected updates it.
     */
    private String poiName = "";

    /**
     * Last server response for poiId; null until the first load succeeds. updateNetData guarantees
     * getVideos() is non-null after that, which later size, add and clear calls rely on.
     */
    private NetVideoData videoData;

    /**
     * Found in initViews. The net and local blocks receive the item listeners below and render the
     * two lists; poiBlock reports store changes back through onPoiSelected.
     */
    private PoiBlock poiBlock;
    private NetVideoBlock netVideoBlock;
    private LocalVideoBlock localVideoBlock;

    /**
     * Callbacks from the local list. Rename, move and list change do nothing; delete asks for
     * confirmation, a status tap retries the upload, and an item tap previews the file.
     */
    private BaseVideoAdapter.ItemEventListener<VideoLocalData> localVideoListener =
            new BaseVideoAdapter.ItemEventListener<VideoLocalData>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onListChanged() {
                }

                @Override
                public void onRename(int position, VideoLocalData data) {
                }

                @Override
                public void onDelete(int position, VideoLocalData data) {
                    // Confirmation happens in showDeleteDialog, which routes a VideoLocalData to
                    // removeLocalItem rather than to a server call.
                    if (!PatchProxy
                            .isSupport(new Object[]{Integer.valueOf(position), data}, this,
                                    patchRedirect,
                                    false, "3289d2f021d4e1dd3bb24db875bdfd66", 4611686018427387904L,
                                    new Class[]{int.class, VideoLocalData.class}, void.class)) {
                        showDeleteDialog(position, data);
                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{Integer.valueOf(position), data}, this,
                                        patchRedirect,
                                        false, "3289d2f021d4e1dd3bb24db875bdfd66", new Class[]{int.class,
                                        VideoLocalData.class}, void.class);
                    }
                }

                @Override
                public void onStatusClick(int index, VideoLocalData data) {
                    if (!PatchProxy
                            .isSupport(new Object[]{Integer.valueOf(index), data}, this, patchRedirect,
                                    false, "de74abd2437909943911a76c18ba3bbc", 4611686018427387904L,
                                    new Class[]{int.class, VideoLocalData.class}, void.class)) {
                        // 1 means the video is being uploaded
                        if (data.reserved != 1) {
                            // The row index is passed on so updateLocalItem redraws that row
                            // instead of appending a new item; only the pending-video path passes
                            // -1.
                            uploadLocalVideo(data, index);
                            // Parameters go in immediately before trackEvent, which sends and then
                            // clears them.
                            statParams.put("content", 2);
                            statParams.put("ld", 0);
                            trackEvent("b_ydh0o2j5", null);
                        }
                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{Integer.valueOf(index), data}, this,
                                        patchRedirect,
                                        false, "de74abd2437909943911a76c18ba3bbc",
                                        new Class[]{int.class, VideoLocalData.class}, void.class);
                    }
                }

                @Override
                public void onItemMoved(int from, int to) {
                }

                @Override
                public void onItemClick(int position, VideoLocalData videoLocalData) {
                    if (!PatchProxy.isSupport(
                            new Object[]{Integer.valueOf(position), videoLocalData}, this, patchRedirect,
                            false,
                            "d119d5d45ce02ca1131e5d434beda59c", 4611686018427387904L,
                            new Class[]{int.class, VideoLocalData.class}, Void.TYPE)) {
                        statParams.put("content", 0);
                        statParams.put("ld", 0);
                        trackEvent("b_ydh0o2j5", null);

                        // filePath is a device path, so the preview plays the local file rather
                        // than a server copy.
                        openPreview(videoLocalData.filePath);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), videoLocalData},
                                this, patchRedirect, false,
                                "d119d5d45ce02ca1131e5d434beda59c",
                                new Class[]{int.class, VideoLocalData.class}, Void.TYPE);
                    }
                }
            };

    /**
     * Callbacks from the server list. List changes set needSubmit and moves set orderChanged;
     * rename, delete, status and item taps open dialogs or a preview.
     */
    private BaseVideoAdapter.ItemEventListener<NetVideoData.VideosBean> netVideoListener =
            new BaseVideoAdapter.ItemEventListener<NetVideoData.VideosBean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onListChanged() {
                    if (!PatchProxy
                            .isSupport(new Object[0], this, patchRedirect, false,
                                    "2842a76e5c7621d13bbd99910047c5db", 4611686018427387904L,
                                    new Class[0],
                                    Void.TYPE)) {
                        // Only marks the list as changed; the tracking happens when done is tapped
                        // in onClick.
                        needSubmit = true;
                    } else {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                                "2842a76e5c7621d13bbd99910047c5db", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onRename(int position, NetVideoData.VideosBean data) {
                    if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(position), data}, this,
                            patchRedirect,
                            false, "e0ea20f0e5e3e4730c5ec13109ae9988", 4611686018427387904L,
                            new Class[]{int.class, NetVideoData.VideosBean.class}, void.class)) {
                        renameVideoDialog(position, data);
                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{Integer.valueOf(position), data}, this,
                                        patchRedirect,
                                        false, "e0ea20f0e5e3e4730c5ec13109ae9988",
                                        new Class[]{int.class, NetVideoData.VideosBean.class}, void.class);
                    }
                }

                @Override
                public void onStatusClick(int position, NetVideoData.VideosBean data) {
                    if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(position), data}, this,
                            patchRedirect,
                            false, "bc59a414b074bd74c70dc0fb5e38198b", 4611686018427387904L,
                            new Class[]{int.class, NetVideoData.VideosBean.class}, void.class)) {
                        // 3 means the video failed review
                        if (data.getStatus() == 3) {
                            // The reasons dialog appears only when reasons exist; they are joined
                            // with a full-width semicolon, e.g. reasons A and B show as "A；B". The
                            // button text means "got it".
                            if (!CollectionUtils2.isEmpty(data.getFailReason())) {
                                BaseDialog.Builder builder = new BaseDialog.Builder<>();
                                builder.setTitleRes(R.string.video_invalid)
                                        .setMessage(TextUtils.join("；", data.getFailReason()))
                                        .addButton("我知道了", 1, null)
                                        .build().show(getContext());
                            }

                            // The status tap is tracked for status 3 even when no dialog was
                            // shown.
                            statParams.put("content", 1);
                            statParams.put("Id", data.getId());
                            trackEvent("b_ydh0o2j5", null);
                        }

                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{Integer.valueOf(position), data}, this,
                                        patchRedirect,
                                        false, "bc59a414b074bd74c70dc0fb5e38198b",
                                        new Class[]{int.class, NetVideoData.VideosBean.class}, void.class);
                    }
                }

                @Override
                public void onItemMoved(int position, int times) {
                    if (!PatchProxy
                            .isSupport(new Object[]{Integer.valueOf(position), Integer.valueOf(times)},
                                    this, patchRedirect, false, "2ff8421fd2e2cb54aac071c86118a750",
                                    4611686018427387904L,
                                    new Class[]{int.class, int.class}, void.class)) {
                        // videoData's list is reordered first, then the block is told of the same
                        // move, so the block and videoData hold the same order; orderChanged marks
                        // that the snapshot no longer matches.
                        VideoListHelper.move(position, times, videoData.getVideos());
                        orderChanged = true;
                        netVideoBlock.onItemMoved(position, times);
                    } else {
                        PatchProxy.accessDispatch(
                                new Object[]{Integer.valueOf(position), Integer.valueOf(times)}, this,
                                patchRedirect, false, "2ff8421fd2e2cb54aac071c86118a750",
                                new Class[]{int.class, int.class}, void.class);
                    }
                }

                @Override
                public void onDelete(int position, NetVideoData.VideosBean data) {
                    if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(position), data}, this,
                            patchRedirect,
                            false, "dcd773281976374fcffec42d772e7243", 4611686018427387904L,
                            new Class[]{int.class, NetVideoData.VideosBean.class}, void.class)) {
                        showDeleteDialog(position, data);
                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{Integer.valueOf(position), data}, this,
                                        patchRedirect,
                                        false, "dcd773281976374fcffec42d772e7243",
                                        new Class[]{int.class, NetVideoData.VideosBean.class}, void.class);
                    }
                }

                @Override
                public void onItemClick(int position, NetVideoData.VideosBean data) {
                    if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(position), data}, this,
                            patchRedirect,
                            false, "03ac3bdd91d1cea4f49543810d2e86aa", 4611686018427387904L,
                            new Class[]{int.class, NetVideoData.VideosBean.class}, void.class)) {
                        // Taps are ignored in edit mode. A row bound in this session has its url
                        // set to the local file path by buildNetBean, so its preview plays the
                        // device file.
                        if (editMode == 0) {
                            if (!TextUtils.isEmpty(data.getUrl())) {
                                openPreview(data.getUrl());
                            }
                            // Tracking runs even when the url is empty and no preview opens.
                            statParams.put("content", 0);
                            statParams.put("Id", data.getId());
                            trackEvent("b_ydh0o2j5", null);

                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), data}, this,
                                patchRedirect,
                                false, "03ac3bdd91d1cea4f49543810d2e86aa",
                                new Class[]{int.class, NetVideoData.VideosBean.class}, void.class);
                    }
                }
            };


    /**
     * Packs poiId and tag into the arguments. onViewCreated reads only "source" from them and
     * takes the store from saved state or PoiStorage.
     */
    public static VideoManagerFragment newInstance(int poiId, String tag) {
        VideoManagerFragment fragment;
        if (PatchProxy
                .isSupport(new Object[]{Integer.valueOf(poiId), tag}, null, patchRedirect,
                        true, "783379ba3abc3ec2471ac36adca9a1f2", 4611686018427387904L,
                        new Class[]{int.class, String.class}, VideoManagerFragment.class)) {
            fragment = (VideoManagerFragment) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(poiId), tag}, null, patchRedirect,
                            true, "783379ba3abc3ec2471ac36adca9a1f2", new Class[]{int.class,
                            String.class}, VideoManagerFragment.class);
        } else {
            fragment = new VideoManagerFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("poiId", poiId);
            bundle.putString("source", tag);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.video_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false,
                "85b71f63e3626ca21841c503bf49708c", 4611686018427387904L,
                new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            // super runs first so the base fragment sets up before this class reads arguments and
            // finds views.
            super.onViewCreated(view, savedInstanceState);

            // Stored before initViews, which looks up every child view through rootView.
            rootView = view;
            if (getArguments() != null) {
                sourceTag = getArguments().getString("source");
            }

            initViews();
            showEmptyState(1);
            // poiName is assigned inside the condition. With no saved state, or a saved empty
            // name, the store comes from PoiStorage, or -1 and "" when none is saved; otherwise
            // the saved id is restored and pushed into poiBlock.
            if ((savedInstanceState == null) || (TextUtils
                    .isEmpty(poiName = savedInstanceState.getString("CURRENTPOINAME")))) {
                if (PoiStorage.getInstance().getSavedPoi() != null) {
                    poiName = PoiStorage.getInstance().getSavedPoi().getPoiName();
                    poiId = PoiStorage.getInstance().getSavedPoi().getPoiId();
                } else {
                    poiName = "";
                    poiId = -1;
                }

            } else {
                // The id defaults to -1 if the saved bundle lacks it, even though the name was
                // present.
                poiId = savedInstanceState.getInt("CURRENTPOIID", -1);
                poiBlock
                        .setCurrentPoi(new PoiList.CityPoiList.Poi(poiId, poiName));
            }

            // refresh=true so the local videos load once the server list arrives, ending in
            // showLocalOnly.
            loadNetVideos(true);

            // Created after the load request is started; isUploadEnabled reads it when an upload
            // begins.
            monitor = new NetworkInfoHelper(getContext());

        } else {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect,
                    false, "85b71f63e3626ca21841c503bf49708c",
                    new Class[]{View.class, Bundle.class}, Void.TYPE);
        }
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "ca5b05333bfd53dc9e96275ec39269ce", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            editButton = rootView.findViewById(R.id.video_edit);
            editButton.setOnClickListener(this);
            uploadButton = rootView
                    .findViewById(R.id.video_upload);
            uploadButton.setOnClickListener(this);

            emptyView = rootView.findViewById(R.id.empty_replace);
            listContainer = rootView.findViewById(R.id.videolist_content);
            blocksContainer = rootView.findViewById(R.id.videolist_blocks);
            deleteCompleteView = rootView.findViewById(R.id.delete_complete);

            // The blocks are views in the layout. Adding the net and local blocks to
            // blockCallbacks below requires them to implement VideoBlockListener.
            localVideoBlock = rootView.findViewById(R.id.localblock);
            netVideoBlock = rootView.findViewById(R.id.netblock);
            poiBlock = rootView.findViewById(R.id.poiblock);

            dynamicLayout = rootView.findViewById(R.id.dynamiclayout);
            dynamicTitleView = rootView.findViewById(R.id.dynamictitle);
            dynamicSubtitleView = rootView
                    .findViewById(R.id.dynamicsubtitle);


            // This order fixes the order in which notifyBlocks and notifyBlocksDestroy reach the
            // blocks.
            blockCallbacks.add(netVideoBlock);
            blockCallbacks.add(localVideoBlock);

            localVideoBlock.setEvenListner(localVideoListener);
            netVideoBlock.setEvenListner(netVideoListener);
            showEmptyState(1);

            // The fragment becomes the poi listener before poiBlock joins the callbacks, so store
            // changes reach onPoiSelected.
            poiBlock.setSelectPoi(this);
            blockCallbacks.add(poiBlock);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "ca5b05333bfd53dc9e96275ec39269ce", new Class[0], Void.TYPE);
        }
    }

    /**
     * Fetches the server list for poiId. refresh=true continues into loadLocalVideos;
     * refresh=false only rebinds the net block, as finishEdit needs after an edit.
     */
    private void loadNetVideos(final boolean refresh) {
        if (!PatchProxy
                .isSupport(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this,
                        patchRedirect, false, "f6692f82e215705223241fd900e0750f", 4611686018427387904L,
                        new Class[]{Boolean.TYPE}, Void.TYPE)) {
            // The callbacks capture refresh, so each request carries the mode it was started with
            // into updateNetData.
            new MerchantRequest(this)
                    .request(VideoApiFactory.getApi().getVideoList(poiId))
                    .success(new MerchantRequest.SuccessCallback<NetVideoData>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(NetVideoData data) {
                            if (!PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false,
                                    "7667e9b7d85d138eaffed0f1cbd99405", 4611686018427387904L,
                                    new Class[]{NetVideoData.class}, Void.TYPE)) {
                                updateNetData(data, refresh);
                            } else {
                                PatchProxy
                                        .accessDispatch(new Object[]{data}, this, patchRedirect, false,
                                                "7667e9b7d85d138eaffed0f1cbd99405",
                                                new Class[]{NetVideoData.class}, Void.TYPE);
                            }
                        }
                    }).error(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onError(ApiResponse.Error error) {
                            if (!PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false,
                                    "4cbf14dfbdfddbc33afa98a2da2d24db", 4611686018427387904L,
                                    new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                // Prefers the server's message and falls back to the generic
                                // data-error string when the error or its message is missing.
                                showMessage(error != null && !TextUtils.isEmpty(error.getMessage())
                                        ? error.getMessage()
                                        : getString(com.sankuai.merchant.R.string.biz_data_error));
                            } else {
                                PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false,
                                        "4cbf14dfbdfddbc33afa98a2da2d24db",
                                        new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            }
                        }

                        @Override
                        public void onException(Throwable error) {
                            if (!PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false,
                                    "c8c7ad5be53d36d9b1fc589e0e387022", 4611686018427387904L,
                                    new Class[]{Throwable.class}, Void.TYPE)) {
                                showMessage(getString(com.sankuai.merchant.R.string.biz_data_error));
                            } else {
                                PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false,
                                        "c8c7ad5be53d36d9b1fc589e0e387022",
                                        new Class[]{Throwable.class}, Void.TYPE);
                            }

                        }
                    }).start();
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this,
                            patchRedirect,
                            false, "f6692f82e215705223241fd900e0750f", new Class[]{Boolean.TYPE},
                            Void.TYPE);
        }
    }

    /**
     * Stores the response and closes any progress dialog, such as the one finishEdit opens before
     * reloading.
     */
    private void updateNetData(NetVideoData data, boolean refresh) {
        if (!PatchProxy.isSupport(new Object[]{data, Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this,
                patchRedirect,
                false, "579dd697aa7c9263d6e4de671318953d", 4611686018427387904L,
                new Class[]{NetVideoData.class, Boolean.TYPE}, Void.TYPE)) {
            hideProgressDialog2();

            videoData = data;
            // A missing list becomes an empty list, so later size(), add and clear calls on
            // getVideos() need no null check.
            if (videoData.getVideos() == null) {
                videoData.setVideos(new ArrayList<>());
            }

            // The refresh path leaves rendering to showLocalOnly, which runs refreshUi once both
            // lists are known; the other path rebinds the net block and tracks page show directly.
            if (refresh) {
                loadLocalVideos();
            } else {
                netVideoBlock
                        .setData(videoData);
                trackPageShow();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{data, Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect,
                    false, "579dd697aa7c9263d6e4de671318953d",
                    new Class[]{NetVideoData.class, Boolean.TYPE}, Void.TYPE);
        }
    }

    /**
     * Error display for loadNetVideos. With local videos present only a toast appears; otherwise
     * the whole screen turns into an error state whose button retries with refresh=true.
     */
    public final void showMessage(String text) {
        if (!PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false,
                "b98effea8293e00df9e02da9421af23c", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            hideProgressDialog2();

            // The choice depends only on localVideos, not on whether server rows are already
            // shown.
            if (localVideos.size() > 0) {
                ToastUtils2.show(getContext(), text);
            } else {
                // The retry reloads with refresh=true, so local videos are read again as well.
                showEmptyStateWithButton(3, text, new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false,
                                "d70cf996da1ac9f5c5277e961d06de32", 4611686018427387904L,
                                new Class[]{View.class}, Void.TYPE)) {
                            loadNetVideos(true);
                        } else {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false,
                                    "d70cf996da1ac9f5c5277e961d06de32", new Class[]{View.class},
                                    Void.TYPE);
                        }
                    }
                });
            }
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{text}, this, patchRedirect, false,
                            "b98effea8293e00df9e02da9421af23c", new Class[]{String.class}, Void.TYPE);
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy
                .isSupport(new Object[]{view}, this, patchRedirect, false,
                        "a4ac9c393ee9f7d77ecd32c21a6b4ba6", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
            switch (view.getId()) {
                case R.id
                        .video_edit: {
                    // Entering edit mode snapshots the server list and builds the editable local
                    // subset; leaving it with this button is a cancel.
                    if (editMode == 0) {
                        editMode = 1;

                        // addAll copies the references into a separate list, so later moves in
                        // videoData's list leave the snapshot's order unchanged.
                        backupVideos.addAll(videoData.getVideos());

                        // poiid is put right before trackEvent because trackEvent clears the map.
                        statParams.put("poiid", poiId);
                        trackEvent("b_u8enoho6", view);
                        // videos that are being uploaded cannot be edited
                        selectedLocalVideos = VideoListHelper.filter(localVideos,
                                (VideoListHelper.VideoFilter) data -> ((VideoLocalData) data).reserved != 1);
                    } else {
                        //退出按钮
                        editMode = 0;
                        // A cancelled reorder is undone by copying the snapshot back. Server
                        // deletes already done stay deleted, because deleteNetVideo also removed
                        // them from backupVideos.
                        if (orderChanged) {
                            restoreVideos();
                            orderChanged = false;
                        }
                        // finishEdit reloads the server list with refresh=false and shows the full
                        // local list again.
                        finishEdit();
                    }
                    // refreshUi runs after editMode has changed, so labels, visibility and the
                    // blocks' modes follow the new mode.
                    refreshUi();
                }
                break;
                case R.id.video_upload: {
                    // In normal mode this button uploads; in edit mode it is done.
                    if (editMode == 0) {

                        // content is 1 when videos are already shown (contentState 0) and 0 when
                        // the screen is empty.
                        statParams.put("content", contentState == 0 ? 1 : 0);
                        trackEvent("b_hkjwbzhz", view);

                        // Blocks the chooser when the server data never loaded or the limit is
                        // reached. Example: limit 10 with 3 local and 7 server videos gives 10 >=
                        // 10, so a toast saying pending plus uploaded may not exceed 10 shows
                        // instead.
                        if (videoData == null
                                || localVideos.size() + videoData.getVideos().size() >= videoData
                                .getLimitCount()) {

                            ToastUtils2.show(getContext(), videoData == null
                                    ? getString(com.sankuai.merchant.R.string.biz_data_error)
                                    : "待上传与已上传总和不能超过" + videoData.getLimitCount());
                        } else {
                            openVideoChooser();
                        }
                    } else {
                        //完成
                        editMode = 0;
                        // Done after a reorder: submitSort sends the new order, and its callbacks
                        // call finishEdit.
                        if (orderChanged) {
                            submitSort();
                            orderChanged = false;
                        } else {
                            // Done without a reorder: a changed list is only tracked, then the
                            // edit closes locally.
                            if (needSubmit) {
                                needSubmit = false;
                                trackVideoSelect(buildSortIds());
                            }
                            finishEdit();
                        }
                        refreshUi();
                    }
                }
                break;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect,
                    false, "a4ac9c393ee9f7d77ecd32c21a6b4ba6",
                    new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Closes edit-mode state: rows bound during the edit join the server list, snapshot and
     * selection are cleared, the local block goes back to all of localVideos, and a reload with
     * refresh=false refreshes the server rows.
     */
    private void finishEdit() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "c2e30c2df9dbbe968ee5438347c9daa0", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            // Appended at the end, after the existing rows, in the order their binds succeeded.
            if (!CollectionUtils2.isEmpty(addedVideos)) {
                videoData.getVideos().addAll(addedVideos);
            }
            addedVideos.clear();
            backupVideos.clear();

            // Cleared before the local block is reset, so the block stops showing the edit subset.
            selectedLocalVideos.clear();
            localVideoBlock
                    .setLocalDatas(localVideos);

            // The progress dialog is closed by updateNetData on success or by showMessage on
            // failure.
            showProgressDialog2("");
            loadNetVideos(false);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "c2e30c2df9dbbe968ee5438347c9daa0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Opens the video chooser; the result comes back to onActivityResult.
     */
    private void openVideoChooser() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "8a039c5adb971d96dcb1a5441fab9b93", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            // Asks the chooser for a preview and for the picked video as local data, which
            // onActivityResult reads from the "videolocaldata" extra.
            VideoChooserParams params = new VideoChooserParams();
            params.isNeedPreview = true;
            params.needCallbackLocalData = true;
            params.title = "视频";
            // The title means "video". Which of the two channel labels is used depends only on
            // whether sourceTag is empty.
            if (!TextUtils.isEmpty(sourceTag)) {
                params.channel = "开店宝相册管理";
            } else {
                params.channel = "商户通相册管理";
            }

            // Size cap in bytes: 80 × 1024 × 1024 = 83,886,080, i.e. 80 MiB.
            params.maxSize = 80 * 1024 * 1024;
            Intent intent = ChooserIntentFactory.createIntent(params);

            // Request code 1001 must match the check in onActivityResult, or the pick is ignored.
            startActivityForResult(intent, 1001);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "8a039c5adb971d96dcb1a5441fab9b93", new Class[0], Void.TYPE);
        }
    }

    /**
     * Redraws the screen from editMode, contentState and the data lists. It runs after mode
     * changes and from several places when a list goes between empty and non-empty.
     */
    public void refreshUi() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "9520b48486ef11e1575278a823191ced", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            // Runs first because it recomputes contentState, which the branches below read.
            updateBlockVisibility();

            if (editMode == 0) {


                // Normal mode restores the banner to full alpha and makes its link clickable
                // again.
                dynamicLayout.setAlpha(1);
                dynamicSubtitleView.setClickable(true);

                // contentState 1 means neither list has videos, so the empty view replaces the
                // list and the edit button is hidden.
                if (contentState != 0) {
                    editButton.setVisibility(View.GONE);
                    uploadButton.setText(R.string.video_upload_btn_txt);
                    emptyView.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                    editButton.setText("编辑");
                    uploadButton.setText(R.string.video_upload_txt);
                    emptyView.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                    // videoData is null before the first server response, so the banner and net
                    // block are not bound then.
                    if (videoData != null) {
                        refreshNetVideos();
                    }
                }
                deleteCompleteView.setVisibility(View.GONE);
                blocksContainer.setVisibility(View.VISIBLE);

            } else {
                // Edit mode dims the banner and disables its link.
                dynamicLayout.setAlpha(0.5f);
                dynamicSubtitleView.setClickable(false);

                // Tracked each time edit mode is redrawn, not only when it is entered.
                statParams.put("poiid", poiId);
                trackEventNoView("b_o31iw2rf");

                // isEmptyVideos also has a side effect: with nothing left to edit it shows the
                // delete-complete view. Otherwise the list stays visible and the local block shows
                // only the editable subset.
                if (!isEmptyVideos()) {
                    editButton.setText("取消");
                    uploadButton.setText("完成");
                    editButton.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                    localVideoBlock
                            .setLocalDatas(selectedLocalVideos);
                    deleteCompleteView.setVisibility(View.GONE);
                }
            }

            // Every block gets the current editMode, even when it did not change.
            notifyBlocks();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "9520b48486ef11e1575278a823191ced", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only when no editable local videos remain, the server data has loaded and its list is
     * empty; a null videoData gives false. A true result also switches the screen to the
     * delete-complete view.
     */
    public boolean isEmptyVideos() {
        boolean emptyVideos = false;
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "29e2b35a03dca3dd454f4839db6fb4b2", 4611686018427387904L,
                new Class[0],
                Boolean.TYPE)) {
            // Checks selectedLocalVideos, not localVideos, so uploading videos hidden from edit
            // mode do not stop the screen from counting as empty.
            if (selectedLocalVideos.size() == 0 && videoData != null
                    && videoData.getVideos().size() == 0) {
                showEditActions();
                emptyVideos = true;
            }
        } else {
            emptyVideos = (Boolean) PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false,
                            "29e2b35a03dca3dd454f4839db6fb4b2",
                            new Class[0], Boolean.TYPE);
        }
        return emptyVideos;
    }

    /**
     * Shows each block only when its list has items and derives contentState from both lists.
     */
    public void updateBlockVisibility() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "d241ed577d99fc0e39ea2f76f8c1ed49", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            boolean hasNet =
                    (videoData != null) && (!CollectionUtils2.isEmpty(videoData.getVideos()));
            netVideoBlock.setVisibility(hasNet ? View.VISIBLE : View.GONE);

            boolean hasLocal = (!(CollectionUtils2.isEmpty(localVideos)));
            localVideoBlock
                    .setVisibility(hasLocal ? View.VISIBLE : View.GONE);

            // Example: 0 server rows and 2 local videos hide the net block, show the local block
            // and give contentState 0; with none of either it becomes 1.
            contentState = hasNet || hasLocal ? 0 : 1;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "d241ed577d99fc0e39ea2f76f8c1ed49", new Class[0], Void.TYPE);
        }
    }

    /**
     * Restores the store's local videos from shared preferences, keeping only entries still
     * present in MediaStore. With no cached entries, or no context, it goes straight to
     * showLocalOnly.
     */
    private void loadLocalVideos() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "d051ce986b42581bfe70a90c20ae0600", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            // The cache key is poiId as a string, e.g. "123", so each store keeps its own list.
            localCaches = VideoListHelper.loadCache(getSharedPreferences(), poiId + "");
            if (localCaches.size() > 0 && getContext() != null) {
                // The selection is the _ID column, then " in  ", then whatever id list
                // toIdSelection builds from the cached entries.
                LocalVideoQueryLoader loader = new LocalVideoQueryLoader<>(getContext(),
                        MediaStore.Video.Media._ID + " in  " + VideoListHelper
                                .toIdSelection(localCaches), null);
                loader.setCallback(new LocalVideoQueryLoader.QueryCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Object convertCursor(Cursor cursor) {
                        if (!PatchProxy.isSupport(new Object[]{cursor}, this, patchRedirect, false,
                                "4b24417f7485a7f7e904dcaa3f68f483", 4611686018427387904L,
                                new Class[]{Cursor.class}, Object.class)) {
                            // syncLocalCursor fills localVideos and prunes localCaches; the pruned
                            // cache is then saved, so entries whose files are gone are dropped
                            // from storage as well.
                            syncLocalCursor(cursor);

                            // The cursor is closed right after syncing; the returned localVideos
                            // is what reaches deliverResult.
                            cursor.close();
                            saveLocalCache();
                            return localVideos;
                        } else {
                            return PatchProxy
                                    .accessDispatch(new Object[]{cursor}, this, patchRedirect, false,
                                            "4b24417f7485a7f7e904dcaa3f68f483", new Class[]{Cursor.class},
                                            Object.class);
                        }
                    }

                    @Override
                    public void deliverResult(Object data) {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false,
                                "b45fab0733eb9d9adf1fd7585ead6da1", 4611686018427387904L,
                                new Class[]{Object.class}, Void.TYPE)) {
                            // showLocalOnly renders first; then the loader is destroyed under the
                            // same id it was started with, so the next load registers a fresh one.
                            showLocalOnly();
                            getLoaderManager().destroyLoader(loader.hashCode());
                        } else {
                            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false,
                                    "b45fab0733eb9d9adf1fd7585ead6da1",
                                    new Class[]{Object.class}, Void.TYPE);
                        }
                    }
                });
                // The loader's hashCode serves as its id, and forceLoad starts the query at once.
                getLoaderManager().initLoader(loader.hashCode(), null, loader).forceLoad();
            } else {
                showLocalOnly();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "d051ce986b42581bfe70a90c20ae0600", new Class[0], Void.TYPE);
        }
    }

    /**
     * Appends to localVideos without clearing it, and scans the whole cursor once per cached
     * entry, so the work grows with entries times rows.
     */
    private void syncLocalCursor(Cursor cursor) {
        if (!PatchProxy.isSupport(new Object[]{cursor}, this, patchRedirect, false,
                "19385c51c9aa89bce03a2dfa82066513", 4611686018427387904L,
                new Class[]{Cursor.class}, Void.TYPE)) {
            // With zero rows every cache entry is dropped. With rows, each
            // cached id is matched by rewinding the cursor and scanning every row. Cache entries
            // with no matching MediaStore row are removed. For example, 5 cached ids with 3 still
            // present leave 3 caches and 3 localVideos, in cache order.
            if (cursor.getCount() > 0) {
                // An explicit iterator is needed so unmatched entries can be removed during the
                // loop.
                Iterator<LocalCacheData> iterator = localCaches.iterator();

                while (iterator.hasNext()) {
                    LocalCacheData localCache = iterator.next();
                    boolean hit = false;
                    // Rewinds for each cached entry, since the previous scan may have stopped at
                    // any row.
                    cursor.moveToFirst();
                    do {
                        try {
                            // A row that throws while being read is logged and skipped, and the
                            // scan goes on with the next row.
                            if (cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                                    == localCache.fileId) {
                                // an upload interrupted last time goes back to waiting
                                if (localCache.uploadState == 1) {
                                    localCache.uploadState = 2;
                                }

                                // The row becomes a VideoLocalData whose reserved is the cache's
                                // upload state, after the reset from 1 to 2 above.
                                addLocalItem(cursor, localCache.uploadState);
                                hit = true;
                                // break leaves only the do-while and moves on to the next cached
                                // entry.
                                break;
                            }
                        } catch (Exception exception) {
                            if (exception != null) {
                                LogUtils.log(exception.getMessage());
                            }
                        }
                    } while (cursor.moveToNext());

                    // No MediaStore row had this id, so the entry is dropped from localCaches.
                    if (!hit) {
                        iterator.remove();
                    }
                }
            } else {
                // An empty cursor means none of the cached files still exist.
                localCaches.clear();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{cursor}, this, patchRedirect, false,
                    "19385c51c9aa89bce03a2dfa82066513", new Class[]{Cursor.class}, Void.TYPE);
        }
    }

    /**
     * Rebinds the banner and the net block; refreshUi calls it only when videoData is present.
     */
    private void refreshNetVideos() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "d57d6757d61983ad94c5a4fd450ccdc6", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            bindDynamicLink();
            netVideoBlock.setData((videoData));
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "d57d6757d61983ad94c5a4fd450ccdc6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Uploads a local file through VideoUploader. Success removes it from the local list and binds
     * the returned key to the store; failure marks it 3 and redraws its row.
     */
    public void uploadVideo(final VideoLocalData localData) {
        if (!PatchProxy.isSupport(new Object[]{localData}, this, patchRedirect, false,
                "073d4b19511f5d74124ffaa8b0170218", 4611686018427387904L,
                new Class[]{VideoLocalData.class}, Void.TYPE)) {
            VideoUploader.upload(localData, new UploadCallback<VideoResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFailure(ApiResponse.Error error) {
                    if (!PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false,
                            "51c83547e79737482a3e24f36d53b4de", 4611686018427387904L,
                            new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        // Marked as failed; mapLocalState later maps 3 to 1 for analytics, and a
                        // status tap can retry it since 3 is not 1.
                        localData.reserved = 3;

                        int index = localVideos.indexOf(localData);
                        if (index >= 0) {
                            updateLocalItem(localData, index);
                        }
                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{error}, this, patchRedirect, false,
                                        "51c83547e79737482a3e24f36d53b4de",
                                        new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    }
                }

                @Override
                public void onSuccess(VideoResponse response) {
                    if (!PatchProxy
                            .isSupport(new Object[]{response}, this, patchRedirect, false,
                                    "e49091529ad479a8bbe9d286046e8d8d", 4611686018427387904L,
                                    new Class[]{VideoResponse.class}, Void.TYPE)) {
                        // The index is looked up when the callback runs; a video no longer in
                        // localVideos is not removed again.
                        int index = localVideos.indexOf(localData);
                        if (index >= 0) {
                            removeLocalVideo(index);
                        }
                        // bindVideo2 still receives localData, which it needs to build the
                        // server-side row.
                        bindVideo2(response.key, localData);
                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{response}, this, patchRedirect, false,
                                        "e49091529ad479a8bbe9d286046e8d8d",
                                        new Class[]{VideoResponse.class}, Void.TYPE);
                    }

                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[]{localData}, this, patchRedirect, false,
                    "073d4b19511f5d74124ffaa8b0170218", new Class[]{VideoLocalData.class}, Void.TYPE);
        }
    }

    /**
     * Removes one local video from the list, the block and, when the index exists there, the
     * cache, then saves the cache. When the last local video goes while content was showing,
     * refreshUi recomputes visibility.
     */
    private void removeLocalVideo(int index) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(index)}, this, patchRedirect, false,
                "f3e21489cb24893b20806f1ba1d7fede", 4611686018427387904L, new Class[]{Integer.TYPE},
                Void.TYPE)) {
            localVideos.remove(index);
            localVideoBlock.onItemRemoved(index);

            // The size check keeps a shorter cache from throwing; then only localVideos loses an
            // item.
            if (localCaches.size() > index) {
                localCaches.remove(index);
            }

            // With contentState 0 and no local videos left, the local block must be hidden and the
            // empty state may return.
            if (contentState == 0 && localVideos.size() == 0) {
                refreshUi();
            }
            saveLocalCache();
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(index)}, this, patchRedirect, false,
                    "f3e21489cb24893b20806f1ba1d7fede", new Class[]{Integer.TYPE}, Void.TYPE);
        }

    }

    /**
     * Last step of a refresh load: binds the local list, starts any picked video, clears the empty
     * state, redraws and tracks the page.
     */
    private void showLocalOnly() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "303555384bab6de8e41541f7e9062ca9", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            localVideoBlock
                    .setLocalDatas(localVideos);
            // Runs before refreshUi, so a pending video appended through addLocalVideo is already
            // in localVideos when visibility is computed.
            uploadPendingVideo();

            showEmptyState(0);
            refreshUi();
            trackPageShow();
            // From now on onResume repeats the page tracking and pending upload.
            needRefresh = true;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "303555384bab6de8e41541f7e9062ca9", new Class[0], Void.TYPE);
        }
    }

    /**
     * The keys written here are the ones onViewCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy
                .isSupport(new Object[]{outState}, this, patchRedirect, false,
                        "46cea641ce8859b3840155fffe2eeb55", 4611686018427387904L,
                        new Class[]{Bundle.class}, Void.TYPE)) {
            outState.putString("CURRENTPOINAME", poiName);
            outState.putInt("CURRENTPOIID", poiId);
            super.onSaveInstanceState(outState);
        } else {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false,
                    "46cea641ce8859b3840155fffe2eeb55",
                    new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    /**
     * Registers an uploaded file key with the store and turns localData into a server row carrying
     * the returned id.
     */
    public void bindVideo2(String key, final VideoLocalData localData) {
        if (!PatchProxy
                .isSupport(new Object[]{key, localData}, this, patchRedirect, false,
                        "bd98dc322d7cc56d9d0020299b039c46", 4611686018427387904L,
                        new Class[]{String.class, VideoLocalData.class}, Void.TYPE)) {
            MerchantRequest merchantRequest
                    = new MerchantRequest(this);

            merchantRequest.request(VideoApiFactory.getApi().bindVideo(poiId, key))
                    .success(new MerchantRequest.SuccessCallback<BindVideoResponse>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(BindVideoResponse response) {
                            if (!PatchProxy
                                    .isSupport(new Object[]{response}, this, patchRedirect, false,
                                            "3a51b2e3b3ba68cdde38eb5c5a099252", 4611686018427387904L,
                                            new Class[]{BindVideoResponse.class}, Void.TYPE)) {
                                // Nothing is added when the server data was never loaded.
                                if (videoData != null) {
                                    if (videoData.getVideos() == null) {
                                        videoData.setVideos(new ArrayList());
                                        netVideoBlock
                                                .setData(videoData);
                                    }
                                    // The bind response id becomes the row id, so later rename,
                                    // delete and sort calls address the server copy.
                                    NetVideoData.VideosBean vb = buildNetBean(localData, response.getId());

                                    // Normal mode appends at the end and notifies the block; the
                                    // first row also runs refreshUi so the net block becomes
                                    // visible.
                                    if (editMode == 0) {
                                        videoData.getVideos().add(vb);
                                        if (videoData.getVideos().size() == 1) {

                                            refreshUi();
                                        }
                                        netVideoBlock.onItemAdded();
                                    } else {
                                        // In edit mode the row waits in addedVideos until
                                        // finishEdit appends it.
                                        addedVideos.add(vb);
                                    }
                                }
                            } else {
                                PatchProxy
                                        .accessDispatch(new Object[]{response}, this, patchRedirect, false,
                                                "3a51b2e3b3ba68cdde38eb5c5a099252",
                                                new Class[]{BindVideoResponse.class}, Void.TYPE);
                            }
                        }
                    }).error(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                    if (!PatchProxy
                            .isSupport(new Object[]{error}, this, patchRedirect, false,
                                    "720f910e8bcde05f5307fb7809a34aab", 4611686018427387904L,
                                    new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        // The default text means video binding error; a non-empty server message
                        // replaces it.
                        String msg = "视频绑定异常";

                        if (error != null) {
                            if (!TextUtils.isEmpty(error.getMessage())) {
                                msg = error.getMessage();
                            }
                        }

                        showToastAndHide(msg);
                    } else {
                        PatchProxy
                                .accessDispatch(new Object[]{error}, this, patchRedirect, false,
                                        "720f910e8bcde05f5307fb7809a34aab",
                                        new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    if (!PatchProxy
                            .isSupport(new Object[]{throwable}, this, patchRedirect, false,
                                    "388cce87f1924c66d0f25ce1c2bdbe87", 4611686018427387904L,
                                    new Class[]{Throwable.class}, Void.TYPE)) {
                        showFetchError();
                    } else {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false,
                                "388cce87f1924c66d0f25ce1c2bdbe87",
                                new Class[]{Throwable.class}, Void.TYPE);
                    }
                }
            }).start();
        } else {
            PatchProxy.accessDispatch(new Object[]{key, localData}, this, patchRedirect, false,
                    "bd98dc322d7cc56d9d0020299b039c46",
                    new Class[]{String.class, VideoLocalData.class}, Void.TYPE);
        }
    }

    /**
     * Builds a server-list row from local data and the id returned by the bind call. Status starts
     * at 0.
     */
    private NetVideoData.VideosBean buildNetBean(VideoLocalData localData, int fileId) {
        NetVideoData.VideosBean vb;
        if (!PatchProxy
                .isSupport(new Object[]{localData, Integer.valueOf(fileId)}, this, patchRedirect,
                        false, "1ae97ddfca5f0d4055f4e78c5fe8aff9", 4611686018427387904L,
                        new Class[]{VideoLocalData.class, Integer.TYPE},
                        NetVideoData.VideosBean.class)) {
            vb = new NetVideoData.VideosBean();
            vb.setId(fileId);
            vb.setFrameUrl("videoThum://" + localData.fileId);
            // The cast applies to duration before the division, giving whole seconds: 65,432 ms
            // becomes 65.
            vb.setDuration((int) localData.duration / 1000);
            vb.setStatus(0);
            vb.setName(localData.fileName);
            vb.setUrl(localData.filePath);
        } else {
            vb = (NetVideoData.VideosBean) PatchProxy
                    .accessDispatch(new Object[]{localData, Integer.valueOf(fileId)}, this,
                            patchRedirect,
                            false, "1ae97ddfca5f0d4055f4e78c5fe8aff9", new Class[]{VideoLocalData.class,
                            Integer.TYPE}, NetVideoData.VideosBean.class);
        }

        return vb;
    }

    /**
     * Toasts the fetch-failed string and closes any progress dialog.
     */
    private void showFetchError() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "15c2fa513dd06b4935e42697a3702682", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            showToastAndHide(getString(com.sankuai.merchant.R.string.photomanagement_fetch_data_failed));
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "15c2fa513dd06b4935e42697a3702682", new Class[0], Void.TYPE);
        }
    }

    /**
     * Shared ending of failure paths: a toast, then the progress dialog is closed.
     */
    private void showToastAndHide(String text) {
        if (!PatchProxy
                .isSupport(new Object[]{text}, this, patchRedirect, false,
                        "50863019791a1f62b475599e91d48b7f", 4611686018427387904L,
                        new Class[]{String.class}, Void.TYPE)) {
            ToastUtils2.show(getContext(), text);
            hideProgressDialog2();
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{text}, this, patchRedirect, false,
                            "50863019791a1f62b475599e91d48b7f", new Class[]{String.class}, Void.TYPE);
        }
    }

    /**
     * Reads the current cursor row into a new VideoLocalData with the given upload state and
     * appends it to localVideos. If any column read throws, the error is logged and nothing is
     * appended.
     */
    private void addLocalItem(Cursor cursor, int state) {
        if (!PatchProxy.isSupport(new Object[]{cursor, Integer.valueOf(state)}, this, patchRedirect,
                false,
                "0afe6a24784d8be5e03beca83cf756ef", 4611686018427387904L,
                new Class[]{Cursor.class, Integer.TYPE}, Void.TYPE)) {
            try {
                VideoLocalData localData = new VideoLocalData();
                localData.fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                localData.filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                localData.fileName = cursor
                        .getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                localData.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                localData.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                localData.reserved = state;
                localVideos.add(localData);
            } catch (Exception exception) {
                if (exception != null) {
                    LogUtils.log(exception.getMessage());
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{cursor, Integer.valueOf(state)}, this, patchRedirect,
                    false,
                    "0afe6a24784d8be5e03beca83cf756ef", new Class[]{Cursor.class,
                            Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Starts the picked video once; index -1 makes updateLocalItem append it as a new local video
     * instead of redrawing a row.
     */
    private void uploadPendingVideo() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "17cd0095c9192553ce71e3162332db62", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            if (hasPendingVideo && pendingVideo != null) {
                hasPendingVideo = false;
                uploadLocalVideo(pendingVideo, -1);
                pendingVideo = null;
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "17cd0095c9192553ce71e3162332db62", new Class[0], Void.TYPE);
        }
    }

    /**
     * Shows the banner only when the response has a link with non-empty content, title and url;
     * otherwise it is hidden. A shown banner records an impression each time refreshNetVideos
     * runs.
     */
    private void bindDynamicLink() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "b3b87688b9d4642af98a29948cbb112e", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            if (videoData.getDynamicLink() != null) {

                final NetVideoData.DynamicLinkBean dynamicLink = videoData.getDynamicLink();
                if (!TextUtils.isEmpty(dynamicLink.getContent()) && !TextUtils
                        .isEmpty(dynamicLink.getTittle()) && !TextUtils.isEmpty(dynamicLink
                        .getUrl())) {


                    // The listener is attached anew on each call and replaces the previous one.
                    dynamicSubtitleView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false,
                                    "48d572ece9039f43cdff13eb547f548e", 4611686018427387904L,
                                    new Class[]{View.class}, Void.TYPE)) {
                                statParams.put("poiid", poiId);
                                trackEvent("b_yri4005l", v);

                                // The url is opened through IntentLauncher as a Uri from the
                                // hosting activity.
                                IntentLauncher.start(VideoManagerFragment.this.getActivity(), Uri.parse(dynamicLink.getUrl()));
                            } else {
                                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false,
                                        "48d572ece9039f43cdff13eb547f548e", new Class[]{View.class},
                                        Void.TYPE);
                            }
                        }
                    });
                    dynamicTitleView.setText(dynamicLink.getTittle());
                    dynamicSubtitleView.setText(dynamicLink.getContent());
                    dynamicLayout.setVisibility(View.VISIBLE);

                    statParams.put("poiid", poiId);
                    trackEventNoView("b_ukqb5w5g");
                    // Returns early, so the hide below runs only when the link or one of its
                    // fields is missing.
                    return;
                }

            }

            dynamicLayout.setVisibility(View.GONE);

        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "b3b87688b9d4642af98a29948cbb112e", new Class[0],
                    Void.TYPE);
        }
    }

    /**
     * Switches the edit screen to the delete-complete view; the labels stay cancel and done so the
     * user can still leave edit mode.
     */
    public void showEditActions() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "9825c0e5f5db693b39ecb98812e9248e", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            listContainer.setVisibility(View.GONE);
            deleteCompleteView.setVisibility(View.VISIBLE);
            uploadButton.setText("完成");
            editButton.setText("取消");
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "9825c0e5f5db693b39ecb98812e9248e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Each block receives the raw editMode value, 0 or 1.
     */
    public void notifyBlocks() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "16a142a90adfdb4cf6e80d7bff991e71", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            Iterator iterator = blockCallbacks.iterator();

            while (iterator.hasNext()) {
                VideoBlockListener listener = (VideoBlockListener) iterator.next();
                listener.onModeChanged(editMode);
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "16a142a90adfdb4cf6e80d7bff991e71", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only a successful chooser result is used: request 1001 with Activity.RESULT_OK, which is -1.
     * The video is only stored as pending; the upload starts later in onResume or showLocalOnly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy
                .isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data},
                        this, patchRedirect, false,
                        "1e1e55b16cb2f67f6acd2ba0714388eb", 4611686018427387904L,
                        new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            super.onActivityResult(requestCode, resultCode, data);

            if (1001 == requestCode && resultCode == -1) {

                // A missing extra, or one of another type, is ignored.
                Parcelable o = data.getParcelableExtra("videolocaldata");
                if (o != null && o instanceof VideoLocalData) {
                    pendingVideo = (VideoLocalData) o;
                    hasPendingVideo = true;
                }
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer
                            .valueOf(resultCode), data}, this,
                    patchRedirect,
                    false, "1e1e55b16cb2f67f6acd2ba0714388eb",
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
                    Void.TYPE);
        }
    }

    /**
     * True only when monitor reports network type 1; any other type sends uploadLocalVideo to the
     * confirmation dialog.
     */
    private boolean isUploadEnabled() {
        boolean enabled = false;
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "c2c01f091e98b1242558f944ea1dfbb6", 4611686018427387904L,
                new Class[0],
                Boolean.TYPE)) {
            if (monitor.getNetworkType() == 1) {
                enabled = true;
            }
        } else {
            enabled = (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "c2c01f091e98b1242558f944ea1dfbb6", new Class[0],
                    Boolean.TYPE);
        }

        return enabled;
    }

    /**
     * Asks before uploading on other networks. Both buttons call updateLocalItem, so with index -1
     * a pending video is appended to the local list whichever button is pressed.
     */
    private void showNoWifiDialog(final VideoLocalData data, final int index) {
        if (!PatchProxy
                .isSupport(new Object[]{data, Integer.valueOf(index)}, this, patchRedirect, false,
                        "8f7091f2deb8d3e5a6662f619f41a59f", 4611686018427387904L,
                        new Class[]{VideoLocalData.class, Integer.TYPE}, Void.TYPE)) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>();
            builder.setTitle("提示");
            builder.setMessageRes(R.string.video_nowifi_tip);
            builder.addButton("继续上传", 1,
                    new BaseDialog.ActionListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick2(BaseDialog dialog) {
                            if (!PatchProxy
                                    .isSupport(new Object[]{dialog}, this, patchRedirect, false,
                                            "dcbfc1441e41e793efc3bb585da6692e",
                                            4611686018427387904L,
                                            new Class[]{BaseDialog.class}, Void.TYPE)) {
                                // Continue (继续上传) marks the video uploading, redraws or appends
                                // it, then starts the upload.
                                data.reserved = 1;
                                updateLocalItem(data, index);
                                uploadVideo(data);

                                statParams.put("content", 1);
                                trackEvent("b_j47sv8nw", dialog.getButton(0));
                            } else {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect,
                                        false,
                                        "dcbfc1441e41e793efc3bb585da6692e",
                                        new Class[]{BaseDialog.class}, Void.TYPE);
                            }
                        }
                    });
            builder.addButton("取消", 0,
                    new BaseDialog.ActionListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick2(BaseDialog dialog) {
                            if (!PatchProxy
                                    .isSupport(new Object[]{dialog}, this, patchRedirect, false,
                                            "91ef5b59526d87a2bf006ff4be3d268d",
                                            4611686018427387904L,
                                            new Class[]{BaseDialog.class}, Void.TYPE)) {
                                // Cancel marks it 0; the video stays in the local list and a later
                                // status tap retries, since 0 is not 1.
                                data.reserved = 0;
                                updateLocalItem(data, index);

                                statParams.put("content", 0);
                                trackEvent("b_j47sv8nw", dialog.getButton(1));
                            } else {
                                PatchProxy.accessDispatch(
                                        new Object[]{dialog}, this, patchRedirect, false, "91ef5b59526d87a2bf006ff4be3d268d",
                                        new Class[]{BaseDialog.class},
                                        Void.TYPE);
                            }
                        }
                    });
            builder.build().show(getActivity());
        } else {
            PatchProxy.accessDispatch(new Object[]{data, Integer.valueOf(index)}, this, patchRedirect,
                    false,
                    "8f7091f2deb8d3e5a6662f619f41a59f", new Class[]{VideoLocalData.class,
                            Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Appends a local video to the list, the block and the saved cache.
     */
    private void addLocalVideo(VideoLocalData data) {
        if (!PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false,
                "598f152ffb0c9151132afb1be0ca0c34", 4611686018427387904L,
                new Class[]{VideoLocalData.class}, Void.TYPE)) {
            localVideos.add(data);
            localVideoBlock.onItemAdded();

            // Example: the first video in normal mode makes size 1 and triggers refreshUi so the
            // local block appears; in edit mode the redraw is left to the edit flow.
            if (localVideos.size() == 1 && editMode == 0) {
                refreshUi();
            }

            addLocalCache(data);
        } else {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false,
                    "598f152ffb0c9151132afb1be0ca0c34", new Class[]{VideoLocalData.class},
                    Void.TYPE);
        }
    }

    /**
     * Clears and refills the existing server list from the snapshot instead of replacing the list,
     * then empties the snapshot.
     */
    private void restoreVideos() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "359f87c0aabc50baa0e24165561b6d44", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            videoData.getVideos().clear();
            videoData.getVideos().addAll(backupVideos);
            backupVideos.clear();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "359f87c0aabc50baa0e24165561b6d44", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sends the current server order as a joined id string. Success tracks that string and
     * finishes the edit; the complete callback restores the snapshot, tells the block, toasts a
     * fetch error and finishes the edit. An empty list sends nothing.
     */
    private void submitSort() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "f8f275be02414794b33c4cd92853d081", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            if (!videoData.getVideos().isEmpty()) {
                // Ids are taken in list order, so the string reflects the order after the user's
                // moves.
                final String sortIds = VideoListHelper.join(videoData.getVideos(),
                        new VideoListHelper.VideoIdMapper<NetVideoData.VideosBean>() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public String map(NetVideoData.VideosBean video) {
                                return !PatchProxy
                                        .isSupport(new Object[]{video}, this, patchRedirect, false,
                                                "edbffc9f8b677143099884c2d61cf479",
                                                4611686018427387904L,
                                                new Class[]{NetVideoData.VideosBean.class},
                                                String.class) ? String.valueOf(video.getId()) : (String) PatchProxy
                                        .accessDispatch(new Object[]{video}, this, patchRedirect, false,
                                                "edbffc9f8b677143099884c2d61cf479",
                                                new Class[]{NetVideoData.VideosBean.class}, String.class);
                            }
                        });

                // The progress dialog covers the request; both callbacks close it.
                showProgressDialog2("");

                MerchantRequest merchantRequest = new MerchantRequest(this);
                merchantRequest
                        .request(VideoApiFactory.getApi().sortVideo(poiId, sortIds))
                        .success(new MerchantRequest.SuccessCallback<String>() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onSuccess(String o) {
                                if (!PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false,
                                        "f252822376931d0e451a2e0ecb5fbc09", 4611686018427387904L,
                                        new Class[]{String.class}, Void.TYPE)) {
                                    hideProgressDialog2();
                                    backupVideos.clear();

                                    // Tracks the same string that was sent, captured before the
                                    // request.
                                    trackVideoSelect(sortIds);

                                    finishEdit();
                                } else {
                                    PatchProxy
                                            .accessDispatch(new Object[]{o}, this, patchRedirect, false,
                                                    "f252822376931d0e451a2e0ecb5fbc09",
                                                    new Class[]{String.class}, Void.TYPE);
                                }
                            }
                        }).complete(new MerchantRequest.CompleteCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onComplete() {
                        if (!PatchProxy
                                .isSupport(new Object[0], this, patchRedirect, false,
                                        "d1f4244097418f09c0292437dea1f9fa",
                                        4611686018427387904L,
                                        new Class[0], Void.TYPE)) {
                            // Restores the snapshot and notifies the block that its data changed
                            // before closing the edit.
                            hideProgressDialog2();
                            restoreVideos();
                            netVideoBlock.onDataChanged();

                            showFetchError();
                            finishEdit();
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                                    "d1f4244097418f09c0292437dea1f9fa",
                                    new Class[0], Void.TYPE);
                        }
                    }
                }).start();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "f8f275be02414794b33c4cd92853d081", new Class[0], Void.TYPE);
        }
    }

    /**
     * index < 0 means a new item, appended through addLocalVideo. Otherwise the row is redrawn
     * and, if the cache has that index, the upload state is copied to it; the cache is not saved
     * here.
     */
    private void updateLocalItem(VideoLocalData data, int index) {
        if (!PatchProxy.isSupport(new Object[]{data, Integer.valueOf(index)}, this, patchRedirect,
                false,
                "0265a1676f62f4559a0c3c5690ba67b9", 4611686018427387904L,
                new Class[]{VideoLocalData.class, Integer.TYPE}, Void.TYPE)) {
            if (index < 0) {
                addLocalVideo(data);
            } else {
                localVideoBlock.onItemChanged(index);

                // The bounds check keeps a shorter cache from throwing; the state then lives only
                // in the VideoLocalData.
                if (index < localCaches.size()) {
                    localCaches.get(index).uploadState = data.reserved;
                }
            }
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{data, Integer.valueOf(index)}, this, patchRedirect,
                            false, "0265a1676f62f4559a0c3c5690ba67b9",
                            new Class[]{VideoLocalData.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Cache entry for a new local video: the MediaStore id and the current upload state, saved at
     * once.
     */
    private void addLocalCache(VideoLocalData data) {
        if (!PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false,
                "88b6f10baad8f1e4503c2015d75307ef", 4611686018427387904L,
                new Class[]{VideoLocalData.class}, Void.TYPE)) {
            LocalCacheData cacheData = new LocalCacheData();
            cacheData.fileId = data.fileId;
            localCaches.add(cacheData);
            cacheData.uploadState = data.reserved;
            saveLocalCache();
        } else {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false,
                    "88b6f10baad8f1e4503c2015d75307ef", new Class[]{VideoLocalData.class}, Void.TYPE);
        }
    }

    /**
     * Writes all of localCaches to shared preferences under poiId as a string, e.g. "123".
     */
    private void saveLocalCache() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "118fe93d704d4120ffb02bb5e33dfe60", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            VideoListHelper.saveCache(getSharedPreferences(), poiId + "", localCaches);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "118fe93d704d4120ffb02bb5e33dfe60", new Class[0], Void.TYPE);
        }
    }

    /**
     * Cancels uploads before super.onDestroy, then releases the blocks in blockCallbacks order.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "28f4ccde3d79a961ebdbf256b2210c6e", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            // Cancelling first means no upload callback is started for this fragment during the
            // teardown that follows.
            VideoUploader.cancelAll();
            super.onDestroy();
            notifyBlocksDestroy();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "28f4ccde3d79a961ebdbf256b2210c6e", new Class[0], Void.TYPE);
        }
    }

    private void notifyBlocksDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "2463dde0cdd2fab926d65a59e27759a3", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            Iterator iterator = blockCallbacks.iterator();

            while (iterator.hasNext()) {
                VideoBlockListener listener = (VideoBlockListener) iterator.next();
                listener.release();
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "2463dde0cdd2fab926d65a59e27759a3", new Class[0], Void.TYPE);
        }
    }

    /**
     * Before the first load finishes needRefresh is false, so a result received meanwhile waits
     * for showLocalOnly.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "25b2da8155f58545f90805fa19d2c6f1", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            super.onResume();

            // Picks up a video chosen while this fragment was paused, once the first load has
            // finished.
            if (needRefresh) {
                trackPageShow();
                uploadPendingVideo();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "25b2da8155f58545f90805fa19d2c6f1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Starts an upload at once only when isUploadEnabled; otherwise it tracks the prompt and asks
     * first. Example: a pending video with index -1 on an accepted network becomes reserved 1, is
     * appended with a cache entry of state 1, then uploaded.
     */
    private void uploadLocalVideo(VideoLocalData data, int index) {
        if (!PatchProxy.isSupport(new Object[]{data, Integer.valueOf(index)}, this, patchRedirect,
                false,
                "87db8604d4b11a0183a628018a16f211", 4611686018427387904L,
                new Class[]{VideoLocalData.class, Integer.TYPE}, Void.TYPE)) {
            if (isUploadEnabled()) {
                data.reserved = 1;
                updateLocalItem(data, index);
                uploadVideo(data);
            } else {
                trackEventNoView("b_hgxx4aa4");
                showNoWifiDialog(data, index);
            }
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{data, Integer.valueOf(index)}, this, patchRedirect,
                            false, "87db8604d4b11a0183a628018a16f211",
                            new Class[]{VideoLocalData.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Rename dialog limited to maxLength characters, prefilled with the current name; confirm (确认)
     * sends the text to renameVideo2 and cancel does nothing.
     */
    private void renameVideoDialog(final int position,
                                   final NetVideoData.VideosBean data) {
        if (!PatchProxy
                .isSupport(new Object[]{Integer.valueOf(position), data}, this, patchRedirect, false,
                        "3450e125c6aba69f00817313c739dcba", 4611686018427387904L,
                        new Class[]{Integer.TYPE, NetVideoData.VideosBean.class}, Void.TYPE)) {
            // The same value sets the input limit and is formatted into the hint, which reads as
            // at most 7 characters.
            final int maxLength = 7;
            EditDialog.Builder builder = new EditDialog.Builder();
            builder.setTitle("请输入视频名称");
            builder.hint(String.format("输入视频，名称最多%d个", maxLength));
            builder.text(data.getName());
            builder.maxLength(maxLength);

            builder.addButton("确认", 1,
                    new BaseDialog.ActionListener<EditDialog>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick2(EditDialog dialog) {
                            if (!PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect,
                                    false,
                                    "cb4b7a61e911c87e39cfd5e7c22fd449", 4611686018427387904L,
                                    new Class[]{EditDialog.class}, Void.TYPE)) {
                                String content = dialog.getEditText().getText().toString();
                                renameVideo2(position, data, content);
                            } else {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect,
                                        false,
                                        "cb4b7a61e911c87e39cfd5e7c22fd449",
                                        new Class[]{EditDialog.class}, Void.TYPE);
                            }
                        }
                    });
            builder.addButton("取消", 0, null);
            // The built dialog is cast to EditDialog so its edit text and buttons can be read
            // later.
            final EditDialog dialog = (EditDialog) builder.build();
            dialog.show(getContext());

            dialog.setShowListener(new BaseDialog.ShowListener() {
                @Override
                public void onShow() {
                }
            });

            // Runs 300 ms after the dialog is shown; if the edit text or button -1 is missing at
            // that time, no watcher is attached.
            final Handler mainHandler = new Handler();
            mainHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (!PatchProxy
                            .isSupport(new Object[0], this, patchRedirect, false,
                                    "4fe038d5e191b59df1601694f319bac9",
                                    4611686018427387904L, new Class[0],
                                    Void.TYPE)) {
                        final EditText editText = dialog.getEditText();
                        final Button button = dialog.getButton(-1);
                        if (editText != null && button != null) {
                            // the confirm button is only enabled while a name is entered
                            editText.addTextChangedListener(new TextWatcher() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count,
                                                              int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before,
                                                          int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (!PatchProxy.isSupport(new Object[]{s}, this, patchRedirect,
                                            false,
                                            "0d7f574a0c8f12571fa9e69cfbb9621e",
                                            4611686018427387904L,
                                            new Class[]{Editable.class}, Void.TYPE)) {
                                        button.setEnabled(!TextUtils.isEmpty(s));
                                    } else {
                                        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect,
                                                false,
                                                "0d7f574a0c8f12571fa9e69cfbb9621e",
                                                new Class[]{Editable.class}, Void.TYPE);
                                    }
                                }
                            });
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                                "4fe038d5e191b59df1601694f319bac9",
                                new Class[0], Void.TYPE);
                    }
                }
            }, 300L);
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position), data}, this, patchRedirect,
                            false,
                            "3450e125c6aba69f00817313c739dcba", new Class[]{Integer.TYPE,
                                    NetVideoData.VideosBean.class}, Void.TYPE);
        }
    }

    /**
     * Renames on the server. Only success changes the local name and redraws the row at position;
     * the complete callback toasts the rename-failed text (视频重命名失败) and closes the dialog.
     */
    private void renameVideo2(final int position, final NetVideoData.VideosBean data,
                              final String newName) {
        if (!PatchProxy
                .isSupport(new Object[]{Integer.valueOf(position), data, newName}, this, patchRedirect,
                        false,
                        "0861ad7dd43dd57a2e661405a6aeb869", 4611686018427387904L,
                        new Class[]{Integer.TYPE, NetVideoData.VideosBean.class, String.class},
                        Void.TYPE)) {
            showProgressDialog2("");
            MerchantRequest merchantRequest = new MerchantRequest(this);
            merchantRequest
                    .request(VideoApiFactory.getApi().renameVideo(poiId, data.getId(), newName))
                    .success(new MerchantRequest.SuccessCallback<String>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(String o) {
                            if (!PatchProxy
                                    .isSupport(new Object[]{o}, this, patchRedirect, false,
                                            "5d9660a1903483e2dd7e44a47c542045", 4611686018427387904L,
                                            new Class[]{String.class}, Void.TYPE)) {
                                // The name changes locally only after the server accepts it, so a
                                // rejected name never appears.
                                data.setName(newName);
                                netVideoBlock
                                        .onItemChanged(position);

                                statParams.put("name", newName);
                                statParams.put("poiid", poiId);
                                statParams.put("Id", data.getId());
                                trackEvent("b_fmriuizm", null);

                                hideProgressDialog2();
                            } else {
                                PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false,
                                        "5d9660a1903483e2dd7e44a47c542045",
                                        new Class[]{String.class}, Void.TYPE);
                            }
                        }
                    }).complete(new MerchantRequest.CompleteCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onComplete() {
                    if (!PatchProxy
                            .isSupport(new Object[0], this, patchRedirect, false,
                                    "e51b4661f8137bc29d24a3ddf87008a4",
                                    4611686018427387904L,
                                    new Class[0], Void.TYPE)) {
                        // Toast text means video rename failed; showToastAndHide also closes the
                        // progress dialog.
                        showToastAndHide("视频重命名失败");
                    } else {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                                "e51b4661f8137bc29d24a3ddf87008a4",
                                new Class[0], Void.TYPE);
                    }
                }
            }).start();
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), data, newName}, this,
                    patchRedirect,
                    false, "0861ad7dd43dd57a2e661405a6aeb869", new Class[]{Integer.TYPE,
                            NetVideoData.VideosBean.class, String.class}, Void.TYPE);
        }
    }

    /**
     * Confirm (确定) dispatches on the target's runtime type: server rows are deleted through the
     * API, local videos only from the device lists.
     */
    private void showDeleteDialog(final int position, final Object target) {
        if (!PatchProxy
                .isSupport(new Object[]{Integer.valueOf(position), target}, this, patchRedirect,
                        false,
                        "63908320e6a436bf09635a85d50ada67", 4611686018427387904L,
                        new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>();
            builder.setTitleRes(R.string.video_delete_tip);
            builder.addButton("确定", 1,
                    new BaseDialog.ActionListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick2(BaseDialog dialog) {
                            if (!PatchProxy
                                    .isSupport(new Object[]{dialog}, this, patchRedirect, false,
                                            "a53efa4bd3c69b35fe070f5a9a72c22e",
                                            4611686018427387904L,
                                            new Class[]{BaseDialog.class}, Void.TYPE)) {
                                // A null target, or one of another type, does nothing.
                                if (target != null) {
                                    if ((target instanceof NetVideoData.VideosBean)) {
                                        deleteNetVideo(position, (NetVideoData.VideosBean) target);
                                    } else if ((target instanceof VideoLocalData)) {
                                        removeLocalItem((VideoLocalData) target, dialog.getButton(0));
                                    }
                                }
                            } else {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect,
                                        false,
                                        "a53efa4bd3c69b35fe070f5a9a72c22e",
                                        new Class[]{BaseDialog.class}, Void.TYPE);
                            }
                        }
                    });
            builder.addButton("取消", 0, null);
            builder.build().show(getContext());
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position), target}, this, patchRedirect,
                            false,
                            "63908320e6a436bf09635a85d50ada67", new Class[]{Integer.TYPE,
                                    Object.class}, Void.TYPE);
        }
    }

    /**
     * Deletes a server video and, on success, removes it from the list, the snapshot and the
     * block.
     */
    private void deleteNetVideo(final int position,
                                final NetVideoData.VideosBean data) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(position), data}, this, patchRedirect,
                false,
                "a578294032382358c603c06610c567fb", 4611686018427387904L,
                new Class[]{Integer.TYPE, NetVideoData.VideosBean.class}, Void.TYPE)) {
            showProgressDialog2("");
            MerchantRequest merchantRequest
                    = new MerchantRequest(this);
            merchantRequest
                    .request(VideoApiFactory.getApi().deleteVideo(poiId, data.getId()))
                    .success(new MerchantRequest.SuccessCallback<String>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(String player) {
                            if (!PatchProxy.isSupport(new Object[]{player}, this, patchRedirect,
                                    false,
                                    "5ef3acb2c341f8097ee9914b61ad66e4",
                                    4611686018427387904L,
                                    new Class[]{String.class}, Void.TYPE)) {
                                // Removes by position, the index the block reported, rather than
                                // by object.
                                videoData.getVideos().remove(position);
                                // Without this, a cancelled reorder would copy the deleted row
                                // back from the snapshot.
                                backupVideos.remove(data);
                                netVideoBlock.onItemRemoved(position);

                                if (videoData.getVideos().size() == 0) {
                                    // Called for its side effect: with no editable local videos
                                    // left either, the screen switches to the delete-complete
                                    // view.
                                    isEmptyVideos();
                                }

                                // Example: a status 3 row is tracked with content 6.
                                int state = mapStatusCode(data);
                                statParams.put("content", state);
                                statParams.put("poiid", poiId);
                                statParams.put("Id", data.getId());
                                trackEvent("b_15m8xs5n", null);
                                hideProgressDialog2();
                            } else {
                                PatchProxy.accessDispatch(new Object[]{player}, this, patchRedirect,
                                        false, "5ef3acb2c341f8097ee9914b61ad66e4", new Class[]{
                                                String.class}, Void.TYPE);
                            }
                        }
                    }).complete(new MerchantRequest.CompleteCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onComplete() {
                    if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                            "ec108bc31f8eedeb0261d70918ff2787",
                            4611686018427387904L, new Class[0], Void.TYPE)) {
                        // Toast text means video deletion failed.
                        showToastAndHide("视频删除失败");
                    } else {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                                "ec108bc31f8eedeb0261d70918ff2787",
                                new Class[0], Void.TYPE);
                    }
                }
            }).start();
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position), data}, this, patchRedirect,
                            false, "a578294032382358c603c06610c567fb",
                            new Class[]{Integer.TYPE, NetVideoData.VideosBean.class}, Void.TYPE);
        }
    }

    /**
     * Removes a local video during edit mode, locally only.
     */
    private void removeLocalItem(VideoLocalData data, View clickedButton) {
        if (!PatchProxy
                .isSupport(new Object[]{data, clickedButton}, this, patchRedirect, false,
                        "5f589e815a2f82fb7f6cfe9282dabee3", 4611686018427387904L,
                        new Class[]{VideoLocalData.class, View.class}, Void.TYPE)) {
            // The block shows selectedLocalVideos in edit mode, so the block row index comes from
            // the selection; the localVideos index is looked up separately below.
            int index = selectedLocalVideos.indexOf(data);
            if (index >= 0) {
                selectedLocalVideos.remove(index);
                localVideoBlock.onItemRemoved(index);
            }
            // Once the selection is empty, refreshUi runs, and isEmptyVideos there may switch to
            // the delete-complete view.
            if (selectedLocalVideos.size() == 0) {
                refreshUi();
            }

            index = localVideos.indexOf(data);
            // localVideos and localCaches are removed at the same index, and only when the cache
            // is long enough, so this method removes from both or from neither.
            if (index >= 0 && index < localCaches.size()) {
                localVideos.remove(index);
                localCaches.remove(index);
            }
            saveLocalCache();

            // Example: a failed upload (reserved 3) maps to 1; an uploading one (reserved 1) maps
            // to 0.
            int state = mapLocalState(data);

            statParams.put("content", state);
            statParams.put("poiid", poiId);
            // Local videos have no server id, so 0 is tracked.
            statParams.put("Id", 0);
            trackEvent("b_15m8xs5n", clickedButton);
        } else {
            PatchProxy
                    .accessDispatch(new Object[]{data, clickedButton}, this, patchRedirect, false,
                            "5f589e815a2f82fb7f6cfe9282dabee3", new Class[]{VideoLocalData.class,
                                    View.class}, Void.TYPE);
        }
    }

    /**
     * Switching stores: -1000 shows the no-store message, any other id resets everything tied to
     * the previous store.
     */
    @Override
    public void onPoiSelected(int id, String poiname) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(id), poiname}, this, patchRedirect,
                false,
                "66da70bfce63d6be683e12a0f7a1346a", 4611686018427387904L,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            // -1000 means the account has no poi
            if (id == -1000) {
                showEmptyStateWithText(3, "", getString(com.sankuai.merchant.R.string.photomanagement_none_pois));
            } else {
                // The new id is stored before loading, so the cache key and server calls use the
                // new store.
                poiId = id;
                poiName = poiname;
                showEmptyState(1);

                // Uploads for the old store are cancelled and both local lists emptied before the
                // reload, so the new store's cache fills empty lists.
                VideoUploader.cancelAll();
                localVideos.clear();
                localCaches.clear();

                loadNetVideos(true);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(id), poiname}, this, patchRedirect,
                    false,
                    "66da70bfce63d6be683e12a0f7a1346a", new Class[]{Integer.TYPE,
                            String.class}, Void.TYPE);
        }
    }

    /**
     * Analytics only: records that the store list was shown.
     */
    @Override
    public void onListShown() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "63a8be174e014ae7a392cda85bf29d7e", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            trackEventNoView("b_o232qqst");
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "63a8be174e014ae7a392cda85bf29d7e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Analytics only: records that the store dropdown was opened.
     */
    @Override
    public void onDropdownOpen() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "2224575b0320a1b51af25d91e9958e68", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            trackEvent("b_cpuz19tq", (View) null);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "2224575b0320a1b51af25d91e9958e68", new Class[0], Void.TYPE);
        }
    }

    /**
     * Maps a server status to the analytics content value: 0→2, 1→3, 2→5, 3→6, 4→7, anything
     * else→0.
     */
    private int mapStatusCode(NetVideoData.VideosBean v) {
        int state;
        if (!PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false,
                "87e57eda436d51c398b82c99f30f62df", 4611686018427387904L,
                new Class[]{NetVideoData.VideosBean.class}, Integer.TYPE)) {
            switch (v.getStatus()) {
                case 0: {
                    state = 2;
                    break;
                }
                case 1: {
                    state = 3;
                    break;
                }
                case 2: {
                    state = 5;
                    break;
                }
                case 3: {
                    state = 6;
                    break;
                }
                case 4: {
                    state = 7;
                    break;
                }
                default:
                    state = 0;
            }
        } else {
            state = (Integer) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false,
                    "87e57eda436d51c398b82c99f30f62df", new Class[]{NetVideoData.VideosBean.class}, Integer.TYPE);
        }

        return state;
    }

    /**
     * Maps an upload state to the analytics content value: 2 and 3 give 1, anything else gives 0.
     */
    private int mapLocalState(VideoLocalData data) {
        int state;
        if (!PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false,
                "245a07642f9f85f98e49646dc6430f6c", 4611686018427387904L,
                new Class[]{VideoLocalData.class}, Integer.TYPE)) {
            switch (data.reserved) {
                case 2:
                case 3: {
                    state = 1;
                    break;
                }
                default:
                    state = 0;
            }
        } else {
            state = (Integer) PatchProxy
                    .accessDispatch(new Object[]{data}, this, patchRedirect, false,
                            "245a07642f9f85f98e49646dc6430f6c",
                            new Class[]{VideoLocalData.class}, Integer.TYPE);
        }

        return state;
    }

    /**
     * Starts VideoPreviewActivity through the fragment's context; used for both local file paths
     * and server urls.
     */
    private void openPreview(String path) {
        if (!PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false,
                "7c3fa101ace7a86c71e18d7d7de22c4b", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            Intent intent = VideoPreviewActivity.buildIntent(path);
            getContext().startActivity(intent);
        } else {
            PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false,
                    "7c3fa101ace7a86c71e18d7d7de22c4b", new Class[]{String.class}, Void.TYPE);
        }
    }

    /**
     * content is the inverse of contentState: 1 when videos are shown, 0 when the screen is empty.
     */
    private void trackPageShow() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "4e79b6ac3609624fa3fc17922671e4ab", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            statParams.put("content", contentState == 0 ? 1 : 0);
            statParams.put("poiid", poiId);
            trackEventNoView("b_x174ra5u");
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "4e79b6ac3609624fa3fc17922671e4ab", new Class[0], Void.TYPE);
        }

    }

    /**
     * Same id joining as submitSort, but an empty or null list returns "" without calling join.
     */
    private String buildSortIds() {
        String ids;
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "fde6c50ab116a43c68455992191e43f9", 4611686018427387904L,
                new Class[0], String.class)) {
            // Called only from the done branch of onClick, after needSubmit was set.
            if (CollectionUtils2.isEmpty(videoData.getVideos())) {
                ids = "";
            } else {
                ids = VideoListHelper.join(videoData.getVideos(),
                        new VideoListHelper.VideoIdMapper<NetVideoData.VideosBean>() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public String map(NetVideoData.VideosBean video) {
                                return !PatchProxy
                                        .isSupport(new Object[]{video}, this, patchRedirect, false,
                                                "75ed504e8abcc8f3eff6d08a5208b686",
                                                4611686018427387904L,
                                                new Class[]{NetVideoData.VideosBean.class},
                                                String.class) ? String.valueOf(video.getId()) : (String) PatchProxy
                                        .accessDispatch(new Object[]{video}, this, patchRedirect, false,
                                                "75ed504e8abcc8f3eff6d08a5208b686",
                                                new Class[]{NetVideoData.VideosBean.class}, String.class);
                            }
                        });
            }
        } else {
            ids = (String) PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false,
                            "fde6c50ab116a43c68455992191e43f9",
                            new Class[0], String.class);
        }

        return ids;
    }

    /**
     * Tracks the id string as "Id" together with poiId.
     */
    private void trackVideoSelect(String sortIds) {
        if (!PatchProxy.isSupport(new Object[]{sortIds}, this, patchRedirect, false,
                "2db83046c33a3c301b7c86d58d422b84", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            statParams.put("poiid", poiId);
            statParams.put("Id", sortIds);
            trackEvent("b_p8r0x8c3", null);
        } else {
            PatchProxy.accessDispatch(new Object[]{sortIds}, this, patchRedirect, false,
                    "2db83046c33a3c301b7c86d58d422b84", new Class[]{String.class}, Void.TYPE);
        }

    }

    /**
     * Sends statParams as a click event on a fixed page id, then clears it; target may be null.
     */
    private void trackEvent(String mids, View target) {
        if (!PatchProxy
                .isSupport(new Object[]{mids, target}, this, patchRedirect, false,
                        "9c7a05073d98fe702b842d0498b1056e", 4611686018427387904L,
                        new Class[]{String.class, View.class}, Void.TYPE)) {
            AnalyticsTracker.trackClick("merchant", this, mids, statParams, "c_h1fcb3vm", target);
            // Clearing here keeps each event's parameters separate; keys put without a tracking
            // call would reach the next event.
            statParams.clear();
        } else {
            PatchProxy.accessDispatch(new Object[]{mids, target}, this, patchRedirect, false,
                    "9c7a05073d98fe702b842d0498b1056e",
                    new Class[]{String.class, View.class}, Void.TYPE);
        }
    }

    /**
     * View-event counterpart of trackEvent; it also clears statParams after sending.
     */
    private void trackEventNoView(String mids) {
        if (!PatchProxy.isSupport(new Object[]{mids}, this, patchRedirect, false,
                "177de51bb254b6a26dbc299b02aae1f4", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            AnalyticsTracker.trackView("merchant", this, mids, statParams, "c_h1fcb3vm", null);
            statParams.clear();
        } else {
            PatchProxy.accessDispatch(new Object[]{mids}, this, patchRedirect, false,
                    "177de51bb254b6a26dbc299b02aae1f4", new Class[]{String.class}, Void.TYPE);
        }
    }

}
