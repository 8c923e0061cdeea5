/*
 * Unchecked exception for configuration errors; callers need no throws clause, and a cause can be
 * chained.
 */
package nd.huayu.gyt.wx;

public class WxCfgException extends RuntimeException {

 
	private static final long serialVersionUID = 8429708932163613750L;

	public WxCfgException(String msg){
		super(msg);
	}
	public WxCfgException(String msg,Throwable cause){
		super(msg,cause);
	}

}
