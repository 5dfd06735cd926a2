/*
 * Plain holder for one call-log entry with a selection flag; toString returns only the name.
 */
package caller.name.talker.announcer.model;

public class CallLogModel {
    public String name;
    public String contact;
    public String callType;
    public String date;
    public String time;
    public String duration;
    public boolean isCheck;

    @Override
    public String toString() {
        return name.toString();
    }
}
