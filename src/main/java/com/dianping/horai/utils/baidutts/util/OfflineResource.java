/*
 * Resolves absolute paths for two offline speech files, a text data file and a model file, in the
 * tts_resource directory given by FileUtils.getFilePath, and copies each one from the
 * application's assets when it is not already there. The constructor sets the destination
 * directory and the AssetManager before it calls setOfflineVoiceType, which fills both filename
 * fields. The getters only return those fields. Copies go through copyAssetsFile, which checks the
 * shared static mapInitied for each file name.
 */
package com.dianping.horai.utils.baidutts.util;

import android.app.Application;
import android.content.res.AssetManager;

import com.dianping.horai.utils.FileUtil;
import com.dianping.horai.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class OfflineResource {

    public static final String VOICE_FEMALE = "F";

    // ====离线英文音库合成所需资源

    public static final String VOICE_PATH = "tts_resource";

    private String modelFilename;

    private String textFilename;

    private AssetManager assets;

    private String destPath;

    /**
     * This map is shared by all instances and keyed by asset file name; copyAssetsFile passes
     * covered as false to FileUtil.copyFromAssets only when the name maps to true.
     */
    private static HashMap<String, Boolean> mapInitied;
    static {
        mapInitied = new HashMap<String, Boolean>();
    }

    /**
     * 初始化,将assets中的离线资源文件拷贝到tts_resource目录
     *
     * @param context 用于获取assets的Application
     * @param type    离线音库类型。F:女音。
     * @throws IOException IO异常
     */
    public OfflineResource(Application context, String type) throws IOException {
        destPath = FileUtils.getFilePath(VOICE_PATH);
        assets = context.getApplicationContext().getAssets();
        // Runs last because it needs both destPath and assets to be set.
        setOfflineVoiceType(type);
    }

    public String getModelFilename() {
        return modelFilename;
    }

    public String getTextFilename() {
        return textFilename;
    }


    /**
     * 设置离线音库文件，目标目录中已有的文件直接使用，否则从assets拷贝。
     *
     * @param type 离线音库类型（当前固定使用女声资源）
     * @throws IOException
     */
    public void setOfflineVoiceType(String type) throws IOException {
        /*****************************女声*****************************/
        if (isExitFile("bd_etts_text.dat")) {
            // An existing file is reused as it is, with no check of its contents, so a device that
            // already holds the file keeps it even if the asset changes.
            textFilename = destPath + "/bd_etts_text.dat";
        } else {
            textFilename = copyAssetsFile("bd_etts_text.dat");
        }

        if (isExitFile("bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat")) {
            modelFilename = destPath + "/bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        } else {
            modelFilename = copyAssetsFile("bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat");
        }
    }

    private boolean isExitFile(String fileName)
    {
        File file = new File(destPath + "/" + fileName);
        return (file.exists());
    }

    /**
     * 从assets目录下拷贝文件
     *
     * @param sourceFilename 源文件名称
     * @return 目标文件存放的路径
     * @throws java.io.IOException IO异常
     */
    private String copyAssetsFile(String sourceFilename) throws IOException {
        String destFilename = destPath + "/" + sourceFilename;
        // A missing entry counts the same as false, so covered is true for a name that was never
        // recorded.
        Boolean initied = mapInitied.get(sourceFilename);
        boolean covered = false;
        if (initied == null || !initied) {
            covered = true;
        }
        FileUtil.copyFromAssets(assets, sourceFilename, destFilename, covered);

        return destFilename;
    }
}
