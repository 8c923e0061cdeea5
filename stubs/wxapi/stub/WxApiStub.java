// Stand-in for the WeChat official-account API (access token, callback IPs, media upload and download)
// and the Tuling robot API, on the JDK's HTTP server at 127.0.0.1. Not the real servers: for tests and tries.
// Run alone: java stubs/wxapi/stub/WxApiStub.java PORT
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WxApiStub
{
	final HttpServer server;
	final Set<String> tokens = ConcurrentHashMap.newKeySet();
	final Map<String, byte[]> media = new ConcurrentHashMap<>();

	public WxApiStub(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/cgi-bin/token", ex -> {
			// Only the secret is checked, and only for being non-empty; appid and grant_type are
			// ignored, unlike WeChat, which validates all three.
			if(query(ex).getOrDefault("secret", "").isEmpty())
			{
				json(ex, "{\"errcode\":41004,\"errmsg\":\"appsecret missing\"}");
				return;
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			// Issued tokens stay valid until the stub stops, though the reply says they expire
			// after 7200 seconds as real WeChat tokens do.
			tokens.add(token);
			json(ex, "{\"access_token\":\""+token+"\",\"expires_in\":7200}");
		});
		server.createContext("/cgi-bin/getcallbackip", ex -> {
			if(authorized(ex)) json(ex, "{\"ip_list\":[\""+server.getAddress().getAddress().getHostAddress()+"\"]}");
		});
		server.createContext("/cgi-bin/media/upload", ex -> {
			if(!authorized(ex)) return;
			String id = UUID.randomUUID().toString().replace("-", "");
			media.put(id, filePart(ex));
			json(ex, "{\"type\":\""+query(ex).get("type")+"\",\"media_id\":\""+id+"\",\"created_at\":"+System.currentTimeMillis()/1000+"}");
		});
		server.createContext("/cgi-bin/media/get", ex -> {
			if(!authorized(ex)) return;
			byte[] file = media.get(query(ex).get("media_id"));
			if(file==null) json(ex, "{\"errcode\":40007,\"errmsg\":\"invalid media_id\"}");
			else send(ex, "application/octet-stream", file);
		});
		// Echoes the info text back instead of producing a robot reply as the Tuling service does.
		server.createContext("/openapi/api", ex ->
			json(ex, "{\"code\":100000,\"text\":\""+escape("你说的是：" + query(ex).get("info"))+"\"}"));
		server.start();
	}

	public String url()
	{
		return "http://127.0.0.1:"+server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	boolean authorized(HttpExchange ex) throws IOException
	{
		if(tokens.contains(query(ex).get("access_token"))) return true;
		json(ex, "{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid or not latest\"}");
		return false;
	}

	static Map<String, String> query(HttpExchange ex)
	{
		Map<String, String> params = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if(raw==null) return params;
		for(String pair : raw.split("&"))
		{
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length>1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	// the bytes of the multipart field "media"
	static byte[] filePart(HttpExchange ex) throws IOException
	{
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--"+type.substring(type.indexOf("boundary=")+9);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		int part = body.indexOf("name=\"media\"");
		int start = body.indexOf("\r\n\r\n", part)+4;
		return body.substring(start, body.indexOf("\r\n"+boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
	}

	static String escape(String s)
	{
		StringBuilder out = new StringBuilder();
		for(char c : s.toCharArray())
		{
			if(c=='"' || c=='\\') out.append('\\').append(c);
			else if(c<0x20) out.append(String.format("\\u%04x", (int)c));
			else out.append(c);
		}
		return out.toString();
	}

	static void json(HttpExchange ex, String json) throws IOException
	{
		send(ex, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, String contentType, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(200, body.length);
		try(OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException
	{
		System.out.println("WeChat/Tuling stand-in at "+new WxApiStub(Integer.parseInt(args[0])).url());
	}
}
