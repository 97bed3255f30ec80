/*
 * Wraps one private preferences file for strings and booleans, and stores Serializable objects as
 * Base64 text. putSerializable encodes the object without line breaks and writes it through
 * putValue. getSerializable reverses the steps, and getCompanyInfo and getRolesList cast its
 * result. Writes use apply, so reads see them at once while the disk write happens later.
 */
package com.velrania.medicalsupplies.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.velrania.medicalsupplies.data.CompanyInfo;
import com.velrania.medicalsupplies.data.RolesInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings file. Objects are stored as Base64 of their Java serialization.
 */
public class SpUtils {
    private static final String NAME = "medicalsupplies";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means any context, even an activity, reaches the
        // same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in the file, stored objects included.
     */
    public static void clearAll(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void putSerializable(Context context, String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A null value is written as a null reference, so the key exists and reads back as
            // null.
            out.writeObject(value);
            out.close();
            putValue(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Object getSerializable(Context context, String key) {
        String text = getString(context, key, null);
        // An absent key reads as null.
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CompanyInfo getCompanyInfo(Context context, String key) {
        // Throws ClassCastException if the key holds an object of another type.
        return (CompanyInfo) getSerializable(context, key);
    }

    public static void saveList(Context context, String key, List<RolesInfo> list) {
        // The copy into an ArrayList makes any List implementation storable, because ArrayList is
        // Serializable. A null list stores null.
        putSerializable(context, key, list == null ? null : new ArrayList<>(list));
    }

    @SuppressWarnings("unchecked")
    public static List<RolesInfo> getRolesList(Context context, String key) {
        return (List<RolesInfo>) getSerializable(context, key);
    }
}
