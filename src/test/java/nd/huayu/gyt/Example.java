package nd.huayu.gyt;

import nd.huayu.gyt.member.BMemberAndExt;
import nd.huayu.gyt.member.MemberService;
import nd.huayu.gyt.topic.BTopic;
import nd.huayu.gyt.topic.BTopicAndDetail;
import nd.huayu.gyt.topic.TopicService;
import nd.huayu.gyt.util.TimeUtil;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

//调用方示例: 提交公益成员资料, 添加并读取一条新闻
public class Example
{
	public static void main(String[] args)
	{
		try(AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(Gyt.class))
		{
			MemberService members = ctx.getBean(MemberService.class);
			BMemberAndExt member = members.apply("示例公益机构"+TimeUtil.str2Ts(), "张三", "0591-87654321", "contact@example.org",
					"示例", 1262275200, "R001", "O001", "李四", "www.example.org", "助学", "福州市", "一家示例机构");
			System.out.println("member: "+member.getMemberId()+" "+member.getName()+" status="+member.getStatus()+" "+member.getOrgDesc());

			TopicService topics = ctx.getBean(TopicService.class);
			BTopic topic = topics.add(TimeUtil.str2Ts(), "示例新闻", "", "", 1, "公益通", 2, "摘要", "示例新闻的正文");
			BTopicAndDetail read = topics.one(topic.getTopicId());
			System.out.println("topic: "+read.getTopicId()+" "+read.getTitle()+" "+read.getContent());
		}
	}
}
