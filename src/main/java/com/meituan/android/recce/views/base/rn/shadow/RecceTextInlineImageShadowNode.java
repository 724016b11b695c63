package com.meituan.android.recce.views.base.rn.shadow;

import com.meituan.android.recce.views.text.TextInlineImageSpan;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Shadow node that provides an inline image span.
 * Subclasses implement {@code buildInlineImageSpan}
 * to return a {@link TextInlineImageSpan} instance.
 */
public abstract class RecceTextInlineImageShadowNode extends RecceShadowNodeImpl {
  /**
   * Static ChangeQuickRedirect slot; Java starts it as null and nothing here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Each subclass decides which span embeds its image in the text.
   */
  public abstract TextInlineImageSpan buildInlineImageSpan();
}
