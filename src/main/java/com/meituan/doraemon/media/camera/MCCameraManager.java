/*
 * Drives an android.hardware.Camera: it reads and writes zoom, flash and exposure through camera
 * parameters, and it captures photos. A capture decodes the JPEG, rotates it to portrait,
 * optionally crops it, re-encodes it and writes it to a file on an AsyncTask. Callers set the
 * camera, camera ID and any crop geometry before calling takePicture. takePicture stores the
 * listener and action, and the JPEG callback then starts a SavePhotoTask. That task stops preview,
 * processes and writes the image, reports to the listener and restarts preview. isSavingPhoto is
 * shared state that rejects new captures while a save runs.
 */
package com.meituan.doraemon.media.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

import com.meituan.doraemon.api.log.MCLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import unnamed.BitmapUtils3;
import unnamed.FileReadUtils;
import unnamed.StackTraceUtil;

public class MCCameraManager {
	private final static String TAG = "CameraManager";
	private int mWidthPixels;
	/**
	 * Caches the camera's max zoom, read lazily by setZoom while it is still zero or below.
	 */
	private int mCameraZoom;
	private int mHeightPixels;
	private int mCameraID;
	private int mRotationDegree;
	private Context mContext;
	private Camera mCamera;
	
	/**
	 * Target width/height ratio for the saved photo; when positive, it takes precedence over the
	 * preview-matching clip.
	 */
	private float mPicSizeRate;
	
	/**
	 * The four offsets mark the kept rectangle in surface pixels and are scaled into picture
	 * pixels when clipping.
	 */
	private int mLeftOffset;
	private int mTopOffset;
	private int mBottomOffset;
	private int mRightOffset;
	private boolean isClipPicture;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private CapturePictureLister mCapturePictureLister;
	private TakePhotoAction mTakePhotoAction;
	private final int VALUE_INTENSITY_INVALID = -1;
	
	/**
	 * Caches the exposure range; both zero means not yet read, so a device whose range really is
	 * 0..0 re-reads it on every call.
	 */
	private int mMinExposureCompensation;
	private int mMaxExposureCompensation;
	
	/**
	 * Set from SavePhotoTask.onPreExecute until onPostExecute or onCancelled.
	 */
	private boolean isSavingPhoto;
	private SavePhotoTask savePhotoTask;
	
	public static class TakePhotoAction{
		public int type;
		public String quality = "normal";
		public String outputOriginPhotoPath;
	}
	
	public MCCameraManager(Context context) {
		mContext = context;
	}
	
	public void setCamera(Camera camera) {
		mCamera = camera;
	}
	
	public void setDevicesPixels(int widthPixels, int heightPixels) {
		mWidthPixels = widthPixels;
		mHeightPixels = heightPixels;
	}
	
	public void setCameraID(int cameraID) {
		mCameraID = cameraID;
	}
	
	public void setZoom(float zoomPercent) { // 0<=zoom <=1.0
		Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
		if(parameters == null) {
			return ;
		}
		if(parameters.isZoomSupported()) {
			if(mCameraZoom <= 0) {
				mCameraZoom = parameters.getMaxZoom();
			}
			// Example: max zoom 30 and zoomPercent 0.5 give zoom 15; the cast truncates, so 0.99
			// gives 29.
			int zoom = (int) (zoomPercent * mCameraZoom);
			parameters.setZoom(zoom);
			CameraUtils.setCameraParams(mCamera, parameters);
		}
	}
	
	public float getZoom() {
		Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
		if(parameters == null) {
			return 0;
		}
		if(parameters.getMaxZoom() <= 0) {
			return 0;
		}
		// Example: zoom 15 of max 30 returns 0.5.
		return parameters.getZoom() * 1.0f / parameters.getMaxZoom();
	}

	public void setFlashMode(String flashMode) {
		Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
		if(parameters != null) {
			if (CameraCompatibilityUtils.hasDevicesCameraFlashUnusual()) {
				// 这类设备在支持时用“torch”模式代替“on”
				if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					if("on".equals(flashMode)) {
						flashMode = Camera.Parameters.FLASH_MODE_TORCH;
					}
				}
			}
			// A mode outside the supported list leaves the flash mode unchanged.
			if(parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
				parameters.setFlashMode(flashMode);
			}
		}
		CameraUtils.setCameraParams(mCamera, parameters);
	}
	
	public void takePicture(TakePhotoAction takePhotoAction, CapturePictureLister capturePictureLister) {
		// A save already in progress makes this request fail at once through the listener.
		if(isSavingPhoto) {
			capturePictureLister.onResult(false, null);
			return;
		}
		mCapturePictureLister = capturePictureLister;
		mTakePhotoAction = takePhotoAction;
		try{
			// The raw callback does nothing; all work happens in the JPEG callback.
			mCamera.takePicture(null, mRawPictureCallback, mJpegPictureCallback);
		}
		catch(Exception e){
			capturePictureLister.onResult(false, null);
			isSavingPhoto = false;
			try{
				// Restarts preview so the view is live for another try; a failure here is only
				// logged.
				mCamera.startPreview();
			}
			catch(Exception e2){
				MCLog.codeLog(TAG, "take picture repreview faile ,info is "+  StackTraceUtil.stackTraceToString(e2));
			}
			MCLog.codeLog(TAG, "take picture faile ,info is "+  StackTraceUtil.stackTraceToString(e));
		}
	}
	
	public void setRotationDegree(int rotationDegree) {
		mRotationDegree = rotationDegree;
	}
	
	public void setPicSizeRate(float picSizeRate){
		mPicSizeRate = picSizeRate;
	}

	/*          0到1
	 */
	public void setExposureCompensation(float expValue) {
		Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
		if(parameters == null) {
			return ;
		}
		if(mMinExposureCompensation == 0 && mMaxExposureCompensation == 0) {
			mMinExposureCompensation = parameters.getMinExposureCompensation();
			mMaxExposureCompensation = parameters.getMaxExposureCompensation();
		}
		// Example: range -6..6 and expValue 0.5 give -6 + (int)(12 * 0.5) = 0.
		int exposure = mMinExposureCompensation + (int)((mMaxExposureCompensation - mMinExposureCompensation) * expValue);
		parameters.setExposureCompensation(exposure);
		CameraUtils.setCameraParams(mCamera, parameters);
	}

	/*
	 * 0到1
	 */
	public float getExposureCompensation() {
		Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
		if(parameters == null) {
			return 0.5f;
		}
		if(mMinExposureCompensation == 0 && mMaxExposureCompensation == 0) {
			mMinExposureCompensation = parameters.getMinExposureCompensation();
			mMaxExposureCompensation = parameters.getMaxExposureCompensation();
		}
		// Equal bounds would divide by zero, so the midpoint 0.5 is returned instead.
		if(mMaxExposureCompensation == mMinExposureCompensation) {
			return 0.5f;
		}
		// Example: compensation 3 in range -6..6 gives 9 / 12 = 0.75.
		return (parameters.getExposureCompensation() - mMinExposureCompensation) * 1.0f / (mMaxExposureCompensation - mMinExposureCompensation);
	}
	
	/*
	 * 用于把拍摄出来的图片剪成预览时的样子
	 */
	public void setPictureSize(int topOffset, int bottomOffset, int leftOffset, int rightOffset, int surfaceWidth, int surfaceHeight){
		// The clip is used in doInBackground only when mPicSizeRate is not positive.
		isClipPicture = true;
		mTopOffset = topOffset;
		mBottomOffset = bottomOffset;
		mLeftOffset = leftOffset;
		mRightOffset = rightOffset;
		mSurfaceHeight = surfaceHeight;
		mSurfaceWidth = surfaceWidth;
	}

	private Camera.PictureCallback mRawPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};
	
	private Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Drops a JPEG that arrives while an earlier save is still running.
			if(isSavingPhoto) {
				return ;
			}
			savePhotoTask = new SavePhotoTask(data, mTakePhotoAction);
			savePhotoTask.execute();
		}
	};
	
	public interface CapturePictureLister{
		void onStart();
		void onResult(boolean result, String originalOutputPath);
		void onCancel();
	}
	
	/**
	 * Holds its own data and action, so a later takePicture cannot change this task's output path;
	 * the listener is still read from the shared field.
	 */
	private class SavePhotoTask extends AsyncTask<Void, Void, Boolean>{
		private byte[] data;
		private TakePhotoAction action;
		public SavePhotoTask(byte[] data, TakePhotoAction action) {
			this.data = data;
			this.action = action;
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			try {
				mCamera.stopPreview();
			} catch (Exception e) {
				Log.d(TAG, "onPreExecute camera stop preview fail ,info is " + e.getMessage());
			}
			// Set on the UI thread before the background work starts.
			isSavingPhoto = true;
			if(mCapturePictureLister != null){
				mCapturePictureLister.onStart();
			}
		}
		
		@Override
		public void onCancelled() {
			super.onCancelled();
			// AsyncTask calls this instead of onPostExecute after cancellation, so preview is not
			// restarted here.
			isSavingPhoto = false;
			if(mCapturePictureLister != null){
				mCapturePictureLister.onCancel();
			}
		}
		
		@Override
		public Boolean doInBackground(Void... params) {
			long startTime = System.currentTimeMillis();
			
			Bitmap b = null;
			if(data == null){
				MCLog.codeLog(TAG, "bitmap data is null");
				return false;
			}
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			try{
				b = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			}
			catch(OutOfMemoryError e){
				MCLog.codeLog(TAG, "happen oom error,change bitmap inSampleSize");
				// After an OOM, decoding is retried once at half resolution; a second OOM ends in
				// failure.
				options.inSampleSize *= 2;
			}
			if(options.inSampleSize != 1){
				try{
					b = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				}
				catch(OutOfMemoryError e){
					b = null;
					MCLog.codeLog(TAG, "happen OOM error!!!");
				}
			}
			if(b == null){
				MCLog.codeLog(TAG, "decode bitmap fail!!!");
				return false;
			}
			
			Matrix matrix = new Matrix();;
			android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
			try{
				// If this throws, cameraInfo keeps its default facing, which equals
				// CAMERA_FACING_BACK, so the back-camera rotation applies.
				Camera.getCameraInfo(mCameraID, cameraInfo);
			}
			catch (RuntimeException re) {
				re.printStackTrace();
				MCLog.codeLog(TAG, StackTraceUtil.stackTraceToString(re));
			}
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 前置
				// The front image is turned 270 degrees about its centre and then mirrored
				// horizontally; a 90 or 270 turn swaps width and height.
				matrix.setRotate(270, b.getWidth() / 2.0f, b.getHeight() / 2.0f);
				matrix.postScale(-1, 1);// 镜像
            } else {
            	matrix.setRotate(90, b.getWidth() / 2.0f, b.getHeight() / 2.0f);
            }
			
			try{
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
				if(b2 == null){
					return false;
				}
				// createBitmap may return the same object, so only a distinct source is recycled.
				if(b != b2){
					b.recycle();
				}
				b = b2;
			}
			catch(OutOfMemoryError e){
				MCLog.codeLog(TAG, "happen OOM error!!!");
				return false;
			}
			
			if(mPicSizeRate > 0) {
				float rateValue = b.getWidth() * 1.0f / b.getHeight();
				int picWidth = b.getWidth();
				int picHeight = b.getHeight();
				// Trims whichever side is too long. Example: 1080x1920 with rate 0.75 gives 0.5625
				// < 0.75, so picHeight becomes 1440 and a centred 1080x1440 is cut.
				if(rateValue > mPicSizeRate) {
					picWidth = (int) (picHeight * mPicSizeRate);
				}
				else {
					picHeight = (int) (picWidth / mPicSizeRate);
				}
				
				b = BitmapUtils3.cropCenter(b, picWidth, picHeight);
				if(b == null){
					return false;
				}
			}
			else if(isClipPicture) {
				int picWidth = b.getWidth();
				int picHeight = b.getHeight();
				float marginWidth = 0;
				float marginHeight;
				// 图片中与预览比例一致的可见区域
				float visibleWidth;
				float visibleHeight;
				float picAspectRatio = b.getWidth() * 1.0f / b.getHeight();
				float previewAspectRatio = mSurfaceWidth * 1.0f / mSurfaceHeight;
				
				// A picture wider than the preview loses equal side margins and a narrower one
				// loses top and bottom margins. Example: picture 1080x1920 and surface 1080x1800
				// give visible 1080x1800 with marginHeight 60.
				if(picAspectRatio > previewAspectRatio){
					visibleHeight = picHeight;
					visibleWidth = previewAspectRatio * visibleHeight;
					marginWidth = (picWidth - visibleWidth) * 1.0f / 2;
					marginHeight = 0;
				}
				else if(picAspectRatio < previewAspectRatio){
					visibleWidth = picWidth;
					visibleHeight = visibleWidth * 1.0f / previewAspectRatio;
					marginHeight = (picHeight - visibleHeight) * 1.0f / 2;
				}
				else{
					visibleWidth = picWidth;
					visibleHeight = picHeight;
					marginHeight = 0;
				}
				
				// Scales surface offsets into picture pixels. Continuing the example with left 0,
				// right 1080, top 200 and bottom 1400 gives width 1080, height 1200, x 0 and y
				// 260.
				float width = (mRightOffset - mLeftOffset) * visibleWidth * 1.0f / mSurfaceWidth;
				float height = (mBottomOffset - mTopOffset) * visibleHeight * 1.0f / mSurfaceHeight;
				float x = visibleWidth * mLeftOffset * 1.0f / mSurfaceWidth + marginWidth;
				float y = visibleHeight * mTopOffset * 1.0f / mSurfaceHeight + marginHeight;
				
				Bitmap b2 = null;
				
				try {
					// With rotation 90 the cropped region is also turned 270 degrees.
					if(mRotationDegree == 90){
						Matrix matrix0 = new Matrix();
						matrix0.setRotate(270);
						b2 = Bitmap.createBitmap(b, Math.round(x), Math.round(y), Math.round(width), Math.round(height), matrix0, true);
					}
					else {
						b2 = Bitmap.createBitmap(b, Math.round(x), Math.round(y), Math.round(width), Math.round(height));
					}
				}
				catch (IllegalArgumentException e){
					MCLog.codeLog(TAG, "IllegalArgumentException ex is " + e.getMessage());
					return false;
				}
				catch (OutOfMemoryError e){
					MCLog.codeLog(TAG, "happen OOM error!!!");
					return false;
				}
				
				if(b2 == null){
					return false;
				}
				if(b != b2){
					b.recycle();
				}
				b = b2;
			}
			
			ByteArrayOutputStream tmpByteArray = new ByteArrayOutputStream();
			// The quality string, "normal" by default, is mapped to a JPEG quality by
			// CameraUtils.getPicQuality.
			b.compress(Bitmap.CompressFormat.JPEG, CameraUtils.getPicQuality(action.quality), tmpByteArray);
			byte[] results = tmpByteArray.toByteArray();
			
			// The task's result is whether the file write succeeded.
			boolean result = FileReadUtils.writeBytes(new File(action.outputOriginPhotoPath), results);
			
			MCLog.codeLog(TAG, "clip and save photo cost time is " + (System.currentTimeMillis() - startTime));
			return result;
		}
		
		@Override
		public void onPostExecute(Boolean result) {
			isSavingPhoto = false;
			
			if(mCapturePictureLister != null){
				mCapturePictureLister.onResult(result, action.outputOriginPhotoPath);
				// The listener is cleared so it gets just one outcome; preview restarts whatever
				// the result.
				mCapturePictureLister = null;
			}
			try{
				mCamera.startPreview();
			}
			catch(Exception e){
				Log.d(TAG, "onPostExecute mCamera startPreview fail,info is " + e.getMessage());
			}
		}
		
	}
	
	
	
	public void cancelSavePhotoTask() {
		// Only a save that is running is cancelled; the listener is then told through onCancelled.
		if(savePhotoTask != null && isSavingPhoto) {
			savePhotoTask.cancel(true);
		}
	}
}
