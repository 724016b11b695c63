/*
 * Loads the native HEIF decoder library once the Glide dynamic-loading group has initialised, and
 * declares the native decode call that returns a HEIFItem. init sets HeicDecoder.useArm64 after a
 * successful load; if the library is not available, or loading throws, it requests a download of
 * the library instead.
 */
package com.meituan.android.libheif;

import android.support.annotation.Keep;

import com.meituan.android.loader.DynLoader;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadListener2;
import unnamed.InitFinishListener;
import unnamed.DownloadRequest2;
import unnamed.HeicDecoder;

/**
 * heif 解码组件封装的 java 层 api
 */

@Keep
public class HEIFDec {

    public static final String HEIF_SO_NAME = "heif-jni";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
       Paladin.record(-8308029630106759657L);
    }
    public static void init(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14892664)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14892664);
            return;
        }
        // Returns at once when an earlier successful load has already set the flag.
        if(HeicDecoder.useArm64){
            return ;
        }
        DynLoader.waitForInit("Glide",new InitFinishListener() {
            @Override
            public void onInitFinish() {
                if(DynLoader.available(HEIF_SO_NAME,1)){
                    try {
                        // A false result from load leaves the flag unset and still returns, so no
                        // download is requested; only a throw falls through to the download
                        // request.
                        if(DynLoader.load(HEIF_SO_NAME)){
                            HeicDecoder.useArm64 = true;
                        }
                        return;
                    }catch (Throwable t){
                    }
                }
                // Library not available locally: request its download
                List<String> downloadFeatureList = new ArrayList<String>();
                downloadFeatureList.add(HEIF_SO_NAME);
                DownloadRequest2 request = new DownloadRequest2.Builder()
                        .setFeatureList(downloadFeatureList)
                        .build();
                // Both callbacks are empty, so a finished download does not load the library
                // within this call.
                DynLoader.toggleDownload(new DownloadListener2() {
                    @Override
                    public void onDynDownloadSuccess() {
                    }

                    @Override
                    public void onDynDownloadFailure() {

                    }
                }, request, false);
            }
        });
    }

    /**
     * Decodes data starting at offset; the returned HEIFItem carries the size, data bytes and
     * error codes.
     */
    public static native HEIFItem decode(byte[] data, int offset);

}
