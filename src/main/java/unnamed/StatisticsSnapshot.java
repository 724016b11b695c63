/*
 * Plain mutable holder for one snapshot of session statistics: overall CPU, loss, byte and delay
 * figures, plus one LocalStatistics per local stream and one RemoteStatistics per remote stream.
 * Fields are public and unchecked, so the ints stay 0 and the two lists stay null until a caller
 * fills them. Each class's toString prints its fields in declaration order for logging.
 */
package unnamed;

import java.util.ArrayList;

public class StatisticsSnapshot {
    /**
     * Application CPU 占用
     */
    public int appCpu;
    /**
     * System CPU 占用
     */
    public int systemCpu;

    /**
     * No unit or range is fixed by this class; the value is only stored and printed.
     */
    public int rtt;
    /**
     * 上行丢包率
     */
    public int upLoss;
    /**
     * 下行丢包率
     */
    public int downLoss;
    /**
     * 发送字节数
     */
    public long sendBytes;
    /**
     * 接收字节数
     */
    public long receiveBytes;

    /**
     * Per-stream local figures; this list is null until assigned, and toString prints it under the
     * label localArray.
     */
    public ArrayList<LocalStatistics> localStreams;

    /**
     * Per-remote-stream figures, each tagged by userId; toString prints this list as remoteArray,
     * or as null if it was never assigned.
     */
    public ArrayList<RemoteStatistics> remoteStreams;

    /**
     * Stored and printed next to rtt; nothing in this class relates the two values.
     */
    public int gatewayRtt;

    /**
     * The lists print through ArrayList.toString, which calls each element's toString, so an empty
     * list prints [] and an unset one prints null.
     */
    @Override
    public String toString() {
        return "Statistics{" +
                "appCpu=" + appCpu +
                ", systemCpu=" + systemCpu +
                ", rtt=" + rtt +
                ", upLoss=" + upLoss +
                ", downLoss=" + downLoss +
                ", sendBytes=" + sendBytes +
                ", receiveBytes=" + receiveBytes +
                ", localArray=" + localStreams +
                ", remoteArray=" + remoteStreams +
                ", gatewayRtt=" + gatewayRtt +
                '}';
    }

    /**
     * Figures for one locally sent stream; a snapshot holds one entry per stream in localStreams.
     */
    public static class LocalStatistics {
        /**
         * 视频宽
         */
        public int width;

        /**
         * 视频高
         */
        public int height;

        /**
         * 视频帧率
         */
        public int frameRate;

        /**
         * 视频码率
         */
        public int videoBitrate;
        /**
         * 音频采样率
         */
        public int audioSampleRate;
        /**
         * 音频码率
         */
        public int audioBitrate;
        /**
         * 视频流类型
         */
        public int streamType;

        /**
         * 声音采集状态
         */
        public int audioCaptureState;

        /**
         * Prints all eight fields in declaration order.
         */
        @Override
        public String toString() {
            return "LocalStatistics{" +
                    "width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", videoBitrate=" + videoBitrate +
                    ", audioSampleRate=" + audioSampleRate +
                    ", audioBitrate=" + audioBitrate +
                    ", streamType=" + streamType +
                    ", audioCaptureState=" + audioCaptureState +
                    '}';
        }
    }


    /**
     * 远端流 Statistics
     */
    public static class RemoteStatistics {
        /**
         * 远端流用户id
         */
        public String userId;

        /**
         * Has no unit or range in this class; toString prints it right after userId.
         */
        public int finalLoss;
        /**
         * 远端视频宽
         */
        public int width;

        /**
         * 远端视频高
         */
        public int height;

        /**
         * 视频帧率
         */
        public int frameRate;

        /**
         * 远端视频码率
         */
        public int videoBitrate;

        /**
         * 音频采样率
         */
        public int audioSampleRate;
        /**
         * 音频码率
         */
        public int audioBitrate;
        /**
         * 视频流类型
         */
        public int streamType;

        /**
         * 音频丢包率
         */
        public int audioPacketLoss;

        /**
         * 视频丢包率
         */
        public int videoPacketLoss;

        /**
         * jitter延时
         */
        public int jitterBufferDelay;

        /**
         * 点到点延时
         */
        public int point2PointDelay;

        /**
         * 音频总卡顿时间
         */
        public int audioTotalBlockTime;

        /**
         * 音频卡顿率
         */
        public int audioBlockRate;

        /**
         * 视频总卡顿时间
         */
        public int videoTotalBlockTime;

        /**
         * 视频卡顿率
         */
        public int videoBlockRate;

        /**
         * userId is wrapped in single quotes so leading or trailing spaces stay visible; the other
         * sixteen fields follow in declaration order.
         */
        @Override
        public String toString() {
            return "RemoteStatistics{" +
                    "userId='" + userId + '\'' +
                    ", finalLoss=" + finalLoss +
                    ", width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", videoBitrate=" + videoBitrate +
                    ", audioSampleRate=" + audioSampleRate +
                    ", audioBitrate=" + audioBitrate +
                    ", streamType=" + streamType +
                    ", audioPacketLoss=" + audioPacketLoss +
                    ", videoPacketLoss=" + videoPacketLoss +
                    ", jitterBufferDelay=" + jitterBufferDelay +
                    ", point2PointDelay=" + point2PointDelay +
                    ", audioTotalBlockTime=" + audioTotalBlockTime +
                    ", audioBlockRate=" + audioBlockRate +
                    ", videoTotalBlockTime=" + videoTotalBlockTime +
                    ", videoBlockRate=" + videoBlockRate +
                    '}';
        }
    }

}
