package com.meituan.ai.speech.base.sdk;

/**
 * Options of one recognition session: model and sound model, whether partial results are skipped
 * (1) and punctuation added (1), the recording limit in seconds, how many candidate sentences,
 * the sample rate, the scene, and the audio handling switches. bizData is echoed back in results.
 */
public class AsrConfig {

    private int asrModel;
    private int asrSubModelId;
    private int ignoreTempResult;
    private int needPunctuation;
    private int recordSoundMaxTime;
    private String bizData;
    private int resultCount;
    private int rate;
    private boolean checkUltrashortAudio;
    private boolean supportVad16;
    private boolean supportCodec;
    private int transmitAudioLength;
    private int scene;
    private int recognitionScene;
    private int textNormalization;

    public void setAsrModel(int asrModel) {
        this.asrModel = asrModel;
    }

    public void setAsrSubModelId(int asrSubModelId) {
        this.asrSubModelId = asrSubModelId;
    }

    public int isIgnoreTempResult() {
        return ignoreTempResult;
    }

    public void setIgnoreTempResult(int ignoreTempResult) {
        this.ignoreTempResult = ignoreTempResult;
    }

    public void setNeedPunctuation(int needPunctuation) {
        this.needPunctuation = needPunctuation;
    }

    public int getRecordSoundMaxTime() {
        return recordSoundMaxTime;
    }

    public void setRecordSoundMaxTime(int recordSoundMaxTime) {
        this.recordSoundMaxTime = recordSoundMaxTime;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setCheckUltrashortAudio(boolean checkUltrashortAudio) {
        this.checkUltrashortAudio = checkUltrashortAudio;
    }

    public void setSupportVad16(boolean supportVad16) {
        this.supportVad16 = supportVad16;
    }

    public void setSupportCodec(boolean supportCodec) {
        this.supportCodec = supportCodec;
    }

    public void setTransmitAudioLength(int transmitAudioLength) {
        this.transmitAudioLength = transmitAudioLength;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setRecognitionScene(int recognitionScene) {
        this.recognitionScene = recognitionScene;
    }

    public void setTextNormalization(int textNormalization) {
        this.textNormalization = textNormalization;
    }
}
