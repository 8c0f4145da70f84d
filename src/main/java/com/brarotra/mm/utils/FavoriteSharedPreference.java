package com.brarotra.mm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarotra.mm.model.Post;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite posts in the MONDAY_MUSINGS preferences file: CA_FAVORITE holds the posts as one Gson
 * list, and CA_FAVORITE_INDEX holds their ids in the same order. A position found in the index is
 * therefore the position of the same post in the list, as long as both are changed together.
 */
public class FavoriteSharedPreference {

    private static final String PREFS_NAME = "MONDAY_MUSINGS";
    private static final String FAVORITES = "CA_FAVORITE";
    private static final String INDEX = "CA_FAVORITE_INDEX";

    private final Gson gson = new Gson();

    public void addFavorite(Context context, Post post) {
        List<Post> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(post);
        getPreferences(context).edit().putString(FAVORITES, gson.toJson(favorites)).apply();
    }

    /**
     * A position outside the list, such as -1 for an unknown id, changes nothing.
     */
    public void removeFavorite(Context context, int position) {
        List<Post> favorites = getFavorites(context);
        if (favorites != null && position >= 0 && position < favorites.size()) {
            favorites.remove(position);
            getPreferences(context).edit().putString(FAVORITES, gson.toJson(favorites)).apply();
        }
    }

    /**
     * Returns null when nothing was ever stored, and an empty list once every favourite has been
     * removed.
     */
    public List<Post> getFavorites(Context context) {
        String json = getPreferences(context).getString(FAVORITES, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<ArrayList<Post>>() {
        }.getType());
    }

    public void addIndex(Context context, String id) {
        List<String> index = getIndex(context);
        index.add(id);
        getPreferences(context).edit().putString(INDEX, gson.toJson(index)).apply();
    }

    /**
     * Returns the id's position in the index, or -1 when it is not there.
     */
    public int indexOf(Context context, String id) {
        return getIndex(context).indexOf(id);
    }

    public void removeIndex(Context context, String id) {
        List<String> index = getIndex(context);
        if (index.remove(id)) {
            getPreferences(context).edit().putString(INDEX, gson.toJson(index)).apply();
        }
    }

    private List<String> getIndex(Context context) {
        String json = getPreferences(context).getString(INDEX, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
