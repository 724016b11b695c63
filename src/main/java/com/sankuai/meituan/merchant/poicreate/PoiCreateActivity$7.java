/*
 * Loader callbacks that turn the activity's latitude and longitude into an address and show it in
 * the activity's mLocateResult text view. onCreateLoader shows a pending text and builds an
 * AddressLocateLoader. When loading finishes, showLocateResult first removes the loader, then
 * shows either a fallback message or the formatted address.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.model.JSONResult;

import unnamed.AddressLocateLoader;

class PoiCreateActivity$7 implements LoaderManager.LoaderCallbacks<JSONResult<AddressResult>> {
    final /* synthetic */ PoiCreateActivity this$0;

    PoiCreateActivity$7(PoiCreateActivity poiCreateActivity) {
        this.this$0 = poiCreateActivity;
    }

    @Override
    public void onLoadFinished(Loader<JSONResult<AddressResult>> loader, JSONResult<AddressResult> object) {
        showLocateResult(loader, object);
    }

    @Override
    public Loader<JSONResult<AddressResult>> onCreateLoader(int id, Bundle bundle) {
        // The pending text stays in place until showLocateResult replaces it.
        this.this$0.mLocateResult.setText("\u5b9a\u4f4d\u4e2d...");
        return new AddressLocateLoader(this.this$0.instance, this.this$0.latitude, this.this$0.longitude, 0);
    }

    public void showLocateResult(Loader<JSONResult<AddressResult>> loader, JSONResult<AddressResult> object) {
        AddressResult address;
        // The loader id is the hash code of the activity's addressCallbacks, and destroying it
        // here means a later request under that id builds a new loader.
        this.this$0.getSupportLoaderManager().destroyLoader(this.this$0.addressCallbacks.hashCode());
        // A null result, a failed result and a missing address all fall back to the same message.
        if (object == null || !object.isSuccess() || object.getObject() == null) {
            this.this$0.mLocateResult.setText("\u6ca1\u6709\u5b9a\u4f4d\u51fa\u60a8\u7684\u5177\u4f53\u4f4d\u7f6e");
            return;
        }
        address = object.getObject();
        // The city is followed by a fixed character, then the district and the detail, with no
        // separators between them.
        this.this$0.mLocateResult.setText(String.format("%s\u5e02%s%s", address.getCity(), address.getDistrict(), address.getDetail()));
    }

    @Override
    public void onLoaderReset(Loader<JSONResult<AddressResult>> loader) {
        loader.stopLoading();
    }
}
