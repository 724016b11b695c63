/*
 * Holds one event's code, optional sub code, tag, extras map and detail text, and renders them as
 * a single readable line. The constructors fill the fields directly. toString delegates to
 * describe, which maps the event code to a label and then appends the sub code and detail when
 * present.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * 事件消息的实体类
 */
public class EventMessage2 {

    /**
     * (详情)状态码
     */
    public int subCode = 0;

    /**
     * 状态码
     */
    public int eventCode;

    /**
     * The two-argument constructor sets this to the empty string rather than null.
     */
    public String tag;

    public Map<String,Object> extras;

    /**
     * 详细描述
     */
    public String detail;

    /**
     * Delegates with an empty tag. subCode keeps its default 0, which describe treats as no sub
     * code.
     */
    public EventMessage2(int messageCode, String detail) {
        this(messageCode, "", detail);
    }

    public EventMessage2(int messageCode, String filetag, String detail) {
        this.eventCode = messageCode;
        this.tag = filetag;
        this.detail = detail;
    }

    /**
     * Only this constructor sets subCode. A value of 0 is indistinguishable from "not set" when
     * the message is described.
     */
    public EventMessage2(int eventCode, String filetag, int subCode, String detail) {
        this.eventCode = eventCode;
        this.tag = filetag;
        this.subCode=subCode;
        this.detail = detail;
    }


    public int getSubCode() {
        return subCode;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getDetail() {
        return detail;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Builds the label by comparing eventCode against fixed codes. For a code with no label the
     * message stays empty, and the later checks then also skip the sub code and detail, so the
     * whole result is the empty string.
     */
    private String describe() {
        String message = "";
        int msg = this.eventCode;
        if (msg == 111) {
            message += "EVENT_INIT_START 初始化开始";
        } else if (msg == 112) {
            message += "EVENT_INIT_COMPLETE 初始化完成";
        } else if (msg == 113) {
            message += "EVENT_INIT_FAILED 初始化失败";
        } else if (msg == 211) {
            message += "EVENT_START 调用开始";
        } else if (msg == 212) {
            message += "EVENT_STOP 调用停止";
        } else if (msg == 213) {
            message += "EVENT_PAUSE 调用暂停";
        } else if (msg == 214) {
            message += "EVENT_RESUME 调用重播";
        } else if (msg == 311) {
            message += "EVENT_COMPLETED 完成事件";
        } else if (msg == 312) {
            message += "EVENT_STOPPED 取消事件";
        } else if (msg == 313) {
            message += "EVENT_FAILED 失败事件";
        } else if (msg == 323) {
            message += "EVENT_TASK_RESTART 任务重新开始";
        } else if (msg == 411) {
            message += "EVENT_SYNTHESIS_START 合成开始";
        } else if (msg == 412) {
            message += "EVENT_SYNTHESIS_COMPLETE 合成完成";
        } else if (msg == 413) {
            message += "EVENT_SYNTHESIS_DATA 合成数据";
        } else if (msg == 414) {
            message += "EVENT_SYNTHESIS_FAILED 合成数据失败";
        } else if (msg == 421) {
            message += "EVENT_PLAY_READY 播放Ready";
        } else if (msg == 422) {
            message += "EVENT_PLAY_START 播放开始";
        } else if (msg == 423) {
            message += "EVENT_PLAY_BUFFER 播放缓冲中";
        } else if (msg == 428) {
            message += "EVENT_PLAY_BUFFER 播放中";
        } else if (msg == 426) {
            message += "EVENT_PLAY_COMPLETE 播放完成";
        } else if (msg == 424) {
            message += "EVENT_PLAY_STOP 播放停止";
        } else if (msg == 425) {
            message += "EVENT_PLAY_PAUSE 播放暂停";
        } else if (msg == 427) {
            message += "EVENT_PLAY_FAILED 播放失败";
        } else if (msg == 431) {
            message += "EVENT_CACHE_SAVE_START 缓存保存开始";
        } else if (msg == 432) {
            message += "EVENT_CACHE_SAVE_END 缓存保存完成";
        } else if (msg == 433) {
            message += "EVENT_CACHE_SAVE_FAILED 缓存保存失败";
        } else if (msg == 434) {
            message += "EVENT_CACHE_MATCHED 命中缓存";
        }
        // Each suffix is appended only after a label exists. For example, eventCode 313 with
        // subCode 5 and detail "timeout" gives "EVENT_FAILED 失败事件 5 timeout".
        if (!TextUtils.isEmpty(message) && subCode != 0) {
            message += (" " + subCode);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a null detail is skipped. The
        // detail is still added when subCode is 0.
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(detail)) {
            message += (" " + detail);
        }
        return message;
    }

    @Override
    public String toString() {
        return describe();
    }
}
