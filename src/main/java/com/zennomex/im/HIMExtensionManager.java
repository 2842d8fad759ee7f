/*
 * Holds the registered extension modules in registration order, duplicates included. getInstance
 * returns null until init runs, and each init call replaces the instance, dropping any modules
 * registered before it.
 */
package com.zennomex.im;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the extension modules whose plugins the input bar shows.
 */
public class HIMExtensionManager {
    private static HIMExtensionManager instance;
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static void init(Context context) {
        instance = new HIMExtensionManager();
    }

    public static HIMExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
