/*
 * Groups static hooks for attaching a context, loading a bundle and preparing a box on an
 * IMRNBoxExt; every body is empty, so each call returns without effect.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.mrnbox.IMRNBoxExt;

public final class MRNBoxHelper {

    public static void attachContext(IMRNBoxExt boxExt, Context mContext){

    }

    public static void loadBundle(IMRNBoxExt boxExt, MRNBundle bundle){


    }

    public static void prepareBox(IMRNBoxExt boxExt, ReactContext mReactContext, String schema, ReadableMap customProperties){

    }
}
