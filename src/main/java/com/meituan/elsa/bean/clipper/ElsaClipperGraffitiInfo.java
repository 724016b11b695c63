package com.meituan.elsa.bean.clipper;

import android.graphics.PointF;

import com.meituan.elsa.enumation.GraffitiType;

import java.util.ArrayList;
import java.util.List;

/**
 * One update of the graffiti board: what it does (draw, undo, redo), the brush, how much of the
 * drawing it carries, and the stroke paths.
 */
public class ElsaClipperGraffitiInfo {
    public GraffitiType.ElsaClipperGraffitiEventType eventType;
    public GraffitiType.ElsaClipperGraffitiBoardType boardType;
    public GraffitiType.ElsaClipperGraffitiDataScope dataScope;
    public List<Path> paths = new ArrayList<>();

    public ElsaClipperGraffitiInfo(GraffitiType.ElsaClipperGraffitiEventType eventType,
                                   GraffitiType.ElsaClipperGraffitiBoardType boardType,
                                   GraffitiType.ElsaClipperGraffitiDataScope dataScope) {
        this.eventType = eventType;
        this.boardType = boardType;
        this.dataScope = dataScope;
    }

    public List<Path> getPaths() {
        return paths;
    }

    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }

    /** One stroke piece: its points (normalized), whether it starts a stroke, eraser, colour (0..1), width and mosaic level. */
    public static class Path {
        public List<PointF> points;
        public boolean isStrokeBegin;
        public boolean isEraser;
        public float colorR;
        public float colorG;
        public float colorB;
        public float colorA;
        public float width;
        public int mosaicLevel;

        public static class Builder {
            private final Path path = new Path();

            public Builder setPoints(List<PointF> points) {
                path.points = points;
                return this;
            }

            public Builder setIsStrokeBegin(boolean isStrokeBegin) {
                path.isStrokeBegin = isStrokeBegin;
                return this;
            }

            public Builder setIsEraser(boolean isEraser) {
                path.isEraser = isEraser;
                return this;
            }

            public Builder setColorR(float colorR) {
                path.colorR = colorR;
                return this;
            }

            public Builder setColorG(float colorG) {
                path.colorG = colorG;
                return this;
            }

            public Builder setColorB(float colorB) {
                path.colorB = colorB;
                return this;
            }

            public Builder setColorA(float colorA) {
                path.colorA = colorA;
                return this;
            }

            public Builder setWidth(float width) {
                path.width = width;
                return this;
            }

            public Builder setMosaicLevel(int mosaicLevel) {
                path.mosaicLevel = mosaicLevel;
                return this;
            }

            public Path build() {
                return path;
            }
        }
    }
}
