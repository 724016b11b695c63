/*
 * Abstract callback base with four hooks: items loaded, a batch update, a key change and an entry
 * change. Each hook does nothing by default, so a subclass overrides only the ones it needs.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public abstract class BaseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;


    public void onItemsLoaded(ArrayList<ImageResult> list){

    }


    public void onBatchUpdated(ArrayList<String> list, ArrayList<ImageResult> list2, ArrayList<String> list3){

    }



    public void onKeyChanged(String key){

    }



    public void onEntryChanged(String key, ImageResult entry){

    }
}
