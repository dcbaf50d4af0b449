/*
 * Replaces the default RongIM extension plugins with a fixed list: image and camera, audio call,
 * video call, and the app's gift plugin, in that order.
 */
package com.brateza.patient.activity.rongyun;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    /**
     * The conversation type is ignored, so every conversation gets the same four plugins, and a
     * new list with new plugin objects is built on each call.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        List<IPluginModule> pluginModuleList = new ArrayList<>();

        IPluginModule imagePlugin = new ImagePlugin();//图片,拍照
        IPluginModule audioPlugin = new AudioPlugin();//音频
        IPluginModule videoPlugin = new VideoPlugin();//视频
        IPluginModule pluginExtend = new MyPluginExtend();//自己扩展的


        pluginModuleList.add(imagePlugin);
        pluginModuleList.add(audioPlugin);
        pluginModuleList.add(videoPlugin);
        pluginModuleList.add(pluginExtend);

        return pluginModuleList;
    }
}
