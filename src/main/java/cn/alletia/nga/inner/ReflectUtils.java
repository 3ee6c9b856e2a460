package cn.alletia.nga.inner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Field and constructor access for JsonMapper; failures are logged and give null.
 */
public class ReflectUtils {
    public static final String TAG = "NGAdSdk_Reflect";

    /**
     * types and args must match in length and order.
     */
    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(types);
            // setAccessible lets private constructors be used as well.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            AdLog.info(TAG, "newInstance ", clazz, " ", e);
            return null;
        }
    }

    public static Object getFieldValue(Object target, Field field) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            AdLog.info(TAG, "getFieldValue ", field.getName(), " ", e);
            return null;
        }
    }

    /**
     * A number is converted to the field's own numeric type, e.g. an Integer for a long field.
     */
    public static void setFieldValue(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            // Boxed field types map to primitives, so Integer and int fields convert alike.
            Class<?> type = toPrimitiveType(field.getType());
            // Only numbers are converted; other values, and numbers for boolean or char fields,
            // are set as given, and a type mismatch is logged by the catch.
            if (value instanceof Number && type.isPrimitive()) {
                Number number = (Number) value;
                // Narrowing follows Java casts, e.g. 3000000000L into an int field becomes
                // -1294967296.
                if (type == int.class) {
                    value = number.intValue();
                } else if (type == long.class) {
                    value = number.longValue();
                } else if (type == double.class) {
                    value = number.doubleValue();
                } else if (type == float.class) {
                    value = number.floatValue();
                } else if (type == short.class) {
                    value = number.shortValue();
                } else if (type == byte.class) {
                    value = number.byteValue();
                }
            }
            // A null value for a primitive field throws and is logged, leaving the field
            // unchanged.
            field.set(target, value);
        } catch (Exception e) {
            AdLog.info(TAG, "setFieldValue ", field.getName(), " ", e);
        }
    }

    /**
     * The first type argument of a generic field, e.g. NGAdPosDTO for ArrayList&lt;NGAdPosDTO&gt;;
     * Object when there is none.
     */
    public static Class<?> getElementType(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            // A wildcard or type-variable argument is not a Class, so it also gives Object.
            if (args.length > 0 && args[0] instanceof Class) {
                return (Class<?>) args[0];
            }
        }
        return Object.class;
    }

    public static Class<?> toPrimitiveType(Class<?> type) {
        if (type == Integer.class) return int.class;
        if (type == Long.class) return long.class;
        if (type == Boolean.class) return boolean.class;
        if (type == Double.class) return double.class;
        if (type == Float.class) return float.class;
        if (type == Short.class) return short.class;
        if (type == Byte.class) return byte.class;
        // Other types, primitives included, are returned unchanged.
        if (type == Character.class) return char.class;
        return type;
    }
}
