/*
 * Builds per-video upload status records and moves them between Android components as Parcelables.
 * buildItem reads a VideoUploadTask and extracts a frame from the video for each usable step. It
 * saves those frames locally and collects their paths. At the same time it writes paths under
 * MssUtil.getRootPath() back into the task as the thumbnail, step labels and processed path.
 * UploadStatusInfo wraps an array of these items. Each item writes its fields in a fixed order,
 * and its Parcel constructor must read them back in that same order.
 */
package com.meituan.poi.video.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.poi.video.util.MssUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FrameExtractor;
import unnamed.PoiVideoStorage;
import unnamed.TaskState;

public class UploadStatusInfo implements Parcelable {

    /**
     * The default constructor leaves every string empty and the list empty, so a fresh item never
     * holds nulls until a setter or parcel puts them there.
     */
    public static class UploadStatusItem implements Parcelable {
        public ArrayList<String> imagePaths;
        public String videoPath;
        public String outputPath;
        public int frameCount;
        public int progress;
        public boolean failed;

        public UploadStatusItem() {
            imagePaths = new ArrayList<>();
            videoPath = "";
            outputPath = "";
            frameCount = 0;
            progress = 0;
            failed = false;
        }

        public int getProgress() {
            return progress;
        }

        public ArrayList<String> getImagePaths() {
            return imagePaths;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public String getOutputPath() {
            return outputPath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isFailed() {
            return failed;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setImagePaths(ArrayList<String> imagePaths) {
            this.imagePaths = imagePaths;
        }

        public void setFailed(boolean failed) {
            this.failed = failed;
        }

        /**
         * The field order here is the wire format; the Parcel constructor reads in exactly this
         * order, and failed travels as an int, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(imagePaths);
            dest.writeString(videoPath);
            dest.writeString(this.outputPath);
            dest.writeInt(this.frameCount);
            dest.writeInt(progress);
            dest.writeInt(failed ? 1 : 0);
        }

        /**
         * Defaults are set first because readStringList appends into an existing list and needs it
         * non-null; the reads that follow overwrite the other defaults.
         */
        public UploadStatusItem(Parcel in) {
            imagePaths = new ArrayList<>();
            videoPath = "";
            this.outputPath = "";
            this.frameCount = 0;
            progress = 0;
            failed = false;

            in.readStringList(imagePaths);
            videoPath = in.readString();
            this.outputPath = in.readString();
            this.frameCount = in.readInt();
            progress = in.readInt();
            failed = in.readInt() == 1;
        }

        public static final Creator<UploadStatusItem> CREATOR = new Creator<UploadStatusItem>() {
            @Override
            public UploadStatusItem createFromParcel(Parcel in) {
                return new UploadStatusItem(in);
            }

            @Override
            public UploadStatusItem[] newArray(int size) {
                return new UploadStatusItem[size];
            }
        };

        public void setOutputPath(String outputPath) {
            this.outputPath = outputPath;
        }
    }

    /**
     * Null when the parcel carried a null array; empty when the constructor got a null Parcel.
     */
    public UploadStatusItem[] items;

    public UploadStatusInfo(Parcel in) {
        items = null;
        if (in == null) {
            items = new UploadStatusItem[0];
        } else {
            Parcelable[] parcelables = in.readParcelableArray(UploadStatusItem.class.getClassLoader());
            if (parcelables != null) {
                items = new UploadStatusItem[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    // The cast assumes every parcelled element is an UploadStatusItem, as
                    // writeToParcel produces.
                    items[i] = (UploadStatusItem) parcelables[i];
                }
            }
        }
    }

    /**
     * A null task gives an item marked failed; a null context gives an unfailed default item and
     * leaves the task untouched. Otherwise the task itself is changed (thumbnail, step labels,
     * processed path).
     */
    public static UploadStatusItem buildItem(Context context, VideoUploadTask task) {
        UploadStatusItem statusItem = new UploadStatusItem();
        if (task == null) {
            statusItem.setFailed(true);
        } else {
            if (context != null) {
                // 获取主图
                if (TextUtils.isEmpty(task.getThumbnailPath())) {
                    // The cover is added only while the thumbnail path is empty, and the next line
                    // fills it, so a second call does not add the cover again.
                    statusItem.getImagePaths().add(task.getCoverPath());
                    // For fileName "clip.mp4" this gives root/poivideo/keyframe/clip.jpg.
                    task.setThumbnailPath(MssUtil.getRootPath() + File.separator + "poivideo" + File.separator + "keyframe/" + task.getBaseName() + ".jpg");
                }

                // 获取关键帧封面
                List<TaskState> steps = task.getSteps();
                String path = task.getFullPath();
                Bitmap bitmap;
                for (TaskState step : steps) {
                    // Null steps and steps whose status is -1 get no frame; the status value is
                    // passed to the extractor as it stands.
                    if (step != null && step.getStatus() != -1) {
                        bitmap = FrameExtractor.extractFrame(path, step.getStatus());
                        // This value names both the saved local file and the label, and
                        // getStepsJson reports the same value as stepIndex.
                        int stepIndex = step.getDetail().getWidth();
                        String imagePath = PoiVideoStorage.saveBitmapWithName(context, bitmap, PoiVideoStorage.getImageDir(context), task.getBaseName() + "_" + stepIndex);
                        if (!TextUtils.isEmpty(imagePath)) {
                            // A step that already has a label still has its frame extracted and
                            // saved, but its path is not added again and its label is kept.
                            if (TextUtils.isEmpty(step.getLabel())) {
                                statusItem.getImagePaths().add(imagePath);
                                step.setLabel(MssUtil.getRootPath() + File.separator + "poivideo" + File.separator + "keyframe/" + task.getBaseName() + "_" + stepIndex + ".jpg");
                            }
                        }
                    }
                }

                // 填充原始视频路径
                statusItem.videoPath = task.getFullPath();


                // 构造mss存放路径
                String filename = task.getFileName();
                // Must run before the next line, which copies this processed path into the item.
                task.setProcessedPath(MssUtil.getRootPath() + File.separator + "poivideo" + File.separator + filename);
                statusItem.setOutputPath(task.getProcessedPath());
            }
        }

        return statusItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(items, 0);
    }

    public static final Creator<UploadStatusInfo> CREATOR = new Creator<UploadStatusInfo>() {
        @Override
        public UploadStatusInfo createFromParcel(Parcel source) {
            return new UploadStatusInfo(source);
        }

        @Override
        public UploadStatusInfo[] newArray(int size) {
            return new UploadStatusInfo[size];
        }
    };
}
