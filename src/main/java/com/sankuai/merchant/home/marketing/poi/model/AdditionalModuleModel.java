package com.sankuai.merchant.home.marketing.poi.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The "more functions" block of the store-management page: its entries and, when hasDialog is
 * set, a dialog the page shows instead of opening an entry.
 */
@Keep
public class AdditionalModuleModel {
    private List<Modules> modules;
    private boolean hasDialog;
    private DialogModel dialog;

    public List<Modules> getModules() {
        return modules;
    }

    public void setModules(List<Modules> modules) {
        this.modules = modules;
    }

    public boolean isHasDialog() {
        return hasDialog;
    }

    public void setHasDialog(boolean hasDialog) {
        this.hasDialog = hasDialog;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public void setDialog(DialogModel dialog) {
        this.dialog = dialog;
    }

    /** One entry: its id (reported with clicks), title, a short tip and the page it opens. */
    @Keep
    public static class Modules {
        private int id;
        private String title;
        private String tip;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
