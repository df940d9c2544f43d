import tc.jsin.JSONObject;

/** A short tour of JSIN: parse with a comment line, read with defaults, put, print, and a failed parse. */
public class Example {
    public static void main(String[] args) {
        JSONObject config = new JSONObject("""
                {
                    // the port is optional
                    "name": "demo",
                    "port": 8080
                }
                """);
        System.out.println("name = " + config.getString("name", "unknown"));
        System.out.println("port = " + config.getInt("port", 80));
        System.out.println("debug = " + config.getBoolean("debug", false));

        config.put("debug", true);
        System.out.println(config.toString(4));

        JSONObject broken = new JSONObject("{\"name\": ");
        System.out.println("parsed: " + broken.isParseSuccess() + ", cause: " + broken.getParseException().getMessage());
    }
}
