/*
 * Text message type that adds the received content to the shared MsgBase fields.
 */
package nd.huayu.gyt.wx;

public class MsgText extends MsgBase {
    //接收到的消息内容
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }
}
