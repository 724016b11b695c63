/*
 * Keeps a rich-text document model (a Delta of insert ops) in step with a BaseEditor, and can
 * export it as delta JSON, HTML and plain text. Incoming content is parsed by toRenderBlocks into
 * one RenderBlock per newline-terminated line. renderBlocks and renderOps then write those blocks
 * into the editor, starting at a given index. Edits such as insertTextAt, deleteText and
 * insertImageAt change the delta first, then re-parse it into the renderBlocks field. A
 * loading-image counter kept on the current delta decides whether a render ends with a call to
 * editor.d().
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.msc.mmpviews.editor.delta.Delta;
import com.meituan.msc.mmpviews.editor.delta.Op;
import com.meituan.msc.mmpviews.editor.delta.RenderBlock;
import com.meituan.msc.mmpviews.editor.edit.BaseEditor;
import com.meituan.msc.mmpviews.editor.edit.IEditor;
import com.meituan.msc.mmpviews.editor.utils.EditorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The editor is held only through a weak reference, so every entry point that needs it goes
 * through getEditor and returns early when it is gone.
 */
public class RichTextEditor implements IEditor {

    /**
     * Weak link to the host editor; a cleared reference turns rendering and editing calls into
     * no-ops.
     */
    @NonNull
    public WeakReference<BaseEditor> editorRef;
    /**
     * Result of the most recent toRenderBlocks parse; toHtml reads it, so it must be refreshed
     * after every change to delta.
     */
    public List<RenderBlock> renderBlocks;
    /**
     * Current document model; it also owns the loading-image counter, so replacing this object
     * switches which counter the image methods use.
     */
    public Delta delta;

    /**
     * editorRef and delta must be assigned before renderDelta runs: renderDelta needs getEditor,
     * and toRenderBlocks resets the counter stored on this.delta.
     */
    public RichTextEditor(@NonNull BaseEditor editor) {
        delta = new Delta();
        renderBlocks = new ArrayList<>();
        editorRef = new WeakReference<>(editor);
        // Passes the field itself, so any trailing newline that renderDelta appends ends up in
        // this.delta.
        renderDelta(0, delta);
    }

    /**
     * 根据RenderBlock列表渲染为html字符串
     *
     * @param renderBlocks 渲染块列表
     */
    private String toHtml(List<RenderBlock> renderBlocks) {
        // A null or empty block list yields just "<p><br/></p>".
        final StringBuilder builder = new StringBuilder();
        if (renderBlocks == null || renderBlocks.isEmpty()) {
            builder.append(openTag("p", null));
            builder.append("<br/>");
            builder.append(closeTag("p"));
            return builder.toString();
        }
        for (RenderBlock renderBlock : renderBlocks) {
            // A block with no ops or zero length becomes an empty paragraph carrying the block
            // attributes, e.g. its style.
            if (renderBlock.delta == null || renderBlock.delta.ops == null ||
                    renderBlock.delta.ops.isEmpty() || renderBlock.delta.length() == 0) {
                // 为空的block直接输出空行
                builder.append(openTag("p", toHtmlElement(renderBlock.attributes).attributes));
                builder.append("<br/>");
                builder.append(closeTag("p"));
                continue;
            }
            // Ops whose insert is neither a String nor a Map are skipped. So are Map inserts
            // without an "image" key.
            for (Op op : renderBlock.delta.ops) {
                // 目前只支持image和文字
                if (op.insert instanceof String) {
                    final HtmlElement element = toHtmlElement(op.attributes);
                    builder.append(openTag(element.tagName, element.attributes));
                    // Text is HTML-escaped. For example, an op "a<b" with no attributes renders as
                    // "<span>a&lt;b</span>", since toHtmlElement(null) gives a bare span.
                    builder.append(TextUtils.htmlEncode((String) op.insert));
                    builder.append(closeTag(element.tagName));
                } else if (op.insert instanceof Map) {
                    final Map<String, String> insert = (Map<String, String>) op.insert;
                    // 目前只有图片一种
                    if (insert.containsKey("image")) {
                        final HtmlElement imageElement = toHtmlElement(op.attributes);

                        final String imageSrc = insert.get("image");
                        // The src attribute is added only for a non-empty image value. Any other
                        // op attributes still go into the img tag's style.
                        if (!TextUtils.isEmpty(imageSrc)) {
                            imageElement.putAttribute("src", imageSrc);
                        }

                        builder.append(openTag("img", imageElement.attributes));
                        builder.append(closeTag("img"));
                    }
                }
            }
        }

        // All block output is wrapped in one outer paragraph, so a single block "hi" gives
        // "<p><span>hi</span></p>".
        return openTag("p", null) + builder + closeTag("p");
    }

    /**
     * Builds a tag name and a style attribute from op attributes, starting from a plain span. Null
     * or empty input returns the span with no attributes at all.
     */
    private HtmlElement toHtmlElement(Map<String, Object> attributes) {
        final HtmlElement ret = new HtmlElement();
        if (attributes == null || attributes.isEmpty()) {
            return ret;
        }
        final StringBuilder cssStyleBuilder = new StringBuilder();
        Set<String> keySet = attributes.keySet();
        // Keys found in styleToTag with a truthy value replace the tag name; when several match,
        // the last one in map iteration order wins. Other String values become CSS declarations,
        // while non-String values that are not mapped to a tag are dropped.
        for (String key : keySet) {
            final Object value = attributes.get(key);
            if (value == null) {
                continue;
            }
            final Map<String, String> styleToTag = EditorUtils.TagAttributes.styleToTag;
            if (styleToTag.containsKey(key)
                    && EditorUtils.isTruthy(value)) {
                ret.tagName = styleToTag.get(key);
            } else if (value instanceof String) {
                cssStyleBuilder.append(EditorUtils.toHyphenatedCase(key));
                cssStyleBuilder.append(':');
                cssStyleBuilder.append(value);
                cssStyleBuilder.append(';');
            }
        }
        // Always set once any attribute exists, even when nothing qualified, which produces
        // style="" in the output.
        ret.putAttribute("style", cssStyleBuilder.toString());
        return ret;
    }

    /**
     * Clears the editor's text only when there is something to clear.
     */
    private void clearEditorText(@NonNull BaseEditor editor) {
        Editable editable = editor.getText();
        if (editable != null && !TextUtils.isEmpty(editable)) {
            editable.clear();
        }
    }

    /**
     * Forces the paragraph line height up to the inline font size when the line's own lineHeight
     * is missing or smaller. The lineHeight value must be a String, or the cast throws.
     */
    private void applyLineHeight(Map<String, Object> inlineAttributes,
                                 Map<String, Object> lineAttributes,
                                 @Nullable Map<String, Object> paragraphAttributes) {
        if(inlineAttributes == null || !inlineAttributes.containsKey("fontSize")){
            return;
        }
        if (paragraphAttributes == null) {
            paragraphAttributes = new HashMap<>();
        }

        // The font size is converted to pixels so it can be compared with the resolved lineHeight.
        final double fontSize = StyleValueUtil.objectToPixel(inlineAttributes.get("fontSize"));

        if (lineAttributes == null) {
            lineAttributes = new HashMap<>();
        }
        if (lineAttributes.containsKey("lineHeight")) {
            final String lineHeightValue = (String) lineAttributes.get("lineHeight");
            final double lineHeight = StyleValueUtil.resolveRelativeLength(lineHeightValue, getEditor().getTextSize());
            // A lineHeight that is equal or larger is kept as is; this also returns when the
            // comparison is false because a value is NaN.
            if (!(lineHeight < fontSize)) {
                return;
            }
        }

        // 只要有fontSize且lineAttributes并没有设置不小于这个值的lineHeight，就以字体大小为lineHeight
        paragraphAttributes.put("lineHeight", PixelUtil2.formatPx((float) fontSize) + "px");
    }

    /**
     * 清空编辑器文本，并将delta重置为只含一个换行
     */
    private void reset() {
        // A missing editor leaves both the text and the delta untouched.
        BaseEditor editor = getEditor();
        if (editor == null) {
            return;
        }
        // In setContents only this clearing has a lasting effect, because delta is reassigned
        // right after reset returns.
        clearEditorText(editor);
        this.delta = new Delta();
        this.delta.append(new Delta("\n", null));
    }

    /**
     * 解析input Delta为渲染用的RenderBlock对象
     *
     * @param delta input Delta
     */
    private List<RenderBlock> toRenderBlocks(Delta delta) {
        // 每次toRenderBlocks就是对原delta的全部重新解析
        // 所以每次需要重新计算注册的图片数量
        resetLoadingImages();

        // Text before each newline is accumulated in current; each newline closes a block whose
        // attributes are taken from the op that contains that newline.
        List<RenderBlock> renderBlocks = new ArrayList<>();
        Delta current = new Delta();
        // The loop stops at the first op with a null insert, and any text already collected is
        // still flushed at the end.
        for (int i = 0; i < delta.ops.size(); i++) {
            Op op = delta.ops.get(i);
            if (op.insert == null) {
                // 意外情况，停止解析
                break;
            } else if (op.insert instanceof String) {
                // 优先对插入文字做处理
                String[] split = ((String) op.insert).split("\n", -1);
                // With a -1 limit, "ab\ncd\n" splits into ["ab","cd",""]: two blocks are closed
                // and nothing is carried over. "ab\ncd" closes "ab" and carries "cd" into the next
                // op.
                if (split.length == 0) {
                    break;
                }
                // Every piece except the last one ended at a newline, so each of them closes a
                // block.
                for (int j = 0; j < split.length - 1; j++) {
                    String s = split[j];
                    current.insert(s, op.attributes);
                    // getInlineFormats keeps only the keys in elementAttributes, and these become
                    // the block's line attributes.
                    renderBlocks.add(new RenderBlock(RenderBlock.RenderBlockType.BLOCK_COMMON,
                            getInlineFormats(op.attributes), current));
                    current = new Delta();
                }
                // The trailing piece had no newline after it, so it stays open and joins whatever
                // the next op adds.
                final String lastString = split[split.length - 1];
                if (!lastString.isEmpty()) {
                    current.insert(lastString, op.attributes);
                }
            } else if (op.insert instanceof Map<?, ?>) {
                // 处理插入的一些特殊标签，一般为image
                final Map<String, String> embeddedMap = (Map<String, String>) op.insert;
                // 取出应该是唯一的key
                final String key = embeddedMap.keySet().iterator().next();
                // Only the first key of the embed map is examined.
                if (key == null) {
                    break;
                }
                // 目前只处理图片
                if (isImageKey(key)) {
                    // 注册图片，等待加载
                    incrementLoadingImages();

                    // 这里将Op推入delta中，留待统一处理
                    current.push(op);
                } else {
                    // Any open text is closed as a block without attributes before the non-image
                    // embed gets a block of its own with no delta.
                    if (current.length() > 0) {
                        renderBlocks.add(new RenderBlock(RenderBlock.RenderBlockType.BLOCK_COMMON,
                                new HashMap<>(), current));
                    }
                    current = new Delta();
                    // The embed block takes its attributes from the embed op's own attributes.
                    renderBlocks.add(new RenderBlock(RenderBlock.RenderBlockType.BLOCK_EMBED,
                            getInlineFormats(op.attributes), null));
                }
            }
        }
        // Text left after the last newline becomes a final block with empty attributes.
        if (current.length() > 0) {
            renderBlocks.add(new RenderBlock(RenderBlock.RenderBlockType.BLOCK_COMMON,
                    new HashMap<>(), current));
        }

        return renderBlocks;
    }

    /**
     * Keeps a key when its membership in keyArray differs from negate: false keeps the listed
     * keys, true keeps the rest. For example, with keys {a} and attributes {a,b}, false gives {a}
     * and true gives {b}.
     */
    private Map<String, Object> filterByKeys(Set<String> keyArray, Map<String, Object> attributes, boolean negate) {
        if (attributes == null || attributes.isEmpty()) {
            return new HashMap<>();
        }
        Map<String, Object> filtered = new HashMap<>();
        Set<String> keySet = attributes.keySet();
        for (String key : keySet) {
            final boolean found = keyArray.contains(key);
            if (negate != found) {
                filtered.put(key, attributes.get(key));
            }
        }
        return filtered;
    }

    /**
     * Attribute values are escaped and double-quoted; keys are written unescaped. A null or empty
     * map gives a bare tag such as "<p>".
     */
    private String openTag(@NonNull String tagName, @Nullable Map<String, String> attributes) {
        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append("<");
        tagBuilder.append(tagName);
        if (attributes != null && !attributes.isEmpty()) {
            for (String key : attributes.keySet()) {
                tagBuilder.append(" ");
                tagBuilder.append(key);
                tagBuilder.append("=\"");
                // String.valueOf turns a null value into the text "null" rather than failing.
                tagBuilder.append(TextUtils.htmlEncode(String.valueOf(attributes.get(key))));
                tagBuilder.append("\"");
            }
        }
        tagBuilder.append(">");
        return tagBuilder.toString();
    }

    /**
     * Returns without touching the editor when there are no blocks or no editor.
     */
    private void renderBlocks(
            int startIndex,
            List<RenderBlock> renderBlocks,
            BaseEditor editor) {
        if (renderBlocks == null || renderBlocks.isEmpty()) {
            return;
        }
        if (editor == null) {
            return;
        }

        // 如果render前有图片在等待加载中，这次render就不调用editor.d()
        final boolean renderImage = !hasLoadingImages();

        // startIndex advances through the blocks so that each block begins right after the
        // previous block's newline.
        for (RenderBlock renderBlock : renderBlocks) {
            final int oldStartIndex = startIndex;
            // renderOps can add a lineHeight to parsedAttributes through applyLineHeight, which is
            // why the block attributes are applied only after it returns.
            startIndex = renderOps(editor, startIndex, renderBlock.delta, renderBlock.attributes, renderBlock.parsedAttributes);
            // 补上\n
            editor.c(startIndex, "\n");
            // The extra position accounts for the newline passed to editor.c.
            startIndex++;
            // 给整个block（包括"\n"）设置block样式
            Map<String, Object> blockAttributes = renderBlock.parsedAttributes == null ? new HashMap<>() : renderBlock.parsedAttributes;
            for (String key : blockAttributes.keySet()) {
                // For a block "ab" starting at 0, renderOps returns 2 and the newline moves the
                // index to 3. editor.a then receives offset 0 and length 3 for each block
                // attribute.
                editor.a(oldStartIndex, startIndex - oldStartIndex, key, blockAttributes.get(key));
            }
        }

        // 移除可能多出来的\n
        final Editable editable = editor.getText();
        // Removes exactly one last character of the text, whatever it is, as long as the text is
        // not empty.
        if (editable != null && editable.length() > 0) {
            editable.delete(editable.length() - 1, editable.length());
        }

        // The flag was read before the loop. After toRenderBlocks, the counter holds the number of
        // image ops parsed, so any image in the delta skips this call.
        if (renderImage) {
            editor.d();
        }
    }

    private String closeTag(@NonNull String tagName) {
        return "</" + tagName + ">";
    }

    /**
     * Returns the keys delta, html and text; with no editor they are an empty object and two empty
     * strings.
     */
    @Override
    public JSONObject getContents() {
        final JSONObject ret = new JSONObject();
        final BaseEditor editor = getEditor();
        try {
            if (editor == null) {
                ret.put("delta", new JSONObject());
                ret.put("html", "");
                ret.put("text", "");
                return ret;
            }
            // The delta is round-tripped through its string form into a JSONObject.
            JSONObject deltaJSONObject = new JSONObject(this.delta.toString());
            String html = toHtml(this.renderBlocks);
            // Empty editor text is reported as a single newline.
            String text = TextUtils.isEmpty(editor.getText()) ? "\n" : editor.getText().toString();
            ret.put("delta", deltaJSONObject);
            ret.put("html", html);
            ret.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 渲染Delta树
     *
     * @param index    插入的文本索引
     * @param newDelta 插入的文本内容
     */
    public void renderDelta(int index,
                            Delta newDelta) {
        // Nothing happens without an editor or a delta.
        final BaseEditor editor = getEditor();
        if (editor == null) {
            return;
        }
        if (newDelta == null) {
            return;
        }
        Editable editable = editor.getText();
        if (editable == null) {
            SpannableStringBuilder sb = new SpannableStringBuilder("");
        }
        // 如果delta结尾无\n，补上
        if (!newDelta.endWithNewLine()) {
            // Mutates the caller's delta. toRenderBlocks closes blocks at newlines, so without
            // this the last line would only be flushed without attribute handling.
            newDelta.append(new Delta().insert("\n", null));
        }
        // The field is replaced before rendering, so toHtml reflects what was last rendered.
        this.renderBlocks = toRenderBlocks(newDelta);
        renderBlocks(index, this.renderBlocks, editor);
    }

    /**
     * Order matters: the text is cleared by reset before the normalized delta is rendered from
     * index 0.
     */
    @Override
    public void setContents(String contentString) {
        Delta newDelta = new Delta(contentString);
        reset();
        // Parsing happens before reset, so reset's one-newline delta is discarded here.
        delta = normalizeNewlines(newDelta);
        renderDelta(0, delta);
    }

    /**
     * Embeds are copied unchanged; only text inserts have their line endings changed.
     */
    public Delta normalizeNewlines(Delta newDelta) {
        Delta ret = new Delta();
        for (Op op : newDelta.ops) {
            if (op.insert instanceof String) {
                // "\r\n" is replaced first, so "a\r\nb\rc" becomes "a\nb\nc". Doing "\r" first
                // would turn "\r\n" into two newlines.
                String insert = ((String) op.insert).replace("\r\n", "\n").replace("\r", "\n");
                ret.insert(insert, op.attributes);
            } else {
                ret.push(op);
            }
        }
        return ret;
    }

    /**
     * 将图片插入加入delta
     */
    public void insertImageAt(int index, JSONObject imageData) {
        // Does nothing when the editor is gone, leaving the delta unchanged.
        final BaseEditor editor = getEditor();
        if (editor == null) {
            return;
        }
        // The whole delta is re-parsed, but only the new image is sent to the editor; the other
        // blocks are not re-rendered.
        final Op op = delta.insertImageAt(index, imageData);
        renderBlocks = toRenderBlocks(delta);
        if (op != null && op.insert instanceof Map) {
            // This overrides the count set by toRenderBlocks, so only the newly inserted image
            // counts as loading.
            resetLoadingImages();
            incrementLoadingImages();

            Object imageSrc = ((Map<?, ?>) op.insert).get("image");
            Map<String, Object> formats = op.attributes == null ? new HashMap<>() : op.attributes;
            // Only keys listed in styleAttributes are passed along with the image value.
            editor.b(index, "image", imageSrc, getBlockFormats(formats));
        }
    }

    @Override
    public void insertText(String text) {

    }

    @Override
    public void insertImage(JSONObject imageData) {

    }

    /**
     * 替换图片
     */
    public void replaceImage(int index, int length, JSONObject imageData) {
        // Deletion comes first, so index points at the gap where the removed range was. That call
        // also runs editor.d().
        deleteText(index, length, false);
        insertImageAt(index, imageData);
    }

    /**
     * 该方法将delta中ops渲染到editor中
     *
     * @param editor         editor
     * @param baseIndex      开始操作的索引
     * @param ops            操作列表
     * @param attributes     呈现行属性列表
     * @param lineAttributes 解析后的行属性列表
     * @return 渲染结束后的索引
     */
    public int renderOps(BaseEditor editor, int baseIndex, Delta ops, Map<String, Object> attributes, Map<String, Object> lineAttributes) {
        // length is the running total of op lengths rendered so far, measured from baseIndex.
        int length = 0;
        if (ops == null) {
            return baseIndex;
        }
        // item断裂点有两类，一类是<img>，一类是普通的文字
        for (Op op : ops.ops) {
            boolean rendered = false;
            // Ops "ab" then "c" at baseIndex 5 get offsets 5 and 7, and the method returns 8.
            int offset = baseIndex + length;
            // A null insert still advances the offset by its length, and its attributes are still
            // applied.
            int opLength = Op.length(op);

            Map<String, Object> inlineFormat = op.attributes == null ? new HashMap<>() : op.attributes;
            if (op.insert == null) {
                // 这个应该不会走到
            } else if (op.insert instanceof String) {
                final String insert = (String) op.insert;
                editor.c(offset, insert);
                // For text, only keys outside elementAttributes are applied as inline formats;
                // those inside are handled as block attributes instead.
                inlineFormat = filterInlineFormats(inlineFormat, true);

                // lineAttributes here is the block's parsedAttributes, so a lineHeight written
                // here spans the whole block once renderBlocks applies it.
                applyLineHeight(inlineFormat, attributes, lineAttributes);
            } else if (op.insert instanceof Map<?, ?>) {
                final Map<?, ?> insertItem = (Map<?, ?>) op.insert;
                // A null first key skips the op without adding its length, so later ops start
                // earlier.
                final String key = (String) insertItem.keySet().iterator().next();
                if (key == null) {
                    // 意外情况
                    continue;
                }
                final Object value = insertItem.get(key);
                Map<String, Object> format = filterBlockFormats(inlineFormat, false);
                // A non-null result from editor.b marks the embed as handled; otherwise its
                // unfiltered attributes are applied as inline formats below.
                rendered = editor.b(offset, key, value, format) != null;
            }
            if (!rendered) {
                for (String key : inlineFormat.keySet()) {
                    editor.a(offset, opLength, key, inlineFormat.get(key));
                }
            }

            // The total counts every op, whether or not its formats were applied.
            length += opLength;
        }
        return baseIndex + length;
    }

    /**
     * 插入文本
     *
     * @param index   文字将要插入位置
     * @param text    文字
     * @param silent  是否是静默设值
     */
    public void insertTextAt(int index, String text, boolean silent) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BaseEditor editor = getEditor();
        if (editor == null) {
            return;
        }
        // The model is updated whether or not silent is set; silent only skips writing the text
        // into the editor.
        delta.insertTextAt(index, text);
        renderBlocks = toRenderBlocks(delta);
        if (!silent) {
            editor.c(index, text);
        }
        // Runs even for silent inserts.
        editor.d();
    }

    /**
     * 替换文本
     *
     * @param index   文字将要插入位置
     * @param length  删除的文字长度
     * @param text    插入的文字
     * @param silent  是否是静默设值
     */
    public void replaceText(int index, int length, String text, boolean silent) {
        // Both steps use the same silent flag, and editor.d() runs once after each of them.
        deleteText(index, length, silent);
        insertTextAt(index, text, silent);
    }

    /**
     * 删除文本
     *
     * @param index   文字将要删除位置
     * @param length  删除的文字长度
     * @param silent  是否是静默设值
     */
    public void deleteText(int index, int length, boolean silent) {
        // The delta is left untouched when the editor is gone.
        BaseEditor editor = getEditor();
        if (editor == null) {
            return;
        }
        // A missing delta is replaced with an empty one so deleteAt has something to act on.
        if (delta == null) {
            delta = new Delta();
        }

        delta.deleteAt(index, length);
        this.renderBlocks = toRenderBlocks(delta);
        // Runs after toRenderBlocks, so the loading count drops to zero even if images remain in
        // the delta.
        resetLoadingImages();
        if (!silent) {
            final Editable editable = editor.getText();
            int endIndex;
            // An index at or past the end of the text leaves the editor text unchanged.
            if (editable != null && index < editable.length()) {
                endIndex = length + index;
                // The end is clamped. With 10 characters, index 3 and length 20 delete from 3 to
                // 10.
                if (endIndex > editable.length()) {
                    endIndex = editable.length();
                }
                editor.setText(editable.delete(index, endIndex));
            }
        }
        editor.d();
    }

    /**
     * A mutable tag name and attribute map used by toHtml; the tag defaults to span.
     */
    private static class HtmlElement {
        public HtmlElement() {
            tagName = "span";
            attributes = new HashMap<>();
        }

        public String tagName;
        public Map<String, String> attributes;

        public void putAttribute(String key, String value) {
            attributes.put(key, value);
        }
    }

    /**
     * 判断是否是内联样式
     *
     * @param attributes 属性列表
     * @return 内联样式map
     */
    private Map<String, Object> getInlineFormats(Map<String, Object> attributes) {
        // Keeps only the keys listed in elementAttributes; toRenderBlocks uses the result as a
        // block's attributes.
        return filterInlineFormats(attributes, false);
    }

    /**
     * negate true keeps the keys outside elementAttributes, which renderOps uses for text formats.
     */
    private Map<String, Object> filterInlineFormats(Map<String, Object> attributes, boolean negate) {
        return filterByKeys(EditorUtils.TagAttributes.elementAttributes, attributes, negate);
    }

    /**
     * Keeps only the keys in styleAttributes; this is the format map passed with an image.
     */
    private Map<String, Object> getBlockFormats(Map<String, Object> attributes) {
        return filterBlockFormats(attributes, false);
    }

    /**
     * Delegates to filterByKeys with the styleAttributes key set.
     */
    private Map<String, Object> filterBlockFormats(Map<String, Object> attributes, boolean negate) {
        return filterByKeys(EditorUtils.TagAttributes.styleAttributes, attributes, negate);
    }

    /**
     * 判断是image的key
     *
     * @param key Op的insert中的key
     * @return 是否是image的key
     */
    private boolean isImageKey(@Nullable String key) {
        // Exact match on "image"; a null key returns false.
        return "image".equals(key);
    }

    /**
     * Returns null when the reference is missing or the editor has been collected.
     */
    private BaseEditor getEditor() {
        return editorRef != null ? editorRef.get() : null;
    }

    /**
     * The counter lives on the current delta, so the image-counter methods act on whichever delta
     * is assigned at the time.
     */
    public void resetLoadingImages() {
        this.delta.loadingImageCount.set(0);
    }

    /**
     * Returns the updated count.
     */
    public int incrementLoadingImages() {
        return this.delta.loadingImageCount.incrementAndGet();
    }

    /**
     * Returns the updated count; it can go below zero, and hasLoadingImages still reports false
     * then.
     */
    public int decrementLoadingImages() {
        return this.delta.loadingImageCount.decrementAndGet();
    }

    /**
     * Only a positive count counts as loading.
     */
    public boolean hasLoadingImages() {
        return this.delta.loadingImageCount.get() > 0;
    }
}
