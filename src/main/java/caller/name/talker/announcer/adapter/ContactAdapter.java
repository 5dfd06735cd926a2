/*
 * Turns a list of PhoneContactNumbers into selectable contact rows showing name, number, a letter
 * badge coloured by the first letter, and a checkbox. Selection is kept in each item's isCheck
 * flag: it is read when a row is built and written by the checkbox listener, so it survives rows
 * being rebuilt. After every change the listener recounts all flagged items and writes "Add (n)"
 * into the static count field of ContactList. Tapping the row only toggles the box and reuses that
 * same path.
 */
package caller.name.talker.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import caller.name.talker.announcer.ContactList;
import caller.name.talker.announcer.PhoneContactNumbers;
import caller.name.talker.announcer.R;

import java.util.List;

public class ContactAdapter extends ArrayAdapter<PhoneContactNumbers> {

    Context context;
    private List<PhoneContactNumbers> objects;
    /**
     * Rebuilt from zero on each checkbox change; it is not a running total, so a ticked item is
     * never counted twice.
     */
    int count = 0;


    /**
     * The same list backs ArrayAdapter and the isCheck reads and writes below, so selection made
     * here is visible to whoever holds that list.
     */
    public ContactAdapter(Context context, List<PhoneContactNumbers> allContactOfMyPhone) {
        super(context, R.layout.contat_item, allContactOfMyPhone);
        this.context = context;
        this.objects = allContactOfMyPhone;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        System.gc();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Each call inflates a new row and ignores convertView, which keeps every listener bound
        // to the position it was created for.
        final View rowView = inflater.inflate(R.layout.contat_item, parent, false);


        final TextView name = (TextView) rowView.findViewById(R.id.contactName);

        final TextView contactText = (TextView) rowView.findViewById(R.id.contact);
        TextView contactPic = (TextView) rowView.findViewById(R.id.contactPic);

        final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);


        String namemain = objects.get(position).name;
        String contact = objects.get(position).contact;

        // Restoring the box before the listener is set means building a row never changes the
        // count label.
        checkbox.setChecked(objects.get(position).isCheck);

        // The trimmed first character gives the badge letter and the colour; for example "  bob"
        // yields "b", displayed as "B". An empty or blank name throws
        // StringIndexOutOfBoundsException here.
        String nameFirst = namemain.trim().substring(0, 1);
        contactPic.setText(nameFirst.toUpperCase());


        FrameLayout linearLay = (FrameLayout) rowView.findViewById(R.id.linearLay);
        // The comparison ignores case, so "A" and "a" both map to ashape, while digits, "+" and
        // letters outside a–z use elseshape.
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


        name.setText(namemain);
        contactText.setText(contact);


        // The item's flag is written before the loop, so the full scan counts this change. For
        // example, if one other item is ticked and this one is unticked, the count becomes 1 and
        // the label reads "Add (1)".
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
                    ContactList.count.setText("Add" + " (" + count + ")");
                } else {
                    count = 0;
                    objects.get(position).isCheck = false;
                    for (int i = 0; i < objects.size(); i++) {

                        if (objects.get(i).isCheck) {
                            count++;
                        }
                    }
                    ContactList.count.setText("Add" + " (" + count + ")");
                }

            }
        });


        // A row tap inverts the box, and setChecked fires the listener above, so the flag and the
        // label stay in step with the box.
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
