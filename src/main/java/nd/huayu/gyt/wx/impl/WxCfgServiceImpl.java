/*
 * Fetches and caches WeChat access tokens per app id in PWxCfg rows, and queries WeChat callback
 * server IPs. getAccessToken reuses the newest unexpired row for that app. Otherwise it requests a
 * new token over HTTP and inserts it through addAccessToken, so older rows stay in the table.
 */
package nd.huayu.gyt.wx.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import nd.huayu.gyt.persist.PWxCfg;
import nd.huayu.gyt.util.HttpClient;
import nd.huayu.gyt.wx.BWxCfg;
import nd.huayu.gyt.wx.WxCfgService;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.UDao;
import nd.huayu.leaf.dao.express.Cnd;
import nd.huayu.leaf.dao.express.Order;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定义所有配置关系，先从微信发完消息，暂时随便
 */
@Component
public class WxCfgServiceImpl implements WxCfgService {

    @Autowired
    UDao uDao;
    @Autowired
    MDao mDao;
    /**
     * Base API URL, overridable with the wx.api system property.
     */
    private final String AppHost     = System.getProperty("wx.api", "https://api.weixin.qq.com/cgi-bin");
    private static final String CONTENT_TYPE = "application/json";

	@Override
	public String getAccessToken(String APPID, String APPSECRET) {
        System.out.println(PWxCfg.class);
		String cfg = "access_token:"+APPID; // 每个公众号一条access_token
		List<PWxCfg> wxCfg = uDao.query(PWxCfg.class,Cnd.of("cfg", "=", cfg), Order.byDesc("add_time"),null);
		// Times are in seconds; for example, a row added at 1000 with expires_in 7200 is reused
		// while the current time is below 8200.
		if (wxCfg.size()>0 && wxCfg.get(0).expires_in+wxCfg.get(0).add_time>(int) (new Date().getTime() / 1000)) { // 最近一条未过期则直接返回
		    return wxCfg.get(0).val;
        }
		
		String reqType = "get"; // 默认 get ;
		String url =  AppHost + "/token?grant_type=client_credential&appid="+APPID+"&secret="+APPSECRET;  //请求地址
		String retData ="";
		try {
			retData = HttpClient.request( url, "", CONTENT_TYPE, "", reqType);
		} catch (IOException e) {
			throw new RuntimeException("获取access_token错误", e);
		}

		JSONObject retJson = JSON.parseObject(retData);
		// A reply without access_token, such as an error body, is thrown along with the raw text.
		if(retJson == null || retJson.getString("access_token") == null)throw new RuntimeException("获取access_token错误："+retData);

         PWxCfg tokenCfg = new PWxCfg();
         tokenCfg.cfg = cfg;
         tokenCfg.val = (String) retJson.get("access_token");
         tokenCfg.expires_in = (Integer) retJson.get("expires_in");
         tokenCfg.add_time = (int) (new Date().getTime() / 1000);
         return  this.addAccessToken(tokenCfg).getVal();
	}

	@Override
	public BWxCfg addAccessToken(PWxCfg wxCfg){
		boolean result = mDao.insert(wxCfg);
		if(!result){
			throw new RuntimeException("新增access_token错误");
		}

		return new BWxCfgImpl(wxCfg);
	}

	@Override
	public String getWxIp(String token) {
        String reqType = "get"; // 默认 get ;
        String url =  AppHost + "/getcallbackip?access_token="+token;  //请求地址
        String retData ="";
        try {
            retData = HttpClient.request( url, "", CONTENT_TYPE, "", reqType);
        } catch (IOException e) {
            throw new RuntimeException("获取微信服务器IP错误", e);
        }
        System.out.println(retData);
        System.out.println("------------------------------");

	    // Returns the raw response body without parsing it.
	    return retData;
	}
}
