/*
 * Holds one set-meal card for chat: id, title, name, description, cover image url, and two prices.
 * Instances start from build() and are filled through setters that return this, so calls can be
 * chained. The translator is looked up under key 3, matching the set-meal function type and view
 * type. Setter and field names differ in two places: coverImageUrl writes coverImgUrl, and
 * oringinPrice writes originPrice.
 */
package com.dianping.communication.plugins.taocan;

import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

public class TaoCanIMMessage extends BaseMessage {

    static {
        a.c(-4055970276793492990L);
    }

    public String taocanID;
    public String taocanTitle;
    public String taocanName;
    public String taocanDes;
    public String coverImgUrl;
    /**
     * The chat card shows this as the main price, while originPrice is shown struck through.
     */
    public double maketPrice;
    public double originPrice;

    /**
     * All fields start as null strings and 0.0 prices until the chained setters fill them.
     */
    public static TaoCanIMMessage build(){
        return new TaoCanIMMessage();
    }

    @Override
    public MessageTranslator getTranslate() {
        // The BellKit translator registered under 3 is fetched on each call, not cached in the
        // message.
        return BellKit.getInstance().getTranslate(3);
    }


    public TaoCanIMMessage taocanID(String taocanID) {
        this.taocanID = taocanID;
        return this;
    }

    public TaoCanIMMessage taocanTitle(String taocanTitle){
        this.taocanTitle = taocanTitle;
        return this;
    }

    public TaoCanIMMessage taocanName(String taocanName) {
        this.taocanName = taocanName;
        return this;
    }

    public TaoCanIMMessage taocanDes(String taocanDes) {
        this.taocanDes = taocanDes;
        return this;
    }

    public TaoCanIMMessage coverImageUrl(String coverImageUrl){
        this.coverImgUrl = coverImageUrl;
        return this;
    }

    public TaoCanIMMessage maketPrice(double maketPrice) {
        this.maketPrice = maketPrice;
        return this;
    }

    /**
     * Despite its spelling, this setter writes originPrice, which getOriginPrice returns.
     */
    public TaoCanIMMessage oringinPrice(double originPrice) {
        this.originPrice = originPrice;
        return this;
    }

    public double getMaketPrice() {
        return maketPrice;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public String getTaocanID() {
        return taocanID;
    }

    public String getTaocanTitle() {
        return taocanTitle;
    }

    public String getTaocanName() {
        return taocanName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getTaocanDes() {
        return taocanDes;
    }
}
