/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation), written from this
 * app's callers: an AppCompatActivity whose container holds a stack of SupportFragments. A back
 * press goes first to the fragment on screen (its children first); when none consumes it,
 * onBackPressedSupport pops the stack, or finishes the activity at the root.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Loads the root of the activity's fragment stack into the container. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    /** The fragment on top of the activity's stack; null before a root is loaded. */
    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        ISupportFragment active = SupportHelper.getActiveFragment(getSupportFragmentManager());
        if (active != null && SupportHelper.dispatchBackPressed(active)) {
            return;
        }
        onBackPressedSupport();
    }

    /** Back, once no fragment consumed it: pop the stack, or finish at its root. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            SupportHelper.pop(fm);
        } else {
            finish();
        }
    }
}
