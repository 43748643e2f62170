package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the exam office's API server, which can't be had here. It speaks the app's
 * XML-over-HTTP protocol on /indexdo and computes every answer from the request and a data file
 * (candidates, news, schools, the latest version); it also serves the update package on
 * /update.apk. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
 *
 * Run alone: java stubs/server/stub/ApiServer.java [data file] [port]
 */
public class ApiServer {

	/** News items on one page of news_list_query. */
	static final int PAGE_SIZE = 4;

	private final File dataFile;
	private final Element data;
	private final HttpServer server;

	public ApiServer(File dataFile, int port) throws Exception {
		this.dataFile = dataFile;
		this.data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile)
				.getDocumentElement();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/indexdo", this::answer);
		server.createContext("/update.apk", this::sendApk);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		File data = new File(args.length > 0 ? args[0] : "stubs/server/data.xml");
		ApiServer server = new ApiServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("stand-in API server on 127.0.0.1:" + server.port());
	}

	private void answer(HttpExchange exchange) throws IOException {
		// The app posts "xml=" and the request XML, not URL-encoded: read the raw body.
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		try {
			Element request = (Element) parse(body.substring(body.indexOf('=') + 1))
					.getElementsByTagName("req_name").item(0);
			Map<String, String> fields = new HashMap<String, String>();
			NodeList children = request.getElementsByTagName("*");
			for (int i = 0; i < children.getLength(); i++) {
				fields.put(children.item(i).getNodeName(), children.item(i).getTextContent());
			}
			reply = reply(request.getAttribute("name"), fields);
		} catch (Exception e) {
			reply = error("9999", "请求无法解析");
		}
		send(exchange, "text/xml; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private void sendApk(HttpExchange exchange) throws IOException {
		File apk = new File(dataFile.getParentFile(), first("update").getAttribute("apk"));
		send(exchange, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String reply(String name, Map<String, String> in) {
		switch (name) {
		case "check_update":
			return checkUpdate(Integer.parseInt(in.get("ver")));
		case "cjcx_query":
		case "lqcx_query": {
			Element candidate = null;
			for (Element c : all(data, "candidate")) {
				if (c.getAttribute("name").equals(in.get("name"))
						&& c.getAttribute("idcard").equalsIgnoreCase(in.get("idcard"))
						&& c.getAttribute("admission").equals(in.get("admission_number"))) {
					candidate = c;
				}
			}
			if (candidate == null) {
				return error("0002", "没有查到与输入相符的考生信息");
			}
			return name.equals("cjcx_query") ? scores(candidate) : admission(candidate);
		}
		case "news_category_query": {
			List<Element> categories = all(byAttribute("news", "category", in.get("category_id")), "category");
			return categories.isEmpty() ? error("0002", "没有这个栏目") : idsAndNames(categories, "category");
		}
		case "news_list_query": {
			List<Element> items = all(byAttribute("category", "id", in.get("category_id")), "item");
			int from = (Integer.parseInt(in.get("page")) - 1) * PAGE_SIZE;
			StringBuilder out = new StringBuilder();
			for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, items.size()); i++) {
				Element item = items.get(i);
				out.append(element("news_id", item.getAttribute("id")))
						.append(element("news_title", item.getAttribute("title")))
						.append(element("news_abstract", item.getAttribute("abstract")))
						.append(element("news_date", item.getAttribute("date")));
			}
			return result(out.toString());
		}
		case "news_body_query": {
			Element item = byAttribute("item", "id", in.get("news_id"));
			return item == null ? error("0002", "没有这条资讯")
					: result(element("news_body", item.getTextContent().trim()));
		}
		case "province_school_query":
			return schools(in.get("province_name"), null, "该省份暂无高校信息");
		case "key_school_query":
			return schools(null, in.get("key"), "没有找到名称含有该关键字的高校");
		case "school_body_query": {
			Element school = byAttribute("school", "id", in.get("school_id"));
			return school == null ? error("0002", "没有这所高校")
					: result(element("school_body", school.getTextContent().trim()));
		}
		default:
			return error("9999", "未知的请求：" + name);
		}
	}

	/** Below the lowest allowed version the update is forced; below the latest it is offered. */
	private String checkUpdate(int version) {
		Element update = first("update");
		String need = version < Integer.parseInt(update.getAttribute("lowest")) ? "focuse"
				: version < Integer.parseInt(update.getAttribute("latest")) ? "true" : "false";
		if (need.equals("false")) {
			return result("<update need_update=\"false\"/>");
		}
		List<String> lines = new ArrayList<String>();
		for (Element info : all(update, "info")) {
			lines.add(info.getTextContent());
		}
		String url = "http://" + server.getAddress().getHostString() + ":" + port() + "/update.apk";
		return result("<update need_update=\"" + need + "\">" + url + "</update>"
				+ element("info", String.join("|", lines)));
	}

	private String scores(Element candidate) {
		String[] subjects = {"yuwen", "shuxue", "yingyu", "zonghe"};
		if (!candidate.hasAttribute("yuwen")) {
			return error("0001", "成绩尚未公布");
		}
		StringBuilder out = new StringBuilder();
		int total = 0;
		for (String subject : subjects) {
			out.append(element(subject, candidate.getAttribute(subject)));
			total += Integer.parseInt(candidate.getAttribute(subject));
		}
		return result(out + element("zongfen", String.valueOf(total)));
	}

	private String admission(Element candidate) {
		if (!candidate.hasAttribute("schools")) {
			return error("0001", "录取结果尚未公布");
		}
		List<Element> schools = new ArrayList<Element>();
		for (String id : candidate.getAttribute("schools").split(",")) {
			schools.add(byAttribute("school", "id", id));
		}
		return idsAndNames(schools, "school");
	}

	/** Schools of a province, or whose name holds a key; none is answered as an error. */
	private String schools(String province, String key, String none) {
		List<Element> schools = new ArrayList<Element>();
		for (Element school : all(data, "school")) {
			if (school.getAttribute("province").equals(province)
					|| key != null && school.getAttribute("name").contains(key)) {
				schools.add(school);
			}
		}
		return schools.isEmpty() ? error("0002", none) : idsAndNames(schools, "school");
	}

	/** The elements' ids and names as two comma-joined lists in the same order: PREFIX_id, PREFIX_name. */
	private static String idsAndNames(List<Element> elements, String prefix) {
		List<String> ids = new ArrayList<String>(), names = new ArrayList<String>();
		for (Element element : elements) {
			ids.add(element.getAttribute("id"));
			names.add(element.getAttribute("name"));
		}
		return result(element(prefix + "_id", String.join(",", ids))
				+ element(prefix + "_name", String.join(",", names)));
	}

	private Element first(String tag) {
		return (Element) data.getElementsByTagName(tag).item(0);
	}

	private Element byAttribute(String tag, String attribute, String value) {
		for (Element element : all(data, tag)) {
			if (element.getAttribute(attribute).equals(value)) {
				return element;
			}
		}
		return null;
	}

	private static List<Element> all(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent == null ? null : parent.getElementsByTagName(tag);
		for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static String result(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result success=\"true\">" + body + "</result>\n";
	}

	private static String error(String code, String message) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result success=\"false\">"
				+ "<error code=\"" + code + "\">" + escape(message) + "</error></result>\n";
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
