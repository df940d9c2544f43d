/*
 * Subclasses the org.json array, passing each constructor's argument straight to a parent
 * constructor; the copy constructor goes through JSON text.
 */
package tc.jsin.bridge;

import org.json.JSONArray;
import org.json.JSONException;

public class _JSONArray extends JSONArray {

    public _JSONArray(String json) throws JSONException {
        super(json);
    }

    public _JSONArray() {
    }

    public _JSONArray(JSONArray json) {
        // Serializing and reparsing gives the new array its own parsed elements rather than the
        // source's nested objects.
        super(json.toString());
    }

    public _JSONArray(Object[] objects) throws JSONException {
        super(objects);
    }

    public _JSONArray(Object primitiveArray) throws JSONException {
        super(primitiveArray);
    }

}
