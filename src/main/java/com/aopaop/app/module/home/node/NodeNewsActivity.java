/*
 * open puts the node id in the "node_id" extra and starts this activity. onCreate passes all
 * intent extras as the arguments of a new NodeNewsFragment, which reads node_id from them.
 */
package com.aopaop.app.module.home.node;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the NodeNewsFragment of the node whose id is the "node_id" extra. */
public class NodeNewsActivity extends AppCompatActivity {
    public static void open(Context context, int nodeId) {
        context.startActivity(new Intent(context, NodeNewsActivity.class).putExtra("node_id", nodeId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            NodeNewsFragment fragment = new NodeNewsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
