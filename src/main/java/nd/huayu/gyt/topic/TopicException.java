/*
 * Unchecked error for topic operations, carrying a message and optionally the cause behind it.
 */
package nd.huayu.gyt.topic;

public class TopicException extends RuntimeException{

	private static final long serialVersionUID = 5027503958214032383L;

	public TopicException(String msg){
		super(msg);
	}
	
	public TopicException(String msg,Throwable e){
		super(msg,e);
	}
}
