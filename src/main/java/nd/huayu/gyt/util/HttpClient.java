/*
 * Wraps HttpURLConnection for three calls: a text request, a file download and a multipart upload.
 * Each builds its connection through open, which upper-cases the method name, then writes any body
 * and reads the whole response in one go.
 */
package nd.huayu.gyt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class HttpClient {

	//发送请求, 返回响应内容; charset为空时用UTF-8
	public static String request(String url, String data, String contentType, String charset, String method) throws IOException {
		// A null or empty charset falls back to UTF-8; the same charset encodes the body, labels
		// the Content-Type and decodes the response.
		Charset cs = charset == null || charset.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(charset);
		HttpURLConnection conn = open(url, method);
		conn.setRequestProperty("Content-Type", contentType + ";charset=" + cs.name());
		// This compares against the upper-cased method set by open, so "get" also skips the body;
		// any other method writes data, which must then be non-null.
		if (!"GET".equals(conn.getRequestMethod())) {
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(data.getBytes(cs));
			}
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), cs);
		}
	}

	//下载文件到savePath, 返回savePath
	public static String requestFile(String url, String method, String savePath) throws IOException {
		HttpURLConnection conn = open(url, method);
		Path path = Paths.get(savePath);
		// Missing parent folders are created first so the copy can reach a new path; an existing
		// file at savePath is overwritten.
		Files.createDirectories(path.toAbsolutePath().getParent());
		try (InputStream in = conn.getInputStream()) {
			Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
		}
		return savePath;
	}

	//以multipart/form-data上传文件(字段media), 返回响应内容
	public static String upload(String url, String filePath) throws IOException {
		// A random UUID serves as the boundary, so it is unlikely to occur inside the file bytes.
		String boundary = UUID.randomUUID().toString();
		Path file = Paths.get(filePath);
		HttpURLConnection conn = open(url, "post");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"media\"; filename=\"" + file.getFileName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			// The raw file bytes sit between the part header and the closing boundary, which ends
			// with two extra dashes.
			Files.copy(file, out);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Upper-casing lets callers pass "post" or "get"; setRequestMethod throws for names that
		// are not standard HTTP methods.
		conn.setRequestMethod(method.toUpperCase());
		return conn;
	}

}
