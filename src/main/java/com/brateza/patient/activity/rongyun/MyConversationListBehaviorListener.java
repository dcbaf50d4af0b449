/*
 * Handles taps in the RongIM conversation list for one user. A click looks up the conversation's
 * target id in that user's locally stored doctor list. If a doctor matches, it saves isRight as 0,
 * opens a private chat titled with the doctor's nickname and returns true to mark the click
 * handled. Long clicks return false, and portrait taps and long taps return true.
 */
package com.brateza.patient.activity.rongyun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.entity.EnDoctor;
import com.ucloud.common.logger.Log;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    private List<EnDoctor> doctorList ;
    private EnDoctor enDoctor ;
    /**
     * Key for the stored doctor list; it is supplied by whoever registers this listener.
     */
    private String userName;
    public MyConversationListBehaviorListener(String userName) {
        this.userName = userName;
    }

    @SuppressLint("ShowToast")
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {


        String targetId = uiConversation.getConversationTargetId();

        // Without a target id no doctor can be matched, so a toast asks the user to long-press and
        // remove the entry, and false leaves the click unhandled here.
        if(targetId == null){
            Toast.makeText(context,"找不到用户信息，请长按从列表中移除",Toast.LENGTH_LONG).show();
            return false;
        }

        LocalDataManager.getInstance();
        // Reads the doctor list persisted under the key "doctorList" for this user, the same store
        // TYXconversationActivity reads.
        doctorList = LocalDataManager.LoadLocalEntityList(context, EnDoctor.class, "doctorList", userName);
        Log.e("onConversationClick","targetId================================"+userName);

        // Reset so a match from an earlier click cannot carry over; if several entries share the
        // id, the last one wins.
        enDoctor = null;
        for (int i = 0; i < doctorList.size(); i++) {
            if (targetId.equals(doctorList.get(i).DoctorId)){
                enDoctor = doctorList.get(i);
            }
        }

        // A target that is not a known doctor returns false, so no chat is started from here.
        if (enDoctor == null) {
            return false;
        }

        if(RongIM.getInstance() != null) {
            // A value of 0 makes the conversation screen show its input bar, since it hides the
            // bar only when the value is 1.
            PrefUitls.saveIsRight(context,0);
            RongIM.getInstance().startPrivateChat(context, enDoctor.DoctorId, enDoctor.NickName);
        }
        return true;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }
    /**
     * Returning true from both portrait callbacks marks those taps as handled by this listener.
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

        return true;
    }
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return true;
    }

}
