/*
 * Calls bean-style getters and setters by property name through reflection, and lists the fields a
 * class declares itself. getAllMethod builds on getMethod by pairing each declared field name with
 * that getter's String value, and getResId reads an int field by name. Each method catches its own
 * exceptions and logs or prints them, returning null, -1 or a partly filled collection instead of
 * throwing.
 */
package com.example.cv7600library.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectHandler {
    /**
     * Only the first letter is capitalised to build the name, so "name" calls setName(String); the
     * setter must be public and take exactly one String. An empty field name throws inside the try
     * and is only logged.
     */
    public static void setMethod(Object object, String field, String value) {
        if (field == null) {
            return;
        }
        Method m = null;
        try {
            m = object.getClass().getMethod(
                    "set" + field.substring(0, 1).toUpperCase()
                            + field.substring(1), new Class[] { String.class });
            m.invoke(object, value);
        } catch (NoSuchMethodException e) {
            Log.i(TAG, "[ReflectHandler setMethod]无" + field + "方法");
        } catch (Exception e) {
            Log.i(TAG, "[ReflectHandler setMethod]反射异常");
            e.printStackTrace();
        }
    }

    /**
     * Builds the getter name the same way as setMethod. A null object or field, or a getter whose
     * result is not a String, ends in the generic catch and yields null.
     */
    public static String getMethod(Object object, String field) {
        Method m = null;
        String value = null;
        try {
            m = object.getClass().getMethod(
                    "get" + field.substring(0, 1).toUpperCase() + field.substring(1));
            value = (String) m.invoke(object);
        } catch (NoSuchMethodException e) {
            Log.i(TAG, "[ReflectHandler setMethod]类" + object.getClass().getName() + "无" + field + "方法");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static Map<String,String> getAllMethod(Object object) {
        Map<String,String> map = new HashMap<String,String>();
        try {
            // Only fields declared on the object's own class are listed, not inherited ones; a
            // field with no matching getter maps to null.
            Field[] fields = object.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                String name = fields[i].getName();
                map.put(name, getMethod(object,name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static List<String> getFieldNameList(Object object) {
        List<String> list = new ArrayList<String>();
        try {
            Field[] fields = object.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                list.add(fields[i].getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> getFieldNameList(Class clazz) {
        List<String> list = new ArrayList<String>();
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                list.add(fields[i].getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static int getResId(String variableName, Class<?> cls) {
        int resId = -1;
        try {
            Field field = cls.getDeclaredField(variableName);
            // For a static field the object passed to getInt is ignored; a missing field, or one
            // not readable as an int, leaves the -1 default.
            resId = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
    //QXB
    private static final String TAG = "QXB";
}
