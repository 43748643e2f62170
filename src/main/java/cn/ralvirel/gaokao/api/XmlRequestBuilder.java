/*
 * Produces the XML command strings the server expects, one public method per request type. Each
 * method calls beginRequest, writes its fields as child elements, calls endRequest, and returns
 * the accumulated text. The shape is protocol ver=1.0 containing plat_id id=and and a req_name
 * element whose name attribute is the request name and whose children are the fields. One
 * serializer is reused and pointed at a fresh StringWriter for every request, so calls must not
 * overlap.
 */
package cn.ralvirel.gaokao.api;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import cn.ralvirel.gaokao.model.Candidate;

public class XmlRequestBuilder {
	
	XmlSerializer serializer;
	StringWriter writer;
	
	/**
	 * If the factory fails, the error is only printed and serializer stays null. The first request
	 * would then throw NullPointerException.
	 */
	public XmlRequestBuilder() {
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
			serializer = pullFactory.newSerializer();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Emits a name element holding value, with an empty namespace. It must be called between
	 * beginRequest and endRequest.
	 */
	private void writeElement(String name, String value) throws IOException {
		serializer.startTag("", name);
		serializer.text(value);
		serializer.endTag("", name);
	}
	
	/**
	 * Leaves req_name open so the caller can add child elements before endRequest closes it. The
	 * new StringWriter replaces the previous request's output, which is why each public method
	 * reads writer right after endRequest.
	 */
	private void beginRequest(String name) throws IOException {
		writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", null);
		serializer.startTag("", "protocol");
		serializer.attribute("", "ver", "1.0");
		
		serializer.startTag("", "plat_id");
		serializer.attribute("", "id", "and");
		serializer.endTag("", "plat_id");
		
		serializer.startTag("", "req_name");
		serializer.attribute("", "name", name);
	}
	
	/**
	 * Closes req_name and then protocol, and ends the document. By the XmlSerializer contract,
	 * ending the document flushes all output into writer.
	 */
	private void endRequest(String name) throws IOException {
		serializer.endTag("", "req_name");
		serializer.endTag("", "protocol");
		serializer.endDocument();
	}
	
	/**
	 * Candidate fields are written in the order idcard, name, admission_number. admissionQuery
	 * sends the same three fields under a different req_name.
	 */
	public String scoreQuery(Candidate candidate) throws IOException {
		beginRequest("cjcx_query");
		writeElement("idcard", candidate.idCard);
		writeElement("name", candidate.name);
		writeElement("admission_number", candidate.admissionNumber);
		endRequest("cjcx_query");
		return writer.toString();
	}

    public String checkUpdate(String version) throws IOException {
		beginRequest("check_update");
		writeElement("ver", version);
		endRequest("check_update");
		return writer.toString();
	}
	
	public String newsListQuery(String category_id, String page) throws IOException {
		beginRequest("news_list_query");
		writeElement("category_id", category_id);
		writeElement("page", page);
		endRequest("news_list_query");
		return writer.toString();
	}
	
	public String admissionQuery(Candidate candidate) throws IOException {
		beginRequest("lqcx_query");
		writeElement("idcard", candidate.idCard);
		writeElement("name", candidate.name);
		writeElement("admission_number", candidate.admissionNumber);
		endRequest("lqcx_query");
		return writer.toString();
	}
	
	public String newsCategoryQuery(String category_id) throws IOException {
		beginRequest("news_category_query");
		writeElement("category_id", category_id);
		endRequest("news_category_query");
		return writer.toString();
	}
	
	public String newsBodyQuery(String news_id) throws IOException {
		beginRequest("news_body_query");
		writeElement("news_id", news_id);
		endRequest("news_body_query");
		return writer.toString();
	}
	
	public String provinceSchoolQuery(String province_name) throws IOException {
		beginRequest("province_school_query");
		writeElement("province_name", province_name);
		endRequest("province_school_query");
		return writer.toString();
	}

	public String keySchoolQuery(String key) throws IOException {
		beginRequest("key_school_query");
		writeElement("key", key);
		endRequest("key_school_query");
		return writer.toString();
	}
	
	public String schoolBodyQuery(String school_id) throws IOException {
		beginRequest("school_body_query");
		writeElement("school_id", school_id);
		endRequest("school_body_query");
		return writer.toString();
	}
	
}
