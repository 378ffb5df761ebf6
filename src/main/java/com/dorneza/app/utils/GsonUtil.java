/*
 * Centralises JSON conversion through one static Gson that has a MapTypeAdapter registered for
 * Map<String, Object>. Helpers serialise objects and parse strings into beans, arrays, lists and
 * maps. Failures are handled differently per helper: some return null, some return an empty list,
 * and gsonToLinkedMap and gsonToListMap let parse exceptions reach the caller.
 */
package com.dorneza.app.utils;

import android.text.TextUtils;

import com.dorneza.app.net.MapTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GsonUtil {
    /**
     * Public and non-final, so reassigning it changes every helper. If it is set to null, the
     * helpers return null or an empty list instead of parsing.
     */
    public static Gson gson = null;
    static {
        // The adapter is keyed to the exact type Map<String, Object>; other map types use Gson's
        // default handling.
        gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new MapTypeAdapter()).create();
    }
    private GsonUtil() {
    }

    /**
     * Round-trips through JSON. The String value type is enforced only by unchecked generics, so
     * values that were numbers or objects in JSON may not be Strings at runtime.
     */
    public static Map<String,String> toMapWithBean(Object object){
        String s = GsonUtil.toGsonString(object);
        Map<String, String> stringStringMap = gsonToMap(s);
        return stringStringMap;
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String toGsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            try {
                // Any exception is logged and swallowed, so the result is null on failure.
                gsonString = gson.toJson(object);

            } catch (Exception e) {
                Log.lifecycle(e.toString());
            }
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        try {
            if (gson != null) {
                // Only JsonSyntaxException is caught; any other exception reaches the caller.
                t = gson.fromJson(gsonString, cls);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 转成bean
     *
     * @param
     * @param cls
     * @return
     */
    public static <T> T gsonObjectToBean(Object gsonString, Class<T> cls) {
        T t = null;
        try {
            if (gson != null) {
                // Serialises first, then parses, which converts an arbitrary object such as a map
                // into the target class.
                t = gson.fromJson(GsonUtil.toGsonString(gsonString), cls);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 转成List
     *
     * @param gsonString
     * @param type
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToSyncList(String gsonString, Class<T[]> type) {
        List<T> list = new ArrayList<>();
        try {
            if (gson != null && !TextUtils.isEmpty(gsonString)) {
                T[] items = gson.fromJson( gsonString,type);
                // Arrays.asList returns a fixed-size view, so add or remove on this result throws
                // UnsupportedOperationException. Any failure is swallowed silently and yields an
                // empty list.
                list = Arrays.asList(items);
            }
        }catch (Exception e){
        }
        return list;
    }

    /**
     * 转成List
     *
     * @param gsonString
     * @param type
     * @param <T>
     * @return
     */
    public static <T> ArrayList<T>  jsonToArrayList(String gsonString, Class<T[]> type) {
        ArrayList<T> list = new ArrayList<>();
        try {
            if (gson != null && !TextUtils.isEmpty(gsonString)) {
                T[] items = gson.fromJson( gsonString,type);
                // Copied into a real ArrayList, so unlike jsonToSyncList the result is resizable.
                list = new ArrayList<T> (Arrays.asList(items));

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> List<T> gsonToListBean(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            if (gson != null && !TextUtils.isEmpty(gsonString)) {
                // 用元素类型构造列表类型，否则元素会被解析成 Map
                Type listType = cls != null
                        ? TypeToken.getParameterized(List.class, cls).getType()
                        : new TypeToken<List<T>>() {
                        }.getType();
                // The input "null" makes Gson return null, replacing the empty default list.
                // Exceptions other than JsonSyntaxException still propagate.
                list = gson.fromJson(gsonString, listType);
            }
        } catch (JsonSyntaxException e) {
        }
        return list;
    }

    /**
     * 将list转成json数组字符串
     * 说明：虽然可以用，但是建议使用.toString()方法
     *
     * @param list
     * @return
     */
    @Deprecated
    public static String getJSONArrayByList(List<String> list) {
        // A null list throws NullPointerException in the loop.
        JSONArray jArray = new JSONArray();
        for (String s : list) {
            jArray.put(s);
        }
        return jArray.toString();
    }


    /**
     * 转成map的
     *
     * @param jsonStr
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> gsonToMap(String jsonStr) {
        // Null or empty input, or input that does not parse, returns null before any conversion is
        // attempted.
        if (!isJson(jsonStr))
            return null;
        Map<String, T> map = null;
        if (gson != null) {
            Type type = new TypeToken<Map<String, T>>() {
            }.getType();
            try {
                map = gson.fromJson(
                        jsonStr, type);
            } catch (JsonParseException e) {
                map = null;
            }
        }
        return map;
    }

    /**
     * There is no isJson guard or try block, so malformed content throws. The cast assumes Gson
     * built a LinkedTreeMap for the map type.
     */
    public static <T> Map<String,T> gsonToLinkedMap(String content,Class<T> vClazz){
        LinkedTreeMap<String, T> stringTMap = null;
        if(gson != null) {
            Type mapTypeStringObject = TypeToken
                    .getParameterized(Map.class, String.class, vClazz)
                    .getType();
            stringTMap = (LinkedTreeMap<String, T>) gson.fromJson(
                    content,
                    mapTypeStringObject);
        }
        return stringTMap;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @param <T>
     * @return
     */
    public static <T> List<Map<String, T>> gsonToListMap(String gsonString) {
        // Has no try block, so parse errors reach the caller.
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }

    /**
     *
     * 判断是否json格式
     * @param str
     * @return
     */
    public static boolean isJson(String str){

        if(TextUtils.isEmpty(str))
            return false;
        try {
            // Any value Gson's parser accepts counts as JSON, including bare numbers and literals,
            // not only objects and arrays.
            new JsonParser().parse(str);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

}
