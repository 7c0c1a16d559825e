/*
 * Each request yields a single route. Its path is first parsed into longitude and latitude pairs,
 * and malformed or too few points are rejected early. Each leg between consecutive points then
 * runs through one corner point, and the optional depart, turn and arrive steps are built from the
 * two halves of that corner path. The meters, round, turn, bearing and encode helpers are pure
 * functions that handle and step call per leg.
 */
package servers.directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import servers.common.Wire;

/**
 * Stand-in for the map directions API (host api.mapbox.com, GET /directions/v5/{user}/{profile}/{lng,lat;lng,lat...}):
 * routes through the given points along a grid (first north/south, then east/west), with the geometry encoded as
 * polyline6 (or polyline for geometries=polyline), distances from the points and durations from the profile's speed.
 */
public final class DirectionsServer implements HttpHandler {
    public static final String HOST = "api.mapbox.com";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/directions/v5/");
        if (p.size() != 3) {
            Wire.json(exchange, 404, Wire.map("message", "Not Found"));
            return;
        }
        if (Wire.q(exchange, "access_token") == null || Wire.q(exchange, "access_token").isEmpty()) {
            Wire.json(exchange, 401, Wire.map("message", "Not Authorized - No Token"));
            return;
        }
        List<double[]> points = new ArrayList<>();
        for (String pair : p.get(2).replace(".json", "").split(";")) {
            String[] lngLat = pair.split(",");
            try {
                double lng = Double.parseDouble(lngLat[0]), lat = Double.parseDouble(lngLat[1]);
                if (lngLat.length != 2 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                    throw new NumberFormatException();
                }
                points.add(new double[]{lng, lat});
            } catch (RuntimeException e) {
                Wire.json(exchange, 422, Wire.map("code", "InvalidInput", "message", "Coordinate is invalid: " + pair));
                return;
            }
        }
        if (points.size() < 2) {
            Wire.json(exchange, 422, Wire.map("code", "InvalidInput", "message", "At least two coordinates are needed"));
            return;
        }
        String profile = p.get(1);
        // Speeds are fixed metres per second chosen by profile prefix, with driving as the
        // fallback for any other profile. The real service takes its durations from its road
        // network.
        double speed = profile.startsWith("walking") ? 1.4 : profile.startsWith("cycling") ? 4.5 : 11.2;
        int precision = "polyline".equals(Wire.q(exchange, "geometries")) ? 5 : 6;
        boolean steps = "true".equals(Wire.q(exchange, "steps"));
        List<Object> legs = new ArrayList<>(), waypoints = new ArrayList<>();
        List<double[]> path = new ArrayList<>();
        double distance = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            // The real service follows roads. In this stub every leg is the two straight halves
            // through this corner, so the distance it reports is only what those two halves
            // measure.
            double[] a = points.get(i), b = points.get(i + 1), corner = {a[0], b[1]};
            double first = meters(a, corner), second = meters(corner, b);
            List<Object> legSteps = new ArrayList<>();
            if (steps) {
                legSteps.add(step(a, corner, first, speed, precision, "depart", null, profile));
                legSteps.add(step(corner, b, second, speed, precision, "turn", turn(a, corner, b), profile));
                legSteps.add(step(b, b, 0, speed, precision, "arrive", null, profile));
            }
            // The summary here, and every step name, is always empty. The real service fills them
            // with road names.
            legs.add(Wire.map("distance", round(first + second), "duration", round((first + second) / speed), "weight", round((first + second) / speed),
                    "summary", "", "steps", legSteps));
            path.addAll(i == 0 ? Arrays.asList(a, corner, b) : Arrays.asList(corner, b));
            distance += first + second;
        }
        for (double[] point : points) {
            waypoints.add(Wire.map("name", "", "location", Arrays.asList(point[0], point[1])));
        }
        Map<String, Object> route = Wire.map("distance", round(distance), "duration", round(distance / speed), "weight", round(distance / speed),
                "weight_name", "routability", "geometry", "false".equals(Wire.q(exchange, "overview")) ? null : encode(path, precision), "legs", legs);
        Wire.json(exchange, 200, Wire.map("code", "Ok", "routes", Arrays.asList(route), "waypoints", waypoints, "uuid", UUID.randomUUID().toString()));
    }

    private static double meters(double[] a, double[] b) {
        return Wire.meters(a[1], a[0], b[1], b[0]);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String turn(double[] a, double[] corner, double[] b) {
        double cross = (corner[0] - a[0]) * (b[1] - corner[1]) - (corner[1] - a[1]) * (b[0] - corner[0]);
        return cross > 0 ? "left" : cross < 0 ? "right" : "straight";
    }

    private static double bearing(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[0] - a[0])) * Math.cos(Math.toRadians(b[1]));
        double x = Math.cos(Math.toRadians(a[1])) * Math.sin(Math.toRadians(b[1]))
                - Math.sin(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.cos(Math.toRadians(b[0] - a[0]));
        return Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    private static Map<String, Object> step(double[] from, double[] to, double distance, double speed, int precision, String type,
                                            String modifier, String profile) {
        String instruction = type.equals("depart") ? "Head " + (to[1] >= from[1] ? "north" : "south")
                : type.equals("arrive") ? "You have arrived at your destination" : "Turn " + modifier;
        return Wire.map("distance", round(distance), "duration", round(distance / speed), "weight", round(distance / speed),
                "geometry", encode(Arrays.asList(from, to), precision), "name", "", "mode", profile.startsWith("walking") ? "walking"
                        : profile.startsWith("cycling") ? "cycling" : "driving",
                "maneuver", Wire.map("location", Arrays.asList(from[0], from[1]), "type", type, "modifier", modifier,
                        "bearing_before", 0, "bearing_after", distance > 0 ? bearing(from, to) : 0, "instruction", instruction));
    }

    /** Encoded polyline of [lng, lat] points (latitude first, as the format wants) at 5 or 6 decimal places. */
    static String encode(List<double[]> points, int precision) {
        double factor = Math.pow(10, precision);
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[1] * factor), lng = Math.round(point[0] * factor);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
