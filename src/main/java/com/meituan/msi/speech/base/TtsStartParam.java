/*
 * Request for ttsStart, with checker annotations giving ranges and required fields, and defaults
 * set in the constructor.
 */
package com.meituan.msi.speech.base;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class TtsStartParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must lie within 0 to 2; it has no explicit default, so it starts at 0.
     */
    @MsiParamChecker(min = 0, max = 2)
    public int apiType;

    @MsiParamChecker(min = 0, max = 3)
    public int synthMode;

    public String language;

    public String voiceName;

    @MsiParamChecker(required = true)
    public String text;

    /**
     * speed and volume below have only a lower bound of 0; both default to 50.
     */
    @MsiParamChecker(min = 0)
    public int speed;

    @MsiParamChecker(min = 0)
    public int volume;

    /**
     * Must lie within 8000 to 48000; the constructor default of 16000 is inside that range.
     */
    @MsiParamChecker(min = 8000, max = 48000)
    public int sampleRate;

    public boolean enableAudioCache;

    public boolean enableExtraVolume;

    /**
     * feature has no default and stays null when not given.
     */
    public String feature;

    /**
     * appKey and secretKey are required and have no defaults, so a request must supply both.
     */
    @MsiParamChecker(required = true)
    public String appKey;
    @MsiParamChecker(required = true)
    public String secretKey;

    static {
        a.c(-2675353077544482420L);
    }

    public TtsStartParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TtsStartParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5497443)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5497443);
            return;
        }
        // These defaults are set only when no patch takes over the constructor; otherwise the
        // fields keep Java's zero, false and null values.
        synthMode = 0;
        language = "zh_CN";
        voiceName = "xiaoyu";
        speed = 50;
        volume = 50;
        sampleRate = 16000;
        enableAudioCache = false;
        enableExtraVolume = false;
    }
}
