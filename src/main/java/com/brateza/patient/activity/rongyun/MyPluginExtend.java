/*
 * Adds a "thanks" (感谢) button with a gift icon to the RongIM chat extension bar. Tapping it opens
 * the gift picker for the current conversation's target, marked as launched from a chat.
 */
package com.brateza.patient.activity.rongyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.circle.GiftChooseActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyPluginExtend implements IPluginModule{

    /**
     * Kept as a field, but a new Intent is built on every tap.
     */
    private Intent intent ;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.chat_gift);
    }

    @Override
    public String obtainTitle(Context context) {
            return "感谢";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {

        extension.getConversationType();

        String targetId = extension.getTargetId();

        // The conversation's target id is sent as DoctorId, and isChat true marks the launch as
        // coming from the chat screen, the same extras TYXconversationActivity's gift button
        // sends.
        intent = new Intent(fragment.getContext(), GiftChooseActivity.class);
        intent.putExtra("isChat",true);
        //这个点击是来自会话界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DoctorId", targetId);

        fragment.getContext().startActivity(intent);
    }

    /**
     * Nothing here is started for a result, so the callback has nothing to handle.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

}
