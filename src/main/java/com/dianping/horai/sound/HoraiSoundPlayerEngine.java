/*
 * Resolves queue-call tokens (digits, some Latin letters, eight CJK characters and three marker
 * symbols) to playable audio Uris. setVoicePackageId stores a package id and table status, and
 * getFilePath uses them to decide whether to look up a file in a downloaded package directory
 * through QueueVoiceUtils. When that is not allowed, or the file is not found, it falls back to
 * the bundled asset directory and the static token-to-file table. That table is built once in the
 * static initializer and shared by every instance.
 */
package com.dianping.horai.sound;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HoraiSoundPlayerEngine extends AbstractSoundPlayerEngine implements CallPlayerEngineImp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static table shared by all instances; getWordVoiceMapping hands out this same map, so
     * callers see the one populated in the static block.
     */
    private static HashMap<String, String> SOUND_STRING_MAPPING;
    private static final String FILE_APPEND = ".mp3";
    private long voicePackageId;
    /**
     * getFilePath treats zero here as the gate that limits package lookups to the end marker only.
     */
    private int voiceTableStatus;
    private int defaultVoicePackageId;
    private static final String DEFAULT_ASSET_DIR = "asset:///video_res";
    private static final String DEFAULT_ASSET_YY_DIR = "asset:///video_res_yy";
    private static final String DEFAULT_ASSET_CY_DIR = "asset:///video_res_cy";
    /**
     * The three marker values become map keys when the static block runs, so reassigning these
     * public fields later does not change the map's keys.
     */
    public static String APPEND_VOICE_END;
    public static String APPEND_VOICE_PRE;
    public static String APPEND_VOICE_SPACE;

    static {
        // When PatchProxy.isSupport reports a patch, accessDispatch runs instead and the table
        // below is not populated here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "578f5fce9e4a683d7f39b48c398a42be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "578f5fce9e4a683d7f39b48c398a42be", new Class[0], Void.TYPE);
        } else {
            SOUND_STRING_MAPPING = new HashMap<>();
            APPEND_VOICE_END = "Z";
            APPEND_VOICE_PRE = "*";
            APPEND_VOICE_SPACE = "%";

            // Ordinary tokens map to their own text plus ".mp3", so "7" gives "7.mp3"; only the
            // keys put here have entries.
            SOUND_STRING_MAPPING.put("0", "0.mp3");
            SOUND_STRING_MAPPING.put("1", "1.mp3");
            SOUND_STRING_MAPPING.put("2", "2.mp3");
            SOUND_STRING_MAPPING.put("3", "3.mp3");
            SOUND_STRING_MAPPING.put("4", "4.mp3");
            SOUND_STRING_MAPPING.put("5", "5.mp3");
            SOUND_STRING_MAPPING.put("6", "6.mp3");
            SOUND_STRING_MAPPING.put("7", "7.mp3");
            SOUND_STRING_MAPPING.put("8", "8.mp3");
            SOUND_STRING_MAPPING.put("9", "9.mp3");
            SOUND_STRING_MAPPING.put("A", "A.mp3");
            SOUND_STRING_MAPPING.put("B", "B.mp3");
            SOUND_STRING_MAPPING.put("C", "C.mp3");
            SOUND_STRING_MAPPING.put("D", "D.mp3");
            SOUND_STRING_MAPPING.put("E", "E.mp3");
            SOUND_STRING_MAPPING.put("F", "F.mp3");
            SOUND_STRING_MAPPING.put("G", "G.mp3");
            SOUND_STRING_MAPPING.put("H", "H.mp3");
            SOUND_STRING_MAPPING.put("I", "I.mp3");
            SOUND_STRING_MAPPING.put("K", "K.mp3");
            SOUND_STRING_MAPPING.put("V", "V.mp3");
            SOUND_STRING_MAPPING.put("\u7532", "\u7532.mp3");
            SOUND_STRING_MAPPING.put("\u4e59", "\u4e59.mp3");
            SOUND_STRING_MAPPING.put("\u4e19", "\u4e19.mp3");
            SOUND_STRING_MAPPING.put("\u4e01", "\u4e01.mp3");
            SOUND_STRING_MAPPING.put("\u620a", "\u620a.mp3");
            SOUND_STRING_MAPPING.put("\u5df1", "\u5df1.mp3");
            SOUND_STRING_MAPPING.put("\u5e9a", "\u5e9a.mp3");
            SOUND_STRING_MAPPING.put("\u8f9b", "\u8f9b.mp3");

            // Marker tokens map to fixed names instead, so "Z" gives "end.mp3" and "%" gives
            // "space.mp3".
            SOUND_STRING_MAPPING.put(APPEND_VOICE_END, "end.mp3");
            SOUND_STRING_MAPPING.put(APPEND_VOICE_PRE, "pre.mp3");
            SOUND_STRING_MAPPING.put(APPEND_VOICE_SPACE, "space.mp3");
        }
    }

    public HoraiSoundPlayerEngine(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a6156c057e7dbecfc027ac0115daeb4a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a6156c057e7dbecfc027ac0115daeb4a", new Class[]{Context.class}, Void.TYPE);
        } else {
            // With all three at zero, getFilePath always takes the default asset path until
            // setVoicePackageId is called.
            voicePackageId = 0;
            voiceTableStatus = 0;
            defaultVoicePackageId = 0;
        }
    }

    /**
     * 语音文件目录
     */
    private String getVoiceFileDirectory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "035f9ae4302680cc3b29b49534377db2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "035f9ae4302680cc3b29b49534377db2", new Class[0], String.class);
        }
        // A zero id means no package is selected; an empty directory from QueueVoiceUtils also
        // falls back to the asset directory.
        if (voicePackageId != 0) {
            String voiceDir = QueueVoiceUtils.getVoiceFileDirectory(voicePackageId);
            if (!TextUtils.isEmpty(voiceDir)) {
                return voiceDir;
            }
        }
        return getVoicePackageDir();
    }

    @Override
    public Uri getFilePath(String word) {
        if (PatchProxy.isSupport(new Object[]{word}, this, changeQuickRedirect, false, "c9372feab44e4eea10afdfbb72c7e2f7", 4611686018427387904L, new Class[]{String.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{word}, this, changeQuickRedirect, false, "c9372feab44e4eea10afdfbb72c7e2f7", new Class[]{String.class}, Uri.class);
        }

        if (voicePackageId != 0 && (voiceTableStatus != 0 || word.equals(APPEND_VOICE_END))) {
            //语音资源表未就绪时，只读取结束词的语音文件路径
            String voicePath = QueueVoiceUtils.findVoiceFilePath(word, getVoiceFileDirectory());
            // If the found path is empty or the file does not exist on disk, control drops through
            // to the default mapping below.
            if (!TextUtils.isEmpty(voicePath)) {
                File file = new File(voicePath);
                if (file.exists()) {
                    return Uri.parse(file.getAbsolutePath());
                }
            }
        }

        //返回默认包语音路径

        return Uri.parse(getVoicePackageDir() + File.separator + getWordVoiceMapping().get(word));
    }

    @Override
    public Map<String, String> getWordVoiceMapping() {
        return SOUND_STRING_MAPPING;
    }

    @Override
    public long getVoicePackageId() {
        return voicePackageId;
    }

    @Override
    public void setVoicePackageId(long voicePackageId, int voiceTableStatus, int defaultVoicePackageId) {
        if (PatchProxy.isSupport(new Object[]{new Long(voicePackageId), new Integer(voiceTableStatus), new Integer(defaultVoicePackageId)}, this, changeQuickRedirect, false, "3b5bd19a00690edde06f2e2e8dc0ad3d", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(voicePackageId), new Integer(voiceTableStatus), new Integer(defaultVoicePackageId)}, this, changeQuickRedirect, false, "3b5bd19a00690edde06f2e2e8dc0ad3d", new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.voicePackageId = voicePackageId;
        this.voiceTableStatus = voiceTableStatus;
        // The default id is kept only for a positive package id with table status zero. Example:
        // (7, 0, 3) stores 3, while (7, 1, 3) or (0, 0, 3) store 0.
        if (voicePackageId <= 0 || voiceTableStatus != 0) {
            this.defaultVoicePackageId = 0;
        } else {
            this.defaultVoicePackageId = defaultVoicePackageId;
        }
    }

    /**
     * Fallback root shared by getVoiceFileDirectory and getFilePath; it is an asset URI prefix,
     * not a file-system path.
     */
    public String getVoicePackageDir() {
        return DEFAULT_ASSET_DIR;
    }

    /**
     * Nothing is held by this engine that needs freeing, so release does no work.
     */
    @Override
    public void release() {

    }

}
