/*
 * Joins one PMember and its PMemberExt into a single BMemberAndExt. Member fields, including
 * unit_code, come from the first record, and the two descriptions come from the second. Both
 * records are read live on each call. apply and both getExt methods build it after loading or
 * inserting the pair.
 */
package nd.huayu.gyt.member.impl;

import nd.huayu.gyt.member.BMemberAndExt;
import nd.huayu.gyt.persist.PMember;
import nd.huayu.gyt.persist.PMemberExt;

class MemberAndExtImpl
implements BMemberAndExt
{
	PMember member;
	/**
	 * Paired with member by key, since its member_ext_id holds that member's member_id.
	 */
	PMemberExt ext;

	MemberAndExtImpl(PMember member,PMemberExt ext){
		this.member = member;this.ext = ext;
	}
	
	public String getMemberId(){
		return member.member_id;
	}
	public String getName(){
		return member.name;
	}
	public String getContact(){
		return member.contact;
	}
	public String getTel(){  
		return member.tel;
	}
	public String getEmail(){    
		return member.email;
	}
	public String getOrgName(){    
		return member.org_name;
	}
	public int getSinceTime(){    
		return member.since_time;
	}
	public String getRegNo(){    
		return member.reg_no;
	}
	public String getOrgNo(){		
		return member.org_no;
	}
	public String getCorporate(){    
		return member.corporate;
	}
	public String getDomain(){    
		return member.domain;
	}
	public String getBusiness(){    
		return member.business;
	}
	public String getAddr(){    
		return member.addr;
	}
	public int getRegTime(){    
		return member.reg_time;
	}
	public int getStatus(){    
		return member.status;
	}
	public String getAccount(){    
		return member.account;
	}

	//logo路径
	public String getPicPath(){    
		return member.pic_path;
	}

	public String getUnitCode() {
		// Exposes unit_code, the field that getExt(unitCode, account) searches on.
		return member.unit_code;
	}
	public String getOrgDesc() {
		// Reads the extension record; the member getters do not touch it.
		return ext.org_desc;
	}
	public String getAppDesc() {
		return ext.app_desc;
	}
	
}
