package com.meituan.msi.addapter.share;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import java.util.List;

/** The parameters of the page's share call (MSI share API), as the page sends them. */
public class MTShareParam {
    /** 0 link, 1 mini program, 2 image, 3 text, 5 password, 6 channels, 7 poster, 8 intent, 9 poster card. */
    public int type;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String wxTimeLineTitle;
    public String cid;
    public String appId;
    public String path;
    public String channel;
    public List<String> channels;
    public String btnText;
    public JsonObject extraParameters;
    public boolean justGeneratePassword;
    public int shareMiniProgramType;
    public boolean withShareTicket;
    public String shareSource;
    public int shareTemplate;
    public ShareTemplateConfig shareTemplateConfig;
    public SharePosterConfig posterConfig;
    public MiniExtra wxMiniProgramParams;
    /** An image decoded on the device for the share; recycled when the share ends. */
    public transient Bitmap localImage;

    /** The mini-program card's extra parameters. */
    public static class MiniExtra {
        public String wxMiniProgramImageUrl;
    }

    /** The fields of a share template card (deal, hotel, movie, poi). */
    public static class ShareTemplateConfig {
        public String address;
        public String dealGroupName;
        public String dealGroupPrice;
        public String dealMarketPrice;
        public String dealPoiName;
        public String hotelArea;
        public String hotelLevel;
        public String hotelScore;
        public String hotelScoreDesc;
        public String landmarkName;
        public String movieCinemaName;
        public String movieDuration;
        public String movieFilmType;
        public String movieLanguageType;
        public String movieName;
        public String moviePlayer;
        public String movieScoreOrHeat;
        public String movieShowDate;
        public String poiCategory;
        public String poiPerPrice;
        public String poiPhone;
        public String poiStar;
    }
}
