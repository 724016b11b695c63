package unnamed;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;

/**
 * Keeps the inspect task's own copy of the frame it is given, so the camera may reuse its buffer
 * while the task inspects; the copy's buffer is reused from frame to frame when the size allows.
 */
public class ModelName {

    private RawImage copy;

    public void setName(RawImage source) {
        if (source == null) {
            copy = null;
            return;
        }
        RawImage target = copy != null ? copy : new RawImage();
        byte[] data = source.m_jDataObj;
        if (data == null) {
            target.m_jDataObj = null;
        } else {
            if (target.m_jDataObj == null || target.m_jDataObj.length != data.length) {
                target.m_jDataObj = new byte[data.length];
            }
            System.arraycopy(data, 0, target.m_jDataObj, 0, data.length);
        }
        target.m_nOrientation = source.m_nOrientation;
        target.m_imageFormat = source.m_imageFormat;
        target.m_nStride = source.m_nStride;
        target.m_nImgWidth = source.m_nImgWidth;
        target.m_nImgHeight = source.m_nImgHeight;
        target.m_nDataYPitch = source.m_nDataYPitch;
        target.m_nDataUVPitch = source.m_nDataUVPitch;
        target.mTimeStamp = source.mTimeStamp;
        target.mMirror = source.mMirror;
        target.readyToUse = source.readyToUse;
        copy = target;
    }

    public RawImage getName() {
        return copy;
    }
}
