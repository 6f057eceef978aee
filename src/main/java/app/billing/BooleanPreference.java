/*
 * Caches one boolean entry from a SettingsStore's SharedPreferences: getValue reads it under key
 * with defaultValue only on its first call, and setValue writes it with apply() and refreshes the
 * cache.
 */
package app.billing;

import android.content.SharedPreferences;

import app.service.client.GoogleSignInUtils;
import app.settings.SettingsStore;

public final class BooleanPreference {
    public boolean loaded;
    public boolean cachedValue;
    public Object holder;
    public Object key;
    public boolean defaultValue;

    public BooleanPreference(SettingsStore holder, String key, boolean defaultValue) {
        this.holder = holder;
        GoogleSignInUtils.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public void setValue(boolean v) {
        SharedPreferences.Editor editor = ((SettingsStore) this.holder).getPreferences().edit();
        editor.putBoolean((String) key, v);
        editor.apply();
        // loaded is left unchanged here, so a first getValue after this still rereads preferences,
        // which apply() has already updated in memory.
        cachedValue = v;
    }

    public boolean getValue() {
        if (! loaded) {
            loaded = true;
            cachedValue = ((SettingsStore) holder).getPreferences().
                    getBoolean((String) key, defaultValue);
        }
        return cachedValue;
    }

    public BooleanPreference() {
    }
}
