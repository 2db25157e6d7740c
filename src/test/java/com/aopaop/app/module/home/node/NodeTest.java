/*
 * Tests for the node list, node detail ("news") and add or edit screens, run against the
 * ServerTest HTTP server. Each test registers answers in paths before the action that requests
 * them and waits with until for background requests to land. It then checks views, fragment
 * fields, AppSession flags and the form bodies returned by sent. Tests share the static AppSession
 * state, which the screens write on save, delete and favorite.
 */
package com.aopaop.app.module.home.node;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.module.common.MainActivity;
import com.aopaop.app.net.ServerTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meta.yxgt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import session.AppSession;

public class NodeTest extends ServerTest {
    /**
     * visible() attaches the window so list children exist. Idling after selecting the tab lets
     * the fragment switch into home_container commit before it is looked up.
     */
    private ActivityController<MainActivity> tab(int id) {
        AppSession.checking = true;
        var main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        ((BottomNavigationView) main.get().findViewById(R.id.home_tabs)).setSelectedItemId(id);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * row is a child index of the laid-out RecyclerView, not an adapter position, so it only
     * reaches rows that are currently on screen.
     */
    private static void menu(RecyclerView list, int row, int item) {
        list.getChildAt(row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void nodeListEdits() throws Exception {
        paths.put("/api/nodes", "[{\"id\":1,\"title\":\"One\"},{\"id\":2,\"title\":\"Two\"}]");
        var main = tab(R.id.tab_nodes);
        var f = (HomeNodeFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.home_container);
        until(() -> f.nodeList.size() == 2);
        RecyclerView list = f.requireView().findViewById(R.id.node_list);
        // The first item of a row's menu opens AddNodeActivity for that node. The test builds that
        // activity from the intent MainActivity started.
        menu(list, 0, 0);
        var edit = Robolectric.buildActivity(AddNodeActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.node_title)).setText("Uno");
        paths.put("/api/node/save", "{\"id\":1}");
        // The new list answer is registered before saving, so the reload after the pause and
        // resume below receives the renamed node.
        paths.put("/api/nodes", "[{\"id\":1,\"title\":\"Uno\"},{\"id\":2,\"title\":\"Two\"}]");
        edit.findViewById(R.id.node_save).performClick();
        until(edit::isFinishing);
        // Pausing and resuming the main activity makes the fragment fetch /api/nodes again, and
        // the first title then changes to "Uno".
        main.pause().resume();
        until(() -> "Uno".equals(f.nodeList.get(0).title));

        paths.put("/api/node/delete", "{\"code\":1}");
        menu(list, 1, 1);
        // -1 is AlertDialog.BUTTON_POSITIVE, which confirms the delete of the second row.
        click(-1);
        until(() -> f.nodeList.size() == 1);
        // The description field was never filled, so the save body carries it empty.
        assertEquals("id=1&title=Uno&description=", sent("/api/node/save"));
        assertEquals("id=2", sent("/api/node/delete"));
    }

    private NodeNewsFragment news() throws Exception {
        // The favorite answer is registered before launch. The loaded node starts with
        // favoriteCount 3, which the favorite test moves to 4 and back.
        paths.put("/api/node?id=1", "{\"id\":1,\"title\":\"One\",\"favoriteCount\":3}");
        paths.put("/api/node/favorite?id=1", "{\"code\":0}");
        var activity = Robolectric.buildActivity(NodeNewsActivity.class, new Intent().putExtra("node_id", 1)).setup().visible().get();
        var f = (NodeNewsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The favorite menu item only becomes visible once the node has loaded, so this waits for
        // the first request to finish.
        until(() -> f.favoriteItem != null && f.favoriteItem.isVisible());
        return f;
    }

    private void tap(NodeNewsFragment f, int item, String answer) throws Exception {
        paths.put(item == R.id.node_favorite ? "/api/node/favorite" : "/api/node/delete", answer);
        // The same menu item is clicked twice in a row. newsDelete asserts that only one request
        // is sent, so a second tap while a request is in flight must be ignored.
        shadowOf(f.requireActivity()).clickMenuItem(item);
        shadowOf(f.requireActivity()).clickMenuItem(item);
        // Waits until both in-flight flags are cleared, so the next tap starts from an idle
        // fragment.
        until(() -> !f.favoriteLoading && !f.deleting);
    }

    private static void assertIcon(int icon, MenuItem item) {
        assertEquals(icon, shadowOf(item.getIcon()).getCreatedFromResId());
    }

    @Test
    public void newsFavorite() throws Exception {
        NodeNewsFragment f = news();
        assertIcon(com.aopaop.im.R.drawable.ic_heart_line, f.favoriteItem);
        // Answer code 1 turns the heart filled and raises the count from 3 to 4. Code 2 leaves the
        // count at 4. Code 0 returns the outline heart and a count of 3.
        tap(f, R.id.node_favorite, "{\"code\":1}");
        assertIcon(com.aopaop.im.R.drawable.ic_heart_fill, f.favoriteItem);
        assertEquals(4, f.node.favoriteCount);
        tap(f, R.id.node_favorite, "{\"code\":2}");
        assertEquals(4, f.node.favoriteCount);
        tap(f, R.id.node_favorite, "{\"code\":0}");
        assertIcon(com.aopaop.im.R.drawable.ic_heart_line, f.favoriteItem);
        assertEquals(3, f.node.favoriteCount);
        shadowOf(f.requireActivity()).clickMenuItem(R.id.node_edit);
        assertNotNull(shadowOf(f.requireActivity()).getNextStartedActivity().getSerializableExtra("node"));
    }

    @Test
    public void newsDelete() throws Exception {
        NodeNewsFragment f = news();
        int requests = server.getRequestCount();
        // The double tap inside tap() must add exactly one request, and the delete icon must
        // change after the code 0 answer.
        tap(f, R.id.node_delete, "{\"code\":0}");
        assertEquals(requests + 1, server.getRequestCount());
        assertIcon(R.drawable.APKTOOL_DUPLICATE_drawable_0x7f08016e, f.deleteItem);
        // Answer code 1 finishes the activity and leaves the deleted node in
        // AppSession.currentNode with favoriteChanged set.
        tap(f, R.id.node_delete, "{\"code\":1}");
        assertTrue(f.requireActivity().isFinishing());
        assertSame(f.node, AppSession.currentNode);
        assertTrue(AppSession.favoriteChanged);
    }

    @Test
    public void addEditNews() throws Exception {
        paths.put("/api/nodes", "[]");
        var main = tab(R.id.tab_nodes).get();
        main.findViewById(R.id.node_add).performClick();
        var add = Robolectric.buildActivity(AddNodeNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.node_title)).setText("T");
        add.editor.setText("C");
        add.findViewById(R.id.node_pick).performClick();
        // -1 is Activity.RESULT_OK, so the picked content URI is accepted as the node's media.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), -1, new Intent().setData(Uri.parse("content://m/1")));
        // An answer with id 0 counts as a failure: it shows a toast and the screen stays open. An
        // answer with id 7 finishes it.
        save(add, "{\"id\":0}");
        assertEquals(add.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120199), ShadowToast.getTextOfLatestToast());
        save(add, "{\"id\":7}");
        assertTrue(add.isFinishing());
        assertArrayEquals(new String[] {"content://m/1"}, AppSession.currentNode.mediaPaths);
        // Creating a node sets currentNode but not nodeEdited. Editing the existing node below
        // does set it.
        assertFalse(AppSession.nodeEdited);

        var edit = Robolectric.buildActivity(AddNodeNewsActivity.class, new Intent().putExtra("node", AppSession.currentNode)).setup().get();
        ((EditText) edit.findViewById(R.id.node_title)).setText("T2");
        edit.editor.setText("C2");
        save(edit, "{\"id\":7}");
        assertEquals("T2", AppSession.currentNode.title);
        assertEquals("C2", AppSession.currentNode.content);
        assertTrue(AppSession.nodeEdited);
        // The media URI is form-encoded in the save body, so ":" and "/" appear as %3A and %2F.
        assertEquals("id=0&title=T&description=&content=C&media=content%3A%2F%2Fm%2F1", sent("/api/node/save"));
    }

    private void save(AddNodeNewsActivity activity, String answer) throws Exception {
        paths.put("/api/node/save", answer);
        activity.findViewById(R.id.node_save).performClick();
        // The save button is disabled while the request runs and enabled again once the answer is
        // handled, and that re-enable is what the wait below relies on.
        assertFalse(activity.findViewById(R.id.node_save).isEnabled());
        until(() -> activity.findViewById(R.id.node_save).isEnabled());
    }

    @Test
    public void discoverTags() throws Exception {
        paths.put("/api/tags", "{\"hotTags\":[{\"name\":\"guide\"}],\"tags\":[{\"name\":\"RPG\"},{\"name\":\"guide\"}]}");
        paths.put("/api/nodes?tag=RPG", "[{\"id\":3,\"title\":\"Quest\"}]");
        paths.put("/api/nodes?tag=guide", "[]");
        var main = tab(R.id.tab_discover).get();
        // Two regular tags are expected, and the first child is "RPG". Clicking it loads one node,
        // and the hot "guide" tag then loads an empty list.
        until(() -> ((ViewGroup) main.findViewById(R.id.discover_tags)).getChildCount() == 2);
        TextView hot = (TextView) ((ViewGroup) main.findViewById(R.id.discover_hot)).getChildAt(0);
        assertEquals("guide", hot.getText().toString());
        ((ViewGroup) main.findViewById(R.id.discover_tags)).getChildAt(0).performClick();
        RecyclerView list = main.findViewById(R.id.discover_nodes);
        until(() -> list.getAdapter().getItemCount() == 1);
        hot.performClick();
        until(() -> list.getAdapter().getItemCount() == 0);
    }
}
