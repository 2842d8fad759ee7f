/*
 * Offers the same two plugins for every conversation type, the image plugin first and the file
 * plugin second, building a new list of new plugin objects on each call.
 */
package com.zennomex.im;

import com.zennomex.im.plugin.FilePlugin;
import com.zennomex.im.plugin.IPluginModule;
import com.zennomex.im.plugin.ImagePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins every conversation offers: pictures and files.
 */
public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(int conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new FilePlugin());
        return plugins;
    }
}
