/*
 * Shows the device's photos in a grid, lets the user pick some, and hands the chosen photos to a
 * callback registered under a key. onCreate reads the UI options and the listener key from the
 * arguments, and onCreateView builds and styles the views. onActivityCreated then resets the
 * shared PhotoSelectManager, applies the limit and any preselected photos, and starts loading
 * image folders once storage permission is held. Loaded folders go to the manager and the first
 * folder fills the grid, while selection changes come back through onImageSelected to enable or
 * disable the confirm button. Most methods first ask PatchProxy whether a redirect applies and, if
 * so, run accessDispatch in place of their own body.
 */
package com.dianping.bizcomponent.photoselect.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.bizcomponent.photoselect.bean.ImageFolder;
import com.dianping.bizcomponent.photoselect.bean.ImageItem;
import com.dianping.bizcomponent.photoselect.bean.PicassoPhotoInfo;
import com.dianping.bizcomponent.photoselect.bean.UIOptions;
import com.dianping.bizcomponent.photoselect.picasso.PhotoSelectCallback;
import com.dianping.bizcomponent.photoselect.picasso.PhotoSelectLauncher;
import com.dianping.bizcomponent.photoselect.widget.GridSpacingItemDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContainerUtils;
import unnamed.DrawableHelper2;
import unnamed.ImageFolderLoader;
import unnamed.ImageLoader3;
import unnamed.ImageLoader6;
import unnamed.PhotoSelectAdapter;
import unnamed.ServiceLocator6;

public class PhotoSelectFragment extends Fragment
        implements View.OnClickListener, ImageFolderLoader.OnImagesLoadedListener,
        PhotoSelectManager.OnImageSelectedListener, PhotoSelectAdapter.OnImageItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8252036104216941951L);
    }

    /**
     * Request code for the storage permission; onRequestPermissionsResult acts only on this code.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 1;
    // 消息key
    public String mListenerKey;
    // UI配置
    public UIOptions mUIOptions;
    // 布局
    public View mTitleBarLayout;
    public ImageView mCancelButton;
    public TextView mTitleView;
    public TextView mConfirmButton;
    // 图库
    public RecyclerView mPhotoGridView;
    /**
     * Shared selection state from PhotoSelectManager.getInstance(). It holds the selected items
     * and the loaded folders, and it outlives this fragment, which is why the listener is removed
     * in onDestroy.
     */
    public PhotoSelectManager mImagePicker;
    public PhotoSelectAdapter mPhotoGridAdapter;

    // 入参转换
    private ArrayList<ImageItem> convert(List<PicassoPhotoInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 12131173)) {
            return (ArrayList<ImageItem>) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 12131173);
        }
        ArrayList<ImageItem> result = new ArrayList<>();
        for (PicassoPhotoInfo item : list) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = item.getIdentifier();
            imageItem.height = item.getPhotoHeight();
            imageItem.width = item.getPhotoWidth();
            result.add(imageItem);
        }
        return result;
    }

    // UI配置
    private void customizeUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2676750)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2676750);
            return;
        }
        // With no options passed in the arguments, every view keeps its layout styling.
        if (mUIOptions == null) {
            return;
        }
        setViewBg(mTitleBarLayout, mUIOptions.getNaviBgColor());
        String leftIcon = mUIOptions.getLeftBtnIconBase64();
        // An empty icon string is skipped, and so is a string that fails to decode to a bitmap,
        // leaving the layout's back icon.
        if (!TextUtils.isEmpty(leftIcon)) {
            Bitmap bitmap = DrawableHelper2.decodeBase64Bitmap(leftIcon);
            if (bitmap != null) {
                mCancelButton.setImageBitmap(bitmap);
            }
        }
        setViewText(mTitleView, mUIOptions.getTitleText());
        setTextColor(mTitleView, mUIOptions.getTitleColor());
        setViewText(mConfirmButton, mUIOptions.getRightBtnText());
        setTextColor(mConfirmButton, mUIOptions.getRightBtnColor());
        // A malformed colour string makes Color.parseColor throw IllegalArgumentException. That is
        // caught and logged, so the adapter keeps its default colour and setup continues.
        String selectedColor = mUIOptions.getSelectItemBgColor();
        if (!TextUtils.isEmpty(selectedColor)) {
            try {
                int parsedColor = Color.parseColor(selectedColor);
                mPhotoGridAdapter.setSelectedColor(parsedColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        String unselectedColor = mUIOptions.getSelectItemTitleColor();
        if (!TextUtils.isEmpty(unselectedColor)) {
            try {
                int parsedColor = Color.parseColor(unselectedColor);
                mPhotoGridAdapter.setUnselectedColor(parsedColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the result handed to the callback on confirm, one PicassoPhotoInfo per selected item,
     * in the manager's order. Only identifier, height and width are carried over.
     */
    private List<PicassoPhotoInfo> getSelectedPathList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13600375)) {
            return (List<PicassoPhotoInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13600375);
        }
        List<PicassoPhotoInfo> result = new ArrayList<>();
        List<ImageItem> items = mImagePicker.getSelectedItems();
        for (ImageItem item : items) {
            PicassoPhotoInfo photoInfo = new PicassoPhotoInfo();
            photoInfo.setIdentifier(item.path);
            photoInfo.setPhotoHeight(item.height);
            photoInfo.setPhotoWidth(item.width);
            result.add(photoInfo);
        }
        return result;
    }

    /**
     * Prepares the shared manager for a fresh session. It runs from onActivityCreated, after
     * onCreateView, so mConfirmButton already exists for the closing onImageSelected call.
     */
    private void initPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12955434)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12955434);
            return;
        }
        // The instance is shared, so clear() drops whatever selection a previous use left behind
        // before this screen's settings are applied.
        mImagePicker = PhotoSelectManager.getInstance();
        mImagePicker.clear();
        mImagePicker.addListener(this);
        mImagePicker.setShowCamera(false);
        // Uses the image loader from ServiceLocator6 when one is registered, and otherwise falls
        // back to a new ImageLoader3.
        ImageLoader6 picasso = ServiceLocator6.getInstance().getImageLoader();
        if (picasso != null) {
            mImagePicker.setProvider(picasso);
        } else {
            mImagePicker.setProvider(new ImageLoader3());
        }
        if (mUIOptions != null) {
            int selectCount = mUIOptions.getMaxPhotosCount();
            // A count of 0 means no limit (Integer.MAX_VALUE), a negative count is clamped to 1,
            // and a positive count is used as given. For example, 9 gives 9 and -3 gives 1.
            mImagePicker.setSelectLimit(selectCount == 0 ? Integer.MAX_VALUE : (selectCount > 0 ? selectCount : 1));
            List<PicassoPhotoInfo> selectedPaths = mUIOptions.getSelectedPhotos();
            if (ContainerUtils.isCollectionNotEmpty(selectedPaths)) {
                mImagePicker.setSelectedItems(convert(selectedPaths));
            }
        }
        // Syncs the confirm button with the preselected count without an actual selection event.
        // With no preselected photos it starts disabled.
        onImageSelected(0, null, false);
    }

    /**
     * Binds the views, creates the adapter with no items yet and styles everything. The grid gets
     * its layout manager and adapter only later, in onImagesLoaded.
     */
    private void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 9161517)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 9161517);
            return;
        }
        // UI
        mTitleBarLayout = root.findViewById(R.id.title_bar_layout);
        mCancelButton = root.findViewById(R.id.back_btn);
        mTitleView = root.findViewById(R.id.title_tv);
        mConfirmButton = root.findViewById(R.id.confirm_btn);

        // Photo list
        mPhotoGridView = root.findViewById(R.id.photo_grid);
        mPhotoGridAdapter = new PhotoSelectAdapter(getActivity(), null);
        // customize ui
        customizeUI();
        // operation
        mCancelButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        // Pauses image loading while the grid is dragged or flinging and resumes it when scrolling
        // stops, so thumbnails are fetched only for rows that come to rest.
        mPhotoGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 滚动静止时才加载图片资源
                        mPhotoGridAdapter.setImageLoadPaused(false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ///暂停加载
                        mPhotoGridAdapter.setImageLoadPaused(true);
                        break;
                    default:
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Starts folder loading straight away if the storage permission is already held.
     * ImageFolderLoader reports back through onImagesLoaded because this fragment is passed as its
     * listener.
     */
    private void loadImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2350984)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2350984);
            return;
        }
        final FragmentActivity activity = getActivity();
        if (DrawableHelper2.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ImageFolderLoader(activity, null, this);
        } else {
            // Without the permission, loading is deferred. The system answers in
            // onRequestPermissionsResult with REQUEST_PERMISSION_STORAGE, which retries the load
            // or cancels.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    // 用户点击取消按钮
    private void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2089112)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2089112);
            return;
        }
        if (mListenerKey != null) {
            PhotoSelectCallback callback = PhotoSelectLauncher.getInstance().takeListener(mListenerKey);
            if (callback != null) {
                callback.onPhotosSelected(null, false);
            }
        }
        FragmentActivity activity = getActivity();
        activity.finish();
    }

    // 用户点击确认按钮
    private void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15225033)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15225033);
            return;
        }
        if (mListenerKey != null) {
            PhotoSelectCallback callback = PhotoSelectLauncher.getInstance().takeListener(mListenerKey);
            if (callback != null) {
                List<PicassoPhotoInfo> result = getSelectedPathList();
                callback.onPhotosSelected(result, true);
            }
        }
        FragmentActivity activity = getActivity();
        activity.finish();
    }

    /**
     * Sets the text colour only for a non-empty, parseable colour string. Otherwise the view keeps
     * its current colour.
     */
    private void setTextColor(TextView view, String colorStr) {
        if (PatchProxy.isSupport(new Object[]{view, colorStr}, this, changeQuickRedirect, 4409140)) {
            PatchProxy.accessDispatch(new Object[]{view, colorStr}, this, changeQuickRedirect, 4409140);
            return;
        }
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                int parsedColor = Color.parseColor(colorStr);
                view.setTextColor(parsedColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rule as setTextColor, but sets the background colour.
     */
    private void setViewBg(View view, String colorStr) {
        if (PatchProxy.isSupport(new Object[]{view, colorStr}, this, changeQuickRedirect, 7721916)) {
            PatchProxy.accessDispatch(new Object[]{view, colorStr}, this, changeQuickRedirect, 7721916);
            return;
        }
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                int parsedColor = Color.parseColor(colorStr);
                view.setBackgroundColor(parsedColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or null text leaves the layout's text in place.
     */
    private void setViewText(TextView view, String text) {
        if (PatchProxy.isSupport(new Object[]{view, text}, this, changeQuickRedirect, 13861224)) {
            PatchProxy.accessDispatch(new Object[]{view, text}, this, changeQuickRedirect, 13861224);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    // call after fragment created
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8342904)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8342904);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            PhotoSelectManager.getInstance().restoreState(savedInstanceState);
        }
        initPicker();
        loadImages();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 4513242)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 4513242);
            return;
        }
        int id = v.getId();
        if (id == R.id.back_btn) {
            onCancel();
        } else if (id == R.id.confirm_btn) {
            onConfirm();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13477448)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13477448);
            return;
        }
        super.onCreate(savedInstanceState);
        // restore ui options
        Bundle args = getArguments();
        if (args != null) {
            mUIOptions = args.getParcelable("options");
            mListenerKey = args.getString("select_photo_listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 11955675)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 11955675);
        }
        int layoutId = com.meituan.android.paladin.a.d(R.layout.fragment_photo_select);
        View root = inflater.inflate(layoutId, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6932935)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6932935);
            return;
        }
        if (mImagePicker != null) {
            mImagePicker.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {

    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        if (PatchProxy.isSupport(new Object[]{position, item, (byte) (isAdd ? 1 : 0)}, this, changeQuickRedirect, 1012853)) {
            PatchProxy.accessDispatch(new Object[]{position, item, (byte) (isAdd ? 1 : 0)}, this, changeQuickRedirect, 1012853);
            return;
        }
        int selectCount = mImagePicker.getSelectedCount();
        if (selectCount > 0) {
            mConfirmButton.setEnabled(true);
        } else {
            mConfirmButton.setEnabled(false);
        }
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> folderList) {
        if (PatchProxy.isSupport(new Object[]{folderList}, this, changeQuickRedirect, 15643880)) {
            PatchProxy.accessDispatch(new Object[]{folderList}, this, changeQuickRedirect, 15643880);
            return;
        }
        // save image folders for use
        mImagePicker.setFolders(folderList);
        // No folders means the adapter gets null items, so the grid stays empty.
        if (0 == folderList.size()) {
            mPhotoGridAdapter.setImageItems(null);
        } else {
            mPhotoGridAdapter.setImageItems(folderList.get(0).images);
        }
        mPhotoGridAdapter.setListener(this);
        // The grid's column count comes from DrawableHelper2.getSpanCount. The spacing decoration
        // gets that count, 15dp converted to pixels and true.
        int spanCount = DrawableHelper2.getSpanCount(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mPhotoGridView.setLayoutManager(layoutManager);
        mPhotoGridView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DrawableHelper2.dpToPx(15), true));
        mPhotoGridView.setAdapter(mPhotoGridAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 8141201)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 8141201);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ImageFolderLoader(getActivity(), null, this);
                } else {
                    onCancel();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 14467075)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 14467075);
            return;
        }
        super.onSaveInstanceState(outState);
        PhotoSelectManager.getInstance().saveState(outState);
    }
}
