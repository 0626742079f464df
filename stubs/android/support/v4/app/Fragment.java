// Stands in for the support library's Fragment: a framework fragment whose callbacks also call the
// short names the code overrides.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        return (Fragment) android.app.Fragment.instantiate(context, fname, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    public void a(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        B();
    }

    public void B() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    public void e(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        C();
    }

    public void C() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        b();
    }

    public void b() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        g(isVisibleToUser);
    }

    public void g(boolean isVisibleToUser) {
    }

    public FragmentActivity l() {
        return (FragmentActivity) getActivity();
    }

    public Resources m() {
        return getResources();
    }

    public u n() {
        FragmentManager fm = getFragmentManager();
        return fm == null ? null : new u(fm);
    }

    public u o() {
        return new u(getChildFragmentManager());
    }

    public boolean q() {
        return isAdded();
    }

    public boolean y() {
        return getUserVisibleHint();
    }

    public void e(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
