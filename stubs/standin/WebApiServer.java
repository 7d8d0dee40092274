/* Stand-in for the web APIs the app calls (ip-api, Mapzen reverse geocoding, Foursquare venue search, Spotify search): a local HTTP server answering from the JSON files beside it. */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves fixed data from local JSON resources, so results never change and no key, token or quota
 * is checked, unlike the real services; every path answers only GET, and any other path gets 404.
 */
public class WebApiServer implements HttpHandler {

    private static final Gson GSON = new Gson();

    private final JsonObject ips = load("ip.json").getAsJsonObject();
    private final JsonArray places = load("places.json").getAsJsonArray();
    private final JsonArray venues = load("venues.json").getAsJsonArray();
    private final JsonArray artists = load("artists.json").getAsJsonArray();
    private HttpServer server;

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static WebApiServer start(int port) throws IOException {
        WebApiServer api = new WebApiServer();
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        api.server.createContext("/", api);
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", new byte[0]);
            } else if (path.equals("/json/") || path.equals("/json")) {
                // Only the caller's own address is looked up; a path with an address after /json/
                // gets 404 here, although the real service accepts one.
                String addr = ex.getRemoteAddress().getAddress().getHostAddress();
                json(ex, ips.has(addr) ? ips.getAsJsonObject(addr)
                        : obj("status", "fail", "message", "reserved range", "query", addr));
            } else if (path.equals("/v1/reverse")) {
                json(ex, reverse(number(q.get("point.lat")), number(q.get("point.lon"))));
            } else if (path.equals("/v2/venues/search")) {
                json(ex, venues(q));
            } else if (path.equals("/v1/search")) {
                json(ex, artists("artist".equals(q.get("type")) ? q.get("q") : null));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", bytes("placeholder.png"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private JsonObject reverse(Double lat, Double lon) {
        JsonArray features = new JsonArray();
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        // Picks the single nearest place by squared degree differences, with no size, layer or
        // radius options, so at most one feature comes back, where the real geocoder can return
        // several.
        for (JsonElement e : lat == null || lon == null ? new JsonArray() : places) {
            JsonObject p = e.getAsJsonObject();
            double dLat = p.get("lat").getAsDouble() - lat, dLon = p.get("lon").getAsDouble() - lon;
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = p;
            }
        }
        if (best != null) {
            JsonArray coordinates = new JsonArray();
            coordinates.add(best.get("lon"));
            coordinates.add(best.get("lat"));
            JsonObject properties = obj("source", "openstreetmap");
            for (String key : new String[]{"country", "region", "locality", "street", "label"}) {
                properties.add(key, best.get(key));
            }
            features.add(obj("type", "Feature", "geometry", obj("type", "Point", "coordinates", coordinates),
                    "properties", properties));
        }
        return obj("features", features);
    }

    private JsonObject venues(Map<String, String> q) {
        final Map<JsonObject, Double> distance = new HashMap<JsonObject, Double>();
        List<JsonObject> found = new ArrayList<JsonObject>();
        String[] ll = q.containsKey("ll") ? q.get("ll").split(",") : new String[0];
        Double lat = ll.length == 2 ? number(ll[0]) : null, lon = ll.length == 2 ? number(ll[1]) : null;
        Double radius = number(q.get("radius"));
        // With intent=global only the name filter applies and results keep file order; any other
        // intent lists venues within the radius sorted by distance, and the query text is not used
        // there.
        boolean global = "global".equals(q.get("intent"));
        String name = q.get("query");
        for (JsonElement e : venues) {
            JsonObject v = e.getAsJsonObject();
            if (lat != null && lon != null) {
                distance.put(v, metres(lat, lon, v.get("lat").getAsDouble(), v.get("lng").getAsDouble()));
            }
            if (global ? name != null && contains(v.get("name").getAsString(), name)
                    : distance.containsKey(v) && (radius == null || distance.get(v) <= radius)) {
                found.add(v);
            }
        }
        if (!global) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(distance.get(a), distance.get(b));
                }
            });
        }
        Double limit = number(q.get("limit"));
        JsonArray list = new JsonArray();
        for (JsonObject v : found.subList(0, Math.min(found.size(), limit == null ? 30 : limit.intValue()))) {
            JsonObject location = obj("address", v.get("address"), "lat", v.get("lat"), "lng", v.get("lng"));
            if (distance.containsKey(v)) {
                location.addProperty("distance", Math.round(distance.get(v)));
            }
            list.add(obj("id", v.get("id"), "name", v.get("name"), "location", location));
        }
        return obj("meta", obj("code", 200), "response", obj("venues", list));
    }

    private JsonObject artists(String name) {
        JsonArray items = new JsonArray();
        for (JsonElement e : artists) {
            JsonObject a = e.getAsJsonObject();
            if (name == null || !contains(a.get("name").getAsString(), name)) {
                continue;
            }
            JsonArray images = new JsonArray();
            // Image URLs point back at this server, and every one of them serves the same
            // placeholder PNG.
            images.add(obj("url", baseUrl() + a.get("image").getAsString(), "height", 64, "width", 64));
            items.add(obj("id", a.get("id"), "name", a.get("name"), "images", images));
        }
        return obj("artists", obj("items", items, "total", items.size()));
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** Great-circle distance in metres (haversine). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void json(HttpExchange ex, JsonObject answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonElement load(String name) {
        try (InputStreamReader in = new InputStreamReader(resource(name), "UTF-8")) {
            return GSON.fromJson(in, JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(String name) throws IOException {
        InputStream in = resource(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static InputStream resource(String name) {
        InputStream in = WebApiServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("Missing resource standin/" + name);
        }
        return in;
    }
}
