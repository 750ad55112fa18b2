package com.ixvonor.ekshop.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns the backend's JSON replies into string maps: nested objects and arrays stay as their JSON text,
 * numbers and booleans become strings and JSON null the string "null".
 */
public class JSONUtils {

    public static Map<String, String> parseKeyAndValueToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.trim().isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, String.valueOf(object.get(key)));
            }
        } catch (JSONException e) {
            // not an object: the map stays empty
        }
        return map;
    }

    public static ArrayList<Map<String, String>> parseKeyAndValueToMapList(String json) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(parseKeyAndValueToMap(String.valueOf(array.get(i))));
            }
        } catch (JSONException e) {
            // not an array: the list stays empty
        }
        return list;
    }
}
