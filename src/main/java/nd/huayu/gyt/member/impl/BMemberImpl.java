/*
 * Adapts a PMember record to the BMember view. Each getter returns the matching field of the
 * wrapped record at the moment of the call, so the view reflects later changes to that object. The
 * class is public, unlike the other wrappers in this package, and the service builds it after
 * every query, insert or update.
 */
package nd.huayu.gyt.member.impl;

import nd.huayu.gyt.member.BMember;
import nd.huayu.gyt.persist.PMember;

public class BMemberImpl
implements BMember
{
	/**
	 * Read on every getter call; none of the getters checks it for null.
	 */
	PMember pMember;

	public BMemberImpl(PMember pMember)
	{
		this.pMember=pMember;
	}
	
	@Override
	public String getMemberId() {
		return pMember.member_id;
		
	}
	@Override
	public String getName() {
		return pMember.name;
	}
	@Override
	public String getContact() {
		return pMember.contact;
	}
	@Override
	public String getTel() {
		return pMember.tel;
	}
	@Override
	public String getEmail() {
		return pMember.email;
	}
	@Override
	public String getOrgName() {
		return pMember.org_name;
	}
	@Override
	public int getSinceTime() {
		// Passed through unchanged as an int, in whatever unit the stored field uses.
		return pMember.since_time;
	}
	@Override
	public String getRegNo() {
		return pMember.reg_no;
	}

	@Override
	public String getOrgNo() {
		return pMember.org_no;
	}
	@Override
	public String getCorporate() {
		return pMember.corporate;
	}
	@Override
	public String getDomain() {
		return pMember.domain;
	}
	@Override
	public String getBusiness() {
		return pMember.business;
	}
	@Override
	public String getAddr() {
		return pMember.addr;
	}
	@Override
	public int getRegTime() {
		// Set by MemberServiceImpl.apply from TimeUtil.str2Ts() when a member applies.
		return pMember.reg_time;
	}
	@Override
	public int getStatus() {
		// apply stores 0 here, and the front listing shows only rows whose value is 1.
		return pMember.status;
	}
	@Override
	public String getAccount() {
		return pMember.account;
	}

	//logo路径
	@Override
	public String getPicPath() {
		return pMember.pic_path;
	}
}
