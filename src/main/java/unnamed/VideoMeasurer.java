/*
 * Computes the pixel size a video view should take from Android measure specs and the video's
 * size, sample aspect ratio, rotation and resize mode. Callers set those through the setters, call
 * onMeasure with the specs a view receives, then read getMeasuredWidth and getMeasuredHeight;
 * nothing is computed until onMeasure runs. Apart from mode 5, which passes the specs through, the
 * resize mode and sample aspect ratio matter only when both specs are AT_MOST; the other spec
 * combinations follow the plain video proportions.
 */
package unnamed;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoMeasurer {

    static {
        Paladin.record(-6196970619892175743L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public int videoWidth;
    public int videoHeight;
    /**
     * Sample aspect ratio as numerator and denominator; it scales the display ratio only when both
     * are positive.
     */
    public int sarNum;
    public int sarDen;
    /**
     * Under two AT_MOST specs, 3 and 4 force 16:9 and 4:3 and fit inside, 0 fits the video ratio
     * inside, 1, 6 and 7 fill the area, and other values fit inside but no larger than the video;
     * 5 passes specs through whatever their mode.
     */
    public int resizeMode;
    /**
     * Only 90 and 270 have an effect: they swap the incoming specs and flip the forced 16:9 and
     * 4:3 ratios.
     */
    public int rotation;
    public int measuredWidth;
    public int measuredHeight;

    public VideoMeasurer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoMeasurer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8190157)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8190157);
            return;
        }
        resizeMode = 0;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {widthMeasureSpec, heightMeasureSpec};
        ChangeQuickRedirect changeQuickRedirect = VideoMeasurer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4659758)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4659758);
            return;
        }
        // For a quarter turn the specs are swapped while videoWidth and videoHeight stay as set.
        if (rotation == 90 || rotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        // Fallback result when the video size is not positive: per View.getDefaultSize, the spec
        // size under AT_MOST or EXACTLY, otherwise the video dimension.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        switch (resizeMode) {
            // Mode 5 skips all ratio logic, and the stored values still carry the MeasureSpec mode
            // bits.
            case 5:
                // the measure specs are taken as they are
                measuredWidth = widthMeasureSpec;
                measuredHeight = heightMeasureSpec;
                break;
            default:
                if (videoWidth > 0 && videoHeight > 0) {
                    int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                    int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                    int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                    int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                        // Width over height of the available area, so 1000 by 500 gives 2.0.
                        float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                        boolean isFix = false;
                        float displayAspectRatio;
                        switch (resizeMode) {
                            case 3:
                                displayAspectRatio = 16.0f / 9.0f;
                                if (rotation == 90 || rotation == 270) {
                                    displayAspectRatio = 9.0f / 16.0f;
                                }
                                break;
                            case 4:
                                displayAspectRatio = 4.0f / 3.0f;
                                if (rotation == 90 || rotation == 270) {
                                    displayAspectRatio = 3.0f / 4.0f;
                                }
                                break;
                            case 0:
                            case 1:
                            default:
                                // Video ratio scaled by the sample aspect ratio: 720 by 576 with
                                // 16/15 gives 1.25 times 16/15, about 1.333.
                                displayAspectRatio = (float) videoWidth / (float) videoHeight;
                                if (sarNum > 0 && sarDen > 0) {
                                    displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                                }
                                break;
                        }
                        // whether the video is wider than the available area
                        isFix = displayAspectRatio > specAspectRatio;
                        // Worked numbers for a 1920 by 1080 video, ratio about 1.778, in an
                        // AT_MOST 1000 by 1000 area, which makes the video wider: modes 1, 6 and 7
                        // give 1777 by 1000, overflowing the width; modes 0, 3 and 4 give 1000 by
                        // 562; other modes cap the width at min(1920, 1000), also giving 1000 by
                        // 562.
                        switch (resizeMode) {
                            case 6:
                            case 7:
                            case 1:
                                if (isFix) {
                                    // the size is fixed by the height
                                    width = (int) (heightSpecSize * displayAspectRatio);
                                    height = heightSpecSize;
                                } else {
                                    // the size is fixed by the width
                                    width = widthSpecSize;
                                    height = (int) (widthSpecSize / displayAspectRatio);
                                }
                                break;
                            case 3: // 16:9
                            case 4: // 4:3
                            case 0:
                                if (isFix) {
                                    // the size is fixed by the width
                                    width = widthSpecSize;
                                    height = (int) (widthSpecSize / displayAspectRatio);
                                } else {
                                    // the size is fixed by the height
                                    width = (int) (heightSpecSize * displayAspectRatio);
                                    height = heightSpecSize;
                                }
                                break;
                            default:
                                if (isFix) {
                                    // the width is capped by the video width
                                    width = Math.min(videoWidth, widthSpecSize);
                                    height = (int) (width / displayAspectRatio);
                                } else {
                                    // the height is capped by the video height
                                    height = Math.min(videoHeight, heightSpecSize);
                                    width = (int) (height * displayAspectRatio);
                                }
                                break;
                        }
                    } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                        // the size is fixed
                        width = widthSpecSize;
                        height = heightSpecSize;
                        // adjust size based on aspect ratio
                        if (videoWidth * height < width * videoHeight) {
                            // Video narrower than the box: the height stays and the width shrinks
                            // to keep the ratio.
                            width = height * videoWidth / videoHeight;
                        } else if (videoWidth * height > width * videoHeight) {
                            // Example: 1920 by 1080 in an exact 1000 by 1000 takes this branch,
                            // since 1920000 > 1080000, giving height 1000 * 1080 / 1920 = 562.
                            height = width * videoHeight / videoWidth;
                        }
                    } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                        // only the width is fixed, adjust the height to match aspect ratio if possible
                        width = widthSpecSize;
                        // The height follows the video ratio and is capped only under AT_MOST, so
                        // an UNSPECIFIED height keeps the computed value.
                        height = width * videoHeight / videoWidth;
                        if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                            // couldn't match aspect ratio within the constraints
                            height = heightSpecSize;
                        }
                    } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                        // only the height is fixed, adjust the width to match aspect ratio if possible
                        height = heightSpecSize;
                        width = height * videoWidth / videoHeight;
                        if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                            // couldn't match aspect ratio within  the constraints
                            width = widthSpecSize;
                        }
                    } else {
                        // neither the width nor the height are fixed, try to use actual video size
                        width = videoWidth;
                        height = videoHeight;
                        // Reached only with AT_MOST or UNSPECIFIED specs, never both AT_MOST; the
                        // height is capped first and the width check then sees the result, so
                        // width AT_MOST 800 with height UNSPECIFIED turns 1920 by 1080 into 800 by
                        // 450.
                        if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                            // too tall, decrease both width and height
                            height = heightSpecSize;
                            width = height * videoWidth / videoHeight;
                        }
                        if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                            // too wide, decrease both width and height
                            width = widthSpecSize;
                            height = width * videoHeight / videoWidth;
                        }
                    }
                }     // the size of video is unknown
                // Also reached when the video size is unknown, in which case the getDefaultSize
                // values are stored.
                measuredWidth = width;
                measuredHeight = height;
                break;
        }
    }

    /**
     * Both values must be positive to take effect in onMeasure.
     */
    public void setSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
    }

    /**
     * Non-positive values make onMeasure fall back to the spec-derived default size.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setResizeMode(int mode) {
        resizeMode = mode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
