/*
 * Read-only view of a member's app binding: its own id, the owning member id and the authorization
 * code.
 */
package nd.huayu.gyt.member;

public interface BMemberApp
{	
	//编号
	public String getMemberAppId();

	//公益成员id
	public String getMemberId();

	//授权码
	public String getCode();	
}
