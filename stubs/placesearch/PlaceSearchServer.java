package placesearch;

import com.braleno.subway.Distance;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Baidu's place search web service, on the JDK's own HTTP server. It answers
 * GET /place/search?query=...&location=LAT,LNG&radius=M with the places of places.tsv (name,
 * category, latitude, longitude, address, phone) whose name or category contains the query and
 * that lie within the radius of the location.
 */
public class PlaceSearchServer {

	private final List<String[]> places = new ArrayList<String[]>();

	PlaceSearchServer() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				PlaceSearchServer.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				places.add(line.split("\t", -1));
			}
		}
		reader.close();
	}

	/** Starts the server on 127.0.0.1 at the given port, 0 for a free one. */
	public static HttpServer start(int port) throws IOException {
		final PlaceSearchServer search = new PlaceSearchServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/place/search", exchange -> search.answer(exchange));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("place search at http://127.0.0.1:" + server.getAddress().getPort() + "/place/search");
	}

	/**
	 * Any other parameter, such as a key, is ignored, whereas the real service turns down a
	 * request without a valid key.
	 */
	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String body;
		try {
			body = "{\"status\":\"OK\",\"results\":[" + search(params.get("query"), params.get("location"),
					Double.parseDouble(params.get("radius"))) + "]}";
		} catch (RuntimeException e) {
			body = "{\"status\":\"INVALID_PARAMETERS\",\"results\":[]}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String search(String query, String location, double radius) {
		String[] latLng = location.split(",");
		double lat = Double.parseDouble(latLng[0]);
		double lng = Double.parseDouble(latLng[1]);
		StringBuilder results = new StringBuilder();
		// Every matching place is returned, in file order, with no paging, unlike the real
		// service, which pages its results.
		for (String[] place : places) {
			double placeLat = Double.parseDouble(place[2]);
			double placeLng = Double.parseDouble(place[3]);
			if ((place[0].contains(query) || place[1].contains(query))
					&& Distance.GetDistance(lng, lat, placeLng, placeLat) <= radius) {
				results.append(results.length() == 0 ? "" : ",")
						.append("{\"name\":").append(quote(place[0]))
						.append(",\"location\":{\"lat\":").append(place[2]).append(",\"lng\":").append(place[3])
						.append("},\"address\":").append(quote(place[4]));
				if (!place[5].isEmpty()) {
					results.append(",\"telephone\":").append(quote(place[5]));
				}
				results.append('}');
			}
		}
		return results.toString();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
