/*
 * Reads a GET response as UTF-8 text and parses it into one JSON object. An IOException or
 * JSONException is logged and the method returns null, so callers get either a parsed object or
 * null.
 */
package com.obrotor.toddlerworld.games.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON object over HTTP.
 */
public class JSONParser {

	private static final String TAG = "JSONParser";

	/**
	 * Answers null when the request fails or its body is no JSON object.
	 */
	public JSONObject getJSONFromUrl(String url) {
		HttpURLConnection connection = null;
		try {
			// For an error status such as 404, getInputStream throws an IOException, so an error
			// page's body is never parsed.
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Line breaks are added back as '\n', which JSON ignores between tokens.
				body.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(body.toString());
		} catch (IOException e) {
			Log.e(TAG, "Request failed: " + e);
		} catch (JSONException e) {
			Log.e(TAG, "No JSON object: " + e);
		} finally {
			if (connection != null) {
				// Disconnect runs on success and on failure alike, after the return value has been
				// built.
				connection.disconnect();
			}
		}
		return null;
	}
}
