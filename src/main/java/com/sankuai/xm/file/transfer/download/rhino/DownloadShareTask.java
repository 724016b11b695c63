/*
 * Downloads a file reached through a share link, where the link id and relative path name the file
 * to the core server proxy. prepareContext builds a fresh TransferContext; prepare then writes
 * file info and size into that context, so the context has to exist first. When no FileInfoBean
 * was given, prepare fetches one from the server and derives a cache path from it. getDownloadUrl
 * asks the server for a temporary URL for the same link and path.
 */
package com.sankuai.xm.file.transfer.download.rhino;

import android.text.TextUtils;

import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.file.bean.DownloadTempUrl;
import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.proxy.WrapObject;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.network.Request;

public class DownloadShareTask extends DownloadTask {

    private String mLinkId;
    //相对路径
    private String mRelativePath;

    public DownloadShareTask(String linkId, FileInfoBean fileInfoBean, String localPath) {
        super(localPath, fileInfoBean);
        mLinkId = linkId;
        // The relative path comes from the bean's server path, so both constructors end up with
        // the path that the server lookups use.
        mRelativePath = fileInfoBean.getServerPath();
    }

    public DownloadShareTask(int ownerType, long ownerId, String linkId, String relativePath, String localPath) {
        // This constructor gives no FileInfoBean; while mFileInfo stays null, prepare fetches the
        // file info from the server.
        super(ownerType, ownerId, null, localPath);
        mLinkId = linkId;
        mRelativePath = relativePath;
    }

    @Override
    public void prepareContext() {
        // Length and progress start at zero; prepare sets the real length once the file size is
        // known.
        TransferContext context = new TransferContext();
        context.setTransferType(1);
        context.setOwnerType(mOwnerType);
        context.setOwnerId(mOwnerId);
        context.setServerPath(mRelativePath);
        context.setLocalPath(mLocalPath);
        context.setLastProgress(0);
        context.setCurrentProgress(0);
        context.setLength(0);
        context.setState(3);
        context.setTaskType(1);
        mContext = context;
    }

    @Override
    public boolean prepare() {
        // The server is only queried when no file info exists yet, so tasks built from a
        // FileInfoBean skip this request.
        if (mFileInfo == null) {
            WrapObject<FileInfoBean> wrapObj = new WrapObject<>();
            Request.Error error = FileAgent.getInstance().getCoreServerProxy().executeSharePathInfo(mLinkId, mRelativePath, wrapObj);
            // On failure the error is recorded, code 11013 is stored and reported through
            // notifyError, and false stops the preparation.
            if (error != null) {
                recordCodeMessage(error);
                recordFinalBizCode(11013);
                FileLogUtil.e("ShareDownloadTask::prepare => link: %s, path: %s not exist", mLinkId, mRelativePath);
                notifyError(11013);
                return false;
            }
            mFileInfo = wrapObj.getObject();
        }
        mContext.setFileInfo(mFileInfo);
        mContext.setLength(mFileInfo.getSize());
        FileLogUtil.i("ShareDownloadTask::prepare => path: %s", mFileInfo.getServerPath());

        // The cache path combines prefix and operation id; with prefix "abc" and operation id 42
        // it is the cache folder plus "/.cache/abc_42", so a new operation id gives a new cache
        // file.
        String fileName = getCacheFileNamePrefix();
        String cacheFolder = FileAgent.getInstance().getCacheFolder() + "/.cache/";
        mCachePath = cacheFolder + fileName + '_' + Long.toString(mFileInfo.getOperationId());
        // This runs after mCachePath is set, using the folder and prefix the path was built from.
        recycleCache(cacheFolder, fileName);
        return true;
    }

    @Override
    public boolean getDownloadUrl() {
        WrapObject<DownloadTempUrl> wrapObject = new WrapObject<>();
        Request.Error error = FileAgent.getInstance().getCoreServerProxy().executeShareDownloadTempUrl(mLinkId, mRelativePath, wrapObject);
        if (error != null) {
            FileLogUtil.e("ShareDownloadTask::getDownloadUrl => httpCode: %d, message: %s", error.getCode(), error.getMessage());
            recordCodeMessage(error);
            return false;
        } else {
            mDownloadUrl = wrapObject.getObject().getDownloadUrl();
            // A null or empty URL counts as a failure even though the request itself succeeded.
            if (TextUtils.isEmpty(mDownloadUrl)) {
                FileLogUtil.e("ShareDownloadTask::getDownloadUrl => download url is empty");
                recordDefaultCodeMessage("download url is empty", "");
                return false;
            } else {
                FileLogUtil.i("ShareDownloadTask::getDownloadUrl => download url: %s", mDownloadUrl);
                return true;
            }
        }
    }
}
