package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one sticker (a watermark) over the frame: its bitmap, or the image at its path, placed at
 * startX/startY with width/height as fractions of the output (top-left origin; a size of 0 fills
 * the output) and turned by degree about its centre. The frame is stored upside down (its top at
 * the bottom of the GL target, as glReadPixels reads it back), so the sticker is drawn with
 * vertically flipped texture coordinates. The caller sets the blending.
 */
public class OverlayFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private final StickerInfo sticker;
    private final FloatBuffer vertexBuffer;
    private int program;
    private int positionLocation;
    private int textureCoordinateLocation;
    private int textureLocation;
    private int textureId = -1;
    private int outputWidth;
    private int outputHeight;
    private boolean pathDecoded;

    public OverlayFilter(StickerInfo sticker) {
        this.sticker = sticker;
        this.vertexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** Builds the program and uploads the sticker image; needs the GL context current. */
    public void init() {
        program = GlShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        ensureTexture();
    }

    /**
     * Uploads the sticker's bitmap once it has one; without one its path is decoded, once.
     */
    private void ensureTexture() {
        if (textureId != -1 || sticker == null) {
            return;
        }
        Bitmap bitmap = sticker.bitmap;
        boolean decoded = false;
        if ((bitmap == null || bitmap.isRecycled()) && !pathDecoded && !TextUtils.isEmpty(sticker.path)) {
            pathDecoded = true;
            bitmap = BitmapFactory.decodeFile(sticker.path);
            decoded = true;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            textureId = GlShaderUtils.uploadBitmapTexture(bitmap, -1, decoded);
        }
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        updateVertices();
    }

    /**
     * The quad's corners in the order of the texture coordinates draw is given (bottom-left,
     * bottom-right, top-left, top-right of the GL target), which are the sticker's top-left,
     * top-right, bottom-left and bottom-right as the frame is shown.
     */
    private void updateVertices() {
        float left = 0f;
        float top = 0f;
        float width = 1f;
        float height = 1f;
        float degree = 0f;
        if (sticker != null && sticker.width > 0 && sticker.height > 0) {
            left = sticker.startX;
            top = sticker.startY;
            width = sticker.width;
            height = sticker.height;
            degree = sticker.degree;
        }
        float w = outputWidth > 0 ? outputWidth : 1;
        float h = outputHeight > 0 ? outputHeight : 1;
        // Corners in output pixels, y down from the shown top, turned about the sticker's centre;
        // the shown top is the bottom of the GL target.
        float centerX = (left + width / 2f) * w;
        float centerY = (top + height / 2f) * h;
        float halfW = width * w / 2f;
        float halfH = height * h / 2f;
        double radian = Math.toRadians(degree);
        float cos = (float) Math.cos(radian);
        float sin = (float) Math.sin(radian);
        float[] corners = {-halfW, -halfH, halfW, -halfH, -halfW, halfH, halfW, halfH};
        float[] vertices = new float[8];
        for (int i = 0; i < 8; i += 2) {
            float x = corners[i] * cos - corners[i + 1] * sin + centerX;
            float y = corners[i] * sin + corners[i + 1] * cos + centerY;
            vertices[i] = x / w * 2f - 1f;
            vertices[i + 1] = y / h * 2f - 1f;
        }
        vertexBuffer.clear();
        vertexBuffer.put(vertices).position(0);
    }

    public void draw(FloatBuffer textureCoords) {
        if (program == 0) {
            return;
        }
        ensureTexture();
        if (textureId == -1) {
            return;
        }
        GLES20.glUseProgram(program);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureCoords.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void destroy() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        pathDecoded = false;
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
