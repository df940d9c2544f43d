package tc.jsin;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

import tc.jsin.bridge._JSONObject;

/**
 * Wraps a _JSONObject, which is assignable to org.json.JSONObject. The constructors do not throw
 * on bad input. A failure leaves an empty object, sets isParseSuccess to false and keeps the cause
 * in parseException.
 */
public class JSONObject extends JSIN {
    private _JSONObject JSONObj;
    private boolean isParseSuccess = true;
    private Exception parseException;
    
    
    /**
     * JSONObject[org.json] 引用
     * @param jsonObject JSONObject[org.json]
     */
    public JSONObject(org.json.JSONObject jsonObject) {
        // A null source gives an empty object marked as failed, with parseException left null.
        if (jsonObject == null) {
            isParseSuccess = false;
            JSONObj = new _JSONObject ();
        } else {
            JSONObj = new _JSONObject (jsonObject);
        }
    }
    public JSONObject(String json,int flags) {
        // json must not be null. Trimming happens before comment handling.
        json = json.trim();
        // Comments are stripped unless FLAG_DO_NOT_IGNORE_COMMENTS is set, so flags 0 strips them.
        // This must run before newline removal, because removeComments splits on "\n".
        if ((flags & FLAG_DO_NOT_IGNORE_COMMENTS) != FLAG_DO_NOT_IGNORE_COMMENTS) json = removeComments(json);
        // Joins the lines into one. A "\r" from CRLF input stays in place.
        json = json.replace("\n","");
        try {
            JSONObj = new _JSONObject(json);
        } catch (JSONException e) {
            isParseSuccess = false;
            parseException = e;
            JSONObj = new _JSONObject ();
        }
    }
    /**
     * JSONObject的构造函数
     *
     * @param json String型JSON
     */
    public JSONObject(String json) {this(json,0);}
    public JSONObject() {
        JSONObj = new _JSONObject ();
    }
    /**
     * There is no catch here: a failure in the wrapped constructor propagates, and isParseSuccess
     * stays true.
     */
    public JSONObject(Map<?, ?> map) {
        JSONObj = new _JSONObject (map);
    }
    /**
     * Neither comments nor newlines are removed for file input. Read errors and parse errors both
     * leave an empty object with the cause in parseException.
     */
    public JSONObject(File file, Charset charset) {
        try {
            byte[] buffer = Files.readAllBytes(file.toPath());
            String json = new String(buffer, charset);
            try {
                JSONObj = new _JSONObject(json);
            } catch (JSONException e) {
                isParseSuccess = false;
                parseException = e;
                JSONObj = new _JSONObject ();
            }
        } catch (Exception e) {
            isParseSuccess = false;
            parseException = e;
            JSONObj = new _JSONObject ();
        }
    }
    /**
     * Decodes with the platform default charset.
     */
    public JSONObject(File file) {this(file, Charset.defaultCharset());}
    
    
    // ************************************************************ //
    //                           PUT                                //
    // ************************************************************ //
    /**
     * 向JSONObject中 追加String
     *
     * @param key   key
     * @param value value
     * @return 是否插入正常
     */
    public boolean put(String key,String value) {
        // Only a JSONException becomes false; other runtime exceptions propagate. Every put below
        // follows the same rule.
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 int
     *
     * @param key   key
     * @param value int
     * @return 是否插入正常
     */
    public boolean put(String key,int value) {
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 long
     *
     * @param key   key
     * @param value long
     * @return 是否插入正常
     */
    public boolean put(String key,long value) {
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 float
     *
     * @param key   key
     * @param value float
     * @return 是否插入正常
     */
    public boolean put(String key,float value) {
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 double
     *
     * @param key   key
     * @param value double
     * @return 是否插入正常
     */
    public boolean put(String key,double value) {
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 boolean
     *
     * @param key   key
     * @param value boolean
     * @return 是否插入正常
     */
    public boolean put(String key,boolean value) {
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 JSONObject[org.json]
     *
     * @param key   key
     * @param value value
     * @return 是否插入正常
     */
    public boolean put(String key,org.json.JSONObject value) {
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 JSONArray
     *
     * @param key   key
     * @param value value
     * @return 是否插入正常
     */
    public boolean put(String key,JSONArray value) {
        try {
            // value must not be null. Its wrapped org.json array is stored, not the wrapper.
            JSONObj.put(key,value.getOrgJSONArray());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 JSONObject
     *
     * @param key   key
     * @param value 待用JSONObject
     * @return 是否插入正常
     */
    public boolean put(String key,JSONObject value) {
        try {
            // value must not be null. Its wrapped org.json object is stored, not the wrapper.
            JSONObj.put(key,value.getOrgJSONObject());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * 向JSONObject中 追加 BigDecimal
     *
     * @param key   key
     * @param value BigDecimal
     * @return 是否插入正常
     */
    public boolean put(String key,BigDecimal value) {
        try {
            JSONObj.put (key,value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    
    // ************************************************************************ //
    //                                   GET                                    //
    // ************************************************************************ //
    
    /**
     * 获取字符串型的值
     *
     * @param key          键
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public String getString(String key,String defaultValue) {
        try {
            // Any JSONException, whatever its cause, returns defaultValue. Every getter with a
            // default below works the same way.
            return JSONObj.getString (key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
    /**
     * 获取字符串型的值 !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public String getString(String key) throws JSONException {
        return JSONObj.getString (key);
    }
    
    
    
    /**
     * 获取整数型的值
     *
     * @param key          键
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public int getInt(String key,int defaultValue) {
        try {
            return JSONObj.getInt (key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
    /**
     * 获取整数型的值 !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public int getInt(String key) throws JSONException {
        return JSONObj.getInt (key);
    }
    
    
    /**
     * 获取长整数型的值
     *
     * @param key          键
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public long getLong(String key,long defaultValue) {
        try {
            return JSONObj.getLong (key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
    /**
     * 获取长整数型的值 !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public long getLong(String key) throws JSONException {
        return JSONObj.getLong (key);
    }
    
    
    
    /**
     * 获取单精度浮点型的值
     *
     * @param key          键
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public float getFloat(String key,float defaultValue) {
        try {
            return JSONObj.getFloat (key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
    /**
     * 获取单精度浮点型的值  !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public float getFloat(String key) throws JSONException {
        return JSONObj.getFloat (key);
    }
    
    
    
    /**
     * 获取双精度浮点型的值
     *
     * @param key          键
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public double getDouble(String key,double defaultValue) {
        try {
            return JSONObj.getDouble (key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
    /**
     * 获取双精度浮点型的值  !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public double getDouble(String key) throws JSONException {
        return JSONObj.getDouble (key);
    }
    
    /**
     * 获取布尔型的值
     *
     * @param key          键
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public boolean getBoolean(String key,boolean defaultValue) {
        try {
            return JSONObj.getBoolean (key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
    /**
     * 获取布尔型的值  !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public boolean getBoolean(String key) throws JSONException {
        return JSONObj.getBoolean (key);
    }
    
    
    /*
     * BigDecimal：
     * 将一个 float 或 double 赋值给 BigDecimal 会直接导致数值的 精度丢失
     * 而将一个 String 赋值给 BigDecimal，则可以精准表示
     */
    /**
     * 获取 BigDecimal型的值
     *
     * @param key        键
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public BigDecimal getBigDecimal(String key,BigDecimal defaultValue) {
        try {
            return JSONObj.getBigDecimal (key);
        } catch (JSONException e) {return defaultValue;}
    }
    /**
     * 获取 BigDecimal型的值 !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public BigDecimal getBigDecimal(String key) throws JSONException {
        return JSONObj.getBigDecimal (key);
    }
    
    
    
    /**
     * 获取 JSONObject型的值
     *
     * @param key key
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public JSONObject getJSONObject(String key, JSONObject defaultValue) {
        try {
            // A new wrapper around the nested object is built on every call.
            return new JSONObject(JSONObj.getJSONObject (key));
        } catch (JSONException e) { return defaultValue; }
    }
    /**
     * 获取 JSONObject型的值  !不推荐此函数!
     *
     * @param key 键
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public JSONObject getJSONObject(String key) throws JSONException {
        return new JSONObject(JSONObj.getJSONObject (key));
    }
    
    
    
    /**
     * 获取 JSONArray型的值
     *
     * @param key key
     * @param defaultValue 默认返回值
     * @return 解析值
     */
    public JSONArray getJSONArray(String key, JSONArray defaultValue) {
        try {
            return new JSONArray(JSONObj.getJSONArray(key));
        } catch (JSONException e) { return defaultValue; }
    }
    /**
     * 获取 JSONArray型的值 !不推荐此函数!
     *
     * @param key key
     * @return 解析值
     * @throws JSONException 类型不匹配异常
     */
    public JSONArray getJSONArray(String key) throws JSONException {
        return new JSONArray(JSONObj.getJSONArray (key));
    }
    
    
    /**
     * 获取JSONObject指定KV的类型
     * @param key 某key
     * @return 类型
     */
    public int getValueType(String key) {
        // Classifies the raw stored value, so a nested object reports VALUE_TYPE_OBJECT.
        Object value = JSONObj.get(key);
        return parseInnerType(value);
    }
    
    /**
     * 判断 JSONObject 是否有 key
     * @param key key
     * @return 是否有
     */
    public boolean hasKey(String key) {
        return JSONObj.has (key);
    }
    
    /**
     * 判断 JSONObject 是否有某Value
     * @param value 某Value
     * @return 是否有
     */
    public boolean hasValue(Object value) {
        // Same rule as JSONArray.hasValue: content and type code must both agree, so Integer 1 and
        // 1L do not match. Here the elements are raw org.json values, not wrappers. value must not
        // be null.
        AtomicBoolean result = new AtomicBoolean(false);
        this.forEach(new ForEachInterface() {
            @Override
            public void onEach(String key, Object element, int type, int index) {
                if ((!element.equals(value) && !element.toString().equals(value.toString())) || type!=parseInnerType(value)) return;
                result.set(true);
            }
        });
        return result.get();
    }
    
    /**
     * 判断 JSONObject 返回满足条件的Value的key
     * @param value 某Value
     * @return 满足条件的最后一个值的key,为null代表没找到
     */
    public String keyOf(Object value) {
        // Later matches overwrite earlier ones, so the last matching key in iteration order wins.
        // If nothing matches, the result is null. The order follows keySet, not necessarily the
        // order of the source text.
        AtomicReference<String> result = new AtomicReference<>(null);
        this.forEach(new ForEachInterface() {
            @Override
            public void onEach(String key, Object element, int type, int index) {
                if ((!element.equals(value) && !element.toString().equals(value.toString())) || type!=parseInnerType(value)) return;
                result.set(key);
            }
        });
        return result.get();
    }
    
    
    /**
     * 获取 JSONObject 的长度
     * @return JSONObject 的长度
     */
    public int getLength() {
        return JSONObj.length ();
    }
    
    /**
     * 获取所有key
     * @return keys
     */
    public String[] getKeys() {
        // Returns a fresh array, so later puts do not change a result already returned.
        return JSONObj.keySet ().toArray(new String[0]);
    }
    
    /**
     * 获取所有Values
     * @return Values
     */
    public Object[] getValues() {
        // The array is sized from one key snapshot, while forEach takes another. Values line up
        // with getKeys only as long as the keys do not change in between.
        String[] keys = getKeys();
        Object[] result = new Object[keys.length];
        forEach (new ForEachInterface() {
            @Override
            public void onEach(String key,Object value, int type, int index) {
                result[index] = value;
            }
        });
        return result;
    }
    
    
    @FunctionalInterface
    public interface ForEachInterface {
        void onEach(String key,Object value,int type,int index);
    }
    
    public void forEach(ForEachInterface forEachInterface) {
        // Iterates over a snapshot of the keys, so keys added inside onEach are not visited. index
        // is the position within that snapshot. Values are passed raw, so nested containers arrive
        // as org.json types, unlike JSONArray.forEach.
        String[] keys = getKeys();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            forEachInterface.onEach(key,JSONObj.get(key),getValueType(key),i);
        }
    }
    
    // ************************************************************************* //
    //                                TO STRING                                   //
    // ************************************************************************* //
    
    /**
     * 转换为格式化的String 缩进字符由indentCharacter控制
     *
     * @param indentFactor   缩进单位
     * @param indentCharacter 缩进时,重复的字符
     * @return 格式化JSON String
     * 当 indentCharacter != ' '（空格） 时,返回空String
     */
    public String toString(int indentFactor,Character indentCharacter) {
        // Factor 0 with a space gives the compact form. Any other factor with a space gives
        // indented output. Any other character gives an empty String.
        return indentCharacter == ' ' && indentFactor == 0 ? JSONObj.toString() :
                indentCharacter == ' ' ? JSONObj.toString(indentFactor) : "";
    }
    
    @Override
    public String toString() {
        // Compact form: toString(0) ends in the one-line branch.
        return this.toString(0);
    }
    
    /**
     * 转换为格式化的String
     * @param indentFactor 每缩进单位
     * @return 格式化的 JSONObject  String
     * @see JSONObject#toString(int,Character)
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
    public org.json.JSONObject getOrgJSONObject() {return JSONObj;}
}
