/*
 * Sends HTTP requests and returns the response body as one string with line breaks removed, or an
 * empty string on failure, with errorMsg recording a message that getErrorMsg exposes. postForm
 * and httpGet send URL-encoded parameters built by encodeParams. uploadFile writes a hand-built
 * multipart body around one file, and postMultipart builds its body with the Apache
 * MultipartEntity. The four request methods are synchronized on the instance. postForm and
 * postMultipart read the telephony device id first, and setHeaders, which postForm calls, uses
 * that value for the phoneId header.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import com.brinero.jiawu.overall.helper.PrefsHelper;

public class HttpUtils {
	/**
	 * Holds the message of the latest failure. No method clears it on success, so its value may
	 * come from an earlier call.
	 */
	private String errorMsg = "";
	private Context context;
	/**
	 * postForm and postMultipart assign this before setHeaders reads it; it is null before then or
	 * when the telephony service returns no id.
	 */
	private String deviceId;

	public HttpUtils(Context context) {
		this.context = context;
	}

	/**
	 * Builds key=value pairs joined by "&", with both sides URL-encoded in UTF-8, in the map's
	 * iteration order; keys and values must be Strings. For example, {a:"1", b:"", url:null} gives
	 * "a=1&url=", because empty values are dropped except under description and url. A null map
	 * yields "".
	 */
	public static synchronized String encodeParams(Map map) {
		if (map != null) {
			StringBuilder builder = new StringBuilder();
			Set keys = map.keySet();
			boolean first = true;
			for (Object key : keys) {
				// TextUtils.isEmpty is true for null, so a null "description" or "url" value still
				// gets here and is sent as an empty value.
				if (!TextUtils.isEmpty((String) map.get(key))
						|| ((String) key).equals("description")
						|| ((String) key).equals("url")) {

					// first suppresses the "&" before the first included pair, so skipped entries
					// never leave a stray separator.
					if (first)
						first = false;
					else
						builder.append("&");
					try {
						builder.append(URLEncoder.encode((String) key, "UTF-8"))
								.append("=")
								.append(URLEncoder.encode(
										map.get(key) == null ? "" : (String) map.get(key), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
					}
				}
			}
			return builder.toString();
		}
		return "";
	}

	private void ensureInit() {

	}

	/**
	 * Passes "userGuid" with a "" fallback to PrefsHelper; the result becomes the loginGuid header
	 * or client parameter.
	 */
	public String getUserGuid() {
		return new PrefsHelper(context).getString("userGuid", "");
	}

	/**
	 * Posts the file at filePath, plus optional text fields, as multipart/form-data and returns
	 * the body of a 200 response, or "" with errorMsg set.
	 */
	public synchronized String uploadFile(String url, String filePath,
			int fileType, Map textParams) {
		ensureInit();
		StringBuilder sb = new StringBuilder();
		// Each text field becomes one part: the delimiter line, a Content-Disposition naming the
		// field, a blank line, then the value.
		if ((textParams != null) && (!textParams.isEmpty())) {
			Iterator textIter = textParams.entrySet().iterator();
			while (textIter.hasNext()) {
				Map.Entry element = (Map.Entry) textIter.next();
				sb.append("-----------------------------7db1c523809b2\r\n");
				sb.append("Content-Disposition: form-data; name=\""
						+ (String) element.getKey() + "\"\r\n\r\n");
				sb.append((String) element.getValue() + "\r\n");
			}
		}

		// fileType picks the file part's field name and content type: 0 gives crashLog as
		// text/plain, 2 gives voiceMessage as audio/mpeg, and -2 gives picMessage as image/jpeg.
		switch (fileType) {
		case 0:
			sb.append("-----------------------------7db1c523809b2\r\n");
			sb.append("Content-Disposition: form-data; name=\"crashLog\"; filename=\""
					+ filePath + "\"\r\n");
			sb.append("Content-Type: text/plain\r\n\r\n");
			break;

		case 2:// 语音消息
			sb.append("-----------------------------7db1c523809b2\r\n");
			sb.append("Content-Disposition: form-data; name=\"voiceMessage\"; filename=\""
					+ filePath + "\"\r\n");
			sb.append("Content-Type: audio/mpeg\r\n\r\n");
			break;

		case -2:// 图片
			sb.append("-----------------------------7db1c523809b2\r\n");
			sb.append("Content-Disposition: form-data; name=\"picMessage\"; filename=\""
					+ filePath + "\"\r\n");
			sb.append("Content-Type: image/jpeg\r\n\r\n");
			break;
		}

		String response = "";
		BufferedReader reader = null;
		DataOutputStream ds = null;
		// 开始将 sb中的数据进行提交
		try {
			// The text before the file and the closing delimiter are encoded up front so that
			// their byte counts are known for Content-Length.
			byte[] preFile = sb.toString().getBytes("UTF-8");
			byte[] end_data = ("\r\n-----------------------------7db1c523809b2--\r\n")
					.getBytes("UTF-8");

			File file = new File(filePath);

			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestProperty("Charset", "UTF-8");
			connection
					.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=---------------------------7db1c523809b2");
			// Content-Length must equal the bytes written below: the header text, the raw file
			// bytes and the closing delimiter. file.length() is 0 for a missing file, and opening
			// that file then throws FileNotFoundException, which is caught below.
			connection.setRequestProperty("Content-Length",
					String.valueOf(preFile.length + file.length()
							+ end_data.length));

			connection.setDoOutput(true);
			ds = new DataOutputStream(connection.getOutputStream());
			ds.write(preFile);
			FileInputStream fStream = new FileInputStream(file);// 建立一个文件上传流
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize]; // 每次上传的字节数
			int length = -1;
			// Copies the file in 1024-byte chunks, writing only as many bytes as each read
			// returned.
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			// end_data starts with CRLF to end the file content, followed by the delimiter with a
			// trailing "--" that closes the body.
			ds.write(end_data);
			ds.flush();
			ds.close();
			fStream.close();

			// Only status 200 counts as success; any other code logs the server message and
			// returns "".
			if (connection.getResponseCode() == 200) {
				// 将返回的输入流转换成字符串
				InputStream inputStream = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = "";
				while ((line = reader.readLine()) != null) {
					// readLine strips line terminators, so a multi-line body is joined without
					// separators.
					response += line;
				}
				inputStream.close();
				reader.close();
				connection.disconnect();
			} else {
				Log.e("HttpUtils",
						"error msg:"
								+ connection.getResponseMessage().toString());
				errorMsg = "网络异常错误";
				response = "";
			}

		} catch (UnsupportedEncodingException e) {
			errorMsg = e.toString();
			e.printStackTrace();
		} catch (MalformedURLException e) {
			errorMsg = e.toString();
			e.printStackTrace();
		} catch (ProtocolException e) {
			errorMsg = e.toString();
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			errorMsg = e.toString();
			e.printStackTrace();
		} catch (IOException e) {
			errorMsg = e.toString();
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Posts params URL-encoded in the request body, with phoneId, loginGuid and phoneType headers,
	 * and returns the body of a 200 response, or "" with errorMsg set.
	 */
	public synchronized String postForm(String url, Map params) {
		BufferedReader reader = null;
		// Must run before setHeaders, which reads deviceId.
		deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String response = "";
		try {
			java.net.URL uri = new java.net.URL(url);
			// This sets a JVM-wide system property, so keep-alive is off for every HTTP connection
			// the process opens after this call.
			System.setProperty("http.keepAlive", "false");

			HttpURLConnection connection = (HttpURLConnection) uri
					.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestProperty("Charset", "UTF-8");

			// Headers go on before connect, because setRequestProperty throws
			// IllegalStateException once the connection is made.
			setHeaders(connection);
			connection.connect();

			DataOutputStream ds = new DataOutputStream(
					connection.getOutputStream());
			// URL encoding leaves only ASCII characters, so getBytes gives the same bytes under
			// any ASCII-compatible default charset.
			ds.write(encodeParams(params).getBytes());
			ds.flush();
			ds.close();
			Log.i("info", connection.getResponseCode() + "");
			if (connection.getResponseCode() == 200) {
				// 将返回的输入流转换成字符串
				InputStream inputStream = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = "";
				while ((line = reader.readLine()) != null) {
					response += line;
				}
				inputStream.close();
				reader.close();
				connection.disconnect();
			} else {
				Log.e("HttpUtils",
						"error msg:"
								+ connection.getResponseMessage().toString());
				errorMsg = "网络异常错误";
				response = "";
			}

		} catch (IOException e) {
			errorMsg = "网络访问异常，请重试";
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Posts each textMap value as a UTF-8 string part and each fileMap value as a file path, each
	 * under its map key, through DefaultHttpClient. Returns the UTF-8 body of a 200 response, or
	 * "" with errorMsg set.
	 */
	public synchronized String postMultipart(String url, Map fileMap,
			Map textMap) {
		ensureInit();
		deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		MultipartEntity reqEntity = new MultipartEntity();
		// 组织文本信息
		if (textMap != null && !textMap.isEmpty()) {
			Iterator textIter = textMap.entrySet().iterator();
			while (textIter.hasNext()) {
				Map.Entry element = (Map.Entry) textIter.next();
				StringBody sb = null;
				try {
					sb = new StringBody((String) element.getValue(), java.nio.charset.Charset.forName("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					errorMsg = "编码错误";
				}
				reqEntity.addPart((String) element.getKey(), sb);
			}
		}

		// 组织图片文件信息
		if ((fileMap != null) && (!fileMap.isEmpty())) {
			Iterator fileIter = fileMap.entrySet().iterator();
			while (fileIter.hasNext()) {
				Map.Entry element = (Map.Entry) fileIter.next();
				FileBody fileBody = new FileBody(new File((String) element
						.getValue()));
				reqEntity.addPart((String) element.getKey(), fileBody);
			}
		}

		// 进行请求提交
		HttpPost httpPost = new HttpPost(url);
		// 将待提交的内容设置到HttpPost对象中
		httpPost.setEntity(reqEntity);

		DefaultHttpClient client = new DefaultHttpClient();
		// phoneId falls back from the telephony device id to ANDROID_ID and then to a fixed
		// string. Both phoneId and loginGuid go into the client's parameters.
		if (deviceId != null) {
			client.getParams().setParameter("phoneId", deviceId);
		} else {
			String androidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId != null) {
				client.getParams().setParameter("phoneId", androidId);
			} else {
				client.getParams().setParameter("phoneId", "xxxxxxxxx");
			}
		}
		client.getParams().setParameter("loginGuid", getUserGuid());

		HttpResponse response = null;

		StringBuilder sb = new StringBuilder();

		String result = "";
		try {
			response = client.execute(httpPost);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			errorMsg = "客户端连接错误";
		} catch (IOException e1) {
			e1.printStackTrace();
			errorMsg = "网络连接错误";
		}
		// 请求失败时保留上面的错误信息
		if (response == null) {
			return result;
		}
		try {
			// A non-200 status sets errorMsg and returns "" without reading the entity.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(resEntity.getContent(),
									"UTF-8"), 8192);
					String tmpContext = "";
					while ((tmpContext = reader.readLine()) != null) {
						sb.append(tmpContext);
					}
					result = sb.toString();
					Log.v("result", result);
				}
			} else {
				errorMsg = "网络访问异常，请重试";
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = "网络访问异常，请重试";
		}
		return result;
	}

	/**
	 * Adds the phoneId, loginGuid and phoneType request headers and must be called before connect.
	 * phoneId uses deviceId when postForm or postMultipart has set it, otherwise ANDROID_ID,
	 * otherwise a fixed string.
	 */
	public void setHeaders(HttpURLConnection connection) {
		if (deviceId != null) {
			connection.setRequestProperty("phoneId", deviceId);
		} else {

			String phoneId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (phoneId != null) {
				connection.setRequestProperty("phoneId", phoneId);
			} else {
				connection.setRequestProperty("phoneId", "xxxxxxxxxx");
			}
		}
		connection.setRequestProperty("loginGuid", getUserGuid());
		connection.setRequestProperty("phoneType", "android");
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Sends a GET to url with params appended as a query string and returns the body. No status is
	 * checked here, so a status of 400 or above surfaces as an IOException from getInputStream and
	 * yields "".
	 */
	public synchronized String httpGet(String url, Map params) {
		String response = "";

		try {
			StringBuilder data = new StringBuilder(url);
			// A non-null but empty map still appends "?", giving "url?".
			if (params != null)
				data.append("?").append(encodeParams(params));

			Log.i("HttpUtils", "--get-->url:  " + data.toString());

			HttpURLConnection connection = (HttpURLConnection) new URL(
					data.toString()).openConnection();

			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Charset", "UTF-8");
			connection.connect();

			// 将返回的输入流转换成字符串
			InputStream inputStream = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			String line = "";
			while ((line = reader.readLine()) != null) {
				response += line;
			}
			inputStream.close();
			reader.close();
			connection.disconnect();
		} catch (IOException e) {
			errorMsg = "网络访问异常，请重试";
			e.printStackTrace();
			response = "";
		}
		return response;
	}

}
