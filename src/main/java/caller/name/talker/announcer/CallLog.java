package caller.name.talker.announcer;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import caller.name.talker.announcer.adapter.CallLogAdapter;
import caller.name.talker.announcer.db.DBManager;
import caller.name.talker.announcer.model.BlackListModel;
import caller.name.talker.announcer.model.CallLogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks callers from the call log for the announce list. Its name hides android.provider.CallLog,
 * whose Calls table is imported by its own name.
 */
public class CallLog extends PickerActivity {

    /**
     * Set after super.onCreate and read by the tests as CallLog.count.
     */
    public static TextView count;
    /**
     * Filled on the worker thread; it goes to the adapter only after the loop, on the UI thread.
     */
    List<CallLogModel> callLogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = (TextView) findViewById(R.id.count);
    }

    @Override
    String permission() {
        return Manifest.permission.READ_CALL_LOG;
    }

    @Override
    void readAll() {
        // The cursor is read by index 0 to 4 in this projection order, so change both together.
        // DEFAULT_SORT_ORDER puts the newest calls first.
        Cursor c = getContentResolver().query(Calls.CONTENT_URI,
                new String[]{Calls.CACHED_NAME, Calls.NUMBER, Calls.TYPE, Calls.DATE, Calls.DURATION},
                null, null, Calls.DEFAULT_SORT_ORDER);
        // With a null cursor the list stays empty, but the dialog below is still dismissed.
        if (c != null) {
            while (c.moveToNext()) {
                CallLogModel call = new CallLogModel();
                // CallLogAdapter needs a non-blank name and shows the number for "Unknown".
                call.name = c.getString(0);
                if (call.name == null || call.name.trim().equals("")) {
                    call.name = "Unknown";
                }
                call.contact = c.getString(1);
                call.callType = callType(c.getInt(2));
                long date = c.getLong(3);
                call.date = SmsLog.convertDateFromLongToCompleteString(date);
                // Counts back from now to the second, e.g. a call made 60000 ms ago reads as one
                // minute ago.
                call.time = DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
                // DURATION is in seconds: 65 gives "01:05".
                call.duration = DateUtils.formatElapsedTime(c.getLong(4));
                callLogs.add(call);
            }
            c.close();
        }
        // listVi and dia are touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listVi.setAdapter(new CallLogAdapter(CallLog.this, callLogs));
                dia.dismiss();
            }
        });
    }

    /**
     * The exact words CallLogAdapter picks its icon by; other types keep the layout's image.
     */
    static String callType(int type) {
        switch (type) {
            case Calls.OUTGOING_TYPE:
                return "Outgoing";
            case Calls.INCOMING_TYPE:
                return "Incoming";
            case Calls.MISSED_TYPE:
                return "Missed";
            default:
                // Any type not listed above, rejected calls included, falls here.
                return "Other";
        }
    }

    public void add(View v) {
        boolean any = false;
        // Each ticked row is stored with its own addContact call.
        for (CallLogModel call : callLogs) {
            if (call.isCheck) {
                BlackListModel black = new BlackListModel();
                // As in SmsLog, a caller with no name is stored under its number, so two unknown
                // callers do not replace each other through the UNIQUE name column.
                black.name = call.name.equals("Unknown") ? call.contact : call.name;
                black.phonenumber = call.contact;
                DBManager.getInstance(getApplicationContext()).addContact(black);
                any = true;
            }
        }
        added(any);
    }
}
