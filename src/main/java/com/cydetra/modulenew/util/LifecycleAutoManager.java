/*
 * Keeps a bounded list of recently attached activities and fragments. attach registers each
 * ComponentActivity or Fragment as a lifecycle observer and appends it. Whenever more than maxSize
 * are held, the oldest are dropped and closed: an activity is finished, and a fragment is detached
 * and removed. A destroyed owner removes itself through onDestroy. When the list empties, both the
 * list and the singleton are cleared, and the next attach starts afresh.
 */
package com.cydetra.modulenew.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期管理类, 自动清除无效的Activity和Fragment
 *
 */
public class LifecycleAutoManager implements DefaultLifecycleObserver {

    public static LifecycleAutoManager instance;
    /**
     * Mutable; it is read on every trim and also sets the list's initial capacity.
     */
    public static int maxSize = 2;
    public List<LifecycleOwner> owners;

    private LifecycleAutoManager() {
    }

    /**
     * The singleton and its list are created even when the owner is then ignored for not being a
     * ComponentActivity or Fragment. With maxSize 2, attaching A, B, then C finishes A and leaves
     * the list as B, C.
     */
    public static void attach(LifecycleOwner owner) {
        if (instance == null) {
            instance = new LifecycleAutoManager();
        }
        if (instance.getOwners() == null) {
            instance.setOwners(new ArrayList<>(maxSize));
        }
        if (!(owner instanceof ComponentActivity) && !(owner instanceof Fragment)) {
            return;
        }
        instance.addOwner(owner);
    }

    public final void reset() {
        owners = null;
        instance = null;
    }

    public final void trimOwners() {
        //清理过多的
        while (owners.size() > maxSize) {
            LifecycleOwner first = owners.remove(0);
            finishOwner(first);
        }
        // The list is empty only after a removal, and then the whole manager is cleared.
        if (owners.isEmpty()) {
            reset();
        }
    }

    public final void finishOwner(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        // The observer is removed before closing, so the owner's later onDestroy does not call
        // removeOwner for an entry already taken out.
        owner.getLifecycle().removeObserver(this);
        if (owner instanceof ComponentActivity) {
            Activity activity = (ComponentActivity) owner;
            // Activities already finishing or destroyed are left alone, so finish is not called
            // twice.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        } else if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            // Fragments already being removed or detached are skipped. A fragment with no manager
            // is skipped as well. commitAllowingStateLoss lets the commit run even after state has
            // been saved.
            if (!fragment.isRemoving() && !fragment.isDetached()) {
                FragmentManager fm = fragment.getFragmentManager();
                if (fm != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.detach(fragment);
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    public final void addOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        // The list accepts the same owner twice, and each copy counts toward maxSize.
        owners.add(owner);
        trimOwners();
    }

    public final List<LifecycleOwner> getOwners() {
        return owners;
    }

    public final void setOwners(List<LifecycleOwner> owners) {
        this.owners = owners;
    }

    public final void removeOwner(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // Removes only the first matching entry, then trims and clears the manager if the list is
        // now empty.
        owners.remove(owner);
        trimOwners();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        removeOwner(owner);
    }
}
