/*
 * Measures how a React Native text tree would lay out at a given width. calculateTextSize reports
 * the result through the MSI callback, and calculateTextSizeSync returns it. calculate turns the
 * request's node tree into shadow nodes, recursing through buildTextShadowNodeWithNode and
 * createShadowNodeInstance. It then flattens the root into a Spannable through
 * ReactBaseTextShadowNodeUtil, swaps each inline-image span for a placeholder character and lays
 * the text out with StaticLayout. calculateStaticLayout writes the overall size and per-line
 * offsets, text, widths, heights and running bottoms, in dp rounded to four decimals, and
 * rebalances the last two lines when handleLinebreakRule returns longer text. All shadow nodes
 * share one static ThemedReactContext, which is rebuilt only when a different
 * ReactApplicationContext arrives.
 */
package com.meituan.android.mrn.msi.api.textsize;

import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.text.ReactBaseTextShadowNode;
import com.facebook.react.views.text.ReactRawTextShadowNode;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.facebook.react.views.text.glidesupport.GlideBasedReactTextInlineImageShadowNode;
import com.facebook.react.views.text.glidesupport.GlideBasedReactTextInlineImageSpan;
import com.meituan.android.mrn.component.mrntextview.LinebreakUtilsV2;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.textsize.bean.TextSizeRequest;
import com.meituan.android.mrn.msi.api.textsize.bean.TextSizeResponse;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.ReflectUtil;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import unnamed.MsiContext;

/**
             常用api
 * {@link StaticLayout#getLineWidth(int)} // 行测量宽度
 * {@link StaticLayout#getLineBottom(int)} // 行bottom y 坐标
 * {@link StaticLayout#getLineTop(int)} //行top y 坐标
 * {@link StaticLayout#getLineStart(int)} //行第一个 char position
 * {@link StaticLayout#getLineEnd(int)} //行最后一个 char 之后的 position
 * {@link StaticLayout#getLineCount()} //行的总个数
 */
public class TextSizeApi extends BaseMrnMsiApi {
    public static final String TAG = "TextSizeApi";
    /**
     * Error code that both entry points report through ApiErrorInfo when calculate throws.
     */
    public static final int BRIDGE_ERROR_CODE_57998 = 57998;
    /**
     * Shared by all calls and built from the ReactApplicationContext passed in; a call with another
     * context builds a new one.
     */
    public static volatile ThemedReactContext mThemedReactContext;
    /**
     * Key in the root node's props whose Boolean value turns on the title line-break rule.
     */
    public static final String USE_TITLE_LINEBREAK_RULE = "useTitleLinebreakRule";
    /**
     * Object replacement character U+FFFC. Each inline image span is replaced by one such
     * character before layout, so line offsets and content count an image as one character.
     */
    public static final char IMAGE_CHAR = '\uFFFC';

    /**
     * Asynchronous entry point: the result of calculate goes to msiContext.onSuccess. Any
     * Throwable is logged and reported as error 57998 instead of propagating.
     */
    @MsiApiMethod(name = "calculateTextSize", request = TextSizeRequest.class, response = TextSizeResponse.class, scope = "mrn")
    public void calculateTextSize(TextSizeRequest request, MsiContext msiContext) {

      try {
          msiContext.onSuccess(calculate(request, msiContext));
      } catch (Throwable e) {
          FLog.e(TAG + "@calculateTextSize", e.toString());
          msiContext.onError(e.getMessage(), ApiErrorInfo.fromCode(BRIDGE_ERROR_CODE_57998));
      }
    }

    /**
     * Synchronous twin of calculateTextSize. It returns the response directly, and on failure it
     * reports error 57998 through msiContext and returns null, so callers must handle null.
     */
    @MsiApiMethod(name = "calculateTextSizeSync", request = TextSizeRequest.class, response = TextSizeResponse.class, scope = "mrn")
    public TextSizeResponse calculateTextSizeSync(TextSizeRequest request, MsiContext msiContext) {
        try {
            return calculate(request,msiContext);
        } catch (Throwable e) {
            FLog.e(TAG + "@calculateTextSizeSync", e.toString());
            msiContext.onError(e.getMessage(), ApiErrorInfo.fromCode(BRIDGE_ERROR_CODE_57998));
            return null;
        }
    }

    /**
     * Builds the measurement in a fresh TextSizeResponse. Nothing is filled in when maxWidth is
     * zero or negative, when the request has no node, or when the root is not one of the three
     * text shadow-node types.
     */
    public TextSizeResponse calculate(TextSizeRequest request, MsiContext msiContext) {
        TextSizeResponse textSizeResponse;
        textSizeResponse = new TextSizeResponse();
        // maxwidth <= 0 返回
        if (request != null && request.params != null && request.params.maxWidth <= 0) {
            return textSizeResponse;
        }
            // maxWidth arrives in dp and is converted to pixels because StaticLayout works in
            // pixels. The results are converted back to dp in calculateStaticLayout.
            float maxWidth = PixelUtil.toPixelFromDIP(request.params.maxWidth);
            // The flag is read from the root node's props only; sub-nodes cannot set it.
            boolean useTitleLinebreakRule = getTitleLinebreakRule(request.params.node);
            // A null parent makes this node the root. The whole subtree hangs under the returned
            // node.
            ReactShadowNode root = buildTextShadowNodeWithNode(request.params.node, null, msiContext);
            Spannable spanned = null;
            // An inline image at the root is also flattened as text, just like raw text and text
            // nodes.
            boolean glideShadowNodeFlag = root instanceof GlideBasedReactTextInlineImageShadowNode;
            if (glideShadowNodeFlag || root instanceof ReactRawTextShadowNode
                    || root instanceof ReactTextShadowNode ) {
                // Flattens the shadow tree into one Spannable with empty leading text and inline
                // views allowed. The optimizer passed here is null if the reflective lookup
                // failed.
                spanned = new ReactBaseTextShadowNodeUtil().spannedFromShadowNode((ReactBaseTextShadowNode) root, "",
                        true, getNativeViewHierarchyOptimizer(msiContext));
                // Collects the inline image spans so they can be collapsed to the placeholder
                // before measuring.
                GlideBasedReactTextInlineImageSpan[] imageSpans = spanned.getSpans(0,
                        spanned.length(), GlideBasedReactTextInlineImageSpan.class);
                if (imageSpans != null && imageSpans.length >= 1) {
                    // 图片 span 替换为占位字符
                    SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
                    // Offsets are read from the unmodified spanned, while the edits go into
                    // builder.
                    for (GlideBasedReactTextInlineImageSpan imageSpan :  imageSpans) {
                        int start = spanned.getSpanStart(imageSpan);
                        int end = spanned.getSpanEnd(imageSpan);
                        builder = builder.replace(start, end, String.valueOf(IMAGE_CHAR));
                    }
                    // From here on, the placeholder text is both what gets laid out and what line
                    // content is cut from.
                    spanned = builder;
                }
                // StaticLayout takes an int width, so the pixel width is truncated, for example
                // 300.7 becomes 300.
                StaticLayout staticLayout = buildStaticLayout(spanned, maxWidth);
                // Writes the size and line info into textSizeResponse in place.
                calculateStaticLayout(spanned ,staticLayout, textSizeResponse,useTitleLinebreakRule);
            }
        return textSizeResponse;
    }

    /**
     * Gets React Native's NativeViewHierarchyOptimizer from the UIManagerModule's UIImplementation
     * by reflection. A reflection failure is logged and yields null instead of an exception.
     */
    public NativeViewHierarchyOptimizer getNativeViewHierarchyOptimizer(MsiContext msiContext){
        UIImplementation uiImplementation = getReactApplicationContext(msiContext).getNativeModule(UIManagerModule.class).getUIImplementation();
        try {
            // React Native keeps the optimizer in a private field of UIImplementation.
            return ReflectUtil.getInternalState(UIImplementation.class, uiImplementation, "mNativeViewHierarchyOptimizer");
        } catch (Exception e) {
            FLog.e(TAG, "getNativeViewHierarchyOptimizer error", e);
            return null;
        }
    }

    /**
     * Returns true only when props holds a Boolean true under useTitleLinebreakRule. A missing
     * node, missing props, an absent key or a non-Boolean value all give false.
     */
    public static boolean getTitleLinebreakRule(TextSizeRequest.Node node ) {
        if (node == null || node.props == null) {
            return false;
        }
        boolean result = false;
        Map props = (Map) node.props;
        if (props.get(USE_TITLE_LINEBREAK_RULE) instanceof Boolean) {
            result = (boolean) props.get(USE_TITLE_LINEBREAK_RULE);
        }
        return result;
    }
    /**
     * Double-checked cache of the shared ThemedReactContext. The volatile read skips the lock when
     * the cached context already wraps this ReactApplicationContext. The check is repeated under
     * the class lock so that two callers with the same new context do not both build one. Contexts
     * are compared by reference through getBaseContext.
     */
    public static ThemedReactContext getThemedReactContext(ReactApplicationContext reactApplicationContext) {
        ThemedReactContext cached = mThemedReactContext;
        if (cached == null || cached.getBaseContext() != reactApplicationContext) {
            synchronized (TextSizeApi.class) {
                if (mThemedReactContext == null || mThemedReactContext.getBaseContext() != reactApplicationContext) {
                    mThemedReactContext = new ThemedReactContext(reactApplicationContext, reactApplicationContext);
                }
            }
        }
        return mThemedReactContext;
    }
    /**
     * 解析原生端的属性，构建本地的节点
     */
    public ReactShadowNode buildTextShadowNodeWithNode(TextSizeRequest.Node node, ReactShadowNode parent, MsiContext msiContext) {
        // A null node builds nothing. When it is a sub-node it is skipped, because nothing gets
        // added to the parent.
        if (node == null) {
            return null;
        }

        ReactShadowNode shadowNode = createShadowNodeInstance(node, msiContext);
        // Each child is appended after the parent's current last child, so sub-nodes keep the
        // request's order.
        if (parent != null) {
            parent.addChildAt(shadowNode, parent.getChildCount());
        }
        // Recurses depth first and ignores the recursive return value, because each child has
        // already attached itself to shadowNode. For example, an RCTText with subNodes
        // [RCTRawText, RCTTextInlineImage] ends up as one text node with two children in that
        // order.
        if (node.subNodes != null && !node.subNodes.isEmpty()) {
            for (TextSizeRequest.Node subNode : node.subNodes) {
                buildTextShadowNodeWithNode(subNode, shadowNode, msiContext);
            }
        }
        return shadowNode;
    }



    /**
     * 设置textView的公共属性
     *
     * @param cssNode 本地cssNode 节点
     * @param node    原生根节点
     * @param msiContext
     */
    public void commonInit(ReactShadowNode cssNode, TextSizeRequest.Node node, MsiContext msiContext) {
        // Every node built here gets the same tag, 0. None of them is handed to the UIManager in
        // this class.
        cssNode.setReactTag(0);
        cssNode.setViewClassName(node.viewName);
        ReactApplicationContext reactApplicationContext = getReactApplicationContext(msiContext);
        // All nodes share the cached ThemedReactContext, which is replaced only if this call's
        // ReactApplicationContext differs.
        ThemedReactContext themedReactContext = getThemedReactContext(reactApplicationContext);
        cssNode.setThemedContext(themedReactContext);
    }


    /**
     * 构建textView 节点
     */
    public ReactShadowNode createShadowNodeInstance(TextSizeRequest.Node node, MsiContext msiContext) {
        // Chooses the shadow-node class from viewName. RCTTextInlineImage and RCTRawText get their
        // own node types, and every other name, including unknown ones, becomes a
        // ReactTextShadowNode.
        final String viewName = node.viewName;
        Map props = (Map) node.props;
        ReactShadowNode shadowNode;
        // An image node reads only the source prop and ignores the rest. The source is wrapped as
        // a one-element array before setSource.
        if ("RCTTextInlineImage".equals(viewName)) {
            GlideBasedReactTextInlineImageShadowNode managerShadowNode = new GlideBasedReactTextInlineImageShadowNode();
            shadowNode = managerShadowNode;
            commonInit(shadowNode, node, msiContext);
            Map<String, Object> source = (Map<String, Object>) props.get("source");
            WritableArray writableArray = Arguments.createArray();
            writableArray.pushMap(ConversionUtil.toWritableMapFromMap(source));
            managerShadowNode.setSource(writableArray);
            return shadowNode;
        }

        // A raw text node reads only its text prop, so a missing key leaves the text null.
        if ("RCTRawText".equals(viewName)) {
            ReactRawTextShadowNode rawTextManagerShadowNode = new ReactRawTextShadowNode();
            shadowNode = rawTextManagerShadowNode;
            commonInit(shadowNode, node, msiContext);
            String text = (String) props.get("text");
            rawTextManagerShadowNode.setText(text);
        } else {
            ReactTextShadowNode reactTextShadowNode = new ReactTextShadowNode();
            shadowNode = reactTextShadowNode;
            commonInit(shadowNode, node, msiContext);
            // All props are converted to a WritableMap and applied at once through
            // updateProperties.
            WritableMap toWritableMapFromMap = ConversionUtil.toWritableMapFromMap(props);
            shadowNode.updateProperties(new ReactStylesDiffMap(toWritableMapFromMap));

        }
        return shadowNode;
    }

    /**
     * 对外暴露 ReactBaseTextShadowNode 的 spannedFromShadowNode
     */
    public static class ReactBaseTextShadowNodeUtil extends ReactBaseTextShadowNode {
        /**
         * A public override that only delegates, so calculate can call the inherited flattening on
         * any ReactBaseTextShadowNode from outside.
         */
        @Override
        public Spannable spannedFromShadowNode(
                ReactBaseTextShadowNode textShadowNode,
                String text,
                boolean supportsInlineViews,
                NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
            return super.spannedFromShadowNode(textShadowNode, text, supportsInlineViews, nativeViewHierarchyOptimizer); }

        /** Only a helper, never laid out: it takes no layout node. */
        @Override
        public boolean isVirtual() {
            return true;
        }
    }

    /**
     * Lays out with ALIGN_NORMAL, a spacing multiplier of 1 plus 0 extra, and no font padding, on
     * a new anti-aliased TextPaint. API 23 and above use the builder, which also sets a
     * hyphenation frequency of 1.
     */
    public StaticLayout buildStaticLayout(Spannable spannable, float width) {
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL ;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder =
                    StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textPaint, (int) width)
                            .setAlignment(alignment)
                            .setHyphenationFrequency(1 )
                            .setIncludePad(false)
                            .setLineSpacing(0, 1);
            return builder.build();
        } else {
            // Older versions use the constructor with the same alignment, spacing and padding, but
            // set no hyphenation frequency.
            return new StaticLayout(spannable, textPaint, (int) width, alignment, 1, 0, false);
        }
    }

    /**
     * Converts every size from pixels to dp and rounds it to four decimals with setScale. A line's
     * bottom is the running sum of the rounded line heights, not getLineBottom, so line heights of
     * 20.0 and 18.5 give bottoms of 20.0 and 38.5.
     */
    public void calculateStaticLayout(Spannable spannable , StaticLayout mStaticLayout, TextSizeResponse textSizeResponse, boolean useTitleLinebreakRule) {
        // The overall width is the layout width, which is the maxWidth given to StaticLayout, not
        // the widest line.
        textSizeResponse.width = setScale(PixelUtil.toDIPFromPixel(mStaticLayout.getWidth()),4);
        textSizeResponse.height = setScale(PixelUtil.toDIPFromPixel(mStaticLayout.getHeight()),4);

        // Lines are appended to the response's own list, so that list must already exist.
        List<TextSizeResponse.LinesInfoItem> linesInfoItems = textSizeResponse.linesInfo;
        int lineCount = mStaticLayout.getLineCount();
        String content;
        double width;
        double height;
        double bottomSum = 0;
        for (int i = 0; i < lineCount; i++) {
            int start = mStaticLayout.getLineStart(i);
            int end = mStaticLayout.getLineEnd(i);
            // content is the raw text of the range from start to end, so it keeps any trailing
            // newline and shows images as the placeholder character.
            content = spannable.subSequence(start, end ).toString();
            width = setScale(PixelUtil.toDIPFromPixel(mStaticLayout.getLineWidth(i)),4);
            height = setScale(PixelUtil.toDIPFromPixel(mStaticLayout.getLineBottom(i) - mStaticLayout.getLineTop(i)),4);
            bottomSum += height;
            TextSizeResponse.LinesInfoItem linesInfoItem = new TextSizeResponse.LinesInfoItem();
            linesInfoItem.start = start;
            linesInfoItem.end = end;
            linesInfoItem.content = content;
            linesInfoItem.width = width;
            linesInfoItem.height = height;
            linesInfoItem.bottom = bottomSum;
            linesInfoItems.add(linesInfoItem);
        }

        // handleLinebreakRule may return longer text. Growth in length is the only sign used to
        // decide that the last two lines need rebalancing.
        int strLengthBefore = spannable.length();
        Spannable spannable1 = LinebreakUtilsV2.handleLinebreakRule(spannable, mStaticLayout, useTitleLinebreakRule);
        int strLengthAfter = spannable1.length();

        // Runs only when the text grew and there are at least two lines. The part of the
        // second-to-last line after the inserted newline moves to the front of the last line,
        // along with its measured width.
        if(strLengthBefore < strLengthAfter && lineCount >= 2){

            // measureText on a plain String uses this paint alone, without the span styles.
            TextPaint textPaint = mStaticLayout.getPaint();
            TextSizeResponse.LinesInfoItem lastTwo = linesInfoItems.get(lineCount - 2);
            TextSizeResponse.LinesInfoItem lastOne = linesInfoItems.get(lineCount - 1);
            // Takes the first newline from the start of the second-to-last line as the inserted break.
            int index1 = spannable1.subSequence(0, strLengthAfter).toString().indexOf("\n", lastTwo.start);
            //修正倒数第二行的end
            String movedStr = spannable1.toString().substring(index1 + 1, lastTwo.end+1);
            int movedSize = movedStr.length();
            double movedStrWidth = textPaint.measureText(movedStr);

            // The second-to-last line shrinks by the moved length, and the last line starts that
            // many characters earlier. With start 10, end 20 and the newline at 16, movedStr
            // covers 17 to 21 in the new text, which is four characters, so end becomes 16 and the
            // last line's start drops by 4.
            lastTwo.content = spannable1.subSequence(lastTwo.start, index1).toString();
            lastTwo.end = lastTwo.end - movedSize;
            lastTwo.width = lastTwo.width - movedStrWidth;
            lastOne.content = movedStr + lastOne.content;
            lastOne.start = lastOne.start - movedSize;
            lastOne.width = lastOne.width + movedStrWidth;
        }

    }

    /**
     * Rounds value half up to scale decimal places; with scale 4, 12.345678 becomes 12.3457.
     */
    public double setScale(double value, int scale){
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
