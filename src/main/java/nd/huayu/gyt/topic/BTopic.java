/*
 * Read-only view of a topic's headline fields, implemented by BTopicImpl over a PTopic and
 * returned by TopicService.
 */
package nd.huayu.gyt.topic;

public interface BTopic {

	public String getTopicId();
	public String getTitle();
	public String getTpic();
	public String getUserId();
	public int  getStatus();
	public int  getMdfTime();
	public int  getAddTime();
	public String  getPublisher();
	public int  getType();
	public String  getSummary();
	
}
