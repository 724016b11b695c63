/*
 * Supplies the bytes of a string as a new ByteArrayInputStream through LazyInputStream's
 * createStream, encoding content with the named charset at that moment. The two-argument
 * constructor sets content and charset, and the one-argument form delegates with UTF-8. The fields
 * are public and read on each call, so changing them between calls changes later streams.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;

//以字符串内容作为输入流来源
public class StringStreamSource extends LazyInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4879806556127920580L);
    }

    //文本内容字符串
    public String content;
    //文本内容的字符集
    public String charset;

    /**
     * 指定文本内容字符串和文本内容的字符集的构造方法
     *
     * @param content
     *            文本内容字符串
     * @param charset
     *            文本内容字符集
     */
    public StringStreamSource(String content, String charset) {
        Object[] objArr = {content, charset};
        ChangeQuickRedirect changeQuickRedirect = StringStreamSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12775623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12775623);
            return;
        }
        this.content = content;
        this.charset = charset;
    }

    /**
     * 创建文本内容的字节输入流
     */
    @Override
    public InputStream createStream() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StringStreamSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12062643)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12062643);
        }
        // Each call encodes the string again and returns a fresh stream positioned at byte 0; for
        // example "héllo" in UTF-8 gives six bytes, since é takes two. A null content throws
        // NullPointerException here.
        try {
            //以字符集获取文本内容的字节数组
            byte[] bytes = this.content.getBytes(this.charset);
            //根据字节数组创建字节输入流
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            return byteArrayInputStream;
        } catch (UnsupportedCharsetException e2) {
            throw new IOException(e2.getMessage());
        }
    }

    /**
     * 默认以 UTF-8 字符集解析字符串的构造方法
     *
     * @param content
     *            文本内容字符串
     */
    public StringStreamSource(String content) {
        // Delegates with the charset name UTF-8, so the stream uses UTF-8 bytes.
        this(content, "UTF-8");
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect = StringStreamSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3821568)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3821568);
        }
    }

    //返回文本内容
    @Override
    public String toString() {
        // Returns content itself, so the result is null when the source was built with null.
        return content;
    }
}
