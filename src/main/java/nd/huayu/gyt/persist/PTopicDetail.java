/*
 * Stores a topic's body text in gyt under topic_detail, apart from PTopic's headline fields. Its
 * content rule has a lower bound of 5, so an empty body does not meet it.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.Check;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("gyt")
@Aliases("topic_detail")
public class PTopicDetail implements Serializable{

	private static final long serialVersionUID = -5894632108068170785L;
	
	@UUID
	public String topic_detail_id	= null;
	@Check("str-5-65000")
	public String content	= "";
}
