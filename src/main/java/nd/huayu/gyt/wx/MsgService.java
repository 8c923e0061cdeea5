/*
 * Handles incoming text messages: stores them with a generated answer, and builds text replies.
 */
package nd.huayu.gyt.wx;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface MsgService {

    //存入text表,并且调用图灵计算机器人,返回文字数据
    public BTextMsg addTextMsg(Map textMap) throws UnsupportedEncodingException;

    //文字msg返回微信
    public String msgReturnText(Map textMap, String content);

}
