/*
 * Reads QR codes and one-dimensional barcodes from single-channel image bytes through native code.
 * The native detector first finds a code and reports its type, corners and a cropped region, whose
 * size goes into the shared DetectorResizedW/H fields. MBarCodeReader and detect work from that
 * region, while readCode, readBarcode and readQrcode decode the given bytes directly through the
 * shared JniUtil and lock on it. Each reader tries once, then filters the image with
 * upSampleFilter twice and tries again. No code yields "" or null.
 */
package com.google.zxing.client.android;

import android.text.TextUtils;

import net.sourceforge.zbar.JniUtil;

public class CodeDetector {
    /**
     * The readCode, readBarcode and readQrcode methods synchronize on this instance.
     */
    static final JniUtil QRcode = new JniUtil();

    /**
     * Passed to detectInit as the region threshold when MBarDetectorInit runs.
     */
    static float dectorThresHold = 0.0f;
    /**
     * Start at 250 and are overwritten with the region size on each successful MTCodeDetector
     * call; the callers then read them to size that region.
     */
    static int DetectorResizedW = 250;
    static int DetectorResizedH = 250;

    public static int MBarDetectorInit(String caffemodelPath, String deployPath) {
        return detectInit(caffemodelPath, deployPath, dectorThresHold);
    }

    /**
     * Finds the code region, then tries the reader that matches the reported type: first as-is,
     * then after two upSampleFilter passes. It returns the first non-empty text, or "" when there
     * is no input, no region or no decode.
     */
    public static String MBarCodeReader(int nWIDTH, int nHEIGHT, byte[] pYData) {
        if ((pYData == null) || (nWIDTH == 0) || (nHEIGHT == 0)) {
            return "";
        }

        String strResult = "";

        // Holds corner output from the QR reader; it is not read afterwards.
        int nCornerNum = 300;

        int[] Corner = new int[nCornerNum];

        byte[] ROI = MTCodeDetector(nWIDTH, nHEIGHT, pYData);

        if (ROI != null) {
            if (getCodeFormat().equals("qrcode")) {
                strResult = QRcode.MTQRcodeReader(DetectorResizedW, DetectorResizedH, ROI, Corner);
                if (!TextUtils.isEmpty(strResult)) {
                    return strResult;
                }

                ROI = upSampleFilter(DetectorResizedW, DetectorResizedH, ROI);
                ROI = upSampleFilter(DetectorResizedW, DetectorResizedH, ROI);

                strResult = QRcode.MTQRcodeReader(DetectorResizedW, DetectorResizedH, ROI, Corner);

                if(!TextUtils.isEmpty(strResult)) {
                    return strResult;
                }

            }
            if (getCodeFormat().equals("barcode")) {
            	// A copy is read first, so the untouched region is what gets filtered for the
            	// second try.
            	strResult = barcodeReader(DetectorResizedW, DetectorResizedH, ROI.clone());
            	
            	if(!TextUtils.isEmpty(strResult)) {
            		return strResult;
                }
            	
            	ROI = upSampleFilter(DetectorResizedW, DetectorResizedH, ROI);
            	ROI = upSampleFilter(DetectorResizedW, DetectorResizedH, ROI);
            	
                strResult = barcodeReader(DetectorResizedW, DetectorResizedH, ROI);

                if(!TextUtils.isEmpty(strResult)) {
                    return strResult;
                }

            }
        }
        return strResult;
    }

    /**
     * Synchronized on the class; returns the cropped region with its size and type, or null when
     * nothing is found.
     */
    public static synchronized DetectResult detect(final int width, final int height, final byte[] bytes) {
    	byte[] data = MTCodeDetector(width, height, bytes);
    	if (data == null) {
    		return null;
    	}
    	
    	return new DetectResult(data, DetectorResizedW, DetectorResizedH, getCodeFormat());
    }
    
    /**
     * Returns null for bad input, a nonzero detectCorner result, type "none", fewer than 8 corner
     * values, or no region. Otherwise it stores the region size and returns the region.
     */
    public static byte[] MTCodeDetector(int nWIDTH, int nHEIGHT, byte[] pYData) {
        if ((pYData == null) || (nWIDTH == 0) || (nHEIGHT == 0)) {
            return null;
        }

        int ret = detectCorner(nWIDTH, nHEIGHT, pYData);

        if (ret == 0) {
            if (getCodeType().equals("none")) {
                return null;
            }

            int[] Corner = getCodeCorner();

            // Eight values hold four x,y corner pairs.
            if ((Corner != null) && (Corner.length >= 8)) {
                byte[] ROI = getOutlineROI(nWIDTH, nHEIGHT, pYData);
                if (ROI == null) {
                    return null;
                }
                DetectorResizedW = getROIWidth();
                DetectorResizedH = getROIHeight();

                return ROI;
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Sizes larger than 400 in either direction are scaled to exactly 400x400, ignoring aspect
     * ratio; for example, 640x480 becomes 400x400 and 300x200 is kept. The image is then turned 90
     * degrees and read with width and height swapped.
     */
    public static String barcodeReader(int nWIDTH, int nHEIGHT, byte[] pYData) {
        String strResult = "";

        if ((pYData == null) || (nWIDTH == 0) || (nHEIGHT == 0)) {
            return strResult;
        }

        int _w = nWIDTH;
        int _h = nHEIGHT;
        byte[] _pydata = pYData;

        if ((_w > 400) || (_h > 400)) {
            int MAX_W = 400;
            int MAX_H = 400;
            byte[] resizedYData = new byte[MAX_W * MAX_H];
            QRcode.resize(_w, _h, _pydata, MAX_W, MAX_H, resizedYData);

            _w = MAX_W;
            _h = MAX_H;
            _pydata = resizedYData;
        }

        QRcode.rot90(_w, _h, _pydata);

        strResult = QRcode.MTOnedReader(_h, _w, _pydata, 999);
        return strResult;
    }

    public static native int detectInit(String mLImodelPath, String mLIprototxtPath, float ROIthreshold);

    public static native byte[] getOutlineROI(int nWIDTH, int nHEIGHT, byte[] pYData);

    public static native byte[] upSampleFilter(int nWIDTH, int nHEIGHT, byte[] pYData);

    public static native void detectDeInit();

    public static native int detectCorner(int nWIDTH, int nHEIGHT, byte[] pYData);

    public static native String getCodeType();

    /**
     * Returns the same string as getCodeType, such as "qrcode", "barcode" or "none".
     */
    public static String getCodeFormat() {
        return getCodeType();
    }

    public static native int[] getCodeCorner();

    public static native int getROIWidth();

    public static native int getROIHeight();

    public static int[] GetQRcodeCorner() {
    	return QRcode.GetQRcodeCorner();
    }
    
    public static String getQRcodeFormat() {
    	return QRcode.getQRcodeFormat();
    }
        
    /**
     * Holds a detected region with its size and type string; isBarcode and isQrcode compare that
     * string exactly.
     */
    public static class DetectResult {
    	private byte[] mROI;
    	private int mWidth;
    	private int mHeight;
    	private String mCodeFormat;
    	
		public DetectResult(byte[] roi, int width, int height, String codeFormat) {
			mROI = roi;
			mWidth = width;
			mHeight = height;
			mCodeFormat = codeFormat;
		}

		public int getHeight() {
			return mHeight;
		}

		public byte[] getROI() {
			return mROI;
		}

		public int getWidth() {
			return mWidth;
		}
		
		public boolean isBarcode() {
			return TextUtils.equals("barcode", mCodeFormat);
		}
		
		public boolean isQrcode() {
			return TextUtils.equals("qrcode", mCodeFormat);
		}
	}
    
    /**
     * Tries a QR read on the full frame first and returns it with its corners. Otherwise it
     * scales, rotates and reads a barcode as barcodeReader does. Both results carry the current
     * time, which updateTips uses to space out repeats, and null means nothing was found.
     */
    public static Result readCode(int width, int height, byte[] data) { 
    	synchronized (QRcode) {
    	String formatString = null;
    	Result.ResultPoint resPoint = null;
    	
    	String qrContent = QRcode.MTQRcodeReader(width, height, data, new int[300]);
    	if (!TextUtils.isEmpty(qrContent)) {
    		int[] pointArray = QRcode.GetQRcodeCorner();
    		formatString = QRcode.getQRcodeFormat();
    		if (pointArray != null && pointArray.length >= 8) {
    			resPoint = new Result.ResultPoint();
    			// Corner pairs map in order: 0-1 left-bottom, 2-3 left-top, 4-5 right-top, 6-7
    			// right-bottom.
    			resPoint.lbx = pointArray[0];
    			resPoint.lby = pointArray[1];
    			resPoint.ltx = pointArray[2];
    			resPoint.lty = pointArray[3];
    			
    			resPoint.rtx = pointArray[4];
    			resPoint.rty = pointArray[5];
    			resPoint.rbx = pointArray[6];
    			resPoint.rby = pointArray[7];
    		}
    		
    		// A format string that BarcodeFormatUtil does not know gives a result with a null
    		// format.
    		return new Result(qrContent, BarcodeFormatUtil.BarcodeStringToBarcodeFormat(formatString), System.currentTimeMillis(), resPoint);
    	}
    	
    	int w = width, h = height;
    	byte[] _pydata = data;
    	/* not detected */
        if ((width > 400) || (height > 400)) {
            int MAX_W = 400;
            int MAX_H = 400;
            byte[] resizedYData = new byte[MAX_W * MAX_H];
            QRcode.resize(width, height, data, MAX_W, MAX_H, resizedYData);

            w = MAX_W;
            h = MAX_H;
            _pydata = resizedYData;
        }

        QRcode.rot90(w, h, _pydata);

        String strResult = QRcode.MTOnedReader(h, w, _pydata, 999);
        if (!TextUtils.isEmpty(strResult)) {
        	formatString = QRcode.getBarcodeFormat();
        	// Barcode results carry no corner points; resPoint is still null here.
        	return new Result(strResult, BarcodeFormatUtil.BarcodeStringToBarcodeFormat(formatString), System.currentTimeMillis(), resPoint);
        }
        
    	return null;
    	}
    }
    
    /**
     * The first try reads a copy; on failure the original is filtered twice and read again. Empty
     * data or a size of zero gives null.
     */
    public static Result readBarcode(int width, int height, byte[] data) {
    	synchronized (QRcode) {
    	if (data == null || width <= 0 || height <= 0) {
    		return null;
    	}
    	String formatString = null;
    	Result.ResultPoint resPoint = null;
    	String strResult = barcodeReader(width, height, data.clone());
        if (TextUtils.isEmpty(strResult)) {
        	data = upSampleFilter(width, height, data);
        	data = upSampleFilter(width, height, data);
            strResult = barcodeReader(width, height, data);
        } 
        
        if (!TextUtils.isEmpty(strResult)) {
        	formatString = QRcode.getBarcodeFormat();
        	return new Result(strResult, BarcodeFormatUtil.BarcodeStringToBarcodeFormat(formatString), System.currentTimeMillis(), resPoint);
        }
        
    	return null;
    	}
    }
    
    /**
     * Reads the given bytes as a QR code, filtering them twice and retrying on failure; corners
     * come from Result.cvtPoint2Result.
     */
    public static Result readQrcode(int width, int height, byte[] data) {
    	synchronized (QRcode) {
    	if (data == null || width <= 0 || height <= 0) {
    		return null;
    	}
    	String qrContent = QRcode.MTQRcodeReader(width, height, data, new int[300]);
    	String formatString = null;
    	Result.ResultPoint resPoint = null;
    	if (TextUtils.isEmpty(qrContent)) {
    		data = upSampleFilter(width, height, data);
    		data = upSampleFilter(width,height,data);
    		qrContent = QRcode.MTQRcodeReader(width, height, data, new int[300]);
    	}
    	
    	if (!TextUtils.isEmpty(qrContent)) {
    		resPoint = Result.cvtPoint2Result(GetQRcodeCorner());
    		formatString = getQRcodeFormat();
    		return new Result(qrContent, BarcodeFormatUtil.BarcodeStringToBarcodeFormat(formatString), System.currentTimeMillis(), resPoint);
    	}
    	
    	return null;
    	}
    }
}
