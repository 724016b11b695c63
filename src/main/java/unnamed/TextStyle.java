package unnamed;

/**
 * The type metrics of a cached text node, in px: its font size (the base size while none is set), line height
 * and letter spacing.
 */
public class TextStyle {
    /** 14 dips, the size text is set in when the page names none. */
    public static final float DEFAULT_FONT_SIZE_DIP = 14f;

    public float fontSize = Float.NaN;
    public float baseSize = Float.NaN;
    public float lineHeight = Float.NaN;
    public float letterSpacing = 0f;

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize > 0 ? fontSize : Float.NaN;
    }

    /** The size relative sizes (em) are taken against. */
    public void setBaseSize(float baseSize) {
        this.baseSize = baseSize > 0 ? baseSize : Float.NaN;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    /** The font size in px: the one set, else the base size, else 14 dips. */
    public float getFontSize() {
        if (!Float.isNaN(fontSize)) {
            return fontSize;
        }
        if (!Float.isNaN(baseSize)) {
            return baseSize;
        }
        return PixelUtil2.toPixelFromDIP(DEFAULT_FONT_SIZE_DIP);
    }

    /** The line height in px, NaN while unset. */
    public float getLineHeight() {
        return lineHeight;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }
}
