/*
 * Wraps Android SharedPreferences for two stores: typed values in the private file named by
 * FILE_NAME, and serializable objects kept as Base64 text in the default shared preferences. put
 * and get choose the typed setter or getter from the runtime type of the value or default. remove,
 * clear, contains and getAll act only on the FILE_NAME file. Every write goes through
 * SharedPreferencesCompat.apply, and a null Context turns most calls into no-ops or null/false
 * results.
 */
package com.example.cv7600library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class YJSPUtil {
    /**
     * 保存在手机里的文件名
     */
    public static final String FILE_NAME = "YJSettingFile";


    /**
     * Stores the value with the setter matching its runtime type; for example, an int boxed to
     * Integer uses putInt. Any other type is saved as its toString text, so it can later be read
     * back only as a String.
     */
    public static void put(Context context, String key, Object object) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Reverses putSerializableEntity by reading the Base64 text, decoding it and deserializing one
     * object. A missing or empty entry gives null. Any decoding or class error is printed and also
     * gives null, so callers cannot tell a bad entry from an absent one.
     */
    public static Object getSerializableEntity(Context context, String key) {

        if (context == null) {
            return null;
        }
        // 拿到SharedPreferences对象
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String base64 = preferences.getString(key, "");
            if (base64 == null || base64.equals("")) {
                return null;
            }

            byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);

            Object m = ois.readObject();

            bais.close();
            ois.close();

            return m;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Java-serializes the object, Base64-encodes the bytes and stores the text under the key in
     * the default preferences; only getSerializableEntity reads it back.
     */
    public static void putSerializableEntity(Context context, String key, Serializable object) {
        if (context == null) {
            return;
        }
        // 拿到SharedPreferences对象
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Null means delete: the key is removed instead of storing an empty string.
        if (object == null) {
            SharedPreferencesCompat.apply(preferences.edit().remove(key));
            return;
        }

        String oAuth_Base64 = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            baos.close();
            oos.close();
        } catch (IOException e) {
            // On a serialization failure nothing is written, so any earlier value under the key
            // stays.
            e.printStackTrace();
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, oAuth_Base64);
        SharedPreferencesCompat.apply(editor);

    }

    /**
     * The default's type chooses both the getter and the returned type, so callers cast the result
     * to that type. A default of any other type, or null, returns null without reading. A key
     * stored with a different type makes the typed getter throw ClassCastException, which is not
     * caught here.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }

    }

    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }


    /**
     * Empties only the FILE_NAME file; serialized entries in the default preferences remain.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    /**
     * Returns every entry of the FILE_NAME file keyed by name.
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }


    /**
     * Looks up Editor.apply once by reflection when the class loads and keeps the result for every
     * later call.
     */
    static class SharedPreferencesCompat {
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * apply writes to disk in the background. If the method was not found or the reflective
         * call fails, the empty catches fall through to commit, which writes synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
