/*
 * Runs LinkedIn's OAuth 2 authorization-code flow and posts to the member's feed. getAuthorizeUrl
 * builds the authorization page address with a fresh random state. LinkedInWebViewClient checks
 * that state through getState and passes the returned code to requestAccessToken. getProfile,
 * shareText and shareArticle read the stored accessToken, and the two share methods also read
 * userId, so setAccessToken and setUserId must run before them. One shared instance from
 * getInstance holds the credentials, scopes and state, so the web view client can verify a state
 * it did not create itself.
 */
package cn.sharesdk.linkedin;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.e;
import cn.sharesdk.framework.utils.SSDKLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mob.tools.utils.Hashon;
import com.mob.MobSDK;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.network.KVPair;

public class LinkedInApi extends e{

	public String redirectUri;
	public String clientId, clientSecret;
	/**
	 * Lazily created shared instance; LinkedInWebViewClient reads its state, so the authorization
	 * URL must be built on this same object for the state check to pass.
	 */
	public static LinkedInApi instance;
	public cn.sharesdk.framework.a.b httpClient;
	public String accessToken;
	public String userId;
	public static final String[] defaultScopes = {
			"r_emailaddress","w_member_social","r_liteprofile"
	};

	public String[] scopes;

	/**
	 * Volatile because getAuthorizeUrl writes it where the URL is built, while the web view client
	 * reads it on its own worker thread.
	 */
	private volatile String state;

	public LinkedInApi(Platform platform) {
		super(platform);
		httpClient = cn.sharesdk.framework.a.b.a();
	}

	/**
	 * Only the first call creates the instance; later calls return it and ignore the platform they
	 * pass.
	 */
	public static LinkedInApi getInstance(Platform platform) {
		if (instance == null) {
			instance = new LinkedInApi(platform);
		}
		return instance;
	}

	/**
	 * The token is added with '?', so the url must carry no query yet; the ugcPosts address
	 * becomes .../v2/ugcPosts?oauth2_access_token=<token>.
	 */
	private String appendAccessToken(String url) {
		return url + "?oauth2_access_token=" + accessToken;
	}

	/**
	 * Sends the standard authorization_code grant fields; redirect_uri must equal the one sent
	 * from getAuthorizeUrl, and the raw response text goes back for exchangeCode to parse.
	 */
	public String requestAccessToken(String code) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("grant_type", "authorization_code"));
		params.add(new KVPair<String>("code", code));
		params.add(new KVPair<String>("redirect_uri", redirectUri));
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("client_secret", clientSecret));

		return cn.sharesdk.framework.a.b.a().b("https://www.linkedin.com/oauth/v2/accessToken", params,
				"/uas/oauth2/accessToken", c());
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public HashMap<String, Object> getProfile(String fields) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		// This endpoint takes the token as a Bearer header rather than the query parameter used
		// for ugcPosts.
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		headers.add(new KVPair<String>("cache-control", "no-cache"));
		headers.add(new KVPair<String>("X-Restli-Protocol-Version", "2.0.0"));
		String url = "https://api.linkedin.com/v2/me";

		String path = "/v2/me";
		String json = cn.sharesdk.framework.a.b.a().a(url, null, headers, null, path, c());

		// Stays null when the response is null or empty, so callers must check before reading
		// fields.
		HashMap<String, Object> profile = null;
		if(json != null && json.length() > 0) {
			profile = new Hashon().fromJson(json);
		}
		return profile;
	}

	public HashMap<String, Object> shareText(String msg) {
		JSONObject request = new JSONObject();
		try {
			// The author is built from the stored member id, so setUserId must have run first.
			request.put("author", "urn:li:person:"+userId);
			request.put("lifecycleState", "PUBLISHED");

			JSONObject shareContent = new JSONObject();
			JSONObject shareCommentary = new JSONObject();
			shareCommentary.put("text", msg);
			shareContent.put("shareCommentary", shareCommentary);

			// NONE为只有文本，ARTICLE为文本+连接
			shareContent.put("shareMediaCategory", "NONE");

			JSONObject themSpecificContent = new JSONObject();
			themSpecificContent.put("com.linkedin.ugc.ShareContent", shareContent);
			request.put("specificContent", themSpecificContent);

			JSONObject visibility = new JSONObject();
			visibility.put("com.linkedin.ugc.MemberNetworkVisibility", "PUBLIC");

			request.put("visibility", visibility);

		} catch (JSONException e) {
			// A JSON failure only prints the trace; whatever was built so far is still sent below.
			e.printStackTrace();
		}

		String json = null;
		try {
			// 201 is the status treated as success; any other status makes post read the error
			// body, so an API error comes back as a parsed map rather than an exception.
			json = post(appendAccessToken("https://api.linkedin.com/v2/ugcPosts"),  request, 201);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		HashMap<String, Object> profile = null;
		if(json != null && json.length() > 0) {
			profile = new Hashon().fromJson(json);
		}

		return profile;
	}

	@Override
	public String getAuthorizeUrl() {
		ArrayList<KVPair<String>> paramsList = new ArrayList<KVPair<String>>();
		paramsList.add(new KVPair<String>("client_id", clientId));
		// A null scopes field falls back to defaultScopes; scopes are joined with the
		// already-encoded space %20 and appended after encodeUrl so they are not encoded twice,
		// for example r_emailaddress%20w_member_social%20r_liteprofile.
		String[] scopes = this.scopes != null ? this.scopes : defaultScopes;
		StringBuilder scopeString = new StringBuilder();
		int index = 0;
		for (String scope : scopes) {
			if (index > 0) {
				scopeString.append("%20");
			}
			scopeString.append(scope);
			index++;
		}

		// Each call replaces the state, so only the most recently built URL can pass the check in
		// LinkedInWebViewClient.
		state = newState();
		paramsList.add(new KVPair<String>("state", getState()));
		paramsList.add(new KVPair<String>("redirect_uri", redirectUri));
		paramsList.add(new KVPair<String>("response_type", "code"));
		ShareSDK.logApiEvent("oauth/v2/authorization", c());
		String path = "https://www.linkedin.com/oauth/v2/authorization?" +
				ResHelper.encodeUrl(paramsList) + "&scope=" + scopeString.toString();
		return path;
	}

	public String getState() {
		if (state == null) {
			state = newState();
		}
		return state;
	}

	/**
	 * Hex-encodes 16 random bytes into 32 lowercase characters; the 0xF masks drop sign extension,
	 * so byte -1 (0xFF) gives "ff" and 0x3A gives "3a".
	 */
	private static String newState() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16));
			sb.append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

	@Override
	public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g activity) {
		return new LinkedInWebViewClient(activity);
	}

	@Override
	public String getRedirectUri() {
		return redirectUri;
	}

	public void setClientCredentials(String clientId, String clientSecret) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void authorize(AuthorizeListener listener){
		b(listener);
	}

	public void setScopes(String[] scopes) {
		this.scopes = scopes;
	}

	/**
	 * The url argument is passed into the activity's imageUrl slot; the activity starts the
	 * LinkedIn app itself and reports through the listener.
	 */
	public void showShareDialog(int shareType, String imagePath, String text, String url, String subject, String title, PlatformActionListener listener) {
		LinkedInShareActivity activity = new LinkedInShareActivity();
		activity.setListener(listener, a);
		activity.setShareParams(title, text, subject, url, shareType, imagePath);
		activity.show(MobSDK.getContext(), null);
	}

	/**
	 * getPackageInfo throws when the package is absent; the throw is logged and the result stays
	 * false.
	 */
	public boolean isClientInstalled() {
		boolean isLinkedInInstalled = false;
		try {
			if (MobSDK.getContext().getPackageManager().getPackageInfo("com.linkedin.android", 0) != null) {
				isLinkedInInstalled = true;
			}
		} catch (Throwable t) {
			SSDKLog.b().b(t);
		}
		return isLinkedInInstalled;
	}

	/**
	 * Builds the same published, public post as shareText, but with category ARTICLE and one media
	 * entry carrying title, description and originalUrl; the object named shareCommentary here is
	 * the ShareContent body that wraps the commentary text.
	 */
	public HashMap<String, Object> shareArticle(String text, String title, String description, String originUrl) {
		JSONObject request = new JSONObject();
		try {
			request.put("author", "urn:li:person:"+userId);
			request.put("lifecycleState", "PUBLISHED");

			JSONObject shareContent = new JSONObject();
			JSONObject shareCommentary = new JSONObject();
			JSONObject content = new JSONObject();
			content.put("text",text);
			shareCommentary.put("shareCommentary", content);

			// NONE为只有文本，ARTICLE为文本+连接
			shareCommentary.put("shareMediaCategory", "ARTICLE");

			JSONArray medias = new JSONArray();
			JSONObject media = new JSONObject();
			media.put("status", "READY");
			JSONObject description1 = new JSONObject();
			description1.put("text", description);
			media.put("description", description1);
			media.put("originalUrl", originUrl);
			JSONObject titleO = new JSONObject();
			titleO.put("text", title);
			media.put("title", titleO);
			medias.put(media);
			shareCommentary.put("media", medias);

			shareContent.put("com.linkedin.ugc.ShareContent", shareCommentary);
			request.put("specificContent", shareContent);

			JSONObject visibility = new JSONObject();
			visibility.put("com.linkedin.ugc.MemberNetworkVisibility", "PUBLIC");

			request.put("visibility", visibility);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = null;
		try {
			json = post(appendAccessToken("https://api.linkedin.com/v2/ugcPosts"),  request, 201);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		HashMap<String, Object> profile = null;
		if(json != null && json.length() > 0) {
			profile = new Hashon().fromJson(json);
		}

		return profile;
	}


	/**
	 * target is the status counted as success; any other status reads the error stream instead of
	 * throwing, so callers receive the error body as text.
	 */
	private String post(String url, JSONObject obj,int target) throws Throwable {
		HttpURLConnection url_con = (HttpURLConnection)(
				new URL(url)).openConnection();
		try {
		url_con.setRequestMethod("POST");
		url_con.setDoOutput(true);
		url_con.setRequestProperty ("Content-Type", "application/json");

		url_con.setRequestProperty("x-li-format", "json");
		url_con.setRequestProperty("X-Restli-Protocol-Version", "2.0.0");

		PrintWriter printout = new PrintWriter(
				new OutputStreamWriter(url_con.getOutputStream(), "UTF-8"));
		printout.print(obj);
		printout.flush();
		printout.close();
		url_con.connect();

		InputStream is = null;
		if(url_con.getResponseCode() != target) {
			is = url_con.getErrorStream();
		} else {
			is = url_con.getInputStream();
		}
		if ("gzip".equalsIgnoreCase(url_con.getContentEncoding())) {
			is = new GZIPInputStream(is);
		}

		// Each line is rejoined with a trailing newline.
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		try {
			String line = br.readLine();
			while (line != null) {
				sb.append(line);
				sb.append("\n");
				line = br.readLine();
			}
		} finally {
			br.close();
		}
		return sb.toString();
		} finally {
			// The connection is released even when writing or reading throws.
			url_con.disconnect();
		}
	}

}
