/*
 * Keeps a set of remote configuration files, one MatrixFile per project id and file id pair,
 * stored under the key projectId_fileId. addFile creates a file, gives it the current user id and
 * app version, and loads its local data. The keyed request, listener and value methods then find
 * the file by the same key and pass the call on, doing nothing or returning "" when no file is
 * stored under it. setCommonInfo updates the shared user id and version and pushes them to every
 * stored file. Every method except the constructor and the private key builder is synchronized on
 * this instance, so the lock is held while each MatrixFile call runs.
 */
package com.sankuai.xm.matrix;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MatrixFiles  {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("af7a104fdabb9d7119b2e22926bceb36");
    }

    /**
     * Filled only by addFile and emptied by removeAllFile; keys come from geFileKey.
     */
    public HashMap<String, MatrixFile> mFiles;    //hashMap<projectid_fileid, MatrixFile>
    /**
     * The constructor defaults hold until setUid or setCommonInfo run, so files added before then
     * get 0 and "" as their user id and version.
     */
    protected long mUid;
    protected String mAppVersion;
    protected short mAppId;

    public MatrixFiles () {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c8055ecb72aafe32d968ebda2ad34066", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c8055ecb72aafe32d968ebda2ad34066");
            return;
        }
        this.mFiles = new HashMap<>();
        this.mUid = 0L;
        this.mAppVersion = "";
        this.mAppId = (short) 0;
    }

    public synchronized void setCommonInfo(long uid, String appVer) {
        Object[] objArr = {Long.valueOf(uid), appVer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a7333f69db85ec7747b15c4ee5d97d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a7333f69db85ec7747b15c4ee5d97d5");
            return;
        }
        // Both setters take the same lock again, which Java allows for a thread already holding
        // it. The loop sends this.mUid rather than uid, so a rejected id keeps the old one: with
        // mUid 42, setCommonInfo(0, "1.2") gives every file 42 and "1.2".
        setUid(uid);
        setAppVersion(appVer);
        for (Map.Entry<String, MatrixFile> entry : this.mFiles.entrySet()) {
            entry.getValue().setCommonInfo(this.mUid, this.mAppVersion);
        }
    }

    public synchronized void setAppId(short appId) {
        this.mAppId = appId;
    }

    public synchronized void setUid(long uid) {
        Object[] objArr = {Long.valueOf(uid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "df4a1423fbabfe65575cd50152370978", 4611686018427387904L)) {
            // Ids of zero or below are ignored and the stored id stays as it was.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "df4a1423fbabfe65575cd50152370978");
        } else if (uid > 0) {
            this.mUid = uid;
        }
    }

    /**
     * Stores the value as given, including null, and does not forward it to existing files; only
     * setCommonInfo does that.
     */
    public synchronized void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }

    //projectId 文件所在的项目id，fileId 远程配置文件id。
    public synchronized void addFile(String projectId, String fileId) {
        Object[] objArr = {projectId, fileId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "937e8c9850012f5f3bbcb73c1ddc9081", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "937e8c9850012f5f3bbcb73c1ddc9081");
            return;
        }
        // A key already present is skipped, so the existing MatrixFile keeps its data and
        // listeners and no second local load happens.
        String fileKey = geFileKey(projectId, fileId);
        if (!TextUtils.isEmpty(fileKey) && !this.mFiles.containsKey(fileKey)) {
            MatrixFile matrixFile = new MatrixFile(projectId, fileId);
            // The common info is applied before loadLocalData runs and before the file is put in
            // the map, so the file already holds the user id and version when it loads.
            matrixFile.setCommonInfo(this.mUid, this.mAppVersion);
            matrixFile.loadLocalData();
            this.mFiles.put(fileKey, matrixFile);
        }
    }

    public synchronized void removeAllFile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "34ba734a04f8b59b00151497a48cfb31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "34ba734a04f8b59b00151497a48cfb31");
            return;
        }
        // Each file clears its data before the map is emptied. Listeners registered on those files
        // are dropped with them, so a file added again needs its listeners registered again.
        for (Map.Entry<String, MatrixFile> entry : this.mFiles.entrySet()) {
            entry.getValue().clearData();
        }
        this.mFiles.clear();
    }

    public synchronized void registerListener(MatrixFile.IMatrixFileListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b9718ce8b972116d5910789827425e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b9718ce8b972116d5910789827425e3");
            return;
        }
        // Reaches only files stored at the time of the call; a file added later does not get this
        // listener.
        for (Map.Entry<String, MatrixFile> entry : this.mFiles.entrySet()) {
            entry.getValue().registerListener(listener);
        }
    }

    public synchronized void registerListener(String projectId, String fileId, MatrixFile.IMatrixFileListener listener) {
        Object[] objArr = {projectId, fileId, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "801b91163161491c873b9ad8ab1e996d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "801b91163161491c873b9ad8ab1e996d");
            return;
        }
        // An unknown pair is ignored without error, so registering before addFile has no effect.
        String fileKey = geFileKey(projectId, fileId);
        if (!TextUtils.isEmpty(fileKey) && this.mFiles.containsKey(fileKey)) {
            this.mFiles.get(fileKey).registerListener(listener);
        }
    }

    public synchronized void unRegisterListener(String projectId, String fileId, MatrixFile.IMatrixFileListener listener) {
        Object[] objArr = {projectId, fileId, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0855675559b4182efa2a77ae27bfb987", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0855675559b4182efa2a77ae27bfb987");
            return;
        }
        String fileKey = geFileKey(projectId, fileId);
        if (!TextUtils.isEmpty(fileKey) && this.mFiles.containsKey(fileKey)) {
            // As with registration, an unknown pair is ignored.
            this.mFiles.get(fileKey).unregisterListener(listener);
        }
    }

    public synchronized void requestAllFile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d14c660ca7ea29521752f7809aada906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d14c660ca7ea29521752f7809aada906");
            return;
        }
        // Asks every stored file to request its data, one after another, while the lock is held.
        for (Map.Entry<String, MatrixFile> entry : this.mFiles.entrySet()) {
            entry.getValue().requestFile();
        }
    }

    public synchronized void requestFile(String projectId, String fileId) {
        Object[] objArr = {projectId, fileId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c3430e7261ef287a0ee67ec2eaa48ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c3430e7261ef287a0ee67ec2eaa48ac");
            return;
        }
        String fileKey = geFileKey(projectId, fileId);
        if (!TextUtils.isEmpty(fileKey) && this.mFiles.containsKey(fileKey)) {
            this.mFiles.get(fileKey).requestFile();
        }
    }

    public synchronized void requestFile(String projectId, String fileId, HashMap<String, Long> longValue, HashMap<String, Object> objValue) {
        Object[] objArr = {projectId, fileId, longValue, objValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7792e0db08fb9a1716359a5af2aea9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7792e0db08fb9a1716359a5af2aea9f");
            return;
        }
        String fileKey = geFileKey(projectId, fileId);
        if (!TextUtils.isEmpty(fileKey) && this.mFiles.containsKey(fileKey)) {
            // The two maps are passed to the file as given.
            this.mFiles.get(fileKey).requestFile(longValue, objValue);
        }
    }

    public synchronized String getStringValue(String fileId, String remoteFileId, String key) {
        Object[] objArr = {fileId, remoteFileId, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3dabc1a635d5a281eb3f89ae11123bbf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3dabc1a635d5a281eb3f89ae11123bbf");
        }
        String fileKey = geFileKey(fileId, remoteFileId);
        // The parameters are used as the project id and the file id for the key, and a missing
        // file gives "" rather than null.
        return (TextUtils.isEmpty(fileKey) || !this.mFiles.containsKey(fileKey)) ? "" : this.mFiles.get(fileKey).getStringValue(key);
    }

    private String geFileKey(String projectId, String fileId) {
        Object[] objArr = {projectId, fileId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0494883e91a8935f20078b6063c547f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0494883e91a8935f20078b6063c547f");
        }
        // Joins the ids with an underscore; for example "93" and a file id give "93_" followed by
        // that file id. A null id becomes the text "null" through string concatenation.
        return projectId + "_" + fileId;
    }
}
