/*
 * Lists every message from the SMS provider so the user can tick entries and save each sender's
 * name and number to the blacklist database. onCreate checks READ_SMS on API 23 and up and
 * requests it if it is missing. Once the permission is granted, or on older builds, a worker
 * thread runs getAllSms while a non-cancellable progress dialog shows. getAllSms fills smsLogs and
 * then posts adapter creation and dialog dismissal to the UI thread. Denying the permission closes
 * the screen.
 */
package caller.name.talker.announcer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import caller.name.talker.announcer.adapter.ContactAdapter;
import caller.name.talker.announcer.adapter.SMsLogAdapter;
import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.model.BlackListModel;
import caller.name.talker.announcer.model.SmsLogModel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SmsLog extends AppCompatActivity {

    ContactAdapter ada;
    ListView listVi;
    List<PhoneContactNumbers> allContactOfMyPhone;
    private static final int PERMISSIONS_REQUEST_READ_SMS = 1;
    private static final String TAG = CallLog.class.getSimpleName();
    /**
     * Filled by getAllSms on a worker thread, then handed to the adapter and read by add, where
     * the isCheck flags on its items drive the selection.
     */
    List<SmsLogModel> smsLogs;
    ProgressDialog dia;
    EditText editText;
    /**
     * Static and public, so other code can reach this view without the activity instance; it is
     * looked up in onCreate.
     */
    public static TextView count;
    AdView mAdView;


    /**
     * Used both for the check in onCreate and for requestPermissions, so the answer comes back
     * under PERMISSIONS_REQUEST_READ_SMS.
     */
    @SuppressLint("InlinedApi")
    private static String[] PERMISSIONS_SMS = {
            Manifest.permission.READ_SMS
    };

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smslog);
        // Look up the AdView as a resource and load a request.

        mAdView = (AdView) findViewById(R.id.adView);
        // The ad view is made visible only once an ad has actually loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        count = (TextView) findViewById(R.id.count);
        dia = new ProgressDialog(this);
        // Not cancellable, so the dialog stays up until getAllSms posts the adapter and dismisses
        // it.
        dia.setCancelable(false);
        dia.setMessage("Please wait");
        smsLogs = new ArrayList<>();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listVi = (ListView) findViewById(R.id.contactList);
        // Below API 23 permissions are granted at install time, so the else branch starts loading
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil
                    .hasSelfPermission(this, PERMISSIONS_SMS)) {
                dia.show();
                // The provider and contact queries run off the main thread, and getAllSms itself
                // switches back to the UI thread to attach the list.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getAllSms();
                    }
                });
                t.start();
                Log.i(TAG,
                        "Contact permissions have already been granted. Displaying contact details.");
            } else {
                Log.i(TAG,
                        "Contact permissions has NOT been granted. Requesting permission.");
                requestPermissions(PERMISSIONS_SMS,
                        PERMISSIONS_REQUEST_READ_SMS);
            }
        } else {
            dia.show();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    getAllSms();
                }
            });
            t.start();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the first result is checked, which matches the single permission requested. An
            // empty array, as when the request is interrupted, counts as a denial and closes the
            // screen.
            case PERMISSIONS_REQUEST_READ_SMS:
                // Request for SMS permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted.
                    dia.show();
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getAllSms();
                        }
                    });
                    t.start();
                    Log.d(TAG, "permission granted");
                } else {
                    // Permission request was denied.
                    finish();
                    Log.d(TAG, "permission denied");

                }
                break;
        }
    }

    /**
     * Closes the screen without saving any selection.
     */
    public void cancel(View v) {

        finish();

    }

    public void add(View v) {


        // The first pass only detects whether anything is ticked, so with an empty selection
        // nothing is written and the screen stays open with a toast.
        boolean anyChecked = false;
        for (int i = 0; i < smsLogs.size(); i++) {

            if (smsLogs.get(i).isCheck) {

                anyChecked = true;
                break;
            }
        }
        if (anyChecked) {
            for (int i = 0; i < smsLogs.size(); i++) {

                if (smsLogs.get(i).isCheck) {


                    // Each ticked message becomes its own entry holding the shown name (or the raw
                    // address when lookup failed) and the address. Two ticked messages from the
                    // same sender therefore lead to two addContact calls.
                    BlackListModel black = new BlackListModel();
                    String name = smsLogs.get(i).name;

                    String number = smsLogs.get(i).contactnumber;
                    black.name = name;


                    black.phonenumber = number;
                    DBManager.getInstance(getApplicationContext())
                            .addContact(black);

                }
            }
            // Closes only after every insert has been issued.
            finish();

        } else {

            Toast.makeText(SmsLog.this, "Please select atleast on contact",
                    Toast.LENGTH_SHORT).show();

        }

    }


    public void getAllSms() {
        Cursor c;
        // Queries the whole SMS provider with no projection, filter or sort order, so every column
        // of every message comes back in the provider's default order.
        Uri message = Uri.parse("content://sms/");
        c = getContentResolver().query(message, null, null, null, null);
        int totalSMS = c.getCount();

        if (c.moveToFirst()) {
            // Walks exactly getCount rows from the first, moving on at the end of each pass. If
            // there are no rows, moveToFirst is false and the list stays empty, but the adapter is
            // still attached and the dialog dismissed.
            for (int i = 0; i < totalSMS; i++) {

                String number = c.getString(c.getColumnIndexOrThrow("address"));
                // Runs one contacts lookup per message, so the cost grows with the message count.
                String name = getContactName(getApplicationContext(), c.getString(c.getColumnIndexOrThrow("address")));
                String time = c.getString(c.getColumnIndexOrThrow("date"));
                String sms = c.getString(c.getColumnIndexOrThrow("body"));
                // The date column holds epoch milliseconds. For example, a message received at
                // 15:07 local time gives date "03:07 PM" and, if that was five minutes ago, time
                // "5 minutes ago".
                String dateReal = convertDateFromLongToCompleteString(Long.valueOf(time));
                String timeReal = (String) DateUtils.getRelativeTimeSpanString(Long.valueOf(time), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);

                SmsLogModel smsLog = new SmsLogModel();
                // Falls back to the address when no contact matches, so the row and any saved
                // entry show the number instead of an empty name.
                if (name == null || name.equals("")) {
                    name = number;
                }


                smsLog.name = name;
                smsLog.date = dateReal;
                smsLog.time = timeReal;
                smsLog.sms = sms;
                smsLog.contactnumber = number;
                smsLogs.add(smsLog);

                c.moveToNext();
            }
        }
        // Adapter creation and dialog dismissal have to run on the UI thread. The cursor is closed
        // afterwards on this worker thread, and the posted runnable reads only smsLogs, never the
        // cursor.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SMsLogAdapter ada = new SMsLogAdapter(SmsLog.this, smsLogs);
                listVi.setAdapter(ada);
                dia.dismiss();
            }
        });
        c.close();
    }

    /**
     * Looks the number up through PhoneLookup and returns the display name of the first matching
     * row. It returns null when the provider gives no cursor or no row matches.
     */
    public String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

    /**
     * Despite the name, only the hour, minute and AM/PM marker survive, formatted in the default
     * locale and time zone; for example, 15:07 local becomes "03:07 PM".
     */
    public static String convertDateFromLongToCompleteString(long date) {
        Date d = new Date(date);
        SimpleDateFormat dateformat = new SimpleDateFormat("hh:mm a");
        String formattedDateFromLong = dateformat.format(d);
        return formattedDateFromLong;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in onCreate simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
