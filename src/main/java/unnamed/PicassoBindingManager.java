/*
 * Process-wide registry, reached through getInstance, that links Picasso views to their models and
 * groups string tags under group keys. Views are weak keys, so an entry disappears once its view
 * is collected, even without a call to removeModel. replaceTag swaps a tag inside its group and
 * announces the change on changeSubject as a (group key, new tag) pair. Because a PublishSubject
 * keeps no past values, only subscribers registered before the call receive it.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.dianping.picasso.PicassoView;
import com.dianping.picasso.model.PicassoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class PicassoBindingManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public Subject<Pair<String, String>, Pair<String, String>> changeSubject;
    public WeakHashMap<PicassoView, PicassoModel> pageModels;
    /**
     * Maps each group key to its set of tags; addTag fills it and replaceTag edits it.
     */
    public Map<String, Set<String>> tagGroups;

    /**
     * Holder idiom: the instance is built when this class is first loaded, on the first
     * getInstance call, and class initialization guarantees that creation happens once.
     */
    private static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PicassoBindingManager instance = new PicassoBindingManager(null);

        public InstanceHolder() {
        }

        public static PicassoBindingManager getInstance() {
            return instance;
        }
    }

    static {
        com.meituan.android.paladin.a.c(8764403990069947736L);
    }

    /**
     * Delegates to the no-argument constructor and ignores the token, so the null passed by the
     * holder is accepted.
     */
    public PicassoBindingManager(BindingManagerToken token) {
        this();
    }

    /** Marks the constructor that only the holder calls. */
    static final class BindingManagerToken {
    }

    public void bindModel(PicassoView picassoView) {
        Object[] objArr = {picassoView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14660673)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14660673);
            return;
        }
        // picassoView must be non-null, because getTag is called on it. A tag that is missing or
        // is not a PicassoModel leaves any existing entry unchanged.
        Object tag = picassoView.getTag(R.id.id_picasso_model);
        if (tag instanceof PicassoModel) {
            this.pageModels.put(picassoView, (PicassoModel) tag);
        }
    }

    public void addTag(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10470990)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10470990);
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
        } else {
            // Empty or null keys and tags were already ignored. An existing group just gains the
            // tag, and the set absorbs duplicates; for example, addTag("g","a") then
            // addTag("g","b") gives g → {a, b}.
            Set<String> set = this.tagGroups.get(str);
            if (set != null) {
                set.add(str2);
                return;
            }
            HashSet<String> hashSet = new HashSet<>();
            hashSet.add(str2);
            this.tagGroups.put(str, hashSet);
        }
    }

    public void replaceTag(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11717922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11717922);
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
        } else {
            // Only the first group found holding the old tag is changed, in HashMap order, which
            // is unspecified; other groups that hold it keep it. For example, with g → {a},
            // replaceTag("a","c") leaves g → {c} and emits ("g","c"). If no group holds the tag,
            // nothing is emitted.
            Iterator<Map.Entry<String, Set<String>>> it = this.tagGroups.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Set<String>> next = it.next();
                Set<String> value = next.getValue();
                if (value.contains(str)) {
                    value.remove(str);
                    value.add(str2);
                    this.changeSubject.onNext(new Pair<>(next.getKey(), str2));
                    break;
                }
            }
        }
    }

    public PicassoBindingManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8300548)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8300548);
            return;
        }
        this.enabled = true;
        this.pageModels = new WeakHashMap<>();
        this.tagGroups = new HashMap<>();
        this.changeSubject = PublishSubject.create();
    }

    public static PicassoBindingManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12120623) ? (PicassoBindingManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12120623) : InstanceHolder.getInstance();
    }

    public void putModel(PicassoView picassoView, PicassoModel picassoModel) {
        Object[] objArr = {picassoView, picassoModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12791416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12791416);
        } else if (picassoView == null || picassoModel == null) {
        } else {
            // Null views or models were already ignored; putting the same view again replaces its
            // model.
            this.pageModels.put(picassoView, picassoModel);
        }
    }

    public void removeModel(PicassoView picassoView) {
        Object[] objArr = {picassoView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14365969)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14365969);
        } else {
            this.pageModels.remove(picassoView);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
