package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One message card: its id, type name, link, and the buttons it offers (each with its id, name and link).
 */
@Keep
public class MessageCardItem implements Serializable {
    private long id;
    private String msgTypeName;
    private String url;
    private List<BtnListBean> btnList;

    public long getId() {
        return id;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public String getUrl() {
        return url;
    }

    public List<BtnListBean> getBtnList() {
        return btnList;
    }

    @Keep
    public static class BtnListBean implements Serializable {
        private String id;
        private String name;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
