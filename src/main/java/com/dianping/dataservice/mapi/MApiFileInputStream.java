/*
 * Supplies form content from a caller-given InputStream, which is stored when the object is built
 * and handed back unchanged by wrappedInputStream.
 */
package com.dianping.dataservice.mapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

/**
 * 通过InputStream传递文件内容的表单输入流
 */
public class MApiFileInputStream extends MApiFormInputStream {
    /**
     * Hot Fix Variable
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
    文件内容的InputStream
     */
    private InputStream mInputSteam;

    public MApiFileInputStream(InputStream inputStream) {
        // When PatchProxy reports support here, the arguments go to accessDispatch instead and
        // mInputSteam is never assigned, so wrappedInputStream would return null.
        if (PatchProxy.isSupport(new Object[]{inputStream},this,changeQuickRedirect,false,"3430ed9aa19f20e8399c5084c88355a1",4611686018427387904L,new Class[]{InputStream.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{inputStream},this,changeQuickRedirect,false,"3430ed9aa19f20e8399c5084c88355a1",new Class[]{InputStream.class},Void.TYPE);
        }else {
            mInputSteam = inputStream;
        }
    }

    @Override
    public InputStream wrappedInputStream() throws IOException {
        // Returns the very stream object the constructor received, so reading from it also
        // advances the caller's stream.
        return mInputSteam;
    }
}
