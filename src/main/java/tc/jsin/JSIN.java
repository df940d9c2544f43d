/*
 * Serves as the base class for the JSONObject and JSONArray wrappers, holding shared constants, a
 * line-based comment stripper and a mapping from stored values to integer type codes. The
 * wrappers' string constructors call removeComments unless the do-not-ignore flag bit is set.
 * Their getValueType, hasValue and keyOf/indexOf methods call parseInnerType.
 */
package tc.jsin;

import java.math.BigDecimal;

public class JSIN {
    public static final int VERSION = 1;
    public static final String VERSION_NAME = "0.0.1";
    public static final String DEVELOPER = "SampleMaker";
    public static final String LICENSE = "Apache-2.0 license";
    public static final String GITHUB = "https://code.example/SampleMaker/JSIN";
    
    /**
     * Tested with a bitwise AND against the flags argument, so it can be combined with other bits.
     */
    public static final int FLAG_DO_NOT_IGNORE_COMMENTS = 1;
    
    public static final int VALUE_TYPE_STRING = 0;
    public static final int VALUE_TYPE_INT = 1;
    public static final int VALUE_TYPE_BIG_DECIMAL = 2;
    public static final int VALUE_TYPE_LONG = 4;
    public static final int VALUE_TYPE_BOOLEAN = 5;
    public static final int VALUE_TYPE_NULL = 6;
    public static final int VALUE_TYPE_OBJECT = 7;
    public static final int VALUE_TYPE_ARRAY = 3;
    
    /**
     * Only drops lines whose first non-blank characters are "//". A trailing comment after code
     * stays. Every kept line gets "\n" appended, so "[1,\n // x\n2]" becomes "[1,\n2]\n".
     */
    public static String removeComments(String jsonStr) {
        StringBuilder result = new StringBuilder();
        String[] lines = jsonStr.split("\n");
        
        for (String line : lines) {
            String trimmed = line.trim();
            if (!trimmed.startsWith("//")) {
                result.append(line).append("\n");
            }
        }
        
        return result.toString();
    }
    
    public int parseInnerType(Object value) {
        if (value == null) {
            return VALUE_TYPE_NULL;
        } else {
            return switch (value) {
                case String v -> VALUE_TYPE_STRING;
                case Integer v -> VALUE_TYPE_INT;
                case Long v -> VALUE_TYPE_LONG;
                case BigDecimal v -> VALUE_TYPE_BIG_DECIMAL;
                // Library and wrapper types share one code. Any unlisted type, such as Double,
                // gets the same code as null.
                case org.json.JSONObject v -> VALUE_TYPE_OBJECT;
                case JSONObject v -> VALUE_TYPE_OBJECT;
                case org.json.JSONArray v -> VALUE_TYPE_ARRAY;
                case JSONArray v -> VALUE_TYPE_ARRAY;
                case Boolean v -> VALUE_TYPE_BOOLEAN;
                default -> VALUE_TYPE_NULL;
            };
        }
    }
}
