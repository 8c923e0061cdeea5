/*
 * Returns the current Unix time in whole seconds, truncated and cast to int.
 */
package nd.huayu.gyt.util;

public class TimeUtil {

	//当前时间, Unix秒
	public static int str2Ts() {
		return (int) (System.currentTimeMillis() / 1000);
	}

}
