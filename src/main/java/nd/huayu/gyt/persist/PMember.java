/*
 * Holds one member record as public fields, with no behaviour of its own. Annotations from the
 * leaf dao package place it in the gyt source under the alias member, mark it cacheable and attach
 * a check rule to each field. String fields start empty and ints start at zero, so only the UUID
 * key starts out null.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.Cache;
import nd.huayu.leaf.dao.annotation.Check;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("gyt")
@Aliases("member")
@Cache
public class PMember implements Serializable{

	private static final long serialVersionUID = 5194215893753530675L;

	@UUID
	public String member_id = null;
	@Check("str-1-50")
	public String name 		= "";
	@Check("str-1-30")
	public String contact 	= "";
	@Check("str-1-13")
	public String tel 		= "";
	@Check("str-0-50")
	public String email 	= "";
	@Check("str-0-50")
	public String org_name 	= "";
	@Check("timestamp")
	public int since_time 	= 0;
	@Check("str-0-30")
	public String reg_no 	= "";
	@Check("str-0-30")
	public String org_no 	= "";
	@Check("str-0-10")
	public String corporate = "";
	@Check("str-0-64")
	public String domain 	= "";
	@Check("str-0-100")
	public String business 	= "";
	@Check("str-0-100")
	public String addr 		= "";
	@Check("timestamp")
	public int reg_time 	= 0;
	/**
	 * The default of 0 sits at the low end of the declared rule int-0-2.
	 */
	@Check("int-0-2")
	public int status 		= 0;
	@Check("str-0-20")
	public String account 	= "";
	@Check("str-0-50")
	public String pic_path 	= "";
	@Check("str-0-15")
	public String unit_code = "";

}
