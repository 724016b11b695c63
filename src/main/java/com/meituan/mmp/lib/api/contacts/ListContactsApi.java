/*
 * Reads every phone row from the device contacts provider, groups the numbers by contact id and
 * returns the grouped people through the API callback. The handler queries name, number and
 * contact id, folds the rows into a map keyed by id, then copies the map's values into the result.
 * A query that throws reports failure, and a null cursor yields an empty contact list.
 */
package com.meituan.mmp.lib.api.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.BaseApi;
import com.meituan.mmp.main.ExtensionMarker;
import com.meituan.mmp.main.IApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ListContactsApi {
    public static class ListContactsHandler extends BaseApi<Empty, GetAllContactsResult> {

        @Override
        public void invoke(String schedulerName, Empty param, IApiCallback callback) {
            // The column order here fixes the indices 0, 1 and 2 read from the cursor below.
            final String[] PHONES_PROJECTION = new String[]{
                    Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID};
            ContentResolver resolver = getContext().getContentResolver();
            Cursor phoneCursor;
            try {
                phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
            } catch (Exception e) {
                // Any exception from the query ends the call with onFail and no result object.
                callback.onFail();
                return;
            }
            GetAllContactsResult mDatas = new GetAllContactsResult();

            if (phoneCursor != null) {
                // 按联系人 id 合并同一联系人的多个号码
                Map<Long, Person> persons = new HashMap<Long, Person>();
                String phoneNumber, name;
                long contactId;
                while (phoneCursor.moveToNext()) {
                    name = phoneCursor.getString(0);
                    phoneNumber = phoneCursor.getString(1);
                    contactId = phoneCursor.getLong(2);
                    // Only the first row for an id sets the name; later rows just append their
                    // number. Rows (A,111,7) and (A,222,7) give one Person 7 with numbers [111,
                    // 222].
                    if (persons.containsKey(contactId)) {
                        persons.get(contactId).phoneNumbers.add(phoneNumber);
                    } else {
                        Person person = new Person();
                        person.contactId = contactId;
                        person.name = name;
                        person.phoneNumbers.add(phoneNumber);
                        persons.put(contactId, person);
                    }
                }
                phoneCursor.close();
                // Contacts come out in HashMap iteration order, not in cursor order.
                mDatas.contacts.addAll(persons.values());
            }

            returnResult(mDatas, callback);
        }
    }

    public static class GetAllContactsResult implements ExtensionMarker {
        public List<Person> contacts = new ArrayList<>();
    }

    public static class Person implements ExtensionMarker {
        /**
         * Being transient, the id is left out by serializers that honor the modifier; it serves to
         * group and compare people.
         */
        public transient long contactId;
        public String name;
        public List<String> phoneNumbers;

        public Person() {
            phoneNumbers = new ArrayList<>();
        }

        @Override
        public boolean equals(final Object o) {

            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Person person = (Person) o;
            // Equality and the hash use only contactId, so people with the same id but different
            // names or numbers are equal.
            return contactId == person.contactId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(contactId);
        }
    }
}
