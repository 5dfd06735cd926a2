/*
 * Plain holder for one SMS log entry with a selection flag; toString returns only the name.
 */
package caller.name.talker.announcer.model;

public class SmsLogModel {

    public String name;
    public String sms;
    public String contactnumber;
    public String date;
    public String time;
    public boolean isCheck;

    @Override
    public String toString() {
        return name.toString();
    }
}
