// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension: the conversation's input bar (text box, send button)
// and plugin panel, built in code.
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final Conversation.ConversationType type;
    private final String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();
    public final EditText input;
    public final Button send;

    /**
     * The view is built in code from a Fragment, with only a text box, a send button and plugin
     * buttons, while IMKit's RongExtension is a layout view made from a Context and AttributeSet,
     * with emoticon and voice input as well.
     */
    public RongExtension(final Fragment fragment, Conversation.ConversationType type, String targetId) {
        super(fragment.getContext());
        this.type = type;
        this.targetId = targetId;
        Context context = fragment.getContext();
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        input.setId(context.getResources().getIdentifier("rc_edit_text", "id", context.getPackageName()));
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new Button(context);
        send.setText("发送");
        send.setId(context.getResources().getIdentifier("rc_send", "id", context.getPackageName()));
        row.addView(send);
        addView(row);
        LinearLayout panel = new LinearLayout(context);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(type));
        }
        for (final IPluginModule plugin : plugins) {
            Button b = new Button(context);
            b.setText(plugin.obtainTitle(context));
            b.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            panel.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(panel);
    }

    public Conversation.ConversationType getConversationType() { return type; }

    public String getTargetId() { return targetId; }

    public List<IPluginModule> getPlugins() { return plugins; }
}
