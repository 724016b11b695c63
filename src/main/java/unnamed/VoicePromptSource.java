/*
 * Resolves a voice key into an array of ExoPlayer MediaSources. Keys mapped to raw resources play
 * as one whole clip. Other keys are split on "|", and each part is looked up first in remote
 * resource ids and then in the bundled default MP3 assets. When nothing resolves, the superclass
 * builds the sources. rawResIds and remoteResIds stay empty until onCreate fills them, so before
 * that only bundled assets or the superclass can supply sources.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.gc.push.SoundPlayerReceiver;
import com.dianping.networklog.Logan;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Voice source class which is in use for voice source of enumerate sound types
 */

public class VoicePromptSource extends ConcatenatingVoiceEngine {
    /**
     * One extractor factory is shared by every source this class builds.
     */
    public static final DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
    /**
     * Entries include the ".mp3" extension, so keys are matched only after the extension is
     * appended; contains scans the list linearly.
     */
    public static final List<String> DEFAULT_VOICE_FILES = Arrays.asList(
            "ba.mp3","wan.mp3","ling.mp3","zhi_fu_bao.mp3","wu.mp3","yi.mp3",
                    "wei_xin_shou_kuan.mp3","nin_you_yi_bi.mp3","mei_tuan_qian_bao_shou_kuan.mp3","tuan_gou_quan.mp3",
                    "reserve_payment.mp3","san.mp3","seckill_verification_success.mp3","tian.mp3","yi_yi.mp3",
                    "merchant_important_notice.mp3","qing_ji_shi_chu_li.mp3","si.mp3","yu_ding.mp3","jiu.mp3",
                    "shi_bai.mp3","shou_kuan.mp3","dian.mp3","er.mp3","shi_shou.mp3","dai_jin_quan.mp3",
                    "merchant_pending_message.mp3","jin_e.mp3","de.mp3","seckill_item_gone.mp3",
                    "tui_kuan_shen_qing.mp3","liu.mp3","wei_xin.mp3","zhi_fu.mp3","ding_dan.mp3","qing_ji_shi_cha_kan.mp3",
                    "seckill_sell_order.mp3","merchant_new_comment.mp3","ying_shou.mp3","zcm_qrcode.mp3","ge.mp3",
                    "qi.mp3","yan_zheng.mp3","cheng_gong.mp3","shi.mp3","you_hui.mp3","reserve_order_audio.mp3",
                    "zhi_fu_bao_shou_kuan.mp3","maitonecom_payment.mp3","reserve_forward_order.mp3","mai_dan_shou_kuan.mp3",
                    "bai.mp3","mai_dan.mp3","mei_tuan_qian_bao.mp3","qian.mp3","yuan.mp3","zhang.mp3","gu_ke_wei_hao.mp3",
                    "tui_kuan.mp3","xin_de.mp3","seckill_activity_sell_up.mp3","maitonecom_refund.mp3","yong_hu.mp3",
                    "reserve_buy_order.mp3","reserve_new_order.mp3","mai_dan_jiao_yi_cheng_gong.mp3","reserve_cancel_order.mp3",
                    "yin_lian_er_wei_ma_shou_kuan.mp3");

    /**
     * Last folder passed to setVoiceFolder.
     */
    public String currentKey;
    public Context context3;
    public ContextDataSourceFactory dataSourceFactory;

    /**
     * Keyed by whole voice content name; for example, "bookorder" maps to the id of the raw file
     * "order_prompt".
     */
    public HashMap<String, Integer> rawResIds = new HashMap<>();
    /**
     * Keyed by file name including ".mp3", and copied from SoundPlayerReceiver in onCreate.
     */
    public HashMap<String, Integer> remoteResIds = new HashMap<>();

    public VoicePromptSource(Context context) {
        super(context);

        context3 = context;
        dataSourceFactory = new ContextDataSourceFactory(context);
    }

    private void mapRawVoices() {
        mapVoiceToRaw("bookorder", "order_prompt");
        mapVoiceToRaw("zcm_qrcode", "zcm_qrcode");
        mapVoiceToRaw("maitonecom_payment", "maitonecom_payment");
        mapVoiceToRaw("maitonecom_refund", "maitonecom_refund");
        mapVoiceToRaw("enter_background_remind", "enter_background_remind");
        mapVoiceToRaw("voice_open_remind", "voice_open_remind");
    }

    private void loadRemoteVoices() {
        // A null map leaves remoteResIds unchanged. putAll adds entries and overwrites matching
        // ones, and never clears the map.
        HashMap<String, Integer> remoteSoundResMap = SoundPlayerReceiver.getSoundResMap();
        if (remoteSoundResMap != null) {
            remoteResIds.putAll(remoteSoundResMap);
        }
    }

    private void mapVoiceToRaw(String voiceContent, String rawFileName) {
        try {
            // getIdentifier returns 0 when this package has no raw resource of that name, and such
            // keys are skipped. Any throwable is logged rather than propagated.
            int resId = context3.getResources().getIdentifier(rawFileName, "raw", context3.getPackageName());
            if (resId != 0) {
                rawResIds.put(voiceContent, resId);
            }
        } catch (Throwable e) {
            Logan.w("merchant-kaidianbao: MerchantMixVoiceEngine::mapVoiceContentToRawFile, error: " + e.getMessage(), 3);
        }
    }

    @Override
    public void setVoiceFolder(String voiceFolder) {
        super.setVoiceFolder(voiceFolder);
        currentKey = voiceFolder;
    }

    /**
     * 根据文件名构建MediaSource对象
     *
     * @param voiceFileNames 关键字名称
     */
    @Override
    public MediaSource[] buildMediaSources(String voiceFileNames) throws IOException {
        // Null or empty input returns null without calling the superclass.
        if (TextUtils.isEmpty(voiceFileNames)) {
            return null;
        }

        // The raw lookup uses the whole key without splitting. A mapped key with a null or 0 id
        // falls through to the superclass.
        if (rawResIds.containsKey(voiceFileNames)) {
            Integer resId = rawResIds.get(voiceFileNames);
            if (resId != null && resId != 0) {
                return new MediaSource[]{ new ExtractorMediaSource(RawResourceDataSource.buildRawResourceUri(resId), dataSourceFactory, extractorFactory, null, null) };
            }
        } else {
            List<MediaSource> mediaSources = new ArrayList<>();
            // For example, "shou_kuan|wu|yuan" yields up to three sources in that order. A part
            // found in neither map is skipped silently, and a remote id wins over a bundled asset
            // with the same name.
            for (String voiceFileName : voiceFileNames.split("\\|")) {
                String key = voiceFileName + ".mp3";
                if (remoteResIds.containsKey(key)) {
                    Integer resId = remoteResIds.get(key);
                    // Remote ids are played through raw-resource URIs, so they must be raw
                    // resource ids of this app.
                    mediaSources.add(new ExtractorMediaSource(RawResourceDataSource.buildRawResourceUri(resId), dataSourceFactory, extractorFactory, null, null));
                } else if (DEFAULT_VOICE_FILES.contains(key)) {
                    Uri uri = Uri.parse("asset:///default/" + key);
                    mediaSources.add(new ExtractorMediaSource(uri, new DefaultDataSourceFactory(context3, "voice-player"), extractorFactory, null, null));
                }
            }

            // If no part resolved, control falls through to the superclass.
            if (mediaSources.size() > 0) {
                return mediaSources.toArray(new MediaSource[0]);
            }
        }

        return super.buildMediaSources(voiceFileNames);
    }

    @Override
    public void onCreate() {
        // The superclass is set up first, then the raw map, then the remote ids.
        super.onCreate();
        mapRawVoices();
        loadRemoteVoices();
    }

    /**
     * Each createDataSource call returns a new RawResourceDataSource on the stored context, for
     * the raw-resource URIs built above.
     */
    private static class ContextDataSourceFactory implements DataSource.Factory {

        public Context context;

        public ContextDataSourceFactory(Context context) {
            this.context = context;
        }

        @Override
        public DataSource createDataSource() {
            return new RawResourceDataSource(context);
        }
    }
}
