/*
 * Makes show repeatable: a null manager is a no-op; otherwise this fragment is removed and
 * re-added under the tag, and neither commit fails if state is already saved.
 */
package com.core.lib.common.dialog;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CustomDialogFragment extends DialogFragment {

    @CallSuper
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }

        //重复执行show时，dismiss上一次
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
        final FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
