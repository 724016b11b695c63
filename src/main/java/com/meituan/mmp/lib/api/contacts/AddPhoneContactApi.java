/*
 * Exposes an addPhoneContact call that turns a JSON contact description into an Android system
 * contacts editor intent. invoke checks the method name. showContactOptions then requires a
 * non-empty firstName, maps the JSON onto Contact with Gson and shows a two-item dialog. Either
 * choice fills the same intent extras through fillIntentExtras, which collects one ContentValues
 * row per present field using the build helpers, and then starts the editor for a result. When a
 * result arrives, onActivityResult reports success through the callback it is handed.
 */
package com.meituan.mmp.lib.api.contacts;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ActivityApi;
import com.meituan.mmp.lib.api.ApiException;
import com.meituan.mmp.lib.api.selectedDialog.SelectedDialog;
import com.meituan.mmp.lib.api.selectedDialog.SelectedDialogItem;
import com.meituan.mmp.lib.trace.Tracer;
import com.meituan.mmp.lib.utils.FileUtils;
import com.meituan.mmp.lib.utils.IoUtils;
import com.meituan.mmp.main.IApiCallback;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddPhoneContactApi extends ActivityApi {
    static {
        b.a(-8079234223320864380L);
    }
    @Override
    public String[] getPermissions(String method, JSONObject param) {
        return new String[]{"Contacts.write"};
    }

    @Override
    public String[] getName() {
        return new String[]{"addPhoneContact"};
    }

    @Override
    public void invoke(String method, JSONObject data, IApiCallback callback) throws ApiException {
        // Only the name addPhoneContact reaches showContactOptions. The hash switch narrows the
        // candidates, and the equals check rules out another string with the same hash. Any other
        // name returns without calling the callback.
        switch (method.hashCode()) {
            case -1889072621: {
                if (method.equals("addPhoneContact")) {
                    break;
                }
                return;
            }
            default:
                return;
        }
        showContactOptions(method, data, callback);
    }

    private void showContactOptions(final String method, final JSONObject data, final IApiCallback callback) {

        // A missing or empty firstName fails here, before any parsing or dialog.
        if (TextUtils.isEmpty(data.optString("firstName"))) {
            callback.onFail(codeJson(-1, "param firstName is required!"));
            return;
        }

        Contact contact;
        // Gson matches JSON keys to Contact field names by name. Keys with no matching field are
        // ignored, and missing keys leave the field null.
        String json = data.toString();
        Gson gson = new Gson();
        try {
            contact = gson.fromJson(json, new TypeToken<Contact>() {
            }.getType());
        } catch (Exception e) {
            // A parse failure, such as a JSON object where a String field is expected, is logged
            // and turned into the failure below.
            Tracer.log("SelectedDialog", new Object[]{e});
            contact = null;
        }

        if (contact == null) {
            callback.onFail(codeJson(-1, "param must be String!"));
            return;
        }

        List<SelectedDialogItem> list = new ArrayList<>();
        // Copied into a final local so both click listeners can capture it.
        final Contact target = contact;
        // Label reads "Create new contact"; choosing it opens a blank editor.
        list.add(new SelectedDialogItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertContact(target, callback);
            }
        }, "创建新联系人"));
        // Label reads "Add to existing contact".
        list.add(new SelectedDialogItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertOrEditContact(target, callback);
            }
        }, "添加到现有联系人"));
        SelectedDialog dialog = new SelectedDialog(getActivity(), list);
        dialog.show();
    }

    /**
     * 添加联系人
     */
    private void insertContact(Contact target, IApiCallback callback) {
        // ACTION_INSERT with the raw-contact type opens the editor on a new contact prefilled from
        // the extras.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        fillIntentExtras(intent, target);
        startActivityForResult(intent, callback);
    }

    /**
     * 添加或者编辑联系人
     */
    private void insertOrEditContact(Contact target, IApiCallback callback) {
        // ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing contact
        // to receive the extras, or create a new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        fillIntentExtras(intent, target);
        startActivityForResult(intent, callback);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data, IApiCallback apiCallback) {
        // Whenever this is reached, success is reported with no data, whatever requestCode or data
        // hold.
        super.onActivityResult(requestCode, data, apiCallback);
        apiCallback.onSuccess(null);
    }

    /**
     * 填充extras
     */
    private void fillIntentExtras(Intent intent, Contact target) {
        ArrayList<ContentValues> contacts = new ArrayList<>();

        // name
        StringBuilder sb = new StringBuilder();
        // Name parts are joined with no separator in last, middle, first order. For example,
        // lastName "Zhang" and firstName "San" give "ZhangSan". With all three empty, NAME is an
        // empty string.
        if (!TextUtils.isEmpty(target.lastName)) {
            sb.append(target.lastName);
        }
        if (!TextUtils.isEmpty(target.middleName)) {
            sb.append(target.middleName);
        }
        if (!TextUtils.isEmpty(target.firstName)) {
            sb.append(target.firstName);
        }
        intent.putExtra(ContactsContract.Intents.Insert.NAME, sb.toString());

        // details
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, target.email);
        // Each optional field adds its own row only when non-empty, and rows appear in the order
        // of these checks.
        if (!TextUtils.isEmpty(target.organization)) {
            contacts.add(buildOrganizationValues(target.organization, target.title));
        }
        if (!TextUtils.isEmpty(target.nickName)) {
            contacts.add(buildNicknameValues(target.nickName));
        }
        // An address row is added when any of country, state, city or street is set. A postal code
        // alone does not add one.
        if (!TextUtils.isEmpty(target.addressCountry) ||
                !TextUtils.isEmpty(target.addressState) ||
                !TextUtils.isEmpty(target.addressCity) ||
                !TextUtils.isEmpty(target.addressStreet)) {
            contacts.add(buildPostalAddressValues(CommonDataKinds.StructuredPostal.TYPE_OTHER, target.addressCountry, target.addressState, target.addressCity, target.addressStreet, target.addressPostalCode));
        }
        if (!TextUtils.isEmpty(target.homeAddressCountry) ||
                !TextUtils.isEmpty(target.homeAddressState) ||
                !TextUtils.isEmpty(target.homeAddressCity) ||
                !TextUtils.isEmpty(target.homeAddressStreet)) {
            contacts.add(buildPostalAddressValues(CommonDataKinds.StructuredPostal.TYPE_HOME, target.homeAddressCountry, target.homeAddressState, target.homeAddressCity, target.homeAddressStreet, target.homeAddressPostalCode));
        }

        if (!TextUtils.isEmpty(target.workAddressCountry) ||
                !TextUtils.isEmpty(target.workAddressState) ||
                !TextUtils.isEmpty(target.workAddressCity) ||
                !TextUtils.isEmpty(target.workAddressStreet)) {
            contacts.add(buildPostalAddressValues(CommonDataKinds.StructuredPostal.TYPE_WORK, target.workAddressCountry, target.workAddressState, target.workAddressCity, target.workAddressStreet, target.workAddressPostalCode));
        }
        if (!TextUtils.isEmpty(target.workPhoneNumber)) {
            contacts.add(buildPhoneValues(CommonDataKinds.Phone.TYPE_WORK, target.workPhoneNumber));
        }
        if (!TextUtils.isEmpty(target.homePhoneNumber)) {
            contacts.add(buildPhoneValues(CommonDataKinds.Phone.TYPE_HOME, target.homePhoneNumber));
        }
        if (!TextUtils.isEmpty(target.mobilePhoneNumber)) {
            contacts.add(buildPhoneValues(CommonDataKinds.Phone.TYPE_MOBILE, target.mobilePhoneNumber));
        }
        if (!TextUtils.isEmpty(target.hostNumber)) {
            contacts.add(buildPhoneValues(CommonDataKinds.Phone.TYPE_COMPANY_MAIN, target.hostNumber));
        }
        if (!TextUtils.isEmpty(target.remark)) {
            contacts.add(buildNoteValues(target.remark));
        }
        if (!TextUtils.isEmpty(target.url)) {
            contacts.add(buildWebsiteValues(target.url));
        }
        if (!TextUtils.isEmpty(target.workFaxNumber)) {
            contacts.add(buildPhoneValues(CommonDataKinds.Phone.TYPE_FAX_WORK, target.workFaxNumber));
        }
        if (!TextUtils.isEmpty(target.homeFaxNumber)) {
            contacts.add(buildPhoneValues(CommonDataKinds.Phone.TYPE_FAX_HOME, target.homeFaxNumber));
        }
        // A photo row is added whenever a path is given. If the file cannot be opened, the row
        // holds only its MIME type.
        if (!TextUtils.isEmpty(target.photoFilePath)) {
            contacts.add(buildPhotoValues(target.photoFilePath));
        }
        if (!TextUtils.isEmpty(target.weChatNumber)) {
            contacts.add(buildWeChatValues(target.weChatNumber));
        }
        // The collected rows go into the DATA extra next to NAME and EMAIL.
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contacts);
    }

    private ContentValues buildPostalAddressValues(int addressType, String country, String state, String city, String street, String postalCode) {
        // Every non-null part is appended followed by a space, so an empty string still adds a
        // space and the result can end with one. For example, country "CN" and city "Shanghai"
        // with the rest null give "CN Shanghai ". The postal code goes last, with no trailing
        // space.
        StringBuilder adr = new StringBuilder();
        if (country != null) {
            adr.append(country).append(" ");
        }
        if (state != null) {
            adr.append(state).append(" ");
        }
        if (city != null) {
            adr.append(city).append(" ");
        }
        if (street != null) {
            adr.append(street).append(" ");
        }
        if (postalCode != null) {
            adr.append(postalCode);
        }
        ContentValues values = new ContentValues();
        // The whole address is stored as one FORMATTED_ADDRESS string, and addressType chooses
        // home, work or other.
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, adr.toString());
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addressType);
        return values;
    }

    private ContentValues buildPhoneValues(int type, String phoneNumber) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, type);
        return values;
    }

    private ContentValues buildNoteValues(String note) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Note.NOTE, note);
        return values;
    }

    private ContentValues buildNicknameValues(String nickname) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Nickname.NAME, nickname);
        return values;
    }

    private ContentValues buildWeChatValues(String wechat) {
        ContentValues values = new ContentValues();
        // WeChat is stored as an instant-messaging row whose custom protocol label is "WeChat".
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Im.DATA, wechat);
        values.put(ContactsContract.CommonDataKinds.Im.PROTOCOL, ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM);
        values.put(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, "WeChat");
        return values;
    }

    private ContentValues buildWebsiteValues(String url) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Website.URL, url);
        return values;
    }

    private ContentValues buildOrganizationValues(String company, String title) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, company);
        // The organization is always typed as work. A null title puts a null TITLE.
        values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
        values.put(ContactsContract.CommonDataKinds.Organization.TITLE, title);
        return values;
    }

    private ContentValues buildPhotoValues(String url) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        // A null stream means the path could not be opened, and the row is returned without PHOTO.
        InputStream inputStream = FileUtils.getInputStream(getContext(), url, getAppConfig());
        if (inputStream == null) {
            return values;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Full decode rather than bounds only, because the pixels are needed for scaling and
        // compression.
        option.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, option);
            if (bitmap != null) {
                bitmap = scaleToMaxPhotoDim(bitmap);
                // PHOTO receives the compressed bytes, so recycling the bitmap in the finally
                // block leaves the row intact.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bStream.toByteArray());
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding, scaling or compressing is logged, and the row
            // is returned without PHOTO.
            Tracer.log("AddPhoneContactApi", new Object[]{e});
        } finally {
            // Both streams are closed on every path once the input stream exists.
            IoUtils.closeQuietly(new Closeable[]{inputStream, bStream});
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return values;
    }

    private Bitmap scaleToMaxPhotoDim(Bitmap bitmap) {
        // Stays 0 if the provider query throws or returns no row, and 0 means no scaling.
        int maxDim = 0;
        Cursor cursor = null;
        try {
            // Asks the contacts provider for the largest display-photo dimension it stores.
            cursor = getContext().getContentResolver().query(ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI,
                    new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                maxDim = cursor.getInt(0);
            }
        } catch (Exception e) {
            Tracer.log("AddPhoneContactApi", new Object[]{e});
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Images already within the limit, or any image when no limit is known, come back
        // unchanged.
        if (maxDim <= 0 || longest <= maxDim) {
            return bitmap;
        }
        // Both sides scale by maxDim/longest with integer division, which keeps the aspect ratio.
        // For example, 4000x3000 with maxDim 720 gives 720x540. Math.max stops a thin side from
        // reaching 0: a height of 2 would give 0 and becomes 1.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * maxDim / longest),
                Math.max(1, bitmap.getHeight() * maxDim / longest), true);
        // The source is recycled once the scaled copy exists, so callers must use only the
        // returned bitmap. buildPhotoValues recycles that one in its finally block.
        bitmap.recycle();
        return scaled;
    }

    @Keep
    static class Contact {
        public String firstName;
        public String middleName;
        public String lastName;
        public String nickName;
        public String organization;
        public String title;
        public String workPhoneNumber;
        public String homePhoneNumber;
        public String mobilePhoneNumber;
        /**
         * Stored as the company main phone number.
         */
        public String hostNumber;
        public String workFaxNumber;
        public String homeFaxNumber;
        public String workAddressCountry;
        public String workAddressState;
        public String workAddressCity;
        public String workAddressStreet;
        public String workAddressPostalCode;
        public String homeAddressCountry;
        public String homeAddressState;
        public String homeAddressCity;
        public String homeAddressStreet;
        public String homeAddressPostalCode;
        /**
         * Address fields without a home or work prefix become an address of type other.
         */
        public String addressCountry;
        public String addressState;
        public String addressCity;
        public String addressStreet;
        public String addressPostalCode;
        public String email;
        public String url;
        public String weChatNumber;
        /**
         * Becomes a note row.
         */
        public String remark;
        /**
         * Read through FileUtils.getInputStream with the app config, and stored as a JPEG photo
         * scaled to the provider's limit.
         */
        public String photoFilePath;

        public Contact() {}
    }
}
