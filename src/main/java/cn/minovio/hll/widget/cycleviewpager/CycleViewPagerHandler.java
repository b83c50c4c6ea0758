/*
 * A Handler that keeps the Context it was given and adds no message handling of its own.
 */
package cn.minovio.hll.widget.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;
    public CycleViewPagerHandler(Context context){
        this.context=context;
    }
}
