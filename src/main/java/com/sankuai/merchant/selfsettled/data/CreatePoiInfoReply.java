package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The answer to creating a store: when a like store exists, the dialog to show (title, subtitle
 * hint, detail and buttons) and that store; canAppeal tells whether the merchant may appeal.
 */
@Keep
public class CreatePoiInfoReply {
    private boolean canAppeal;
    private String title;
    private String titleHint;
    private String detailStr;
    private List<ButtonModel> buttons;
    private Poi poi;
    /** The server's word on a store created at once (the older answer); null otherwise. */
    private String message;

    public boolean isCanAppeal() {
        return canAppeal;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleHint() {
        return titleHint;
    }

    public String getDetailStr() {
        return detailStr;
    }

    public List<ButtonModel> getButtons() {
        return buttons;
    }

    public Poi getPoi() {
        return poi;
    }

    public String getMessage() {
        return message;
    }

    /** A dialog button: its text and type (1 submit again as an appeal, 2 claim the store, -1 close). */
    @Keep
    public static class ButtonModel {
        private String text;
        private int type;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }

    /** The existing store. */
    @Keep
    public static class Poi {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
