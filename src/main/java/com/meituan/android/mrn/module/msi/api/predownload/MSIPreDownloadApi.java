/*
 * Handles two MSI API calls in the "mrn" scope that hand MRN bundles to MRNManager for warm-up,
 * one selected by tag and one by bundle name. Both follow the same path: read the list from the
 * request, reject a null or empty list with an error, otherwise copy it into a String array, call
 * MRNManager with the application context and true, and report success with an empty string as
 * soon as that call returns.
 */
package com.meituan.android.mrn.module.msi.api.predownload;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.AppContext;
import unnamed.MsiContext;

public class MSIPreDownloadApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(1227635130158027614L);
    }

    @MsiApiMethod(
            name = "preDownloadByTags",
            request = PreDownloadTagParam.class,
            scope = "mrn"
    )
    public void msiPreDownloadByTags(PreDownloadTagParam tagParam, MsiContext msiContext) {
        Object[] args = new Object[]{tagParam,msiContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method id, the call is dispatched there
        // and the body below does not run.
        if(PatchProxy.isSupport(args,this,redirect,6969665)){
            PatchProxy.accessDispatch(args,this,redirect,6969665);
        }else{
            List<String> tags = tagParam.tags;
            if (tags == null || tags.size() == 0) {
                msiContext.onError("tags is empty!!!!");
            } else {

                // Sizing the array exactly lets toArray fill it in place; a list ["a","b"] becomes
                // a two-element array passed as the varargs.
                String[] tagArray = new String[tags.size()];
                tags.toArray(tagArray);
                MRNManager.warmUpByTag(AppContext.getContext(), true, tagArray);
                msiContext.onSuccess("");
            }
        }
    }

    @MsiApiMethod(
            name = "preDownloadWithBundleNames",
            request = PreDownloadBundleNameParam.class,
            scope = "mrn"
    )
    public void msiPreDownloadWithBundleNames(PreDownloadBundleNameParam tagParam, MsiContext msiContext) {
        Object[] args = new Object[]{tagParam,msiContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,7079472)){
            PatchProxy.accessDispatch(args,this,redirect,7079472);
        }else{
            List<String> bundleNames = tagParam.bundleNames;
            if (bundleNames == null || bundleNames.size() == 0) {
                msiContext.onError("bundleNames is empty!!!!");
            } else {

                String[] tagArray = new String[bundleNames.size()];
                bundleNames.toArray(tagArray);
                MRNManager.warmUpByBundleName(AppContext.getContext(), true, tagArray);
                msiContext.onSuccess("");
            }
        }


    }
}
