/*
 * Downloads one media item by id and uploads it as an image through the API host; both calls use
 * the local path /download/img/<media_id>.
 */
package nd.huayu.gyt.wx.impl;

import com.alibaba.fastjson.JSON;

import nd.huayu.gyt.util.HttpClient;
import nd.huayu.gyt.wx.MediaService;
import nd.huayu.gyt.wx.WeixinMedia;

public class MediaServiceImpl implements MediaService {

    /**
     * Falls back to the default when the wx.api system property is unset; read once per instance.
     */
    String apiHost = System.getProperty("wx.api", "https://api.weixin.qq.com/cgi-bin");
    public String requestUrl = apiHost + "/media/get?access_token=ACCESS_TOKEN&media_id=MEDIA_ID";
    public String media_id = "";
    String access_token = "";

    public MediaServiceImpl(String access_token, String media_id) {
        //下载
        this.requestUrl = requestUrl.replace("ACCESS_TOKEN", access_token).replace("MEDIA_ID", media_id);
        this.media_id = media_id;
        this.access_token = access_token;
    }

    @Override
    public String downloadMedia() {

        String retData = "";
        try {
            retData = HttpClient.requestFile(requestUrl, "get", "/download/img/"+media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(retData);
        return retData;
    }

    @Override
    public WeixinMedia uploadMedia() {

        WeixinMedia weixinMedia = new WeixinMedia();
        String url = apiHost + "/media/upload?access_token=" + access_token + "&type=image";
        try {
            String retData = HttpClient.upload(url, "/download/img/"+media_id);
            weixinMedia.setMediaId(JSON.parseObject(retData).getString("media_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weixinMedia;
    }
}
