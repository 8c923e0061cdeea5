/*
 * Checks that the Spring context built from Gyt supplies a bean for each listed service and for
 * both DAO classes. getBean throws when a type has no bean, and the assertion message names the
 * failing type.
 */
package nd.huayu.gyt;

import static org.junit.Assert.assertNotNull;

import nd.huayu.gyt.member.MemberService;
import nd.huayu.gyt.topic.TopicService;
import nd.huayu.gyt.user.UserService;
import nd.huayu.gyt.wx.MsgService;
import nd.huayu.gyt.wx.WxCfgService;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.UDao;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class GytTest
{
	@Test
	public void contextWiresEveryService()
	{
		try(AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(Gyt.class))
		{
			for(Class<?> type : new Class<?>[]{MemberService.class, TopicService.class, UserService.class,
					WxCfgService.class, MsgService.class, UDao.class, MDao.class})
			{
				assertNotNull(type.getSimpleName(), ctx.getBean(type));
			}
		}
	}
}
