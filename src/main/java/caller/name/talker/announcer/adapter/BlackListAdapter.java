/*
 * Renders each blocked entry from a list of BlackListModel as a row showing its name and phone
 * number, and sends a tap on a row back to the hosting screen. The adapter keeps its own reference
 * to the same list it hands to ArrayAdapter, so getView reads entries by position while the base
 * class supplies the count.
 */
package caller.name.talker.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import caller.name.talker.announcer.BlackList;
import caller.name.talker.announcer.R;
import caller.name.talker.announcer.model.BlackListModel;

import java.util.List;

public class BlackListAdapter extends ArrayAdapter<BlackListModel> {

    Context context;
    private List<BlackListModel> objects;

    /**
     * The context must be the BlackList screen, because the row click handler casts it to that
     * type and would throw ClassCastException otherwise.
     */
    public BlackListAdapter(Context context, List<BlackListModel> allContactOfMyPhone) {
        super(context, R.layout.black_list_row, allContactOfMyPhone);
        this.context = context;
        this.objects = allContactOfMyPhone;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        System.gc();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A new row is inflated on every call and convertView is not reused, so each row's
        // listener is bound only to its own position.
        final View rowView = inflater.inflate(R.layout.black_list_row, parent, false);


        final TextView name = (TextView) rowView.findViewById(R.id.contactName);

        final TextView number = (TextView) rowView.findViewById(R.id.number);





        String namemain = objects.get(position).name;
        String phoneNumber = objects.get(position).phonenumber;

        name.setText(namemain);
        number.setText(phoneNumber);

        // The captured position makes the edit/delete dialog open for the entry this row was built
        // from.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BlackList)context).showDialogEDITDELETE(position);
            }
        });

        return rowView;
    }
}
