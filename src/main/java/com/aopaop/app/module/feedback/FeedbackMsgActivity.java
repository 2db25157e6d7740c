/*
 * Lists the feedback messages fetched from "api/feedback" and posts new ones typed in the input
 * field. On create, a GET loads the list; a tap on send posts the field's text as the form field
 * "content". The send's reply is a string array; on success the field is cleared and that array is
 * shown. Both replies go through show, which refills the one messages list the adapter was built
 * with, and failures go to FeedbackErrorAction with 0 for the load and 1 for the send.
 */
package com.aopaop.app.module.feedback;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.TextListAdapter;
import app.feedback.FeedbackErrorAction;
import okhttp3.FormBody;

/**
 * The feedback messages sent to the server, and a field to send another.
 */
public class FeedbackMsgActivity extends AppCompatActivity {
    /**
     * The list handed to the adapter; show refills it in place instead of assigning a new list.
     */
    private final List<String> messages = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        RecyclerView list = findViewById(R.id.feedback_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextListAdapter(list, messages);
        list.setAdapter(adapter);
        input = findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(v -> ServerApi.post("api/feedback",
                new FormBody.Builder().add("content", input.getText().toString()).build(), String[].class)
                .subscribe(sent -> {
                    input.setText("");
                    show(sent);
                }, new FeedbackErrorAction(this, 1)));
        ServerApi.get("api/feedback", String[].class).subscribe(this::show, new FeedbackErrorAction(this, 0));
    }

    /**
     * Clears first, so the shown list matches the latest reply exactly; an empty array empties it.
     */
    private void show(String[] sent) {
        messages.clear();
        Collections.addAll(messages, sent);
        adapter.notifyDataSetChanged();
    }
}
