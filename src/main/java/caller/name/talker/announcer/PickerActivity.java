package caller.name.talker.announcer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

/**
 * What ContactList and CallLog share, written the way SmsLog is: the smslog layout, one runtime
 * permission, the rows read on a worker thread behind a progress dialog, Up and Cancel close.
 */
public abstract class PickerActivity extends AppCompatActivity {

    /**
     * onRequestPermissionsResult checks for this code; the tests pass 1 directly.
     */
    private static final int PERMISSIONS_REQUEST = 1;
    /**
     * Takes the subclass name, e.g. "ContactList".
     */
    private final String TAG = getClass().getSimpleName();
    ListView listVi;
    ProgressDialog dia;

    /** The permission that reading the rows needs. */
    abstract String permission();

    /** Runs on the worker thread; reads the rows and hands them to listVi on the UI thread. */
    abstract void readAll();

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first and then find count and listVi in this layout.
        setContentView(R.layout.smslog);
        dia = new ProgressDialog(this);
        dia.setCancelable(false);
        dia.setMessage("Please wait");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listVi = (ListView) findViewById(R.id.contactList);
        // Before API 23 permissions are granted at install.
        String[] permissions = {permission()};
        // load can start here, before the subclass onCreate has run its own lines, so readAll must
        // not depend on them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtil.hasSelfPermission(this, permissions)) {
            load();
        } else {
            Log.i(TAG, "Permission has NOT been granted. Requesting permission.");
            requestPermissions(permissions, PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {
            // An empty result, as from an interrupted request, counts as a denial and closes the
            // screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                load();
            } else {
                Log.d(TAG, "permission denied");
                finish();
            }
        }
    }

    private void load() {
        // Shown before the thread starts. It is not cancelable, so readAll must dismiss it or the
        // screen stays blocked.
        dia.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                readAll();
            }
        }).start();
    }

    /** Ends Add: closes when anything was stored, else asks for a tick as SmsLog does. */
    void added(boolean any) {
        // Stays open after the toast so the user can tick a row and press Add again.
        if (any) {
            finish();
        } else {
            Toast.makeText(this, "Please select atleast on contact", Toast.LENGTH_SHORT).show();
        }
    }

    public void cancel(View v) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
