/*
 * Holds the outcome of an OCR check on pictures: passOCR tells whether it passed and
 * tOCRErrorModels lists OCRError entries, each carrying a code, a reason, guide content and a
 * picture URL. Both classes are plain getter and setter holders marked @Keep, so code shrinking
 * leaves their names and members as written.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class PictureOCR {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean passOCR;
    /**
     * Null until settOCRErrorModels runs; the getter hands back the stored list itself, so callers
     * share it.
     */
    private List<OCRError> tOCRErrorModels;

    /**
     * Sets no fields: passOCR starts false and the error list null until the setters run.
     */
    public PictureOCR() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "899b2a56e29c195ffaad30abcac3e620", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "899b2a56e29c195ffaad30abcac3e620", new Class[0], Void.TYPE);
        }
    }

    public List<OCRError> gettOCRErrorModels() {
        return tOCRErrorModels;
    }

    public boolean isPassOCR() {
        return passOCR;
    }

    public void setPassOCR(boolean passOCR) {
        this.passOCR = passOCR;
    }

    public void settOCRErrorModels(List<OCRError> tOCRErrorModels) {
        this.tOCRErrorModels = tOCRErrorModels;
    }

    /**
     * OCRError is an inner, non-static class, so each instance is tied to an enclosing PictureOCR
     * that its constructor receives implicitly, as the PictureOCR.this passed to PatchProxy shows;
     * creating one needs an outer instance, as in pictureOCR.new OCRError().
     */
    @Keep
    public class OCRError {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int code;
        private String errorReason;
        private String guideContent;
        private String picUrl;

        public OCRError() {
            if (PatchProxy.isSupport(new Object[]{PictureOCR.this}, this, changeQuickRedirect, false, "f108c8edeeede948fa81b918a3a1920f", 4611686018427387904L, new Class[]{PictureOCR.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PictureOCR.this}, this, changeQuickRedirect, false, "f108c8edeeede948fa81b918a3a1920f", new Class[]{PictureOCR.class}, Void.TYPE);
            }
        }

        public int getCode() {
            return code;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public String getGuideContent() {
            return guideContent;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }

        public void setGuideContent(String guideContent) {
            this.guideContent = guideContent;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
