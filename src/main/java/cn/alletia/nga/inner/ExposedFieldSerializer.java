/*
 * Renders an object's @Expose-annotated fields, inherited ones included, as name=value pairs
 * joined by backticks. Field values that isSimpleType does not accept as a primitive, wrapper or
 * String are rendered recursively. Two small string helpers, nullToEmpty and regionMatches, sit
 * alongside.
 */
package cn.alletia.nga.inner;

import android.text.TextUtils;

import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExposedFieldSerializer {

    public static String toExposedString(Object obj) {
        StringBuilder exposedContent = new StringBuilder();
        if (null != obj) {
            List<Field> fields = new ArrayList<>();
            Class clazz = obj.getClass();
            // Collects the class's own declared fields before each superclass's and stops at
            // Object, so subclass fields come out first. Order within one class follows
            // getDeclaredFields.
            while (clazz != null && clazz != Object.class) {
                fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
                clazz = clazz.getSuperclass();
            }
            for (Field field : fields) {
                if (field.isAnnotationPresent(Expose.class)) {
                    SerializedName serializedName = field.getAnnotation(SerializedName.class);
                    // @SerializedName replaces the key: for example, a field count annotated
                    // @SerializedName("n") and holding 3 renders as n=3.
                    String name = null != serializedName ? serializedName.value() : field.getName();
                    Object val = ReflectUtils.getFieldValue(obj, field);
                    if (null == val) {
                        val = "null";
                    } else {
                        if (!isSimpleType(val.getClass())) {
                            // A nested object is flattened inline with its own backtick separators
                            // and no enclosing marker, so its pairs look the same as top-level
                            // ones.
                            val = toExposedString(val);
                        }
                    }
                    exposedContent
                            .append(name)
                            .append("=")
                            .append(val)
                            .append("`");
                }
            }

        }
        if (exposedContent.length() > 0) {
            // Drops the trailing backtick, so a=1 and b=x give "a=1`b=x". A null object, or one
            // with no exposed fields, gives an empty string.
            exposedContent.deleteCharAt(exposedContent.length() - 1);
        }
        return exposedContent.toString();
    }

    public static String nullToEmpty(String str) {
        return null == str ? "" : str;
    }

    /**
     * 判断目标类型为基础类型
     *
     * @param type 目标类型
     * @return boolean
     * @see Class
     */
    public static boolean isSimpleType(final Class<?> type) {
        if (ReflectUtils.toPrimitiveType(type).isPrimitive()) {
            // 基本类型及其包装类型
            return true;
        } else if (String.class.equals(type)) {
            // 字符串
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when part occurs in text starting at index offset. For example, ("abcdef", 2,
     * "cd") checks indices 2 and 3 and returns true. An empty string on either side gives false.
     */
    public static boolean regionMatches(String text, int offset, String part) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return false;
        }
        int end = offset + part.length();
        if (text.length() < offset || text.length() < end) {
            return false;
        }
        char[] partChars = part.toCharArray();
        int i = offset;
        // i stops at the first mismatch, so it reaches end only when every character of part
        // matched.
        for (int j = 0; i < end; i++, j++) {
            if (text.charAt(i) != partChars[j]) {
                break;
            }
        }
        return i == end;
    }
}
