/*
 * Keeps a topic's headline fields in gyt under topic, while its long body lives in PTopicDetail.
 * BTopicAndDetailImpl reads both together. user_id follows the uuid rule to point at a user's key,
 * and the times are int timestamps.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.Check;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("gyt")
@Aliases("topic")
public class PTopic implements Serializable{

	private static final long serialVersionUID = 3894172091927141709L;

	@UUID                     
    public String topic_id            = null;
	@Check("str-2-100")
    public String title         = "";
	@Check("str-0-120")
    public String tpic           = "";
	@Check("uuid")	
    public String user_id           = "";
	@Check("int-0-1")
    public int  status             = 0;
	@Check("timestamp")
    public int  mdf_time           = 0;
	@Check("timestamp")
    public int  add_time           = 0;
	@Check("str-0-30")
    public String  publisher          = "";
	/**
	 * Starts at 1 rather than 0, so a fresh topic already falls inside its rule int-1-2.
	 */
	@Check("int-1-2")
    public int  type               = 1;
	@Check("str-0-100")
    public String  summary            = "";
	
}
