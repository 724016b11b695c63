/*
 * Plain mutable holder of four strings (name, title, url and summary) with a getter and a setter
 * for each; the fields are also public, so code can read or write them directly without the
 * accessors.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class InfoBean {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public String name;
    public String summary;
    public String title;
    public String url;

    static {
        com.meituan.android.paladin.a.c(-5145076158108019357L);
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setSummary(String str) {
        this.summary = str;
    }
}
