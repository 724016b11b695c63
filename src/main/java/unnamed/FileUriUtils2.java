package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileUriUtils2{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(729682650097524267L);
    }

    public static Uri toContentUri(File file) {

        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = FileUriUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10733459)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10733459);
        }
        // The context comes from the SDK, not from a parameter; if it is null, getPackageName
        // throws NullPointerException on N and later.
        Context appContext = EPassportSdkManager.getContext();
        Uri uriForFile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For package com.example.app, the authority is com.example.app.epassport.provider;
            // getUriForFile throws IllegalArgumentException when that provider is not configured
            // for the file's path.
            uriForFile = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".epassport.provider", file);
        } else {
            uriForFile = Uri.fromFile(file);
        }
        return uriForFile;
    }
}
