/*
 * Shows a list of customer accounts in a RecyclerView and lets the user pick one.
 * onCreateViewHolder inflates each row and routes its clicks to onItemClick. onItemClick records
 * the tapped position in selectedPosition, tells the optional listener and asks for a full rebind.
 * onBindViewHolder then uses selectedPosition and each account's isSubmit flag to set the row's
 * selected state, its check icon and the alpha of its texts. Accounts with a pending submission
 * can't be picked and are drawn with faded text. Most methods first offer the call to PatchProxy
 * and run their own body only when it declines.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * The list handed to the constructor, kept by reference and read by position. Its size is the
    * item count, so it must be non-null by the time getItemCount runs.
    */
   public List<CustomerAccountInfo.AccountInfo> accounts;
   public Context context;
   /**
    * Optional; while it is null a selection still happens but nobody is told.
    */
   public AccountListAdapter.OnAccountSelectedListener listener;
   /**
    * Adapter position of the chosen row, or -1 for none. onBindViewHolder compares it with each
    * bound position.
    */
   public int selectedPosition;

   static {
      com.meituan.android.paladin.a.c(4121836031194469769L);
   }

   public AccountListAdapter(Activity activity, List<CustomerAccountInfo.AccountInfo> accounts) {
      Object[] args = new Object[]{activity, accounts};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 919292)) {
         PatchProxy.accessDispatch(args, this, redirect, 919292);
      } else {
         // Start with no selection; -1 never equals a real adapter position.
         this.selectedPosition = -1;
         this.context = activity;
         this.accounts = accounts;
      }
   }

   /**
    * Handles a tap on a row and either rejects it or makes that row the single selection.
    */
   private void onItemClick(AccountListAdapter.AccountViewHolder holder, View view) {
      Object[] args = new Object[]{holder, view};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 4996660)) {
         PatchProxy.accessDispatch(args, this, redirect, 4996660);
      } else {
         // The position is read at click time, not captured at bind time, so recycled or shifted
         // rows still map to the right account; NO_POSITION means the row is no longer bound to
         // data, so the tap is dropped.
         int position = holder.getAdapterPosition();
         if (position == RecyclerView.NO_POSITION) {
            return;
         }
         // An account with a pending submission can't be chosen again: the tap only shows a toast
         // saying a change request is awaiting review, and the selection and listener are left
         // untouched.
         if (this.accounts.get(position) != null && this.accounts.get(position).isSubmit()) {
            ToastUtils6.showText(this.context, "该账号有待审核的变更申请，请勿重复提交");
         } else {
            // Recorded before the rebind so that onBindViewHolder draws only this row as selected.
            this.selectedPosition = position;
            AccountListAdapter.OnAccountSelectedListener selectedListener = this.listener;
            if (selectedListener != null) {
               selectedListener.onAccountSelected(this.accounts.get(position));
            }

            // The full rebind below then hides the icon on every other row,
            // including the previous selection.
            holder.selectIcon.setVisibility(View.VISIBLE);
            this.notifyDataSetChanged();
         }
      }
   }

   /**
    * Keeps the view's current RGB and replaces only the alpha: 255 when enabled, 100 when not.
    * Because it starts from the current colour, calls can toggle back and forth, e.g. 0xFF333333
    * becomes 0x64333333 when disabled and returns to 0xFF333333 when enabled.
    */
   private void updateTextColor(TextView textView, boolean enabled) {
      Object[] args = new Object[]{textView, new Byte(enabled ? (byte)1 : (byte)0)};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 10132195)) {
         PatchProxy.accessDispatch(args, this, redirect, 10132195);
      } else {
         int color = textView.getCurrentTextColor();
         if (enabled) {
            textView.setTextColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
         } else {
            textView.setTextColor(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)));
         }

      }
   }

   /**
    * Drops the selection without calling the listener; the full rebind then clears the selected
    * state and icon on every row.
    */
   public void clearSelection() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 16001097)) {
         PatchProxy.accessDispatch(args, this, redirect, 16001097);
      } else {
         this.selectedPosition = -1;
         this.notifyDataSetChanged();
      }

   }

   /**
    * The id is the position itself, so an id follows the slot in the list rather than the account
    * in it.
    */
   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public int getItemCount() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = changeQuickRedirect;
      // Reads accounts.size() directly, so the list must be non-null here even though
      // onBindViewHolder tolerates null.
      return PatchProxy.isSupport(args, this, redirect, 500295) ? (Integer)PatchProxy.accessDispatch(args, this, redirect, 500295) : this.accounts.size();
   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      Object[] args = new Object[]{parent, new Integer(viewType)};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 12656313)) {
         return (RecyclerView.ViewHolder)PatchProxy.accessDispatch(args, this, redirect, 12656313);
      } else {
         // Inflated with attachToRoot false because RecyclerView adds the view to the parent
         // itself.
         View itemView = LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.customer_account_list_item), parent, false);
         final AccountListAdapter.AccountViewHolder holder = new AccountListAdapter.AccountViewHolder(itemView);
         // The click listener is attached once per holder, not on every bind; onItemClick reads
         // the holder's position when the tap happens.
         holder.itemView.setOnClickListener(view -> this.onItemClick(holder, view));
         return holder;
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      Object[] args = new Object[]{viewHolder, new Integer(position)};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 2543942)) {
         PatchProxy.accessDispatch(args, this, redirect, 2543942);
      } else {
         List<CustomerAccountInfo.AccountInfo> accountList = this.accounts;
         // With a null list or a position past the end the holder is left as it was, showing
         // whatever a recycled row last held.
         if (accountList != null && accountList.size() > position) {
            CustomerAccountInfo.AccountInfo info = this.accounts.get(position);
            // The cast relies on onCreateViewHolder producing only AccountViewHolder instances.
            AccountListAdapter.AccountViewHolder holder = (AccountListAdapter.AccountViewHolder)viewHolder;
            holder.loginText.setText(info.getLogin());
            holder.phoneText.setText(info.getPhone());
            // A row is drawn selected only if it is the recorded position and its account has no
            // pending submission. For example, with selectedPosition 2, row 2 shows the icon and
            // rows 0 and 1 hide it.
            if (position == this.selectedPosition && !info.isSubmit()) {
               holder.container.setSelected(true);
               holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
               holder.container.setSelected(false);
               // The icon takes no layout space.
               holder.selectIcon.setVisibility(View.GONE);
            }

            boolean submitted = info.isSubmit();
            boolean enabled = true;
            // All three texts are faded for a submitted account and fully opaque otherwise; both
            // cases are set on every bind because holders are reused between accounts.
            this.updateTextColor(holder.loginText, submitted ^ true);
            this.updateTextColor(holder.phoneText, info.isSubmit() ^ true);
            TextView bindPhoneTitle = holder.bindPhoneTitle;
            if (info.isSubmit()) {
               enabled = false;
            }

            this.updateTextColor(bindPhoneTitle, enabled);
         }

      }
   }

   public void setListener(AccountListAdapter.OnAccountSelectedListener listener) {
      this.listener = listener;
   }

   public interface OnAccountSelectedListener {
      void onAccountSelected(CustomerAccountInfo.AccountInfo account);
   }

   /**
    * Looks up the row's child views once when the holder is created, so binding only sets values
    * on them.
    */
   static class AccountViewHolder extends RecyclerView.ViewHolder {
      public static ChangeQuickRedirect changeQuickRedirect;
      public TextView bindPhoneTitle;
      public ConstraintLayout container;
      public TextView loginText;
      public TextView phoneText;
      public ImageView selectIcon;

      public AccountViewHolder(@NonNull View view) {
         super(view);
         Object[] args = new Object[]{view};
         ChangeQuickRedirect redirect = changeQuickRedirect;
         if (PatchProxy.isSupport(args, this, redirect, 160198)) {
            PatchProxy.accessDispatch(args, this, redirect, 160198);
         } else {
            this.container = (ConstraintLayout)view.findViewById(R.id.custom_item);
            this.loginText = (TextView)view.findViewById(R.id.item_title);
            this.phoneText = (TextView)view.findViewById(R.id.phone_number);
            this.selectIcon = (ImageView)view.findViewById(R.id.select_icon);
            this.bindPhoneTitle = (TextView)view.findViewById(R.id.bind_phone_title);
         }
      }
   }
}
