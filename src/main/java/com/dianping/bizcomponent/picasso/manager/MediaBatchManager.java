/*
 * Keeps one process-wide registry of MediaBatchVisonViewModel objects keyed by node key, each of
 * which can hold a map from item identifier to BizMixedMediaBean. getInstance returns the single
 * instance kept in InstanceHolder. The video-bean methods reach models through getOrCreateModel,
 * which stores a new model the first time a key is seen. Registry changes are guarded by the
 * manager's own lock, while putVideoBean locks the model and then its bean map. Empty node keys
 * are ignored, or answered with null.
 */
package com.dianping.bizcomponent.picasso.manager;

import android.text.TextUtils;

import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MediaBatchManager {

    /**
     * When a redirect is set here, each method that checks it hands the call to the redirect and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7a6e1124f4e244d51022d78ac413e3dd");
    }

    /**
     * Node key to model, kept in insertion order; only the synchronized methods of this instance
     * read or write it.
     */
    private LinkedHashMap<String, MediaBatchVisonViewModel> viewModelMap;

    private MediaBatchManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a85205ac7d37dbf789f1be6c95e8481c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a85205ac7d37dbf789f1be6c95e8481c");
            return;
        }
        viewModelMap = new LinkedHashMap<>();
    }

    /**
     * INSTANCE is created when this class is first loaded, which happens on the first get call, so
     * the class loader builds the manager lazily and only once.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final MediaBatchManager INSTANCE = new MediaBatchManager();

        public static MediaBatchManager get() {
            return INSTANCE;
        }
    }

    public static MediaBatchManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dcd01a2f2c23cd9c0fd5ed00cb860b10", 4611686018427387904L)) {
            return (MediaBatchManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dcd01a2f2c23cd9c0fd5ed00cb860b10");
        }
        return MediaBatchManager.InstanceHolder.get();
    }

    /**
     * Returns null for a null or empty key; otherwise it returns the stored model, or creates,
     * stores and returns a new one. The nested putModel call takes the same lock again, which Java
     * monitors allow.
     */
    public synchronized MediaBatchVisonViewModel getOrCreateModel(String nodeKey) {
        if (PatchProxy.isSupport(new Object[]{nodeKey}, this, changeQuickRedirect, false, "d698de21b77949bfa415f561880bab4b", 4611686018427387904L)) {
            return (MediaBatchVisonViewModel) PatchProxy.accessDispatch(new Object[]{nodeKey}, this, changeQuickRedirect, false, "d698de21b77949bfa415f561880bab4b");
        }

        if (TextUtils.isEmpty(nodeKey)) {
            return null;
        }
        MediaBatchVisonViewModel viewModel;
        if (viewModelMap.containsKey(nodeKey)) {
            viewModel = viewModelMap.get(nodeKey);
        } else {
            viewModel = new MediaBatchVisonViewModel();
            putModel(nodeKey, viewModel);
        }
        return viewModel;
    }

    /**
     * Replaces any model already stored under the key. A null viewModel is stored as given, and
     * getOrCreateModel then returns that null for the key.
     */
    public synchronized void putModel(String nodeKey, MediaBatchVisonViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{nodeKey, viewModel}, this, changeQuickRedirect, false, "990fbd52a5013fa510ce6bc7282b5ced", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nodeKey, viewModel}, this, changeQuickRedirect, false, "990fbd52a5013fa510ce6bc7282b5ced");
            return;
        }

        if (TextUtils.isEmpty(nodeKey)) {
            return;
        }
        viewModelMap.put(nodeKey, viewModel);
    }

    /**
     * Null, empty or unknown keys are ignored.
     */
    public synchronized void removeModel(String nodeKey) {
        if (PatchProxy.isSupport(new Object[]{nodeKey}, this, changeQuickRedirect, false, "f9763ff7564a7d43befa03d16b0232fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nodeKey}, this, changeQuickRedirect, false, "f9763ff7564a7d43befa03d16b0232fd");
            return;
        }

        if (TextUtils.isEmpty(nodeKey)) {
            return;
        }
        if (!viewModelMap.containsKey(nodeKey)) {
            return;
        }
        viewModelMap.remove(nodeKey);
    }

    /**
     * Looking up an unknown node key still creates and stores an empty model through
     * getOrCreateModel. The result is null when the key or identifier is empty, the model has no
     * bean map, or no bean is stored under the identifier. The bean map is read without taking its
     * lock.
     */
    public BizMixedMediaBean getVideoBean(String nodeKey, String itemIdentifier) {
        if (PatchProxy.isSupport(new Object[]{nodeKey, itemIdentifier}, this, changeQuickRedirect, false, "7a254ba3c42fb65feb752c052d7dd679", 4611686018427387904L)) {
            return (BizMixedMediaBean) PatchProxy.accessDispatch(new Object[]{nodeKey, itemIdentifier}, this, changeQuickRedirect, false, "7a254ba3c42fb65feb752c052d7dd679");
        }

        MediaBatchVisonViewModel viewModel = getOrCreateModel(nodeKey);
        if (viewModel == null || viewModel.videoBeanMap == null) {
            return null;
        }
        if (TextUtils.isEmpty(itemIdentifier)) {
            return null;
        }
        HashMap<String, BizMixedMediaBean> map = viewModel.videoBeanMap;
        if (map == null) {
            return null;
        }
        if (map.containsKey(itemIdentifier)) {
            return map.get(itemIdentifier);
        }

        return null;
    }

    /**
     * Both keys must be non-empty, or nothing happens; a null bean is stored as null.
     */
    public void putVideoBean(String nodeKey, String itemIdentifier, BizMixedMediaBean bean) {
        if (PatchProxy.isSupport(new Object[]{nodeKey, itemIdentifier, bean}, this, changeQuickRedirect, false, "83c5b19d667d2e5cbe2e1b25ad1ff3c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nodeKey, itemIdentifier, bean}, this, changeQuickRedirect, false, "83c5b19d667d2e5cbe2e1b25ad1ff3c2");
            return;
        }

        if (TextUtils.isEmpty(nodeKey) || TextUtils.isEmpty(itemIdentifier)) {
            return;
        }

        MediaBatchVisonViewModel viewModel = getOrCreateModel(nodeKey);
        // Locking the model makes the null check and the creation of videoBeanMap happen together,
        // so two threads adding to the same node cannot each create a map and lose one of the
        // puts.
        synchronized (viewModel) {
            if (viewModel.videoBeanMap == null) {
                viewModel.videoBeanMap = new LinkedHashMap<>();
            }
        }

        // Puts on the same model are serialized on its bean map, and a bean already stored under
        // the identifier is replaced.
        synchronized (viewModel.videoBeanMap) {
            viewModel.videoBeanMap.put(itemIdentifier, bean);
        }
    }
}
