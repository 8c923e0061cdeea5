/*
 * Wraps a PMemberExt record as a BMemberExt; each getter reads the wrapped record's field live.
 */
package nd.huayu.gyt.member.impl;

import nd.huayu.gyt.member.BMemberExt;
import nd.huayu.gyt.persist.PMemberExt;

//详细信息
class BMemberExtImpl
implements BMemberExt
{
	/**
	 * Not copied, so changes made to this PMemberExt object after wrapping are visible through the
	 * getters.
	 */
	PMemberExt ext;
	
	BMemberExtImpl(PMemberExt ext)
	{
		this.ext = ext;
	}
	
	@Override
	public String getMemberExtId() {
		return ext.member_ext_id;
	}
	@Override
	public String getOrgDesc() {
		// A null record gives a null description rather than an exception.
		if(ext==null) return null;
		return ext.org_desc;
	}
	@Override
	public String getAppDesc() {
		if(ext==null) return null;
		return ext.app_desc;
	}

}
