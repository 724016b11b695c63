package com.sankuai.xm.file.bean;

/**
 * The state of one transfer task: what is moved (type, owner, server and local path, file info),
 * how far it is (progress, length, state as FileConstants.STATE_*) and, for reporting, how it went.
 */
public class TransferContext {

    private int taskId;
    private String key;
    private int taskType;
    private int transferType;
    private int ownerType;
    private long ownerId;
    private String serverPath;
    private String localPath;
    private long lastProgress;
    private long currentProgress;
    private long length;
    private int state = 3;
    private FileInfoBean fileInfo = new FileInfoBean();
    private int httpCode;
    private int serverResCode;
    private final StatisticEntry statisticEntry = new StatisticEntry();

    /**
     * Timings and outcome of the task, as its statistics report them.
     */
    public static class StatisticEntry {
        public long taskStartTime;
        public long createPathTime;
        public long calculateMD5Time;
        public long startSize;
        public String url;
        public String msg;
        public String localIP;
        public int finalCode;
        public int errorCode;
        public String errorMsg;
        public String requestId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(long lastProgress) {
        this.lastProgress = lastProgress;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public FileInfoBean getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfoBean fileInfo) {
        this.fileInfo = fileInfo;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getServerResCode() {
        return serverResCode;
    }

    public void setServerResCode(int serverResCode) {
        this.serverResCode = serverResCode;
    }

    public StatisticEntry getStatisticEntry() {
        return statisticEntry;
    }

    @Override
    public String toString() {
        return "TransferContext{taskId=" + taskId + ", key=" + key + ", taskType=" + taskType + ", transferType=" + transferType
                + ", state=" + state + ", progress=" + currentProgress + "/" + length + ", localPath=" + localPath + "}";
    }
}
