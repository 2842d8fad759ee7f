package com.zennomex.im;

import com.zennomex.im.plugin.IPluginModule;

import java.util.List;

/**
 * A set of plugins for the "+" panel of the input bar.
 */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(int conversationType);
}
