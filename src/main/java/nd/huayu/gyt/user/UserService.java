package nd.huayu.gyt.user;

public interface UserService {
	
	/**
	 * Token prefixes: a long one marks a remember-me login, a short one a normal login.
	 */
	public static final String TOKEN_PRE_LONG = "L";
	public static final String TOKEN_PRE_SHORT = "S";
	/**
	 * Lifetimes in seconds: 86400 is one day, and the long one is 30 days (2592000).
	 */
	public static final int TOKEN_TIME_SHORT = 86400;
	public static final int TOKEN_TIME_LONG = 86400*30;

	public BUser get(String userid);
	public BUser changePassword(String user_id, String oldPassword, String newPassword);
	public boolean disable(String user_id);
	
	/**
	 * 登录
	 * @param account
	 * @param pwdmd5
	 * @param rememberme
	 * @return token
	 */
	public String login(String account, String pwdmd5,boolean rememberme);
	
	/**
	 * 用token获取bUser
	 * @param token
	 * @return
	 */
	public BUser auth(String token);
	/**
	 * 注销
	 * @param token
	 * @return 是否成功
	 */
	public boolean logout(String token);
	
}
