// Stand-in for the leaf framework's StringUtil.
package nd.huayu.leaf.util;

public class StringUtil
{
	public static boolean isEmpty(String s)
	{
		return s==null || s.isEmpty();
	}

	public static boolean isBlank(String s)
	{
		return s==null || s.trim().isEmpty();
	}
}
