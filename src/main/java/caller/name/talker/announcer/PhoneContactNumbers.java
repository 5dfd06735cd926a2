/*
 * Plain holder for one contact row plus a selection flag, and toString yields the name.
 */
package caller.name.talker.announcer;

public class PhoneContactNumbers {

	public String id;
	public String name;
	public String contact;
	public String phoneId;

	public boolean isCheck;

    @Override
    public String toString() {
        return name.toString();
    }
}
