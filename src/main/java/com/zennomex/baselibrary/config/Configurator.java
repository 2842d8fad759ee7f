package com.zennomex.baselibrary.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory store behind Hippius.putConfig / getConfig: process-wide values such as the access
 * token and the current user. A null value removes the key.
 */
public final class Configurator {
    private final ConcurrentHashMap<String, Object> configs = new ConcurrentHashMap<>();

    private Configurator() {
    }

    public static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    public void putConfig(String key, Object value) {
        if (value == null) {
            configs.remove(key);
        } else {
            configs.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getConfig(String key) {
        return (T) configs.get(key);
    }

    private static class Holder {
        private static final Configurator INSTANCE = new Configurator();
    }
}
