// Stand-in for the web services that the app calls (miRIAD, the TF service, the miRNA target service
// and NCBI's E-utilities), which can't be reached here. It answers on 127.0.0.1 as the JVM's HTTP
// proxy, so the URLs in the app stay as written, filtering the small made-up tables in stubs/data.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class WebServicesStandIn {
	private static HttpServer server;

	/** Starts the server once and points the JVM's HTTP proxy at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", WebServicesStandIn::answer);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		Map<String, String> query = new HashMap<String, String>();
		if (uri.getRawQuery() != null)
			for (String pair : uri.getRawQuery().split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		byte[] body;
		if (path.endsWith("/miriad_human_v.2014.zip")) {
			body = zip("miriad_human_intragenic_v.2014.txt", "miriad_human_intergenic_v.2014.txt");
		} else if (path.endsWith("/esearch.fcgi")) {
			// a term such as "tp53[sym] AND 9606[taxid]" filters on the columns sym and taxid
			Map<String, String> fields = new HashMap<String, String>();
			Matcher term = Pattern.compile("([^\\s\\[]+)\\[(\\w+)\\]").matcher(query.getOrDefault("term", ""));
			while (term.find())
				fields.put(term.group(2), term.group(1));
			List<String[]> rows = filter("ncbi_genes.tsv", fields);
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<eSearchResult><Count>" + rows.size() + "</Count><IdList>");
			for (String[] row : rows)
				xml.append("<Id>").append(row[2]).append("</Id>");
			body = xml.append("</IdList></eSearchResult>\n").toString().getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/tf") || path.endsWith("/targets")) {
			StringBuilder tsv = new StringBuilder();
			for (String[] row : filter(path.endsWith("/tf") ? "tf_targets.tsv" : "mirna_targets.tsv", query))
				tsv.append(String.join("\t", row)).append('\n');
			body = tsv.toString().getBytes(StandardCharsets.UTF_8);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The rows of a data file whose columns, named in its header, equal the given values, in any case. */
	private static List<String[]> filter(String file, Map<String, String> conditions) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(data(file), StandardCharsets.UTF_8))) {
			List<String> header = Arrays.asList(reader.readLine().split("\t"));
			String line;
			rows: while ((line = reader.readLine()) != null) {
				String[] row = line.split("\t");
				for (Map.Entry<String, String> condition : conditions.entrySet()) {
					int column = header.indexOf(condition.getKey());
					if (column >= 0 && !row[column].equalsIgnoreCase(condition.getValue()))
						continue rows;
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static byte[] zip(String... files) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String file : files) {
				zip.putNextEntry(new ZipEntry(file));
				try (InputStream in = data(file)) {
					in.transferTo(zip);
				}
			}
		}
		return bytes.toByteArray();
	}

	private static InputStream data(String file) {
		return WebServicesStandIn.class.getResourceAsStream("/" + file);
	}
}
