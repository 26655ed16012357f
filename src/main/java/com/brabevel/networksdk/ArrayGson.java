/*
 * Converts objects to JSON text with Gson and back, including a JSON array into an ArrayList of
 * one element type. Both parsing methods catch every exception and return null rather than throw.
 */
package com.brabevel.networksdk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ArrayGson {
    
    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(Object bodyRequest) {
        return new Gson().toJson(bodyRequest);
    }

    public <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        try {
            ArrayList<T> mGsons = new ArrayList<>();
            // Each array element is converted on its own with the given class, so the items get
            // their concrete type despite generic erasure; a non-array input throws and ends in
            // the null return below.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                mGsons.add(new Gson().fromJson(elem, clazz));
            }
            return mGsons;
        } catch (Exception e) {
            return null;
        }

    }

}
