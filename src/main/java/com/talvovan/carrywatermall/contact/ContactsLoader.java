/*
 * Reads the device contacts and returns one name-to-number pair per phone number. An outer cursor
 * walks the contacts. For each contact whose HAS_PHONE_NUMBER is above 0, an inner query over the
 * phone table fetches its numbers and skips null ones. Results build up in a field that is never
 * cleared, so calling loadContacts twice on one loader returns the first results followed by a
 * second copy.
 */
package com.talvovan.carrywatermall.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talvovan.carrywatermall.model.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量加载联系人
 * 
 */
public final class ContactsLoader {
    private String contactName;
    private Context context;
    private List<KeyValuePair> contacts = new ArrayList<KeyValuePair>();

    public ContactsLoader(Context context) {
        this.context = context;
    }

    public final List<KeyValuePair> loadContacts() {
        // Rows come back only when the app holds the READ_CONTACTS permission. Passing null
        // projection and selection asks for every column of every contact.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor.moveToFirst()) {
                int idColIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                int nameColIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                do {
                    String contactId = cursor.getString(idColIndex);
                    contactName = cursor.getString(nameColIndex);
                    int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (hasPhoneNumber > 0) {
                        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        if (phones.moveToFirst()) {
                            do {
                                // data1 is the raw column name that Phone.NUMBER refers to for
                                // phone rows.
                                String contactPhone = phones.getString(phones.getColumnIndex("data1"));
                                KeyValuePair contact = new KeyValuePair();
                                // A contact with several numbers yields several pairs that share
                                // the same name.
                                contact.setKey(contactName);
                                contact.setValue(contactPhone);
								if (contact.getValue() != null) {
									contacts.add(contact);
								}
                            } while (phones.moveToNext());
                        }
                        // Each phone cursor is closed before moving to the next contact, so at
                        // most one is open at a time.
                        phones.close();
                    }
                } while (cursor.moveToNext());
            }
        cursor.close();
        // Returns the field itself, so later calls keep adding to the same list the caller holds.
        return this.contacts;
    }
}
