/*
 * Declares a streaming Markdown renderer. setContent supplies the initial text and appendContent
 * adds increments. It also offers rendering-state queries, stop and reset, batch size and interval
 * settings for animated output, theme and bottom padding, and callbacks for height changes,
 * completion and link clicks.
 */
package unnamed;

import com.meituan.android.markdown.internal.stream.StreamRenderAnimationType;
import com.meituan.android.markdown.theme.MarkdownTheme;

/**
 * 流式渲染器接口
 * 提供流式 Markdown 渲染的核心控制方法，区分初始内容与增量内容
 */
public interface MarkdownStreamRenderer {

    void setContent(CharSequence markdownText);

    boolean appendContent(CharSequence newMarkdownContent);

    boolean isFinished();

    boolean isRendering();

    boolean stopRender();

    void reset();

    void setStreamAnimationType(StreamRenderAnimationType type);

    void setStreamRenderSingleBatchSize(int size);

    void setStreamRenderSingleBatchInterval(int interval);

    // 设置内容高度变化回调
    void setHeightChangeCallback(IntCallback callback);

    // 设置内容底部保留间距
    void setBottomPaddingDp(int bottomPaddingDp);

    // 设置自定义主题
    void setCustomMarkdownTheme(MarkdownTheme theme);

    // 设置渲染完成的回调
    void setRenderFinishCallback(RenderFinishCallback callback);

    // 设置链接点击监听器
    void setLinkClickListener(LinkDestination linkClickListener);
}
