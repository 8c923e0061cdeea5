/*
 * Carries two long free-text descriptions keyed by its own generated id, stored in gyt under
 * member_ext and cacheable. Both text rules run from 0 to 65000, so empty text fits them.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.Cache;
import nd.huayu.leaf.dao.annotation.Check;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("gyt")
@Aliases("member_ext")
@Cache
public class PMemberExt implements Serializable{

	private static final long serialVersionUID = 3571495420044991963L;

	@UUID
    public String member_ext_id                =null;
	@Check("str-0-65000")
	public String org_desc 	= "";
	@Check("str-0-65000")
	public String app_desc 	= "";

}
