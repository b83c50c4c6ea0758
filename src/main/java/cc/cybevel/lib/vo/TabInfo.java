/*
 * Immutable value object pairing a tab's title and tag with the Fragment class to show and the
 * Bundle of arguments for it.
 */
package cc.cybevel.lib.vo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class TabInfo {
    public final String title;
    public final String tag;
    public final Class<? extends Fragment> clss;
    public final Bundle args;

    public TabInfo(String title, String tag, Class<? extends Fragment> _class, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = _class;
        this.args = args;
    }
}
