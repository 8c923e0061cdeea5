/*
 * Wraps a PTopic, its PTopicDetail and optionally the author's PUser, and answers every getter
 * straight from their fields. It keeps the references it is given rather than copies, so later
 * changes to those objects show through the getters.
 */
package nd.huayu.gyt.topic.impl;

import nd.huayu.gyt.persist.PTopic;
import nd.huayu.gyt.persist.PTopicDetail;
import nd.huayu.gyt.persist.PUser;
import nd.huayu.gyt.topic.BTopicAndDetail;

class BTopicAndDetailImpl implements BTopicAndDetail{

	PTopic 			pTopic;
	PTopicDetail 	pTopicDetail;
	PUser pUser;
	/**
	 * Leaves pUser null, so getUserName returns an empty string.
	 */
	public BTopicAndDetailImpl(PTopic pTopic, PTopicDetail pTopicDetail) {
		super();
		this.pTopic = pTopic;
		this.pTopicDetail = pTopicDetail;
	}
	public BTopicAndDetailImpl(PTopic pTopic, PTopicDetail pTopicDetail,PUser u) {
		super();
		this.pTopic = pTopic;
		this.pTopicDetail = pTopicDetail;
		this.pUser = u;
	}
	@Override
	public String getTopicId() {
		return pTopic.topic_id;
	}
	@Override
	public String getTitle() {
		return pTopic.title;
	}
	@Override
	public String getTpic() {
		return pTopic.tpic;
	}
	@Override
	public String getUserId() {
		return pTopic.user_id;
	}
	@Override
	public String getUserName(){
		// The author is optional; without one, the name falls back to an empty string rather than
		// null.
		if(pUser!=null)
			return pUser.name;
		return "";
	}
	@Override
	public int getStatus() {
		return pTopic.status;
	}
	@Override
	public int getMdfTime() {
		return pTopic.mdf_time;
	}
	@Override
	public int getAddTime() {
		return pTopic.add_time;
	}
	@Override
	public String getPublisher() {
		return pTopic.publisher;
	}
	@Override
	public int getType() {
		return pTopic.type;
	}
	@Override
	public String getSummary() {
		return pTopic.summary;
	}
	/**
	 * Needs a non-null detail, since there is no fallback here as there is in getUserName.
	 */
	@Override
	public String getContent() {
		return pTopicDetail.content;
	}

}
