/*
 * Stand-in server (see StandInServer) for the map vendor's search server, asked by the Baidu SDK
 * stand-ins and by the app's geocoder web call. Places come from the seed ("places": name, city, district,
 * address, lat, lng). place/suggestion: the places whose name or address holds query (in region, a city,
 * when one is given). geocoder/v2: an address to its place, or a location ("lat,lng") to the nearest place.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.MoreApi.decimal;
import static stubs.server.MoreApi.km;
import static stubs.server.Request.str;

class MapApi implements StandInServer.Api {

    private final Store store;

    MapApi(StandInServer server) {
        this.store = server.store;
    }

    @Override
    public Object answer(String path, Request req) {
        switch (path) {
            case "place/suggestion":
                return suggestions(req.field("query"), req.field("region"));
            case "geocoder/v2":
            case "geocoder/v2/":
                return geocode(req);
            default:
                return null;
        }
    }

    private Object suggestions(String query, String region) {
        JsonArray found = new JsonArray();
        for (JsonObject p : store.all("places")) {
            if ((str(p, "name").contains(query) || str(p, "address").contains(query))
                    && (region.isEmpty() || str(p, "city").contains(region))) {
                found.add(p.deepCopy());
            }
        }
        return vendorAnswer(0, found);
    }

    private Object geocode(Request req) {
        JsonObject found = null;
        if (req.has("location")) {
            String[] at = req.field("location").split(",");
            double best = Double.MAX_VALUE;
            for (JsonObject p : store.all("places")) {
                double d = km(decimal(at[0]), decimal(at.length > 1 ? at[1] : ""), decimal(str(p, "lat")), decimal(str(p, "lng")));
                if (d < best) {
                    best = d;
                    found = p;
                }
            }
        } else {
            String address = req.field("address");
            for (JsonObject p : store.all("places")) {
                if (found == null && !address.isEmpty() && (address.contains(str(p, "address"))
                        || (str(p, "city") + str(p, "district") + str(p, "address")).contains(address))) {
                    found = p;
                }
            }
        }
        if (found == null) {
            return vendorAnswer(1, null);
        }
        JsonObject location = new JsonObject();
        location.addProperty("lat", decimal(str(found, "lat")));
        location.addProperty("lng", decimal(str(found, "lng")));
        JsonObject parts = new JsonObject();
        parts.addProperty("city", str(found, "city"));
        parts.addProperty("district", str(found, "district"));
        parts.addProperty("street", str(found, "address"));
        JsonObject result = new JsonObject();
        result.add("location", location);
        result.addProperty("formatted_address", str(found, "city") + str(found, "district") + str(found, "address"));
        result.add("addressComponent", parts);
        return vendorAnswer(0, result);
    }

    /** The vendor's answer: status 0 with the result, else a status that says nothing was found. */
    private static JsonObject vendorAnswer(int status, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("result", result);
        return o;
    }
}
