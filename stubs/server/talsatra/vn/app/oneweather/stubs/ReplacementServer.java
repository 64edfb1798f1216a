package talsatra.vn.app.oneweather.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the AccuWeather, 500px and Foursquare web APIs, which this machine cannot reach.
 * One HTTP server on 127.0.0.1 answers every call the app makes, computed from the small data
 * files in stubs/data (read relative to the project directory), and serves placeholder PNGs for
 * the image URLs it hands out.
 */
public class ReplacementServer {

    private static final String DATA = "stubs/data/";
    private static final Gson GSON = new Gson();
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    // Per kind: metric unit, imperial unit, imperial factor.
    private static final Object[][] UNITS = {{"C", "F", 1.8}, {"km/h", "mi/h", 0.621371},
            {"km", "mi", 0.621371}, {"mm", "in", 1 / 25.4}, {"mb", "inHg", 0.02953}};
    private static final int TEMPERATURE = 0, SPEED = 1, DISTANCE = 2, RAIN = 3, PRESSURE = 4;

    private final JsonArray cities;
    private final JsonObject weather;
    private final JsonArray photos;
    private final JsonArray venues;
    // Authorization code -> access token: the codes of the data plus those the sign-in page issued.
    private final Map<String, String> codes = new HashMap<>();
    private HttpServer server;

    public ReplacementServer() throws IOException {
        cities = read("cities.json").getAsJsonArray();
        weather = read("weather.json").getAsJsonObject();
        photos = read("photos.json").getAsJsonArray();
        venues = read("venues.json").getAsJsonArray();
        for (Map.Entry<String, JsonElement> code : read("oauth.json").getAsJsonObject().entrySet()) {
            codes.put(code.getKey(), code.getValue().getAsString());
        }
    }

    // Binds a free port on 127.0.0.1 and starts answering; returns the port.
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Credentials in the query go unread: AccuWeather's apikey, 500px's consumer_key and
        // Foursquare's client_id, client_secret and oauth_token are all ignored, where those
        // services refuse calls without them.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher m;
        try {
            JsonElement body;
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path));
                return;
            } else if (path.equals("/oauth2/authenticate")) {
                // The sign-in page sends the user back to the redirect URI with a fresh code.
                String code = UUID.randomUUID().toString();
                // No sign-in page is shown and nothing is asked of the user; the redirect happens
                // at once, and redirect_uri is used as given rather than checked against a
                // registered one.
                codes.put(code, UUID.randomUUID().toString());
                exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + code);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            } else if (path.equals("/locations/v1/cities/autocomplete")) {
                body = suggest(query.get("q"));
            } else if (path.equals("/locations/v1/cities/geoposition/search")) {
                body = nearestCity(query.get("q"));
            } else if ((m = match("/locations/v1/([^/]+)\\.json", path)) != null) {
                body = city(m.group(1));
            } else if ((m = match("/currentconditions/v1/([^/]+)", path)) != null) {
                body = list(current(m.group(1)));
            } else if ((m = match("/forecasts/v1/daily/(\\d+)day/([^/]+)", path)) != null) {
                body = obj("DailyForecasts", days(m.group(2), Integer.parseInt(m.group(1)), metric(query)));
            } else if ((m = match("/forecasts/v1/hourly/(\\d+)hour/([^/]+)", path)) != null) {
                // A day of hours is plenty for the lists that show them.
                body = hours(m.group(2), Math.min(24, Integer.parseInt(m.group(1))), metric(query));
            } else if (path.equals("/v1/photos/search")) {
                body = searchPhotos(query);
            } else if (path.equals("/oauth2/access_token")) {
                body = accessToken(query.get("code"));
            } else if (path.equals("/v2/venues/explore")) {
                body = explore(query.get("ll"));
            } else {
                throw new Refusal(404, obj("error", "No such path: " + path));
            }
            send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Refusal refusal) {
            send(exchange, refusal.status, "application/json; charset=UTF-8", GSON.toJson(refusal.body).getBytes(StandardCharsets.UTF_8));
        }
    }

    // --- AccuWeather ---

    private JsonArray suggest(String q) {
        JsonArray found = new JsonArray();
        for (JsonElement city : cities) {
            if (q != null && city.getAsJsonObject().get("LocalizedName").getAsString().toLowerCase().startsWith(q.toLowerCase())) {
                found.add(city);
            }
        }
        return found;
    }

    private JsonObject nearestCity(String q) {
        double[] at = latLng(q);
        if (at == null) {
            throw new Refusal(400, obj("Code", "400", "Message", "Invalid geoposition: " + q));
        }
        JsonObject nearest = null;
        for (JsonElement city : cities) {
            JsonObject position = city.getAsJsonObject().getAsJsonObject("GeoPosition");
            if (nearest == null || distance(at, position, "Latitude", "Longitude") < distance(at, nearest.getAsJsonObject("GeoPosition"), "Latitude", "Longitude")) {
                nearest = city.getAsJsonObject();
            }
        }
        return nearest;
    }

    private JsonObject city(String key) {
        for (JsonElement city : cities) {
            if (city.getAsJsonObject().get("Key").getAsString().equals(key)) {
                return city.getAsJsonObject();
            }
        }
        throw new Refusal(404, obj("Code", "ResourceNotFound", "Message", "Location key " + key + " was not found."));
    }

    private JsonObject weatherOf(String key) {
        city(key);
        return weather.getAsJsonObject(key);
    }

    private JsonObject current(String key) {
        JsonObject w = weatherOf(key);
        ZonedDateTime now = ZonedDateTime.now();
        JsonObject current = conditions(w, now, null);
        JsonArray look = look(w, now);
        current.addProperty("EpochTime", now.toEpochSecond());
        current.addProperty("WeatherText", look.get(1).getAsString());
        current.addProperty("WeatherIcon", look.get(0).getAsInt());
        current.add("Pressure", unit(w.get("Pressure").getAsDouble(), PRESSURE, null));
        return current;
    }

    /**
     * The daily forecast: days from today at 07:00 in this machine's zone, so the list starts on
     * the device's today. Each day cycles through the city's day and night looks.
     */
    private JsonArray days(String key, int count, boolean metric) {
        JsonObject w = weatherOf(key);
        JsonArray days = new JsonArray();
        ZonedDateTime today = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS);
        for (int i = 0; i < count; i++) {
            ZonedDateTime date = today.plusDays(i);
            double low = temperature(w, i, 3), high = temperature(w, i, 15);
            JsonArray day = w.getAsJsonArray("Day"), night = w.getAsJsonArray("Night");
            JsonArray dayLook = day.get(i % day.size()).getAsJsonArray();
            days.add(obj("EpochDate", date.withHour(7).toEpochSecond(),
                    "Sun", riseSet(date.withHour(6), date.withHour(18).withMinute(i)),
                    "Moon", riseSet(date.withHour(19).withMinute(40 + i), date.plusDays(1).withHour(7)),
                    "Temperature", obj("Minimum", unit(low, TEMPERATURE, metric), "Maximum", unit(high, TEMPERATURE, metric)),
                    "HoursOfSun", dayLook.get(0).getAsInt() <= 4 ? 9.5 : 3.2,
                    "Day", half(w, dayLook, i, metric),
                    "Night", half(w, night.get(i % night.size()).getAsJsonArray(), i, metric)));
        }
        return days;
    }

    private JsonObject half(JsonObject w, JsonArray look, int day, boolean metric) {
        return obj("Icon", look.get(0), "IconPhrase", look.get(1), "LongPhrase", look.get(2),
                "Wind", wind(w, day, metric), "HoursOfRain", rainy(look.get(0).getAsInt()) ? 2.5 : 0);
    }

    // The hourly forecast, from the current hour on.
    private JsonArray hours(String key, int count, boolean metric) {
        // handle caps count at 24, so a 72- or 120-hour request, which AccuWeather answers in
        // full, gets only a day of hours.
        JsonObject w = weatherOf(key);
        JsonArray hours = new JsonArray();
        ZonedDateTime hour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < count; i++, hour = hour.plusHours(1)) {
            JsonObject entry = conditions(w, hour, metric);
            JsonArray look = look(w, hour);
            boolean rain = rainy(look.get(0).getAsInt());
            entry.addProperty("EpochDateTime", hour.toEpochSecond());
            entry.add("WeatherIcon", look.get(0));
            entry.add("IconPhrase", look.get(1));
            entry.addProperty("RainProbability", rain ? 60 : 5);
            entry.add("Rain", unit(rain ? 1.2 : 0, RAIN, metric));
            hours.add(entry);
        }
        return hours;
    }

    /**
     * What current conditions and hours share. A null metric nests each value under Metric, as
     * current conditions have.
     */
    private JsonObject conditions(JsonObject w, ZonedDateTime time, Boolean metric) {
        int day = day(time);
        double temperature = temperature(w, day, time.getHour());
        double humidity = w.get("Humidity").getAsDouble();
        int uv = daylight(time) ? (int) Math.round(8 * Math.sin(Math.PI * (time.getHour() - 6) / 12)) : 0;
        return obj("Temperature", unit(temperature, TEMPERATURE, metric),
                "RealFeelTemperature", unit(temperature + humidity / 40, TEMPERATURE, metric),
                "DewPoint", unit(temperature - (100 - humidity) / 5, TEMPERATURE, metric),
                "RelativeHumidity", (int) humidity, "Wind", wind(w, day, metric),
                "Visibility", unit(w.get("Visibility").getAsDouble(), DISTANCE, metric),
                "UVIndexText", uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : "Very High");
    }

    // A daily swing from the low at 03:00 to the high at 15:00, a little shifted day by day.
    private static double temperature(JsonObject w, int day, int hour) {
        double base = w.get("Temperature").getAsDouble() + day % 3 - 1;
        return base - w.get("Spread").getAsDouble() / 2 * Math.cos(2 * Math.PI * (hour - 3) / 24);
    }

    private static double speed(JsonObject w, int day) {
        return w.get("Wind").getAsDouble() + day % 2 * 3;
    }

    private static JsonObject wind(JsonObject w, int day, Boolean metric) {
        int degrees = (w.get("WindDirection").getAsInt() + day * 20) % 360;
        return obj("Direction", obj("Localized", COMPASS[(int) Math.round(degrees / 22.5) % 16]),
                "Speed", unit(speed(w, day), SPEED, metric));
    }

    // The city's [icon, phrase, long phrase] for a moment: its day or night look of that day.
    private static JsonArray look(JsonObject w, ZonedDateTime time) {
        JsonArray looks = w.getAsJsonArray(daylight(time) ? "Day" : "Night");
        return looks.get(day(time) % looks.size()).getAsJsonArray();
    }

    private static int day(ZonedDateTime time) {
        return (int) ChronoUnit.DAYS.between(ZonedDateTime.now().toLocalDate(), time.toLocalDate());
    }

    private static boolean daylight(ZonedDateTime time) {
        return time.getHour() >= 6 && time.getHour() < 18;
    }

    // AccuWeather's showers, storms and rain icons.
    private static boolean rainy(int icon) {
        return icon >= 12 && icon <= 18 || icon >= 39 && icon <= 42;
    }

    private static JsonObject riseSet(ZonedDateTime rise, ZonedDateTime set) {
        return obj("EpochRise", rise.toEpochSecond(), "EpochSet", set.toEpochSecond());
    }

    /**
     * A value given in metric units as AccuWeather writes it: {Value, Unit} in the chosen system,
     * or nested under Metric when metric is null.
     */
    private static JsonObject unit(double value, int kind, Boolean metric) {
        // Only Metric is nested; AccuWeather's current conditions carry an Imperial block beside
        // it, so a reader of Imperial finds none here.
        if (metric == null) {
            return obj("Metric", unit(value, kind, true));
        }
        Object[] units = UNITS[kind];
        double converted = metric ? value : value * (Double) units[2] + (kind == TEMPERATURE ? 32 : 0);
        double places = kind == RAIN ? 100 : 10;
        return obj("Value", Math.round(converted * places) / places, "Unit", units[metric ? 0 : 1]);
    }

    private static boolean metric(Map<String, String> query) {
        return !"false".equals(query.get("metric"));
    }

    // --- 500px ---

    private JsonObject searchPhotos(Map<String, String> query) {
        String term = query.get("term"), sort = query.get("sort");
        int page = Math.max(1, number(query.get("page"), 1)), perPage = number(query.get("rpp"), 20);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement photo : photos) {
            for (JsonElement tag : photo.getAsJsonObject().getAsJsonArray("tags")) {
                if (tag.getAsString().equalsIgnoreCase(term)) {
                    found.add(photo.getAsJsonObject());
                    break;
                }
            }
        }
        // Highest first by the field the sort names; a sort the photos lack keeps the data order.
        if (sort != null && found.size() > 0 && found.get(0).has(sort)) {
            found.sort((a, b) -> a.get(sort).getAsJsonPrimitive().isNumber()
                    ? Double.compare(b.get(sort).getAsDouble(), a.get(sort).getAsDouble())
                    : b.get(sort).getAsString().compareTo(a.get(sort).getAsString()));
        }
        JsonArray pageOfPhotos = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            JsonObject photo = found.get(i).deepCopy();
            photo.remove("tags");
            photo.add("image_url", list(url() + "/img/500px/" + photo.get("id").getAsString() + ".png"));
            pageOfPhotos.add(photo);
        }
        // The answer carries only total_pages and photos; 500px also sends current_page and
        // total_items.
        return obj("total_pages", (found.size() + perPage - 1) / perPage, "photos", pageOfPhotos);
    }

    // --- Foursquare ---

    private JsonObject accessToken(String code) {
        // Only the code is checked; Foursquare also requires client_id, client_secret, grant_type
        // and redirect_uri on this call.
        if (code == null || !codes.containsKey(code)) {
            throw new Refusal(400, obj("error", "invalid_grant"));
        }
        return obj("access_token", codes.get(code));
    }

    // The venues within 100 km of ll (Foursquare's largest radius), nearest first.
    private JsonObject explore(String ll) {
        double[] at = latLng(ll);
        if (at == null) {
            throw new Refusal(400, obj("meta", obj("code", 400, "errorType", "param_error", "errorDetail", "Must provide parameter ll")));
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement item : venues) {
            JsonObject place = item.getAsJsonObject().deepCopy();
            JsonObject venue = place.getAsJsonObject("venue");
            JsonObject location = venue.getAsJsonObject("location");
            double metres = distance(at, location, "lat", "lng");
            if (metres <= 100000) {
                location.addProperty("distance", Math.round(metres));
                JsonObject photo = obj("prefix", url() + "/img/4sq/venue/" + venue.get("id").getAsString() + "_", "suffix", ".png");
                venue.add("photos", obj("groups", list(obj("photos", list(photo)))));
                for (JsonElement tip : place.getAsJsonArray("tips")) {
                    JsonObject user = tip.getAsJsonObject().getAsJsonObject("user");
                    user.add("photo", obj("prefix", url() + "/img/4sq/user/" + user.get("id").getAsString() + "_", "suffix", ".png"));
                }
                near.add(place);
            }
        }
        near.sort((a, b) -> Long.compare(a.getAsJsonObject("venue").getAsJsonObject("location").get("distance").getAsLong(),
                b.getAsJsonObject("venue").getAsJsonObject("location").get("distance").getAsLong()));
        return obj("meta", obj("code", 200), "response", obj("groups", list(obj("items", GSON.toJsonTree(near)))));
    }

    // --- helpers ---

    // "lat,lng" as the app formats it, or null.
    private static double[] latLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Great-circle (haversine) distance in metres from at to the position held in an object.
    private static double distance(double[] at, JsonObject position, String latitude, String longitude) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(position.get(latitude).getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(position.get(longitude).getAsDouble() - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static int number(String text, int otherwise) {
        return text == null ? otherwise : Integer.parseInt(text);
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    private static JsonArray list(Object... items) {
        return GSON.toJsonTree(Arrays.asList(items)).getAsJsonArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return query;
    }

    private static JsonElement read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(DATA + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    // A small solid PNG whose colour follows the path, so different images look different.
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // An answer with an error status and its small JSON body.
    private static class Refusal extends RuntimeException {
        final int status;
        final JsonElement body;

        Refusal(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
