/*
 * Maps JSON text onto plain Java objects using reflection. parser creates the target through its
 * no-argument constructor, reads the JSON object's keys, and for each non-static, non-final
 * declared field picks a JSONObject getter by the field's simple type name. It recurses into
 * nested object fields and List fields. A keyMap renames JSON keys for the top-level class only.
 * parserList runs parser over each element of a JSON array. Failures are logged rather than
 * thrown, so callers get null, a partly filled object or a partly filled list.
 */
package cn.minovio.hll.util;

import android.text.TextUtils;
import android.util.Log;

import cc.cybevel.lib.util.ObjectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析json
 **/
public class JSONParser {
    private static final String TAG = JSONParser.class.getSimpleName();

    public static <T> T parser(String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(json)) {
            // Empty or null text returns null without touching the class.
            return parser(json, clazz, null);
        } else {
            return null;
        }
    }

    public static <T> T parser(String json, Class<T> clazz, Map<String, String> keyMap) {
        T result = null;
        try {
            // The no-argument constructor must be accessible. If it is not, the outer catch logs
            // the error and null is returned.
            result = clazz.newInstance();
            // 利用json工具类解析bean
            JSONTokener jsonTokener = new JSONTokener(json);
            Object object = jsonTokener.nextValue();
            // 判断object是否是JSONObject
            if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                // 得到这个class中所有声明的字段
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    // 排除static和final修饰符
                    if (!Modifier.toString(field.getModifiers()).contains("static") && !Modifier.toString(field.getModifiers()).contains("final")) {
                        // 首先取映射表中key值
                        String fieldName = field.getName();
                        // keyMap maps field names to JSON keys. For example, {"userName" ->
                        // "user_name"} makes the field userName read the key "user_name".
                        if (null != keyMap && keyMap.containsKey(fieldName)) {
                            // 如果有映射关系，则使用新的key值
                            fieldName = keyMap.get(fieldName);
                        }
                        // A missing key and an explicit JSON null are treated the same way. A List
                        // field gets an empty list, and any other field keeps its default.
                        if (jsonObject.has(fieldName) && !jsonObject.isNull(fieldName)) {
                            String type = field.getType().getSimpleName();
                            if (isBaseType(type)) {
                                // The getter name comes from the type name. For example, int
                                // becomes "getInt", Integer becomes "Int" and then "getInt", float
                                // becomes "getDouble", and String becomes "getString".
                                String getMethodName = "get" + ObjectUtil.toFirstLetterUpperCase(getTypeName(type));
                                try {
                                    Object keyValue = JSONObject.class.getMethod(getMethodName, new Class[]{String.class}).invoke(jsonObject, fieldName);
                                    // Values that ObjectUtil.isZero reports as zero are not
                                    // assigned, so the field keeps its constructor default.
                                    if (null != keyValue && !ObjectUtil.isZero(keyValue)) {
                                        ObjectUtil.setValue(clazz, result, field, keyValue);
                                    }
                                } catch (Exception e) {
                                    Log.w(TAG, e.getMessage(), e);
                                }
                            } else if (isArray(field)) {
                                // 如果是对象数组
                                Type gt = field.getGenericType();// 获取范型
                                // A raw List without a type argument fails this cast. The outer
                                // catch then stops parsing and returns the partly filled object.
                                ParameterizedType pt = (ParameterizedType) gt;
                                Class subClass = ObjectUtil.getGenericClass(pt.getActualTypeArguments()[0]); // 获取泛型参数对应的类
                                List<Object> list = new ArrayList<Object>();
                                JSONArray jsonArray = jsonObject.getJSONArray(fieldName);
                                for (int m = 0; m < jsonArray.length(); m++) {
                                    String subJson = jsonArray.getString(m);
                                    // Each element is parsed as subClass without a keyMap.
                                    // Elements that are not objects come back as their raw text,
                                    // and null results are still added to the list.
                                    Object subObject = parser(subJson, subClass);
                                    list.add(subObject);
                                }
                                ObjectUtil.setValue(clazz, result, field, list);

                            } else {
                                // 如果是对象
                                String subJson = jsonObject.getString(fieldName);
                                // Nested objects are parsed without the keyMap. A null result
                                // leaves the field unset.
                                Object keyValue = parser(subJson, field.getType());
                                if (null != keyValue) {
                                    ObjectUtil.setValue(clazz, result, field, keyValue);
                                }
                            }
                        } else {
                            if (isArray(field)) {
                                ObjectUtil.setValue(clazz, result, field, new ArrayList<Object>());
                            }
                        }
                    }
                }
            } else {
                // 不是jsonObject的话直接返回原字符串
                return (T) json;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    public static <T> List<T> parserList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        try {
            JSONTokener jsonTokener = new JSONTokener(json);
            // The top-level value must be a JSON array. Anything else is caught, and the list
            // returned so far comes back, which may be empty.
            JSONArray jsonArray = (JSONArray) jsonTokener.nextValue();
            for (int i = 0; i < jsonArray.length(); i++) {
                String subJson = jsonArray.getString(i);
                T itemObject = parser(subJson, clazz);
                list.add(itemObject);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return list;
    }

    private static boolean isArray(Field field) {
        // Only fields declared exactly as java.util.List count. An ArrayList-typed field falls
        // through to the nested object branch.
        if (field.getType().getName().equals(List.class.getName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Renames type names so they match the JSONObject getter names. The float types map to Double,
     * and any other name passes through unchanged.
     */
    private static String getTypeName(String name) {
        switch (name) {
            case "Integer":
                name = "Int";
                break;
            case "Float":
            case "float":
                name = "Double";
                break;
        }
        return name;
    }

    /**
     * Covers the boxed and primitive numeric and boolean types plus String. Every other type is
     * treated as a List or a nested object.
     */
    private static boolean isBaseType(String name) {
        boolean isBase = false;
        switch (name) {
            case "Integer":
            case "int":
            case "Float":
            case "float":
            case "Boolean":
            case "boolean":
            case "Double":
            case "double":
            case "Long":
            case "long":
            case "String":
                isBase = true;
                break;
        }
        return isBase;
    }
}
