/*
 * Handles user lookup, password change, disabling, and token sessions backed by the DAO. Login
 * checks the account and salted password hash, issues a random prefixed token and stores the user
 * id under a namespaced key in an in-memory map. Auth reads that map, reloads the user and rejects
 * disabled ones; logout drops the entry. Sessions live only in this instance's map.
 */
package nd.huayu.gyt.user.impl;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nd.huayu.gyt.persist.PUser;
import nd.huayu.gyt.user.BUser;
import nd.huayu.gyt.user.UserException;
import nd.huayu.gyt.user.UserService;
import nd.huayu.gyt.util.MD5Util;
import nd.huayu.leaf.dao.UDao;
import nd.huayu.leaf.dao.express.Cnd;
import nd.huayu.leaf.util.StringUtil;
import nd.huayu.leaf.util.VerifyUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class UserServiceImpl implements UserService {

	final String PASSWORD_SALT = "ND.DiGiTime";
	final String AUTH_CACHE_NAME_SPACE = "GYT:AUTH:";
	/**
	 * Maps namespaced token keys to user ids; it is a concurrent map so login, auth and logout
	 * from different threads can use it together.
	 */
	final Map<String, String> authCache = new ConcurrentHashMap<String, String>();
	
	
	@Autowired
	UDao dao;
	
	
	
	String genAuthToken(boolean remember){
		// The prefix plus a UUID with its dashes stripped (32 hex digits) gives 33 characters, the
		// exact length authCacheKey requires; for example, "L" followed by 32 hex digits for a
		// remembered login.
		return (remember?TOKEN_PRE_LONG:TOKEN_PRE_SHORT)+UUID.randomUUID().toString().replaceAll("-", "");
	}
	String authCacheKey(String token){
		if(StringUtil.isEmpty(token))throw new UserException("Token为空");
		if(token.length() != 33)throw new UserException("无效Token");
		if(!(token.startsWith(TOKEN_PRE_LONG)||token.startsWith(TOKEN_PRE_SHORT)))throw new UserException("无效Token");
		return AUTH_CACHE_NAME_SPACE+token;
	}
	
	
	@Override
	@Transactional
	public BUser get(String userid) {
		PUser po = dao.query(PUser.class, userid);
		if(po == null)throw new UserException("未找到用户");
		return new BUserImpl(po);
	}

	@Override
	@Transactional
	public BUser changePassword(String user_id, String oldPassword,
			String newPassword) {
		if(newPassword == null || newPassword.length() != 32)throw new UserException("密码不合法");
		PUser po = dao.query(PUser.class, user_id);
		if(po == null)throw new UserException("未找到用户");
		// Stored passwords are MD5 of the client's 32-character hash plus the salt, so the old
		// password is hashed the same way before comparing.
		if(!po.password.equals(MD5Util.encode(oldPassword+PASSWORD_SALT)))throw new UserException("原密码错误");
		po.password = MD5Util.encode(newPassword+PASSWORD_SALT);
		dao.update(po);
		return new BUserImpl(po);
	}

	@Override
	@Transactional
	public boolean disable(String user_id) {
		PUser po = dao.query(PUser.class, user_id);
		if(po == null)throw new UserException("未找到用户");
		// Status 0 marks a disabled user; login and auth both refuse such users.
		po.status = 0;
		return dao.update(po);
	}

	@Override
	@Transactional
	public String login(String account, String pwdmd5, boolean rememberme) {
		if(VerifyUtil.invalidAccount(account)){
			throw new UserException(VerifyUtil.getTip());
		}
		
		if(pwdmd5 == null || pwdmd5.length() != 32)throw new UserException("密码不合法");
		
		// Account and salted hash are matched together, so a wrong account and a wrong password
		// give the same "登录失败".
		PUser po = dao.query(PUser.class, Cnd.of("account", "=", account)
				.and("password", "=", MD5Util.encode(pwdmd5+PASSWORD_SALT)));
		if(po == null)  throw new UserException("登录失败");
		if(po.status == 0)throw new UserException("用户已禁用");
		
		String token = genAuthToken(rememberme);
		authCache.put(authCacheKey(token), po.user_id);
		return token;
	}

	@Override
	@Transactional
	public BUser auth(String token) {
		// A null token skips key checks and reaches the not-logged-in error; an empty or malformed
		// token throws from authCacheKey instead.
		String userid = token == null ? null : authCache.get(authCacheKey(token));// 由token取登录时记下的用户id
		if(userid == null)throw new UserException("请先登录");
		PUser po = dao.query(PUser.class, userid);
		if(po == null)throw new UserException("未找到用户");
		if(po.status == 0)throw new UserException("用户已禁用");
		return new BUserImpl(po);
	}

	@Override
	@Transactional
	public boolean logout(String token) {
		// The key is built without the format checks, so an unknown or malformed token removes
		// nothing and still returns true.
		authCache.remove(AUTH_CACHE_NAME_SPACE+token);
		return true;
	}

}
