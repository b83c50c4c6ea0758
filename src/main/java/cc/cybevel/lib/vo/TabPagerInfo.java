/*
 * Mutable description of one bottom tab: its label, the drawable resource ids for the unchecked
 * and checked states, and the Fragment class BottomTab creates when the tab is first selected.
 */
package cc.cybevel.lib.vo;

import android.support.v4.app.Fragment;

/**
 * Pager info
 */
public class TabPagerInfo {
    public String text;
    public int normalIcon;
    public int checkIcon;
    public Class<? extends Fragment> fragment;

    public TabPagerInfo(String text, int normalIcon, int checkIcon, Class<? extends Fragment> fragment) {
        this.text = text;
        this.normalIcon = normalIcon;
        this.checkIcon = checkIcon;
        this.fragment = fragment;
    }
}
