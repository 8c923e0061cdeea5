/*
 * Exercises TopicService with a context built once for the class and a PUser inserted through MDao
 * as author, which is deleted again after the class. The add helper titles each topic with its add
 * time and passes status and type through. Tests read topics back through the admin list, the two
 * front lists and one, and remove them with del.
 */
package nd.huayu.gyt.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import nd.huayu.gyt.Gyt;
import nd.huayu.gyt.persist.PUser;
import nd.huayu.gyt.util.TimeUtil;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.express.Pager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class TopicServiceTest
{
	static AnnotationConfigApplicationContext ctx;
	static TopicService service;
	static PUser author;

	@BeforeClass
	public static void start()
	{
		ctx = new AnnotationConfigApplicationContext(Gyt.class);
		service = ctx.getBean(TopicService.class);
		author = new PUser();
		author.name = "编辑";
		author.account = "e"+UUID.randomUUID().toString().substring(0, 8);
		ctx.getBean(MDao.class).insert(author);
	}

	@AfterClass
	public static void stop()
	{
		ctx.getBean(MDao.class).delete(PUser.class, author.user_id);
		ctx.close();
	}

	static void assertRefused(String message, ThrowingRunnable call)
	{
		assertEquals(message, assertThrows(TopicException.class, call).getMessage());
	}

	BTopic add(int addTime, int status, int type, String content)
	{
		// The title is 标题 followed by the add time, so topics added with different times get
		// different titles.
		return service.add(addTime, "标题"+addTime, "pic.png", author.user_id, status, "发布者", type, "摘要", content);
	}

	@Test
	public void addEditListAndDeleteTopic()
	{
		// An add time of now+1000 puts this topic first in the type 2 list, ordered newest first,
		// provided no stored type 2 topic is later; its status of 0 does not keep it out of this
		// list.
		BTopic topic = add(TimeUtil.str2Ts()+1000, 0, 2, "新闻正文内容");
		String id = topic.getTopicId();
		BTopicAndDetail listed = service.list(new Pager(1, 1), 2).get(0);
		assertEquals(id, listed.getTopicId());
		assertEquals("新闻正文内容", listed.getContent());

		// mdf takes no author id, yet one still reports author.user_id afterwards, so an edit
		// keeps the original author.
		service.mdf(id, topic.getAddTime(), "新标题", "pic.png", 1, "发布者", 2, "摘要", "修改后的正文");
		BTopicAndDetail one = service.one(id);
		assertEquals("新标题", one.getTitle());
		assertEquals("修改后的正文", one.getContent());
		assertEquals(author.user_id, one.getUserId());
		assertRefused("新闻不存在", () -> service.mdf(UUID.randomUUID().toString(), 0, "标题", "", 1, "", 2, "", "正文内容"));

		assertTrue(service.del(id));
		// After del, one refuses with 该记录已被删除 rather than a not-found message.
		assertRefused("该记录已被删除", () -> service.one(id));
	}

	@Test
	public void frontListsShowPublishedTopicsNewestFirst()
	{
		// news and activity share now+2000 but differ in type, feeding frontNewsList (type 2) and
		// frontStaggererList (type 1). draft is later than news, so news heading page 1 shows that
		// status 0 topics are left out. total rises by only one across the three adds, so it
		// counts just one of them.
		int now = TimeUtil.str2Ts();
		int activities = service.total();
		BTopic news = add(now+2000, 1, 2, "新闻正文内容");
		BTopic draft = add(now+3000, 0, 2, "草稿正文内容");
		BTopic activity = add(now+2000, 1, 1, "活动正文内容");
		try
		{
			assertEquals(news.getTopicId(), service.frontNewsList(new Pager(1, 1)).get(0).getTopicId());
			assertEquals(activity.getTopicId(), service.frontStaggererList(new Pager(1, 1)).get(0).getTopicId());
			assertEquals(activities+1, service.total());
			BTopicAndDetail one = service.one(news.getTopicId());
			assertEquals("新闻正文内容", one.getContent());
			// one also carries the author's name 编辑, taken from the PUser row.
			assertEquals("编辑", one.getUserName());
		}
		finally
		{
			service.del(news.getTopicId());
			service.del(draft.getTopicId());
			service.del(activity.getTopicId());
		}
	}
}
