/*
 * Lists CardApplication.eventMessages and returns the one tapped. The adapter and the click
 * handler use the same messages list, so a tap's position maps straight to a message.
 * onMessageSelected stores that message and closes the screen through onBackPressed, which only
 * defers to the superclass.
 */
package com.Example.vocsy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Example.vocsy.Utils.StatusBarUtils;

import java.util.Arrays;
import java.util.List;

import adapters.MessageAdapter;
import base.BaseActivity;
import app.cards.CardApplication;

public class MessageContentActivity extends BaseActivity {

    MessageAdapter messageAdapter;
    ListView messageListView;
    List<String> messages;
    RelativeLayout toolBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_msg_content);

        toolBar = findViewById(R.id.toolBar);
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        params.setMargins(0, statusbarHeight, 0, 0);
        toolBar.setLayoutParams(params);

        this.messageAdapter = new MessageAdapter(this);
        // Arrays.asList gives a fixed-size list backed by CardApplication.eventMessages. Adding or
        // removing throws, and changes to the array show through.
        this.messages = Arrays.asList(CardApplication.eventMessages);
        this.messageListView = findViewById(R.id.listEventContain);
        // The adapter gets the very list onMessageSelected indexes, keeping list rows and
        // positions in step.
        this.messageAdapter.setItems(this.messages);
        this.messageListView.setAdapter(this.messageAdapter);
        this.messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onMessageSelected(position);
            }
        });
    }

    /**
     * Passes the pick back through the static CardApplication.pickedMessage rather than a result
     * Intent. position indexes messages, the same list the adapter holds.
     */
    private void onMessageSelected(int position) {
        CardApplication.pickedMessage = this.messages.get(position);
        // The message is stored before closing, so the previous screen can already read it when it
        // resumes.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A plain super call. Leaving by back without a tap keeps any earlier pickedMessage
        // unchanged.
        super.onBackPressed();
    }
}
