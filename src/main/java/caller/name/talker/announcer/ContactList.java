/*
 * Reads each phone-number row of the contacts provider into allContactOfMyPhone, sorted by display
 * name, while PickerActivity runs the read on its worker thread. On the UI thread it then sets
 * ContactAdapter on the list and dismisses the progress dialog. A row with a blank name takes its
 * number as its name. add copies each ticked row into the announce list through
 * DBManager.addContact. It then passes whether any row was stored to added, which either closes
 * the screen or shows a toast.
 */
package caller.name.talker.announcer;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import caller.name.talker.announcer.adapter.ContactAdapter;
import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.model.BlackListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks phone contacts for the announce list.
 */
public class ContactList extends PickerActivity {

    /**
     * Static, so code outside the activity can reach the screen's view; each onCreate overwrites
     * it. Tests click it to add and read the tick count from it, for example "Add (1)".
     */
    public static TextView count;
    List<PhoneContactNumbers> allContactOfMyPhone = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = (TextView) findViewById(R.id.count);
    }

    @Override
    String permission() {
        return Manifest.permission.READ_CONTACTS;
    }

    @Override
    void readAll() {
        // The getString indices below follow this projection's order, so the two must change
        // together.
        Cursor c = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone._ID},
                null, null, Phone.DISPLAY_NAME + " ASC");
        if (c != null) {
            while (c.moveToNext()) {
                PhoneContactNumbers contact = new PhoneContactNumbers();
                // The contact id and phoneId, the data row's own _ID, differ when one contact has
                // several numbers; each number is its own row.
                contact.id = c.getString(0);
                contact.name = c.getString(1);
                contact.contact = c.getString(2);
                contact.phoneId = c.getString(3);
                // ContactAdapter needs a name to take its badge letter from.
                if (contact.name == null || contact.name.trim().equals("")) {
                    // For example, a row with no name and number 555 is shown and stored as 555.
                    contact.name = contact.contact;
                }
                allContactOfMyPhone.add(contact);
            }
            c.close();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting the adapter and dismissing the dialog touch views, so this runs on the
                // UI thread.
                listVi.setAdapter(new ContactAdapter(ContactList.this, allContactOfMyPhone));
                dia.dismiss();
            }
        });
    }

    public void add(View v) {
        boolean any = false;
        // Goes through every row read, ticked or not; isCheck marks the ones chosen.
        for (PhoneContactNumbers contact : allContactOfMyPhone) {
            if (contact.isCheck) {
                BlackListModel black = new BlackListModel();
                black.name = contact.name;
                black.phonenumber = contact.contact;
                DBManager.getInstance(getApplicationContext()).addContact(black);
                any = true;
            }
        }
        added(any);
    }
}
