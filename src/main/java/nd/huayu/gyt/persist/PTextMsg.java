/*
 * Holds one text message row for the wx_base source under text_msg, with sender, content, answer
 * and two int times. Unlike the gyt classes, it has no check rules and no cache mark.
 */
package nd.huayu.gyt.persist;

import java.io.Serializable;

import nd.huayu.leaf.dao.annotation.Aliases;
import nd.huayu.leaf.dao.annotation.DBSource;
import nd.huayu.leaf.dao.annotation.UUID;

@DBSource("wx_base")
@Aliases("text_msg")
public class PTextMsg implements Serializable{

	private static final long serialVersionUID = -1179474902333655305L;

	@UUID
	public String text_msg_id		= null;
	public String msg_id 			= "";
	public String from_user_name 	= "";
	public String	content 		= "";
	public String answer			= "";
	public int	create_time			= 0;
	public int 	add_time			= 0;

	
}
