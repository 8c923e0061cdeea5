/*
 * Defines topic lookup, paged lists, a count and writes. The front lists return BTopic headlines,
 * while one and list also carry the body and the author's name.
 */
package nd.huayu.gyt.topic;

import java.util.List;

import nd.huayu.leaf.dao.express.Pager;

public interface TopicService {

	BTopicAndDetail one(String topicid);

	List<BTopic> frontNewsList(Pager pager);

	List<BTopic> frontStaggererList(Pager pager);
	
	int total();

	
	BTopic add(int add_time,
			String title, String tpic, String user_id, 
			int status, String publisher, int type, String summary, String content);

	/**
	 * Unlike add, it takes no user_id.
	 */
	BTopic mdf(String topic_id, int add_time,
			String title, String tpic,
			int status, String publisher, int type, 
			String summary, String content);

	boolean del(String topic_id);

	
	/**
	 * @param type 是1  活动 2新闻
	 */
	List<BTopicAndDetail> list(Pager pager,int type);
}
