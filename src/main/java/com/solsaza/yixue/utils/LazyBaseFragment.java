/*
 * Tracks when a fragment becomes visible to the user and calls the subclass's lazyData() on each
 * such change. Visibility events come from three places: onResume/onPause when the user-visible
 * hint is set, setUserVisibleHint while the fragment is resumed, and onHiddenChanged for show/hide
 * transactions. All three feed onVisibilityChangedToUser, which updates isUIVisible, calls
 * lazyData when becoming visible and logs which path fired. onAttach caches the host activity, its
 * support action bar and the context so subclasses can use them.
 */
package com.solsaza.yixue.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Fragment懒加载的实现，可见时调用lazyData()
 */
public abstract class LazyBaseFragment extends Fragment {
    /**
     * Full class name of the runtime subclass, not of LazyBaseFragment.
     */
    public final String TAG = getClass().getName();
    /**
     * Set in onAttach; while it is still null, onVisibilityChangedToUser skips logging.
     */
    public String pageName;
    /**
     * True between a "visible" event and the next "hidden" event.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;
    public ActionBar actionBar;
    public AppCompatActivity activity;
    public FragmentManager mFragmentManager;
    public Context mContext;
    /**
     * The fragment shown by the last switchFragment call; it is hidden at the start of the next
     * call.
     */
    public Fragment lastFragment;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.pageName = this.getClass().getSimpleName();
        // The host must be an AppCompatActivity or this cast throws ClassCastException; actionBar
        // can be null if the activity has no support action bar.
        this.activity = (AppCompatActivity) context;
        this.actionBar = activity.getSupportActionBar();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the host call onCreateOptionsMenu, which is empty here so subclasses can add
        // items.
        this.setHasOptionsMenu(true);
        // 放开线程策略，允许在主线程中执行网络等操作
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // The thread policy applies to the calling (main) thread and stays in effect after this
        // fragment is gone.
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

    }

    // 面对多层嵌套Fragments时，获取根Fragment
    private Fragment getRootFragment() {
        // Starts from the parent, so this fragment must be nested; with no parent,
        // getParentFragment() returns null and the loop call throws NullPointerException.
        Fragment fragment = this.getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    // 面对多层嵌套的时候，通过根fragment启动Activity
    private void startActivityFromFragmentForResult(final Intent intent, final int requestCode) {
        // Starting from the root fragment sends the result to the root's onActivityResult, not to
        // this nested fragment.
        getRootFragment().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages that a pager resumes off-screen have the hint false, so they do not call lazyData
        // here.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed the hint is only stored; onResume reports it later, so it
        // is not reported twice.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    /**
     * Example: a pager swipes to an already resumed page, so setUserVisibleHint(true) calls this
     * with (true, true), which runs lazyData and logs "<page> - display - setUserVisibleHint".
     * lazyData runs on every visible transition, not just the first.
     */
    public void onVisibilityChangedToUser(final boolean isVisibleToUser,
                                          final boolean isHappenedInSetUserVisibleHintMethod) {
        if (isVisibleToUser) {
            this.isUIVisible = true;
            this.lazyData();

            if (pageName != null) {
                Log.i("aa", pageName + " - display - " + (isHappenedInSetUserVisibleHintMethod ? "setUserVisibleHint" : "onResume"));
            }
        } else {
            this.isUIVisible = false;
            if (pageName != null) {
                Log.w("aa", pageName + " - hidden - " + (isHappenedInSetUserVisibleHintMethod ? "setUserVisibleHint" : "onPause"));
            }
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // Passes false as the second argument, so the log names onResume/onPause even though the
        // event came from show/hide.
        super.onHiddenChanged(hidden);
        if (hidden) {
            onVisibilityChangedToUser(false, false);
        } else {
            onVisibilityChangedToUser(true, false);
        }
    }

    private void switchFragment(final Fragment fragment, final boolean toBackStack) {
        // 隐藏上次显示的Fragment
        if (this.lastFragment != null) {
            this.mFragmentManager.beginTransaction().hide(this.lastFragment).commit();
        }

        // Added with a tag but no container id, so the fragment is not placed into any view
        // container.
        if (!fragment.isAdded()) {
            this.mFragmentManager.beginTransaction().add(fragment,
                    fragment.getClass().getSimpleName()).commit();

            // 是否加入回退栈
            if (toBackStack) {
                // The back-stack entry is named after the class's simple name and committed in its
                // own transaction after the add.
                this.mFragmentManager.beginTransaction().addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        } else {
            this.mFragmentManager.beginTransaction().show(fragment).commit();
        }
        this.lastFragment = fragment;
    }

    /**
     * Called each time the fragment becomes visible to the user.
     */
    protected abstract void lazyData();
}
