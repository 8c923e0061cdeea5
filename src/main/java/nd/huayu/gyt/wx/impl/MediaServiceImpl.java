package nd.huayu.gyt.wx.impl;

import nd.huayu.gyt.util.HttpClient;
import nd.huayu.gyt.wx.MediaService;
import nd.huayu.gyt.wx.WeixinMedia;

public class MediaServiceImpl implements MediaService {

    public String requestUrl = "https://api.weixin.qq.com/cgi-bin/media/get?access_token=ACCESS_TOKEN&media_id=MEDIA_ID";
    public String media_id = "";

    public MediaServiceImpl(String access_token, String media_id) {
        //下载
        this.requestUrl = requestUrl.replace("ACCESS_TOKEN", access_token).replace("MEDIA_ID", media_id);
        this.media_id = media_id;
    }

    @Override
    public String downloadMedia() {

        String retData = "";
        requestUrl="http://picm.photophoto.cn/015/037/003/0370031000.jpg";
        try {
            retData = HttpClient.requestFile(requestUrl, "post", "/download/img/"+media_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(retData);
        return null;
    }

    @Override
    public WeixinMedia uploadMedia() {

        return null;
    }
}
