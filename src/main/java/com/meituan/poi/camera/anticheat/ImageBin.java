/*
 * Carries one captured image with its capture metadata: a bitmap, a file path, a success flag, a
 * rotation flag, and pitch, yam, roll, zoom and direction values. It has the same image fields and
 * defaults as AntiCheatBin but no raw bytes, OCR data or inspection results. The constructor, the
 * five double setters and toString check the patch proxy first and skip their own body when a
 * patch handles the call; the other accessors read or write the public fields directly.
 */
package com.meituan.poi.camera.anticheat;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ImageBin {
    // Robust hot-patch hook; when a patch is loaded, supported methods are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6642877238525064365L);
    }

    /**
     * Left null by the constructor and omitted from toString; setBitmap stores the reference as
     * given.
     */
    public Bitmap bitmap;
    public String imgPath;
    public boolean imgSuccess;
    public boolean imgHasRotate;
    public double imgPitch;
    public double imgYam;
    public double imgRoll;
    public double imgZoom;
    public double imgDirection;

    /**
     * Sets the defaults below unless a patch handles construction, in which case the early return
     * leaves imgPath null and imgZoom 0.0 instead of an empty string and 1.0.
     */
    public ImageBin() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11981304)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11981304);
            return;
        }
        // Empty rather than null, so toString prints imgPath='' for a fresh instance.
        imgPath = "";
        imgSuccess = false;
        imgHasRotate = false;
        imgPitch = 0.0;
        imgYam = 0.0;
        imgRoll = 0.0;
        // Zoom starts at 1.0 while the angles and direction start at 0.0.
        imgZoom = 1.0;
        imgDirection = 0;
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

    /**
     * Accepts null, which replaces the empty default and then prints as null in toString.
     */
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
        // Boxes the argument so the proxy can receive it; if a patch takes the call, this field
        // keeps its old value unless the patch sets it.
        Object[] os = {new Double(imgPitch)};
        ChangeQuickRedirect changeQuickRedirect = ImageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13180560)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13180560);
            return;
        }
        this.imgPitch = imgPitch;
    }

    public double getImgYam() {
        return imgYam;
    }

    public void setImgYam(double imgYam) {
        Object[] os = {new Double(imgYam)};
        ChangeQuickRedirect changeQuickRedirect = ImageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6475880)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6475880);
            return;
        }
        this.imgYam = imgYam;
    }

    public double getImgRoll() {
        return imgRoll;
    }

    public void setImgRoll(double imgRoll) {
        Object[] os = {new Double(imgRoll)};
        ChangeQuickRedirect changeQuickRedirect = ImageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7705986)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7705986);
            return;
        }
        this.imgRoll = imgRoll;
    }

    public double getImgZoom() {
        return imgZoom;
    }

    /**
     * No range check here or in the other double setters, so zero, negative or NaN values are
     * stored unchanged.
     */
    public void setImgZoom(double imgZoom) {
        Object[] os = {new Double(imgZoom)};
        ChangeQuickRedirect changeQuickRedirect = ImageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11520433)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11520433);
            return;
        }
        this.imgZoom = imgZoom;
    }

    public double getImgDirection() {
        return imgDirection;
    }

    public void setImgDirection(double imgDirection) {
        Object[] os = {new Double(imgDirection)};
        ChangeQuickRedirect changeQuickRedirect = ImageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3627617)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3627617);
            return;
        }
        this.imgDirection = imgDirection;
    }

    @Override
    public String toString() {
        // Lists every field except bitmap; when a patch handles the call, its string is returned
        // instead.
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4137653)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4137653);
        }
        return "ImageBin{" +
                "imgPath='" + imgPath + '\'' +
                ", imgSuccess=" + imgSuccess +
                ", imgHasRotate=" + imgHasRotate +
                ", imgPitch=" + imgPitch +
                ", imgYam=" + imgYam +
                ", imgRoll=" + imgRoll +
                ", imgZoom=" + imgZoom +
                ", imgDirection=" + imgDirection +
                '}';
    }
}
