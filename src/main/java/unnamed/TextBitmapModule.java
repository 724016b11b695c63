/*
 * Draws multi-line text into a bitmap for a React Native caller, saves it as a JPEG and resolves
 * the promise with the image size, file URI and a frame for each character. generateTextImage
 * reads the options map and passes them through TextBitmapBuilder to createTextBitmap.
 * createTextBitmap measures each line, writes four floats per character into a caller-sized array,
 * shifts them for the chosen alignment, scales them to the bitmap size, then draws the fill and an
 * optional stroke. The array must hold four slots per non-newline character, because one group is
 * written for each character of each split line.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;

public class TextBitmapModule {
    static{
        com.meituan.android.paladin.a.c(3669720688538913914L);
    }

    /**
     * Each generateTextImage call overwrites promise and params, so these fields hold the most
     * recent call's values.
     */
    public Promise promise;
    public ReadableMap params;
    public Context context;

    public TextBitmapModule(Context context) {
        this.context = context;
    }

    /**
     * content, text_color, font_size and alignment are read without checks; the other keys fall
     * back to null or 0. Nothing here catches exceptions, so a failure such as Color.parseColor
     * rejecting a colour string leaves this method before the promise is resolved.
     */
    public void generateTextImage(final ReadableMap params, final Promise promise) {
        this.promise = promise;
        this.params = params;
        String content = params.getString("content");
        String textColor = params.getString("text_color");
        int fontSize = params.getInt("font_size");
        int alignment = params.getInt("alignment");
        String backgroundColor = null;
        if(params.hasKey("background_color")) {
            backgroundColor = params.getString("background_color");
        }
        String strokeColor = null;
        if(params.hasKey("border_color"))
            strokeColor = params.getString("border_color");
        double strokeWidth = 0;
        if(params.hasKey("border_width"))
            strokeWidth = params.getDouble("border_width");
        double lineSpacing = 0;
        if(params.hasKey("line_spacing"))
            lineSpacing = params.getDouble("line_spacing");
        double letterSpacing = 0;
        if(params.hasKey("letter_spacing"))
            letterSpacing = params.getDouble("letter_spacing");
        int padding = 0;
        if(params.hasKey("padding"))
            padding = params.getInt("padding");
        String fontPath = null;
        if(params.hasKey("font_path")) {
            fontPath = params.getString("font_path");
        }
        // One frame of four floats per visible character, e.g. "ab\ncd" has four characters and
        // gives 16 floats.
        float[] list = new float[content.replace("\n","").length() * 4];
        Bitmap textBitmap = new TextBitmapBuilder()
                .setText(content)
                .setFontSize(fontSize)
                .setTextColor( Color.parseColor(textColor))
                .setStrokeColor(strokeColor!=null? Color.parseColor(strokeColor):0)
                .setStrokeWidth((float) strokeWidth)
                .setBackgroundColor(backgroundColor!=null? Color.parseColor(backgroundColor):0)
                .setFontPath(fontPath!=null? Uri.parse(fontPath).getPath():null)
                .setAlignment(alignment)
                .setLetterSpacing((float) letterSpacing)
                .setLineSpacing((int) lineSpacing)
                .setPadding(padding)
                .build(list);

        StorageConstants storageType = StorageConstants.FILE_CONFIG;
        // The name depends only on the millisecond clock, so two calls in the same millisecond get
        // the same file name.
        File file = CIPStorageCenter.requestFilePath(context, "dzugc", "text_" + System.currentTimeMillis() + ".jpg", storageType);
        // The parent directory is created before the bitmap is written into it.
        file.getParentFile()
                .mkdirs();
        VideoMediaUtils.saveBitmapAsJpeg(textBitmap,file);
        WritableMap map = new WritableNativeMap();
        // Width and height are the bitmap's pixel size passed through DisplayUtils2.px2dp.
        map.putInt("width", DisplayUtils2.px2dp(context, textBitmap.getWidth()));
        map.putInt("height", DisplayUtils2.px2dp(context, textBitmap.getHeight()));
        map.putString("path", Uri.fromFile(file).toString());


        // A flat array of width, height, x and y per character, already scaled to fractions of the
        // bitmap size.
        WritableArray array = new WritableNativeArray();
        for (int i = 0; i < list.length; i++) {
            array.pushDouble(list[i]);
        }
        map.putArray("text_frames", array);

        promise.resolve(map);
    }

    /**
     * Fluent holder for render options: each setter returns the builder, and build hands every
     * field to renderText. Fields default to 0, except alignment.
     */
    public static class TextBitmapBuilder {
        public String text;
        public int fontSize;
        public int textColor;
        public int strokeColor;
        public float strokeWidth;
        public int padding = 0;
        public int backgroundColor;
        public String fontPath;
        public float letterSpacing = 0;
        public int lineSpacing = 0;
        public int alignment = 1;  //左1中2右3


        public TextBitmapBuilder() {
        }

        public TextBitmapBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TextBitmapBuilder setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public TextBitmapBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public TextBitmapBuilder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public TextBitmapBuilder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public TextBitmapBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public TextBitmapBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public TextBitmapBuilder setFontPath(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        public TextBitmapBuilder setLetterSpacing(float letterSpacing) {
            this.letterSpacing = letterSpacing;
            return this;
        }

        public TextBitmapBuilder setLineSpacing(int lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        public TextBitmapBuilder setAlignment(int alignment) {
            this.alignment = alignment;
            return this;
        }

        /**
         * The given array is filled as a side effect; a null array skips all frame work.
         */
        public Bitmap build(float[] list) {
            return renderText(this.text, this.strokeWidth, this.strokeColor, this.fontSize,  this.textColor,this.backgroundColor, this.fontPath, this.alignment, this.padding,this.letterSpacing, this.lineSpacing, list);
        }
    }

    /**
     * Public entry point to the private renderer, taking the same arguments in the same order.
     */
    public static Bitmap renderText(String text, float strokeWidth, int strokeColor, int fontSize, int textColor, int backgroundColor, String fontPath,int alignment, int padding,float letterSpacing, int lineSpacing,float[] list) {
        return createTextBitmap(text, strokeWidth, strokeColor, fontSize, textColor,backgroundColor, fontPath, alignment, padding,letterSpacing, lineSpacing,list);
    }

    /**
     * Works in two passes: first it measures the lines to size the bitmap and build the frames,
     * then it draws each line at a baseline spaced by an averaged line height. Content that yields
     * zero width and height with zero padding makes Bitmap.createBitmap throw, because it needs
     * both sizes to be greater than 0.
     */
    private static Bitmap createTextBitmap(String time, float strokeWidth, int strokeColor, int fontSize, int textColor, int backgroundColor, String fontPath,int alignment, int padding,float letterSpacing,int lineSpacing,float[] list) {
        Rect mIndent = new Rect();
        Paint originPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        originPaint.setColor(textColor);
        originPaint.setTextSize(fontSize);
        originPaint.setAntiAlias(true);
        originPaint.setLetterSpacing(letterSpacing);
        if(!TextUtils.isEmpty(fontPath))
            originPaint.setTypeface(Typeface.createFromFile(fontPath));

        // The stroke paint is always configured, but it is drawn only when the width is positive.
        boolean needStroke = strokeWidth>0;
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setTextSize(fontSize);
        strokePaint.setAntiAlias(true);
        if(!TextUtils.isEmpty(fontPath))
            strokePaint.setTypeface(Typeface.createFromFile(fontPath));

        // String.split drops trailing empty strings, so "a\n" gives a single line.
        String[] lines = time.split("\n");

        int innerHeight = 0;
        int innerWidth  = 0;
        int lineIndex = 0;
        int charIndex = 0;

        for (String line : lines){
            //获取单行文字的渲染界限Rect
            originPaint.getTextBounds(line, 0, line.length(), mIndent);
            //初始化相关
            int width = mIndent.width();
            int height = mIndent.height();
            // For each character, slot 0 is its advance width, slot 1 the line's bounds height,
            // slot 2 its x from the left padding and slot 3 the line's top y. For example, with
            // padding 10 and widths 20 and 22, x is 10 and then 30.
            if(list!=null) {
                float[] measuredWidth = new float[line.length()];
                originPaint.getTextWidths(line, measuredWidth);
                // index is an int, so the compound += truncates the running x to whole pixels
                // after each character.
                int index = 0;
                for (int i = 0; i < measuredWidth.length; i++) {
                    list[charIndex * 4 + 0] = measuredWidth[i];
                    list[charIndex * 4 + 1] = height;
                    list[charIndex * 4 + 2] = index + padding;
                    list[charIndex * 4 + 3] = innerHeight + padding;
                    index += measuredWidth[i];
                    charIndex++;
                }
            }
            // The bitmap's inner width is the widest line's bounds.
            if (innerWidth < width) {
                innerWidth = width;
            }

            // Spacing goes only between lines, e.g. three lines of height 30 with spacing 5 give
            // an inner height of 100.
            innerHeight += height;
            lineIndex++;
            if(lineIndex<lines.length)
                innerHeight += lineSpacing;
        }

        int outterWidth = innerWidth+2*padding;
        int outterHeight = innerHeight+2*padding;

        //居中处理
        if(alignment==2)
            applyCenteredOffsets(outterWidth, padding, list, lines, originPaint);
        else if(alignment==3 && list!=null) {
            // Right alignment moves every character of a line by the free width beside it, the
            // same offset the draw pass uses.
            charIndex = 0;
            for (String line : lines) {
                originPaint.getTextBounds(line, 0, line.length(), mIndent);
                for (int i = 0; i < line.length(); i++)
                    list[charIndex++ * 4 + 2] += outterWidth - 2*padding - mIndent.width();
            }
        }

        if(list!=null) {
            for (int i = 0; i < list.length; i += 4) {
                //由上端原点转成下端原点
                list[i + 3] = 1 - ((list[i + 3] + list[i + 1])/outterHeight);
                list[i + 2] = list[i + 2]/outterWidth;
                list[i + 1] = list[i + 1]/outterHeight;
                list[i + 0] = list[i + 0]/outterWidth;
            }
        }

        //实际输出的位图区域
        Bitmap originBitmap = Bitmap.createBitmap(outterWidth, outterHeight, Bitmap.Config.ARGB_8888);
        Canvas originCanvas = new Canvas(originBitmap);
        originCanvas.drawColor(backgroundColor);

        Paint.FontMetricsInt metricsInt = originPaint.getFontMetricsInt();
        // lineHeight is the integer average of the line heights with spacing removed. The first
        // baseline centres the font's top-to-bottom range in it, e.g. lineHeight 40, top -37 and
        // bottom 10 give (40 - 10 + 37) / 2 = 33 before padding is added.
        int lineHeight = (outterHeight-2*padding-(lines.length-1)*lineSpacing)/lines.length;
        //首行基线：在行高内垂直居中，再加上padding
        int height = (lineHeight - metricsInt.bottom - metricsInt.top) / 2 + padding;

        for (String line : lines) {
            originPaint.getTextBounds(line, 0, line.length(), mIndent);

            //居中和靠右对齐处理（左对齐：x=padding）
            float x = padding;
            // Uses the same integer halving as applyCenteredOffsets so the drawn text matches the
            // centred frames; any other alignment value draws flush left.
            if(alignment==2)
                x = padding+(outterWidth-2*padding-mIndent.width())/2;
            else if(alignment==3)
                x = outterWidth-padding-mIndent.width();

            //画底
            originCanvas.drawText(line, x, height, originPaint);
            //画描边
            if(needStroke)
                originCanvas.drawText(line, x, height, strokePaint);

            // Each baseline moves down by the averaged line height plus spacing, not by that
            // line's own bounds height.
            height = height + (lineHeight + lineSpacing);
        }
        return originBitmap;
    }

    //text居中，list保存的是原始位置，所以需要对list进行x执行偏移
    private static void applyCenteredOffsets(int outterWidth,int padding,float[] list, String[] lines, Paint originPaint) {
        // Frames are optional, so a null array leaves nothing to shift.
        if(list==null )
            return;
        Rect mIndent = new Rect();
        int charIndex = 0;
        for (String line : lines) {
            originPaint.getTextBounds(line, 0, line.length(), mIndent);
            // Integer halving of the free width, e.g. outer width 120, padding 10 and line width
            // 50 give an offset of 50 / 2 = 25.
            int x_offset = (outterWidth -2*padding-mIndent.width())/2;
            for (int i = 0; i < line.length(); i++) {
                list[charIndex*4+2] += x_offset;
                charIndex++;
            }
        }
    }
}
