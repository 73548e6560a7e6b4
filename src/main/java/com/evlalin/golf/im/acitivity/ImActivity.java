/*
 * Opens a chat-room conversation for the ballId extra in ConversationFragmentActivity, then
 * finishes at once without showing its own layout.
 */
package com.evlalin.golf.im.acitivity;

import android.os.Bundle;

import com.evlalin.golf.activity.BaseActivity;

import io.rong.imlib.model.Conversation;

public class ImActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ballId = getIntent().getStringExtra("ballId");
        // Concatenating with an empty string turns a missing extra into the text "null".
        ConversationFragmentActivity.startConversationFragmentActivity(ImActivity.this, Conversation.ConversationType.CHATROOM.getName(), ballId + "", "");

        finish();
    }
}
