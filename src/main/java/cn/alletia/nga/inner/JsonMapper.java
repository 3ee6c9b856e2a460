/*
 * Maps between org.json objects and plain Java objects by reflection. Only fields marked @Expose
 * are used, and @SerializedName, when present, supplies the key. Parsing strips JSON nulls
 * recursively first. populateObject then walks the class and its superclasses, and populateFields
 * converts nested objects and arrays by recursing into fromJsonObject and fromJsonArray.
 * Serialization goes the other way: toJsonObject collects fields from the whole hierarchy and
 * turns Lists and nested objects into JSON through toJsonArray and itself.
 */
package cn.alletia.nga.inner;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

    public static final String TAG = "g9";

    /**
     * 将json串转换为类对象
     *
     * @param json json数据串
     * @param clazz 转换的类型
     * @return 类对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // parseJsonObject never returns null, so blank or malformed input yields a new instance
        // with no fields filled rather than null.
        JSONObject jsonObject = parseJsonObject(json);
        return fromJsonObject(jsonObject, clazz);
    }

    /**
     * 将json对象转换为类对象
     *
     * @param jsonObject json对象
     * @param clazz 转换的类型
     * @return 类对象
     */
    public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) {
            return null;
        }

        T obj = (T) ReflectUtils.newInstance(clazz, null, null);
        // Fields of clazz and of every superclass are filled into this same instance.
        populateObject(jsonObject, clazz, obj);
        return obj;
    }

    /**
     * 将json数组转换为类对象列表
     *
     * @param array 需要序列化的json数组
     * @param clazz 需要转换的类型
     * @return 类对象列表
     */
    public static <T> List<T> fromJsonArray(JSONArray array, Class<T> clazz) {
        List<T> list;

        if (array != null) {
            int length = array.length();
            list = new ArrayList<T>(length);
            for (int i = 0; i < length; i++) {
                Object obj = array.opt(i);

                // 非元数据需做转换处理
                if (!isPrimitiveOrString(clazz)) {
                    // This branch runs only for non-primitive, non-String element classes. A
                    // nested JSONArray becomes a List converted with the same element class, and
                    // scalar values are added unchanged.
                    if (obj instanceof JSONObject) {
                        obj = fromJsonObject((JSONObject) obj, clazz);
                    } else if (obj instanceof JSONArray) {
                        obj = fromJsonArray((JSONArray) obj, clazz);
                    }
                }

                // The cast is unchecked, so a mismatched element is not detected here and only
                // fails when the caller reads it as T.
                list.add((T) obj);
            }
        } else {
            list = new ArrayList<T>(0);
        }

        return list;
    }

    /**
     * 将list转换为JSONArray数组
     *
     * @param list 源对象列表
     * @return json数组
     */
    public static JSONArray toJsonArray(List list) {
        if (list == null) {
            return new JSONArray();
        }

        Iterator<Object> listIt = list.iterator();

        JSONArray array = new JSONArray();

        while (listIt.hasNext()) {
            Object obj = listIt.next();

            // 对象非元数据需转换处理
            if (!isPrimitiveOrString(obj.getClass())) {
                // Values that isPrimitiveOrString accepts go in unchanged; any other element,
                // including a nested List, is passed to toJsonObject.
                obj = toJsonObject(obj);
            }

            array.put(obj);
        }

        return array;
    }

    /**
     * 将类对象转换为json对象
     * <p>主要转换字段都使用@Expose标记的字段</p>
     *
     * @param object 转换的类为类对象
     * @return json对象
     */
    public static JSONObject toJsonObject(Object object) {

        // An existing JSONObject is returned as is instead of being reflected over.
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }

        JSONObject jsonObject = new JSONObject();

        if (object != null) {
            List<Field> fieldList = new ArrayList<Field>();
            Field[] fields;
            Class<?> type = object.getClass();

            // 收集本类及父类字段
            while (type != null && type != Object.class) {

                // Stops before Object. Subclass fields are visited before superclass fields, so a
                // superclass field with the same key overwrites the subclass value.
                fields = type.getDeclaredFields();

                fieldList.addAll(Arrays.asList(fields));

                type = type.getSuperclass();
            }

            // 解析类字段
            for (Field field : fieldList) {

                if (field.isAnnotationPresent(Expose.class)) {
                    SerializedName serializedName = field.getAnnotation(SerializedName.class);

                    String key = serializedName == null ? field.getName() : serializedName.value();

                    Object value = ReflectUtils.getFieldValue(object, field);

                    // Null field values are omitted rather than written as JSON null.
                    if (value != null) {
                        // 非基本数据类型、json对象、json数组字段，需要转换
                        if (value instanceof List) {
                            value = toJsonArray((List) value);
                        } else if (!isPrimitiveOrString(value.getClass())
                                && !(value instanceof JSONObject)
                                && !(value instanceof JSONArray)) {
                            value = toJsonObject(value);
                        }

                        putSafely(jsonObject, key, value);
                    }
                }
            }
        }

        return jsonObject;
    }

    /**
     * 解析json对象
     *
     * @param json json串
     * @return json对象
     */
    public static JSONObject parseJsonObject(String json) {

        // Null or empty input and input that fails to parse all give an empty JSONObject; parse
        // errors are only logged.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                removeNullsFromObject(jsonObject);

                return jsonObject;
            } catch (JSONException e) {
                Log.w(TAG, "buildJson", e);
            }
        }

        return new JSONObject();
    }

    public static void removeNullsFromArray(JSONArray array) throws JSONException {

        if (array != null) {

            for (int index = 0; index < array.length(); index++) {

                Object value = array.get(index);

                if (value == null || value == JSONObject.NULL) {

                    // JSONArray.remove exists only from API 19, so on older versions null entries
                    // stay in the array.
                    if (Build.VERSION.SDK_INT >= 19) {
                        array.remove(index);
                        // 删除后后续元素前移，需重新检查当前位置
                        index--;
                    }
                } else {

                    removeNullsFrom(value);
                }
            }
        }
    }

    public static void removeNullsFromObject(JSONObject object) throws JSONException {

        if (object != null) {

            Iterator<String> it = object.keys();

            while (it.hasNext()) {

                // Keys with null values are removed through the key iterator, and non-null values
                // are cleaned recursively.
                Object value = object.get(it.next());

                if (value == null || value == JSONObject.NULL) {

                    it.remove();
                } else {

                    removeNullsFrom(value);
                }
            }
        }
    }

    /**
     * 解析填充对象数据
     *
     * @param jsonObject 需要解析的json数据
     * @param clazz      需要转换的类型（包含父类）
     * @param target     待填充的对象
     */
    public static <T> void populateObject(JSONObject jsonObject, Class<T> clazz, T target) {

        // Takes only the fields declared directly on clazz; the recursion below adds superclass
        // fields and ends after Object, whose superclass is null.
        populateFields(jsonObject, clazz.getDeclaredFields(), target);

        Class<? super T> superClass = clazz.getSuperclass();

        if (superClass != null) {
            populateObject(jsonObject, superClass, target);
        }
    }

    /**
     * 安全赋值，异常时仅记录日志
     *
     * @param json     json对象
     * @param key      key
     * @param value    value
     */
    public static void putSafely(JSONObject json, String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a non-finite double; such an entry is logged
            // and left out.
            json.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "put", e);
        }
    }

    /**
     * 填充类字段
     * <p>对于声明了@Expose注解的字段进行填充</p>
     *
     * @param jsonObject
     * @param fields
     * @param target
     */
    public static <T> void populateFields(JSONObject jsonObject, Field[] fields, T target) {
        for (Field field : fields) {
            if (field.isAnnotationPresent(Expose.class)) {
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String fieldName = serializedName == null ? field.getName() : serializedName.value();

                // opt returns null for a missing key, so an absent key leaves the field untouched.
                Object value = jsonObject.opt(fieldName);

                if (value != null) {

                    // A value already assignable to the field type, such as a String for a String
                    // field, is set directly.
                    if (!field.getType().isAssignableFrom(value.getClass())) {

                        // json数组列表处理
                        if (value instanceof JSONArray) {

                            // ReflectUtils.getElementType supplies the element class used to turn
                            // the array into a List.
                            Class<?> elementClazz = ReflectUtils.getElementType(field);

                            value = fromJsonArray((JSONArray) value, elementClazz);
                        }
                        // json对象 1.属性无关联类；2.String属性关联类
                        else if (value instanceof JSONObject) {

                            // A nested object bound to a String field is stored as its JSON text,
                            // so {"a":1} becomes the string {"a":1}.
                            if (String.class.equals(field.getType())) {
                                value = value.toString();
                            } else {
                                value = fromJsonObject((JSONObject) value, field.getType());
                            }
                        }
                    }

                    // Other mismatches, such as an Integer for an int or long field, are passed on
                    // unconverted and left to setFieldValue.
                    ReflectUtils.setFieldValue(target, field, value);
                }
            }
        }
    }

    /**
     * 是否为基本数据类型或String类型
     *
     * @param type 检测的字段类型
     * @return 为数据类型或String类型
     */
    public static boolean isPrimitiveOrString(Class<?> type) {
        // True when ReflectUtils.toPrimitiveType of the type is primitive, or when the type is
        // exactly String.
        return ReflectUtils.toPrimitiveType(type).isPrimitive() || String.class.equals(type);
    }

    /**
     * Other values, such as strings and numbers, need no cleaning and are left alone.
     */
    public static void removeNullsFrom(Object value) throws JSONException {

        if (value instanceof JSONObject) {

            removeNullsFromObject((JSONObject) value);
        } else if (value instanceof JSONArray) {

            removeNullsFromArray((JSONArray) value);
        }
    }
}
