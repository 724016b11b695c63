package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;

import com.facebook.fbui.textlayoutbuilder.TextLayoutBuilder;
import com.facebook.fbui.textlayoutbuilder.util.LayoutMeasureUtil;
import com.facebook.yoga.YogaDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.text.SizeSpec;
import com.sankuai.waimai.mach.text.TextAlignment;

/**
 *
 * 通过 {@link TextLayoutBuilder} 创建 {@link Layout}
 *
 */
public class TextLayoutHelper {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final int[][] STATE_SPECS = {new int[]{0}};
  public static final int[] DEFAULT_COLORS = {Color.BLACK};
  public static final Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
  public static final ColorStateList DEFAULT_TEXT_COLOR = new ColorStateList(STATE_SPECS, DEFAULT_COLORS);

  static {
    com.meituan.android.paladin.a.c(-4111390430390848126L);
  }


  /**
   * 构建 TextLayout
   * @param widthSpec 宽度 SizeSpec
   * @param ellipsize 省略类型
   * @param includeFontPadding 是否包含 FontPadding
   * @param maxLines 最大行数
   * @param shadowRadius 阴影半径
   * @param shadowDx 阴影 dx
   * @param shadowDy 阴影 dy
   * @param shadowColor 阴影颜色
   * @param singleLine 是否单行
   * @param text 文本内容
   * @param textColor 文本颜色 （和 colorState 对标，二选一）
   * @param colorState 文本颜色 （和 textColor 对标，二选一）
   * @param linkColor 链接颜色
   * @param textSize 文本字号
   * @param lineHeight 当前行间距
   * @param textSpacingExtra 额外行间距
   * @param textSpacingMultiplier 行间距倍率
   * @param letterSpacing 字符间距
   * @param textStyle 文字粗细
   * @param typeface 字体
   * @param textAlignment 文字对齐方式
   * @param direction 文字排版方式
   * @param minEms 最小 em 宽度，为 -1 时使用 minWidth
   * @param maxEms 最大 em 宽度，为 -1 时使用 maxWidth
   * @param minWidth 最小宽度
   * @param maxWidth 最大宽度
   * @param density 分辨率
   * @param breakStrategy 换行策略
   * @param hyphenationFrequency 分词规则
   * @param justificationMode {@link Layout.JustificationMode}
   * @param textDirection 文字排版方式
   * @param indentation 段落缩进
   * @return {@link Layout}
   */
  private static Layout buildStaticLayout(
    final int widthSpec,
    final TextUtils.TruncateAt ellipsize,
    final boolean includeFontPadding,
    final int maxLines,
    final float shadowRadius,
    final float shadowDx,
    final float shadowDy,
    final int shadowColor,
    final boolean singleLine,
    final CharSequence text,
    final int textColor,
    final ColorStateList colorState,
    final int linkColor,
    final int textSize,
    final float lineHeight,
    final float textSpacingExtra,
    final float textSpacingMultiplier,
    final float letterSpacing,
    final int textStyle,
    final Typeface typeface,
    final TextAlignment textAlignment,
    final YogaDirection direction,
    final int minEms,
    final int maxEms,
    final int minWidth,
    final int maxWidth,
    final float density,
    final int breakStrategy,
    final int hyphenationFrequency,
    final int justificationMode,
    final TextDirection textDirection,
    final int indentation) {
    final Object[] args = {widthSpec, ellipsize, Byte.valueOf(includeFontPadding ? (byte) 1 : (byte) 0), maxLines,
      shadowRadius, shadowDx, shadowDy, shadowColor, Byte.valueOf(singleLine ? (byte) 1 : (byte) 0), text,
      textColor, colorState, linkColor, textSize, lineHeight, textSpacingExtra, textSpacingMultiplier,
      letterSpacing, textStyle, typeface, textAlignment, direction, minEms, maxEms, minWidth, maxWidth, density,
      breakStrategy, hyphenationFrequency, justificationMode, textDirection, indentation};
    final ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 11702655)) {
      return (Layout) PatchProxy.accessDispatch(args, null, redirect, 11702655);
    }

    final TextLayoutBuilder b = new TextLayoutBuilder();
    b.setShouldCacheLayout(false);

    int widthMode;
    switch (SizeSpec.getMode(widthSpec)) {
      case 1073741824: // EXACTLY
        widthMode = 1;
        break;
      case Integer.MIN_VALUE: // AT_MOST
        widthMode = 2;
        break;
      case 0: // UNSPECIFIED
        widthMode = 0;
        break;
      default:
        throw new IllegalStateException("Unexpected size mode: " + SizeSpec.getMode(widthSpec));
    }

    // 分辨率、省略类型、最大行数、阴影、单行、文本内容、文本字号、文本宽度相关属性、包含 Font Padding、额外行间距、相对行间距、链接颜色、中断策略、分词规则
    b.setDensity(density)
      .setEllipsize(ellipsize)
      .setMaxLines(maxLines)
      .setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
      .setSingleLine(singleLine)
      .setText(text)
      .setTextSize(textSize)

      .setWidth(SizeSpec.getSize(widthSpec), widthMode)
      .setIncludeFontPadding(includeFontPadding)
      .setTextSpacingExtra(textSpacingExtra)
      .setTextSpacingMultiplier(textSpacingMultiplier)
      .setLinkColor(linkColor)
      .setBreakStrategy(breakStrategy)
      .setHyphenationFrequency(hyphenationFrequency)
      .setIndents(new int[]{indentation, 0}, new int[]{0});

    if (lineHeight > 0) {
      b.setLineHeight(lineHeight);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      b.setJustificationMode(justificationMode);
    }

    b.setLetterSpacing(letterSpacing);

    if (minEms != -1) {
      b.setMinEms(minEms);
    } else {
      b.setMinWidth(minWidth);
    }
    if (maxEms != -1) {
      b.setMaxEms(maxEms);
    } else {
      b.setMaxWidth(maxWidth);
    }

    if (textColor != 0) {
      b.setTextColor(textColor);
    } else {
      b.setTextColor(colorState);
    }

    if (typeface != null && !DEFAULT_TYPEFACE.equals(typeface)) {
      b.setTypeface(typeface);
    } else {
      b.setTextStyle(textStyle);
    }

    TextDirection effectiveTextDirection = textDirection;
    if (effectiveTextDirection == null) {
      if (direction == YogaDirection.RTL) {
        effectiveTextDirection = android.support.v4.text.a.d;
      } else {
        effectiveTextDirection = android.support.v4.text.a.c;
      }
    }

    b.setTextDirection(effectiveTextDirection);

    TextAlignment effectiveAlignment = textAlignment;
    if (effectiveAlignment == null) {
      effectiveAlignment = TextAlignment.TEXT_START;
    }

    boolean isAlignOpposite;
    switch (effectiveAlignment) {
      case LEFT:
        isAlignOpposite = effectiveTextDirection.isRtl(text, 0, text.length());
        b.setAlignment(isAlignOpposite ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
        break;
      case LAYOUT_START:
        isAlignOpposite = (direction == YogaDirection.RTL) == effectiveTextDirection.isRtl(text, 0, text.length());
        b.setAlignment(isAlignOpposite ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE);
        break;
      case RIGHT:
        isAlignOpposite = effectiveTextDirection.isRtl(text, 0, text.length());
        b.setAlignment(isAlignOpposite ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE);
        break;
      case LAYOUT_END:
        isAlignOpposite = (direction == YogaDirection.RTL) == effectiveTextDirection.isRtl(text, 0, text.length());
        b.setAlignment(isAlignOpposite ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
        break;
      case CENTER:
        b.setAlignment(Layout.Alignment.ALIGN_CENTER);
        break;
      case TEXT_END:
        b.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        break;
      case TEXT_START:
      default:
        b.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        break;
    }

    return b.build();
  }


  /**
   * 创建 TextLayout
   * @param context 渲染上下文
   * @param widthSpec 宽度 SizeSpec
   * @param heightSpec 高度 SizeSpec
   * @param measureResult 用来保存测量结果的容器
   * @param text 文本内容
   * @param ellipsize 省略处理
   * @param includeFontPadding 是否包含 FontPadding
   * @param minLines 最小行数
   * @param maxLines 最大行数
   * @param minEms 最小 em 宽度，为 -1 时使用 minWidth
   * @param maxEms 最大 em 宽度，为 -1 时使用 maxWidth
   * @param minWidth 最小宽度
   * @param maxWidth 最大宽度
   * @param shadowRadius 阴影半径
   * @param shadowDx 阴影 dx
   * @param shadowDy 阴影 dy
   * @param shadowColor 阴影颜色
   * @param singleLine 是否单行显示
   * @param textColor 文本颜色 （与 textColorState 二选一）
   * @param textColorState 文本颜色 （与 textColor 二选一）
   * @param linkColor 链接颜色
   * @param textSize 文本字号
   * @param lineHeight 行高，大于 0 时按行高计算文本高度
   * @param textSpacingExtra 额外行间距
   * @param textSpacingMultiplier 行间距倍率
   * @param letterSpacing 字符间距
   * @param textStyle 文字粗细
   * @param typeface 字体
   * @param textAlignment 文本对齐方式
   * @param breakStrategy 中断策略
   * @param hyphenationFrequency 分词规则
   * @param justificationMode 排版模式 {@link Layout.JustificationMode}
   * @param direction 排版方式，布局 LTR、RTL
   * @param textDirection 文本的流向
   * @param trimTrailingSpaceAndNewline 多行时是否去掉末尾空白带来的多余宽度
   * @param trailingSpaceToleranceWidth 末尾空白宽度的容忍度
   * @param textIndent 文本缩进
   */
  public static Layout createTextLayout(
    final Context context,
    final int widthSpec,
    final int heightSpec,
    final TextMeasureResult measureResult,
    final CharSequence text,
    final TextUtils.TruncateAt ellipsize,
    final boolean includeFontPadding,
    final int minLines,
    final int maxLines,
    final int minEms,
    final int maxEms,
    final int minWidth,
    final int maxWidth,
    final float shadowRadius,
    final float shadowDx,
    final float shadowDy,
    final int shadowColor,
    final boolean singleLine,
    final int textColor,
    final ColorStateList textColorState,
    final int linkColor,
    final int textSize,
    final float lineHeight,
    final float textSpacingExtra,
    final float textSpacingMultiplier,
    final float letterSpacing,
    final int textStyle,
    @Nullable final Typeface typeface,
    final TextAlignment textAlignment,
    final int breakStrategy,
    final int hyphenationFrequency,
    final int justificationMode,
    final YogaDirection direction,
    final TextDirection textDirection,
    final boolean trimTrailingSpaceAndNewline,
    final int trailingSpaceToleranceWidth,
    final int textIndent
  ) {
    final Object[] args = {context, widthSpec, heightSpec, measureResult, text, ellipsize,
      Byte.valueOf(includeFontPadding ? (byte) 1 : (byte) 0), minLines, maxLines, minEms, maxEms, minWidth,
      maxWidth, shadowRadius, shadowDx, shadowDy, shadowColor, Byte.valueOf(singleLine ? (byte) 1 : (byte) 0),
      textColor, textColorState, linkColor, textSize, lineHeight, textSpacingExtra, textSpacingMultiplier,
      letterSpacing, textStyle, typeface, textAlignment, breakStrategy, hyphenationFrequency, justificationMode,
      direction, textDirection, Byte.valueOf(trimTrailingSpaceAndNewline ? (byte) 1 : (byte) 0),
      trailingSpaceToleranceWidth, textIndent};
    final ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 15859048)) {
      return (Layout) PatchProxy.accessDispatch(args, null, redirect, 15859048);
    }

    if (TextUtils.isEmpty(text)) {
      measureResult.width = 0;
      measureResult.height = 0;
      return null;
    }

    // 根据上层传递的业务参数 build 一个 Layout
    final Layout textLayout = buildStaticLayout(
      widthSpec, ellipsize, includeFontPadding, maxLines,
      shadowRadius, shadowDx, shadowDy, shadowColor,
      singleLine, text, textColor, textColorState, linkColor, textSize, lineHeight,
      textSpacingExtra, textSpacingMultiplier, letterSpacing, textStyle, typeface,
      textAlignment,
      direction, minEms, maxEms, minWidth, maxWidth,
      // 分辨率、中断策略、分词规则、排版模式、文本流向、文本缩进
      context.getResources().getDisplayMetrics().density, breakStrategy, hyphenationFrequency,
      justificationMode, textDirection, textIndent
    );

    // 测量 Layout 的宽
    measureResult.width = measureLayoutWidth(widthSpec, textLayout, trimTrailingSpaceAndNewline, trailingSpaceToleranceWidth);
    final int numOfLines = textLayout.getLineCount();

    // 计算文本高度
    int totalHeight;
    if (lineHeight > 0) {
      totalHeight = Math.round(lineHeight * textSpacingMultiplier + textSpacingExtra) * numOfLines;
    } else {
      totalHeight = LayoutMeasureUtil.getHeight(textLayout);

      // 行数不足 minLines 时按字体行高补足高度
      if (numOfLines < minLines) {
        totalHeight += Math.round(textLayout.getPaint().getFontMetricsInt(null) * textSpacingMultiplier + textSpacingExtra) * (minLines - numOfLines);
      } else if (maxLines > 0 && numOfLines > maxLines) {
        // 超过 maxLines 时取第 maxLines 行的底部作为高度
        int yOffset = textLayout.getLineBottom(maxLines - 1);
        if (yOffset > 0) {
          totalHeight = yOffset;
        }
      }
    }
    measureResult.height = SizeSpec.resolveSize(heightSpec, totalHeight);

    if (measureResult.width < 0 || measureResult.height < 0) {
      measureResult.width = Math.max(measureResult.width, 0);
      measureResult.height = Math.max(measureResult.height, 0);
    }

    return textLayout;
  }

  /**
   * 计算 Layout 的宽度
   */
  private static int measureLayoutWidth(
    final int widthSpec,
    final Layout textLayout,
    final boolean trimTrailingSpaceAndNewline,
    final int trailingSpaceToleranceWidth
  ) {
    final Object[] args = {widthSpec, textLayout, Byte.valueOf(trimTrailingSpaceAndNewline ? (byte) 1 : (byte) 0),
      trailingSpaceToleranceWidth};
    final ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 15921640)) {
      return (Integer) PatchProxy.accessDispatch(args, null, redirect, 15921640);
    }

    final int layoutWidth = SizeSpec.resolveSize(widthSpec, textLayout.getWidth());

    // 只有 trimTrailingSpaceAndNewline == true 且文本超过一行的时候才有效
    if (
      trimTrailingSpaceAndNewline &&
        textLayout.getLineCount() > 1 &&
        layoutWidth - SizeSpec.resolveSize(widthSpec, LayoutMeasureUtil.getWidth(textLayout)) > trailingSpaceToleranceWidth
    ) {
      return SizeSpec.resolveSize(widthSpec, LayoutMeasureUtil.getWidth(textLayout));
    } else {
      return layoutWidth;
    }
  }
}
