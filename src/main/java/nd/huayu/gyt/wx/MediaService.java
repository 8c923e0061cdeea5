package nd.huayu.gyt.wx;

public interface MediaService {

	//下载微信服务器语音等文件    get
	public String downloadMedia();
	
	//上传微信 post
	public WeixinMedia uploadMedia();
	
}
