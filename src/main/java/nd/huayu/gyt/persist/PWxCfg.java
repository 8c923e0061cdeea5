/*
 * Stores one named configuration value for the wx_base source under wx_cfg, marked cacheable,
 * along with the time it was added and an expires_in number. None of its fields carry check rules.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.Cache;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("wx_base")
@Aliases("wx_cfg")
@Cache
public class PWxCfg implements Serializable {

	private static final long serialVersionUID = -966884358768333870L;
	
	@UUID
	public String wx_cfg_id= null;
	public String cfg	 	= "";
	public String val			= "";
	public int add_time	 = 0;
	public int expires_in	 = 0;
	
}
