package com.meituan.elsa.enumation;

/**
 * The kinds the graffiti (drawing) board works with: brush, what an update does, how much of the
 * drawing it carries, and the touch phases reported to the callback.
 */
public class GraffitiType {

    /** The brush of the board. */
    public enum ElsaClipperGraffitiBoardType {
        ELSA_CLIPPER_GRAFFITI_NORMAL(0),
        ELSA_CLIPPER_GRAFFITI_MOSAIC(1),
        ELSA_CLIPPER_GRAFFITI_CHINESE_BRUSH(2),
        ELSA_CLIPPER_GRAFFITI_ALL(3);

        private final int value;

        ElsaClipperGraffitiBoardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** What an update asks of the board. */
    public enum ElsaClipperGraffitiEventType {
        ELSA_CLIPPER_GRAFFITI_DRAW(0),
        ELSA_CLIPPER_GRAFFITI_UNDO(1),
        ELSA_CLIPPER_GRAFFITI_REDO(2);

        private final int value;

        ElsaClipperGraffitiEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Whether an update carries the new strokes only or the whole drawing. */
    public enum ElsaClipperGraffitiDataScope {
        ELSA_CLIPPER_GRAFFITI_INCRE(0),
        ELSA_CLIPPER_GRAFFITI_ALL(1);

        private final int value;

        ElsaClipperGraffitiDataScope(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The touch phase of a stroke. */
    public enum ElsaClipperGraffitiTouchEvent {
        ELSA_CLIPPER_GRAFFITI_TOUCH_START(0),
        ELSA_CLIPPER_GRAFFITI_TOUCH_MOVE(1),
        ELSA_CLIPPER_GRAFFITI_TOUCH_END(2);

        private final int value;

        ElsaClipperGraffitiTouchEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
