package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Registry entry for the contacts: ready when the app may read them.
 */
public class ContactService implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public boolean granted;

    public ContactService(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        granted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String getName2() {
        return "contact";
    }

    @Override
    public boolean isReady() {
        return granted;
    }

    @Override
    public boolean isEnabled() {
        return granted;
    }

    @Override
    public Object getPayload() {
        return ContactsContract.Contacts.CONTENT_URI;
    }

    @Override
    public String getUrl() {
        return ContactsContract.Contacts.CONTENT_URI.toString();
    }
}
