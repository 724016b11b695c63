/*
 * Shows a list of AuthFactor entries in a RecyclerView, each row with the entry's name and an icon
 * loaded by Picasso over a placeholder, and passes row taps to an optional listener. setFactors
 * replaces the adapter's own list and refreshes every row. onCreateViewHolder inflates a row whose
 * holder looks up its three views once. onBindViewHolder fills those views and attaches the click
 * handler. A listener can be set at any time; taps made while none is set are ignored.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.ssologin.entity.AuthFactor;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供认证方式选择的AuthFactorAdapter
 */
public class AuthFactorAdapter extends RecyclerView.Adapter<AuthFactorAdapter.AuthFactorViewHolder> {

    public OnAuthFactorClickListener listener;

    public Context context;

    /**
     * Owned by the adapter: setFactors copies entries into this list, so later changes to the
     * caller's list are not seen until setFactors is called again.
     */
    public List<AuthFactor> factors = new ArrayList<>();

    static {
        com.meituan.android.paladin.a.c(1982220133789915266L);
    }

    public AuthFactorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final AuthFactorViewHolder viewHolder, final int position) {
        AuthFactor item = factors.get(position);
        viewHolder.nameView.setText(item.getName());
        com.squareup.picasso.Picasso.with(context).load(item.getIcon()).placeholder(com.meituan.android.paladin.a.d(R.drawable.auth_icon)).into(viewHolder.iconView);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time, so the list may have shrunk since then;
                // with an emptied list, a stale position 3 would otherwise make get throw.
                if (listener != null && position >= 0 && position < factors.size()) {
                    // Re-reads the entry at tap time rather than reusing the bound one, so a
                    // replaced list reports its current item.
                    AuthFactor item = factors.get(position);
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    public void setFactors(List<AuthFactor> factors) {
        this.factors.clear();
        this.factors.addAll(factors);
        // Rebinds all rows, which also refreshes the positions captured by their click handlers.
        notifyDataSetChanged();
    }

    @Override
    public AuthFactorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies its layout params while leaving the
        // attaching to RecyclerView.
        return new AuthFactorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.meituan.android.paladin.a.d(R.layout.auth_list_new_item), parent, false));
    }


    public void setListener(OnAuthFactorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return factors.size();
    }

    public interface OnAuthFactorClickListener {

        void onItemClick(int position, AuthFactor factor);

    }

    class AuthFactorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public View container;

        public AuthFactorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.auth_type_name);
            iconView = (ImageView) itemView.findViewById(R.id.auth_type_icon);
            // Clicks are attached to this inner container, not to the whole itemView.
            container = itemView.findViewById(R.id.content_container);
        }
    }
}
