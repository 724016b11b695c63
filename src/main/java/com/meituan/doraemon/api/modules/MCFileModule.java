/*
 * Exposes file-system operations to callers of the "MCFileManager" module. invoke sends each
 * method name to a private handler, which reads typed arguments from the argument map, resolves
 * paths through the context's sandbox translation, hands the work to MCFileOperate and maps the
 * result flag to a success payload or a numeric error code on the callback. Most handlers reject
 * missing or wrongly typed arguments before touching the disk. pickSystemFile is the one
 * asynchronous path: after permission is granted it starts a system picker and parks the callback
 * and scene token in fields, which onActivityResult later reads to deliver the chosen file path.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.api.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Instance state is used only by the picker flow; every other handler works purely from its
 * arguments and the context.
 */
public final class MCFileModule extends MCBaseModule {
    public static final String TAG = "MCFileModule";

    /**
     * Scene token from the latest pickSystemFile call, used for the permission request and later
     * by FileUtils when the picked Uri is resolved; resetToken clears it after that.
     */
    public String sceneToken;
    /**
     * Callback of the latest pickSystemFile call, set only once permission is granted and the
     * picker is about to start; onActivityResult answers it, and a newer pick replaces it.
     */
    public IModuleResultCallback pathCallback;

    /**
     * Upper bound in bytes, 10 * 1024 * 1024 = 10485760; readFile rejects any size equal to or
     * above it.
     */
    public static final int MAX_LIMIT_SIZE = 10 * 1024 * 1024; // 10M

    static {
        Paladin.record(-3015322452321704576L);
    }

    /**
     * The context supplies the sandbox path translation, sandbox creation, permission requests and
     * activity access that the handlers use.
     */
    public MCFileModule(MCContext context) {
        super(context);
    }

    /**
     * 校验编码参数
     */
    private boolean checkEncodingParam(IModuleMethodArgumentMap argumentMap) {
        // Validates the optional "encoding" entry as a String through DataFormatChecker; readFile,
        // appendFile and writeFile fail with 4300 when it returns false, before transformEncoding
        // reads the value.
        return DataFormatChecker.checkParamsValid(argumentMap, "encoding", false, ModuleArgumentType.String, true);
    }

    /**
     * 校验文件大小
     */
    private boolean checkFilesSizeValide(String filePath) {
        MCFileOperate.GetFileSizeReturnType test = MCFileOperate.getFileSize(filePath);
        int filesize = test.getSize();
        return filesize < MAX_LIMIT_SIZE;
    }

    private void createSandbox() {
        // Asks the context to create the user sandbox; writeFile and non-recursive mkdir call it
        // before the write.
        getMCContext().createUserSandbox();
    }

    /**
     * 读取文件
     */
    private void readFile(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // Checks run in order: missing path, bad encoding, then size, so a bad encoding is
        // reported even when the file does not exist.
        String filePath = getStringValueByKey(argumentMap, "filePath");
        if (filePath == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        if (!checkEncodingParam(argumentMap)) {
            ErrorCodeMsg.errorCallBack(4300, callback);
            return;
        }

        // From here filePath is the sandbox-resolved path; unlike exists, absolute paths get no
        // exemption from translation.
        filePath = getFilePath(filePath);

        MCFileOperate.GetFileSizeReturnType test = MCFileOperate.getFileSize(filePath);
        int filesize = test.getSize();
        // A negative size is treated as an absent file and reported with the same 4100 code used
        // for FILE_NO_EXIST below.
        if (filesize < 0) {
            callback.fail(4100, ErrorCodeMsg.getMsg(4100));
            return;
        }

        // The bound is strict: 10485759 bytes passes, 10485760 fails with 4104.
        if (filesize >= MAX_LIMIT_SIZE) {
            callback.fail(4104, ErrorCodeMsg.getMsg(4104));
            return;
        }

        // Empty files return an empty "content" string at once, without calling
        // MCFileOperate.readFile.
        if (filesize == 0) {
            IModuleMethodArgumentMap mSucessArgument = getModuleArgumentFactory().createMethodArgumentMapInstance();
            mSucessArgument.putString("content", "");
            callback.success(mSucessArgument);
            return;
        }

        String encodingType = transformEncoding(argumentMap);
        // One char per byte: UTF-8 and US-ASCII, the only charsets transformEncoding returns,
        // never decode to more chars than bytes, so the buffer can hold the whole file.
        char[] content = new char[filesize];
        MCFileOperate.ReadFileReturnType readFileReturnType = MCFileOperate.readFile(filePath, encodingType, content);

        switch (readFileReturnType.getFlag()) {
            case FILE_NO_EXIST:
                callback.fail(4100, ErrorCodeMsg.getMsg(4100));
                return;
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case FAILURE:
                callback.fail(4104, ErrorCodeMsg.getMsg(4104));
                return;
            case SUCCESS:
                IModuleMethodArgumentMap mSucessArgument = getModuleArgumentFactory().createMethodArgumentMapInstance();
                int readLength = readFileReturnType.getReadLength();
                // Only the first readLength chars become the string, so slots the decoder left
                // unfilled never reach the caller; a length of zero or less gives an empty string.
                mSucessArgument.putString("content", readLength > 0 ? String.valueOf(content, 0, readLength) : "");
                callback.success(mSucessArgument);
                return;
        }

    }

    /**
     * 判断文件是否存在
     */
    private void exists(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        String filePath = getStringValueByKey(argumentMap, "filePath");
        if (filePath == null) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }
        // Paths starting with "/" are checked as given; only relative ones go through sandbox
        // translation.
        if (!filePath.startsWith("/")) {
            filePath = getFilePath(filePath);
        }
        // An existing path gets the default success payload; an absent one fails with 4100.
        boolean isExist = MCFileOperate.exists(filePath);
        if (isExist) {
            ErrorCodeMsg.defSuccessCallBack(callback);
        } else {
            callback.fail(4100, ErrorCodeMsg.getMsg(4100));
        }
    }

    /**
     * 向文件中追加数据
     */
    private void appendFile(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // Both filePath and data must be String entries, and the encoding check runs after both;
        // writeFile checks encoding before data.
        String filePath = getStringValueByKey(argumentMap, "filePath");
        if (filePath == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        String data = getStringValueByKey(argumentMap, "data");
        if (data == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        if (!checkEncodingParam(argumentMap)) {
            ErrorCodeMsg.errorCallBack(4300, callback);
            return;
        }
        String encodingType = transformEncoding(argumentMap);

        // Append does not create the sandbox first; a missing target comes back as FILE_NO_EXIST
        // and fails with 4100.
        MCFileOperate.AppendFileReturnType appendFileReturnType = MCFileOperate.appendFile(getFilePath(filePath), data, encodingType);
        switch (appendFileReturnType) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case FILE_NO_EXIST:
                callback.fail(4100, ErrorCodeMsg.getMsg(4100));
                return;
            case FAILURE:
                callback.fail(4102, ErrorCodeMsg.getMsg(4102));
                return;
            case SUCCESS:
                ErrorCodeMsg.defSuccessCallBack(callback);
                return;
        }
    }

    /**
     * 获取文件的编码格式，不传则返回默认值
     */
    private String getEncodingType(IModuleMethodArgumentMap argumentMap, String defaultType) {
        String encodingType = getStringValueByKey(argumentMap, "encoding");
        // A supplied encoding is upper-cased with the default locale; an absent or non-String
        // entry yields defaultType.
        return encodingType != null ? encodingType.toUpperCase(Locale.getDefault()) : defaultType;
    }

    /**
     * 写入文件
     */
    private void writeFile(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // A missing path fails with 3100, while missing data fails through the generic params
        // error; encoding is validated between the two.
        String filePath = getStringValueByKey(argumentMap, "filePath");
        if (filePath == null) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }
        if (!checkEncodingParam(argumentMap)) {
            ErrorCodeMsg.errorCallBack(4300, callback);
            return;
        }

        String data = getStringValueByKey(argumentMap, "data");
        if (data == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        // The sandbox is created only after every argument check has passed, so rejected calls
        // never reach createSandbox.
        createSandbox();
        String encodingType = transformEncoding(argumentMap);

        // The write result has no FILE_NO_EXIST case; write failures share code 4102 with append,
        // copy, rename and saveFile.
        MCFileOperate.WriteFileReturnType writeFileReturnType = MCFileOperate.writeFile(getFilePath(filePath), data, encodingType);
        switch (writeFileReturnType) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case FAILURE:
                callback.fail(4102, ErrorCodeMsg.getMsg(4102));
                return;
            case SUCCESS:
                ErrorCodeMsg.defSuccessCallBack(callback);
                return;
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        String filePath = getStringValueByKey(argumentMap, "filePath");
        if (filePath == null) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }
        // A path that is not a file (4201) and a missing file (4100) are reported separately; a
        // failed deletion uses 4103.
        MCFileOperate.DeleteFileReturnType deleteFileReturnType = MCFileOperate.deleteFile(getFilePath(filePath));
        switch (deleteFileReturnType) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case PATH_NO_FILE:
                callback.fail(4201, ErrorCodeMsg.getMsg(4201));
                return;
            case FILE_NO_EXIST:
                callback.fail(4100, ErrorCodeMsg.getMsg(4100));
                return;
            case FAILURE:
                callback.fail(4103, ErrorCodeMsg.getMsg(4103));
                return;
            case SUCCESS:
                ErrorCodeMsg.defSuccessCallBack(callback);
                return;
        }
    }

    /**
     * Like exists, an absolute source path is used as given, while the destination is always
     * resolved into the sandbox.
     */
    private void copyFile(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        String srcPath = getStringValueByKey(argumentMap, "srcPath");
        if (srcPath == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String desPath = getStringValueByKey(argumentMap, "desPath");
        if (desPath == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        MCFileOperate.CopyFileReturnType copyFileReturn;
        // Example: srcPath "/x/a.png" stays unchanged, while srcPath "a.png" and desPath "b.png"
        // both pass through getFilePath.
        if (!srcPath.startsWith("/")) srcPath = getFilePath(srcPath);
        copyFileReturn = MCFileOperate.copyFile(srcPath, getFilePath(desPath));
        switch (copyFileReturn) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case FILE_NO_EXIST:
                callback.fail(4100, ErrorCodeMsg.getMsg(4100));
                return;
            case PATH_NO_FILE:
                callback.fail(4201, ErrorCodeMsg.getMsg(4201));
                return;
            case FAILURE:
                callback.fail(4102, ErrorCodeMsg.getMsg(4102));
                return;
            case SUCCESS:
                ErrorCodeMsg.defSuccessCallBack(callback);
                return;
        }
    }

    /**
     * 重命名文件
     */
    private void rename(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {

        // Both paths are always resolved into the sandbox, with no absolute-path exception as in
        // copyFile; result flags map to the same codes as copyFile.
        String oldPath = getStringValueByKey(argumentMap, "oldPath");
        if (oldPath == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        String newPath = getStringValueByKey(argumentMap, "newPath");
        if (newPath == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        MCFileOperate.MoveFileReturnType renameReturn = MCFileOperate.moveFile(getFilePath(oldPath), getFilePath(newPath));
        switch (renameReturn) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case FILE_NO_EXIST:
                callback.fail(4100, ErrorCodeMsg.getMsg(4100));
                return;
            case PATH_NO_FILE:
                callback.fail(4201, ErrorCodeMsg.getMsg(4201));
                return;
            case FAILURE:
                callback.fail(4102, ErrorCodeMsg.getMsg(4102));
                return;
            case SUCCESS:
                ErrorCodeMsg.defSuccessCallBack(callback);
                return;
        }
    }

    private String getStringValueByKey(@NonNull IModuleMethodArgumentMap argumentMap, @NonNull String key) {
        // Tolerates a null map despite the annotation; absent keys and non-String values also give
        // null, so callers cannot tell a wrong type from a missing key.
        if (argumentMap != null && argumentMap.hasKey(key) && argumentMap.getType(key) == ModuleArgumentType.String) {
            return argumentMap.getString(key);
        } else {
            return null;
        }
    }

    /**
     * 创建文件目录
     */
    private void mkdir(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // recursive defaults to false; a present but non-Boolean value is rejected before dirPath
        // is read.
        if (argumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        } else {
            boolean recursive = false;
            if (argumentMap.hasKey("recursive")) {
                if (argumentMap.getType("recursive") != ModuleArgumentType.Boolean) {
                    ErrorCodeMsg.paramsErrorCallBack(callback);
                    return;
                }
                recursive = argumentMap.getBoolean("recursive");
            }
            String dirPath = getStringValueByKey(argumentMap, "dirPath");
            if (dirPath == null) {
                callback.fail(3100, ErrorCodeMsg.getMsg(3100));
                return;
            }
            // Only non-recursive calls create the sandbox first; recursive calls go straight to
            // MCFileOperate.mkdir.
            if (!recursive) {
                createSandbox();
            }
            MCFileOperate.MkDirReturnType makeDirReturn = MCFileOperate.mkdir(getFilePath(dirPath), recursive);
            switch (makeDirReturn) {
                case PARAMS_ERROR:
                    ErrorCodeMsg.paramsErrorCallBack(callback);
                    return;
                // An existing directory fails with 4101; any other failure uses 4401.
                case FILE_ALREADY_EXIST:
                    callback.fail(4101, ErrorCodeMsg.getMsg(4101));
                    return;
                case SUCCESS:
                    ErrorCodeMsg.defSuccessCallBack(callback);
                    return;
                case FAILURE:
                    callback.fail(4401, ErrorCodeMsg.getMsg(4401));
                    return;

            }
        }
    }

    /**
     * 删除文件夹
     */
    private void rmdir(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // A null map yields a null dirPath here, so the hasKey calls below are reached only with a
        // non-null map.
        String dirPath = getStringValueByKey(argumentMap, "dirPath");
        if (dirPath == null) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }

        // Same recursive rule as mkdir: default false, non-Boolean rejected; no sandbox creation
        // happens before deletion.
        boolean recursive = false;
        if (argumentMap.hasKey("recursive")) {
            if (argumentMap.getType("recursive") != ModuleArgumentType.Boolean) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            } else {
                recursive = argumentMap.getBoolean("recursive");
            }
        }
        MCFileOperate.DeleteDirReturnType deleteDirReturnCode = MCFileOperate.deleteDir(getFilePath(dirPath), recursive);
        switch (deleteDirReturnCode) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            // A path that is not a directory fails with 4202; a failed deletion uses 4402.
            case PATH_NO_DIR:
                callback.fail(4202, ErrorCodeMsg.getMsg(4202));
                return;
            case FAILURE:
                callback.fail(4402, ErrorCodeMsg.getMsg(4402));
                return;
            case SUCCESS:
                ErrorCodeMsg.defSuccessCallBack(callback);
                return;
        }
    }

    /**
     * Reports only the file size. Relative paths resolve in the temp directory rather than the
     * user directory, and an empty string counts as missing.
     */
    private void getFileInfo(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        String filePath = getStringValueByKey(argumentMap, "filePath");
        if (TextUtils.isEmpty(filePath)) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }

        if (!filePath.startsWith("file://") && !filePath.startsWith("/")) {
            filePath = getTempFilePath(filePath);
        } else if (filePath.startsWith("file://")) {
            filePath = filePath.substring(7);
        }
        if (!MCFileOperate.exists(filePath)) {
            callback.fail(4100, ErrorCodeMsg.getMsg(4100));
            return;
        }

        MCFileOperate.GetFileSizeReturnType getFileSizeReturn = MCFileOperate.getFileSize(filePath);
        // Existence has already been checked, so both PARAMS_ERROR and FAILURE are reported as a
        // params error.
        switch (getFileSizeReturn.getFlag()) {
            case PARAMS_ERROR:
            case FAILURE:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case SUCCESS:
                int size = getFileSizeReturn.getSize();

                IModuleMethodArgumentMap mSucessArgument = getModuleArgumentFactory().createMethodArgumentMapInstance();
                mSucessArgument.putInt("size", size);
                callback.success(mSucessArgument);
                return;
        }
    }

    /**
     * On success the payload always contains a "files" array, which is empty when the directory
     * has no entries.
     */
    private void readdir(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {

        String dirPath = getStringValueByKey(argumentMap, "dirPath");
        if (dirPath == null) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }
        MCFileOperate.ReadDirReturnType readDirReturnType = MCFileOperate.readdir(getFilePath(dirPath));
        switch (readDirReturnType.getFlag()) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case PATH_NO_DIR:
                callback.fail(4202, ErrorCodeMsg.getMsg(4202));
                return;
            case FAILURE:
                callback.fail(4403, ErrorCodeMsg.getMsg(4403));
                return;
            case SUCCESS:
                List<String> result = readDirReturnType.getResult();
                IModuleMethodArgumentMap mSucessArgument = getModuleArgumentFactory().createMethodArgumentMapInstance();
                IModuleMethodArgumentArray argumentArray = getModuleArgumentFactory().createMethodArgumentArrayInstance();

                // copyFrom runs only for a non-empty list; the empty array is attached anyway.
                if (result.size() > 0) {
                    argumentArray.copyFrom(result);
                }
                mSucessArgument.putArray("files", argumentArray);
                callback.success(mSucessArgument);
                return;
        }
    }

    /**
     * Maps the encoding argument to a charset name. "ascii" gives US-ASCII; "utf8", an absent key
     * and any other value give UTF-8. Matching is exact, so "ASCII" yields UTF-8. The value is
     * read with getString without a type check, which relies on checkEncodingParam having run
     * first.
     */
    private String transformEncoding(IModuleMethodArgumentMap argumentMap) {
        String encoding = StandardCharsets.UTF_8.name();
        String encodingArgument = argumentMap.hasKey("encoding") ? argumentMap.getString("encoding") : "utf8";

        if ("utf8".equals(encodingArgument)) {
            encoding = StandardCharsets.UTF_8.name();
        } else if ("ascii".equals(encodingArgument)) {
            encoding = StandardCharsets.US_ASCII.name();
        }

        return encoding;
    }

    /**
     * Moves a file from the temp directory into the user sandbox and returns its new path; the
     * filePath destination is optional and may be a String or Null entry.
     */
    private void saveFile(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        if (argumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String tempFilePath = getStringValueByKey(argumentMap, "tempFilePath");
        if (TextUtils.isEmpty(tempFilePath)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String denstinationPath = null;

        // A Null-typed entry passes the type check; whenever getString yields null, the
        // destination falls back as if the key were absent.
        if (argumentMap.hasKey("filePath")) {
            if (argumentMap.getType("filePath") != ModuleArgumentType.String && argumentMap.getType("filePath") != ModuleArgumentType.Null) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
            denstinationPath = argumentMap.getString("filePath");
        }

        // The destination is derived from the caller's tempFilePath before that variable is
        // reassigned below, so with no filePath, "a.jpg" moves from the temp directory to the same
        // name under the user directory.
        String finalDenstinationPath = denstinationPath != null ? getFilePath(denstinationPath) : getFilePath(tempFilePath);
        tempFilePath = getTempFilePath(tempFilePath);
        if (tempFilePath == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        File fileTempPath = new File(tempFilePath);
        // The source must be a regular file; a directory fails with 4100 here, before any move is
        // attempted.
        if (!fileTempPath.isFile() || !fileTempPath.exists()) {
            ErrorCodeMsg.errorCallBack(4100, callback);
            return;
        }

        // Move the temp file to the target path
        MCFileOperate.MoveFileReturnType moveFileReturnType = MCFileOperate.moveFile(tempFilePath, finalDenstinationPath);
        switch (moveFileReturnType) {
            case PARAMS_ERROR:
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            case FILE_NO_EXIST:
                callback.fail(4100, ErrorCodeMsg.getMsg(4100));
                return;
            case PATH_NO_FILE:
                callback.fail(4201, ErrorCodeMsg.getMsg(4201));
                return;
            case FAILURE:
                callback.fail(4102, ErrorCodeMsg.getMsg(4102));
                return;
            case SUCCESS:
                IModuleMethodArgumentMap mSucessResult = getModuleArgumentFactory().createMethodArgumentMapInstance();
                // The reply carries the absolute destination, passed through the context helper
                // that may add a file scheme.
                mSucessResult.putString("savedFilePath", MCContext.absoluteFilePathMaybeAddFileScheme(finalDenstinationPath));
                callback.success(mSucessResult);
                return;
        }
    }

    /**
     * 将传入的路径转换为用户沙盒目录下的文件路径
     */
    private String getFilePath(String filePath) {
        // Two steps: translate the caller's path into sandbox form, then resolve it under the user
        // file directory. getTempFilePath and getCacheFilePath differ only in the second step.
        filePath = getMCContext().filePathTranslateToSandBoxPath(filePath);
        return getMCContext().getUserFilePath(filePath);
    }

    // Resolves the given path inside the temp file directory
    private String getTempFilePath(String filePath) {
        filePath = getMCContext().filePathTranslateToSandBoxPath(filePath);
        return getMCContext().getTempFilePath(filePath);
    }

    private String getCacheFilePath(String filePath) {
        filePath = getMCContext().filePathTranslateToSandBoxPath(filePath);
        return getMCContext().getCacheFilePath(filePath);
    }

    /**
     * Requires a current Activity, then requests "Storage.read" permission with the caller's scene
     * token. The picker starts only from onGranted; a denial answers the callback directly.
     */
    private void pickSystemFile(final IModuleMethodArgumentMap argMap, final IModuleResultCallback callback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }

        // Kept in a field because onActivityResult needs it later for FileUtils.getPathFromUri.
        sceneToken = DataFormatChecker.getSceneToken(argMap);
        final String[] apiName = {"Storage.read"};
        getMCContext().requestAPIPermissons("pickSystemFile", apiName, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String apiName) {
                String type = null;
                if (argMap != null && argMap.hasKey("type") && argMap.getType("type") == ModuleArgumentType.String) {
                    type = argMap.getString("type");
                }

                if (TextUtils.isEmpty(type)) {
                    type = "image/*;video/*";
                } else {
                    switch (type) {
                        case "image":
                            type = "image/*";
                            break;
                        case "video":
                            type = "video/*";
                            break;
                        case "audio":
                            type = "audio/*";
                            break;
                        case "image,video":
                        default:
                            type = "image/*;video/*";
                            break;
                    }
                }

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(type);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The callback is parked before the picker starts so onActivityResult can answer
                // it; any earlier pending callback is replaced.
                pathCallback = callback;
                // request code for picking a system file, handled in onActivityResult
                activity.startActivityForResult(intent, 61016);
            }

            @Override
            public void onDenied(int reason, String apiName) {
                ErrorCodeMsg.errorPermissionCallback(reason, callback, apiName);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Only this module's picker request code is handled here; other results go only to the
        // superclass.
        if (requestCode == 61016) {
            // With no parked callback there is nobody to answer, so the result is dropped.
            if (pathCallback == null) {
                return;
            }
            // A cancelled picker, missing result data or a null Uri all fail with 4104.
            if (data != null && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) {
                    pathCallback.fail(4104, ErrorCodeMsg.getMsg(4104));
                    return;
                } else {
                    String filePath = FileUtils.getPathFromUri(getContext(), uri, sceneToken);

                    // The token is cleared right after the Uri is resolved, so a later result
                    // cannot pick it up.
                    resetToken();
                    if (!TextUtils.isEmpty(filePath)) {
                        IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        result.putString("filePath", "file://" + filePath);
                        pathCallback.success(result);
                    } else {
                        pathCallback.fail(3700, ErrorCodeMsg.getMsg(3700));
                    }

                }
            } else {
                pathCallback.fail(4104, ErrorCodeMsg.getMsg(4104));
                return;
            }

        }
    }

    /**
     * Called only from onActivityResult, after a picked Uri has been resolved.
     */
    private void resetToken() {
        sceneToken = null;
    }

    @Override
    public String getModuleName() {
        // Callers address the module by this name, which differs from the class name.
        return "MCFileManager";
    }

    @Override
    public void invoke(String method, IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // Dispatch is by exact method name, and "delete" maps to deleteFile. Unknown names get the
        // not-exist callback and a log line naming the method key.
        switch (method) {
            case "readFile":
                readFile(argumentMap, callback);
                break;
            case "exists":
                exists(argumentMap, callback);
                break;
            case "appendFile":
                appendFile(argumentMap, callback);
                break;
            case "writeFile":
                writeFile(argumentMap, callback);
                break;
            case "delete":
                deleteFile(argumentMap, callback);
                break;
            case "copyFile":
                copyFile(argumentMap, callback);
                break;
            case "rename":
                rename(argumentMap, callback);
                break;
            case "mkdir":
                mkdir(argumentMap, callback);
                break;
            case "rmdir":
                rmdir(argumentMap, callback);
                break;
            case "readdir":
                readdir(argumentMap, callback);
                break;
            case "getFileInfo":
                getFileInfo(argumentMap, callback);
                break;
            case "saveFile":
                saveFile(argumentMap, callback);
                break;
            case "pickSystemFile":
                pickSystemFile(argumentMap, callback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(method, callback);
                MCLog.codeLog(getModuleName(), "MethodKey:" + method);
        }
    }

}
