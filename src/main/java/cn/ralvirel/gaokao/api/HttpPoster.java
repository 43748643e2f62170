/*
 * Sends one form-style POST and returns the response body stream. The connection and stream are
 * kept in fields so that a later close() can release them. Each post() must be followed by close()
 * once the stream has been read, and a new post() overwrites both fields.
 */
package cn.ralvirel.gaokao.api;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HttpPoster {
	
	private HttpURLConnection connection;
	private InputStream input;

	public HttpPoster() {}
	
	/**
	 * Builds the body by joining each String[] pair as key=value with '&'. For example, [[xml, X]]
	 * gives xml=X, and values are not encoded. A 302 is followed recursively to its Location
	 * header with the same data, and any other non-200 code becomes an IOException.
	 */
	public InputStream post(String URLString, ArrayList posttingdata) throws IOException {
		InputStream result = null;
		
		connection = (HttpURLConnection) new URL(URLString).openConnection();
		connection.setRequestMethod("POST");
		connection.setReadTimeout(5 * 1000);
		connection.setConnectTimeout(5 * 1000);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		
		// With null data, no body is written and the POST is sent empty.
		if (posttingdata != null) {
			String data = null;
			for (int i = 0; i < posttingdata.size(); i++) {
				if (i == 0) {
					data = ((String[]) posttingdata.get(i))[0] + "=" + ((String[]) posttingdata.get(i))[1];
				} else {
					data += "&" + ((String[]) posttingdata.get(i))[0] + "=" + ((String[]) posttingdata.get(i))[1];
				}
			}
			
			// The bytes come from the platform default charset.
			byte[] postdata_byte = data.getBytes();
			
			Log.i("HTTP发送XML调用指令", new String(postdata_byte, "UTF-8"));

			OutputStream outputSteam = connection.getOutputStream();
			outputSteam.write(postdata_byte);
			outputSteam.flush();
			outputSteam.close();
		}
		
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			Log.i("HTTP发送XML调用指令", "服务器响应");
			input = connection.getInputStream();
			result = input;
		} else if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
			String location = connection.getHeaderField("Location");
			Log.i("服务器返回值302", connection.getResponseMessage() + location);
			connection.disconnect();
			result = post(location, posttingdata);
		} else {
			throw new IOException("服务器返回值" + connection.getResponseCode());
		}

		return result;
	}
	
	/**
	 * Needs a prior post(), because connection is used without a null check. input may be null if
	 * the last post was answered with a 302 chain that ended in the recursive call's own fields.
	 */
	public void close() {
		try {
			if (input != null) input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
