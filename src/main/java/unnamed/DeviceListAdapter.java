/*
 * Shows logged-in devices in a RecyclerView, one row per DeviceInfo with a name line and a line
 * joining login time, place and device type. The adapter keeps the caller's list by reference and
 * reads it on every bind. removeDevice deletes one entry and animates that single row away, and
 * setEditMode switches every row's delete button on or off. A delete click only reports the row's
 * current position and entry to OnDeviceDeleteListener and changes nothing itself. Each
 * constructor and method first asks PatchProxy whether it handles the call and, if so, delegates
 * and returns early.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<DeviceListResponse.DeviceInfo> devices;
    public OnDeviceDeleteListener deleteListener;
    /**
     * Only the value 1 shows delete buttons; 0, set by the constructor, and any other value hide
     * them.
     */
    public int editMode;
    public SimpleDateFormat dateFormat;

    static {
        com.meituan.android.paladin.a.c(3928568126917045588L);
    }

    public DeviceListAdapter(List<DeviceListResponse.DeviceInfo> devices, OnDeviceDeleteListener listener) {
        Object[] objArr = {devices, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14529308)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14529308);
            return;
        }
        this.editMode = 0;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.devices = devices;
        this.deleteListener = listener;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, new Integer(viewType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2012619)) {
            return (DeviceViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2012619);
        }
        // Inflates without attaching (false) because RecyclerView adds the row itself; the layout
        // id first passes through com.meituan.android.paladin.a.d.
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.device_list_item), parent, false));
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder viewHolder, final int position) {
        Object[] objArr = {viewHolder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12804546)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12804546);
            return;
        }
        final DeviceListResponse.DeviceInfo info = devices.get(position);
        // An empty or null name shows a fixed placeholder label instead.
        String deviceName = !TextUtils.isEmpty(info.getDeviceName()) ? info.getDeviceName() : "未知设备";
        viewHolder.nameText.setText(deviceName);

        StringBuilder infoStringBuilder = new StringBuilder();
        // Row text is time, space, place, space, type; a missing type still leaves the trailing
        // space.
        infoStringBuilder.append(dateFormat.format(info.getLoginTime()));
        infoStringBuilder.append(" ");

        // A place that is empty, null or equal to the marker string checked here is replaced by
        // the adapter's own placeholder label.
        if (TextUtils.isEmpty(info.getLoginPlace()) || "未知".equals(info.getLoginPlace())) {
            infoStringBuilder.append("未知地点");
        } else {
            infoStringBuilder.append(info.getLoginPlace());
        }
        infoStringBuilder.append(" ");

        if (!TextUtils.isEmpty(info.getDeviceType())) {
            infoStringBuilder.append(info.getDeviceType());
        }
        viewHolder.infoText.setText(infoStringBuilder.toString());


        if (editMode == 1) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, so a recycled holder never keeps the entry
            // captured for an earlier position.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound position can be stale
                    // after rows above are removed; NO_POSITION means the holder is detached or
                    // awaiting layout, and the click is ignored.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (deleteListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        deleteListener.onDeviceDelete(adapterPosition, info);
                    }
                }
            });
        } else {
            // Hiding must also happen here, or a holder recycled from edit mode would keep its
            // visible button and old listener.
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6731596)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6731596)).intValue();
        }
        return devices.size();
    }

    /**
     * Inner, non-static holder, so it carries a reference to the adapter; it finds the three row
     * views once so binds avoid repeated lookups.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameText;
        public TextView infoText;
        public TextView deleteButton;

        public DeviceViewHolder(View view) {
            super(view);
            Object[] objArr = {DeviceListAdapter.this, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9234255)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9234255);
                return;
            }
            nameText = (TextView) view.findViewById(R.id.mDeviceNameText);
            infoText = (TextView) view.findViewById(R.id.mInfoText);
            deleteButton = (TextView) view.findViewById(R.id.mDelBtn);
        }
    }

    public void removeDevice(String deviceId) {
        Object[] objArr = {deviceId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6674920)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6674920);
            return;
        }
        // Removes only the first entry whose id matches; TextUtils.equals treats two nulls as
        // equal, and no match leaves list and rows untouched. Removing and notifying the same
        // index keeps RecyclerView's item count in step with the list.
        for (int i = 0; i < devices.size(); i++) {
            if (TextUtils.equals(devices.get(i).getDeviceId(), deviceId)) {
                devices.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public interface OnDeviceDeleteListener {
        void onDeviceDelete(int position, DeviceListResponse.DeviceInfo info);
    }

    public void setEditMode(int edit) {
        Object[] objArr = {new Integer(edit)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9162280)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9162280);
            return;
        }
        this.editMode = edit;
        // Every row is rebound so each one re-reads editMode.
        notifyDataSetChanged();
    }
}
