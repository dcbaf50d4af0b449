// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtensionManager: the extension modules the app registers
// (the conversation screen shows their plugins; DefaultExtensionModule's when none is registered).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() { return INSTANCE; }

    public void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) modules.add(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        List<IExtensionModule> list = new ArrayList<>(modules);
        if (list.isEmpty()) list.add(new DefaultExtensionModule());
        return list;
    }
}
