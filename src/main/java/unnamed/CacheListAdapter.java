package unnamed;

import android.content.Context;
import android.widget.Adapter;

import com.dianping.picassoclient.debug.SectionAdapter;

import java.util.Map;

/**
 * The Picasso cache screen's list: one titled section per cache list, each row of a section from
 * its own adapter. The sections are looked up by title through adapters.
 */
public class CacheListAdapter extends SectionAdapter {

    public Map<String, Adapter> adapters;

    public CacheListAdapter(Context context) {
        super(context);
        adapters = sections;
    }

    public void addAdapter(String title, Adapter adapter) {
        addSection(title, adapter);
    }
}
