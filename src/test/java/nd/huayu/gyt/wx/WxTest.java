/*
 * Tests the WeChat side: access token storage and renewal through WxCfgService, text message
 * storage and reply XML through MsgService, reply texts built from robot answers by
 * MsgServiceImpl.tuLing123, and media upload and download through MediaServiceImpl. The class
 * points wx.api and tuling.url at the local WxApiStub before building the context from Gyt, and
 * stops that server after the context closes. Some tests move a property to another local address
 * and put it back afterwards.
 */
package nd.huayu.gyt.wx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;

import nd.huayu.gyt.Gyt;
import nd.huayu.gyt.persist.PTextMsg;
import nd.huayu.gyt.persist.PWxCfg;
import nd.huayu.gyt.util.Xml;
import nd.huayu.gyt.wx.impl.MediaServiceImpl;
import nd.huayu.gyt.wx.impl.MsgServiceImpl;
import nd.huayu.gyt.wx.impl.WxCfgServiceImpl;
import nd.huayu.leaf.dao.MDao;
import nd.huayu.leaf.dao.express.Cnd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import stub.WxApiStub;

public class WxTest
{
	static WxApiStub wx;
	static AnnotationConfigApplicationContext ctx;
	static MDao mdao;

	@BeforeClass
	public static void start() throws Exception
	{
		wx = new WxApiStub(0);
		System.setProperty("wx.api", wx.url()+"/cgi-bin");
		System.setProperty("tuling.url", wx.url()+"/openapi/api");
		ctx = new AnnotationConfigApplicationContext(Gyt.class);
		mdao = ctx.getBean(MDao.class);
	}

	@AfterClass
	public static void stop()
	{
		ctx.close();
		wx.stop();
	}

	@Test
	public void accessTokenIsStoredUntilItExpires()
	{
		// Deletes every stored PWxCfg row, so the first getAccessToken call must fetch a token and
		// store it.
		for(PWxCfg cfg : mdao.query(PWxCfg.class, null, null, null)) mdao.delete(PWxCfg.class, cfg.wx_cfg_id);
		WxCfgService service = ctx.getBean(WxCfgService.class);
		String token = service.getAccessToken("appid", "secret");
		// A second call within the token's lifetime returns the stored token instead of fetching a
		// new one.
		assertEquals(token, service.getAccessToken("appid", "secret"));

		PWxCfg stored = mdao.query(PWxCfg.class, Cnd.of("val", "=", token));
		// Moving add_time back by expires_in makes the token count as expired, for example
		// add_time 1000 with expires_in 7200 becomes -6200, so the next call fetches a new one.
		stored.add_time -= stored.expires_in;
		mdao.update(stored);
		String renewed = service.getAccessToken("appid", "secret");
		assertNotEquals(token, renewed);
		// A different app id gets its own token rather than the stored one.
		assertNotEquals(renewed, service.getAccessToken("otherapp", "secret"));
		assertTrue(service.getWxIp(renewed).contains("\"ip_list\":[\"127.0.0.1\"]"));
	}

	@Test
	public void accessTokenFailuresAreReported() throws Exception
	{
		WxCfgService service = ctx.getBean(WxCfgService.class);
		// A failed fetch throws RuntimeException whose message is 获取access_token错误 followed by the
		// JSON error body returned for this app id and secret.
		assertEquals("获取access_token错误：{\"errcode\":41004,\"errmsg\":\"appsecret missing\"}",
				assertThrows(RuntimeException.class, () -> service.getAccessToken("nosecret", "")).getMessage());

		// Binding a socket and closing it again yields a loopback port with nothing listening, so
		// connections to it fail.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("wx.api", "http://127.0.0.1:"+closed.getLocalPort()+"/cgi-bin");
		// The instance is built while wx.api points at the dead port, and the property is restored
		// right after. Only this instance therefore uses the dead address; it is autowired by hand
		// because it was created with new rather than by the context.
		WxCfgServiceImpl offline = new WxCfgServiceImpl();
		System.setProperty("wx.api", wx.url()+"/cgi-bin");
		ctx.getAutowireCapableBeanFactory().autowireBean(offline);
		// A connection failure gives the bare message, with no body appended.
		assertEquals("获取access_token错误", assertThrows(RuntimeException.class, () -> offline.getAccessToken("offline", "secret")).getMessage());
	}

	@Test
	public void textMessageIsStoredAndAnswered() throws Exception
	{
		// A random MsgId lets the stored row be found again by msg_id.
		String msgId = UUID.randomUUID().toString();
		String xml = "<xml><ToUserName><![CDATA[gh_site]]></ToUserName><FromUserName><![CDATA[fan]]></FromUserName>"
				+"<CreateTime>1348831860</CreateTime><MsgType><![CDATA[text]]></MsgType><Content><![CDATA[你好]]></Content>"
				+"<MsgId>"+msgId+"</MsgId></xml>";
		Map<String, String> map = Xml.xmlStr2Map(xml, new String[]{"ToUserName", "FromUserName", "CreateTime", "MsgType", "Content", "MsgId"});
		MsgService service = ctx.getBean(MsgService.class);
		String answer = service.addTextMsg(map).getAnswer();
		// The expected answer is what the server at tuling.url returns for 你好, and addTextMsg
		// stores it in the row's answer column.
		assertEquals("你说的是：你好", answer);
		PTextMsg row = mdao.query(PTextMsg.class, Cnd.of("msg_id", "=", msgId));
		assertEquals("fan", row.from_user_name);
		assertEquals(answer, row.answer);

		// The reply swaps ToUserName and FromUserName and keeps CreateTime from the incoming
		// message.
		String reply = service.msgReturnText(map, answer);
		for(String tag : new String[]{"<xml>", "<ToUserName><![CDATA[fan]]></ToUserName>", "<FromUserName><![CDATA[gh_site]]></FromUserName>",
				"<CreateTime>1348831860</CreateTime>", "<MsgType><![CDATA[text]]></MsgType>", "<Content><![CDATA["+answer+"]]></Content>"})
		{
			assertTrue(reply, reply.contains(tag));
		}
	}

	@Test
	public void robotReplyKinds() throws Exception
	{
		// A one-element array lets the handler lambda read a reply that the test changes between
		// calls.
		String[] reply = new String[1];
		HttpServer robot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		robot.createContext("/", ex -> {
			byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		robot.start();
		String tuling = System.getProperty("tuling.url");
		// tuLing123 must read tuling.url on each call, because the bean was built earlier; the
		// saved value is restored in finally so later tests reach WxApiStub again.
		System.setProperty("tuling.url", "http://127.0.0.1:"+robot.getAddress().getPort()+"/openapi/api");
		MsgServiceImpl service = ctx.getBean(MsgServiceImpl.class);
		try
		{
			// Code 200000 appends url to text, 302000 appends each list item's article and
			// detailurl, and 308000 appends each item's name and detailurl. A code such as 40004
			// gives the fixed 不能回答 reply instead.
			reply[0] = "{\"code\":200000,\"text\":\"打开\",\"url\":\"http://a.cn\"}";
			assertEquals("打开http://a.cn", service.tuLing123("链接", "fan"));
			reply[0] = "{\"code\":302000,\"text\":\"新闻\",\"list\":[{\"article\":\"甲\",\"detailurl\":\"u1\"},{\"article\":\"乙\",\"detailurl\":\"u2\"}]}";
			assertEquals("新闻甲u1乙u2", service.tuLing123("新闻", "fan"));
			reply[0] = "{\"code\":308000,\"text\":\"菜谱\",\"list\":[{\"name\":\"鱼\",\"detailurl\":\"u3\"}]}";
			assertEquals("菜谱鱼u3", service.tuLing123("菜谱", "fan"));
			reply[0] = "{\"code\":40004,\"text\":\"次数用完\"}";
			assertEquals("tuling : 不能回答", service.tuLing123("再问", "fan"));
		}
		finally
		{
			System.setProperty("tuling.url", tuling);
			robot.stop(0);
		}
	}

	@Test
	public void mediaUploadThenDownloadGivesSameBytes() throws Exception
	{
		String token = ctx.getBean(WxCfgService.class).getAccessToken("appid", "secret");
		String localId = UUID.randomUUID().toString();
		byte[] image = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
		// Media files live under /download/img, named by id. Upload reads the file named by the
		// local id; download writes to the file named by the returned media id. The test therefore
		// needs write access to that absolute path.
		Files.createDirectories(Paths.get("/download/img"));
		Files.write(Paths.get("/download/img/"+localId), image);

		// A new MediaServiceImpl is built for each call from a token and an id: a local file id
		// for upload, and the returned media id for download.
		String mediaId = new MediaServiceImpl(token, localId).uploadMedia().getMediaId();
		String saved = new MediaServiceImpl(token, mediaId).downloadMedia();
		assertEquals("/download/img/"+mediaId, saved);
		assertArrayEquals(image, Files.readAllBytes(Paths.get(saved)));
	}
}
