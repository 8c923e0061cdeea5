/*
 * Read-only view that joins topic headline fields, the author's name and the body content, which
 * BTopicAndDetailImpl reads from PTopic, PUser and PTopicDetail.
 */
package nd.huayu.gyt.topic;

public interface BTopicAndDetail {

	public String getTopicId();
	public String getTitle();
	public String getTpic();
	public String getUserId();
	public String getUserName();
	public int  getStatus();
	public int  getMdfTime();
	public int  getAddTime();
	public String  getPublisher();
	public int  getType();
	public String  getSummary();
	public String getContent();
}
