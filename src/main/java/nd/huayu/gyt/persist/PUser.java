/*
 * Holds a user account in gyt under user, marked cacheable, with type, name, account, password
 * text, status and the time and ip of the last login.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.Cache;
import nd.huayu.leaf.dao.annotation.Check;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("gyt")
@Aliases("user")
@Cache
public class PUser implements Serializable{

	private static final long serialVersionUID = -1765850134547891995L;

	@UUID
	public String user_id 	= null;
	@Check("int-0-9")
	public int type 		= 0;
	@Check("str-2-20")
	public String name 		= "";
	@Check("account-5-20")
	public String account 	= "";
	@Check("str-6-36")
	public String password 	= "";
	@Check("timestamp")
	public int add_time 	= 0;
	/**
	 * Unlike the status of PMember and PTopic, this status starts at 1.
	 */
	@Check("int-0-1")
	public int status 		= 1;
	@Check("int-0")
	public int last_login_time = 0;
	@Check("str-0-20")
	public String last_login_ip = "";
}
