/*
 * Package-private view that answers each BTopic getter from the fields of one wrapped PTopic. It
 * keeps the reference it is given, so edits to that PTopic change what the getters return.
 */
package nd.huayu.gyt.topic.impl;

import nd.huayu.gyt.persist.PTopic;
import nd.huayu.gyt.topic.BTopic;

class BTopicImpl implements BTopic{

	PTopic pTopic;
	/**
	 * The topic must be non-null, because every getter reads it without a check.
	 */
	public BTopicImpl(PTopic u){
		this.pTopic =u;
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

}
