// Stand-in for the commerce server's boot pipeline MobileApp-Boot: the app's start-up configuration (minimum
// version, features, links, fault and system messages, content ids) from data/boot.json. System properties
// nyx.commerce.minimumVersion (Android version code), nyx.commerce.checkout (true/false) and
// nyx.commerce.systemMessage (an info message) change it for a run.
package servers.commerce;

import com.google.gson.JsonObject;

final class Boot {
    private final JsonObject boot = Json.load("boot.json").getAsJsonObject();

    Res handle(Req req) {
        if (req.q("v") == null) throw new Fault(400, "MissingParameterException", "Parameter v (configuration version) is required");
        JsonObject answer = boot.deepCopy();
        String minimum = System.getProperty("nyx.commerce.minimumVersion");
        if (minimum != null) Json.obj(answer, "minimum_version").addProperty("android", Integer.parseInt(minimum));
        String checkout = System.getProperty("nyx.commerce.checkout");
        if (checkout != null) Json.obj(answer, "features").addProperty("checkout", Boolean.parseBoolean(checkout));
        String message = System.getProperty("nyx.commerce.systemMessage");
        if (message != null) {
            JsonObject m = new JsonObject();
            m.addProperty("type", "info");
            m.addProperty("message", message);
            Json.list(answer, "system_messages").add(m);
        }
        return Res.json(answer);
    }
}
