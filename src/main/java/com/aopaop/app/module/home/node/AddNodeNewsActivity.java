/*
 * Keeps the form state in the three text fields and the media list, which starts from the node's
 * stored paths and is replaced by each successful pick. showMedia mirrors media into a text view
 * after every change. save builds one form from all of it, with the node's id or 0 for a new node.
 * The result, or an empty result on error, goes to NodeNewsSaveAction along with the typed title,
 * description and media.
 */
package com.aopaop.app.module.home.node;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aopaop.app.entity.node.NodeEntity;
import com.aopaop.app.entity.node.NodeSaveResult;
import com.aopaop.app.net.ServerApi;
import com.luck.picture.lib.entity.LocalMedia;
import com.meta.yxgt.R;

import java.util.ArrayList;

import app.ui.nodes.NodeNewsSaveAction;
import okhttp3.FormBody;
import util.ToastUtils;

/**
 * Writes a new node, or edits the one in the "node" extra: title, description, content and media
 * picked with the system picker, sent to the server on save.
 */
public class AddNodeNewsActivity extends AppCompatActivity {
    /**
     * Null when no "node" extra came, meaning a new node that is posted with id 0.
     */
    public NodeEntity nodeEntity;
    public ContentEditor editor;
    /**
     * Each entry is posted as one repeated "media" form field, in list order.
     */
    private final ArrayList<LocalMedia> media = new ArrayList<>();
    private EditText title;
    private EditText description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_node_news);
        title = findViewById(R.id.node_title);
        description = findViewById(R.id.node_description);
        editor = findViewById(R.id.node_content);
        nodeEntity = (NodeEntity) getIntent().getSerializableExtra("node");
        if (nodeEntity != null) {
            title.setText(nodeEntity.title);
            description.setText(nodeEntity.description);
            editor.setText(nodeEntity.content);
            // A null mediaPaths array counts as no media.
            for (String path : nodeEntity.mediaPaths == null ? new String[0] : nodeEntity.mediaPaths) {
                // Stored paths carry no mime type, unlike picked files, which get one from the
                // content resolver.
                media.add(LocalMedia.generateLocalMedia(path, null));
            }
        }
        // Runs for a new node too, so the media view always starts in step with the list.
        showMedia();
        // Request code 1 is the one onActivityResult checks. The picker is limited to images and
        // videos and allows several files.
        findViewById(R.id.node_pick).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1));
        findViewById(R.id.node_save).setOnClickListener(v -> save());
    }

    /** The picked files replace the media. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the earlier media untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // A successful pick replaces the whole list rather than adding to it.
            media.clear();
            ClipData clip = data.getClipData();
            // Several picked files arrive as ClipData items. A single file may come only as
            // getData, which the branch below covers.
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                addMedia(clip.getItemAt(i).getUri());
            }
            if (clip == null) {
                addMedia(data.getData());
            }
            showMedia();
        }
    }

    private void addMedia(Uri uri) {
        // The URI string becomes the media path that save posts.
        media.add(LocalMedia.generateLocalMedia(uri.toString(), getContentResolver().getType(uri)));
    }

    /**
     * Writes one available path per line, each followed by a newline.
     */
    private void showMedia() {
        StringBuilder paths = new StringBuilder();
        for (LocalMedia item : media) {
            paths.append(item.getAvailablePath()).append('\n');
        }
        ((TextView) findViewById(R.id.node_media)).setText(paths);
    }

    private void save() {
        String newTitle = title.getText().toString();
        String newDescription = description.getText().toString();
        // The id rule gives 0 for a new node and the loaded node's id for an edit.
        FormBody.Builder form = new FormBody.Builder()
                .add("id", String.valueOf(nodeEntity == null ? 0 : nodeEntity.id))
                .add("title", newTitle)
                .add("description", newDescription)
                .add("content", editor.getContent());
        for (LocalMedia item : media) {
            form.add("media", item.getAvailablePath());
        }
        // Disables the save button so a second tap cannot post again while this request is open.
        setLoading(true);
        // The action gets the title, description and media as captured here, not as they may be
        // edited later.
        NodeNewsSaveAction action = new NodeNewsSaveAction(this, newTitle, newDescription, media);
        // An error is turned into an empty NodeSaveResult, so one handler covers both success and
        // failure.
        ServerApi.post("api/node/save", form.build(), NodeSaveResult.class).subscribe(action, error -> action.call(new NodeSaveResult()));
    }

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    /**
     * Passing true disables the save button; passing false enables it again.
     */
    public void setLoading(boolean loading) {
        findViewById(R.id.node_save).setEnabled(!loading);
    }
}
