package nd.huayu.gyt.member;

public interface BMemberAndExt
{
	//编号
	public String getMemberId();

	//机构名称
	public String getName();

	//联系人
	public String getContact();

	//固定号码
	public String getTel();

	//邮箱地址
	public String getEmail();

	//机构简称
	public String getOrgName();

	//成立时间
	public int getSinceTime();

	//注册登记号
	public String getRegNo();
	
	//组织机构代码证号
	public String getOrgNo();
	
	//法人
	public String getCorporate();
	
	//机构网址
	public String getDomain();

	//经营范围
	public String getBusiness();

	//注册地址
	public String getAddr();

	//注册日期
	public int getRegTime();

	//状态
	public int getStatus();

	//登录名
	public String getAccount();
	
	//logo路径
	public String getPicPath();

	//社会机构统一代码
	public String getUnitCode();

	//机构描述
	public String getOrgDesc();

	//应用描述
	public String getAppDesc();
}
