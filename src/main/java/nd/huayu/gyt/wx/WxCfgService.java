/*
 * Access token caching, token storage and WeChat server IP lookup.
 */
package nd.huayu.gyt.wx;

import nd.huayu.gyt.persist.PWxCfg;

public interface WxCfgService {

	public String getAccessToken(String APPID,String APPSECRET);

	public BWxCfg addAccessToken(PWxCfg wxCfg);

	public String getWxIp(String token);

}
