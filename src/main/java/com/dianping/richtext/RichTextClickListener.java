/*
 * Callback that receives the clicked string and its URL.
 */
package com.dianping.richtext;

public interface RichTextClickListener {
    void onClick(String str,String url);
}
