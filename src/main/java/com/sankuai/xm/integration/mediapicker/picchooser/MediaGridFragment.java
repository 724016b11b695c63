/*
 * Shows a grid of local images and videos inside MediaPickActivity, tracks which image Uris the
 * user has ticked, and hands the chosen result back through the activity's finishPick. The value
 * given to setCurrentId picks the data source. The two negative ids build a MediaCursorLoader in
 * onCreate and start it in onActivityCreated, and its callbacks fill the adapter; ids 4 and 5 copy
 * lists the activity already holds. Ticking a cell runs adapter listener, then onSelect, then the
 * three update methods, all reading the shared selectImageUris list. Taps and panel buttons open
 * previewer or editor screens from the IMediaEditor proxy, and onActivityResult either merges the
 * returned selection or finishes the pick.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.protobase.utils.FileType;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.integration.ProxyManager;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.mediaeditor.IMediaEditor;
import com.sankuai.xm.integration.mediapicker.picchooser.utils.Constant;
import com.sankuai.xm.integration.mediapicker.picchooser.utils.StatisticsButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as click listener for the three panel views and as the loader's callback target; grid
 * cells call back into onGridItemClick, onVideoGridItemClick and onSelect through the inner
 * adapter.
 */
public class MediaGridFragment extends Fragment implements View.OnClickListener, MediaCursorLoader.MediaLoaderListener {
    /**
     * Values for currentId. QUERT_TOTAL_GRID_LIST and QUERY_IMAGE_BUCKET_LIST query through a
     * MediaCursorLoader, while GET_FIRST_BUCKET_LIST and GET_VIDEO_BUCKET_LIST show lists the
     * activity already loaded. With the default 0, or any other value, no source is set up, so the
     * grid stays empty and the progress container stays visible.
     */
    public static final int GET_VIDEO_BUCKET_LIST = 5;
    public static final int QUERY_IMAGE_BUCKET_LIST = -1;
    public static final int GET_FIRST_BUCKET_LIST = 4;//本地图片第一组
    public static final int QUERT_TOTAL_GRID_LIST = -2;//本地图片全量查询
    /**
     * 预览照片
     */
    private static final int REQUEST_CODE_VIEW_IMAGE = 1;

    /**
     * 发图
     */
    private static final int REQUEST_CODE_EDIT_IMAGE = 2;

    /**
     * 预览视频
     */
    private static final int REQUEST_CODE_VIEW_VIDEO = 3;

    /**
     * Its checked state is copied under Constant.USE_ORIGIN_IMAGE into the image previewer, editor
     * and callback intents, and a cancelled previewer may write it back.
     */
    private CheckBox mOriginImageCheck;

    /**
     * Send button: enabled only while at least one Uri is selected, and updateSelectNum puts the
     * count into its text.
     */
    private StatisticsButton mImagePick;

    /**
     * Enabled by updateBtns only when exactly one non-GIF item is selected; the edit click sends
     * selectImageUris.get(0) to the editor.
     */
    private StatisticsButton mImageEdit;

    /**
     * Hidden in onCreateView when no media-editor proxy is registered; the preview click does
     * nothing without that proxy anyway.
     */
    private TextView mImagePreview;

    /**
     * Bottom panel holding the buttons and checkbox; hidden in plain mode.
     */
    private View mActionPanel;

    private GridView imageGridView;

    private MediaGridAdapter adapter;

    /**
     * Source selector compared against the constants above. The constructor sets it to 0 and it is
     * not written to saved state, so a recreated fragment gets 0 unless setCurrentId is called
     * again.
     */
    private int currentId;

    /**
     * Read from arguments only in bucket-query mode and from saved state on recreation; handed to
     * the loader and to previewAllImages callers.
     */
    private String bucketId;

    /**
     * Used as the activity title in every mode except the total query.
     */
    private String bucketName;

    /**
     * Image-only list that onGridItemClick uses to turn a tapped cell into the previewer's start
     * index. It is set by onLoadImageFinish or, for the first bucket, from the activity; while
     * null, the grid position is used as is.
     */
    private List<MediaGridItem> imageUris;

    /**
     * 选中的照片列表
     */
    private ArrayList<Uri> selectImageUris;

    /**
     * Count badge, shown only while the selection is non-empty.
     */
    private TextView selectedNum;

    /**
     * Host cast in onCreate; attaching this fragment to any other activity type throws
     * ClassCastException there.
     */
    private MediaPickActivity mActivity;

    /**
     * Created only in the two query modes and null otherwise, which onCreate and onActivityCreated
     * check before use.
     */
    private MediaCursorLoader mediaCursorLoader;

    /**
     * Read from the launching intent's plainMode extra, false when absent.
     */
    private boolean mPlainMode;

    /**
     * Taken from the activity; supplies maxSelectSize, the total-mode title and the three filter
     * checks used on tap and on select.
     */
    private MediaFilter mediaFilter;

    /**
     * Checked by each method that opens with PatchProxy.isSupport: when that call reports support,
     * the method hands its arguments to PatchProxy.accessDispatch and returns that result instead
     * of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts with an empty selection and currentId 0; when the PatchProxy guard dispatches, these
     * assignments are skipped.
     */
    public MediaGridFragment() {
        if (PatchProxy.isSupport(new Object[0 - 0], this,
                        changeQuickRedirect, false, "9d5fe58b6572010f131ecab0b57470e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0 - 0], this, changeQuickRedirect, false,
                    "9d5fe58b6572010f131ecab0b57470e7");
            return;
        }
        selectImageUris = new ArrayList<>();
        currentId = 0;
    }

    /**
     * Must be called before the fragment reaches onCreate, since onCreate and onActivityCreated
     * branch on this value and only the constructor's 0 is set otherwise.
     */
    public void setCurrentId(int id) {
        currentId = id;
    }

    /**
     * Resolves host, filter and plain mode, then prepares the data source for currentId. The
     * loader is only created and wired here; onActivityCreated starts it once the adapter exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this,
                        changeQuickRedirect, false, "dffba4ab779fa8f23d93995a514303fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                    "dffba4ab779fa8f23d93995a514303fe");
            return;
        }

        super.onCreate(savedInstanceState);

        mActivity = (MediaPickActivity) getActivity();

        mediaFilter = mActivity.getMediaFilter();

        mPlainMode = getActivity().getIntent().getBooleanExtra("plainMode", false);

        // Total mode queries everything the filter allows, with no bucket.
        if (currentId == QUERT_TOTAL_GRID_LIST) {
            mediaCursorLoader = new MediaCursorLoader(getContext(), getLoaderManager(), mediaFilter);
        } else if (currentId == QUERY_IMAGE_BUCKET_LIST) {
            bucketId = getArguments().getString("bucketId");
            bucketName = getArguments().getString("bucketName");

            // A bucket query needs both strings; if either is empty the activity's cancelPick
            // runs, yet the loader below is still created.
            if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
                ((MediaPickActivity) getActivity()).cancelPick();
            }

            mediaCursorLoader = new MediaCursorLoader(getContext(), getLoaderManager(), mediaFilter);
        } else if (currentId == GET_FIRST_BUCKET_LIST) {
            bucketName = getArguments().getString("bucketName");
        } else if (currentId == GET_VIDEO_BUCKET_LIST) {
            bucketName = getArguments().getString("bucketName");
        }

        // After recreation saved values replace the arguments, including nulls that a total-mode
        // instance stored.
        if (savedInstanceState != null) {
            bucketId = savedInstanceState.getString("bucketId");
            bucketName = savedInstanceState.getString("bucketName");
        }

        // Registers for onLoadFinish and onLoadImageFinish; skipped in preset-list modes, where no
        // loader exists.
        if (mediaCursorLoader != null) {
            mediaCursorLoader.setMediaLoaderListener(this);
        }

    }

    /**
     * Inflates the grid layout without a parent and caches the panel views that updateBtns and
     * updateSelectNum later change.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { inflater, container, savedInstanceState }, this,
                        changeQuickRedirect, false, "c1d16e4d7285e67cf238a732b14b4add", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[] { inflater, container, savedInstanceState }, this,
                    changeQuickRedirect, false, "c1d16e4d7285e67cf238a732b14b4add");
        }
        View view = inflater.inflate(b.a(R.layout.xm_sdk_chooser_fragment_image_grid), null);
        imageGridView = (GridView) view.findViewById(R.id.gridview);
        mImagePreview = (TextView) view.findViewById(R.id.preview);
        mImagePick = (StatisticsButton) view.findViewById(R.id.pick);
        mImageEdit = (StatisticsButton) view.findViewById(R.id.edit);
        selectedNum = (TextView) view.findViewById(R.id.selected_num);
        mOriginImageCheck = (CheckBox) view.findViewById(R.id.original_image);
        mActionPanel = view.findViewById(R.id.panel);
        // The cast assumes the checkbox sits inside a LinearLayout in this layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mOriginImageCheck.getLayoutParams();
        IMediaEditor mediaEditor = (IMediaEditor) ProxyManager.getProxy("xm_sdk_integration_media_editor");
        // With an editor proxy the preview text shows and the checkbox gets an 18dp left margin,
        // converted to pixels, to sit beside it; without one the preview is gone and the margin
        // drops to 0.
        if (mediaEditor != null) {
            mImagePreview.setVisibility(View.VISIBLE);
            params.leftMargin = PhoneHelper.dip2px(getContext(), 18);
        } else {
            mImagePreview.setVisibility(View.GONE);
            params.leftMargin = 0;
        }
        mOriginImageCheck.setLayoutParams(params);

        return view;
    }

    /**
     * Sets title and back button, shows progress until data arrives, wires the panel listeners and
     * runs updateBtns once so the panel starts disabled for the empty selection.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { view, savedInstanceState }, this, changeQuickRedirect, false,
                        "9d9699b731941b636b11257c30eb535c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { view, savedInstanceState }, this, changeQuickRedirect, false,
                    "9d9699b731941b636b11257c30eb535c");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Total mode takes its title from the filter; all other modes use bucketName, which may be
        // null.
        if (currentId == QUERT_TOTAL_GRID_LIST) {
            mActivity.setTitle(mediaFilter.getTitleByMimetype());
        } else {
            mActivity.setTitle(bucketName);
        }

        ((MediaPickActivity) getActivity()).showBackButton(true);

        // Shows the progress container; onLoadFinish or onActivityCreated hides it once items are
        // set.
        setImageContentShown(false);

        setEmptyText(R.string.xm_sdk_media_image_not_found);

        mImagePreview.setOnClickListener(this);

        mImagePick.setOnClickListener(this);

        mImageEdit.setOnClickListener(this);

        // While nothing is selected, the checkbox text color follows its checked state.
        mOriginImageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Each listener first builds a join point from its arguments and hands it to
                // ClickAspect before doing its own work.
                JoinPoint point =
                        Factory.makeJP(ajc$tjp_1, this, this, buttonView, Conversions.booleanObject(isChecked));
                ClickAspect.getInstance().onCheckedChanged(point, buttonView, isChecked);

                if (selectImageUris.size() == 0) {
                    if (isChecked) {
                        mOriginImageCheck.setTextColor(
                                getResources().getColor(R.color.xm_sdk_media_main_style_font_color));
                    } else {
                        mOriginImageCheck.setTextColor(
                                getResources().getColor(R.color.xm_sdk_media_main_style_font_color_disable));
                    }

                }
            }
        });

        updateBtns();
    }

    /**
     * Builds the adapter here, after the view exists, then either starts the loader or fills the
     * adapter straight from the activity's lists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                        "13e1f7057c5d4fe013a4e8f0b534ca92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                    "13e1f7057c5d4fe013a4e8f0b534ca92");
            return;
        }
        super.onActivityCreated(savedInstanceState);

        adapter = new MediaGridAdapter(getActivity());
        // Plain mode keeps tick boxes from being shown and hides the whole panel, so a tap on an
        // image is the only way to end the pick.
        if (mPlainMode) {
            adapter.setShowMultiSelectIcon(false);
            mActionPanel.setVisibility(View.GONE);
        }

        imageGridView.setAdapter(adapter);

        // Loader modes keep progress showing until onLoadFinish arrives; the bucket query is
        // scoped by bucketId.
        if (mediaCursorLoader != null && currentId == QUERT_TOTAL_GRID_LIST) {
            mediaCursorLoader.initALLGridMediaLoader();
        } else if (mediaCursorLoader != null && currentId == QUERY_IMAGE_BUCKET_LIST) {
            mediaCursorLoader.initGridMediaLoader(bucketId);
        } else if (currentId == GET_FIRST_BUCKET_LIST) {
            // The grid shows the activity's total list while imageUris keeps its image-only list,
            // so onGridItemClick can map a grid position to the previewer's index.
            setImageContentShown(true);
            imageUris = ((MediaPickActivity) getActivity()).getImageGridItems();
            adapter.setData(((MediaPickActivity) getActivity()).getTotalGridItems());
        } else if (currentId == GET_VIDEO_BUCKET_LIST) {
            // Video mode fills only the grid; imageUris is left as it was.
            setImageContentShown(true);
            adapter.setData(((MediaPickActivity) getActivity()).getVideoGridItems());
        }
    }

    /**
     * Runs ClickAspect first, then dispatches by view id. Pick and edit read
     * selectImageUris.get(0) and rely on updateBtns keeping those buttons disabled while the
     * selection is empty.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false,
                        "f64d6910a7590b59b53d6437331e694f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false,
                    "f64d6910a7590b59b53d6437331e694f");
            return;
        }
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect.getInstance().onClick(point, v);

        // Both branches open the selection previewer at its first item.
        if (v.getId() == R.id.preview) {
            if (selectImageUris.size() == 1) {
                previewSelectImages(0);
            } else {
                previewSelectImages(0);
            }
        } else if (v.getId() == R.id.pick) {
            ((MediaPickActivity) getActivity()).finishPick(createCallbackIntent());
        } else if (v.getId() == R.id.edit) {
            startEditActivity(selectImageUris.get(0));
        }
    }

    /**
     * Opens the editor on one Uri and waits for REQUEST_CODE_EDIT_IMAGE. It does nothing without
     * an editor proxy, and shows a toast instead of launching when the host fails isValidActivity
     * or no activity resolves the intent. action_name carries a string resource id rather than
     * text.
     */
    private void startEditActivity(Uri inputUri) {
        if (PatchProxy.isSupport(new Object[] { inputUri }, this, changeQuickRedirect, false,
                        "8339ec2bbb5e605a01b0e382df53eec9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { inputUri }, this, changeQuickRedirect, false,
                    "8339ec2bbb5e605a01b0e382df53eec9");
            return;
        }
        IMediaEditor mediaEditor = (IMediaEditor) ProxyManager.getProxy("xm_sdk_integration_media_editor");
        if (mediaEditor == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (!ActivityUtils.isValidActivity(activity)) {
            ToastUtils.showToast(activity, R.string.xm_sdk_video_pre_open_fail);
            return;
        }
        Intent intent = mediaEditor.getPreviewVideoIntent(getActivity());
        intent.putExtra("input_uri", inputUri);
        intent.putExtra("action_name", R.string.xm_sdk_btn_send);
        intent.putExtra(Constant.USE_ORIGIN_IMAGE, mOriginImageCheck.isChecked());

        if (!ActivityUtils.isResolvable(activity, intent)) {
            ToastUtils.showToast(activity, R.string.xm_sdk_video_pre_open_fail);
            return;
        }
        // The fade transition applies to the editor launch just started.
        startActivityForResult(intent, REQUEST_CODE_EDIT_IMAGE);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the image previewer over the current selection only, starting at position; fromPreview
     * true marks this path and limit passes the filter's maximum. The reply comes back as
     * REQUEST_CODE_VIEW_IMAGE.
     */
    private void previewSelectImages(int position) {
        if (PatchProxy.isSupport(new Object[] { position }, this, changeQuickRedirect, false,
                        "c3f57b5560f7952b46dfd85c468b10d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { position }, this, changeQuickRedirect, false,
                    "c3f57b5560f7952b46dfd85c468b10d3");
            return;
        }
        IMediaEditor mediaEditor = (IMediaEditor) ProxyManager.getProxy("xm_sdk_integration_media_editor");
        if (mediaEditor == null) {
            return;
        }

        Intent intent = mediaEditor.getPreviewImageIntent(getActivity());
        intent.putParcelableArrayListExtra("selectUris", selectImageUris);
        //onclick preview btn is true,or  is false
        intent.putExtra("fromPreview", true);
        intent.putExtra(Constant.USE_ORIGIN_IMAGE, mOriginImageCheck.isChecked());
        intent.putExtra("limit", mediaFilter.maxSelectSize);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_VIEW_IMAGE);
    }

    /**
     * Opens the same previewer over a whole bucket instead of the selection, adding bucketId and
     * currentId and setting fromPreview false; position is the index onGridItemClick computed. Its
     * reply shares the REQUEST_CODE_VIEW_IMAGE handling.
     */
    private void previewAllImages(int position, String bucketId) {
        if (PatchProxy.isSupport(new Object[] { position, bucketId }, this, changeQuickRedirect, false,
                        "c7af9f718bcf8452fd4516b40cdb848f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { position, bucketId }, this, changeQuickRedirect, false,
                    "c7af9f718bcf8452fd4516b40cdb848f");
            return;
        }
        IMediaEditor mediaEditor = (IMediaEditor) ProxyManager.getProxy("xm_sdk_integration_media_editor");
        if (mediaEditor == null) {
            return;
        }

        Intent intent = mediaEditor.getPreviewImageIntent(getActivity());
        intent.putParcelableArrayListExtra("selectUris", selectImageUris);
        //onclick preview btn is true,or  is false
        intent.putExtra("fromPreview", false);
        intent.putExtra(Constant.USE_ORIGIN_IMAGE, mOriginImageCheck.isChecked());
        intent.putExtra("bucketId", bucketId);
        intent.putExtra("position", position);
        intent.putExtra("currentId", currentId);
        intent.putExtra("limit", mediaFilter.maxSelectSize);
        startActivityForResult(intent, REQUEST_CODE_VIEW_IMAGE);
    }

    /**
     * Launches the video previewer with the item's Uri, path, length and size; a RESULT_OK reply
     * ends the pick with the returned intent unchanged, and the selection is not touched.
     */
    private void previewSelectVideo(MediaGridItem item) {
        if (PatchProxy.isSupport(new Object[] { item }, this, changeQuickRedirect, false,
                        "613846a201e0258420a7304dd438ad36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { item }, this, changeQuickRedirect, false,
                    "613846a201e0258420a7304dd438ad36");
            return;
        }
        IMediaEditor mediaEditor = (IMediaEditor) ProxyManager.getProxy("xm_sdk_integration_media_editor");
        if (mediaEditor == null) {
            return;
        }

        Intent intent = mediaEditor.getPreviewVideoIntent(getActivity());
        intent.putExtra("videoUri", item.mediaUri);
        intent.putExtra("videoPath", item.videoPath);
        intent.putExtra("duration", item.videoLength);
        intent.putExtra("size", item.videoSize);
        startActivityForResult(intent, REQUEST_CODE_VIEW_VIDEO);
    }

    private Intent createCallbackIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "17b687ba9223adc5917d015e09780c00", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "17b687ba9223adc5917d015e09780c00");
        }
        Intent intent = new Intent();
        intent.setDataAndType(selectImageUris.get(0), "image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectImageUris);
        intent.putExtra(Constant.USE_ORIGIN_IMAGE, mOriginImageCheck.isChecked());
        return intent;
    }

    /**
     * Handles a tap on an image cell. If any of the three filter checks returns true the tap is
     * dropped, with the size check given the current count. Plain mode returns the launching
     * intent with its data set to the tapped Uri; otherwise the previewer opens over the tapped
     * item's bucket.
     */
    public void onGridItemClick(View v, int position, MediaGridItem mediaGridItem) {
        if (PatchProxy.isSupport(new Object[] { v, position, mediaGridItem }, this, changeQuickRedirect, false,
                        "23bfd25879cdddc8d5909f830c8e724a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { v, position, mediaGridItem }, this, changeQuickRedirect, false,
                    "23bfd25879cdddc8d5909f830c8e724a");
            return;
        }

        if (mediaFilter.filterMaxSelectSize(selectImageUris.size())
                || mediaFilter.filterMediaType(mediaGridItem)
                || mediaFilter.filterMediaSize(mediaGridItem)) {
            return;
        }

        if (mPlainMode) {
            Intent intent = getActivity().getIntent();
            intent.setData(mediaGridItem.mediaUri);
            ((MediaPickActivity) getActivity()).finishPick(intent);
        } else {
            // Maps the grid position to the item's place in imageUris by comparing Uri strings.
            // Example: the tapped cell is grid position 7 and its Uri is the sixth entry of
            // imageUris, so the previewer opens at 5; with no match, or imageUris null or empty, 7
            // is passed unchanged.
            int index = position;
            if (mediaGridItem.mediaUri != null && imageUris != null && imageUris.size() > 0) {
                for (int i = 0; i < imageUris.size(); i++) {
                    if (imageUris.get(i).mediaUri.toString().equals(mediaGridItem.mediaUri.toString())) {
                        index = i;
                        break;
                    }
                }
            }
            previewAllImages(index, mediaGridItem.bucketId);
        }
    }

    /**
     * Child views of an image cell, kept in the cell's tag so recycled cells skip findViewById;
     * viewBlack is the overlay shown while the cell is ticked.
     */
    public class ViewHolder {
        public ImageView gridType;
        public View image;
        public CompoundButton select;
        public View viewBlack;
    }

    /**
     * Child views of a video cell, kept in its tag the same way.
     */
    public class VideoViewHolder {
        public ImageView image;
        public TextView videoLength;
        public RelativeLayout videoContent;
        public ImageView videoType;
        public View viewBlack;
    }

    /**
     * Images and videos are not mixed: a video previews only while no image is selected, otherwise
     * an alert explains why and its OK button just closes the dialog.
     */
    public void onVideoGridItemClick(MediaGridItem item) {
        if (PatchProxy.isSupport(new Object[] { item }, this, changeQuickRedirect, false,
                        "28d031c075b1ad2efeb121b4cb66bc92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { item }, this, changeQuickRedirect, false,
                    "28d031c075b1ad2efeb121b4cb66bc92");
            return;
        }
        if (selectImageUris.size() == 0) {
            previewSelectVideo(item);
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(getResources().getString(R.string.xm_sdk_media_video_can_not_select))
                    .setPositiveButton(R.string.xm_sdk_btn_ok, null)
                    .show();
        }
    }

    /**
     * Applies one tick change to selectImageUris and refreshes the panel. A tick whose file fails
     * isSatisfySize returns before touching the list and leaves the box checked; the adapter
     * listener then toasts and unchecks it, which calls back here with checked false. Checking
     * contains before add keeps duplicates out, so re-ticking a selected Uri changes nothing.
     */
    public void onSelect(
            ViewHolder holder,
            CompoundButton parent,
            int position,
            MediaGridItem mediaGridItem,
            boolean checked) {
        if (PatchProxy.isSupport(new Object[] { holder, parent, position, mediaGridItem,
                        new Byte(checked ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                        "cba94f59926e89f150de5bc2d123a66f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { holder, parent, position, mediaGridItem,
                    new Byte(checked ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                    "cba94f59926e89f150de5bc2d123a66f");
            return;
        }
        if (checked && !isSatisfySize(getActivity(), mediaGridItem.mediaUri)) {
            return;
        }
        if (selectImageUris.contains(mediaGridItem.mediaUri)) {
            if (!checked) {
                selectImageUris.remove(mediaGridItem.mediaUri);
            }
        } else if (checked) {
            selectImageUris.add(mediaGridItem.mediaUri);
        }
        // Filters run after the change against the new count, and if any reports true the change
        // is undone. If the box was checked, setChecked(false) re-enters the adapter listener and
        // this method with checked false, which removes the Uri first, so the removal below then
        // has nothing to do.
        if (selectImageUris != null && (mediaFilter.filterMaxSelectSize(selectImageUris.size())
                || mediaFilter.filterMediaType(mediaGridItem)
                || mediaFilter.filterMediaSize(mediaGridItem))) {
            parent.setChecked(false);
            holder.viewBlack.setVisibility(View.GONE);
            selectImageUris.remove(mediaGridItem.mediaUri);
        }
        // Each refresh reads selectImageUris directly, so their order does not matter.
        updateOriginalCheckBox();
        updateBtns();
        updateSelectNum();
    }

    /**
     * Handles the three request codes; any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[] { requestCode, resultCode, data }, this, changeQuickRedirect,
                        false, "210e7bc0e6293b194f4d39b2d07c5d2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { requestCode, resultCode, data }, this, changeQuickRedirect, false,
                    "210e7bc0e6293b194f4d39b2d07c5d2d");
            return;
        }
        if (REQUEST_CODE_VIEW_IMAGE == requestCode) {
            // 点完成
            if (resultCode == Activity.RESULT_OK) {
                // The previewer's list replaces the local one; a missing list becomes an empty
                // one.
                selectImageUris = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (selectImageUris == null) {
                    selectImageUris = new ArrayList<>();
                }
                // An emptied selection keeps the user in the grid, redrawn from the new list; a
                // non-empty one ends the pick with the previewer's own result intent rather than
                // createCallbackIntent.
                if (selectImageUris == null || selectImageUris.isEmpty()) {
                    adapter.notifyDataSetChanged();
                    updateOriginalCheckBox();
                    updateBtns();
                    updateSelectNum();
                } else {
                    ((MediaPickActivity) getActivity()).finishPick(data);
                }
                // 点返回
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                // A back press with data restores the previewer's list and its origin-image flag,
                // keeping the current checkbox state when the extra is absent; a cancel without
                // data changes nothing.
                selectImageUris = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (selectImageUris == null) {
                    selectImageUris = new ArrayList<>();
                }
                mOriginImageCheck.setChecked(
                        data.getBooleanExtra(Constant.USE_ORIGIN_IMAGE, mOriginImageCheck.isChecked()));
                // Rebinding makes getView reapply selectImageUris.contains to each visible image
                // cell's tick box.
                adapter.notifyDataSetChanged();
                updateOriginalCheckBox();
                updateBtns();
                updateSelectNum();
            }
        } else if (REQUEST_CODE_EDIT_IMAGE == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The edited Uri becomes the whole selection so createCallbackIntent returns just
                // it, with the editor's compressed flag added; a missing Uri leaves selection and
                // pick as they were.
                Uri inputUri = data.getParcelableExtra("input_uri");
                if (inputUri != null) {
                    boolean compressed = data.getBooleanExtra("compressed", false);
                    selectImageUris.clear();
                    selectImageUris.add(inputUri);
                    Intent intent = createCallbackIntent();
                    intent.putExtra("compressed", compressed);
                    ((MediaPickActivity) getActivity()).finishPick(intent);
                }
            }
        } else if (REQUEST_CODE_VIEW_VIDEO == requestCode) {
            // Video preview results go straight to the activity.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ((MediaPickActivity) getActivity()).finishPick(data);
            }
        }
    }

    /**
     * Stores the bucket strings for onCreate to restore; neither currentId nor the selection is
     * saved.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                        "b9f4199cd99e55ac862a85db6e56d8bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                    "b9f4199cd99e55ac862a85db6e56d8bc");
            return;
        }
        savedInstanceState.putString("bucketId", bucketId);
        savedInstanceState.putString("bucketName", bucketName);
        savedInstanceState.putInt("maxSelectImage Num", mediaFilter.maxSelectSize);
    }

    /**
     * Sets the message on the grid's empty view, which must be a TextView; when the grid has none,
     * a small-text TextView is built and given the text.
     */
    public void setEmptyText(int text) {
        if (PatchProxy.isSupport(new Object[] { text }, this, changeQuickRedirect, false,
                "2ea38683c3ed0a3bf6cc6696fa45bfa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { text }, this, changeQuickRedirect, false,
                    "2ea38683c3ed0a3bf6cc6696fa45bfa4");
            return;
        }
        TextView emptyText = (TextView) imageGridView.getEmptyView();
        if (emptyText == null) {
            emptyText = new TextView(getActivity());
            emptyText.setTextAppearance(getActivity(),
                    android.R.style.TextAppearance_DeviceDefault_Small);
        }
        emptyText.setText(text);
    }

    /**
     * Shows the progress container while shown is false and hides it when true; before the view
     * exists the call does nothing.
     */
    public void setImageContentShown(boolean shown) {
        if (PatchProxy.isSupport(new Object[] { new Byte(shown ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect,
                        false, "08f5c44e8ebf118086a04aecc661a691", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(shown ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, "08f5c44e8ebf118086a04aecc661a691");
            return;
        }
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progressContainer).setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Resets the checkbox label to the fixed original-image string.
     */
    private void updateOriginalCheckBox() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8daa31aeda0936a56ee3c6edc81bb92f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8daa31aeda0936a56ee3c6edc81bb92f");
            return;
        }
        mOriginImageCheck.setText(R.string.xm_sdk_media_original_image);
    }

    /**
     * Sets enabled states and colours of the panel from the selection size.
     */
    private void updateBtns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8d38deb48341f32ebfaa203cca59fc2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8d38deb48341f32ebfaa203cca59fc2b");
            return;
        }

        int num = selectImageUris == null ? 0 : selectImageUris.size();

        // Edit needs exactly one item whose file type is not gif, compared case-insensitively.
        // Example: one item whose type reads GIF turns edit off while pick and preview stay on;
        // two selected items also turn edit off because the count is not 1.
        if (num == 1) {
            String fileType = FileType.getFileType(ImageUtils.getPathFromUri(getActivity(), selectImageUris.get(0)));
            if ("gif".equalsIgnoreCase(fileType)) {
                mImageEdit.setEnabled(false);
            } else {
                mImageEdit.setEnabled(true);
            }
        } else {
            mImageEdit.setEnabled(false);
        }

        // With a selection each panel control is enabled in the normal colour. With none, pick and
        // preview are disabled and grey, while the checkbox keeps its enabled state and greys only
        // when unchecked, matching its own listener.
        if (num > 0) {
            mImagePick.setEnabled(true);
            mImagePreview.setEnabled(true);
            mImagePreview.setTextColor(getResources().getColor(R.color.xm_sdk_media_main_style_font_color));
            mOriginImageCheck.setEnabled(true);
            mOriginImageCheck
                    .setTextColor(getResources().getColor(R.color.xm_sdk_media_main_style_font_color));
        } else {
            mImagePick.setEnabled(false);
            mImagePreview.setEnabled(false);
            mImagePreview.setTextColor(
                    getResources().getColor(R.color.xm_sdk_media_main_style_font_color_disable));
            if (!mOriginImageCheck.isChecked()) {
                mOriginImageCheck.setTextColor(
                        getResources().getColor(R.color.xm_sdk_media_main_style_font_color_disable));
            }
        }
    }

    /**
     * Example: three selected shows the badge 3 and fills the send-count string with 3; zero
     * restores the plain send label and hides the badge. Visibility is set only when it differs.
     */
    private void updateSelectNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e57e6fa50a44aa77a6575dc0d39095e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e57e6fa50a44aa77a6575dc0d39095e9");
            return;
        }

        int num = selectImageUris == null ? 0 : selectImageUris.size();

        if (num == 0) {
            mImagePick.setText(R.string.xm_sdk_btn_send);
            if (selectedNum.getVisibility() != View.GONE) {
                selectedNum.setVisibility(View.GONE);
            }
        } else {
            if (selectedNum.getVisibility() != View.VISIBLE) {
                selectedNum.setVisibility(View.VISIBLE);
            }
            selectedNum.setText(String.valueOf(num));
            mImagePick.setText(
                    String.format(getResources().getString(R.string.xm_sdk_media_image_send_num), num));
        }
    }

    /**
     * Loader callback for the grid list: hides progress and replaces the adapter contents, and a
     * null list empties the grid.
     */
    @Override
    public void onLoadFinish(List<MediaGridItem> data) {
        if (PatchProxy.isSupport(new Object[] { data }, this, changeQuickRedirect, false,
                        "dff16a3e9e59aec2fd1a27c67278f3aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { data }, this, changeQuickRedirect, false,
                    "dff16a3e9e59aec2fd1a27c67278f3aa");
            return;
        }
        setImageContentShown(true);
        adapter.setData(data);

    }

    /**
     * Loader callback for the image-only list used by onGridItemClick's index lookup; only the
     * reference is stored.
     */
    @Override
    public void onLoadImageFinish(List<MediaGridItem> data) {
        imageUris = data;
    }

    /**
     * Inner adapter that reads the fragment's selectImageUris, so each image bind shows the tick
     * state from that list; cells are built per item mediaType, 0 for images and 1 for videos.
     */
    public class MediaGridAdapter extends BaseAdapter {

        /**
         * Adapter-owned list; setData replaces its contents instead of keeping the caller's list.
         */
        private ArrayList<MediaGridItem> data;

        private Context context;

        /**
         * True by default; false makes getView skip turning tick boxes on.
         */
        private boolean mShowMultiSelectIcon;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the fragment creates it; the guard array carries the enclosing fragment
         * along with the context.
         */
        private MediaGridAdapter(Context context) {
            if (PatchProxy.isSupport(new Object[] { MediaGridFragment.this, context }, this,
                            changeQuickRedirect, false, "0cb3d83a97a761141abdc0bfed7ea3bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[] { MediaGridFragment.this, context }, this, changeQuickRedirect,
                        false, "0cb3d83a97a761141abdc0bfed7ea3bc");
                return;
            }
            data = new ArrayList<>();
            mShowMultiSelectIcon = true;
            this.context = context;
        }

        private void setShowMultiSelectIcon(boolean showMultiSelectIcon) {
            mShowMultiSelectIcon = showMultiSelectIcon;
        }

        /**
         * Clears first, so a null list leaves an empty grid, then copies the items and asks the
         * grid to redraw.
         */
        public void setData(List<MediaGridItem> gridList) {
            if (PatchProxy.isSupport(new Object[] { gridList }, this, changeQuickRedirect,
                    false, "fec2cc73cbf1696469a1eeee2350be90", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[] { gridList }, this, changeQuickRedirect, false,
                        "fec2cc73cbf1696469a1eeee2350be90");
                return;
            }
            data.clear();
            if (gridList != null) {
                this.data.addAll(gridList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[] { position }, this, changeQuickRedirect, false,
                            "73dc84a51873f6f2e61cb9b05e1166f6", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[] { position }, this, changeQuickRedirect, false,
                        "73dc84a51873f6f2e61cb9b05e1166f6");
            }
            if (data.get(position) == null) {
                return -1;
            }
            return data.get(position).mediaType;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "e644cdc8b9dc04da0cbf45d81a7cc10b", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "e644cdc8b9dc04da0cbf45d81a7cc10b");
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[] { position }, this, changeQuickRedirect, false,
                            "9483666837e25d7551c6361f1a00e414", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[] { position }, this, changeQuickRedirect, false,
                        "9483666837e25d7551c6361f1a00e414");
            }
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds a new or recycled cell for its view type, reusing the holder from the tag; the
         * type split keeps a convertView from being reused for the other layout. Any other type
         * binds nothing and returns convertView as is.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[] { position, convertView, parent }, this, changeQuickRedirect,
                            false, "5ba6006f1c947ed99576a24c8e92aa9a", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[] { position, convertView, parent }, this,
                        changeQuickRedirect, false, "5ba6006f1c947ed99576a24c8e92aa9a");
            }
            View view = convertView;
            switch (getItemViewType(position)) {
                case 1:
                    VideoViewHolder videoHolder;
                    if (view == null) {
                        videoHolder = new VideoViewHolder();
                        view = LayoutInflater.from(context)
                                .inflate(b.a(R.layout.xm_sdk_chooser_videolist_griditem), null);
                        videoHolder.image = (ImageView) view.findViewById(R.id.image);
                        videoHolder.viewBlack = view.findViewById(R.id.view_black);
                        videoHolder.videoType = (ImageView) view.findViewById(R.id.video_grid_type);
                        videoHolder.videoContent = (RelativeLayout) view.findViewById(R.id.rl_video_content);
                        videoHolder.videoLength = (TextView) view.findViewById(R.id.video_length);
                        view.setTag(videoHolder);
                    } else {
                        videoHolder = (VideoViewHolder) view.getTag();
                    }

                    // item and videoLength are final so the click listener created below can use
                    // them.
                    final MediaGridItem item = data.get(position);

                    final long videoLength = item.videoLength;

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, v);
                            ClickAspect.getInstance().onClick(point, v);
                            onVideoGridItemClick(item);
                        }
                    });

                    videoHolder.videoContent.setVisibility(View.VISIBLE);
                    // Length shown as mm:ss via timeParse; the thumbnail loads only for a non-null
                    // Uri, with the default drawable as placeholder and on error.
                    videoHolder.videoLength.setText(timeParse(videoLength));
                    if (item.mediaUri != null) {
                        ImageLoader.load(item.mediaUri).scale(1)
                                .errorId(b.a(R.drawable.xm_sdk_img_default))
                                .placeHolderId(b.a(R.drawable.xm_sdk_img_default))
                                .into(videoHolder.image);
                    }
                    break;
                case 0:
                    final ViewHolder holder;
                    if (view == null) {
                        holder = new ViewHolder();
                        view = LayoutInflater.from(context)
                                .inflate(b.a(R.layout.xm_sdk_chooser_imagelist_griditem), null);
                        holder.gridType = (ImageView) view.findViewById(R.id.img_grid_type);
                        holder.image = view.findViewById(R.id.image);
                        holder.select = (CompoundButton) view.findViewById(R.id.select);
                        holder.viewBlack = view.findViewById(R.id.view_black);
                        view.setTag(holder);
                    } else {
                        holder = (ViewHolder) view.getTag();
                    }
                    final MediaGridItem mediaGridItem = data.get(position);
                    final Uri mediaUri = mediaGridItem.mediaUri;

                    // The listener is replaced on each bind so it captures this position and item.
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, v);
                            ClickAspect.getInstance().onClick(point, v);
                            onGridItemClick(v, position, mediaGridItem);
                        }
                    });

                    ImageLoader.load(mediaUri).scale(1)
                            .errorId(b.a(R.drawable.xm_sdk_img_default))
                            .placeHolderId(b.a(R.drawable.xm_sdk_img_default))
                            .into(holder.image);
                    // Only turns the box on; when the flag is false, visibility stays as the
                    // layout or an earlier bind left it.
                    if (mShowMultiSelectIcon) {
                        holder.select.setVisibility(View.VISIBLE);
                    }

                    // Clearing the listener before setChecked stops a recycled cell's rebinding
                    // from calling onSelect and altering the selection.
                    holder.select.setOnCheckedChangeListener(null);

                    holder.select.setChecked(selectImageUris.contains(mediaUri));
                    holder.viewBlack.setVisibility(View.GONE);
                    holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, buttonView,
                                    Conversions.booleanObject(isChecked));
                            ClickAspect.getInstance().onCheckedChanged(point, buttonView, isChecked);

                            onSelect(holder, buttonView, position, mediaGridItem, isChecked);
                            // isChecked is what the user did; buttonView.isChecked() is false here
                            // when onSelect already unchecked the box through a filter, and then
                            // the overlay is hidden.
                            if (isChecked && buttonView.isChecked()) {
                                // This second size check covers the case where onSelect returned
                                // early and left the box ticked.
                                if (!isSatisfySize(getActivity(), mediaUri)) {
                                    ToastUtils.showToast(getActivity(), getString(R.string.xm_sdk_media_image_not_satisfy_size_tips));
                                    holder.select.setChecked(false);
                                    return;
                                }
                                holder.viewBlack.setVisibility(View.VISIBLE);
                            } else {
                                holder.viewBlack.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Overlay follows the box state just restored, since the setChecked above ran
                    // with no listener attached.
                    if (holder.select.isChecked()) {
                        holder.viewBlack.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewBlack.setVisibility(View.GONE);
                    }

                    // Resolves the file path on each bind to decide whether the GIF badge shows.
                    String fileType = FileType.getFileType(ImageUtils.getPathFromUri(getActivity(), mediaUri));
                    if ("gif".equalsIgnoreCase(fileType)) {
                        holder.gridType.setVisibility(View.VISIBLE);
                    } else {
                        holder.gridType.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

            return view;
        }
    }

    /**
     * Static join-point descriptors filled once by ajc$preClinit and passed to Factory.makeJP in
     * onClick and the four anonymous listener callbacks.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;

    static {
        b.a("0f35ea60047418f7c0476adcf4dd37b8");
        // Runs when the class initialises, before any join point is used.
        ajc$preClinit();
    }

    // Join points for onClick and for the anonymous listeners' callbacks.
    private static void ajc$preClinit() {
        // Each descriptor records a method-execution signature: modifiers, method name, declaring
        // class, where the $-suffixed names are the anonymous listener classes, parameter types
        // and names, and return type.
        Factory factory = new Factory("MediaGridFragment.java", MediaGridFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sankuai.xm.integration.mediapicker.picchooser.MediaGridFragment", "android.view.View", "v", "", "void"), 207);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.xm.integration.mediapicker.picchooser.MediaGridFragment$1", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 169);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sankuai.xm.integration.mediapicker.picchooser.MediaGridFragment$MediaGridAdapter$1", "android.view.View", "v", "", "void"), 589);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.xm.integration.mediapicker.picchooser.MediaGridFragment$MediaGridAdapter$2", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 605);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sankuai.xm.integration.mediapicker.picchooser.MediaGridFragment$MediaGridAdapter$3", "android.view.View", "v", "", "void"), 657);
    }

    /**
     * Turns milliseconds into minutes-and-seconds text, rounding to whole seconds first. Example:
     * 65400 rounds to 65 s, giving minute 1 and second 5, so 01:05; 59600 rounds to 60 s and gives
     * 01:00. Minutes are not folded into hours, so 3725000 gives 62:05. hr only carries the
     * minute's leading zero.
     */
    public String timeParse(long duration) {
        if (PatchProxy.isSupport(new Object[] { duration }, this, changeQuickRedirect,
                false, "8c6ad2ba8519de20a4888d9759f0ce11", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[] { duration }, this, changeQuickRedirect, false,
                    "8c6ad2ba8519de20a4888d9759f0ce11");
        }
        String hr = "";
        String min = "";
        String sec = "";
        long minute = Math.round((double) duration / 1000) / 60;
        long second = Math.round((double) duration / 1000) % 60;

        if (minute < 10) {
            hr += "0";
        }
        min = hr + minute + ":";
        if (second < 10) {
            min += "0";
        }
        sec = min + second;
        return sec;
    }

    /**
     * Decides whether a file may be ticked. A Uri that FileUtils cannot map to an existing file
     * passes; otherwise the file's length in bytes must be at most 31457280, so a file of exactly
     * that size passes and one byte more fails.
     */
    private boolean isSatisfySize(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[] { context, uri }, this, changeQuickRedirect, false,
                        "1bb6adfe42e75dec59a7b9396d81bb88", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { context, uri }, this, changeQuickRedirect, false,
                    "1bb6adfe42e75dec59a7b9396d81bb88");
        }

        boolean result = false;

        File file = FileUtils.getFile(context, uri);
        if (file == null || !file.exists()) {
            return true;
        }

        //大于，说明大小不满足
        result = file.length() <= 31457280L;

        return result;
    }

}
