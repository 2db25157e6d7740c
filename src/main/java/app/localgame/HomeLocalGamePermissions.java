/*
 * Holds the two storage permissions and a PermissionRequest for a home local game fragment, which
 * a permissions flow can resume or abandon. Only a weak reference to the fragment is kept, so
 * proceed and cancel both do nothing once it has been collected. proceed asks the fragment for
 * both permissions with request code 7, which the fragment's result callback must match. cancel
 * shows a short toast instead.
 */
package app.localgame;

import android.widget.Toast;

import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class HomeLocalGamePermissions {
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final class HomeLocalGamePermissionRequest implements PermissionRequest {
        /**
         * The reference is weak so that a pending request does not keep a destroyed fragment in
         * memory.
         */
        public final WeakReference<HomeLocalGameFragment> fragmentRef;

        public HomeLocalGamePermissionRequest(HomeLocalGameFragment fragment) {
            this.fragmentRef = new WeakReference<HomeLocalGameFragment>(fragment);
        }

        @Override
        public final void proceed() {
            HomeLocalGameFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            } else {
                fragment.requestPermissions(HomeLocalGamePermissions.storagePermissions, 7);
            }
        }

        @Override
        public final void cancel() {
            HomeLocalGameFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            } else {
                Toast.makeText(fragment.getContext(), R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
