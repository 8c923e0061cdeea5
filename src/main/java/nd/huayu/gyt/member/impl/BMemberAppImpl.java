/*
 * Wraps a PMemberApp record as a BMemberApp and reads its fields at call time instead of copying
 * them.
 */
package nd.huayu.gyt.member.impl;

import nd.huayu.gyt.member.BMemberApp;
import nd.huayu.gyt.persist.PMemberApp;

class BMemberAppImpl implements BMemberApp{
	
	/**
	 * Shared with whoever built it, so later changes to the same PMemberApp object show through
	 * the getters.
	 */
	PMemberApp app;
	
	BMemberAppImpl(PMemberApp app)
	{
		this.app = app;
	}

	@Override
	public String getMemberAppId() {
		
		return app.member_app_id;
	}
	@Override
	public String getMemberId() {
		// A null record gives a null member id instead of an exception.
		if(app==null) return null;
		return app.member_id;
	}
	@Override
	public String getCode() {
		if(app==null) return null;
		return app.code;
	}

}
