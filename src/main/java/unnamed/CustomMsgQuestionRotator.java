/*
 * Keeps one shared instance that remembers, for each string key, which page of six questions is
 * showing. getIndex reads the page, and advanceIndex and rewindIndex both read through getIndex
 * before they write. clear drops the whole table. The table starts null and is built lazily; the
 * call that builds it returns without moving anything, so the first advance after startup or clear
 * leaves the page at 0.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.message.data.CustomMsgModel;

import java.util.List;

public class CustomMsgQuestionRotator {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile CustomMsgQuestionRotator instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each key to its page number, from 0 up; it is null before first use and again after
     * clear.
     */
    public android.support.v4.util.f<String, Integer> questionIndexMap;

    static {
        com.meituan.android.paladin.a.c(2425021196590584614L);
    }

    public static CustomMsgQuestionRotator getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Lets a Robust hot patch take over this call
        if (PatchProxy.isSupport(objArr, null, redirect, 12517329)) {
            return (CustomMsgQuestionRotator) PatchProxy.accessDispatch(objArr, null, redirect, 12517329);
        }
        if (instance == null) {
            synchronized (CustomMsgQuestionRotator.class) {
                // Checked a second time under the lock so two threads racing past the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new CustomMsgQuestionRotator();
                }
            }
        }
        return instance;
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1113511)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1113511);
            return;
        }
        android.support.v4.util.f<String, Integer> map = this.questionIndexMap;
        if (map != null) {
            map.clear();
            // Setting the field to null makes the next getIndex, advanceIndex or rewindIndex
            // rebuild an empty table.
            this.questionIndexMap = null;
        }
    }

    public int getIndex(String key, List<CustomMsgModel.CustomMsgQuestion> list) {
        Object[] objArr = {key, list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14235075)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, 14235075)).intValue();
        }
        // A freshly built table has no entries, so page 0 is returned without a lookup.
        if (this.questionIndexMap == null) {
            this.questionIndexMap = new android.support.v4.util.f<>();
            return 0;
        } else if (ListUtils.isEmpty(list)) {
            return 0;
        } else {
            // i stays 0 if the lookup or the unboxing throws, so the catch then reports page 0.
            int i = 0;
            try {
                i = this.questionIndexMap.get(key).intValue();
                return i;
            } catch (Exception e) {
                return i;
            }
        }
    }

    public void advanceIndex(String key, List<CustomMsgModel.CustomMsgQuestion> list) {
        Object[] objArr = {key, list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8859983)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8859983);
        } else if (ListUtils.isEmpty(list)) {
        } else {
            // Building the table uses up this call, and the page is not advanced.
            if (this.questionIndexMap == null) {
                this.questionIndexMap = new android.support.v4.util.f<>();
                return;
            }
            // For example, with 13 questions the pages are 0, 1 and 2: from page 1 the new index
            // is 2 and 12 < 13, so 2 is stored. From page 2 the new index is 3 and 18 < 13 fails,
            // so it wraps to 0. With exactly 6 questions, 6 < 6 fails and the page stays 0.
            int index = getIndex(key, list) + 1;
            // Pages of six questions; wrap to the first page after the last one
            if (index * 6 < list.size()) {
                this.questionIndexMap.put(key, Integer.valueOf(index));
            } else {
                this.questionIndexMap.put(key, 0);
            }
        }
    }

    public void rewindIndex(String key, List<CustomMsgModel.CustomMsgQuestion> list) {
        Object[] objArr = {key, list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12893656)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12893656);
        } else if (ListUtils.isEmpty(list)) {
        } else {
            if (this.questionIndexMap == null) {
                this.questionIndexMap = new android.support.v4.util.f<>();
                return;
            }
            int index = getIndex(key, list);
            // Going back stops at page 0 rather than wrapping to the last page, unlike
            // advanceIndex.
            if (index > 0) {
                this.questionIndexMap.put(key, Integer.valueOf(index - 1));
            } else {
                this.questionIndexMap.put(key, 0);
            }
        }
    }
}
