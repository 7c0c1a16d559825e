// Stand-in for the commerce shop server: an OCAPI-style fault answer
// {"_v":"17.6","fault":{"type":…,"message":…,"arguments":{…}}} raised anywhere while handling a request.
package servers.commerce;

import com.google.gson.JsonObject;

final class Fault extends RuntimeException {
    final int status;
    final String type;
    final JsonObject arguments = new JsonObject();

    Fault(int status, String type, String message) {
        super(message);
        this.status = status;
        this.type = type;
    }

    Fault arg(String key, String value) {
        arguments.addProperty(key, value);
        return this;
    }

    static Fault notFound(String what, String id) {
        return new Fault(404, what + "NotFoundException", "No " + what.toLowerCase() + " with id '" + id + "'");
    }

    Res toRes() {
        JsonObject fault = new JsonObject();
        fault.addProperty("type", type);
        fault.addProperty("message", getMessage());
        if (arguments.size() > 0) fault.add("arguments", arguments);
        JsonObject body = new JsonObject();
        // The version is fixed at 17.6 here, whereas the shop API answers with the version named
        // in the request path.
        body.addProperty("_v", "17.6");
        body.add("fault", fault);
        return Res.json(status, body);
    }
}
