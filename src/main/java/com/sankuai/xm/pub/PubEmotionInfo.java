package com.sankuai.xm.pub;

/**
 * 标准表情消息内容
 */
public class PubEmotionInfo {
    /** 表情名称,表情标识编号 */
    public String name;
    /** 表情的类型，比如豆玩表情，默认是空 */
    public String type;
    /** 表情的分类，比如豆玩表情，默认是空 */
    public String category;
}
