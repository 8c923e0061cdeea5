/*
 * Turns an incoming WeChat text message into a stored record with a chatbot answer, and renders
 * replies as WeChat-style XML. addTextMsg fills a PTextMsg from the parsed message map and gets
 * the answer from tuLing123 before inserting it. msgReturnText builds a MsgText and serializes it
 * with the shared static XStream, whose writer wraps text in CDATA except for CreateTime.
 */
package nd.huayu.gyt.wx.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.core.util.QuickWriter;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

import nd.huayu.gyt.persist.PTextMsg;
import nd.huayu.gyt.util.HttpClient;
import nd.huayu.gyt.wx.BTextMsg;
import nd.huayu.gyt.wx.MsgService;
import nd.huayu.gyt.wx.MsgText;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.UDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定义所有消息关系，先从微信发完消息，暂时随便
 */
@Component
public class MsgServiceImpl implements MsgService {

    @Autowired
    UDao uDao;
    @Autowired
    MDao mDao;
    //存入text表,并且调用图灵计算机器人,返回文字数据
    @Override
    public BTextMsg addTextMsg(Map textMap) throws UnsupportedEncodingException {
        PTextMsg pTextMsg = new PTextMsg();
        // Seconds since the epoch, truncated to int.
        pTextMsg.add_time = (int) (new Date().getTime() / 1000);//当前时间
        pTextMsg.answer = "";
        // The map holds strings, so CreateTime is parsed; a missing or non-numeric value throws
        // before anything is stored.
        pTextMsg.create_time = Integer.parseInt((String) textMap.get("CreateTime")); //其他参数属性拼凑
        pTextMsg.content = (String) textMap.get("Content");
        pTextMsg.from_user_name = (String) textMap.get("FromUserName");
        pTextMsg.msg_id = (String) textMap.get("MsgId");
        // The bot call comes before the insert, so if it throws, no row is written.
        pTextMsg.answer = tuLing123(pTextMsg.content,pTextMsg.from_user_name);
        boolean result = mDao.insert(pTextMsg);
        if(!result){
            throw new RuntimeException("新增msg_text错误");
        }

        return new BTextMsgImpl(pTextMsg);
    }



    public String tuLing123(String msg,String fromUserId) throws UnsupportedEncodingException {
        // The base URL can be overridden with the tuling.url system property; the message is
        // URL-encoded as UTF-8, while the user id is appended as is.
        String url = System.getProperty("tuling.url", "http://www.tuling123.com/openapi/api");   //请求地址

        url += "?key="+"YOUR_TULING_API_KEY";
        url += "&info=" +URLEncoder.encode(msg,"UTF-8");
        url += "&userid=" +fromUserId;
        String retData ="";
        try {
            // On an IOException the stack trace is printed and retData stays empty.
            retData = HttpClient.request( url, "", "application/json", "", "post");
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("----------------");
        System.out.println("tuling 回复："+retData);
        JSONObject retJson = JSON.parseObject(retData);
        if(retJson==null){
            throw new RuntimeException("tuling : 不知道你在说神马");
        }
        String code = retJson.getString("code");
        String text = retJson.getString("text");
        // Dispatches on the reply code: 100000 returns the plain text, 200000 appends the link,
        // and 302000 and 308000 append each list entry. Any other code gets the fixed fallback
        // line.
        switch (code){
            case "100000":
                return text;
            case "200000": //   text+URL
                String urlReturn = retJson.getString("url");
                return  text+urlReturn;
            case "302000":  //新闻   text+article+detailurl

                String returnStr="";
                String list = retJson.getString("list");
                JSONArray listArr = (JSONArray)JSON.parse(list);
                // Each item adds its article and then its detail URL with no separator; two items
                // give text+a1+u1+a2+u2.
                for (Object la:listArr) {
                    JSONObject laTemp = JSON.parseObject(la.toString());
                    String laTempDetailurl = laTemp.getString("detailurl");
                    String laTempArticle = laTemp.getString("article");

                    returnStr += laTempArticle+laTempDetailurl;
                }
                return text+returnStr;
            case "308000": // 词典 text+name+detailurl
                String returnStrMenu="";
                String listMenu = retJson.getString("list");
                JSONArray listArrMenu = (JSONArray)JSON.parse(listMenu);
                // Follows the same pattern as the news case, but uses each entry's name instead of
                // its article.
                for (Object la:listArrMenu) {
                    JSONObject laTemp = JSON.parseObject(la.toString());
                    String laTempDetailurl = laTemp.getString("detailurl");
                    String laTempName = laTemp.getString("name");
                    returnStrMenu += laTempName+laTempDetailurl;
                }
                return text+returnStrMenu;
        }

        return "tuling : 不能回答";
    }


    //文字msg返回微信
    @Override
    public String msgReturnText(Map map, String msg) {

        MsgText msgText = new MsgText();
        // To and From are swapped so the reply goes back to the sender from the account that
        // received the message; CreateTime is reused from the incoming message.
        msgText.setToUserName((String)map.get("FromUserName"));
        msgText.setFromUserName((String)map.get("ToUserName"));
        msgText.setCreateTime(Integer.parseInt((String)map.get("CreateTime")));
        msgText.setMsgType("text");
        msgText.setContent(msg);   //答案
        //转成xml样式
        xStream.alias("xml",msgText.getClass());
        return xStream.toXML(msgText);
    }

    /**
     * Shared by all calls; each writer it creates keeps its own plainText flag.
     */
    public static XStream xStream = new XStream(new XppDriver() {
        @Override
        public HierarchicalStreamWriter createWriter(Writer out) {
            return new PrettyPrintWriter(out) {
                //增加CDATA标记
                boolean plainText = true;
                @Override
                public void startNode(String name, Class clazz) {
                    super.startNode(name, clazz);
                    // Set at every node start, so only CreateTime text is written raw, e.g.
                    // <CreateTime>123</CreateTime>, but <Content><![CDATA[hi]]></Content>.
                    plainText = "CreateTime".equals(name);
                }
                protected void writeText(QuickWriter writer, String text) {
                    if (plainText) {  // 微信xml格式 有些需要cdata格式传输
                        writer.write(text);
                    } else {
                        writer.write("<![CDATA["+text+"]]>");
                    }
                }
            };
        }
    });

}
