/*
 * Backs an Android list of agent entries, showing each item's agentKey and className in two text
 * views of an inflated row. getView takes the item at a position and inflates a row through
 * createItemView only when no recycled view is given. It then fills the row through the
 * ViewHolder2 kept in the row's tag. The item list is shared with the caller and can be emptied
 * with clearItems.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class AgentMapAdapter extends BaseAdapter {
    /**
     * When a hot-fix patch is installed for a method, the PatchProxy check at its start routes the
     * call to the patch and skips the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the list given to the constructor, not a copy, so clearItems empties the caller's list
     * too. A null list makes getCount throw.
     */
    public List<AgentMapItem> items;
    public Context context;

    public int getCount() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,16516676)){
            return (int) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,16516676);
        }
        return items.size();
    }

    public Object getItem(int position) {
        if(PatchProxy.isSupport(new Object[]{new Integer(position)},this,changeQuickRedirect,
                13557126)){
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)},this,changeQuickRedirect,13557126);
        }
        return items.get(position);
    }

    /**
     * Ids are plain positions, so an item's id changes when items before it are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public AgentMapAdapter(Context _context, List<AgentMapItem> _items) {
        if(PatchProxy.isSupport(new Object[]{_context,_items},this,changeQuickRedirect,13729257)){
            PatchProxy.accessDispatch(new Object[]{_context,_items},this,changeQuickRedirect,13729257);
            return;
        }
        items = new ArrayList();
        items = _items;
        context = _context;
    }

    private View createItemView(ViewGroup parent) {
        if(PatchProxy.isSupport(new Object[]{parent},this,changeQuickRedirect,16097253)){
            return (View) PatchProxy.accessDispatch(new Object[]{parent},this,changeQuickRedirect,16097253);
        }
        // attachToRoot is false, so the list view adds the row to parent itself. Parent is still
        // passed so the layout's params apply.
        View convertView = LayoutInflater.from(context).inflate(Paladin.resolveLayout(R.layout.agentmap_list_item), parent, false);
        ViewHolder2 viewHolder = new ViewHolder2();
        viewHolder.agentKeyView = (TextView) convertView.findViewById(R.id.agentmap_item_agentkey);
        viewHolder.classNameView = (TextView) convertView.findViewById(R.id.agentmap_item_agent_classname);
        convertView.setTag(viewHolder);
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(PatchProxy.isSupport(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,7521250)){
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,7521250);
        }
        AgentMapItem item = (AgentMapItem)this.getItem(position);
        if (convertView == null) {
            convertView = this.createItemView(parent);
        }

        // Recycled views must come from createItemView, since the tag is cast to ViewHolder2 with
        // no check.
        ViewHolder2 viewHolder = (ViewHolder2)convertView.getTag();
        viewHolder.agentKeyView.setText(item.agentKey);
        viewHolder.classNameView.setText(item.className);
        return convertView;
    }

    /**
     * Nothing here calls notifyDataSetChanged, so the caller has to for the list to redraw.
     */
    public void clearItems() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,16270196)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,16270196);
            return;
        }
        items.clear();
    }

    /**
     * Caches both text views per row, so findViewById runs only once, when the row is inflated.
     */
    class ViewHolder2 {
        public TextView agentKeyView;
        public TextView classNameView;

    }

}
