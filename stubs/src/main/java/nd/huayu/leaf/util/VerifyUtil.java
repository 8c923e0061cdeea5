// Stand-in for the leaf framework's VerifyUtil: each invalidX is true when the value fails the rule,
// and getTip() gives the message of the last failed check.
package nd.huayu.leaf.util;

import java.util.regex.Pattern;

public class VerifyUtil
{
	private static final ThreadLocal<String> tip = new ThreadLocal<>();

	private static final Pattern TEL_PHONE = Pattern.compile("0\\d{2,3}-?\\d{7,8}");
	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	private static final Pattern URL = Pattern.compile("(https?://)?([\\w-]+\\.)+[a-zA-Z]{2,}(:\\d+)?(/\\S*)?");
	private static final Pattern ACCOUNT = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]{4,19}");

	public static String getTip()
	{
		return tip.get();
	}

	public static boolean isBlank(String s)
	{
		return fails(StringUtil.isBlank(s), "不能为空");
	}

	public static boolean invalidTelPhone(String s)
	{
		return fails(s==null || !TEL_PHONE.matcher(s).matches(), "固定电话格式不正确");
	}

	public static boolean invalidMobile(String s)
	{
		return fails(s==null || !MOBILE.matcher(s).matches(), "手机号码格式不正确");
	}

	public static boolean invalidEmail(String s)
	{
		return fails(s==null || !EMAIL.matcher(s).matches(), "邮箱格式不正确");
	}

	public static boolean invalidURL(String s)
	{
		return fails(s==null || !URL.matcher(s).matches(), "网址格式不正确");
	}

	public static boolean invalidAccount(String s)
	{
		return fails(s==null || !ACCOUNT.matcher(s).matches(), "账号需为5-20位字母、数字或下划线，以字母开头");
	}

	private static boolean fails(boolean failed, String message)
	{
		if(failed) tip.set(message);
		return failed;
	}
}
