package com.megvii.makeup.sdk.type.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.megvii.makeup.sdk.type.params.ItemGroup;
import com.megvii.makeup.sdk.type.params.ParamsBuilder;

/**
 * Process-wide store keyed by name. LinkedHashMap keeps insertion order, and the static map is
 * shared by every caller.
 */
public class ConfigRegistry {
    public static final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    public static MakeupBuilder productBuilder() {
        return new MakeupBuilder();
    }

    public static ParamsBuilder groupItemBuilder() {
        return new ParamsBuilder();
    }

    public static final LinkedHashMap<?, ?> getEntries() {
        return entries;
    }


    /**
     * Adds all of entries2, overwriting values with equal keys. Keys must be Strings and
     * non-ItemGroup values ConfigCategory, or the casts throw ClassCastException. The status
     * check runs only when the registry is non-empty.
     */
    public static final void merge(LinkedHashMap<Object, Object> entries2) {

        if (getEntries().size() > 0) {
            Set<Map.Entry<Object, Object>> entrySet = entries2.entrySet();
            for (Map.Entry<Object, Object> entry : entrySet
            ) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof ItemGroup) {
                    continue;
                }
                ConfigCategory srcConfig = (ConfigCategory) value;
                // an existing entry with status 0 keeps the incoming one at 0 too
                if (getEntries().containsKey(key)) {
                    ConfigCategory currentConfig = ((ConfigCategory) getEntries().get(key));
                    if (currentConfig.getStatus() == 0) {
                        srcConfig.setStatus(0);
                    }
                }
            }
        }
        // Runs after the loop so existing values are still visible while incoming statuses are
        // adjusted.
        entries.putAll(entries2);
    }


    /**
     * Empties the registry first, so afterward it holds exactly the entries of entries2.
     */
    public static final void replace(LinkedHashMap<Object, Object> entries2) {
        if (getEntries().size() > 0) {
            clear();
        }
        entries.putAll(entries2);
    }

    /**
     * Unchecked cast: a wrong T fails at the caller's assignment, not here. A missing key gives
     * null.
     */
    public static final <T> T get(Object name) {

        T value = (T) entries.get(name);

        return value;
    }

    public static void clear() {
        entries.clear();
    }
}
