package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Batch runner for photo uploads that go with a client id and a token (the counterpart of
 * {@link CacheTaskFactory}, which signs each upload): every task it makes carries this runner's
 * client id and token.
 */
public class SimpleFileTask extends BatchTaskRunner<SimpleFileTask.TokenTask> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3318902575741365090L);
    }

    static class TokenTask extends UploadTask2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String clientId;
        public String token;

        public TokenTask(int taskId, int batchSize, int priority, UiListener uiListener, FinishCallback callback) {
            super(taskId, batchSize, priority, uiListener, callback);
        }

        @Override
        public ImageRequest4 upload(String url, String file, String authCode, TagInfo listener) {
            Object[] args = {url, file, authCode, listener};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 5126473)) {
                return (ImageRequest4) PatchProxy.accessDispatch(args, this, redirect, 5126473);
            }
            return PhotoUploadUtils.uploadPhotoWithTag(url, file, listener, authCode, clientId, token);
        }

        public void setParams(String clientId, String token) {
            this.clientId = clientId;
            this.token = token;
        }
    }

    public String clientId;

    /**
     * The bucket and token go to BatchTaskRunner as its host and token; the client id is kept here.
     */
    public SimpleFileTask(String bucket, String token, String clientId) {
        super(bucket, token);
        Object[] args = {bucket, token, clientId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9973015)) {
            PatchProxy.accessDispatch(args, this, redirect, 9973015);
            return;
        }
        this.clientId = clientId;
    }

    @Override
    public TokenTask createTask(int taskId, int batchSize, int priority, UiListener uiListener, FinishCallback callback) {
        Object[] args = {new Integer(taskId), new Integer(batchSize), new Integer(priority), uiListener, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4410968)) {
            return (TokenTask) PatchProxy.accessDispatch(args, this, redirect, 4410968);
        }
        TokenTask tokenTask = new TokenTask(taskId, batchSize, priority, uiListener, callback);
        tokenTask.setParams(clientId, token);
        return tokenTask;
    }
}
