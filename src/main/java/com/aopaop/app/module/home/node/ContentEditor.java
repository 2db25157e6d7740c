/*
 * An EditText whose getContent returns its current text as a String; AddNodeNewsActivity posts
 * that text as the node's content.
 */
package com.aopaop.app.module.home.node;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field for a news' content. */
public class ContentEditor extends AppCompatEditText {
    /**
     * This two-argument constructor is the one the layout inflater uses.
     */
    public ContentEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getContent() {
        return getText().toString();
    }
}
