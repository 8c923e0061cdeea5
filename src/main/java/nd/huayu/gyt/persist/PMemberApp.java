/*
 * Ties a block of code text to a member through member_id. That field uses the uuid rule, the same
 * form as PMember's generated key; the row is stored in gyt under member_app.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.Cache;
import nd.huayu.leaf.dao.annotation.Check;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("gyt")
@Aliases("member_app")
@Cache
public class PMemberApp implements Serializable{

	private static final long serialVersionUID = -2611590589795226917L;

	@UUID
	public String member_app_id = null;
	@Check("uuid")
	public String member_id	 	= "";
	@Check("str-0-2000")
	public String code 		= "";
}
