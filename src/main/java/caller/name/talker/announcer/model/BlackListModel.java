/*
 * Plain holder for one announce-list row, filled and read by DBManager.
 */
package caller.name.talker.announcer.model;

public class BlackListModel {
	public String id ;
	public String name;
	public String phonenumber;
}
