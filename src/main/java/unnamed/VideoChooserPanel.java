/*
 * Manages the dish videos shown in a form chooser view. Entries live in an insertion-ordered map
 * keyed by file path and appear in a one-row horizontal RecyclerView through VideoResultAdapter.
 * setVideos loads saved descriptors, and startUploads takes newly chosen videos from
 * VideoDataHolder and queues them on a FileUploader whose callbacks update status text.
 * getPendingDescs turns entries back into descriptors. Status text strings double as state: they
 * block deletion during upload and decide which entries getPendingDescs returns. Adding or
 * removing entries ends with refreshView, which hands the adapter a fresh copy.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.FormChooserView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishVideoDesc;
import com.sankuai.merchant.platform.fast.media.video.VideoChooserParams;
import com.sankuai.merchant.platform.fast.media.video.VideoData;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoResponse;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class VideoChooserPanel {
  public FragmentActivity activity;
  public RecyclerView recyclerView;
  public VideoResultAdapter adapter;
  /**
   * Keyed by filePath, so one path holds at most one entry; the linked map keeps display order
   * equal to insertion order.
   */
  public HashMap<String, VideoData> videoMap;
  /**
   * Paths queued for upload that have not yet succeeded; onSuccess removes them, and cancelUploads
   * cancels whatever remains.
   */
  public Set<String> selectedUrls;

  public FormChooserView formChooser;
  /**
   * Created on the first enqueue in startUploads and set back to null by cancelUploads, so the
   * next batch gets a new uploader.
   */
  public FileUploader uploader;

  static {
    com.meituan.android.paladin.a.c(-7536452618873306250L);
  }

  public VideoChooserPanel(FragmentActivity activity, FormChooserView fileChooser) {
    this.activity = activity;
    this.formChooser = fileChooser;

    selectedUrls = new LinkedHashSet<>();
    videoMap = new LinkedHashMap<>();

    recyclerView = (RecyclerView) fileChooser.findViewById(R.id.recycler_result);
    RecyclerView.ItemDecoration decoration =
      new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL);
    Drawable decorDrawable = activity.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.media_video_h_divider));
    ((DividerItemDecoration) decoration).setDrawable(decorDrawable);
    recyclerView.addItemDecoration(decoration);
    // Stays hidden until refreshView finds at least one entry.
    recyclerView.setVisibility(View.GONE);

    // GridLayoutManager extends LinearLayoutManager, so the cast is valid; one span laid out
    // horizontally yields a single scrolling row.
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 1);
    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);

    Resources res = activity.getResources();
    int itemW = res.getDimensionPixelSize(R.dimen.video_result_width);
    int itemH = res.getDimensionPixelSize(R.dimen.video_result_height);
    adapter = new VideoResultAdapter(activity, itemW, itemH);
    // Only item views whose tag is a VideoData open the delete dialog; any other tag, null
    // included, is ignored.
    adapter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Object item = v.getTag();
        if (item instanceof VideoData) {
          VideoData data = (VideoData) item;
          showDeleteDialog(data);
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * Removes the entry by its filePath and redraws; selectedUrls and the uploader are not touched.
   */
  private void removeVideo(VideoData data) {
    if (data == null) {
      return;
    }

    if (data != null && videoMap != null) {
      videoMap.remove(data.filePath);
      refreshView();
    }
  }

  private void showDeleteDialog(final VideoData data) {
    if (data == null) {
      return;
    }
    // Deletion is refused only while the status text is exactly the uploading label; failed,
    // reviewed or rejected entries can still be deleted.
    if ("上传中...".equals(data.statusText)) {
      ToastUtils8.show(activity, "视频上传中无法删除");
      return;
    }

    Resources res = activity.getResources();
    // Confirming removes the entry; cancelling only dismisses the dialog.
    new MTAlertDialog.Builder(activity)
      .setMessage("是否确认删除当前视频")
      .setPositiveButton(res.getString(R.string.dishmanagement_exit_sure), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          removeVideo(data);
        }
      })
      .setNegativeButton(res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      })
      .show(false);
  }

  private void refreshView() {
    if (videoMap.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.GONE);
    }

    if (adapter != null) {
      // A new LinkedList copies the map's values, so the adapter's list does not follow later map
      // changes until the next refresh.
      adapter.setVideos(new LinkedList<VideoData>(videoMap.values()));
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * An entry qualifies if its position is 3 or its status text is the under-review label, which
   * onSuccess sets along with the returned key. id is read from height and key from fileName2, the
   * same fields setVideos fills, so loaded entries map back to their descriptors.
   */
  public DishVideoDesc[] getPendingDescs() {
    LinkedList<DishVideoDesc> descs = new LinkedList<>();
    if (videoMap != null) {
      Collection<VideoData> collection = videoMap.values();
      if (collection != null) {
        for (VideoData videoData : collection) {
          if (videoData != null
            && (3 == videoData.position
            || "审核中...".equals(videoData.statusText))) {
            DishVideoDesc desc = new DishVideoDesc();
            desc.setId(videoData.height);
            desc.setKey(videoData.fileName2);
            descs.add(desc);
          }
        }
      }
    }

    // Returns an empty array, never null, when nothing qualifies.
    return descs.toArray(new DishVideoDesc[descs.size()]);
  }

  public boolean isFull() {
    // The limit of 5 counts every entry in the map whatever its status, and a toast is shown as a
    // side effect when the limit is reached.
    boolean isFull = videoMap.size() >= 5;
    if (isFull) {
      ToastUtils8.show(activity, "最多上传5个视频");
    }
    return isFull;
  }

  /**
   * Does nothing unless an uploader exists. It cancels only paths still in selectedUrls, because
   * successful ones were removed, and it leaves map entries in place.
   */
  public void cancelUploads() {
    if (uploader != null && selectedUrls != null) {
      for (String url : selectedUrls) {
        uploader.cancel(url);
      }
      uploader = null;
      selectedUrls.clear();
      VideoDataHolder.setVideoDataList(null);
    }
  }

  /**
   * A null or empty array leaves the current entries as they are; otherwise every entry and every
   * selected path is replaced.
   */
  public void setVideos(final DishVideoDesc[] descs) {
    if (descs == null || descs.length == 0) {
      return;
    }

    if (videoMap != null) {
      videoMap.clear();
    }
    if (selectedUrls != null) {
      selectedUrls.clear();
    }

    for (DishVideoDesc desc : descs) {
      VideoData videoData = new VideoData(3);
      // Field mapping: id goes to height, key to fileName2, the video URL to filePath (the map
      // key), and the reject reason to filePath2.
      videoData.height = desc.getId();
      videoData.fileName2 = desc.getKey();
      videoData.filePath = desc.getVideoUrl();
      videoData.thumbnailPath = desc.getFrameUrl(); //封面图
      videoData.filePath2 = desc.getRejectReason();

      // Statuses 1 to 4 map to fixed labels, and any other value falls back to under review. For
      // example, status 3 gives the label that offers the rejection reason, while 0 reads as under
      // review.
      int status = desc.getStatus();
      if (1 == status) {
        videoData.statusText = "转码失败";
      } else if (2 == status) {
        videoData.statusText = "审核中...";
      } else if (3 == status) {
        videoData.statusText = "查看不通过原因";
      } else if (4 == status) {
        videoData.statusText = "审核通过";
      } else {
        videoData.statusText = "审核中...";
      }

      // A repeated video URL overwrites the earlier entry but keeps its original position, because
      // put on an existing key does not reorder a LinkedHashMap.
      videoMap.put(videoData.filePath, videoData);
    }
    refreshView();
  }

  public void setTitleClickListener(View.OnClickListener listener) {
    View view = formChooser.findViewById(R.id.title_layout);
    view.setOnClickListener(listener);
  }

  public void startUploads() {
    // Nothing happens while the holder's list is null or empty.
    List<VideoData> videoList = VideoDataHolder.getVideoDataList();
    if (ListUtils3.isEmpty(videoList)) {
      return;
    }

    for (VideoData data : videoList) {
      if (data == null || TextUtils.isEmpty(data.filePath)) {
        continue;
      }

      // A path already in the map is skipped with a toast; for example, the list [a, a] adds a
      // once and shows the toast for the second a.
      if (videoMap.containsKey(data.filePath)) {
        ToastUtils8.show(activity, "该视频已经被选取了");
        continue;
      }

      selectedUrls.add(data.filePath);
      videoMap.put(data.filePath, data);

      if (uploader == null) {
        uploader = new FileUploader();
      }
      // The callbacks find items by filePath. onStart and onFail only relabel the adapter item; a
      // failed path stays in selectedUrls and the map.
      uploader.enqueue(data.filePath, new FileUploader.UploadCallback() {
        @Override
        public void onStart(String filePath) {
          if (adapter != null) {
            adapter.updateItemField(filePath, "上传中...");
          }
        }

        @Override
        public void onSuccess(String filePath, VideoResponse response) {
          if (adapter != null) {
            adapter.updateItemField(filePath, "审核中...");
          }
          // With a null response or an empty path, the adapter still shows under review, but the
          // map entry keeps its old status and key and the path stays in selectedUrls.
          if (!TextUtils.isEmpty(filePath) && response != null) {
            VideoData vData = videoMap.get(filePath);
            if (vData != null) {
              vData.statusText = "审核中...";
              vData.fileName2 = response.key;
            }

            if (selectedUrls != null) {
              selectedUrls.remove(filePath);
            }
          }
        }

        @Override
        public void onFail(String filePath) {
          if (adapter != null) {
            adapter.updateItemField(filePath, "上传失败");
          }
        }
      });
    }
    refreshView();
    // The holder is cleared after every item is queued, so the same batch cannot be processed a
    // second time.
    VideoDataHolder.setVideoDataList(null);
  }

  public static Intent newChooserIntent() {
    VideoChooserParams params = new VideoChooserParams();
    // The size limit is 80 * 1024 * 1024 = 83,886,080; the duration limit is 15 * 1000 = 15,000.
    params.maxSize = 80 * 1024 * 1024L;
    params.maxDuration = 15 * 1000L;
    params.title = "菜品小视频选择";
    params.channel = "商户通菜品管理";
    return buildChooserIntent(params);
  }

  /**
   * Wraps the params as the videoParams extra on an ACTION_VIEW intent for the chooser URI.
   * setPackage makes only that package able to resolve the intent.
   */
  public static Intent buildChooserIntent(VideoChooserParams params) {
    Uri uri = Uri.parse("merchant://app.example/videoChooser");
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.putExtra("videoParams", params);
    intent.setPackage("com.sankuai.meituan.merchant");
    return intent;
  }
}
