package com.sankuai.android.share.bean;

import java.io.Serializable;

/**
 * The texts of a mini-program share card drawn from a template: the cover image, the shop's address and
 * landmark, and the lines of the template chosen (a shop, a group deal, a hotel or a film showing).
 */
public class MiniProgramBaseBean implements Serializable {
    public String imageUrl;
    public String addressName;
    public String landMarkName;

    public String poiPhone;
    public String poiCategory;
    public String poiStar;
    public String poiPerPrice;

    public String dealPoiName;
    public String dealGroupName;
    public String dealGroupPrice;
    public String dealMarketPrice;

    public String hotelScore;
    public String hotelArea;
    public String hotelDescription;
    public String hotelLevel;

    public String movieName;
    public String filmName;
    public String filmType;
    public String movieDuration;
    public String moviePlayer;
    public String movieLanguageType;
    public String moviePlayTime;
    public String movieScoreOrHeat;
}
