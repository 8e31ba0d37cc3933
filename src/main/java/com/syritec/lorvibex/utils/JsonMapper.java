/*
 * Maps org.json data onto plain objects by reflection. fromJson parses text and hands the object
 * to fromJsonObject, which builds the class through its no-arg constructor and fills each public
 * field from the JSON key of the same name. fillField picks a route by field type: arrays go
 * through fromJsonToArray, collections through fromJsonArray with the declared element type,
 * simple values through toFieldType, and any other class recurses into fromJsonObject. Errors are
 * printed and swallowed, so a failed field keeps its constructed value and a failed parse or
 * construction yields null.
 */
package com.syritec.lorvibex.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

    /**
     * Returns null for a null class, null or empty text, or text that is not a JSON object; for
     * example "[1,2]" fails JSONObject parsing and gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {

        if (clazz == null || json == null || json.length() == 0) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isJsonNull(jsonObject)) {
            return null;
        }
        return fromJsonObject(jsonObject, clazz);
    }

    public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {

        if (clazz == null || isJsonNull(jsonObject)) {
            return null;
        }

        T t = createInstance(clazz);
        if (t == null) {
            return null;
        }

        // getFields returns only public fields, inherited ones included; private and protected
        // fields keep their constructor values.
        Field[] fields = clazz.getFields();
        for (Field field : fields) {
            fillField(t, field, jsonObject);
        }

        return t;
    }

    /**
     * Builds a collection of the given class, or an ArrayList when that class is an interface such
     * as List; a null class or array gives null.
     */
    public static <T> Collection<T> fromJsonArray(JSONArray jsonArray, Class<?> collectionClass,
                                                  Class<T> elementClass) {

        if (collectionClass == null || elementClass == null || isJsonNull(jsonArray)) {
            return null;
        }

        @SuppressWarnings("unchecked")
        Collection<T> collection = collectionClass.isInterface() ? new ArrayList<T>()
                : (Collection<T>)createInstance(collectionClass);

        // Simple elements are added as org.json returned them from opt(i), without the toFieldType
        // conversion that fromJsonToArray applies.
        if (isSimpleType(elementClass)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                collection.add((T)jsonArray.opt(i));
            }
        } else {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object makes getJSONObject throw; it is printed
                // and skipped, so the result can be shorter than the array.
                try {
                    collection.add(fromJsonObject(jsonArray.getJSONObject(i), elementClass));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return collection;
    }

    /**
     * Returns Object because the result may be a primitive array such as int[], which cannot be
     * typed as T[]. Simple elements go through toFieldType, others are mapped from JSON objects; a
     * slot whose JSON read fails keeps the array default (0, false or null).
     */
    public static <T> Object fromJsonToArray(JSONArray jsonArray, Class<T> elementClass) {

        if (elementClass == null || isJsonNull(jsonArray)) {
            return null;
        }

        int size = jsonArray.length();

        Object array = Array.newInstance(elementClass, size);

        for (int i = 0; i < size; i++) {
            try {
                Object t = isSimpleType(elementClass) ? toFieldType(jsonArray.get(i), elementClass)
                        : fromJsonObject(jsonArray.getJSONObject(i), elementClass);
                Array.set(array, i, t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array;
    }

    /**
     * Fills one field from the key equal to its name; a missing or non-matching value leaves the
     * field as constructed. Array and collection are tested before the simple and bean checks, and
     * isBeanType accepts every other type. Failures, such as set on a final field, are printed and
     * the field is left unchanged.
     */
    private static void fillField(Object object, Field field, JSONObject jSONObject) {
        String filedName = field.getName();
        Class<?> filedType = field.getType();
        try {
            if (isArrayType(filedType)) {
                Class<?> arrayFieldType = filedType.getComponentType();
                JSONArray jsonArray = jSONObject.optJSONArray(filedName);
                if (!isJsonNull(jsonArray)) {
                    Object arrayFieldValue = fromJsonToArray(jsonArray, arrayFieldType);
                    field.set(object, arrayFieldValue);
                }
            } else if (isCollectionType(filedType)) {
                Type collectionFiledType = field.getGenericType();
                Class<?> elementClass = null;
                // A raw collection field leaves elementClass null, so fromJsonArray returns null
                // and the field is set to null.
                if (collectionFiledType instanceof ParameterizedType) {
                    Type[] types =
                            ((ParameterizedType)collectionFiledType).getActualTypeArguments();
                    if (types != null && types.length > 0) {
                        // An element type that is not a plain class, such as List<?>, makes this
                        // cast throw; the catch below prints it and leaves the field unchanged.
                        elementClass = (Class<?>)types[0];
                    }
                }
                JSONArray jsonArray = jSONObject.optJSONArray(filedName);
                if (!isJsonNull(jsonArray)) {
                    Object collectionFieldValue =
                            fromJsonArray(jsonArray, filedType, elementClass);
                    field.set(object, collectionFieldValue);
                }
            } else if (isSimpleType(filedType)) {
                // opt returns null for a missing key and JSONObject.NULL for an explicit null;
                // both leave the field untouched.
                Object fieldValue = jSONObject.opt(filedName);
                if (fieldValue != null && !JSONObject.NULL.equals(fieldValue)) {
                    field.set(object, toFieldType(fieldValue, filedType));
                }
            } else if (isBeanType(filedType)) {
                // optJSONObject gives null when the key is missing or does not hold an object, so
                // the nested field is then left as is.
                JSONObject jsonObjectField = jSONObject.optJSONObject(filedName);
                if (!isJsonNull(jsonObjectField)) {
                    Object objectFieldValue = fromJsonObject(jsonObjectField, filedType);
                    field.set(object, objectFieldValue);
                }
            } else {
                throw new Exception("unknow type!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isArrayType(Class<?> clazz) {
        return clazz != null && clazz.isArray();
    }

    public static boolean isCollectionType(Class<?> clazz) {
        return clazz != null && Collection.class.isAssignableFrom(clazz);
    }

    /**
     * For a primitive class isAssignableFrom is true only for that same class, so this is an
     * identity test for boolean and a subtype test for Boolean.
     */
    public static boolean isBooleanType(Class<?> clazz) {
        return clazz != null
                && (boolean.class.isAssignableFrom(clazz) || Boolean.class.isAssignableFrom(clazz));
    }

    /**
     * Matches the six numeric primitives and every Number subclass, such as Integer or BigDecimal;
     * char is not a number here.
     */
    public static boolean isNumberType(Class<?> clazz) {
        return clazz != null
                && (byte.class.isAssignableFrom(clazz) || short.class.isAssignableFrom(clazz)
                || int.class.isAssignableFrom(clazz) || long.class.isAssignableFrom(clazz)
                || float.class.isAssignableFrom(clazz) || double.class.isAssignableFrom(clazz) || Number.class
                .isAssignableFrom(clazz));

    }

    /**
     * char and Character count as string types here, alongside String.
     */
    public static boolean isStringType(Class<?> clazz) {
        return clazz != null
                && (String.class.isAssignableFrom(clazz) || char.class.isAssignableFrom(clazz) || Character.class
                .isAssignableFrom(clazz));
    }

    /**
     * A plain JSON value as the field's type: a string field takes any value as text, a number
     * field a number or numeric text ("12", 1.5), the others take the value as it is.
     */
    private static Object toFieldType(Object value, Class<?> type) {
        if (type == String.class) {
            return value.toString();
        }
        // Number itself and non-number types such as boolean come back unchanged, e.g. a Boolean
        // true for a boolean field.
        if (!isNumberType(type) || type == Number.class) {
            return value;
        }
        // Parsing the value's text as BigDecimal accepts both numbers and numeric strings; e.g.
        // "12.7" for an int field gives 12, since intValue drops the fraction. Non-numeric text
        // throws NumberFormatException to the caller.
        BigDecimal number = new BigDecimal(value.toString());
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        // Reached by byte and Byte and by any other number class not matched above; the value is
        // narrowed, e.g. 300 becomes 44.
        return number.byteValue();
    }

    /**
     * Uses the public no-arg constructor; a class without one, an abstract class or an interface
     * makes it print the error and return null.
     */
    private static <T> T createInstance(Class<T> clazz) {
        T t = null;
        try {
            if (clazz != null) {
                t = clazz.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Every class that is not simple, array or collection counts as a bean, so fillField maps it
     * from a nested JSON object.
     */
    private static boolean isBeanType(Class<?> clazz) {
        return clazz != null && !isSimpleType(clazz) && !isArrayType(clazz)
                && !isCollectionType(clazz);
    }

    private static boolean isSimpleType(Class<?> clazz) {
        return isBooleanType(clazz) || isNumberType(clazz) || isStringType(clazz);
    }

    /**
     * A JSONObject argument is compared with JSONObject.NULL; any other value counts as null only
     * when it is Java null.
     */
    private static boolean isJsonNull(Object obj) {
        if (obj instanceof JSONObject) {
            return JSONObject.NULL.equals(obj);
        } else {
            return obj == null;
        }
    }
}
