// Stand-in for the web forecast service the weather code calls (not reachable here): a small HTTP
// server on this machine answering GET /forecast/{key}/{latitude},{longitude}?units=us|si with the
// JSON fields the code reads ("currently" and "daily.data"). Each answer is computed from a data
// file of readings by place and local time of day: the place nearest to the location asked for,
// the reading nearest to the time of the request, in the units asked for. Any key is accepted.
package forecastservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the data file once at start and groups its readings by place. For each GET it picks the
 * place whose first reading lies nearest the asked location. Within that place it takes the
 * reading whose time of day is closest to the clock's, counting distance across midnight as well.
 * Temperatures and rates in the file are Celsius and mm/h, converted to Fahrenheit and inches per
 * hour unless units=si is asked. Sunrise and sunset are put on today's date in the JVM's default
 * zone. The daily rain figure comes from the place's wettest reading, and so does the daily icon
 * when that reading has rain. A wrong method, an unmatched path, coordinates out of range or an
 * empty data file give an error JSON instead.
 */
public final class ForecastServer {

    private static final Pattern PATH = Pattern.compile("/forecast/([^/]+)/(-?[0-9.]+),(-?[0-9.]+)/?");

    /** One line of the data file: a place's weather at one local time of day. */
    static final class Reading {
        String place;
        double lat, lon;
        LocalTime time;
        double temperature, apparent, precip, low, high;
        String icon;
        LocalTime sunrise, sunset;
    }

    private final HttpServer server;
    private final Map<String, List<Reading>> places = new LinkedHashMap<>();
    private final LongSupplier clock;

    private ForecastServer(HttpServer server, List<Reading> readings, LongSupplier clock) {
        this.server = server;
        this.clock = clock;
        for (Reading reading : readings) {
            places.computeIfAbsent(reading.place, p -> new ArrayList<>()).add(reading);
        }
    }

    /** Starts the service on a free port of the loopback address; the clock gives the time of a request. */
    public static ForecastServer start(File dataFile, LongSupplier clock) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ForecastServer forecast = new ForecastServer(http, read(dataFile), clock);
        http.createContext("/forecast/", forecast::handle);
        http.start();
        return forecast;
    }

    /** The address the forecast setting is to hold: requests go to it followed by "{key}/{lat},{lon}". */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/forecast/";
    }

    public void stop() {
        server.stop(0);
    }

    private static List<Reading> read(File dataFile) throws IOException {
        List<Reading> readings = new ArrayList<>();
        String[] header = null;
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split(",");
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i].trim(), cells[i].trim());
            }
            Reading reading = new Reading();
            reading.place = row.get("place");
            reading.lat = Double.parseDouble(row.get("lat"));
            reading.lon = Double.parseDouble(row.get("lon"));
            reading.time = LocalTime.parse(row.get("time"));
            reading.temperature = Double.parseDouble(row.get("temperature"));
            reading.apparent = Double.parseDouble(row.get("apparent"));
            reading.precip = Double.parseDouble(row.get("precip"));
            reading.icon = row.get("icon");
            reading.low = Double.parseDouble(row.get("low"));
            reading.high = Double.parseDouble(row.get("high"));
            reading.sunrise = LocalTime.parse(row.get("sunrise"));
            reading.sunset = LocalTime.parse(row.get("sunset"));
            readings.add(reading);
        }
        return readings;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"code\":405,\"error\":\"method not allowed\"}");
                return;
            }
            Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
            if (!path.matches()) {
                reply(exchange, 400, "{\"code\":400,\"error\":\"The given location is invalid.\"}");
                return;
            }
            double lat = Double.parseDouble(path.group(2));
            double lon = Double.parseDouble(path.group(3));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180 || places.isEmpty()) {
                reply(exchange, 400, "{\"code\":400,\"error\":\"The given location is invalid.\"}");
                return;
            }
            boolean us = !"si".equals(query(exchange.getRequestURI().getRawQuery()).get("units"));
            reply(exchange, 200, forecast(lat, lon, us));
        } catch (RuntimeException e) {
            reply(exchange, 500, "{\"code\":500,\"error\":\"" + e + "\"}");
        }
    }

    /** The JSON answer for a location: the nearest place's reading nearest to now, and that place's day. */
    String forecast(double lat, double lon, boolean us) {
        List<Reading> nearest = null;
        double best = Double.MAX_VALUE;
        for (List<Reading> readings : places.values()) {
            double km = distanceKm(lat, lon, readings.get(0).lat, readings.get(0).lon);
            if (km < best) {
                best = km;
                nearest = readings;
            }
        }
        long now = clock.getAsLong();
        ZoneId zone = ZoneId.systemDefault();
        LocalTime timeOfDay = Instant.ofEpochMilli(now).atZone(zone).toLocalTime();
        Reading current = nearest.get(0);
        Reading wettest = nearest.get(0);
        for (Reading reading : nearest) {
            if (minutesApart(reading.time, timeOfDay) < minutesApart(current.time, timeOfDay)) {
                current = reading;
            }
            if (reading.precip > wettest.precip) {
                wettest = reading;
            }
        }
        LocalDate today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        long sunrise = today.atTime(current.sunrise).atZone(zone).toEpochSecond();
        long sunset = today.atTime(current.sunset).atZone(zone).toEpochSecond();
        return String.format(Locale.ROOT,
                "{\"latitude\":%.4f,\"longitude\":%.4f,\"timezone\":\"%s\",\"place\":\"%s\","
                        + "\"currently\":{\"time\":%d,\"icon\":\"%s\",\"temperature\":%.2f,\"apparentTemperature\":%.2f,\"precipIntensity\":%.4f},"
                        + "\"daily\":{\"data\":[{\"time\":%d,\"sunriseTime\":%d,\"sunsetTime\":%d,\"moonPhase\":%.2f,"
                        + "\"temperatureLow\":%.2f,\"temperatureHigh\":%.2f,\"precipIntensity\":%.4f,\"icon\":\"%s\"}]}}",
                lat, lon, zone.getId(), current.place,
                now / 1000, current.icon, temperature(current.temperature, us), temperature(current.apparent, us), precip(current.precip, us),
                today.atStartOfDay(zone).toEpochSecond(), sunrise, sunset, moonPhase(now),
                temperature(current.low, us), temperature(current.high, us), precip(wettest.precip, us),
                wettest.precip > 0 ? wettest.icon : current.icon.replace("night", "day"));
    }

    private static double temperature(double celsius, boolean us) {
        return us ? celsius * 1.8 + 32 : celsius;
    }

    /** mm/h, or inches per hour for US units. */
    private static double precip(double mmPerHour, boolean us) {
        return us ? mmPerHour / 25.4 : mmPerHour;
    }

    /** 0 new moon, 0.5 full moon: the fraction of the synodic month since a known new moon. */
    private static double moonPhase(long millis) {
        double days = (millis - 947182440000L) / 86400000.0; // new moon of 2000-01-06 18:14 UTC
        double phase = (days / 29.530588853) % 1.0;
        return phase < 0 ? phase + 1 : phase;
    }

    private static int minutesApart(LocalTime a, LocalTime b) {
        int minutes = Math.abs(a.toSecondOfDay() - b.toSecondOfDay()) / 60;
        return Math.min(minutes, 24 * 60 - minutes);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
