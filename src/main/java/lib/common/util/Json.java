/*
 * Converts between JSON values and objects by reflecting over their public, non-static,
 * non-transient fields. toJson walks a value depth-first: plain and JSON values pass through,
 * files become their paths, collections and arrays become JSONArrays, and any other object becomes
 * a JSONObject keyed by field name. fromJson, fromJsonValue and listFromJson all go through read,
 * which picks a conversion from the declared target type and uses generic field types to learn
 * list item types.
 */
package lib.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Beans to JSON and back, through their public fields: numbers, booleans, strings, files (as
 * paths), JSON values, lists, arrays and other beans.
 */
public class Json {

    /** The bean the text holds, or null when the text is missing or not one. */
    public static <T> T fromJson(String text, Class<T> cls) {
        if (text == null) {
            return null;
        }
        try {
            // Any parse, reflection or cast failure turns into null rather than an exception,
            // including a ClassCastException when a field's JSON has the wrong shape.
            return cls.cast(read(new JSONObject(text), cls));
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The bean (or plain value) that a parsed JSON value holds. */
    public static <T> T fromJsonValue(Object json, Class<T> cls) throws JSONException, ReflectiveOperationException {
        return cls.cast(read(json, cls));
    }

    public static <T> List<T> listFromJson(JSONArray array, Class<T> cls) throws JSONException, ReflectiveOperationException {
        List<T> list = new ArrayList<>();
        // A null array gives an empty list rather than failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(cls.cast(read(array.get(i), cls)));
        }
        return list;
    }

    /** The JSON value of a bean, list, array or plain value. */
    public static Object toJson(Object value) {
        if (value == null) {
            // A null field is written as JSONObject.NULL, so its key still appears in the output.
            return JSONObject.NULL;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof File) {
            return ((File) value).getPath();
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    array.put(toJson(item));
                }
            } else {
                // Arrays are read through reflection, so primitive arrays such as int[] are
                // handled as well as object arrays.
                for (int i = 0; i < Array.getLength(value); i++) {
                    array.put(toJson(Array.get(value, i)));
                }
            }
            return array;
        }
        JSONObject object = new JSONObject();
        try {
            for (Field field : fields(value.getClass())) {
                object.put(field.getName(), toJson(field.get(value)));
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // getFields returns public fields, including inherited public ones; static and transient
        // fields are left out of both writing and reading.
        for (Field field : cls.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object read(Object json, Type type) throws JSONException, ReflectiveOperationException {
        if (json == null || json == JSONObject.NULL) {
            // Missing or JSON null values become zero for the four numeric primitives, false for
            // boolean, and null for every other type. Zero is read back through the same
            // conversion, so a long field gets a Long 0, and a primitive field is never set to
            // null.
            return type == int.class || type == long.class || type == double.class || type == float.class
                    ? read(0, type) : type == boolean.class ? Boolean.FALSE : null;
        }
        // A generic type such as List<String> is reduced to its raw class for the checks below,
        // and the full type is kept for reading the list items.
        Class<?> cls = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (cls == int.class || cls == Integer.class) {
            // Numbers are narrowed with intValue and its peers. Strings are parsed, so "42"
            // becomes 42, and a non-numeric string throws NumberFormatException.
            return json instanceof Number ? ((Number) json).intValue() : Integer.parseInt(json.toString());
        }
        if (cls == long.class || cls == Long.class) {
            return json instanceof Number ? ((Number) json).longValue() : Long.parseLong(json.toString());
        }
        if (cls == double.class || cls == Double.class) {
            return json instanceof Number ? ((Number) json).doubleValue() : Double.parseDouble(json.toString());
        }
        if (cls == float.class || cls == Float.class) {
            return json instanceof Number ? ((Number) json).floatValue() : Float.parseFloat(json.toString());
        }
        if (cls == boolean.class || cls == Boolean.class) {
            // A value that is not a Boolean becomes true only when its text is "true" in any case,
            // so "yes" reads as false.
            return json instanceof Boolean ? json : Boolean.parseBoolean(json.toString());
        }
        if (cls == String.class) {
            return json.toString();
        }
        if (cls == File.class) {
            return new File(json.toString());
        }
        // Object targets are returned as they are, and so are JSON values whose class already fits
        // the target, such as a JSONObject field.
        if (cls == Object.class || cls.isInstance(json)) {
            return json;
        }
        if (List.class.isAssignableFrom(cls) || cls.isArray()) {
            JSONArray array = (JSONArray) json;
            // The item type comes from the array's component type or from the list's first type
            // argument, so the items of a List<Bean> are read as beans.
            Type item = cls.isArray() ? cls.getComponentType()
                    : ((ParameterizedType) type).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.get(i), item));
            }
            if (!cls.isArray()) {
                return list;
            }
            // Items are collected first and then copied into a typed array, because Array.set
            // unboxes them into primitive arrays such as int[].
            Object result = Array.newInstance(cls.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(result, i, list.get(i));
            }
            return result;
        }
        JSONObject object = (JSONObject) json;
        // A bean needs a public no-argument constructor. Fields that are absent from the JSON keep
        // the values the constructor gave them.
        Object bean = cls.getConstructor().newInstance();
        for (Field field : fields(cls)) {
            if (object.has(field.getName())) {
                field.set(bean, read(object.get(field.getName()), field.getGenericType()));
            }
        }
        return bean;
    }
}
