/*
 * Supplies the plugin list for the chat extension panel. It takes the parent's default list,
 * removes every FilePlugin entry and puts a new MyImageCustomPlugin first.
 */
package com.cyravel.xtapplication.ui.utils;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.ListIterator;

/**
 * 自定义的扩展配置，去掉默认的文件项
 */
public class MyExtensionConfig extends DefaultExtensionConfig {

    /**
     * 重写该方法，从默认菜单项中移除文件项。
     *
     * @param targetId         从会话页面中传入的会话 id。
     */

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        // 调用父类方法，加载默认项
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType, targetId);
        //移除文件项
        ListIterator<IPluginModule> iterator = pluginModules.listIterator();
        // Removing through the iterator avoids the ConcurrentModificationException that calling
        // remove on the list inside this loop would throw.
        while (iterator.hasNext()) {
            IPluginModule pluginModule = iterator.next();
            if (pluginModule instanceof FilePlugin) {
                iterator.remove();
            }
        }
        // Index 0 puts the photo item at the front, and each call creates a new plugin instance.
        pluginModules.add(0, new MyImageCustomPlugin()); // 加入自定义的相片项
        return pluginModules;
    }
}
