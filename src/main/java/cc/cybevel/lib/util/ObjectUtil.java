/*
 * Copies public instance field values from one object onto another of the same class through
 * reflection, and turns reflective Type objects into Class objects. mergeObject walks the public
 * fields of the first object's class, reads each one from the second object with getObjectValue
 * and writes it with setValue. Both of those fall back to a get or set method named from the
 * field, built by toFirstLetterUpperCase, when direct field access is refused. getGenericClass and
 * the private getClass call each other to reduce parameterized types and type variables to a
 * class.
 */
package cc.cybevel.lib.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class ObjectUtil {

    private static final String TAG = ObjectUtil.class.getSimpleName();

    /**
     * Fields come from myT's runtime class, so remoteT must be that class or a subclass for
     * field.get to work. Static and final fields are skipped, and a remote null or numeric zero
     * never overwrites: remote count 0 against local count 7 leaves 7. The same myT instance is
     * changed in place and returned.
     */
    public static <T> T mergeObject(T myT, T remoteT) {
        Class<?> clazz = myT.getClass();
        Field[] fields = clazz.getFields();
        Object value;
        for (Field field : fields) {
            if (!Modifier.toString(field.getModifiers()).contains("static")
                    && !Modifier.toString(field.getModifiers()).contains("final")) {
                value = getObjectValue(clazz, remoteT, field);
                if (value != null && !ObjectUtil.isZero(value))
                    setValue(clazz, myT, field, value);
            }
        }

        return myT;
    }

    /**
     * Only Integer, Float, Long and Double are checked. Any other type, such as Short, Byte or a
     * non-number, yields false, so mergeObject will copy it.
     */
    public static boolean isZero(Object o) {
        boolean flag = false;
        if (o instanceof Integer) {
            Integer integ = (Integer) o;
            flag = integ == 0;
        } else if (o instanceof Float) {
            Float f = (Float) o;
            flag = f == 0.0f;
        } else if (o instanceof Long) {
            Long l = (Long) o;
            flag = l == 0;
        } else if (o instanceof Double) {
            Double d = (Double) o;
            flag = d == 0.0;
        }
        return flag;
    }

    /**
     * Reads the field directly. If that throws IllegalAccessException, it calls the public
     * no-argument getter get<Name> on clazz, so field price uses getPrice(). A failing getter is
     * only logged and null is returned, which mergeObject treats as nothing to copy.
     */
    public static <T> Object getObjectValue(Class<?> clazz, T t, Field field) {
        Object value = null;
        try {
            value = field.get(t);
        } catch (IllegalAccessException e) {
            String getMethodName = "get" + toFirstLetterUpperCase(field.getName());
            try {
                value = clazz.getMethod(getMethodName)
                        .invoke(t);
            } catch (Exception ee) {
                Log.w(TAG, ee.getMessage(), ee);
            }
        }
        return value;
    }

    /**
     * Null and names shorter than two characters are returned unchanged, so a field named x gives
     * the accessor name getx.
     */
    public static String toFirstLetterUpperCase(String name) {
        if (name != null && name.length() >= 2) {
            String s1 = name.substring(0, 1).toUpperCase();
            name = s1 + name.substring(1, name.length());
        }
        return name;
    }

    /**
     * When field access is refused, it looks up set<Name> with the parameter class derived from
     * the field's simple type name, so a long field count is set through setCount(long). Lookup or
     * invoke failures are only logged.
     */
    public static <T> void setValue(Class<?> clazz, T t, Field field, Object value) {
        try {
            field.set(t, value);
        } catch (IllegalAccessException e) {
            try {
                String type = field.getType().getSimpleName();
                String setMethodName = "set" + toFirstLetterUpperCase(field.getName());
                clazz.getMethod(setMethodName, typeToClass(type))
                        .invoke(t, value);
            } catch (Exception ee) {
                Log.w(TAG, ee.getMessage(), ee);
            }
        }
    }

    /**
     * Unlisted type names, which covers every object type other than the boxed primitives, map to
     * String.class.
     */
    private static Class<?> typeToClass(String type) {
        Class clazz;
        switch (type) {
            case "int":
                clazz = int.class;
                break;
            case "Integer":
                clazz = Integer.class;
                break;
            case "long":
                clazz = long.class;
                break;
            case "Long":
                clazz = Long.class;
                break;
            case "float":
                clazz = float.class;
                break;
            case "Float":
                clazz = Float.class;
                break;
            case "double":
                clazz = double.class;
                break;
            case "Double":
                clazz = Double.class;
                break;
            case "boolean":
                clazz = boolean.class;
                break;
            case "Boolean":
                clazz = Boolean.class;
                break;
            default:
                clazz = String.class;
                break;
        }
        return clazz;
    }

    /**
     * For a parameterized type this returns the class of argument i, and a type variable is
     * replaced by its first bound. For T extends List<String>, getGenericClass(T) arrives here
     * with List<String> and returns String.
     */
    private static Class getClass(Type type, int i) {
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type[] types = pt.getActualTypeArguments();
            return getGenericClass(types[i]);
        } else if (type instanceof TypeVariable) {
            return getClass(((TypeVariable<?>) type).getBounds()[0], 0);
        } else {
            return (Class<?>) type;
        }
    }

    public static Class getGenericClass(Type type) {
        if (type instanceof ParameterizedType) { // 处理泛型类型
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) { // 处理泛型数组类型
            return (Class<?>) ((GenericArrayType) type).getGenericComponentType();
        } else if (type instanceof TypeVariable) { // 处理泛型擦常变量类型
            return getClass(((TypeVariable<?>) type).getBounds()[0], 0);
        } else {// class本身也是type，强制转型
            return (Class<?>) type;

        }
    }
}
