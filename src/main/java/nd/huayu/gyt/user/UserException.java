/*
 * Unchecked user-layer exception, so callers need no throws clause; a cause can be chained.
 */
package nd.huayu.gyt.user;

public class UserException extends RuntimeException{
	
	private static final long serialVersionUID = -3498547913141173120L;

	public UserException(String msg){
		super(msg);
	}
	public UserException(String msg,Throwable cause){
		super(msg,cause);
	}

}
