package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class StringListStore implements StringConsumer {

    /**
     * An array of string items.
     */
    public CopyOnWriteArrayList<String> items;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9193468432414891518L);
    }

    /**
     * Creates a new instance of StringListStore with an empty items array.
     */
    public StringListStore() { //初始化方法
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StringListStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16090279)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16090279);
        } else {
            // Copy-on-write lets readers iterate a stable snapshot while accept rebuilds the list.
            // A read during accept may still see the list partly filled.
            items = new CopyOnWriteArrayList<>();
        }
    }


    /**
     * Accepts a string value and updates the items array.
     *
     * @param value the string value to accept
     */
    @Override
    public void accept(String value) {

        Object[] objArr = new Object[]{value};
        ChangeQuickRedirect changeQuickRedirect = StringListStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15084346)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15084346);
            return;
        }
        // Remove all items from the array
        items.clear();

        try {
            // Attempt to parse the string value into a JSONArray and add its items to the array
            JSONArray arr = new JSONArray(value);

            for (int i = 0; i < arr.length(); i++) {
                // Each element is stored via toString, so nested arrays and objects become JSON
                // text and numbers become their string form.
                items.add(arr.get(i).toString());
            }
        } catch (JSONException ignored) {
            // If the string value cannot be parsed, print the stack trace and ignore the exception
            ignored.printStackTrace();
        }
    }

}
