/*
 * Exercises the JSIN wrappers JSONObject and JSONArray end to end. Each test builds an instance
 * from one source: text, a file, an org.json value, a map or a Java array. It then checks the
 * contents through the typed getters, the search methods, forEach and toString. Failed
 * construction is checked through isParseSuccess and getParseException on a still usable, empty
 * instance, not by catching an exception. Tests share no state: each creates its own objects, and
 * the file test gets a fresh temporary directory from JUnit.
 */
package tc.jsin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the library. */
class JobsTest {

    @Test
    void parsesObjectDroppingOrKeepingCommentLines() {
        // The comment sits on a line of its own, so the default constructor drops it before
        // parsing. With FLAG_DO_NOT_IGNORE_COMMENTS it stays in the text and org.json rejects it.
        String text = "{\n  // the answer\n  \"a\": 42\n}";
        JSONObject dropped = new JSONObject(text);
        assertTrue(dropped.isParseSuccess());
        assertEquals(42, dropped.getInt("a", 0));

        JSONObject kept = new JSONObject(text, JSIN.FLAG_DO_NOT_IGNORE_COMMENTS);
        assertFalse(kept.isParseSuccess());
        // A failed parse still leaves an empty object rather than null, and it serializes as "{}".
        assertEquals("{}", kept.toString());
        assertInstanceOf(JSONException.class, kept.getParseException());
    }

    @Test
    void parsesArrayDroppingOrKeepingCommentLines() {
        // Dropping the whole-line comment turns this text into "[1,\n3]\n", which parses to the
        // two elements 1 and 3.
        String text = "[1,\n// two\n3]";
        JSONArray dropped = new JSONArray(text);
        assertEquals("[1,3]", dropped.toString());

        JSONArray kept = new JSONArray(text, JSIN.FLAG_DO_NOT_IGNORE_COMMENTS);
        assertFalse(kept.isParseSuccess());
        assertEquals(0, kept.getLength());
        assertNotNull(kept.getParseException());
    }

    @Test
    void readsFilesAndFailsOnMissingOrBadOnes(@TempDir Path dir) throws Exception {
        // The café value checks that the explicit UTF-8 charset keeps a non-ASCII character
        // intact. The array file below holds only ASCII and uses the one-argument constructor.
        Path obj = Files.writeString(dir.resolve("o.json"), "{\"name\": \"café\"}", StandardCharsets.UTF_8);
        assertEquals("café", new JSONObject(obj.toFile(), StandardCharsets.UTF_8).getString("name", null));
        Path arr = Files.writeString(dir.resolve("a.json"), "[1, 2]");
        assertEquals(2, new JSONArray(arr.toFile()).getLength());

        // A missing file does not throw: the I/O exception is stored as the parse exception, here
        // NoSuchFileException.
        JSONObject missing = new JSONObject(new File(dir.toFile(), "none.json"));
        assertFalse(missing.isParseSuccess());
        assertInstanceOf(NoSuchFileException.class, missing.getParseException());
        // Reading an object file as an array fails at parsing, not at reading, so the stored cause
        // is a JSONException.
        JSONArray bad = new JSONArray(obj.toFile(), StandardCharsets.UTF_8);
        assertFalse(bad.isParseSuccess());
        assertInstanceOf(JSONException.class, bad.getParseException());
    }

    @Test
    void wrapsACopyOfOrgJsonAndFailsOnNull() {
        // Adding "b" to the source after wrapping must not appear in the wrapper's text, so the
        // test expects the constructor to hold its own copy.
        org.json.JSONObject source = new org.json.JSONObject("{\"a\":1}");
        JSONObject wrapped = new JSONObject(source);
        source.put("b", 2);
        assertEquals("{\"a\":1}", wrapped.toString());
        assertEquals("[1]", new JSONArray(new org.json.JSONArray("[1]")).toString());

        // The cast selects the org.json overload, since a bare null would fit the String, File and
        // org.json constructors alike. A null source gives a failed wrapper of length 0.
        JSONObject nullObject = new JSONObject((org.json.JSONObject) null);
        assertFalse(nullObject.isParseSuccess());
        assertEquals(0, nullObject.getLength());
        assertFalse(new JSONArray((org.json.JSONArray) null).isParseSuccess());
    }

    @Test
    void buildsObjectFromMap() {
        // Map.of has no fixed iteration order, so the checks read each key instead of comparing
        // serialized text.
        JSONObject object = new JSONObject(Map.of("k", "v", "n", 3));
        assertEquals("v", object.getString("k", null));
        assertEquals(3, object.getInt("n", 0));
    }

    @Test
    void buildsArrayFromJavaArraysKeepingValuesAndOrder() {
        // A primitive int array is accepted as well as Object[], and the expected text shows
        // element order is kept.
        JSONArray ints = new JSONArray(new int[]{4, 5, 6});
        assertTrue(ints.isParseSuccess());
        assertEquals("[4,5,6]", ints.toString());
        assertEquals("[\"a\",2,true]", new JSONArray(new Object[]{"a", 2, true}).toString());
    }

    @Test
    void putsTypedValuesIntoObject() {
        // Each put reports success as a boolean instead of throwing. NaN has no JSON number form
        // and is refused, so ten of the eleven puts land and the length is 10.
        JSONObject object = new JSONObject();
        assertTrue(object.put("s", "x"));
        assertTrue(object.put("i", 1));
        assertTrue(object.put("l", 10000000000L));
        assertTrue(object.put("f", 1.5f));
        assertTrue(object.put("d", 2.5));
        assertTrue(object.put("b", true));
        assertTrue(object.put("bd", new BigDecimal("0.1")));
        // Values may be raw org.json containers or this library's own wrappers; both come back
        // through getJSONArray and getJSONObject below.
        assertTrue(object.put("o", new org.json.JSONObject("{\"z\":0}")));
        assertTrue(object.put("jo", new JSONObject("{\"y\":0}")));
        assertTrue(object.put("ja", new JSONArray("[7]")));
        assertFalse(object.put("nan", Double.NaN));

        assertEquals(10, object.getLength());
        assertEquals(10000000000L, object.getLong("l", 0));
        assertEquals(1.5f, object.getFloat("f", 0f));
        assertEquals(7, object.getJSONArray("ja", null).getInt(0, 0));
        assertEquals(0, object.getJSONObject("jo", null).getInt("y", -1));
    }

    @Test
    void appendsAndPutsAtIndexFillingTheGapWithNull() {
        // Index 4 lies past the end of a two-element array, so indexes 2 and 3 are filled with
        // null. A negative index is refused with false.
        JSONArray array = new JSONArray();
        assertTrue(array.put("a"));
        assertTrue(array.put(new JSONObject("{\"k\":1}")));
        assertTrue(array.put(4, 9L));
        assertEquals("[\"a\",{\"k\":1},null,null,9]", array.toString());
        assertTrue(array.put(0, true));
        assertFalse(array.put(-1, 1));
        assertTrue(array.getBoolean(0, false));
    }

    @Test
    void readsTypedValuesWithDefaultsOrThrowing() {
        // Getters given a default return it when a read fails; the one-argument forms throw
        // JSONException instead, as the missing key shows.
        JSONObject object = new JSONObject("{\"s\":\"t\",\"d\":0.25,\"b\":false,\"o\":{\"x\":1},\"a\":[true]}");
        assertEquals("t", object.getString("s"));
        assertEquals(0.25, object.getDouble("d", 0));
        // The BigDecimal read of 0.25 must equal new BigDecimal("0.25") under equals, which also
        // compares scale.
        assertEquals(new BigDecimal("0.25"), object.getBigDecimal("d", null));
        assertFalse(object.getBoolean("b", true));
        assertEquals(1, object.getJSONObject("o").getInt("x"));
        assertTrue(object.getJSONArray("a").getBoolean(0));
        assertThrows(JSONException.class, () -> object.getInt("missing"));

        JSONArray array = new JSONArray("[\"t\",{\"x\":1},[2]]");
        assertEquals("t", array.getString(0, null));
        assertEquals(1, array.getJSONObject(1, null).getInt("x", 0));
        assertEquals(2, array.getJSONArray(2).getInt(0));
        // Index 1 holds an object, so the throwing string getter rejects it instead of turning it
        // into text.
        assertThrows(JSONException.class, () -> array.getString(1));
    }

    @Test
    void getsAnyValueBoundsCheckedWithNestedContainersWrapped() {
        // get wraps nested containers in this library's JSONObject and JSONArray. Index 3, past
        // the end, and index -1 both yield the default; without a default, index 3 throws.
        JSONArray array = new JSONArray("[\"v\",{\"x\":1},[2]]");
        assertEquals("v", array.get(0, null));
        assertInstanceOf(JSONObject.class, array.get(1, null));
        assertInstanceOf(JSONArray.class, array.get(2));
        assertEquals("d", array.get(3, "d"));
        assertEquals("d", array.get(-1, "d"));
        assertThrows(JSONException.class, () -> array.get(3));
    }

    @Test
    void reportsTypeCodes() {
        // Number codes follow the value: 1 fits an int, 10000000000 exceeds the int maximum of
        // 2147483647 and reads as long, and 1.5 is reported as big decimal.
        JSONObject object = new JSONObject("{\"s\":\"x\",\"i\":1,\"l\":10000000000,\"d\":1.5,\"b\":true,\"n\":null,\"o\":{},\"a\":[]}");
        assertEquals(JSIN.VALUE_TYPE_STRING, object.getValueType("s"));
        assertEquals(JSIN.VALUE_TYPE_INT, object.getValueType("i"));
        assertEquals(JSIN.VALUE_TYPE_LONG, object.getValueType("l"));
        assertEquals(JSIN.VALUE_TYPE_BIG_DECIMAL, object.getValueType("d"));
        assertEquals(JSIN.VALUE_TYPE_BOOLEAN, object.getValueType("b"));
        assertEquals(JSIN.VALUE_TYPE_NULL, object.getValueType("n"));
        assertEquals(JSIN.VALUE_TYPE_OBJECT, object.getValueType("o"));
        assertEquals(JSIN.VALUE_TYPE_ARRAY, object.getValueType("a"));
        assertEquals(JSIN.VALUE_TYPE_ARRAY, new JSONArray("[[]]").getValueType(0));
    }

    @Test
    void searchesKeysAndValues() {
        // keyOf is given a freshly built JSONObject and still finds "b", so matching compares
        // content, not identity.
        JSONObject object = new JSONObject("{\"a\":\"x\",\"b\":{\"k\":1}}");
        assertTrue(object.hasKey("a"));
        assertFalse(object.hasKey("z"));
        assertTrue(object.hasValue("x"));
        assertEquals("b", object.keyOf(new JSONObject("{\"k\":1}")));
        assertNull(object.keyOf("y"));

        JSONArray array = new JSONArray("[\"x\",{\"k\":1}]");
        assertTrue(array.hasValue(array.get(1)));
        assertEquals(0, array.indexOf("x"));
        // A value with no match gives -1 from indexOf, as keyOf gives null above.
        assertEquals(-1, array.indexOf("y"));
    }

    @Test
    void findsNestedArraysByThisLibrarysJSONArray() {
        // A newly built JSONArray with the same elements is found at index 0 and under key "list",
        // so nested arrays also match by content.
        JSONArray array = new JSONArray("[[1,2],{\"a\":1}]");
        assertEquals(0, array.indexOf(new JSONArray("[1,2]")));
        assertTrue(array.hasValue(array.get(0)));
        assertEquals("list", new JSONObject("{\"list\":[1,2]}").keyOf(new JSONArray("[1,2]")));
    }

    @Test
    void enumeratesKeysValuesAndElements() {
        // The checks do not rely on key order: keys and forEach results are sorted before
        // comparison.
        JSONObject object = new JSONObject("{\"a\":1,\"b\":2}");
        assertEquals(2, object.getLength());
        assertEquals(List.of("a", "b"), List.of(object.getKeys()).stream().sorted().toList());
        List<String> seen = new ArrayList<>();
        object.forEach((key, value, type, index) -> seen.add(key + "=" + value + ":" + type));
        assertEquals(List.of("a=1:1", "b=2:1"), seen.stream().sorted().toList());
        // getValues yields the numbers as Integer, here 1 + 2 = 3.
        assertEquals(3, List.of(object.getValues()).stream().mapToInt(v -> (Integer) v).sum());

        JSONArray array = new JSONArray("[\"x\",[1]]");
        assertEquals("x", array.getValues()[0]);
        List<Object> elements = new ArrayList<>();
        // Array forEach passes elements in index order, with the nested array already wrapped as
        // this library's JSONArray.
        array.forEach((value, type, index) -> elements.add(index + ":" + type + ":" + value.getClass().getSimpleName()));
        assertEquals(List.of("0:0:String", "1:3:JSONArray"), elements);
    }

    @Test
    void serializesCompactIndentedOrEmptyForAnotherCharacter() {
        JSONObject object = new JSONObject("{\"a\":[1],\"b\":2}");
        assertEquals("{\"a\":[1],\"b\":2}", object.toString());
        // Indenting by 2 puts each member on its own line but keeps the short inner array [1] on a
        // single line.
        assertEquals("{\n  \"a\": [1],\n  \"b\": 2\n}", object.toString(2));
        assertEquals("", object.toString(2, '\t'));
        JSONArray array = new JSONArray("[1,2]");
        assertEquals("[1,2]", array.toString());
        assertEquals("[\n  1,\n  2\n]", array.toString(2));
        assertEquals("", array.toString(0, '-'));
    }

    @Test
    void removesCommentLinesOnly() {
        // Only lines whose first non-blank text is // are removed, leading spaces included. A
        // trailing // after a value stays. Every kept line ends with a newline, so the result
        // gains a final "\n".
        assertEquals("[1,\n2 // kept\n]\n", JSIN.removeComments("[1,\n   // dropped\n2 // kept\n]"));
    }

    @Test
    void handsOverTheLiveOrgJsonInstance() {
        // The getter hands over the wrapped org.json instance itself, so a put through it is seen
        // by the wrapper's getters.
        JSONObject object = new JSONObject();
        object.getOrgJSONObject().put("k", 1);
        assertEquals(1, object.getInt("k", 0));
        JSONArray array = new JSONArray();
        array.getOrgJSONArray().put("v");
        assertEquals("v", array.getString(0, null));
    }
}
