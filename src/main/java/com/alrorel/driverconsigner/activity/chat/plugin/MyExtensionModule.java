/*
 * Chat extension module that offers the default input-bar plugins plus one extra plugin passed in
 * at construction.
 */
package com.alrorel.driverconsigner.activity.chat.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 替换融云默认的扩展模块，在聊天输入栏加入发送货源的插件
 */
public class MyExtensionModule extends DefaultExtensionModule {
    private final IPluginModule orderPlugin;

    public MyExtensionModule(IPluginModule orderPlugin) {
        this.orderPlugin = orderPlugin;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = super.getPluginModules(conversationType);
        // The plugin is appended after the defaults for every conversation type, so it is last in
        // the returned list.
        modules.add(orderPlugin);
        return modules;
    }
}
