/*
 * Offers one public method per server request. Each method asks XmlRequestBuilder for the XML
 * command, posts it through HttpPoster as a single form field named xml, passes the response
 * stream to the matching XmlResponseParser method, and then closes the connection. The three
 * helpers are created once per instance and reused, and each keeps state from call to call: the
 * serializer's writer, the parser's input and the open connection. So one instance should serve
 * one request at a time. Parse methods return null for empty results and raise ApiException when
 * the server reports failure.
 */
package cn.ralvirel.gaokao.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.model.info.HtmlDescription;
import cn.ralvirel.gaokao.model.Candidate;
import cn.ralvirel.gaokao.model.Scores;
import cn.ralvirel.model.catalog.HtmlDocument;
import cn.ralvirel.model.query.QueryParams;

public class ApiClient { // 接口
	
	/**
	 * Every request is posted to this one endpoint. If the server answers with a 302, HttpPoster
	 * follows it.
	 */
	private final String baseUrl = "http://gaokao.ralvirel.gov.cn/indexdo";
	private XmlRequestBuilder requestBuilder;
	private XmlResponseParser responseParser;
	private HttpPoster http;

	public ApiClient() {
		this.requestBuilder = new XmlRequestBuilder();
		this.responseParser = new XmlResponseParser();
		this.http = new HttpPoster();
	}
	
	public static ApiClient create() {
		return new ApiClient();
	}
	
	/**
	 * Wraps the XML in the list-of-pairs form HttpPoster expects, where each entry is a
	 * two-element String array of key and value. Here there is one pair, so the body becomes xml=
	 * followed by the request XML, posted as is.
	 */
	private ArrayList buildParams(String APIMethodsReq) {
		ArrayList params = new ArrayList();
		String[] p = new String[]{"xml", APIMethodsReq};
		params.add(p);
		return params;
	}
	
	/**
	 * The parser must finish reading before close(), because the stream belongs to the live
	 * connection. If building, posting or parsing throws, close() is not reached and the
	 * connection is released only when a later post replaces it.
	 */
	public QueryParams checkUpdate(String version) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.checkUpdate(version);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		QueryParams params = this.responseParser.parseUpdateInfo(APIMethodsRes);
		this.http.close();
		return params;
	}
	
	/**
	 * Returns null when the reply has no yuwen text. A failure reported by the server arrives as
	 * ApiException instead.
	 */
	public Scores queryScores(Candidate candidate) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.scoreQuery(candidate);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		Scores scores = this.responseParser.parseScores(APIMethodsRes);
		this.http.close();
		return scores;
	}
	
	/**
	 * code and page are sent as strings unchanged. The list holds ScoreRecord items, or is null
	 * when none were parsed.
	 */
	public ArrayList getNewsList(String code, String page) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.newsListQuery(code, page);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		ArrayList news = this.responseParser.parseNewsList(APIMethodsRes);
		this.http.close();
		return news;
	}
	
	/**
	 * Returns School entries paired from the comma-separated id and name fields, or null when
	 * there are none.
	 */
	public ArrayList queryAdmittedSchools(Candidate candidate) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.admissionQuery(candidate);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		ArrayList schools = this.responseParser.parseAdmittedSchools(APIMethodsRes);
		this.http.close();
		return schools;
	}
	
	/**
	 * parentCode is sent as the category_id element. The result is a list of Category, or null.
	 */
	public ArrayList getNewsCategories(String parentCode) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.newsCategoryQuery(parentCode);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		ArrayList newsCategory = this.responseParser.parseCategories(APIMethodsRes);
		this.http.close();
		return newsCategory;
	}
	
	/**
	 * Returns null when the reply has no news_body text or that text is empty.
	 */
	public HtmlDescription getNewsBody(String code) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.newsBodyQuery(code);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		HtmlDescription newsBody = this.responseParser.parseNewsBody(APIMethodsRes);
		this.http.close();
		return newsBody;
	}
	
	public ArrayList getProvinceSchools(String province) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.provinceSchoolQuery(province);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		ArrayList schools = this.responseParser.parseProvinceSchools(APIMethodsRes);
		this.http.close();
		return schools;
	}
	
	public ArrayList getKeySchools(String keyword) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.keySchoolQuery(keyword);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		ArrayList schools = this.responseParser.parseKeySchools(APIMethodsRes);
		this.http.close();
		return schools;
	}
	
	/**
	 * Returns null when the reply has no school_body text or that text is empty.
	 */
	public HtmlDocument getSchoolBody(String school) throws IOException, XmlPullParserException, ApiException {
		String APIMethodsReq = this.requestBuilder.schoolBodyQuery(school);
		InputStream APIMethodsRes = this.http.post(baseUrl, this.buildParams(APIMethodsReq));
		HtmlDocument schoolBody = this.responseParser.parseSchoolBody(APIMethodsRes);
		this.http.close();
		return schoolBody;
	}

}
