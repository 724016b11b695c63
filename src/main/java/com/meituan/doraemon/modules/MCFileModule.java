/*
 * Exposes a set of file operations under the module name "MCFileManager", dispatched by a method
 * key to private handlers that each report through the given result callback. Every handler first
 * reads its path arguments through getPathValueByKey, which rejects any relative path whose ".."
 * segments climb above its starting directory. Valid paths are resolved against the user, temp or
 * cache root held by the MCContext, and the actual I/O is delegated to MCFileOperate. Operations
 * that can add data (mkdir, writeFile, appendFile, copyFile) first measure the whole user
 * directory against the 10MB limit. Each failure is returned as a numeric code with its message
 * from ErrorCodeMsg.
 */
package com.meituan.doraemon.modules;

import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.storage.file.FileInfo;
import com.meituan.doraemon.storage.file.MCFileOperate;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * File-system bridge module; it keeps no state of its own, and all roots come from the MCContext
 * passed to the superclass.
 */
public final class MCFileModule extends MCBaseModule {
    /**
     * 用户目录大小上限（10MB）
     */
    public static final int MAX_LIMIT_SIZE =10 * 1024 * 1024;

    public MCFileModule(MCContext MCContext) {
        super(MCContext);
    }

    @Override
    public String getModuleName() {
        return "MCFileManager";
    }

    @Override
    public void invoke(String methodKey, final IModuleMethodArgumentMap paramsMap,
                       final IModuleResultCallback resultCallback) {
        // Each known key maps to exactly one handler; any other key fails with 1001 and logs the
        // key, so a new operation needs both a case here and a handler.
        switch (methodKey) {
            case "mkdir":
                mkdir(paramsMap, resultCallback);
                break;
            case "rmdir":
                rmdir(paramsMap, resultCallback);
                break;
            case "readdir":
                readdir(paramsMap, resultCallback);
                break;
            case "readFile":
                readFile(paramsMap, resultCallback);
                break;
            case "writeFile":
                writeFile(paramsMap, resultCallback);
                break;
            case "delete":
                deleteFile(paramsMap, resultCallback);
                break;
            case "exists":
                exists(paramsMap, resultCallback);
                break;
            case "appendFile":
                appendFile(paramsMap, resultCallback);
                break;
            case "saveFile":
                saveFile(paramsMap, resultCallback);
                break;
            case "rename":
                rename(paramsMap, resultCallback);
                break;
            case "copyFile":
                copyFile(paramsMap, resultCallback);
                break;
            case "getSavedFileList":
                getSavedFileList(paramsMap, resultCallback);
                break;
            case "removeSavedFile":
                removeSavedFile(paramsMap, resultCallback);
                break;
            case "getFileInfo":
                getFileInfo(paramsMap, resultCallback);
                break;
            default:
                // The default branch checks the callback for null before reporting; the handlers
                // below call it directly.
                if (resultCallback != null) {
                    resultCallback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), "MethodKey:" + methodKey);
        }
    }

    /**
     * 获取用户目录下的文件路径
     *
     * @param filePath 相对文件路径
     * @return 获取到的文件路径
     */
    private String getFilePath(String filePath) {
        // Passing null resolves the user directory root itself, which the size checks use to
        // measure the whole user directory.
        return getMCContext().getUserFilePath(filePath);
    }

    /**
     * 获取临时文件路径
     *
     * @param tempFilePath 临时的文件路径
     * @return 获取的临时文件路径
     */
    private String getTempFilePath(String tempFilePath) {
        return getMCContext().getTempFilePath(tempFilePath);
    }

    /**
     * 获取相对应的缓存文件路径
     *
     * @param cacheFilePath 缓存的文件路径
     * @return 获取的缓存文件路径
     */
    private String getCacheFilePath(String cacheFilePath) {
        return getMCContext().getCacheFilePath(cacheFilePath);
    }

    /**
     * 该方法用于从传入参数中取出对应键的字符串值
     *
     * @param paramsMap 传入的参数信息
     * @param key       键
     * @return 对应的值，键不存在时为null
     */
    private String getStringValueByKey(@NonNull IModuleMethodArgumentMap paramsMap, @NonNull String key) {
        // Checking hasKey first makes an absent key come back as null, so callers can treat
        // "missing" and "invalid" the same way.
        return paramsMap.hasKey(key) ? paramsMap.getString(key) : null;
    }

    /**
     * 从传入参数中取出对应键的相对路径，路径跳出所在目录时返回null
     *
     * @param paramsMap 传入的参数信息
     * @param key       键
     * @return 对应的相对路径，键不存在或路径不在所在目录内时为null
     */
    private String getPathValueByKey(@NonNull IModuleMethodArgumentMap paramsMap, @NonNull String key) {
        String path = getStringValueByKey(paramsMap, key);
        // Null means either the key was absent or the path escapes its base, and every caller
        // answers both cases with 1003.
        return path != null && isPathWithinBase(path) ? path : null;
    }

    private static boolean isPathWithinBase(String relativePath) {
        // Tracks how deep the walk is below the base: a normal segment goes one level down, ".."
        // goes one up, and "." or an empty segment (from "//") leaves the depth unchanged.
        int depth = 0;
        for (String segment : relativePath.split("/")) {
            if ("..".equals(segment)) {
                // Rejects as soon as the depth drops below zero: "a/../../b" gives 1, 0, then -1
                // and fails, while "a/b/../c" gives 1, 2, 1, 2 and passes.
                if (--depth < 0) {
                    return false;
                }
            } else if (!segment.isEmpty() && !".".equals(segment)) {
                depth++;
            }
        }
        // Ending back at depth 0 is allowed, so "a/.." and "" both resolve to the base directory
        // itself.
        return true;
    }

    /**
     * 获取对应的编码类型
     *
     * @param paramsMap       上下文参数
     * @param defaultEncoding 默认编码类型
     * @return 获取到的编码类型
     */
    private String getEncodingType(IModuleMethodArgumentMap paramsMap, String defaultEncoding) {
        String encoding = getStringValueByKey(paramsMap, "encoding");
        if (encoding != null) {
            // The given name is upper-cased so "utf-8" becomes "UTF-8"; when the key is absent the
            // caller's default is used unchanged.
            encoding = encoding.toUpperCase();
        } else {
            encoding = defaultEncoding;
        }
        return encoding;
    }

    /**
     * 文件大小不能超过10M
     */
    private boolean checkFilesSizeValide(String filePath) {
        // Uses a strict comparison, so a directory of exactly 10485760 bytes already counts as
        // full; only the current size is measured, not the data about to be added.
        return MCFileOperate.getFileSize(filePath) < MAX_LIMIT_SIZE;
    }

    /**
     * 创建沙箱目录
     */
    private void createSandbox() {
        getMCContext().createUserSandbox();
    }

    private void mkdir(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        // Directories are created recursively unless the caller explicitly passes recursive=false.
        boolean recursive = true;
        if (paramsMap.hasKey("recursive")) {
            recursive = paramsMap.getBoolean("recursive");
        }

        String dirPath = getPathValueByKey(paramsMap, "dirPath");
        if (dirPath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // The 10MB check covers the whole user directory, so creating even an empty directory is
        // refused once that directory is full.
        String userPath = getFilePath(null);
        //用户目录大小达到10MB时不允许操作
        if (! checkFilesSizeValide(userPath)) {
            resultCallback.fail(4115, ErrorCodeMsg.getMsg(4115));
            return;
        }

        //非递归创建目录时，若沙箱目录不存在，需首先创建沙箱目录
        if (! recursive) {
            // A recursive mkdir creates missing parents itself, but a non-recursive one needs the
            // sandbox root to exist already, so it is created here first.
            createSandbox();
        }

        if (MCFileOperate.mkdir(getFilePath(dirPath), recursive)) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4101, ErrorCodeMsg.getMsg(4101));
        }
    }

    private void readFile(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String filePath = getPathValueByKey(paramsMap, "filePath");
        if (filePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        String fullPath = getFilePath(filePath);
        int fileSize = MCFileOperate.getFileSize(fullPath);
        // A size of 0 or below fails with 4103, so a missing file and an existing empty file are
        // reported the same way.
        if (fileSize <= 0) {
            resultCallback.fail(4103, ErrorCodeMsg.getMsg(4103));
            return;
        }

        String encoding = getEncodingType(paramsMap, StandardCharsets.UTF_8.name());
        // The buffer is sized from the byte count the file reports; readFile returns how many
        // chars it filled, or a negative value on failure.
        final char[] dataBuffer = new char[fileSize];
        int length = MCFileOperate.readFile(fullPath, encoding, dataBuffer);
        if (length >= 0) {
            IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
            // Only the filled prefix becomes content, and a zero-length read returns "" rather
            // than null.
            String content = length > 0 ? String.valueOf(dataBuffer, 0, length) : "";
            result.putString("content", content);
            resultCallback.success(result);
        } else {
            resultCallback.fail(4103, ErrorCodeMsg.getMsg(4103));
        }
    }

    private void writeFile(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String filePath = getPathValueByKey(paramsMap, "filePath");
        if (filePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }
        // The size check runs before the sandbox is created, so a full user directory fails with
        // 4115 without touching the disk.
        if (!checkFilesSizeValide(getFilePath(null))) {
            resultCallback.fail(4115, ErrorCodeMsg.getMsg(4115));
            return;
        }

        //往文件中写数据前， 若沙箱目录不存在，需首先创建沙箱目录
        createSandbox();

        // Defaults to UTF-8 when no encoding key is supplied.
        String encoding = getEncodingType(paramsMap, StandardCharsets.UTF_8.name());

        // The data is read with getString directly, without the hasKey check that appendFile
        // applies.
        String data = paramsMap.getString("data");
        if (MCFileOperate.writeFile(getFilePath(filePath), data, encoding)) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4107, ErrorCodeMsg.getMsg(4107));
        }
    }

    private void deleteFile(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String filePath = getPathValueByKey(paramsMap, "filePath");
        if (filePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // The path is resolved under the user root; any failure reported by deleteFile becomes
        // 4105.
        if (MCFileOperate.deleteFile(getFilePath(filePath))) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4105, ErrorCodeMsg.getMsg(4105));
        }
    }

    private void exists(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String filePath = getPathValueByKey(paramsMap, "filePath");
        if (filePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // Absence is reported as a failure with 4100 rather than as a success carrying false, so
        // callers tell the two results apart by which callback fires.
        if (MCFileOperate.exists(getFilePath(filePath))) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4100, ErrorCodeMsg.getMsg(4100));
        }
    }

    private void appendFile(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String filePath = getPathValueByKey(paramsMap, "filePath");
        if (filePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        String data = getStringValueByKey(paramsMap, "data");
        // A missing data key fails with the same 1003 code used for an invalid path.
        if (data == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        if (!checkFilesSizeValide(getFilePath(null))) {
            resultCallback.fail(4115, ErrorCodeMsg.getMsg(4115));
            return;
        }

        String encoding = getEncodingType(paramsMap, StandardCharsets.UTF_8.name());

        // Unlike writeFile, no sandbox is created first, so appending relies on the user directory
        // already existing.
        if (MCFileOperate.appendFile(getFilePath(filePath), data, encoding)) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4107, ErrorCodeMsg.getMsg(4107));
        }
    }

    private void saveFile(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String tempFilePath = getPathValueByKey(paramsMap, "tempFilePath");
        if (tempFilePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // The same relative path is used on both sides: the file under the temp root moves to the
        // matching place under the user root, so "a/b.txt" keeps its name and subfolder.
        if (MCFileOperate.moveFile(getTempFilePath(tempFilePath), getFilePath(tempFilePath))) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4111, ErrorCodeMsg.getMsg(4111));
        }
    }

    private void rmdir(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String relativePath = getPathValueByKey(paramsMap, "dirPath");
        if (relativePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // As with mkdir, removal is recursive unless recursive=false is passed explicitly.
        boolean recursive = true;
        if (paramsMap.hasKey("recursive")) {
            recursive = paramsMap.getBoolean("recursive");
        }
        // Failure is reported with the same 4105 code that deleteFile uses.
        if (MCFileOperate.deleteDir(getFilePath(relativePath), recursive)) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4105, ErrorCodeMsg.getMsg(4105));
        }
    }

    private void rename(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String oldPath = getPathValueByKey(paramsMap, "oldPath");
        if (oldPath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // Both paths must pass the base check before anything is touched, so a bad newPath never
        // leaves a half-done move.
        String newPath = getPathValueByKey(paramsMap, "newPath");
        if (newPath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // An existing target fails with 4117, so rename never overwrites a file or directory.
        if (MCFileOperate.exists(getFilePath(newPath))) {
            resultCallback.fail(4117, ErrorCodeMsg.getMsg(4117));
            return;
        }

        // The rename is carried out as a move inside the user root; a failed move reports 4113.
        if (MCFileOperate.moveFile(getFilePath(oldPath), getFilePath(newPath))) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4113, ErrorCodeMsg.getMsg(4113));
        }
    }

    private void readdir(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String dirPath = getPathValueByKey(paramsMap, "dirPath");
        if (dirPath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        List<String> fileList = MCFileOperate.readdir(getFilePath(dirPath));
        // A null list means the directory could not be read and fails with 4113, while an empty
        // directory still succeeds.
        if (fileList != null) {
            IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            //数组无元素时，文件列表files应返回空数组
            IModuleMethodArgumentArray array = getModuleArgumentFactory().createMethodArgumentArrayInstance();
            // copyFrom runs only when there are entries; otherwise the empty array created above
            // is returned as is.
            if (fileList.size() > 0) {
                array.copyFrom(fileList);
            }
            resultMap.putArray("files", array);
            resultCallback.success(resultMap);
        } else {
            resultCallback.fail(4113, ErrorCodeMsg.getMsg(4113));
        }
    }

    @Deprecated
    private void getSavedFileList(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        // Lists the cache root rather than the user root, and takes no arguments from paramsMap.
        List<FileInfo> fileList = MCFileOperate.getFileList(getCacheFilePath(null));
        if (fileList != null) {
            IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            if (fileList.size() > 0) {
                IModuleMethodArgumentArray array = getModuleArgumentFactory().createMethodArgumentArrayInstance();
                array.copyFrom(fileList);
                resultMap.putArray("fileList", array);
            } else {
                // An empty listing gives a null "fileList" here, whereas readdir returns an empty
                // array for the same case.
                resultMap.putNull("fileList");
            }

            resultCallback.success(resultMap);
        } else {
            resultCallback.fail(4103, ErrorCodeMsg.getMsg(4103));
        }
    }

    @Deprecated
    private void removeSavedFile(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String filePath = getPathValueByKey(paramsMap, "filePath");
        if (filePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // The path is resolved under the cache root, matching where getSavedFileList looks.
        if (MCFileOperate.deleteFile(getCacheFilePath(filePath))) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4105, ErrorCodeMsg.getMsg(4105));
        }
    }

    private void copyFile(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String sourcePath = getPathValueByKey(paramsMap, "srcPath");
        if (sourcePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        String destinationPath = getPathValueByKey(paramsMap, "desPath");
        if (destinationPath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // The size check runs only after both paths are validated, so a bad path is reported as
        // 1003 even when the directory is full.
        if (!checkFilesSizeValide(getFilePath(null))) {
            resultCallback.fail(4115, ErrorCodeMsg.getMsg(4115));
            return;
        }

        // A failed copy reports 4105, the same code as a failed delete.
        if (MCFileOperate.copyFile(getFilePath(sourcePath), getFilePath(destinationPath))) {
            resultCallback.success(null);
        } else {
            resultCallback.fail(4105, ErrorCodeMsg.getMsg(4105));
        }
    }

    private void getFileInfo(IModuleMethodArgumentMap paramsMap, IModuleResultCallback resultCallback) {
        String filePath = getPathValueByKey(paramsMap, "filePath");
        if (filePath == null) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // Both the size and the digest are taken from the temp root, not the user root that the
        // other handlers use.
        int size = MCFileOperate.getFileSize(getTempFilePath(filePath));
        String algorithm = getStringValueByKey(paramsMap, "digestAlgorithm");
        if (algorithm == null) {
            // When no digestAlgorithm key is given, "md5" is passed to MCFileOperate as the
            // algorithm name.
            algorithm = "md5";
        }

        String digest = MCFileOperate.getFileDigestAlgorithm(getTempFilePath(filePath), algorithm);

        IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        resultMap.putInt("size", size);
        // A null digest becomes a null "digest" entry, and the call still succeeds, so a missing
        // file shows up only in the returned values.
        if (digest == null) {
            resultMap.putNull("digest");
        } else {
            resultMap.putString("digest", digest);
        }
        resultCallback.success(resultMap);
    }

}
