package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Lays out a line of text once on the thread it runs on (the shadow-tree thread), so the text measuring of
 * the next page's text nodes finds the text layout classes and the default font loaded.
 */
public final class TextShadowWarmupTask implements Runnable {
    private static final TextShadowWarmupTask INSTANCE = new TextShadowWarmupTask();
    private static final String SAMPLE = "MSC 文本预热 0123456789";

    private volatile boolean done;

    private TextShadowWarmupTask() {
    }

    public static TextShadowWarmupTask getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        if (done) {
            return;
        }
        done = true;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14f);
        int width = (int) Math.ceil(Layout.getDesiredWidth(SAMPLE, paint));
        new StaticLayout(SAMPLE, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
