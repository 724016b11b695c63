/*
 * Turns a voice content string into ExoPlayer media sources for merchant voice prompts, on top of
 * BaseVoiceEngine. init fills two lookup tables: the first maps whole content strings to raw
 * resource ids, and the second maps clip file names to raw ids taken from SoundPlayerReceiver.
 * buildMediaSources first tries a whole-content match. Failing that, it splits the content on '|'
 * and plays each segment from a raw resource or a bundled asset. When neither path yields a source
 * it falls back to the base engine, so init must run before buildMediaSources to get any custom
 * match.
 */
package com.dianping.gc.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voice.v2.engines.BaseVoiceEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MerchantVoiceEngine extends BaseVoiceEngine {
    /**
     * Every method below first asks PatchProxy whether a replacement is registered under this
     * field; if so, the call is dispatched there and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static block and shared by all instances and all sources they build.
     */
    public static final DefaultExtractorsFactory extractorsFactory;
    public static final List<String> audioFileNames;
    public String currentVoice;
    /**
     * Maps a whole content string to a raw resource id; it holds only ids that resolved to
     * non-zero.
     */
    public HashMap<String, Integer> voiceContentIds;
    /**
     * Maps a clip file name including .mp3 to a raw resource id. Lookups append .mp3 to each
     * segment, so keys without the suffix never match.
     */
    public HashMap<String, Integer> soundFileIds;
    public Context context;
    /**
     * One factory is reused for every raw-resource source this engine builds.
     */
    public RawResourceDataSourceFactory dataSourceFactory;

    public MerchantVoiceEngine(Context context) {
        super(context);
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3751676)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3751676);
        } else {
            this.voiceContentIds = new HashMap<>();
            this.soundFileIds = new HashMap<>();
            this.context = context;
            this.dataSourceFactory = new RawResourceDataSourceFactory(context);
        }
    }

    @Override
    public void init() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4283573)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4283573);
            return;
        }
        // Base setup runs first, then both tables are filled; registerDefaultVoices relies on the
        // context set in the constructor.
        super.init();
        registerDefaultVoices();
        loadSoundMappings();
    }

    @Override
    public void setVoice(String name) {
        Object[] objArr = {name};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1459734)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1459734);
            return;
        }
        super.setVoice(name);
        // Kept alongside the selection held by the base engine.
        this.currentVoice = name;
    }

    @Override
    public MediaSource[] buildMediaSources(String content) throws IOException {
        Object[] objArr = {content};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1377531)) {
            return (MediaSource[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1377531);
        }
        // Null or empty content yields null rather than delegating to the base engine.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // A whole-content key takes the single-clip path. If its id is null or zero, the split
        // path is skipped and the base engine handles the content.
        if (this.voiceContentIds.containsKey(content)) {
            Integer resourceId = this.voiceContentIds.get(content);
            if (resourceId != null && resourceId.intValue() != 0) {
                // A single raw clip, with no event handler or listener.
                return new MediaSource[]{
                        new ExtractorMediaSource(RawResourceDataSource.buildRawResourceUri(resourceId.intValue()), this.dataSourceFactory, extractorsFactory, null, null)
                };
            }
        } else {
            // Each '|'-separated segment names a clip; custom raw sounds win over the bundled assets.
            List<MediaSource> mediaSources = new ArrayList<>();
            String[] splits = content.split("\\|");
            for (String split : splits) {
                String s = split + ".mp3";
                if (this.soundFileIds.containsKey(s)) {
                    Integer resourceId = this.soundFileIds.get(s);
                    mediaSources.add(new ExtractorMediaSource(RawResourceDataSource.buildRawResourceUri(resourceId.intValue()), this.dataSourceFactory, extractorsFactory, null, null));
                } else if (audioFileNames.contains(s)) {
                    Uri uri = Uri.parse("asset:///default/" + s);
                    // Asset URIs go through DefaultDataSourceFactory, which handles the asset
                    // scheme; a new one is made for each segment with the user agent
                    // 'voice-player'.
                    mediaSources.add(new ExtractorMediaSource(uri, new DefaultDataSourceFactory(this.context, "voice-player"), extractorsFactory, null, null));
                }
            }
            // If no segment matched, control falls through to the base engine.
            if (mediaSources.size() > 0) {
                MediaSource[] result = new MediaSource[0];
                // toArray allocates a new array sized to the list.
                return mediaSources.toArray(result);
            }
        }
        // Reached for content that matched neither table and for whole-content keys whose id was
        // unusable.
        return super.buildMediaSources(content);
    }

    private void registerDefaultVoices() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4635140)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4635140);
            return;
        }
        // The bookorder content maps to the raw file order_prompt; every other entry uses the same
        // name for content and file.
        mapVoiceContentToRawFile("bookorder", "order_prompt");
        mapVoiceContentToRawFile("zcm_qrcode", "zcm_qrcode");
        mapVoiceContentToRawFile("maitonecom_payment", "maitonecom_payment");
        mapVoiceContentToRawFile("maitonecom_refund", "maitonecom_refund");
        mapVoiceContentToRawFile("enter_background_remind", "enter_background_remind");
        mapVoiceContentToRawFile("voice_open_remind", "voice_open_remind");
    }

    private void loadSoundMappings() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2441373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2441373);
            return;
        }
        // A null map leaves the table unchanged; putAll overwrites any existing keys.
        HashMap<String, Integer> soundMap = SoundPlayerReceiver.getSoundResMap();
        if (soundMap != null) {
            this.soundFileIds.putAll(soundMap);
        }
    }

    private void mapVoiceContentToRawFile(String voiceContent, String fileName) {
        Object[] objArr = {voiceContent, fileName};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10814305)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10814305);
            return;
        }
        try {
            // getIdentifier returns 0 when this package has no raw resource of that name, so such
            // content stays unmapped and later goes to the base engine.
            int resourceId = this.context.getResources().getIdentifier(fileName, "raw", this.context.getPackageName());
            if (resourceId != 0) {
                this.voiceContentIds.put(voiceContent, resourceId);
            }
        } catch (Throwable t) {
            // Any failure during the lookup is logged, and only this one mapping is skipped, so
            // init continues.
            com.dianping.networklog.Logan.w("merchant-kaidianbao: MerchantMixVoiceEngine::mapVoiceContentToRawFile, error: " + t.getMessage(), 3);
        }
    }

    static {
        com.meituan.android.paladin.b.a("3204cd5d4883fe86b4c8aa05eda262a9");
        extractorsFactory = new DefaultExtractorsFactory();
        audioFileNames = Arrays.asList("ba.mp3", "wan.mp3", "ling.mp3", "zhi_fu_bao.mp3", "wu.mp3", "yi.mp3", "wei_xin_shou_kuan.mp3", "nin_you_yi_bi.mp3", "mei_tuan_qian_bao_shou_kuan.mp3", "tuan_gou_quan.mp3", "reserve_payment.mp3", "san.mp3", "seckill_verification_success.mp3", "tian.mp3", "yi_yi.mp3", "merchant_important_notice.mp3", "qing_ji_shi_chu_li.mp3", "si.mp3", "yu_ding.mp3", "jiu.mp3", "shi_bai.mp3", "shou_kuan.mp3", "dian.mp3", "er.mp3", "shi_shou.mp3", "dai_jin_quan.mp3", "merchant_pending_message.mp3", "jin_e.mp3", "de.mp3", "seckill_item_gone.mp3", "tui_kuan_shen_qing.mp3", "liu.mp3", "wei_xin.mp3", "zhi_fu.mp3", "ding_dan.mp3", "qing_ji_shi_cha_kan.mp3", "seckill_sell_order.mp3", "merchant_new_comment.mp3", "ying_shou.mp3", "zcm_qrcode.mp3", "ge.mp3", "qi.mp3", "yan_zheng.mp3", "cheng_gong.mp3", "shi.mp3", "you_hui.mp3", "reserve_order_audio.mp3", "zhi_fu_bao_shou_kuan.mp3", "maitonecom_payment.mp3", "reserve_forward_order.mp3", "mai_dan_shou_kuan.mp3", "bai.mp3", "mai_dan.mp3", "mei_tuan_qian_bao.mp3", "qian.mp3", "yuan.mp3", "zhang.mp3", "gu_ke_wei_hao.mp3", "tui_kuan.mp3", "xin_de.mp3", "seckill_activity_sell_up.mp3", "maitonecom_refund.mp3", "yong_hu.mp3", "reserve_buy_order.mp3", "reserve_new_order.mp3", "mai_dan_jiao_yi_cheng_gong.mp3", "reserve_cancel_order.mp3", "yin_lian_er_wei_ma_shou_kuan.mp3");
    }

    /**
     * Supplies RawResourceDataSource readers for the raw-resource URIs built by
     * RawResourceDataSource.buildRawResourceUri.
     */
    private static class RawResourceDataSourceFactory implements DataSource.Factory {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;

        public RawResourceDataSourceFactory(Context context) {
            Object[] objArr = {context};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12409792)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12409792);
            } else {
                this.context = context;
            }
        }

        @Override
        public DataSource createDataSource() {
            Object[] objArr = new Object[0];
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2548656)) {
                return (DataSource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2548656);
            }
            // Each call returns a new reader, so sources do not share read state.
            return new RawResourceDataSource(this.context);
        }
    }
}
