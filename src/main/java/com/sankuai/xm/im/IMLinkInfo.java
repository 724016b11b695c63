/*
 * Plain holder for a link's title, content, image and target link.
 */
package com.sankuai.xm.im;

public class IMLinkInfo {
    public String title;
    public String content;
    public String image;
    public String link;
}
