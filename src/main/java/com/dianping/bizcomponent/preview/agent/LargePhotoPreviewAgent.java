package com.dianping.bizcomponent.preview.agent;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.bizcomponent.preview.cells.LargePhotoPreviewViewCell;
import com.dianping.bizcomponent.preview.widgets.LargePhotoPreviewView;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.shield.component.widgets.container.CommonPageContainer;

import java.util.ArrayList;

import unnamed.MediaCacheManager2;
import unnamed.ObservableBundle;
import unnamed.PageContainer2;
import unnamed.TitleBarHost;

/**
 * The large-photo preview page's own agent ("joy_poi_image_preview"): it shows the media group
 * that the page was opened for. The opener caches the items under a group key
 * (MediaCacheManager2) and hands the page that key ("groupMainKey") and the preview config
 * ("previewPageConfigKey", with the index to start at); the agent reads both from the page's
 * whiteboard, made from the fragment's arguments, or else from the host activity's extras, and
 * feeds them to one LargePhotoPreviewViewCell. Its close button leaves the page as back does.
 */
public class LargePhotoPreviewAgent extends HoloAgent {

    public LargePhotoPreviewViewCell cell;

    public LargePhotoPreviewAgent(Fragment fragment, TitleBarHost bridge, PageContainer2 pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cell = new LargePhotoPreviewViewCell(getContext());
        cell.setModel(buildModel());
        cell.setOnLeftTopImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getHostFragment().getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        if (pageContainer instanceof CommonPageContainer) {
            ((CommonPageContainer) pageContainer).addCell(this, cell);
        }
    }

    @Override
    public void onDestroy() {
        if (pageContainer instanceof CommonPageContainer) {
            ((CommonPageContainer) pageContainer).removeCells(this);
        }
        super.onDestroy();
    }

    /** A page parameter: from the whiteboard, else from the host activity's extras. */
    private Object pageParam(String key) {
        ObservableBundle whiteBoard = getWhiteBoard();
        Object value = whiteBoard == null ? null : whiteBoard.getObject(key);
        if (value == null) {
            Activity activity = getHostFragment().getActivity();
            Bundle extras = activity == null ? null : activity.getIntent().getExtras();
            value = extras == null ? null : extras.get(key);
        }
        return value;
    }

    public LargePhotoPreviewView.PreviewFlipperViewModel buildModel() {
        Object key = pageParam("groupMainKey");
        String groupMainKey = key instanceof String ? (String) key : null;
        Object config = pageParam("previewPageConfigKey");
        LargePreviewConfigModel configModel = config instanceof LargePreviewConfigModel
                ? (LargePreviewConfigModel) config : new LargePreviewConfigModel();

        // The items in the order the opener cached them.
        ArrayList<BizMixedMediaBean> items = new ArrayList<>();
        MediaBatchVisonViewModel group = MediaCacheManager2.getInstance().getModel(groupMainKey);
        if (group != null && group.videoBeanMap != null) {
            synchronized (group.videoBeanMap) {
                items.addAll(group.videoBeanMap.values());
            }
        }

        LargePhotoPreviewView.PreviewFlipperViewModel model = new LargePhotoPreviewView.PreviewFlipperViewModel(items);
        model.groupMainKey = groupMainKey;
        model.configModel = configModel;
        model.mCurrentPosition = configModel.getCurrentIndex();
        model.enableShowTitle = configModel.isEnableShowTitle();
        model.enableShowDot = configModel.isEnableShowDot();
        model.enablePhotoAlbum = configModel.isEnablePhotoAlbum();
        model.photoAlbumLink = configModel.getPhotoAlbumLink();
        model.enableVideoAlbum = configModel.isEnableVideoAlbum();
        model.videoAlbumLink = configModel.getVideoAlbumLink();
        model.enableVideoAutoPlay = configModel.isPlayCurrentVideoAutomaticallyWhenPresented();
        model.isPreviewContinuous = configModel.isPreviewContinuous();
        model.headerText = configModel.getLeadingBoundaryText();
        model.footerText = configModel.getTrailingBoundaryText();
        model.panelLayoutResId = configModel.getPanelLayoutResId();
        model.extraInfo = TextUtils.isEmpty(configModel.getExtraInfoForAndroid())
                ? configModel.getExtraInfo() : configModel.getExtraInfoForAndroid();
        return model;
    }
}
