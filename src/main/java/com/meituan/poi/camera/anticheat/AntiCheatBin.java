/*
 * Holds one captured image together with its capture metadata and detection results: raw bytes, a
 * bitmap, a file path, a success flag, a rotation flag, pitch, yam, roll, zoom and direction
 * values, an OCR result object, an inspect result code and a quality inspection result. The fields
 * are public and also have plain getters and setters, so callers may use either. The constructor,
 * the five double setters and toString first ask the patch proxy whether a patch handles them, and
 * if so they skip their own body. Nothing here validates or derives values; the object only
 * carries what callers store.
 */
package com.meituan.poi.camera.anticheat;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AntiCheatBin {
    // Robust hot-patch hook; when a patch is loaded, supported methods are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads, before the constructor or any setter can execute.
        a.c(-3678539492787452310L);
    }

    /**
     * Left null by the constructor and omitted from toString.
     */
    public byte[] rawData;
    /**
     * Also null until set and left out of toString.
     */
    public Bitmap bitmap;
    public String imgPath;
    public boolean imgSuccess;
    public boolean imgHasRotate;
    public double imgPitch;
    public double imgYam;
    public double imgRoll;
    public double imgZoom;
    public Object ocrDetectInfo;
    public int inspectResultCode;
    /**
     * Stays null until setQualityDetectInfo is called, so toString prints null for it by default.
     */
    public MultiInspectResult qualityDetectInfo;
    public double imgDirection;

    /**
     * Sets the non-zero defaults below, but if a patch handles construction the early return skips
     * them and every field keeps its Java default, for example imgPath null, imgZoom 0.0,
     * inspectResultCode 0 and ocrDetectInfo null.
     */
    public AntiCheatBin() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AntiCheatBin.changeQuickRedirect;
        // An empty array is passed because the constructor takes no arguments.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15842372)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15842372);
            return;
        }
        imgPath = "";
        imgSuccess = false;
        imgHasRotate = false;
        imgPitch = 0.0;
        imgYam = 0.0;
        imgRoll = 0.0;
        // Zoom defaults to 1.0, while pitch, yam, roll and direction default to 0.0.
        imgZoom = 1.0;
        // A fresh placeholder rather than null, so getOcrDetectInfo and toString see a non-null
        // value until a caller replaces it; setOcrDetectInfo(null) can still make it null.
        ocrDetectInfo = new Object();
        // Starts at -1 rather than the int default 0, so an instance that never received a code
        // can be told apart from one given 0.
        inspectResultCode = -1;
        imgDirection = 0;
    }

    public byte[] getRawData() {
        return rawData;
    }

    /**
     * Stores the caller's array reference without copying, so later writes to that array show
     * through getRawData.
     */
    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isImgSuccess() {
        return imgSuccess;
    }

    public void setImgSuccess(boolean imgSuccess) {
        this.imgSuccess = imgSuccess;
    }

    public boolean isImgHasRotate() {
        return imgHasRotate;
    }

    public void setImgHasRotate(boolean imgHasRotate) {
        this.imgHasRotate = imgHasRotate;
    }

    public double getImgPitch() {
        return imgPitch;
    }

    public void setImgPitch(double imgPitch) {
        // The argument is boxed into an array so the proxy can receive it; when a patch takes the
        // call this field is left as it was unless the patch sets it.
        Object[] os = {new Double(imgPitch)};
        ChangeQuickRedirect changeQuickRedirect = AntiCheatBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4818850)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4818850);
            return;
        }
        this.imgPitch = imgPitch;
    }

    public double getImgYam() {
        return imgYam;
    }

    public void setImgYam(double imgYam) {
        Object[] os = {new Double(imgYam)};
        ChangeQuickRedirect changeQuickRedirect = AntiCheatBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4322550)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4322550);
            return;
        }
        this.imgYam = imgYam;
    }

    public double getImgRoll() {
        return imgRoll;
    }

    public void setImgRoll(double imgRoll) {
        Object[] os = {new Double(imgRoll)};
        ChangeQuickRedirect changeQuickRedirect = AntiCheatBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7924953)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7924953);
            return;
        }
        this.imgRoll = imgRoll;
    }

    public double getImgZoom() {
        return imgZoom;
    }

    /**
     * Like the other double setters, no range check is made, so zero, negative or NaN values are
     * stored as given.
     */
    public void setImgZoom(double imgZoom) {
        Object[] os = {new Double(imgZoom)};
        ChangeQuickRedirect changeQuickRedirect = AntiCheatBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4766693)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4766693);
            return;
        }
        this.imgZoom = imgZoom;
    }

    public double getImgDirection() {
        return imgDirection;
    }

    public void setImgDirection(double imgDirection) {
        Object[] os = {new Double(imgDirection)};
        ChangeQuickRedirect changeQuickRedirect = AntiCheatBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2796457)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2796457);
            return;
        }
        this.imgDirection = imgDirection;
    }

    public Object getOcrDetectInfo() {
        return ocrDetectInfo;
    }

    public void setOcrDetectInfo(Object ocrDetectInfo) {
        this.ocrDetectInfo = ocrDetectInfo;
    }

    public int getInspectResultCode() {
        return inspectResultCode;
    }

    /**
     * Plain setter with no patch check, unlike the double setters; any int, including -1, is
     * accepted.
     */
    public void setInspectResultCode(int inspectResultCode) {
        this.inspectResultCode = inspectResultCode;
    }

    public MultiInspectResult getQualityDetectInfo() {
        return qualityDetectInfo;
    }

    public void setQualityDetectInfo(MultiInspectResult qualityDetectInfo) {
        this.qualityDetectInfo = qualityDetectInfo;
    }

    @Override
    public String toString() {
        // Prints every field except rawData and bitmap; concatenation renders null fields as null
        // and ocrDetectInfo through its own toString. When a patch handles the call, its string is
        // returned instead.
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AntiCheatBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3144158)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3144158);
        }
        return "AntiCheatBin{" +
                "imgPath='" + imgPath + '\'' +
                ", imgSuccess=" + imgSuccess +
                ", imgHasRotate=" + imgHasRotate +
                ", imgPitch=" + imgPitch +
                ", imgYam=" + imgYam +
                ", imgRoll=" + imgRoll +
                ", imgZoom=" + imgZoom +
                ", imgDirection=" + imgDirection +
                ", ocrDetectInfo=" + ocrDetectInfo +
                ", inspectResultCode=" + inspectResultCode +
                ", qualityDetectInfo=" + qualityDetectInfo +
                '}';
    }
}
