/*
 * Shows a node's title and description for editing, then posts its id and both texts to
 * api/node/save. A saved result sets AppSession.nodeEdited, which makes the nodes tab reload on
 * its next resume, and closes the screen.
 */
package com.aopaop.app.module.home.node;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.aopaop.app.entity.node.NodeMetaEntity;
import com.aopaop.app.entity.node.NodeSaveResult;
import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;

import okhttp3.FormBody;
import session.AppSession;
import util.ToastUtils;

/** Edits the title and description of the node in the "extra_node_meta_bean" extra and saves it. */
public class AddNodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_node);
        // The extra must hold a NodeMetaEntity; only its id is sent back unchanged with the edited
        // texts.
        NodeMetaEntity node = (NodeMetaEntity) getIntent().getSerializableExtra("extra_node_meta_bean");
        EditText title = findViewById(R.id.node_title);
        EditText description = findViewById(R.id.node_description);
        title.setText(node.title);
        description.setText(node.description);
        // The form reads the fields at click time, so it carries what was typed, not the values
        // from the extra.
        findViewById(R.id.node_save).setOnClickListener(v -> ServerApi.post("api/node/save", new FormBody.Builder()
                .add("id", String.valueOf(node.id))
                .add("title", title.getText().toString())
                .add("description", description.getText().toString())
                .build(), NodeSaveResult.class).subscribe(result -> {
                    // Only a result id above zero counts as saved. Zero, a negative id or a failed
                    // request all show the same error toast and keep the screen open for another
                    // try.
                    if (result.id > 0) {
                        AppSession.nodeEdited = true;
                        finish();
                    } else {
                        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120199);
                    }
                }, error -> ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120199)));
    }
}
