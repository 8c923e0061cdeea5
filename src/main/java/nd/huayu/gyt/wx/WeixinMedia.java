/*
 * Holds the media id returned by an upload; null until set.
 */
package nd.huayu.gyt.wx;

public class WeixinMedia {

	String MediaId = null;

	public String getMediaId() {
		return MediaId;
	}

	public void setMediaId(String mediaId) {
		MediaId = mediaId;
	}
	
}
