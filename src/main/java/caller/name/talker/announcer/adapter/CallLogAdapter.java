/*
 * Builds selectable call-history rows: each CallLogModel becomes a row with a letter badge, a
 * background chosen from the first letter of the name, a call-direction icon, duration, two
 * timestamp fields and a checkbox. The tick state lives in each model's isCheck flag rather than
 * in the view, so rows rebuilt while scrolling show the right state. Every checkbox change,
 * whether the box itself is tapped or the row is tapped, recounts all ticked models and writes
 * "Add (n)" into the static count field of CallLog, which must therefore be set up before any row
 * is changed.
 */
package caller.name.talker.announcer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import caller.name.talker.announcer.CallLog;
import caller.name.talker.announcer.R;
import caller.name.talker.announcer.model.CallLogModel;

import java.util.List;

public class CallLogAdapter extends ArrayAdapter<CallLogModel> {

    Context context;
    private List<CallLogModel> objects;
    /**
     * Holds the result of the latest recount; it is reset to zero before each count, so its value
     * is only meaningful right after a listener has run.
     */
    int count = 0;


    /**
     * The list is passed to ArrayAdapter as well as kept here, so both read the same entries and
     * flag changes made through objects show on the next redraw.
     */
    public CallLogAdapter(Context context, List<CallLogModel> allContactOfMyPhone) {
        super(context, R.layout.calllog_row, allContactOfMyPhone);
        this.context = context;
        this.objects = allContactOfMyPhone;

    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        System.gc();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A fresh row is inflated on every call and convertView is ignored, so each row gets
        // listeners tied to its own position and never inherits another row's.
        final View rowView = inflater.inflate(R.layout.calllog_row, parent, false);


        final TextView name = (TextView) rowView.findViewById(R.id.contactName);


        TextView date = (TextView) rowView.findViewById(R.id.date);
        TextView time = (TextView) rowView.findViewById(R.id.time);
        TextView contactPic = (TextView) rowView.findViewById(R.id.contactPic);
        ImageView calltype = (ImageView) rowView.findViewById(R.id.calltype);

        TextView duration = (TextView) rowView.findViewById(R.id.duration);

        final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);


        String namemain = objects.get(position).name;
        String contact = objects.get(position).contact;

        // The box is restored from the model before its listener is attached further down, so
        // setting it here does not trigger a recount or change the label.
        checkbox.setChecked(objects.get(position).isCheck);

        // The first character after trimming drives both the badge and the background; for example
        // " maria" gives "m", shown as "M". A name that is empty or only spaces makes substring
        // throw StringIndexOutOfBoundsException.
        String nameFirst = namemain.trim().substring(0, 1);
        contactPic.setText(nameFirst.toUpperCase());



        FrameLayout linearLay = (FrameLayout) rowView.findViewById(R.id.linearLay);

        // Only these three exact, case-sensitive strings choose an icon; any other call type
        // leaves whatever image the layout defines.
        if (objects.get(position).callType.equals("Outgoing")) {
            calltype.setImageResource(R.drawable.outgoning);
        } else if (objects.get(position).callType.equals("Incoming")) {
            calltype.setImageResource(R.drawable.incomming);
        } else if (objects.get(position).callType.equals("Missed")) {
            calltype.setImageResource(R.drawable.missed);
        }


        name.setText(namemain);
        // The exact text "Unknown" replaces the name set just above with the contact number.
        if (namemain.equals("Unknown")) {
            name.setText(contact);
        }

        duration.setText("Call durartion: " + objects.get(position).duration);
        date.setText(objects.get(position).time);
        time.setText(objects.get(position).date);


        // Matching ignores case, so "m" and "M" both pick mshape; digits, symbols such as "+" and
        // non-Latin letters fall through to elseshape.
        if (nameFirst.equalsIgnoreCase("a")) {
            linearLay.setBackgroundResource(R.drawable.ashape);
        } else if (nameFirst.equalsIgnoreCase("b")) {
            linearLay.setBackgroundResource(R.drawable.bshape);
        } else if (nameFirst.equalsIgnoreCase("c")) {
            linearLay.setBackgroundResource(R.drawable.cshape);
        } else if (nameFirst.equalsIgnoreCase("d")) {
            linearLay.setBackgroundResource(R.drawable.dshape);
        } else if (nameFirst.equalsIgnoreCase("e")) {
            linearLay.setBackgroundResource(R.drawable.eshape);
        } else if (nameFirst.equalsIgnoreCase("f")) {
            linearLay.setBackgroundResource(R.drawable.fshape);
        } else if (nameFirst.equalsIgnoreCase("g")) {
            linearLay.setBackgroundResource(R.drawable.gshape);
        } else if (nameFirst.equalsIgnoreCase("h")) {
            linearLay.setBackgroundResource(R.drawable.hshape);
        } else if (nameFirst.equalsIgnoreCase("i")) {
            linearLay.setBackgroundResource(R.drawable.ishape);
        } else if (nameFirst.equalsIgnoreCase("j")) {
            linearLay.setBackgroundResource(R.drawable.jshape);
        } else if (nameFirst.equalsIgnoreCase("k")) {
            linearLay.setBackgroundResource(R.drawable.kshape);
        } else if (nameFirst.equalsIgnoreCase("l")) {
            linearLay.setBackgroundResource(R.drawable.lshape);
        } else if (nameFirst.equalsIgnoreCase("m")) {
            linearLay.setBackgroundResource(R.drawable.mshape);
        } else if (nameFirst.equalsIgnoreCase("n")) {
            linearLay.setBackgroundResource(R.drawable.nshape);
        } else if (nameFirst.equalsIgnoreCase("o")) {
            linearLay.setBackgroundResource(R.drawable.oshape);
        } else if (nameFirst.equalsIgnoreCase("p")) {
            linearLay.setBackgroundResource(R.drawable.pshape);
        } else if (nameFirst.equalsIgnoreCase("q")) {
            linearLay.setBackgroundResource(R.drawable.qshape);
        } else if (nameFirst.equalsIgnoreCase("r")) {
            linearLay.setBackgroundResource(R.drawable.rshape);
        } else if (nameFirst.equalsIgnoreCase("s")) {
            linearLay.setBackgroundResource(R.drawable.sshape);
        } else if (nameFirst.equalsIgnoreCase("t")) {
            linearLay.setBackgroundResource(R.drawable.tshape);
        } else if (nameFirst.equalsIgnoreCase("u")) {
            linearLay.setBackgroundResource(R.drawable.ushape);
        } else if (nameFirst.equalsIgnoreCase("v")) {
            linearLay.setBackgroundResource(R.drawable.vshape);
        } else if (nameFirst.equalsIgnoreCase("w")) {
            linearLay.setBackgroundResource(R.drawable.wshape);
        } else if (nameFirst.equalsIgnoreCase("x")) {
            linearLay.setBackgroundResource(R.drawable.xshape);
        } else if (nameFirst.equalsIgnoreCase("y")) {
            linearLay.setBackgroundResource(R.drawable.yshape);
        } else if (nameFirst.equalsIgnoreCase("z")) {
            linearLay.setBackgroundResource(R.drawable.zshape);
        } else {
            linearLay.setBackgroundResource(R.drawable.elseshape);
        }


        // Each branch first stores the new state in the model and then counts every ticked model,
        // so the label covers the whole list, including rows scrolled off screen. For example,
        // with models 0 and 3 already ticked, ticking row 5 gives count 3 and "Add (3)".
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    count = 0;
                    objects.get(position).isCheck = true;
                    for (int i = 0; i < objects.size(); i++) {
                        if (objects.get(i).isCheck) {
                            count++;
                        }
                    }
                    CallLog.count.setText("Add" + " (" + count + ")");
                } else {
                    count = 0;
                    objects.get(position).isCheck = false;
                    for (int i = 0; i < objects.size(); i++) {
                        if (objects.get(i).isCheck) {
                            count++;
                        }
                    }
                    CallLog.count.setText("Add" + " (" + count + ")");
                }

            }
        });

        // Tapping anywhere on the row flips the box, which fires the listener above and so also
        // updates the model and the label.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }

            }
        });

        return rowView;
    }
}
