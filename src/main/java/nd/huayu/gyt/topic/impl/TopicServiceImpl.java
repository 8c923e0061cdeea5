/*
 * Reads and writes topics, each stored as a PTopic row plus a PTopicDetail row keyed by the same
 * id. Single lookups, the public lists and the count go through udao, while writes and the joined
 * admin list go through mdao. The front lists and the count show only rows with status 1, newest
 * add_time first. add, mdf and del are marked @Transactional, so their two row writes can run in
 * one Spring transaction.
 */
package nd.huayu.gyt.topic.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.huayu.gyt.persist.PTopic;
import nd.huayu.gyt.persist.PTopicDetail;
import nd.huayu.gyt.persist.PUser;
import nd.huayu.gyt.topic.BTopic;
import nd.huayu.gyt.topic.BTopicAndDetail;
import nd.huayu.gyt.topic.TopicException;
import nd.huayu.gyt.topic.TopicService;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.UDao;
import nd.huayu.leaf.dao.express.Cnd;
import nd.huayu.leaf.dao.express.Order;
import nd.huayu.leaf.dao.express.Pager;
import nd.huayu.leaf.dao.express.Pair;
import nd.huayu.leaf.dao.express.Union;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
class TopicServiceImpl implements TopicService{

	@Autowired
	UDao udao;
	@Autowired
	MDao mdao;
	
	
	@Override
	public BTopicAndDetail one(String topicid) {
		// The same topicid is the key for both the topic row and its detail row.
		PTopic topic = udao.query(PTopic.class, topicid);
		PTopicDetail detail 	= udao.query(PTopicDetail.class, topicid);

		// A missing topic or missing detail row both count as deleted.
		if(topic == null|| detail == null)
			throw new TopicException("该记录已被删除");

		PUser user = udao.query(PUser.class, topic.user_id);
		return new BTopicAndDetailImpl(topic, detail,user);
	}
	
	@Override
	public List<BTopic> frontNewsList(Pager pager) {
		List<BTopic> bTopics = new ArrayList<BTopic>();
		// Type 2 rows with status 1, sorted by add_time descending and cut to the pager's page.
		List<PTopic> pTopics = udao.query(PTopic.class, (Cnd.of("type", "=", 2)).and("status", "=", 1), Order.byDesc("add_time"), pager);

		for (PTopic u : pTopics) {
			bTopics.add(new BTopicImpl(u));
		}
		return bTopics;
	}
	
	@Override
	public List<BTopic> frontStaggererList(Pager pager) {
		List<BTopic> bTopics = new ArrayList<BTopic>();
		// Same query as frontNewsList but for type 1.
		List<PTopic> pTopics = udao.query(PTopic.class, (Cnd.of("type", "=", 1)).and("status", "=", 1), Order.byDesc("add_time"), pager);
		
		for (PTopic u : pTopics) {
			bTopics.add(new BTopicImpl(u));
		}
		return bTopics;
	}
	
	@Override
	public int total() {
		// Counts only type 1 with status 1, so it matches frontStaggererList, not frontNewsList.
		return udao.count(PTopic.class,Cnd.of("type", "=", 1).and("status", "=", 1));
	}

	@Override
	@Transactional
	public BTopic add(int add_time, String title, String tpic, String user_id,
			int status, String publisher, int type, String summary,
			String content) {
		PTopic pTopic = new PTopic();
		pTopic.title=title;
		pTopic.tpic=tpic;
		pTopic.user_id=user_id;
		pTopic.status=status;
		pTopic.publisher=publisher;
		pTopic.type=type;
		pTopic.summary=summary;
		pTopic.add_time=add_time;
		// Unix seconds: milliseconds divided by 1000, narrowed to int.
		pTopic.mdf_time=(int)(new Date().getTime()/1000);
		
		mdao.insert(pTopic);
		// the detail row shares the topic's generated id
		PTopicDetail pTopicDetail = new PTopicDetail();
		pTopicDetail.topic_detail_id=pTopic.topic_id;
		pTopicDetail.content=content;
		mdao.insert(pTopicDetail);
		
		return new BTopicImpl(pTopic);
	}

	@Override
	@Transactional
	public BTopic mdf(String topic_id, int add_time, String title, String tpic,
			int status, String publisher, int type, String summary,
			String content) {
		PTopic pTopic = new PTopic();
		pTopic.topic_id=topic_id;
		pTopic.title=title;
		pTopic.tpic=tpic;
		pTopic.status=status;
		pTopic.publisher=publisher;
		pTopic.type=type;
		pTopic.summary=summary;
		pTopic.add_time=add_time;
		pTopic.mdf_time=(int)(new Date().getTime()/1000);
		// The stored row is read only to carry its user_id into the new object, so an edit keeps
		// the original author.
		PTopic pTopicOld = mdao.query(PTopic.class, topic_id);
		if(pTopicOld == null){
			throw new TopicException("新闻不存在");
		}
		pTopic.user_id=pTopicOld.user_id;

		mdao.update(pTopic);
		
		PTopicDetail pTopicDetail = new PTopicDetail();
		pTopicDetail.topic_detail_id=topic_id;
		pTopicDetail.content=content;
		// The detail row is updated by the same topic_id.
		mdao.update(pTopicDetail);
		
		return new BTopicImpl(pTopic);
	}

	@Override
	@Transactional
	public boolean del(String topic_id) {
		// Both rows are deleted by the same id, and true is returned without checking whether
		// anything existed.
		mdao.delete(PTopic.class,topic_id);
		mdao.delete(PTopicDetail.class,topic_id);
		return true;
	}

	@Override
	public List<BTopicAndDetail> list(Pager pager, int type) {
		List<BTopicAndDetail> bTopicAndDetail = new ArrayList<BTopicAndDetail>();
		List<Pair<PTopic,PTopicDetail>> pairs = 
				mdao.query(Union.of(PTopic.class, "topic_id", PTopicDetail.class),Cnd.of("type", "=",type), Order.byDesc("add_time"), pager);
		PTopicDetail right= null;
		for(Pair<PTopic,PTopicDetail> pair:pairs){
			right= pair.right;
			// A topic without a detail row gets an empty PTopicDetail, so the wrapper always
			// receives a non-null detail.
			if(pair.right == null){
				right= new PTopicDetail();
			}
			bTopicAndDetail.add(new BTopicAndDetailImpl(pair.left,right));
		}
		return bTopicAndDetail;
	}


}
