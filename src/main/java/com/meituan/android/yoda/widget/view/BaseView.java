/*
 * Gives a plain View the EventModel.ParamsBuilder interface by holding one
 * EventModel.RequestConfig per instance and forwarding each getter and setter to it. Every
 * constructor calls the matching View constructor, then asks PatchProxy whether a patch handles
 * the call. If one does, the call is dispatched there and the rest of the body is skipped;
 * otherwise params is created. The accessors follow the same pattern: a patch check, then a
 * one-line forward to params, so the view keeps no request fields of its own.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseView extends View implements EventModel.ParamsBuilder {
    /**
     * Each method copies this field into a local before use, so the isSupport check and the
     * accessDispatch call get the same reference even if the field changes in between.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing store for every request value this view exposes. It is per instance, so two views
     * hold separate bid, action and page values, and only the constructors below assign it.
     */
    private EventModel.RequestConfig params;

    static {
        // Runs once when the class is loaded, before any constructor, and registers the class's
        // string with PaladinResolver.
        PaladinResolver.register("fade390a33fc36b5dcf9f439fb8f848f");
    }

    public BaseView(Context context) {
        super(context);
        // Arguments are packed into an Object array so PatchProxy can hand them to a patch
        // unchanged.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch takes over, the constructor returns at once, and the remaining body,
        // including the creation of params, is not run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8541eea6f4086c1ae73f8d481ee671fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8541eea6f4086c1ae73f8d481ee671fc");
            return;
        }
        // Each constructor creates its own RequestConfig. Every accessor below forwards to it
        // without a null check, so it must exist before any of them is called.
        this.params = new EventModel.RequestConfig();
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        // This is the constructor the layout inflater calls when the view is declared in XML;
        // attrs is passed straight to View.
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44d0f7171d4db502623985b47dec4adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44d0f7171d4db502623985b47dec4adb");
            return;
        }
        this.params = new EventModel.RequestConfig();
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is handed straight to View; this class reads no attributes itself.
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ff5d1e0caf3fb25425becadee3e8492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ff5d1e0caf3fb25425becadee3e8492");
            return;
        }
        this.params = new EventModel.RequestConfig();
    }

    @RequiresApi
    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Integer.valueOf boxes the ints because the patch argument array holds objects only.
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr), Integer.valueOf(defStyleRes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9622e3f4c8c4b89cfe5aa4b8814bb590");
            return;
        }
        this.params = new EventModel.RequestConfig();
    }

    @Override
    public EventModel.ParamsBuilder setBid(String bid) {
        Object[] objArr = {bid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e84a70fc22c92e65bb84793bf5aaed65", 4611686018427387904L)) {
            // On the patched path the dispatched result is cast to ParamsBuilder; a patch
            // returning another type makes the cast throw ClassCastException.
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e84a70fc22c92e65bb84793bf5aaed65");
        }
        return this.params.setBid(bid);
    }

    @Override
    public String getBid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef6897753e46eaea653b09b48f210aae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef6897753e46eaea653b09b48f210aae");
        }
        return this.params.getBid();
    }

    @Override
    public EventModel.ParamsBuilder setConfirmType(int confirmType) {
        Object[] objArr = {Integer.valueOf(confirmType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "38e0503954fc5ec32faa4210d43d7162", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "38e0503954fc5ec32faa4210d43d7162");
        }
        return this.params.setConfirmType(confirmType);
    }

    @Override
    public int getConfirmType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0bc03f8fd8590c6f75c8b920f72d601", 4611686018427387904L)) {
            // The patched result is unboxed with intValue(), so a patch that returns null would
            // throw NullPointerException here.
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0bc03f8fd8590c6f75c8b920f72d601")).intValue();
        }
        return this.params.getConfirmType();
    }

    @Override
    public EventModel.ParamsBuilder setRequestCode(String requestCode) {
        Object[] objArr = {requestCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f660e27e0fc28a27d9e9352f89228124", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f660e27e0fc28a27d9e9352f89228124");
        }
        return this.params.setRequestCode(requestCode);
    }

    @Override
    public String getRequestCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b068c52d942644b1170c555b7f4f543", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b068c52d942644b1170c555b7f4f543");
        }
        return this.params.getRequestCode();
    }

    @Override
    public long getPageDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c3302c9712b0bf0a97d7613261daf1c", 4611686018427387904L)) {
            // Unboxed through Long.longValue() on the patched path, with the same null rule as
            // getConfirmType.
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c3302c9712b0bf0a97d7613261daf1c")).longValue();
        }
        return this.params.getPageDuration();
    }

    @Override
    public EventModel.ParamsBuilder setAction(String action) {
        Object[] objArr = {action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e395d459dac992e68a3e311102041018", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e395d459dac992e68a3e311102041018");
        }
        // Action, page cid and page info key are stored only in params, never cached on the view.
        return this.params.setAction(action);
    }

    @Override
    public String getAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88703da1efaca104ca290065b9eec0fd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88703da1efaca104ca290065b9eec0fd");
        }
        return this.params.getAction();
    }

    @Override
    public EventModel.ParamsBuilder setPageCid(String pageCid) {
        Object[] objArr = {pageCid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28a12f2beb8a6a261a13f754a12657de", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28a12f2beb8a6a261a13f754a12657de");
        }
        return this.params.setPageCid(pageCid);
    }

    @Override
    public String getPageCid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dda43403eca39e35751e6c5f677495d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dda43403eca39e35751e6c5f677495d3");
        }
        // Reads the page cid from params, so any setPageCid call on this view is visible here.
        return this.params.getPageCid();
    }

    @Override
    public EventModel.ParamsBuilder setPageInfoKey(String pageInfoKey) {
        Object[] objArr = {pageInfoKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "335f6c643cb88e12aa5ec336958d9613", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "335f6c643cb88e12aa5ec336958d9613");
        }
        return this.params.setPageInfoKey(pageInfoKey);
    }

    @Override
    public String getPageInfoKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0eeb11d4becb31523f249a76a6fe6b2e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0eeb11d4becb31523f249a76a6fe6b2e");
        }
        // Last of the forwarders; a new ParamsBuilder method needs the same patch check and a
        // forward to params.
        return this.params.getPageInfoKey();
    }
}
