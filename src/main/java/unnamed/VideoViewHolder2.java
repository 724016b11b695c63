/*
 * Row holder for a video list: bind shows a VideoData's thumbnail and status text. A click on the
 * status text shows a toast with filePath2 when the status equals the fixed label checked in the
 * listener and filePath2 is not empty. The listener reads the videoData field at click time, so it
 * always acts on the item bound last.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.video.VideoData;

/**
 * 视频列表的ViewHolder
 */
public class VideoViewHolder2 extends RecyclerView.ViewHolder {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(7197622740735712350L);
  }

  public TextView uploadStateView;
  public ImageView thumbnailView;
  public View itemView;
  public VideoData videoData;


  public VideoViewHolder2(View itemView) {
    // super must run first, so the patch check comes after it.
    super(itemView);
    if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 4476581)) {
      PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 4476581);
      return;
    }
    this.itemView = itemView;
    
    thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
    uploadStateView = (TextView) itemView.findViewById(R.id.upload_state);
    uploadStateView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (videoData != null && "查看不通过原因".equals(videoData.statusText) && !TextUtils
            .isEmpty(videoData.filePath2)) {
          ToastUtils4.show(itemView.getContext(),videoData.filePath2);
        }
      }
    });
  }

  public void bind(VideoData videoData, int position) {
    if(PatchProxy.isSupport(new Object[]{videoData,position}, this, changeQuickRedirect, 8526448)) {
      PatchProxy.accessDispatch(new Object[]{videoData,position}, this, changeQuickRedirect, 8526448);
      return;
    }
    // A null item returns early and leaves the previous data, image and text in place.
    if (videoData == null) {
      return;
    }
    this.videoData = videoData;
    itemView.setTag(videoData);


    // Items with position 3 load their image from thumbnailPath with a placeholder; others use the
    // in-memory bitmap, and when that is null the view keeps whatever image it already shows.
    if (3 == videoData.position) {
      ImageLoader5.getInstance().load(videoData.thumbnailPath)
          .loading(R.mipmap.biz_album_pic_place_holder).into(thumbnailView);
    } else {
      Bitmap thumbnail = videoData.thumbnail;
      if (thumbnail != null) {
        thumbnailView.setImageBitmap(thumbnail);
      }
    }
    uploadStateView.setText(videoData.statusText);
  }

}
