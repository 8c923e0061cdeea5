/*
 * Runs one pass through the main services of the context built from Gyt. It first points the
 * wx.api and tuling.url system properties at the local WxApiStub server, before the context
 * exists, so beans built by the context use those addresses. It then submits a member application
 * through MemberService, adds a news topic and reads it back by id through TopicService, and has
 * MsgService store a parsed text message and build the reply XML from its answer.
 */
package nd.huayu.gyt;

import java.util.Map;

import nd.huayu.gyt.member.BMemberAndExt;
import nd.huayu.gyt.member.MemberService;
import nd.huayu.gyt.topic.BTopic;
import nd.huayu.gyt.topic.BTopicAndDetail;
import nd.huayu.gyt.topic.TopicService;
import nd.huayu.gyt.util.TimeUtil;
import nd.huayu.gyt.util.Xml;
import nd.huayu.gyt.wx.MsgService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import stub.WxApiStub;

//调用方示例: 提交公益成员资料, 添加并读取一条新闻, 回复一条微信文字消息(微信与图灵接口用 stubs/wxapi 的替身)
public class Example
{
	public static void main(String[] args) throws Exception
	{
		WxApiStub wx = new WxApiStub(0);
		System.setProperty("wx.api", wx.url()+"/cgi-bin");
		System.setProperty("tuling.url", wx.url()+"/openapi/api");
		try(AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(Gyt.class))
		{
			MemberService members = ctx.getBean(MemberService.class);
			// Appending the current timestamp gives each run a new organisation name.
			BMemberAndExt member = members.apply("示例公益机构"+TimeUtil.str2Ts(), "张三", "0591-87654321", "contact@example.org",
					"示例", 1262275200, "R001", "O001", "李四", "www.example.org", "助学", "福州市", "一家示例机构");
			System.out.println("member: "+member.getMemberId()+" "+member.getName()+" status="+member.getStatus()+" "+member.getOrgDesc());

			TopicService topics = ctx.getBean(TopicService.class);
			BTopic topic = topics.add(TimeUtil.str2Ts(), "示例新闻", "", "", 1, "公益通", 2, "摘要", "示例新闻的正文");
			BTopicAndDetail read = topics.one(topic.getTopicId());
			System.out.println("topic: "+read.getTopicId()+" "+read.getTitle()+" "+read.getContent());

			MsgService msgs = ctx.getBean(MsgService.class);
			Map<String, String> msg = Xml.xmlStr2Map("<xml><ToUserName><![CDATA[gh_gyt]]></ToUserName><FromUserName><![CDATA[fan]]></FromUserName>"
					+"<CreateTime>"+TimeUtil.str2Ts()+"</CreateTime><MsgType><![CDATA[text]]></MsgType><Content><![CDATA[怎样成为公益成员]]></Content>"
					+"<MsgId>"+TimeUtil.str2Ts()+"</MsgId></xml>", new String[]{"ToUserName", "FromUserName", "CreateTime", "MsgType", "Content", "MsgId"});
			// addTextMsg stores the message with its answer, and msgReturnText wraps that answer
			// in reply XML addressed back to the sender.
			System.out.println(msgs.msgReturnText(msg, msgs.addTextMsg(msg).getAnswer()));
		}
		wx.stop();
	}
}
