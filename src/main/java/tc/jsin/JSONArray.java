package tc.jsin;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

import tc.jsin.bridge._JSONArray;

/**
 * Wraps a _JSONArray, which is assignable to org.json.JSONArray. The constructors do not throw on
 * bad input. A failure leaves an empty array, sets isParseSuccess to false and keeps the cause in
 * parseException.
 */
public class JSONArray extends JSIN {
    private _JSONArray JSONArr;
    private boolean isParseSuccess = true;
    private Exception parseException;
    
    /**
     * JSONArray[org.json] 引用
     * @param jsonArray JSONArray[org.json]
     */
    public JSONArray(org.json.JSONArray jsonArray) {
        // A null source gives an empty array marked as failed, with parseException left null.
        if (jsonArray == null) {
            isParseSuccess = false;
            JSONArr = new _JSONArray ();
        } else {
            JSONArr = new _JSONArray (jsonArray);
        }
    }
    public JSONArray(String json,int flags) {
        // json must not be null. Trimming happens before comment handling.
        json = json.trim();
        // Comments are stripped unless FLAG_DO_NOT_IGNORE_COMMENTS is set in flags, so flags 0
        // strips them. This must run before the newline removal below, because removeComments
        // works line by line.
        if ((flags & FLAG_DO_NOT_IGNORE_COMMENTS) != FLAG_DO_NOT_IGNORE_COMMENTS) json = removeComments(json);
        // Joins the lines into one. Only "\n" is removed, so a "\r" from CRLF input stays in
        // place.
        json = json.replace("\n","");
        try {
            JSONArr = new _JSONArray(json);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    /**
     * JSONArray的构造函数
     *
     * @param json String型JSON
     */
    public JSONArray(String json) {this(json,0);}
    public JSONArray() {
        JSONArr = new _JSONArray ();
    }
    
    
    
    /**
     * Reads the whole file at once. Unlike the String constructor, it neither strips comments nor
     * removes newlines. Any failure, including a missing file, is caught: the array stays empty
     * and parseException holds the cause.
     */
    public JSONArray(File file, Charset charset) {
        try {
            byte[] buffer = Files.readAllBytes(file.toPath());
            String json = new String(buffer, charset);
            try {
                JSONArr = new _JSONArray(json);
            } catch (JSONException e) {
                isParseSuccess = false;
                parseException = e;
                JSONArr = new _JSONArray ();
            }
        } catch (Exception e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    /**
     * Decodes with the platform default charset, so the same file can read differently on another
     * machine.
     */
    public JSONArray(File file) {this(file, Charset.defaultCharset());}
    public JSONArray(Object[] array) {
        try {
            JSONArr = new _JSONArray(array);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    public JSONArray(int[] array) {
        try {
            JSONArr = new _JSONArray(array);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    public JSONArray(long[] array) {
        try {
            JSONArr = new _JSONArray(array);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    public JSONArray(float[] array) {
        try {
            JSONArr = new _JSONArray(array);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    public JSONArray(double[] array) {
        try {
            JSONArr = new _JSONArray(array);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    public JSONArray(boolean[] array) {
        try {
            JSONArr = new _JSONArray(array);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONArr = new _JSONArray ();
        }
    }
    
    
    
    // **************************************************************** //
    //                             PUT                                  //
    // **************************************************************** //
    
    /**
     * 向JSONArray 末尾添加 字符串 值
     *
     * @param value 要添加的value
     * @return 是否成功插入
     */
    public boolean put(String value) {
        // Only a JSONException becomes false; any other runtime exception propagates. Every put
        // below follows the same rule.
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONArray 末尾添加 整数 值
     *
     * @param value int
     * @return 是否成功插入
     */
    public boolean put(int value) {
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) { return false; }
    }
    
    /**
     * 向JSONArray 末尾添加 长整数 值
     *
     * @param value long
     * @return 是否成功插入
     */
    public boolean put(long value) {
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) { return false; }
    }
    
    /**
     * 向JSONArray 末尾添加 单精度浮点数 值
     *
     * @param value float
     * @return 是否成功插入
     */
    public boolean put(float value) {
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) { return false; }
    }
    
    
    /**
     * 向JSONArray 末尾添加 双精度浮点数 值
     *
     * @param value double
     * @return 是否成功插入
     */
    public boolean put(double value) {
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) { return false; }
    }
    
    /**
     * 向JSONArray 末尾添加 布尔 值
     *
     * @param value boolean
     * @return 是否成功插入
     */
    public boolean put(boolean value) {
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) { return false; }
    }
    
    
    /**
     * 向JSONArray 末尾添加 JSONObject[org.json]型 值
     *
     * @param value 要添加的JSONObject
     * @return 是否成功插入
     */
    public boolean put(org.json.JSONObject value) {
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) { return false; }
    }
    
    /**
     * 向JSONArray 末尾添加 JSONArray[org.json]型 值
     *
     * @param value 要添加的JSONArray
     * @return 是否成功插入
     */
    public boolean put(org.json.JSONArray value) {
        try {
            JSONArr.put (value);
            return true;
        } catch (JSONException e) { return false; }
    }
    
    /**
     * 向JSONArray 末尾添加 JSONArray型 值
     *
     * @param value 要添加的JSONArray
     * @return 是否成功插入
     */
    public boolean put(JSONArray value) {
        try {
            // value must not be null. Its wrapped org.json array is inserted, not the wrapper
            // itself.
            JSONArr.put (value.getOrgJSONArray ());
            return true;
        } catch (JSONException e) { return false; }
    }
    
    /**
     * 向JSONArray 末尾添加 JSONObject型 值
     *
     * @param value 要添加的JSONObject
     * @return 是否成功插入
     */
    public boolean put(JSONObject value) {
        try {
            // value must not be null. Its wrapped org.json object is inserted, not the wrapper
            // itself.
            JSONArr.put (value.getOrgJSONObject ());
            return true;
        } catch (JSONException e) { return false; }
    }
    
    // **************************************************************** //
    
    /**
     * 向JSONArray 指定位置添加 字符串 值
     *
     * @param index 添加到的位置
     * @param value 要添加的value
     * @return 是否成功插入
     */
    public boolean put(int index, String value) {
        try {
            // Any JSONException raised by the wrapped put for this index becomes false.
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, int value) {
        try {
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, long value) {
        try {
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, float value) {
        try {
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, double value) {
        try {
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, boolean value) {
        try {
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, org.json.JSONObject value) {
        try {
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, org.json.JSONArray value) {
        try {
            JSONArr.put (index, value);
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, JSONArray value) {
        try {
            JSONArr.put (index, value.getOrgJSONArray ());
            return true;
        } catch (JSONException e) { return false; }
    }
    public boolean put(int index, JSONObject value) {
        try {
            JSONArr.put (index, value.getOrgJSONObject ());
            return true;
        } catch (JSONException e) { return false; }
    }
    
    
    
    // ********************************************************************* //
    //                                GET                                    //
    // ********************************************************************* //
    
    /**
     * 获取String型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public String getString(int index,String defaultValue) {
        // Any JSONException from the wrapped getter, whatever its cause, returns defaultValue,
        // while other exceptions still propagate. Every getter with a default below works the same
        // way.
        try {
            return JSONArr.getString (index);
        } catch (JSONException e) { return defaultValue; }
    }
    /**
     * 获取String型的值 !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public String getString(int index) throws JSONException {
        // Throwing variant: the JSONException reaches the caller.
        return JSONArr.getString (index);
    }
    
    
    /**
     * 获取整数型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public int getInt(int index,int defaultValue) {
        try {
            return JSONArr.getInt (index);
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取整数型的值 !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public int getInt(int index) throws JSONException {
        return JSONArr.getInt (index);
    }
    
    
    /**
     * 获取长整数型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public long getLong(int index,long defaultValue) {
        try {
            return JSONArr.getLong (index);
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取长整数型的值 !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public long getLong(int index) throws JSONException {
        return JSONArr.getLong (index);
    }
    
    
    
    /**
     * 获取单精度浮点型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public float getFloat(int index,float defaultValue) {
        try {
            return JSONArr.getFloat (index);
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取单精度浮点型的值  !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public float getFloat(int index) throws JSONException {
        return JSONArr.getFloat (index);
    }
    
    
    
    /**
     * 获取双精度浮点型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public double getDouble(int index,double defaultValue) {
        try {
            return JSONArr.getDouble (index);
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取双精度浮点型的值  !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public double getDouble(int index) throws JSONException {
        return JSONArr.getDouble (index);
    }
    
    /**
     * 获取布尔型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public boolean getBoolean(int index,boolean defaultValue) {
        try {
            return JSONArr.getBoolean (index);
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取布尔型的值  !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public boolean getBoolean(int index) throws JSONException {
        return JSONArr.getBoolean (index);
    }
    
    
    
    /*
     * BigDecimal：
     * 将一个 float 或 double 赋值给 BigDecimal 会直接导致数值的 精度丢失
     * 而将一个 String 赋值给 BigDecimal，则可以精准表示
     */
    /**
     * 获取 BigDecimal型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public BigDecimal getBigDecimal(int index,BigDecimal defaultValue) {
        try {
            return JSONArr.getBigDecimal (index);
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取 BigDecimal型的值 !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public BigDecimal getBigDecimal(int index) throws JSONException {
        return JSONArr.getBigDecimal (index);
    }
    
    
    /**
     * 获取 JSONObject 型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public JSONObject getJSONObject(int index, JSONObject defaultValue) {
        try {
            // A new wrapper around the nested object is built on every call.
            return new JSONObject (JSONArr.getJSONObject (index));
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取 JSONObject 型的值 !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public JSONObject getJSONObject(int index) throws JSONException {
        return new JSONObject (JSONArr.getJSONObject (index));
    }
    
    
    
    /**
     * 获取 JSONArray 型的值
     *
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public JSONArray getJSONArray(int index, JSONArray defaultValue) {
        try {
            return new JSONArray (JSONArr.getJSONArray (index));
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取 JSONArray 型的值 !不推荐此函数!
     *
     * @param index 下标
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public JSONArray getJSONArray(int index) throws JSONException {
        return new JSONArray (JSONArr.getJSONArray (index));
    }
    
    
    
    
    /**
     * 获取 任意 类型的值(谨慎使用)
     * @param index        下标
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public Object get(int index, Object defaultValue) {
        // Bounds are checked here, so an index out of range returns defaultValue without calling
        // the wrapped get. With length 3, both index 3 and index -1 give defaultValue.
        int length = getLength ();
        if (index < 0 || index >= length) return defaultValue;
        
        // Nested containers come back as this library's JSONObject or JSONArray. Every other value
        // is returned as stored.
        Object value = JSONArr.get(index);
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        } else if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        } else {
            return value;
        }
    }
    /**
     * 获取 任意 类型的值(谨慎使用) !不推荐此函数!
     * @param index 下标
     * @return 解析值
     * @throws JSONException 下标无效异常
     */
    public Object get(int index) throws JSONException {
        // There is no bounds check here, so an invalid index fails inside the wrapped get.
        Object value = JSONArr.get(index);
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        } else if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        } else {
            return value;
        }
    }
    
    /**
     * 获取JSONArray中指定位置值的类型
     * @param index 下标
     * @return 类型
     */
    public int getValueType(int index) {
        // Classifies the raw stored value, not the wrapper that get returns. A nested object
        // reports VALUE_TYPE_OBJECT and a nested array reports VALUE_TYPE_ARRAY.
        Object value = JSONArr.get(index);
        return parseInnerType(value);
    }
    
    /**
     * 判断 JSONArray 是否有某Value
     * @param value 某Value
     * @return 是否有
     */
    public boolean hasValue(Object value) {
        // A match needs equal content, by equals or by equal toString, and also the same type
        // code. A stored Integer 1 and a passed 1L both print "1" but map to INT and LONG, so they
        // do not match. value must not be null, and every element is visited even after a match.
        AtomicBoolean result = new AtomicBoolean(false);
        this.forEach(new ForEachInterface() {
            @Override
            public void onEach(Object element, int type, int index) {
                if ((!element.equals(value) && !element.toString().equals(value.toString())) || type!=parseInnerType(value)) return;
                result.set(true);
            }
        });
        return result.get();
    }
    
    /**
     * 判断 JSONArray 返回满足条件的Value的下标
     * @param value 某Value
     * @return 满足条件的最后一个值的下标,若为 -1 则没找到
     */
    public int indexOf(Object value) {
        // Each match overwrites result, so the last matching index wins. If nothing matches, the
        // result is -1.
        AtomicInteger result = new AtomicInteger(-1);
        this.forEach(new ForEachInterface() {
            @Override
            public void onEach(Object element, int type, int index) {
                if ((!element.equals(value) && !element.toString().equals(value.toString())) || type!=parseInnerType(value)) return;
                result.set(index);
            }
        });
        return result.get();
    }
    
    /**
     * 获取 JSONArray 的长度
     * @return JSONArray 的长度
     */
    public int getLength() {
        return JSONArr.length();
    }
    
    /**
     * 获取所有Values
     * @return Values
     */
    public Object[] getValues() {
        // Sized once before the loop. The callback fills the array by index.
        Object[] result = new Object[getLength ()];
        forEach (new ForEachInterface() {
            @Override
            public void onEach(Object value, int type, int index) {
                result[index] = value;
            }
        });
        return result;
    }
    
    
    @FunctionalInterface
    public interface ForEachInterface {
        void onEach(Object value,int type,int index);
    }
    
    public void forEach(ForEachInterface forEachInterface) {
        // The length is read again on every pass, so an onEach that adds or removes elements
        // changes how far the loop runs. Elements go through get(int), so nested containers arrive
        // wrapped while the type code comes from the raw value.
        for (int i = 0; i < getLength(); i++) {
            forEachInterface.onEach(get(i),getValueType(i),i);
        }
    }
    
    // *************************************************************** //
    //                           TO STRING                              //
    // *************************************************************** //
    /**
     * 转换为格式化的String 缩进字符由indentCharacter控制
     *
     * @param indentFactor   缩进单位
     * @param indentCharacter 缩进时,重复的字符
     * @return 格式化JSON String
     * 当 indentCharacter != ' '（空格） 时,返回空String
     */
    public String toString(int indentFactor,Character indentCharacter) {
        // Factor 0 with a space gives the compact one-line form. Any other factor with a space
        // gives indented output. Any other character gives an empty String.
        return indentCharacter == ' ' && indentFactor == 0 ? JSONArr.toString() :
                indentCharacter == ' ' ? JSONArr.toString(indentFactor) : "";
    }
    
    @Override
    public String toString() {
        // Compact form: toString(0) ends in the one-line branch.
        return this.toString(0);
    }
    
    /**
     * 转换为格式化的String
     * @param indentFactor 缩进单位
     * @return 格式化的 JSONArray  String
     * @see JSONArray#toString(int,Character)
     */
    public String toString(int indentFactor) {
        return this.toString(indentFactor,' ');
    }
    
    /**
     * false after a null source or a failed parse or read. getParseException stays null both for a
     * null source and on success.
     */
    public boolean isParseSuccess() {return isParseSuccess;}
    public Exception getParseException() {return parseException;}
    
    /**
     * Returns the internal instance itself, so changes made through it show up in this wrapper.
     */
    public org.json.JSONArray getOrgJSONArray() {return JSONArr;}
}
