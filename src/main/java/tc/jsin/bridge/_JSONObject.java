/*
 * Subclasses the org.json object, forwarding each constructor to the parent constructor.
 */
package tc.jsin.bridge;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class _JSONObject extends JSONObject {

    public _JSONObject(String json) throws JSONException {
        super(json);
    }

    public _JSONObject() {
    }

    public _JSONObject(Map<?, ?> map) {
        super (map);
    }

    public _JSONObject(JSONObject json) {
        // Copies by reparsing the source's JSON text, so nested values are freshly parsed.
        super(json.toString());
    }

}
