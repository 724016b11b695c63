/*
 * Shows a grid of local photo paths behind a leading camera cell, and lets the user preview a
 * photo, select photos up to a limit, or trigger the camera. The view owns the path list, a
 * path-to-integer map handed to image loading, and the selection list; the inner adapter reads all
 * three through the enclosing instance. Each cell root is tagged with a sentinel so recycled views
 * are reused only by matching type. Each photo cell's image and select views carry a PhotoTag, so
 * click handlers know the position and path. Setters call notifyDataSetChanged so the grid rebinds
 * from the new state.
 */
package com.dianping.photo.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DisplayUtils2;
import unnamed.ImageSizeUtils;
import unnamed.MTLog;

public class GridPhotoView extends GridView {

    public interface OnCameraClickListener {
        void onCameraClick();
    }
    public interface OnPreviewListener {
        /**
         * The position excludes the camera cell, so it indexes the photo list directly.
         */
        void onPreview(int position, String path);
    }
    public interface OnSelectChangedListener {
        /**
         * The list passed is the view's own selection list, not a copy.
         */
        void onSelectChanged(int position, boolean isSelect, ArrayList<String> selectedList);
    }

    static {
        Paladin.record(-7227059927070424311L);
    }

    /**
     * Decided in setupGrid and also read by the adapter constructor to size cells.
     */
    private int numColumns;
    private PhotoAdapter adapter;
    /**
     * Looked up per path in getView; a path with no entry yields null for the second setImage
     * argument.
     */
    private HashMap<String, Integer> photoIndexes;

    private OnCameraClickListener cameraClickListener;
    private OnPreviewListener previewListener;
    private OnSelectChangedListener selectChangedListener;
    private ArrayList<String> photos;
    /**
     * Created once and never replaced, so getSelectedPhotos and the listener callback both hand
     * out this same live list.
     */
    private ArrayList<String> selectedPhotos;
    // Items returned by the adapter to tell the camera cell from photo cells
    private static final Object cameraSentinel = new Object();
    /**
     * getView compares items with these by identity, so any two calls return the same objects.
     */
    private static final Object photoSentinel = new Object();

    /**
     * Only the value 1 is tested, and only together with a limit of 1, to turn selection into
     * single choice.
     */
    private int selectionMode;
    private int maxSelectedCount;

    public GridPhotoView(Context context) {
        super(context);
        photos = new ArrayList<>();
        photoIndexes = new HashMap<>();
        selectedPhotos = new ArrayList<>();
        maxSelectedCount = 9;
        selectionMode = 0;
        numColumns = 3;
        // Runs after the lists and defaults are set, because it builds the adapter, which reads
        // numColumns.
        setupGrid();
    }

    public ArrayList<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    public GridPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        photos = new ArrayList<>();
        photoIndexes = new HashMap<>();
        selectedPhotos = new ArrayList<>();
        maxSelectedCount = 9;
        selectionMode = 0;
        numColumns = 3;
        setupGrid();
    }

    private void setupGrid() {
        // Screens 720 px wide or narrower get three columns, and wider ones get four.
        if (DisplayUtils2.getScreenWidth(getContext()) <= 720) {
            numColumns = 3;
        } else {
            numColumns = 4;
        }
        setNumColumns(numColumns);
        // The adapter is created only after numColumns is final, since its constructor derives the
        // cell size from it.
        adapter = new PhotoAdapter(getContext());
        setAdapter(adapter);
    }

    public void setCameraClickListener(OnCameraClickListener listener) {
        cameraClickListener = listener;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    /**
     * A null argument keeps the current list or map, and non-null ones are stored by reference.
     */
    public void setPhotoData(ArrayList<String> photos, HashMap<String, Integer> photoIndexes) {
        if (photos != null) {
            this.photos = photos;
        }

        if (photoIndexes != null) {
            this.photoIndexes = photoIndexes;
        }
        adapter.notifyDataSetChanged();
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        // Null becomes an empty list so getCount can still call size and show only the camera
        // cell.
        if (this.photos == null)
            this.photos = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    public void setPreviewListener(OnPreviewListener listener) {
        previewListener = listener;
    }

    public void setSelectChangedListener(OnSelectChangedListener listener) {
        selectChangedListener = listener;
    }

    /**
     * Copies into the existing list rather than replacing it, so references already handed out
     * stay current.
     */
    public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        this.selectedPhotos.clear();
        this.selectedPhotos.addAll(selectedPhotos);
        adapter.notifyDataSetChanged();
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * One instance is shared by a cell's image view and select view, so both click handlers see
     * the same path and position.
     */
    private static class PhotoTag {
        int position;
        View selectView;
        ImageView imageView;
        String path;
    }

    private class PhotoAdapter extends BaseAdapter {
        private int itemWidth;
        private int itemHeight;

        private View.OnClickListener cameraClickListener;
        private View.OnClickListener previewClickListener;
        private View.OnClickListener selectClickListener;
        /**
         * The select view most recently marked selected; in single-choice mode it is
         * un-highlighted when another choice replaces it.
         */
        private View selectedView;

        public PhotoAdapter(Context context) {
            cameraClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection mode 1 with a limit of one replaces the current choice
                    if (selectionMode == 1 && maxSelectedCount == 1) {
                        // Clears the highlight and list before the camera opens, so a captured
                        // photo can become the only choice.
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                            selectedView = null;
                        }
                        selectedPhotos.clear();
                    } else if (selectedPhotos.size() == maxSelectedCount) {
                        Toast.makeText(getContext(), getContext().getString(R.string.toast_photo_meetmax, String.valueOf(maxSelectedCount)), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Qualified because the adapter has its own field with the same name holding
                    // this click handler.
                    if (GridPhotoView.this.cameraClickListener != null) {
                        GridPhotoView.this.cameraClickListener.onCameraClick();
                    }
                }
            };
            previewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof PhotoTag) {
                        PhotoTag photoTag = (PhotoTag)tag;
                        if (previewListener != null) {
                            previewListener.onPreview(photoTag.position, photoTag.path);
                        }
                    }
                }
            };

            selectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();

                    if (tag instanceof PhotoTag) {
                        PhotoTag photoTag = (PhotoTag)tag;
                        // Selection needs the file to still exist on disk; otherwise only a toast
                        // is shown.
                        if (photoTag.path != null && new File(photoTag.path).exists()) {
                            int[] photoSize = ImageSizeUtils.getImageSize(photoTag.path);
                            // A null size or a width or height of -1 means the image could not be
                            // read.
                            if (photoSize == null ||
                                    (photoSize.length == 2 && (photoSize[0] == -1 || photoSize[1] == -1))) {
                                Toast.makeText(getContext(), R.string.toast_photo_invalid, Toast.LENGTH_SHORT).show();
                                return;
                            } else if (photoSize.length == 2 && (photoSize[0] < 100 || photoSize[1] < 100)) {
                                Toast.makeText(getContext(), R.string.toast_photo_toosmall, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The select view in the item layout must be an ImageView, or this
                            // cast throws.
                            ImageView selectedView = (ImageView) v;
                            boolean isSelect = selectedView.isSelected();
                            // A selected cell is toggled off and its path removed; the limit is
                            // not checked on deselection.
                            if (isSelect) {
                                selectedView.setSelected(false);
                                selectedPhotos.remove(photoTag.path);
                            } else {
                                // Single choice un-highlights the earlier cell and empties the
                                // list, so the new path ends up alone.
                                if (selectionMode == 1 && maxSelectedCount == 1) {
                                    if (PhotoAdapter.this.selectedView != null) {
                                        PhotoAdapter.this.selectedView.setSelected(false);
                                    }
                                    selectedPhotos.clear();
                                } else if (selectedPhotos.size() == maxSelectedCount) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.toast_photo_meetmax, String.valueOf(maxSelectedCount)), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                selectedView.setSelected(true);
                                PhotoAdapter.this.selectedView = selectedView;
                                // Guards against adding the same path twice if it was already in
                                // the list.
                                if (!selectedPhotos.contains(photoTag.path)) {
                                    selectedPhotos.add(photoTag.path);
                                }
                            }
                            if (selectChangedListener != null) {
                                // !isSelect is the new state, true when the path was just added.
                                selectChangedListener.onSelectChanged(photoTag.position, !isSelect, selectedPhotos);
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.toast_photo_deleted, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
            // Square cells share the screen width left after a margin of numColumns*6+10 dp; for
            // example, with a 720 px screen, three columns and dp2px returning 56, each cell is
            // (720-56)/3 = 221 px.
            itemWidth = itemHeight = (DisplayUtils2.getScreenWidth(context) - DisplayUtils2.dp2px(context, numColumns * 6 + 10)) / numColumns;
        }

        @Override
        public int getCount() {
            // One extra cell for the camera entry
            return photos.size() + 1;
        }

        @Override
        public Object getItem(int pos) {
            // Position 0 is always the camera cell, and every other position is a photo.
            if (pos == 0) {
                return cameraSentinel;
            }
            return photoSentinel;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            MTLog.logVerboseWithTag("GridPhotoAdapter", "GridPhotoAdapter getView index="+pos);
            Object item = getItem(pos);
            // A recycled view is reused only when its root tag is the same sentinel, so a camera
            // cell is never rebound as a photo cell or the reverse.
            if (convertView == null || convertView.getTag() != item) {
                if (item == cameraSentinel) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(Paladin.trace(R.layout.ugc_photo_camera), parent, false);
                } else {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(Paladin.trace(R.layout.ugc_photo_select_item), parent, false);
                }

                convertView.setTag(item);
                // Layout params are set only on inflation, since reused views already have the
                // cell size.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            }

            if (item == cameraSentinel) {
                convertView.setOnClickListener(cameraClickListener);
            } else if (item == photoSentinel) {
                View selectView = convertView.findViewById(R.id.photo_select);
                DPNetworkImageView imageView = (DPNetworkImageView) convertView.findViewById(R.id.photo_view);
                // Shift past the camera cell at position 0
                pos--;
                String path = getPhotoPath(pos);
                // A fresh tag per bind keeps a recycled cell from reporting its old path or
                // position.
                PhotoTag tag = new PhotoTag();
                tag.path = path;
                tag.selectView = selectView;
                tag.imageView = imageView;
                tag.position = pos;
                imageView.setTag(tag);
                imageView.setImageSize(itemWidth, itemHeight);
                imageView.setImage(path, photoIndexes.get(path));
                imageView.setOnClickListener(previewClickListener);
                selectView.setVisibility(VISIBLE);
                selectView.setTag(tag);
                selectView.setOnClickListener(selectClickListener);
                // Restores the selected state on recycled cells from the list, and points
                // selectedView at the last bound selected cell.
                if (selectedPhotos.contains(path)) {
                    selectView.setSelected(true);
                    selectedView = selectView;
                } else {
                    selectView.setSelected(false);
                }
            }
            return convertView;
        }

        /**
         * Has no bounds check; it relies on positions coming from getCount minus the camera cell.
         */
        private String getPhotoPath(int position) {
            return photos.get(position);
        }
    }
}
