package com.sankuai.merchant.home.marketing.poi.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The menus of a store on the store management page: whether it has any, the electronic menu and
 * the photo menu, the guide shown while it has none, the explanation tip, and the dialog the
 * service may send instead of a page.
 */
@Keep
public class PoiMenuModel {
    private boolean hasMenu;
    private String title;
    private String guideText;
    private String guideBtn;
    private String guidePic;
    private String guideJumpUrl;
    private boolean hasDialog;
    private DialogModel dialog;
    private MenuTip menuTip;
    private Menu eleMenu;
    private Menu picMenu;

    public boolean isHasMenu() {
        return hasMenu;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getGuideBtn() {
        return guideBtn;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public String getGuideJumpUrl() {
        return guideJumpUrl;
    }

    public boolean getHasDialog() {
        return hasDialog;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public MenuTip getMenuTip() {
        return menuTip;
    }

    public Menu getEleMenu() {
        return eleMenu;
    }

    public Menu getPicMenu() {
        return picMenu;
    }

    /** The explanation under the menus, with the title and text of its detail dialog. */
    @Keep
    public static class MenuTip {
        private String explain;
        private String title;
        private String content;

        public String getExplain() {
            return explain;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /** One menu (electronic or photo): its dishes, count, audit state and upload guide. */
    @Keep
    public static class Menu {
        private int type;
        private String title;
        private int count;
        private String auditInfo;
        private String firstAccessTip;
        private String guideText;
        private String guideBtn;
        private String jumpUrl;
        private List<MenuListItem> list;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public String getAuditInfo() {
            return auditInfo;
        }

        public String getFirstAccessTip() {
            return firstAccessTip;
        }

        public String getGuideText() {
            return guideText;
        }

        public String getGuideBtn() {
            return guideBtn;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<MenuListItem> getList() {
            return list;
        }

        /** A dish of the menu: name, price text and picture. */
        @Keep
        public static class MenuListItem {
            private String name;
            private String price;
            private String pic;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
