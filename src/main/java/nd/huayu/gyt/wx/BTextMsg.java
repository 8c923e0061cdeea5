/*
 * Read-only view of a stored text message's answer.
 */
package nd.huayu.gyt.wx;

public interface BTextMsg {
	public String getAnswer();
}
