package com.meituan.ai.speech.base.net.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One recognition result as the service returns it: the text, its index in the session, the
 * session id, the recorded file's url, the speech length in milliseconds, the caller's business
 * data echoed back, the n-best sentences, and the voice-activity info.
 */
public class RecogResult {

    private int res_index;
    private String text;
    private String session_id;
    private String file_url;
    private int speech_time;
    private String biz_data;
    private List<String> sentences = new ArrayList<>();
    private String vad_info;

    public int getRes_index() {
        return res_index;
    }

    public void setRes_index(int res_index) {
        this.res_index = res_index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getSpeech_time() {
        return speech_time;
    }

    public void setSpeech_time(int speech_time) {
        this.speech_time = speech_time;
    }

    public String getBiz_data() {
        return biz_data;
    }

    public void setBiz_data(String biz_data) {
        this.biz_data = biz_data;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences == null ? new ArrayList<String>() : sentences;
    }

    public String getVad_info() {
        return vad_info;
    }

    public void setVad_info(String vad_info) {
        this.vad_info = vad_info;
    }
}
