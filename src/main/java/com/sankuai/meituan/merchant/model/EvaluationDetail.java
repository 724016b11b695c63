/*
 * Holds one customer evaluation as a serializable bean: a numeric score, the deal title and price,
 * the store name, the user's name and level, the comment, the merchant reply, its category, and
 * the consumption and feedback times. Every accessor stores or returns the field unchanged, so
 * times and price stay strings as received.
 */
package com.sankuai.meituan.merchant.model;

import java.io.Serializable;

/**
 * 评价详情
 *
 */
public class EvaluationDetail implements Serializable {


    /**
     * A double with no range check, so any value, negative or fractional, is kept as given.
     */
    private double score;       // 评分
    private String dealTitle;   // 团购标题

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    /**
     * The fields behind this accessor and the ones after it are declared at the bottom of the
     * class, which Java allows.
     */
    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public int getGrowthlevel() {
        return growthlevel;
    }

    public void setGrowthlevel(int growthlevel) {
        this.growthlevel = growthlevel;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBizreply() {
        return bizreply;
    }

    public void setBizreply(String bizreply) {
        this.bizreply = bizreply;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    private String poiName;     // 门店名
    /**
     * An int that defaults to 0 when unset; no range is enforced.
     */
    private int growthlevel;    // 用户级别
    private String comment;     // 用户评论
    private String bizreply;    // 商家回复
    private String consumeTime; // 消费时间
    private String username;    // 用户名
    private String type;        // 评论分类
    private String feedbackTime;// 评论时间
    private String dealPrice;   // 项目价格
}
