/*
 * Shows a list of country codes in a RecyclerView, one row per entry with its getZh() text and a
 * "+code" label. The adapter holds the list and one shared click listener. Each bound row stores
 * its CountryCode as the row layout's tag and forwards clicks to that listener with the row view.
 * The listener can therefore read the chosen entry from the clicked view's tag.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.CountryCode;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder> {

    /**
     * Held by reference, not copied. Rows reflect the caller's later changes only after the caller
     * notifies the adapter.
     */
    public List<? extends CountryCode> countries;

    /**
     * May be null, in which case row clicks do nothing.
     */
    public View.OnClickListener clickListener;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5681094117332147838L);
    }

    public CountryCodeAdapter(List<? extends CountryCode> search, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{search, onClickListener}, this, changeQuickRedirect, 15622396)) {
            PatchProxy.accessDispatch(new Object[]{search, onClickListener}, this, changeQuickRedirect, 15622396);
            return;
        }
        clickListener = onClickListener;
        countries = search;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
        if (search == null) {
            countries = new ArrayList<>();
        }

    }

    @Override
    public void onBindViewHolder(CountryCodeViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 2839552)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 2839552);
            return;
        }
        // The position indexes countries directly, so it must be below getItemCount.
        holder.bind(countries.get(position));
    }

    @Override
    public CountryCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 4670461)) {
            return (CountryCodeViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 4670461);
        }
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the attaching to RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.item_country_code), parent, false);
        return new CountryCodeViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11384528)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11384528);
        }
        return countries.size();
    }

    /**
     * A non-static inner class, so bound rows can reach the adapter's current clickListener.
     */
    class CountryCodeViewHolder extends RecyclerView.ViewHolder {

        public TextView countryNameText;

        public TextView codeText;

        public View itemLayout;

        public static ChangeQuickRedirect changeQuickRedirect;

        public CountryCodeViewHolder(View view) {
            super(view);
            // The PatchProxy arguments begin with the enclosing adapter, followed by the view.
            if (PatchProxy.isSupport(new Object[]{CountryCodeAdapter.this, view}, this, changeQuickRedirect, 5510803)) {
                PatchProxy.accessDispatch(new Object[]{CountryCodeAdapter.this, view}, this, changeQuickRedirect, 5510803);
                return;
            }
            countryNameText = (TextView) view.findViewById(R.id.mCountryNameText);
            codeText = (TextView) view.findViewById(R.id.mCodeText);
            itemLayout = view.findViewById(R.id.mItem);
        }

        public void bind(CountryCode countryCode) {
            if (PatchProxy.isSupport(new Object[]{countryCode}, this, changeQuickRedirect, 4444341)) {
                PatchProxy.accessDispatch(new Object[]{countryCode}, this, changeQuickRedirect, 4444341);
                return;
            }
            // A null entry leaves the text, tag and listener from this holder's previous binding
            // in place.
            if (countryCode != null) {
                countryNameText.setText(countryCode.getZh());
                // A code of 86 is shown as +86.
                codeText.setText(String.format("+%s", countryCode.getCode()));
                // The tag is the only link from a click back to its entry, since the click passes
                // itemLayout as the view.
                itemLayout.setTag(countryCode);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at click time, so reassigning clickListener later
                        // affects rows that are already bound.
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }
                });
            }
        }

    }

}
