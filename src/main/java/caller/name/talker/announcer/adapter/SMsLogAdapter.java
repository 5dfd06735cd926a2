/*
 * Shows SMS log entries as rows with sender, message text, two timestamp fields and a checkbox
 * whose state is kept in each SmsLogModel's isCheck flag. Unlike the other adapters, the checkbox
 * listener only records the flag. The recount that writes "Add (n)" into the static count field of
 * SmsLog runs in the row click handler.
 */
package caller.name.talker.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import caller.name.talker.announcer.R;
import caller.name.talker.announcer.SmsLog;
import caller.name.talker.announcer.model.SmsLogModel;

import java.util.List;

public class SMsLogAdapter extends ArrayAdapter<SmsLogModel> {

    Context context;
    private List<SmsLogModel> objects;
    /**
     * Reset to zero before each recount in the row click handler, so it always reflects a full
     * scan of the list.
     */
    int count = 0;

    public SMsLogAdapter(Context context, List<SmsLogModel> allContactOfMyPhone) {
        super(context, R.layout.sms_log_row, allContactOfMyPhone);
        this.context = context;
        this.objects = allContactOfMyPhone;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        System.gc();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A new row is inflated per call without reusing convertView, so each row's listeners
        // refer only to their own position.
        final View rowView = inflater.inflate(R.layout.sms_log_row, parent, false);


        final TextView name = (TextView) rowView.findViewById(R.id.contactName);


        TextView date = (TextView) rowView.findViewById(R.id.date);
        TextView time = (TextView) rowView.findViewById(R.id.time);

        TextView sms = (TextView) rowView.findViewById(R.id.sms);

        final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);


        String namemain = objects.get(position).name;
        String smsText = objects.get(position).sms;
        String contactNumber = objects.get(position).contactnumber;

        // Set before the listener is attached, so restoring the state does not alter the flag or
        // the label.
        checkbox.setChecked(objects.get(position).isCheck);


        name.setText(namemain);
        // When the name is exactly "Unknown" the sender's number is shown instead, replacing the
        // text set just above.
        if (namemain.equals("Unknown")) {
            name.setText(contactNumber);
        }

        sms.setText(smsText);
        date.setText(objects.get(position).time);
        time.setText(objects.get(position).date);

        // This listener only mirrors the box into the model; ticking the box directly updates the
        // flag but leaves the label unchanged until a row is tapped.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    objects.get(position).isCheck = true;
                } else {
                    objects.get(position).isCheck = false;
                }

            }
        });


        // setChecked invokes the listener synchronously when the state changes, so the flag is
        // already updated when the loop counts. For example, with two items ticked, tapping an
        // unticked row gives "Add (3)".
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (checkbox.isChecked()) {
                    count = 0;
                    checkbox.setChecked(false);

                    for (int i = 0; i < objects.size(); i++) {
                        if (objects.get(i).isCheck) {
                            count++;
                        }
                    }
                    SmsLog.count.setText("Add" + " (" + count + ")");
                } else {
                    count = 0;
                    checkbox.setChecked(true);
                    for (int i = 0; i < objects.size(); i++) {
                        if (objects.get(i).isCheck) {
                            count++;
                        }
                    }
                    SmsLog.count.setText("Add" + " (" + count + ")");
                }

            }
        });

        return rowView;
    }
}
