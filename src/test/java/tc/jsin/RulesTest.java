/*
 * Pins down the rules the wrappers keep. One refused value makes construction fail and leaves the
 * container empty. Defaulted getters fall back on a missing key, an out-of-range index or a wrong
 * type. Search needs both equal content and equal type code, and returns the last match.
 */
package tc.jsin;

import static org.junit.jupiter.api.Assertions.*;

import org.json.JSONException;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: failed construction, getter defaults and matching in search. */
class RulesTest {

    @Test
    void refusedArrayValueLeavesAnEmptyFailedArray() {
        // NaN as the second element fails the whole construction; the array does not keep the
        // leading 1.
        JSONArray array = new JSONArray(new double[]{1, Double.NaN});
        assertFalse(array.isParseSuccess());
        assertEquals(0, array.getLength());
        assertInstanceOf(JSONException.class, array.getParseException());
    }

    @Test
    void gettersGiveTheDefaultForMissingOutOfRangeAndWrongType() {
        JSONObject object = new JSONObject("{\"s\":\"text\",\"o\":{}}");
        // "text" cannot be read as an int and {} is not an array, so both give the default.
        // getString on an object also gives the default rather than the object's text.
        assertEquals(-1, object.getInt("s", -1));
        assertEquals(-1L, object.getLong("missing", -1L));
        assertNull(object.getJSONArray("o", null));
        assertEquals("d", object.getString("o", "d"));

        JSONArray array = new JSONArray("[\"text\"]");
        assertEquals(-1.0, array.getDouble(0, -1.0));
        assertEquals("d", array.getString(1, "d"));
        assertEquals("d", array.getString(-1, "d"));
        assertNull(array.getJSONObject(0, null));
    }

    @Test
    void contentAndTypeCodeMustBothMatch() {
        // The parsed 1 is an int, so 1L carries a different type code and does not match, nor does
        // the string "1".
        JSONArray array = new JSONArray("[1]");
        assertTrue(array.hasValue(1));
        assertFalse(array.hasValue(1L));
        assertFalse(array.hasValue("1"));
        JSONObject object = new JSONObject("{\"a\":1}");
        assertNull(object.keyOf(1L));
        assertEquals("a", object.keyOf(1));
    }

    @Test
    void lastMatchWins() {
        // "x" sits at 0 and 2, and indexOf gives 2. For the object, the expected key is whichever
        // comes last in getKeys order.
        assertEquals(2, new JSONArray("[\"x\",\"y\",\"x\"]").indexOf("x"));
        JSONObject object = new JSONObject("{\"a\":true,\"b\":true}");
        String[] keys = object.getKeys();
        assertEquals(keys[keys.length - 1], object.keyOf(true));
    }
}
