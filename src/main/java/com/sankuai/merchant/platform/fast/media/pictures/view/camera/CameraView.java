/*
 * Wraps a camera controller in a FrameLayout and relays the controller's events to registered
 * callbacks. The three-argument constructor creates a CallbackDispatcher and hands it to a
 * CameraControllerImpl over a TextureCameraPreview. It then applies facing, auto-focus and flash
 * from XML attributes and sets up an OrientationHelper whose rotations are stored and forwarded to
 * the controller while the view is attached. Lifecycle and capture calls go straight to the
 * controller, and the dispatcher fans the controller's listener events out to every
 * CameraCallback. ensureController can swap in a CameraController over a SurfacePreviewView,
 * carrying the display orientation and saved state across.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.OrientationHelper;
import unnamed.ParcelableCreators;
import unnamed.ParcelableCreator;
import unnamed.SurfacePreviewView;
import unnamed.TextureCameraPreview;

public class CameraView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last rotation reported by the orientation helper; kept so ensureController can give a newly
     * built controller the same value.
     */
    public int displayOrientation;
    /**
     * Null in edit mode, so addCallback must not be reached from a layout preview.
     */
    public CallbackDispatcher dispatcher;
    /**
     * Null in edit mode; attach and detach check isInEditMode before touching it.
     */
    public OrientationHelper orientationListener;
    /**
     * Never assigned in edit mode, so it stays null there; ensureController may replace it during
     * the view's life, and every delegate reads this field at call time.
     */
    public CameraController2 controller;

    /**
     * Inner class so each dispatch can pass the owning CameraView to the callbacks; the single
     * instance is the only listener the controller is given.
     */
    private class CallbackDispatcher implements CameraController2.CameraListener2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept in registration order with duplicates allowed: a callback added twice is called
         * twice per event, and nothing here ever removes one.
         */
        public ArrayList<CameraCallback> callbacks;

        public CallbackDispatcher() {
            Object[] objArr = {CameraView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6192170)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6192170);
            } else {
                this.callbacks = new ArrayList<>();
            }
        }

        public void addCallback(CameraCallback cameraCallback) {
            Object[] objArr = {cameraCallback};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7206676)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7206676);
            } else {
                // Adding a callback from inside a callback while a dispatch loop runs makes that
                // loop's iterator throw ConcurrentModificationException.
                this.callbacks.add(cameraCallback);
            }
        }

        @Override // com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraController2.CameraListener2
        public void onCameraOpened() {
            dispatchCameraOpened();
        }

        @Override // com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraController2.CameraListener2
        public void onCameraClosed() {
            dispatchCameraClosed();
        }

        @Override // com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraController2.CameraListener2
        public void onPictureTaken(byte[] bArr) {
            dispatchPictureTaken(bArr);
        }

        /**
         * A camera that fails to open or to preview is reported to the callbacks as closed.
         */
        @Override // com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraController2.CameraListener2
        public void onCameraError() {
            dispatchCameraClosed();
        }

        public void dispatchCameraClosed() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 606678)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 606678);
                return;
            }
            // Callbacks run in the order they were added, on whatever thread invoked the listener
            // method.
            Iterator<CameraCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onCameraClosed(CameraView.this);
            }
        }

        public void dispatchCameraOpened() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6074640)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6074640);
                return;
            }
            Iterator<CameraCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onCameraOpened(CameraView.this);
            }
        }

        public void dispatchPictureTaken(byte[] bArr) {
            Object[] objArr = {bArr};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 345380)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 345380);
                return;
            }
            Iterator<CameraCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                // The same byte array goes to every callback, so a callback that changes it
                // changes what later callbacks see.
                it.next().onPictureTaken(CameraView.this, bArr);
            }
        }
    }

    /**
     * Empty default bodies let a subclass override only the events it needs.
     */
    public static abstract class CameraCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] bArr) {
        }
    }

    /**
     * Source retention only, so the marker is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Facing {
    }

    public @interface Flash {
    }

    /**
     * Carries facing, auto-focus and flash through view state saving, on top of the FrameLayout's
     * own super state.
     */
    protected static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<SavedState> CREATOR;
        public int facing;
        public boolean autoFocus;
        @Flash
        public int flash;

        /**
         * Used by CREATOR; the class loader is not read by the body.
         */
        public SavedState(Parcel parcel, ClassLoader classLoader) {
            super(parcel);
            Object[] objArr = {parcel, classLoader};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13892490)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13892490);
                return;
            }
            // Reads must follow writeToParcel's exact order of int facing, byte auto-focus, then
            // int flash; super(parcel) has already consumed the base state.
            this.facing = parcel.readInt();
            this.autoFocus = parcel.readByte() != 0;
            this.flash = parcel.readInt();
        }

        @Override // android.view.View.BaseSavedState
        public void writeToParcel(Parcel parcel, int i) {
            Object[] objArr = {parcel, new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2485284)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2485284);
                return;
            }
            // Base state is written first because the parcel constructor's super(parcel) reads it
            // before these three fields.
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.facing);
            // The boolean is stored as byte 1 or 0; reading treats any non-zero byte as true.
            parcel.writeByte(this.autoFocus ? (byte) 1 : 0);
            parcel.writeInt(this.flash);
        }

        /**
         * Fields keep the defaults 0, false and 0 until onSaveInstanceState fills them.
         */
        public SavedState(Parcelable parcelable) {
            super(parcelable);
            Object[] objArr = {parcelable};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11350459)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11350459);
            }
        }

        static {
            // Built through the loader-taking creator interface so the two-argument constructor is
            // reached; newArray returns an array of the requested length with null entries.
            CREATOR = ParcelableCreators.creatorFrom(new ParcelableCreator<SavedState>() {

                @Override // unnamed.ParcelableCreator
                public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                    return new SavedState(parcel, classLoader);
                }

                @Override // unnamed.ParcelableCreator
                public SavedState[] newArray(int i) {
                    return new SavedState[i];
                }
            });
        }
    }

    static {
        com.meituan.android.paladin.a.c(3236650212753477701L);
    }

    public CameraView(Context context) {
        // Chains to the three-argument constructor with no attributes and style 0, so all setup
        // happens there before this body's PatchProxy check.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12157846)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12157846);
        }
    }

    public void ensureController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1806572)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1806572);
        } else if (!this.controller.isPreviewing()) {
            // State is captured from the old controller before the swap so it can be replayed onto
            // the new one.
            Parcelable onSaveInstanceState = onSaveInstanceState();
            this.controller = new CameraController(this.dispatcher, new SurfacePreviewView(getContext(), this));
            // displayOrientation is reapplied because the new controller has seen none of the
            // earlier rotations.
            this.controller.setDisplayOrientation(this.displayOrientation);
            // Restoring runs through setFacing, setAutoFocus and setFlash, which now reach the new
            // controller.
            onRestoreInstanceState(onSaveInstanceState);
            this.controller.isPreviewing();
        }
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15360875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15360875);
            return;
        }
        // super runs first so the view is attached when ViewCompat.getDisplay asks for its
        // display.
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            this.orientationListener.start(ViewCompat.getDisplay(this));
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14231863)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14231863);
            return;
        }
        if (!isInEditMode()) {
            // Stopped before super so rotation updates end while the view is still attached.
            this.orientationListener.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable parcelable) {
        Object[] objArr = {parcelable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14127107)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14127107);
        } else if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
        } else {
            SavedState savedState = (SavedState) parcelable;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Values are pushed back through the public setters so they reach whichever controller
            // is current; for example, a saved facing of 1 becomes setFacing(1).
            setFacing(savedState.facing);
            setAutoFocus(savedState.autoFocus);
            setFlash(savedState.flash);
        }
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10042120)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10042120);
        }
        // Values are read through the getters, so what is saved is what the current controller
        // returns for them at this moment.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.facing = getFacing();
        savedState.autoFocus = getAutoFocus();
        savedState.flash = getFlash();
        return savedState;
    }

    public CameraView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 207506)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 207506);
        }
    }

    public CameraView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9286687)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9286687);
        } else if (isInEditMode()) {
            this.dispatcher = null;
            this.orientationListener = null;
        } else {
            // The dispatcher must exist before the controller, which takes it as its listener, and
            // the controller must exist before the setters below, which all call into it.
            this.dispatcher = new CallbackDispatcher();
            this.controller = new CameraControllerImpl(this.dispatcher, new TextureCameraPreview(context, this), context);
            // TypedArray indexes follow this array's order: 0 is autoFocus, 1 is facing, 2 is
            // flash. Values not set in XML, the default style attribute or Widget_CameraView fall
            // back to facing 0, auto-focus true and flash 0.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.autoFocus, R.attr.facing, R.attr.flash}, i, R.style.Widget_CameraView);
            setFacing(obtainStyledAttributes.getInt(1, 0));
            setAutoFocus(obtainStyledAttributes.getBoolean(0, true));
            setFlash(obtainStyledAttributes.getInt(2, 0));
            // Recycled only after all three values are read; the array must not be touched after
            // this.
            obtainStyledAttributes.recycle();
            // Created last; it begins reporting only when onAttachedToWindow starts it.
            this.orientationListener = new OrientationHelper(context) {

                @Override // unnamed.OrientationHelper
                public void onRotation(int i) {
                    // Each rotation is stored and then passed to the current controller, so a
                    // controller swapped in later can still be given the latest value.
                    CameraView.this.displayOrientation = i;
                    CameraView.this.controller.setDisplayOrientation(i);
                }
            };
        }
    }

    /**
     * Forwards to the dispatcher, which does not exist in edit mode.
     */
    public void addCallback(@NonNull CameraCallback cameraCallback) {
        if (PatchProxy.isSupport(new Object[]{cameraCallback}, this, changeQuickRedirect, 4849843)) {
            PatchProxy.accessDispatch(new Object[]{cameraCallback}, this, changeQuickRedirect, 4849843);
        } else {
            this.dispatcher.addCallback(cameraCallback);
        }
    }

    /**
     * Holds no state of its own; callbacks learn of opening or closing only through the
     * controller's listener events.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11930186)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11930186);
        } else {
            this.controller.startPreview();
        }
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7654441)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7654441);
        } else {
            this.controller.stopPreview();
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4925045)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4925045);
        } else {
            this.controller.release();
        }
    }

    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8622502)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8622502);
        } else {
            this.controller.switchCamera();
        }
    }

    /**
     * Returns at once; any image bytes the controller reports through its listener reach every
     * callback's onPictureTaken. Unlike most methods here, this one and the two below skip the
     * PatchProxy check.
     */
    public void takePicture() {
        this.controller.takePicture();
    }

    public void pausePreview() {
        this.controller.pausePreview();
    }

    public void resumePreview() {
        this.controller.resumePreview();
    }

    /**
     * The three getters feed onSaveInstanceState, and the three setters are what
     * onRestoreInstanceState and the constructor call, so changing any of them changes what
     * survives a state round trip.
     */
    public boolean getAutoFocus() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12912759) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12912759)).booleanValue() : this.controller.isOpen();
    }

    public int getFacing() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11503243) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11503243)).intValue() : this.controller.getZoom();
    }

    @Flash
    public int getFlash() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12841369) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12841369)).intValue() : this.controller.getMaxZoom();
    }

    public void setAutoFocus(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11508753)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11508753);
        } else {
            this.controller.setFlashEnabled(z);
        }
    }

    public void setFacing(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5321336)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5321336);
        } else {
            this.controller.setExposure(i);
        }
    }

    public void setFlash(@Flash int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11708383)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11708383);
        } else {
            this.controller.setOrientation(i);
        }
    }
}
