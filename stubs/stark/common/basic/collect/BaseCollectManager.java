// Stand-in for the stark framework's BaseCollectManager: a persisted list of records (Gson JSON in SharedPreferences, one key per store).
package stark.common.basic.collect;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCollectManager<T> {

    private static final String PREFS = "stk_collect";
    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();

    /** The store's name; subclasses that share a key share a store. */
    protected abstract String getKey();

    /** The element type, for Gson. */
    protected abstract Type getItemType();

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored records in the order they were added; never null. */
    public List<T> getCollectList() {
        synchronized (LOCK) {
            String json = prefs().getString(getKey(), null);
            if (json == null) return new ArrayList<>();
            try {
                List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, getItemType()).getType());
                return list == null ? new ArrayList<T>() : list;
            } catch (RuntimeException e) {
                return new ArrayList<>();
            }
        }
    }

    public void add(T item) {
        synchronized (LOCK) {
            List<T> list = getCollectList();
            list.add(item);
            save(list);
        }
    }

    public void addAll(List<T> items) {
        synchronized (LOCK) {
            List<T> list = getCollectList();
            list.addAll(items);
            save(list);
        }
    }

    public void delAll() {
        synchronized (LOCK) {
            prefs().edit().remove(getKey()).commit();
        }
    }

    private void save(List<T> list) {
        prefs().edit().putString(getKey(), GSON.toJson(list)).commit();
    }
}
