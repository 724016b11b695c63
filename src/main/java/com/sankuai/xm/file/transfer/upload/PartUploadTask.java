package com.sankuai.xm.file.transfer.upload;

import android.text.TextUtils;

import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.file.FileConstants;
import com.sankuai.xm.file.FileError;
import com.sankuai.xm.file.bean.Block;
import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.SdkServerResult;
import com.sankuai.xm.file.proxy.FileServerConfig;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.proxy.WrapObject;
import com.sankuai.xm.file.util.FileLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Uploads a large file in blocks of getBlockSize(): getUrl() creates the upload (an upload id),
 * then each block goes to the block API. The upload id and the blocks already sent are kept in a
 * breakpoint file, so a suspended or failed upload goes on where it stopped; the answer to the
 * last block describes the stored file.
 */
public abstract class PartUploadTask extends SingleUploadTask implements IPartUpload {

    protected String mUploadId;
    protected final List<Block> mBlocks = new ArrayList<>();
    protected final Set<Integer> mDoneBlocks = new HashSet<>();
    protected FileInfoBean mResultInfo;
    private volatile boolean mStopped;

    public PartUploadTask(int ownerType, long ownerId, String serverPath, String localPath, int position, int transferType) {
        super(ownerType, ownerId, serverPath, localPath, position, transferType);
    }

    /** The upload kind sent with each block (FileConstants.UPLOAD_TYPE_*). */
    public abstract String getUploadType();

    public abstract long getBlockSize();

    @Override
    public int start() {
        mStopped = false;
        notifyStateChanged(FileConstants.STATE_STARTED);
        return run();
    }

    @Override
    public int resume() {
        mStopped = false;
        notifyStateChanged(FileConstants.STATE_RESUMED);
        return run();
    }

    /** Ends the upload after the block being sent; the breakpoint is dropped. */
    @Override
    public int stop() {
        mStopped = true;
        notifyStateChanged(FileConstants.STATE_STOPPED);
        removeBreakpoint();
        return FileConstants.TASK_OK;
    }

    /** Pauses after the block being sent; resume goes on from the breakpoint. */
    @Override
    public int suspend() {
        notifyStateChanged(FileConstants.STATE_SUSPENDED);
        return FileConstants.TASK_OK;
    }

    private int run() {
        mContext.getStatisticEntry().taskStartTime = System.currentTimeMillis();
        if (!prepare()) {
            return mLastError;
        }
        boolean done = upload();
        if (needStop()) {
            if (mStopped) {
                removeBreakpoint();
            }
            return FileConstants.TASK_OK;
        }
        if (done) {
            recordFinalBizCode(FileError.ERROR_OK);
            notifyStateChanged(FileConstants.STATE_FINISHED);
            return FileConstants.TASK_OK;
        }
        recordFinalBizCode(FileError.ERROR_UPLOAD_BLOCK_FAIL);
        notifyError(FileError.ERROR_UPLOAD_BLOCK_FAIL);
        return FileError.ERROR_UPLOAD_BLOCK_FAIL;
    }

    @Override
    public boolean upload() {
        WrapObject<Boolean> isNew = new WrapObject<>(Boolean.TRUE);
        loadBreakpoint();
        long createStart = System.currentTimeMillis();
        if (TextUtils.isEmpty(mUploadId) && !createPath()) {
            return false;
        }
        mContext.getStatisticEntry().createPathTime = System.currentTimeMillis() - createStart;
        if (!divideBlock() || !initBlockFile(isNew)) {
            return false;
        }
        FileLogUtil.i("%s::upload => uploadId: %s, blocks: %d, new: %s", getLogTag(), mUploadId, mBlocks.size(), isNew.getObject());
        for (Block block : mBlocks) {
            if (needStop()) {
                return false;
            }
            if (block.isUploaded()) {
                continue;
            }
            if (!uploadBlock(block)) {
                return false;
            }
            block.setUploaded(true);
            mDoneBlocks.add(block.getIndex());
            saveBreakpoint();
        }
        removeBreakpoint();
        FileInfoBean info = mResultInfo != null ? mResultInfo : new FileInfoBean();
        if (info.getSize() < 0) {
            info.setSize(mFileSize);
        }
        if (TextUtils.isEmpty(info.getMd5())) {
            info.setMd5(mFileMd5);
        }
        mContext.setFileInfo(info);
        return true;
    }

    /** Creates the upload on the server (getUrl() with getParams()) and keeps its upload id. */
    @Override
    public boolean createPath() {
        String requestId = UUID.randomUUID().toString();
        SdkServerResult result = postJson(getUrl(), getParams(), requestId);
        if (result == null) {
            return false;
        }
        try {
            JSONObject data = new JSONObject(result.getData() == null ? "{}" : result.getData());
            mUploadId = data.optString("uploadId", null);
        } catch (Exception e) {
            mUploadId = null;
        }
        if (TextUtils.isEmpty(mUploadId)) {
            recordCodeMessage(FileError.ERROR_UPLOAD_PART_INIT_FAILED, "no upload id in answer", requestId);
            return false;
        }
        mDoneBlocks.clear();
        return true;
    }

    private String getBreakpointPath() {
        return FileAgent.getInstance().getCacheFolder() + "/" + FileConstants.CACHE_PATH + "breakpoint_" + getUploadType() + "_" + mFileMd5;
    }

    @Override
    public boolean removeBreakpoint() {
        if (TextUtils.isEmpty(mFileMd5) || FileAgent.getInstance().getCacheFolder() == null) {
            return true;
        }
        return !JavaFileUtils.exists(getBreakpointPath()) || JavaFileUtils.delete(getBreakpointPath());
    }

    /** Reads the upload id and the sent blocks of an earlier run of this file, if any. */
    @Override
    public boolean loadBreakpoint() {
        mUploadId = null;
        mDoneBlocks.clear();
        if (FileAgent.getInstance().getCacheFolder() == null || !JavaFileUtils.exists(getBreakpointPath())) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(readText(getBreakpointPath()));
            if (json.optLong("blockSize") != getBlockSize() || json.optLong("size") != mFileSize) {
                removeBreakpoint();
                return false;
            }
            mUploadId = json.optString("uploadId", null);
            JSONArray done = json.optJSONArray("done");
            for (int i = 0; done != null && i < done.length(); i++) {
                mDoneBlocks.add(done.optInt(i));
            }
            return !TextUtils.isEmpty(mUploadId);
        } catch (Exception e) {
            FileLogUtil.w("%s::loadBreakpoint => %s", getLogTag(), e.getMessage());
            mUploadId = null;
            mDoneBlocks.clear();
            return false;
        }
    }

    private static String readText(String path) throws java.io.IOException {
        java.io.InputStream input = JavaFileUtils.inputStream(path);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            com.sankuai.xm.base.util.IOUtils.closeQuietly(input);
        }
    }

    @Override
    public boolean divideBlock() {
        mBlocks.clear();
        long blockSize = getBlockSize();
        if (blockSize <= 0 || mFileSize <= 0) {
            recordCodeMessage(FileError.ERROR_DIVIDE_UPLOAD_BLOCK_FAIL, "bad block or file size", "");
            return false;
        }
        int index = 0;
        for (long offset = 0; offset < mFileSize; offset += blockSize) {
            mBlocks.add(new Block(index++, offset, Math.min(blockSize, mFileSize - offset)));
        }
        return true;
    }

    /** Marks the blocks the breakpoint lists as sent; isNew tells whether none were. */
    @Override
    public boolean initBlockFile(WrapObject<Boolean> isNew) {
        boolean none = true;
        for (Block block : mBlocks) {
            boolean done = mDoneBlocks.contains(block.getIndex());
            block.setUploaded(done);
            none &= !done;
        }
        if (isNew != null) {
            isNew.setObject(none);
        }
        return true;
    }

    @Override
    public boolean saveBreakpoint() {
        if (FileAgent.getInstance().getCacheFolder() == null) {
            return false;
        }
        FileOutputStream output = null;
        try {
            JSONObject json = new JSONObject();
            json.put("uploadId", mUploadId);
            json.put("blockSize", getBlockSize());
            json.put("size", mFileSize);
            JSONArray done = new JSONArray();
            for (Integer index : mDoneBlocks) {
                done.put(index);
            }
            json.put("done", done);
            File file = new File(getBreakpointPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            output = new FileOutputStream(file);
            output.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            FileLogUtil.w("%s::saveBreakpoint => %s", getLogTag(), e.getMessage());
            return false;
        } finally {
            com.sankuai.xm.base.util.IOUtils.closeQuietly(output);
        }
    }

    /** Sends one block; the answer to the last one describes the stored file. */
    @Override
    public boolean uploadBlock(Block cur) {
        String params = RequestHelper.paramBuilder()
                .addParam("uploadId", mUploadId)
                .addParam("uploadType", getUploadType())
                .addParam("index", cur.getIndex())
                .addParam("count", mBlocks.size())
                .addParam("offset", cur.getOffset())
                .addParam("size", cur.getLength())
                .addParam("md5", mFileMd5)
                .buildJSON();
        SdkServerResult result = postMultipart(FileServerConfig.getUploadApiUrl(FileServerConfig.SERVER_API_UPLOAD_BLOCK_UPLOAD),
                params, cur.getOffset(), cur.getLength(), UUID.randomUUID().toString());
        if (result == null) {
            return false;
        }
        if (!TextUtils.isEmpty(result.getData())) {
            FileInfoBean info = new FileInfoBean().deserializeJson(result.getData());
            if (!TextUtils.isEmpty(info.getServerPath()) || !TextUtils.isEmpty(info.getUrl())) {
                mResultInfo = info;
            }
        }
        return true;
    }

    private SdkServerResult postJson(String url, String params, String requestId) {
        WrapObject<SdkServerResult> out = new WrapObject<>();
        com.sankuai.xm.network.Request.Error error = FileAgent.getInstance().getCoreServerProxy().postJson(url, params, out);
        if (error != null) {
            recordCodeMessage(error.getCode(), "url:" + url + " " + error.getMessage(), requestId);
            return null;
        }
        return out.getObject();
    }
}
