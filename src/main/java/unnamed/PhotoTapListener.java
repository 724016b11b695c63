/*
 * One-method callback that is handed the ImageView the tap concerns.
 */
package unnamed;

import android.widget.ImageView;

/**
 * 实现PhotoTapListener可以监听点击照片外空白部分
 */
public interface PhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
