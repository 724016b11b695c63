/*
 * Downloads a list of image URLs in parallel and reports all of them together, in URL order,
 * through one callback. download() builds one cached request per URL and registers an inner
 * listener that knows its slot index. Each success, failure or cancel reduces a shared count of
 * outstanding requests. When that count reaches zero, the listener gets the bitmap array, where
 * any slot without an image stays null. stopDownload() cancels the requests of the latest call,
 * and each download() call resets all shared state.
 */
package com.dianping.ktv.booking.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

import unnamed.CachedImageRequest;
import unnamed.ImageDownloadListener;
import unnamed.ImageDownloadManager;
import unnamed.ImageResult;

public class KTVBookingImageDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One slot per URL, in input order; a slot stays null when its request failed, was cancelled,
     * returned non-bitmap data or was never started.
     */
    public Bitmap[] mBitmapList;
    /**
     * Requests by slot, used to match callbacks to slots; a slot is set to null once its request
     * succeeds.
     */
    public BaseImageRequest[] mLoadImageRequestList;
    public KTVImageDownloadListener mImageDownloadListener;
    /**
     * Number of requests started by the latest download() call that have not yet succeeded, failed
     * or been cancelled.
     */
    public int mRequestCount;
    /**
     * Keeps the listener registered for each request, so stopDownload() can pass that same
     * listener to cancelDownload().
     */
    public HashMap<BaseImageRequest, ImageDownloadListener> mTaskHashMap;

    static {
        a.c(284722474862884592L);
    }

    /**
     * Called once per download() call, after the last outstanding request ends, or at once if no
     * request was started.
     */
    public interface KTVImageDownloadListener {
        void onImageDownloadComplete(Bitmap[] bitmapList);
    }

    public void download(List<String> urlList, KTVImageDownloadListener onImageDownloadComplete, int imageMaxWidth) {
        Object[] args = {urlList, onImageDownloadComplete, Integer.valueOf(imageMaxWidth)};
        ChangeQuickRedirect changeQuickRedirect = KTVBookingImageDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7297945)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7297945);
            return;
        }
        // A null or empty list returns without calling the listener and leaves state from any
        // earlier call untouched.
        if (urlList == null || urlList.isEmpty()) {
            return;
        }

        // The arrays are replaced here, so callbacks for requests from an earlier call no longer
        // match their slot and are ignored.
        mImageDownloadListener = onImageDownloadComplete;
        mRequestCount = 0;
        mBitmapList = new Bitmap[urlList.size()];
        mTaskHashMap = new HashMap<>();
        mLoadImageRequestList = new BaseImageRequest[mBitmapList.length];
        for (int i = 0; i < mLoadImageRequestList.length; i++) {
            // The first empty URL stops the loop, so later URLs are never requested; for example,
            // with ["u0", "", "u2"] only u0 is fetched, the count is 1 and slots 1 and 2 stay
            // null.
            if (TextUtils.isEmpty(urlList.get(i))) {
                break;
            }
            CachedImageRequest.CachedRequestBuilder builder = new CachedImageRequest.CachedRequestBuilder(urlList.get(i));
            builder.setRetryCount(0);
            builder.setExpiry(DPImageView.CacheType.DAILY.getValidtime());
            builder.setMaxCacheSize(imageMaxWidth);
            builder.setTimeout(imageMaxWidth);
            mLoadImageRequestList[i] = builder.build();
            KTVBookingImageDownloadListener listener = new KTVBookingImageDownloadListener(i);
            mTaskHashMap.put(mLoadImageRequestList[i], listener);
            ImageDownloadManager.getInstance().startDownload(mLoadImageRequestList[i], listener);
            mRequestCount++;
        }
        // If the first URL is empty, nothing was started, so the listener gets an all-null array
        // right away.
        if (mRequestCount == 0 && mImageDownloadListener != null) {
            mImageDownloadListener.onImageDownloadComplete(mBitmapList);
        }
    }

    public void stopDownload() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KTVBookingImageDownloader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9705)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9705);
            return;
        }
        // Returns without doing anything if download() has never got past its empty-list check.
        if (mLoadImageRequestList == null) {
            return;
        }
        // Passes every slot of the latest call to cancelDownload(), together with the listener
        // looked up for that request.
        for (int i = 0, size = mLoadImageRequestList.length; i < size; i++) {
            ImageDownloadManager.getInstance().cancelDownload(mLoadImageRequestList[i], mTaskHashMap.get(mLoadImageRequestList[i]));
        }
    }

    /**
     * Per-request callback bound to one slot index; it reads and updates the outer downloader's
     * shared arrays and count.
     */
    private class KTVBookingImageDownloadListener implements ImageDownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int mIndex;

        public KTVBookingImageDownloadListener(int index) {
            Object[] args = {KTVBookingImageDownloader.this, Integer.valueOf(index)};
            ChangeQuickRedirect changeQuickRedirect = KTVBookingImageDownloadListener.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5692512)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5692512);
                return;
            }
            mIndex = index;
        }

        @Override
        public void onDownloadStarted(BaseImageRequest request) {

        }

        @Override
        public void onDownloadProgress(BaseImageRequest request, int downloaded, int total) {

        }

        @Override
        public void onDownloadSucceed(BaseImageRequest request, ImageResult result) {
            Object[] args = {request, result};
            ChangeQuickRedirect changeQuickRedirect = KTVBookingImageDownloadListener.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8722870)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8722870);
                return;
            }
            // Acts only if this request is still the one held in its slot, which filters out
            // callbacks from replaced calls.
            if (mIndex < mLoadImageRequestList.length && request == mLoadImageRequestList[mIndex]) {
                // Clearing the slot means a second success callback for the same request fails the
                // identity check and cannot count twice.
                mLoadImageRequestList[mIndex] = null;
                // Only Bitmap data is stored; a result with other data still counts as finished
                // but leaves the slot null.
                if (result != null && result.getData() instanceof Bitmap && mBitmapList != null && mBitmapList.length > mIndex) {
                    mBitmapList[mIndex] = (Bitmap) result.getData();
                }
                handleCompleteRequest();
            }
        }

        @Override
        public void onDownloadFailed(BaseImageRequest request, ImageResult result) {
            Object[] args = {request, result};
            ChangeQuickRedirect changeQuickRedirect = KTVBookingImageDownloadListener.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15687579)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15687579);
                return;
            }
            // A failure counts as finished and leaves this slot's bitmap null.
            if (mIndex < mLoadImageRequestList.length && request == mLoadImageRequestList[mIndex]) {
                handleCompleteRequest();
            }
        }

        @Override
        public void onDownloadCanceled(BaseImageRequest request) {
            Object[] args = {request};
            ChangeQuickRedirect changeQuickRedirect = KTVBookingImageDownloadListener.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1991559)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1991559);
                return;
            }
            if (mIndex < mLoadImageRequestList.length && request == mLoadImageRequestList[mIndex]) {
                handleCompleteRequest();
            }
        }

        private void handleCompleteRequest() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = KTVBookingImageDownloadListener.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10808334)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10808334);
                return;
            }
            // Example: with three requests where two succeed and one fails, the third callback to
            // arrive takes the count from 1 to 0 and delivers an array holding two bitmaps and one
            // null.
            if (--mRequestCount == 0 && mImageDownloadListener != null) {
                mImageDownloadListener.onImageDownloadComplete(mBitmapList);
            }
        }
    }
}
