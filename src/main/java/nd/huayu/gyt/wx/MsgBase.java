/*
 * Holds the four header fields common to WeChat messages, each assigned by its own setter with no
 * checks, so null or empty values pass through unchanged.
 */
package nd.huayu.gyt.wx;

//微信消息公共字段, 字段名即微信xml标签名
public class MsgBase {
    //接收方
    private String ToUserName;
    //发送方
    private String FromUserName;
    //消息创建时间
    private int CreateTime;
    //消息类型
    private String MsgType;

    public void setToUserName(String toUserName) {
        this.ToUserName = toUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.FromUserName = fromUserName;
    }

    public void setCreateTime(int createTime) {
        this.CreateTime = createTime;
    }

    public void setMsgType(String msgType) {
        this.MsgType = msgType;
    }
}
