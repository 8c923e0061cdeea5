/*
 * Read-only user view exposing id, account, name, type and status codes, add time and last login
 * data.
 */
package nd.huayu.gyt.user;

public interface BUser {
	
	public String getUser_id();
	public int getType();
	public String getTypeName();
	public String getName();
	public String getAccount();
	public int getAdd_time();
	public int getStatus();
	public String getStatusName();
	public int getLast_login_time();
	public String getLast_login_ip();
	 
}
