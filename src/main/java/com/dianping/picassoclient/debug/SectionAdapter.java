/*
 * Flattens several named list adapters into one list, putting a header row before each section's
 * rows. Sections keep insertion order in a linked map, and titles are added to the header adapter
 * in that same order, so a section's place in the map is its header index. Each position lookup
 * walks the sections, subtracting each section's size (row count plus one header) until the
 * position falls inside one.
 */
package com.dianping.picassoclient.debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.sankuai.meituan.merchant.R;

import java.util.LinkedHashMap;
import java.util.Map;

// Each section takes one header row followed by the rows of its adapter.
public class SectionAdapter extends BaseAdapter {
    public Map<String,Adapter> sections;
    public ArrayAdapter<String> headerAdapter;

    public SectionAdapter(Context context){
        sections = new LinkedHashMap<String, Adapter>();
        headerAdapter = new ArrayAdapter<String>(context,R.layout.list_section_header);
    }

    public void addSection(String section,Adapter adapter){
        headerAdapter.add(section);
        sections.put(section,adapter);
    }

    @Override
    public Object getItem(int position) {
        for(Object section:this.sections.keySet()){
            Adapter adapter = sections.get(section);
            // For sections A with 2 rows and B with 3, position 4 skips A (size 3) to become 1,
            // then lands on B's row 0.
            int size = adapter.getCount() + 1;
            if(position==0){
                return section;
            }
            if(position < size){
                return adapter.getItem(position-1);
            }
            position = position - size;
        }
        // A position past the last section yields null.
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for(Adapter adapter:this.sections.values()){
            total += adapter.getCount()+1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is reserved for headers, and each section gets its own block of types after it.
        int total = 1;
        for(Adapter adapter:this.sections.values()){
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for(Object section:this.sections.keySet()){
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;
            if(position==0){
                return 0;
            }
            if(position < size){
                // If A has 1 view type and B has 2, A's rows get type 1 and B's rows get 2 plus
                // B's own type.
                return type + adapter.getItemViewType(position - 1);
            }
            position = position - size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be selected; an out-of-range position (type -1) still counts as
        // enabled.
        return (getItemViewType(position)!=0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for(Object section:this.sections.keySet()){
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if(position==0){
                // The header adapter's index matches the order in which sections were added.
                return headerAdapter.getView(sectionIndex,convertView,parent);
            }
            if(position < size){
                return adapter.getView(position-1,convertView,parent);
            }

            position = position - size;
            sectionIndex ++;
        }
        return null;
    }
}
