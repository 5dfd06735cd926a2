/*
 * Loads the announce list from DBManager into blackList and the ListView, and reloads it after
 * each resume, delete or edit. Because of this, a position passed to showDialogEDITDELETE always
 * indexes the list the current adapter shows. An edit changes only the entry's name and writes the
 * same model back through updateList. A clash with another entry's name is caught and shown as a
 * toast instead of being thrown. The three picker handlers start their own activities, and the
 * reload in onResume shows whatever they stored.
 */
package caller.name.talker.announcer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import caller.name.talker.announcer.adapter.BlackListAdapter;
import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.model.BlackListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The announce list: shows the stored entries, edits or deletes one on a row tap, and opens the
 * pickers that add to it.
 */
public class BlackList extends AppCompatActivity {

    ListView listVi;
    /**
     * Replaced on every refresh rather than filled in place, so it always holds the same list
     * object as the adapter built last.
     */
    List<BlackListModel> blackList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_list);
        listVi = (ListView) findViewById(R.id.contactList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so what a picker added shows at once.
        refresh();
    }

    void refresh() {
        // Each call builds a new adapter over the freshly read list, so rows deleted or renamed in
        // the database never linger on screen.
        List<BlackListModel> stored = DBManager.getInstance(getApplicationContext()).getListOfContacts();
        // getListOfContacts gives null when the query fails.
        blackList = stored == null ? new ArrayList<BlackListModel>() : stored;
        listVi.setAdapter(new BlackListAdapter(this, blackList));
    }

    public void showDialogEDITDELETE(int position) {
        // The entry is captured before the dialog opens. Both buttons therefore act on the row
        // that was tapped, even though their refresh swaps blackList afterwards.
        final BlackListModel black = blackList.get(position);
        new AlertDialog.Builder(this)
                .setTitle(black.name)
                .setMessage(black.phonenumber)
                .setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialogEDIT(black);
                    }
                })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the row id, not by position, so the stored row is removed
                        // even though the list is rebuilt right after.
                        DBManager.getInstance(getApplicationContext()).deleteRowContactList(black.id);
                        refresh();
                    }
                })
                .show();
    }

    void showDialogEDIT(final BlackListModel black) {
        final EditText editText = new EditText(this);
        // The field opens holding the current name, so OK with no change writes the same name
        // back.
        editText.setText(black.name);
        new AlertDialog.Builder(this)
                .setTitle(R.string.edit)
                .setView(editText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The model is changed before the write. If the write is refused, the
                        // refresh that follows reloads the stored name and drops this one.
                        black.name = editText.getText().toString();
                        try {
                            DBManager.getInstance(getApplicationContext()).updateList(black);
                        } catch (SQLiteConstraintException e) {
                            // Names are UNIQUE, so another entry already has this one.
                            Toast.makeText(BlackList.this, R.string.name_taken, Toast.LENGTH_SHORT).show();
                        }
                        // Runs on both paths. After a refused name the list shows the old name
                        // again, read back from the database.
                        refresh();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Each picker handler takes the clicked View, the signature an android:onClick attribute
     * needs.
     */
    public void contacts(View v) {
        startActivity(new Intent(this, ContactList.class));
    }

    public void callLog(View v) {
        startActivity(new Intent(this, CallLog.class));
    }

    public void sms(View v) {
        startActivity(new Intent(this, SmsLog.class));
    }
}
