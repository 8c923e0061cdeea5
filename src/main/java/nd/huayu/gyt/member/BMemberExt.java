/*
 * Read-only view of a member's extra text: its id, organization description and application
 * description.
 */
package nd.huayu.gyt.member;

public interface BMemberExt
{
	//编号
	public String getMemberExtId();

	//机构简介
	public String getOrgDesc();

	//应用简介.
	public String getAppDesc();
}
