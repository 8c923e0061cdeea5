/*
 * Adapts a persisted PUser to the BUser interface by reading its fields on each call, so later
 * changes to the wrapped object show through.
 */
package nd.huayu.gyt.user.impl;

import nd.huayu.gyt.persist.PUser;
import nd.huayu.gyt.user.BUser;

class BUserImpl implements BUser{

	/**
	 * Held by reference, not copied; a null user makes the field-reading getters throw
	 * NullPointerException.
	 */
	PUser user;
	BUserImpl(PUser user){
		this.user = user;
	}
	
	@Override
	public String getUser_id() {
		return user.user_id;
	}

	@Override
	public int getType() {
		return user.type;
	}

	@Override
	public String getTypeName() {
		return null;
	}

	@Override
	public String getName() {
		return user.name;
	}

	@Override
	public String getAccount() {
		return user.account;
	}

	@Override
	public int getAdd_time() {
		return user.add_time;
	}

	@Override
	public int getStatus() {
		return user.status;
	}

	@Override
	public String getStatusName() {
		return null;
	}

	@Override
	public int getLast_login_time() {
		return user.last_login_time;
	}

	@Override
	public String getLast_login_ip() {
		return user.last_login_ip;
	}

}
