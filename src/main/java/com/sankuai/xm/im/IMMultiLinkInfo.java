package com.sankuai.xm.im;

public class IMMultiLinkInfo {
    /**
     * The count is kept apart from the JSON array in content, so the two must be set together.
     */
    public short num;       // 链接的个数
    public String content;  // 每个链接的json串，是jsonarray类型
}
