// Stands in for the support library's fragment manager: wraps the framework's one.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class u {
    final FragmentManager manager;

    u(FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public Fragment findFragmentByTag(String tag) {
        return a(tag);
    }

    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    public List<Fragment> c() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) fragments.add((Fragment) fragment);
        }
        return fragments;
    }

    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction a(int containerId, Fragment fragment, String tag) {
            transaction.add(containerId, fragment, tag);
            return this;
        }

        public Transaction b(int containerId, Fragment fragment, String tag) {
            transaction.replace(containerId, fragment, tag);
            return this;
        }

        public Transaction b(int containerId, Fragment fragment) {
            transaction.replace(containerId, fragment);
            return this;
        }

        public int a() {
            return transaction.commit();
        }
    }
}
