/*
 * Turns the server's XML replies into model objects. Every public parse method first buffers the
 * stream through readAndLog when logging is on, then points the single shared pull parser at it.
 * It walks the START_TAG events, calls checkError on each one, and copies the text of known
 * elements into its result. A result element with success="false" makes checkError gather the
 * error details and throw ApiException. List and body results come back as null rather than empty,
 * so callers test for null.
 */
package cn.ralvirel.gaokao.api;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.model.info.Category;
import cn.ralvirel.gaokao.model.info.HtmlDescription;
import cn.ralvirel.gaokao.model.info.ScoreRecord;
import cn.ralvirel.gaokao.model.Scores;
import cn.ralvirel.model.catalog.HtmlDocument;
import cn.ralvirel.model.catalog.School;
import cn.ralvirel.model.query.QueryParams;

public class XmlResponseParser {
	
	/**
	 * When true, each response is read fully into memory and printed before parsing. Parsing then
	 * runs on the in-memory copy, not on the network stream.
	 */
	boolean logResponse = true;

	/**
	 * Shared by all parse methods, and each setInput resets it. Responses must therefore be parsed
	 * one at a time.
	 */
	XmlPullParser parser;
	
	/**
	 * A factory failure is only printed, which leaves parser null.
	 */
	public XmlResponseParser() {
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
			parser = pullFactory.newPullParser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called on every start tag, but acts only on a result element whose success attribute is
	 * "false"; any other value or a missing attribute is ignored. It then scans the rest of the
	 * document for error elements, takes code and text from each, keeps the last one found, and
	 * throws.
	 */
	private void checkError(String name, XmlPullParser parser) {
		try {
			if ("result".equals(name)){
				String success = parser.getAttributeValue("", "success");
				if ("false".equals(success)) {
					ApiException ex = new ApiException();
					int EventType = parser.getEventType();
					while (EventType != XmlPullParser.END_DOCUMENT) {
						String _name = parser.getName();
			            switch (EventType) {
			                case XmlPullParser.START_TAG:
			                	if ("error".equals(_name)){
			                		ex.errorCode = parser.getAttributeValue("", "code");
			                		ex.errorMessage = parser.nextText();
			                	}
			                	break;
			            }
			            EventType = parser.next();
					}
					throw ex;
				}
				
			}
		} catch (Throwable e) {
			// passes ApiException and parser errors on to the caller undeclared
			throw rethrow(e);
		}
	}
	
	/**
	 * Reads the stream line by line as UTF-8, prints it, and returns a new in-memory stream over
	 * the text. readLine drops line breaks, so the XML is rejoined without them. The finally block
	 * builds the replacement even after an error. An IOException is still rethrown, while an
	 * encoding error returns whatever had been read.
	 */
	@SuppressWarnings("finally")
	private InputStream readAndLog(InputStream APIMethodsRes) throws IOException {
		StringBuffer resultData = new StringBuffer();
		try {
			if (APIMethodsRes == null) Log.e("出错", "Null");
			BufferedReader reader = new BufferedReader(new InputStreamReader(APIMethodsRes, "UTF-8"));
			String line = null;
			System.out.println("=============================");
			System.out.println("服务器返回内容");
			System.out.println("=============================");
			while ((line = reader.readLine()) != null) {
				resultData.append(line);
				System.out.println(line);
			}
			System.out.println("=============================");
			System.out.println("服务器返回内容结束");
			System.out.println("=============================");
			reader.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			APIMethodsRes = new ByteArrayInputStream(resultData.toString().getBytes());
		}
		return APIMethodsRes;
	}
	
	/**
	 * Maps need_update so that "false" means no update, "focuse" means a forced update and "true"
	 * means an optional one. Any other value leaves the QueryParams defaults. When an update is
	 * needed, the text of the update element is the download url, and a separate info element
	 * gives the notes.
	 */
	public QueryParams parseUpdateInfo(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		QueryParams update = new QueryParams();
		parser.setInput(APIMethodsRes, "UTF-8");
		
		int EventType = parser.getEventType();
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
					if ("update".equals(_name)){
						String need_update = parser.getAttributeValue("", "need_update");
						
						if (need_update.equals("false")) {
							update.needUpdate = false;
							update.forceUpdate = false;
						} else if (need_update.equals("focuse")) {
							update.needUpdate = true;
							update.forceUpdate = true;
						} else if (need_update.equals("true")) {
							update.needUpdate = true;
							update.forceUpdate = false;
						}
						
						if (update.needUpdate) update.url = parser.nextText();
					}else if ("info".equals(_name)){
	            		update.info = parser.nextText();
	            	}
	            	break;
	        }
	        EventType = parser.next();
		}
		return update;
	}
	
	/**
	 * category_id and category_name each carry a comma-separated list, and entries are paired by
	 * position. For example, "1,2" with "A,B" gives {1,A} and {2,B}. Both elements must appear, or
	 * the result is null. The id count drives the loop, so name needs at least as many entries,
	 * and an empty category_id still yields one entry with an empty code.
	 */
	public ArrayList parseCategories(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		ArrayList categories = new ArrayList();
		parser.setInput(APIMethodsRes, "UTF-8");
		
		int EventType = parser.getEventType();
		String[] id = null;
		String[] name = null;
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
					if ("category_id".equals(_name)){
						id = parser.nextText().split(",");
					}
					
	            	if ("category_name".equals(_name)){
	            		name = parser.nextText().split(",");
	            	}
	            	
	            	break;
	        }
	        EventType = parser.next();
		}
		
		if (id != null && name != null) {
			for (int i = 0; i < id.length; i++) {
				Category category = new Category();
				category.code = id[i];
				category.name = name[i];
				categories.add(category);
			}
		}
		
		return categories.size() == 0 ? null : categories;
	}
	
	/**
	 * Expects each item as news_id, news_title, news_abstract and news_date in that order. news_id
	 * starts a new ScoreRecord and news_date completes it and adds it, so an item without a date
	 * is not added. A title seen before any id would hit a null record.
	 */
	public ArrayList parseNewsList(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes); 
		
		ArrayList newsList = new ArrayList();
		parser.setInput(APIMethodsRes, "UTF-8");
		
		int EventType = parser.getEventType();
		ScoreRecord news = null;
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
	            	if ("news_id".equals(_name)){
	            		news = new ScoreRecord();
	            		news.id = parser.nextText();
	            	}

	            	if ("news_title".equals(_name)){
	            		news.title = parser.nextText();
	            	}
	            	
	            	if ("news_abstract".equals(_name)){
	            		news.summary = parser.nextText();
	            	}
	            	
					if ("news_date".equals(_name)){
	                	news.date = parser.nextText();
	                	newsList.add(news);
					}

	            	break;
	        }
	        EventType = parser.next();
		} 

		return newsList.size() == 0 ? null : newsList;
	}
	
	/**
	 * Keeps the last news_body text found. An empty or missing body gives null.
	 */
	public HtmlDescription parseNewsBody(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		HtmlDescription newBody = new HtmlDescription();
		parser.setInput(APIMethodsRes, "UTF-8");
		
		int EventType = parser.getEventType();
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
	            	if ("news_body".equals(_name)){
	            		newBody.content = parser.nextText();
	            	}
	            	
	            	break;
	        }
	        EventType = parser.next();
		}
		
		return newBody.content == null || newBody.content.equals("") ? null : newBody;
	}
	
	/**
	 * Uses the same positional id/name pairing as parseCategories, but builds School objects.
	 * parseKeySchools and parseAdmittedSchools work the same way.
	 */
	public ArrayList parseProvinceSchools(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		ArrayList schools = new ArrayList();
		parser.setInput(APIMethodsRes, "UTF-8");
		
		int EventType = parser.getEventType();
		
		String[] id = null;
		String[] name = null;
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
					if ("school_id".equals(_name)){
						id = parser.nextText().split(",");
					}
					
	            	if ("school_name".equals(_name)){
	            		name = parser.nextText().split(",");
	            	}
	            	
	            	break;
	        }
	        EventType = parser.next();
		}
		
		if (id != null && name != null) {
			for (int i = 0; i < id.length; i++) {
				School univ = new School();
				univ.code = id[i];
				univ.name = name[i];
				schools.add(univ);
			}
		}
		
		return schools.size() == 0 ? null : schools;
	}
	
	public ArrayList parseKeySchools(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		ArrayList schools = new ArrayList();
		parser.setInput(APIMethodsRes, "UTF-8");
		
		int EventType = parser.getEventType();
		
		String[] id = null;
		String[] name = null;
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
					if ("school_id".equals(_name)){
						id = parser.nextText().split(",");
					}
					
	            	if ("school_name".equals(_name)){
	            		name = parser.nextText().split(",");
	            	}
	            	
	            	break;
	        }
	        EventType = parser.next();
		}
		
		if (id != null && name != null) {
			for (int i = 0; i < id.length; i++) {
				School univ = new School();
				univ.code = id[i];
				univ.name = name[i];
				schools.add(univ);
			}
		}
		
		return schools.size() == 0 ? null : schools;
	}
	
	public HtmlDocument parseSchoolBody(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		HtmlDocument schoolBody = new HtmlDocument();
		parser.setInput(APIMethodsRes, "UTF-8");
		int EventType = parser.getEventType();
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
					if ("school_body".equals(_name)){
		            	schoolBody.content = parser.nextText();
					}
	            	break;
	        }
	        EventType = parser.next();
		}
		
		return schoolBody.content == null || schoolBody.content.equals("") ? null : schoolBody;
	}
	
	/**
	 * yuwen, shuxue, yingyu, zonghe and zongfen are stored as text in the chinese, math, english,
	 * comprehensive and total fields. Only yuwen decides the outcome: if it is missing or empty,
	 * the whole result is null even when other scores were read.
	 */
	public Scores parseScores(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		Scores scores = new Scores();
		parser.setInput(APIMethodsRes, "UTF-8");
		int EventType = parser.getEventType();
		
		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
					if ("yuwen".equals(_name)){
		            	scores.chineseScore = parser.nextText();
					}else if ("shuxue".equals(_name)){
		            	scores.mathScore = parser.nextText();
	            	}else if ("yingyu".equals(_name)){
		            	scores.englishScore = parser.nextText();
	            	}else if ("zonghe".equals(_name)){
	            		scores.comprehensiveScore = parser.nextText();
	            	}else if ("zongfen".equals(_name)){
	            		scores.totalScore = parser.nextText();
	            	}
	            	break;
	        }
	        EventType = parser.next();
		}
		
		return scores.chineseScore == null || scores.chineseScore.equals("") ? null : scores;
	}
	
	public ArrayList parseAdmittedSchools(InputStream APIMethodsRes) throws IOException, XmlPullParserException {
		if (this.logResponse) APIMethodsRes = readAndLog(APIMethodsRes);
		
		ArrayList schools = new ArrayList();
		parser.setInput(APIMethodsRes, "UTF-8");
		
		int EventType = parser.getEventType();
		
		String[] id = null;
		String[] name = null;

		while (EventType != XmlPullParser.END_DOCUMENT) {  
	        String _name = parser.getName();
	        switch (EventType) {
	            case XmlPullParser.START_TAG:
	            	checkError(_name, parser);
	            	
					if ("school_id".equals(_name)){
						id = parser.nextText().split(",");
					}
					
	            	if ("school_name".equals(_name)){
	            		name = parser.nextText().split(",");
	            	}
	            	
	            	break;
	        }
	        EventType = parser.next();
		}
		
		if (id != null && name != null) {
			for (int i = 0; i < id.length; i++) {
				School univ = new School();
				univ.code = id[i];
				univ.name = name[i];
				schools.add(univ);
			}
		}
		
		return schools.size() == 0 ? null : schools;
	}
	
	/**
	 * Casts to an unchecked type parameter so that checked exceptions can pass through checkError,
	 * which declares none. The cast is erased, so the original exception is thrown unchanged. The
	 * RuntimeException return type exists only so callers can write throw rethrow(e).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
