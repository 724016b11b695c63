package com.meituan.elsa.bean.clipper;

/**
 * Where and how a clip is composed: output file, frame size, frame rate, container format and bit
 * rates. Built with {@link Builder} (or its short-named twin {@link b}); a bit rate of 0 leaves
 * the choice to the encoder.
 */
public class OutputInfo {

    private final String output;
    private final int width;
    private final int height;
    private final int fps;
    private final int outputFormat;
    private final int videoBitRate;
    private final int audioBitRate;

    OutputInfo(String output, int width, int height, int fps, int outputFormat, int videoBitRate, int audioBitRate) {
        this.output = output;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.outputFormat = outputFormat;
        this.videoBitRate = videoBitRate;
        this.audioBitRate = audioBitRate;
    }

    public String getOutput() {
        return output;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    @Override
    public String toString() {
        return "OutputInfo{output='" + output + "', width=" + width + ", height=" + height + ", fps=" + fps
                + ", outputFormat=" + outputFormat + ", videoBitRate=" + videoBitRate + ", audioBitRate=" + audioBitRate + '}';
    }

    /** Builds an OutputInfo, optionally starting from an existing one. */
    public static class Builder {
        String output;
        int width;
        int height;
        int fps = 30;
        int outputFormat;
        int videoBitRate;
        int audioBitRate;

        public Builder() {
        }

        public Builder(OutputInfo from) {
            if (from != null) {
                output = from.output;
                width = from.width;
                height = from.height;
                fps = from.fps;
                outputFormat = from.outputFormat;
                videoBitRate = from.videoBitRate;
                audioBitRate = from.audioBitRate;
            }
        }

        public Builder setOutputPath(String path) {
            output = path;
            return this;
        }

        public Builder outputPath(String path) {
            return setOutputPath(path);
        }

        public Builder setWidth(int w) {
            width = w;
            return this;
        }

        public Builder width(int w) {
            return setWidth(w);
        }

        public Builder setHeight(int h) {
            height = h;
            return this;
        }

        public Builder height(int h) {
            return setHeight(h);
        }

        public Builder fps(int f) {
            fps = f;
            return this;
        }

        public Builder setFormat(int format) {
            outputFormat = format;
            return this;
        }

        public Builder format(int format) {
            return setFormat(format);
        }

        public OutputInfo build() {
            return new OutputInfo(output, width, height, fps, outputFormat, videoBitRate, audioBitRate);
        }
    }

    /**
     * The same builder under the short names the editor code uses: a build, b audio bit rate, c
     * fps, d height, e output path, f output format, g video bit rate, h width.
     */
    public static class b extends Builder {

        public b() {
        }

        public b(OutputInfo from) {
            super(from);
        }

        public OutputInfo a() {
            return build();
        }

        public b b(int bitRate) {
            audioBitRate = bitRate;
            return this;
        }

        public b c(int f) {
            fps = f;
            return this;
        }

        public b d(int h) {
            height = h;
            return this;
        }

        public b e(String path) {
            output = path;
            return this;
        }

        public b f(int format) {
            outputFormat = format;
            return this;
        }

        public b g(int bitRate) {
            videoBitRate = bitRate;
            return this;
        }

        public b h(int w) {
            width = w;
            return this;
        }
    }
}
