/*
 * Stand-in for Fragmentation's SupportHelper (me.yokeyword.fragmentation), written from this
 * app's callers. Besides the soft keyboard helpers it holds the fragment stack work that
 * SupportActivity and SupportFragment share: each container of a support FragmentManager is a
 * stack; a started fragment is added on top, the one below is hidden, and every step is a back
 * stack entry named after the fragment's class, so pop() and popTo() are back stack pops.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class SupportHelper {

    private SupportHelper() {
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard for it once the view is attached. */
    public static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /** The fragment added last to this manager, i.e. the top of its stack; null if none. */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isRemoving()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The fragment just below this one in its manager's stack; null if it is the root. */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.indexOf(fragment) - 1; i >= 0; i--) {
            Fragment pre = fragments.get(i);
            if (pre instanceof ISupportFragment && !pre.isRemoving()) {
                return (ISupportFragment) pre;
            }
        }
        return null;
    }

    /** The fragment that is on screen now: added last among the resumed, shown ones. */
    static ISupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** Offers a back press to the on-screen child fragments first, then to the fragment. */
    static boolean dispatchBackPressed(ISupportFragment supportFragment) {
        Fragment fragment = (Fragment) supportFragment;
        if (fragment.isAdded()) {
            ISupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
            if (child != null && dispatchBackPressed(child)) {
                return true;
            }
        }
        return supportFragment.onBackPressedSupport();
    }

    /**
     * Puts the root fragment into the container. When the container already holds a fragment
     * (the manager restored it after the activity was recreated) nothing is added.
     */
    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        if (fm == null || fm.isDestroyed() || fm.findFragmentById(containerId) != null) {
            return;
        }
        Fragment to = (Fragment) toFragment;
        String name = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, to, name);
        ft.addToBackStack(name);
        commit(fm, ft);
    }

    /** Adds the fragment on top of the container's stack and hides the one that was on top. */
    static void start(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        if (fm == null || fm.isDestroyed()) {
            return;
        }
        Fragment to = (Fragment) toFragment;
        String name = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (to instanceof SupportFragment) {
            FragmentAnimator animator = ((SupportFragment) to).onCreateFragmentAnimator();
            if (animator != null && (animator.getEnter() != 0 || animator.getExit() != 0
                    || animator.getPopEnter() != 0 || animator.getPopExit() != 0)) {
                ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
            }
        }
        Fragment top = (Fragment) getTopFragment(fm);
        ft.add(containerId, to, name);
        if (top != null) {
            ft.hide(top);
        }
        ft.addToBackStack(name);
        commit(fm, ft);
    }

    /** Pops the top back stack entry: the top fragment goes, the one below shows again. */
    static void pop(FragmentManager fm) {
        if (fm == null || fm.isDestroyed() || fm.isStateSaved()) {
            return;
        }
        try {
            fm.popBackStackImmediate();
        } catch (IllegalStateException e) {
            // the manager is running a transaction: pop right after it
            fm.popBackStack();
        }
    }

    /** Pops down to the latest fragment of this class, which stays unless includeTarget. */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget) {
        if (fm == null || fm.isDestroyed() || fm.isStateSaved() || !hasBackStackEntry(fm, targetClass.getName())) {
            return;
        }
        int flags = includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        try {
            fm.popBackStackImmediate(targetClass.getName(), flags);
        } catch (IllegalStateException e) {
            fm.popBackStack(targetClass.getName(), flags);
        }
    }

    private static boolean hasBackStackEntry(FragmentManager fm, String name) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // the manager is running a transaction already; it runs this one right after
        }
    }
}
