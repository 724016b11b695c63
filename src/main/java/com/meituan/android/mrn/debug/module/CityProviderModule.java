/*
 * Lets JavaScript query city IDs from CityProvider through a React Native module registered as
 * MRNCityProviderModule. Both methods get the provider with the application context, convert the
 * ID to text with String.valueOf and resolve that string, so JS receives a string. Any Throwable
 * rejects the promise and prints the trace.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.config.CityProvider;

public class CityProviderModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNCityProviderModule";
    public CityProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getLocationCityID(Promise promise) {
        try {
            // If the ID is numeric, String.valueOf turns a value such as 10 into "10". The
            // conversion happens before resolve, so JS gets text rather than a number.
            String result = String.valueOf(CityProvider.instance(getReactApplicationContext()).getLocationCityID());
            promise.resolve(result);
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void getSelectedCityID (Promise promise) {
        try {
            // Same flow as the location lookup, but reads the selected city instead.
            String result = String.valueOf(CityProvider.instance(getReactApplicationContext()).getSelectedCityID());
            promise.resolve(result);
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }
}
