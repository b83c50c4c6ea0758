/*
 * Lays out a profile screen from seven children identified by index, with a content drawer the
 * user can drag down and back up. onLayout places the background, overlay, content panel, drawer,
 * head, action bar and guide layer, and caches views taken from the action bar and the drawer.
 * Touch events drag the drawer with scrollTo and scrollBy; on release the code chooses hide or
 * show, which animate the drawer through the Scroller that computeScroll applies frame by frame.
 * EventBus events with a zero dy bring back the head and the info block, and a later non-zero dy
 * hides them and shows the user name instead. The view registers with EventBus in its constructors
 * and on attach, and unregisters on detach.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.EventBusBean;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类名：UserPage
 * @介绍：个人详情界面
 */
public class UserPage extends FrameLayout implements View.OnClickListener {
    private ViewGroup mHead;                        // 头像区域
    private ViewGroup mActionbar;                   // 标题栏区域
    private FrameLayout mFl;                        // 简介区域
    private TextView tvName;						// toolbar上的用户名
    /**
     * Raw screen Y positions; mStartY moves forward on every move event so each step uses only the
     * latest delta.
     */
    private int mStartY, mMoveY, mEndY;
    /**
     * Timestamps of the press and the release, compared with 300 ms to tell fast gestures from
     * slow ones.
     */
    private long mStartTime, mUpTime;
    Scroller scroller;
    private View mChouti;
    /**
     * Cached in onLayout and used as the limit when dragging.
     */
    private int mChoutiHeight;
    private int mChoutiWidth;
    private View mShouqi;
    private View mJianjie;
    private int mHeadWidth;
    private int mHeadHeight;
    private AlphaAnimation mHideAnimation;  // 透明度动画的 隐藏(渐变的 消失)
    private AlphaAnimation mShowAnimation;  // 透明度动画的 显示(渐变的 显示)
    private View mLayoutGuide;
    private int mScreenwidth;
    private int mScreenheight;
    /**
     * Set by show and hide.
     */
    private boolean isShow = true;			// 判断简介是显示(true), 还是隐藏(false)
    private Context mContext;
    boolean tvNameIsVisile = false;			// 是否显示用户名
    /**
     * Y positions relative to this view at press and release; their sign gives the direction of a
     * fast flick.
     */
    int downY = 0;
    int upY = 0;
    /**
     * Becomes true once an event has shown the head, so later non-zero events hide it only once.
     */
    boolean flag = false;
    
    public UserPage(Context context) {
        super(context);
        mContext = context;
        // Registers with EventBus here; it is unregistered when detached from the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when an object that is already registered registers again, and the
        // constructors have already registered this view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach and re-registering on attach keep the subscription matched to
        // the window lifetime.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    View llinfo;

    
    public UserPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        scroller = new Scroller(mContext);      // 弹性滑动对象
        // Both fades last 500 ms and keep their final alpha; onEventMainThread only checks that
        // they exist.
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(500);
        mHideAnimation.setFillAfter(true);
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(500);
        mShowAnimation.setFillAfter(true);
        // The screen size is read once and used as the right and bottom edges in onLayout.
        mScreenwidth = DeviceUtils.screenWidth(mContext);
        mScreenheight = DeviceUtils.screenHeight(mContext);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default measurement, each child is measured again with this view's own specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            //测量子view
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child order is fixed. Index 2 and index 4 must be ViewGroups, index 5 a ViewGroup
        // whose child 3 is a FrameLayout, and index 3 a ViewGroup.
        int toolbarHeight = (int) getResources().getDimension(R.dimen.Spacing_45dp);
        //0,背景
        View background = getChildAt(0);
        int backgroundHeigt = background.getMeasuredHeight();
        int backgroundWidth = background.getMeasuredWidth();
        //设置绘制显示的位置
        background.layout(0, 0, backgroundWidth, backgroundHeigt);
        //1,透明色背景
        View mLayoutAlpha = getChildAt(1);                      // 背景中间的alpha渐变层
        int alphaHeight = mLayoutAlpha.getMeasuredHeight();
        int alphaWidth = mLayoutAlpha.getMeasuredWidth();
        //设置绘制显示的位置
        mLayoutAlpha.layout(0, 0, alphaWidth, alphaHeight);

        //2,底部黑色背景
        ViewGroup llContent = (ViewGroup) getChildAt(2);
        //确定子view位置
        llContent.layout(0, (int) getResources().getDimension(R.dimen.Spacing_140dp), mScreenwidth, mScreenheight);
        //3,主要内容区域
        mChouti = getChildAt(3);
        // The drawer height limits dragging in onTouchEvent and the hide threshold on release.
        mChoutiHeight = mChouti.getMeasuredHeight(); //测量chouti的高度
        mChoutiWidth = mChouti.getMeasuredWidth();
        // The drawer starts just below the toolbar and reaches the bottom of the screen.
        mChouti.layout(0, toolbarHeight, mScreenwidth, mScreenheight);

        //4,头像
        mHead = (ViewGroup) getChildAt(4);
        mHeadWidth = mHead.getMeasuredWidth();
        mHeadHeight = mHead.getMeasuredHeight();
        // The head is centred using its layout-param height on both sides. For example, with a
        // screen 1080 wide and a height of 300, it spans from 390 to 690.
        int headWidth = mHead.getLayoutParams().height;
        mHead.layout((mScreenwidth / 2 - headWidth / 2), toolbarHeight, (mScreenwidth / 2 + headWidth / 2), (mHeadHeight + toolbarHeight));

        //5,actionBar
        mActionbar = (ViewGroup) getChildAt(5);
        // Child 1 of the action bar is the name view, which the event handler shows or hides.
        tvName = (TextView) mActionbar.getChildAt(1);      // 获取下角标是1的名字
        int actionBarHeight = mActionbar.getMeasuredHeight();
        int actionBarWidth = mActionbar.getMeasuredWidth();
        //设置绘制显示的位置
        mActionbar.layout(0, 0, actionBarWidth, actionBarHeight);
        //6,引导层
        mLayoutGuide = getChildAt(6);
        int guideWidth = mLayoutGuide.getMeasuredWidth();
        int guideHeight = mLayoutGuide.getMeasuredHeight();
        mLayoutGuide.layout(0, 0, guideWidth, guideHeight);
        // The first child of the drawer is the info block, laid out at the top at its current
        // height.
        llinfo = ((ViewGroup) mChouti).getChildAt(0);
        llinfo.layout(0, 0, mScreenwidth, llinfo.getHeight());
        // Child 3 of the action bar holds the intro view (0) and the collapse view (1). Its click
        // listener is set again on every layout pass.
        mFl = (FrameLayout) mActionbar.getChildAt(3);       // 获取下角标是3的简介按钮框
        mJianjie = mFl.getChildAt(0);                       // 获取下角标是0的简介
        mShouqi = mFl.getChildAt(1);                        // 获取下角标是1的收起
        mFl.setOnClickListener(this);                          // 监听
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int ScrollupY;
        // The event Y is relative to this view and is used for the flick direction; raw Y is used
        // for the drag distance.
        int yy = (int) event.getY();
        switch (event.getAction()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                mStartTime = System.currentTimeMillis();
                mStartY = (int) event.getRawY();
                downY = yy;
                LogUtil.d("downY: " + downY);
                break;
            // 手指移动操作
            case MotionEvent.ACTION_MOVE:
                mMoveY = (int) event.getRawY();
                // For example, moving from raw Y 500 to 530 gives dy 30, so scrollBy(0, -30) moves
                // the drawer content down 30 px. A drag that would push the scroll past the drawer
                // height is clamped to that height.
                int dy = mMoveY - mStartY;                               // 本次手指移动的距离
                int y = mChouti.getScrollY();                           // 当前抽屉滑动的距离
                // The current scroll is read from mChouti, which is also the view being scrolled.
                y = y - dy;
                LogUtil.d("y: " + y);
                if (y > mChoutiHeight) {
                    mChouti.scrollTo(0, mChoutiHeight);
                } else {
                    mChouti.scrollBy(0, -dy);                            // 移动更新下一次的位置
                }
                mStartY = mMoveY;       // 更新下次接收到的mStartY的初始位置
                break;
            // 手指松开操作
            case MotionEvent.ACTION_UP:
                upY = yy;
                mUpTime = System.currentTimeMillis();
                ScrollupY = mChouti.getScrollY();
                LogUtil.d("upY: " + upY);
                // With a drawer height of 1000, releasing at scroll -600 after 400 ms hides the
                // drawer. A downward flick under 300 ms also hides it, an upward flick under 300
                // ms shows it, and every other case shows it.
                if (ScrollupY < -mChoutiHeight / 2 && mUpTime - mStartTime > 300) {
                    // 滑动慢+并且按下到松开的时间大于300ms
                    LogUtil.d("我是慢滑动hide");
                    hide();
                } else if (upY - downY > 0 && mUpTime - mStartTime < 300) {
                    LogUtil.d("我是--快--滑动hide");
                    hide();
                } else if (upY - downY < 0 && mUpTime - mStartTime < 300) {
                    LogUtil.d("我是--快--滑动show");
                    show();
                } else {
                    LogUtil.d("我是慢滑动show");
                    show();
                }
                break;
        }
        // Every touch event is consumed, so the drag keeps receiving move and up events.
        return true;
    }

    /**
     * Makes the same decision as ACTION_UP, using the scroll offset passed in together with the
     * stored positions and times.
     */
    private void moveList(int ScrollupY) {
        LogUtil.d("upY: " + upY);
        if (ScrollupY < -mChoutiHeight / 2 && mUpTime - mStartTime > 300) {
            // 滑动慢+并且按下到松开的时间大于300ms
            LogUtil.d("我是慢滑动hide");
            hide();
        } else if (upY - downY > 0 && mUpTime - mStartTime < 300) {
            LogUtil.d("我是--快--滑动hide");
            hide();
        } else if (upY - downY < 0 && mUpTime - mStartTime < 300) {
            LogUtil.d("我是--快--滑动show");
            show();
        } else {
            LogUtil.d("我是慢滑动show");
            show();
        }
    }

    /**
     * Delivered on the main thread, so it can change the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {

        if (event.getDy() == 0) {

            // The head animates for 500 ms and the info block for 100 ms. showHead acts only on
            // views that are GONE.
            showHead(mHead, 500);
            showHead(llinfo, 100);
            if (mShowAnimation != null && mHideAnimation != null) {
                mJianjie.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.INVISIBLE);
                flag=true;


            }

        } else if(flag) {
            // Runs only after a zero-dy event has set flag.
            tvName.setVisibility(View.VISIBLE);
            mJianjie.setVisibility(View.INVISIBLE);
            hideHead(mHead, 500);
            hideHead(llinfo, 100);
            flag =false;
        }
    }


    private void show() {
        isShow = true;

        // 从当前滚动位置mChouti.getScrollY()滚回到0
        int scrollY = mChouti.getScrollY();
        // For example, scrollY -600 gives startScroll(0, -600, 0, 600, 500), which returns the
        // drawer to 0 in 500 ms.
        scroller.startScroll(0, scrollY, 0, -scrollY, 500);
        invalidate(); // 开始弹性滑动

        // 简介
        mJianjie.setVisibility(View.VISIBLE);

        // 收起
        mShouqi.setVisibility(View.GONE);
    }

    private void hide() {
        isShow = false;
        int scrollY = mChouti.getScrollY();
        // 需要向下移动的距离 = 底部位置减去保留的200 + 当前滚动位置

        int yDelta = (mChouti.getBottom() - 200) + scrollY;

        scroller.startScroll(0, scrollY, 0, -yDelta, 500);
        invalidate(); // ---》 computeScroll()
        // This local 20 ms fade shadows the field. The intro view is set to GONE right after the
        // fade starts.
        AlphaAnimation mHideAnimation = new AlphaAnimation(0.1f, 0.00f);
        mHideAnimation.setDuration(20);
        mJianjie.startAnimation(mHideAnimation);
        mJianjie.setVisibility(View.GONE);

        // 收起
        mShouqi.setVisibility(View.VISIBLE);
    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each frame copies the scroller's current Y into the drawer and
        // invalidates again until the scroll ends.
        if (scroller.computeScrollOffset()) {    // 如果返回true则说明动画 还未执行完毕, 返回false则说明执行结束~
            mChouti.scrollTo(0, scroller.getCurrY());
            invalidate(); // 要加上, 重绘
        }
    }

    @Override
    public void onClick(View v) {
        // Only the intro frame is handled: it hides the drawer while the intro is visible and
        // shows it otherwise.
        switch (v.getId()) {
            // 简介按钮点击
            case R.id.fl_jianjie:
                if (mJianjie.getVisibility() == View.VISIBLE) {
                    hide();
                } else {
                    show();
                }
                break;
        }
    }

    /**
     * 向上移动并隐藏不需要显示的View
     */
    public void hideHead(View mView, long dt) {
        // Acts only on a visible view. The set shrinks it to 30% around its centre, moves it up by
        // its own height and fades it to 0.1 over dt ms, and the view is marked GONE right after
        // the animation starts.
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            AnimationSet set = new AnimationSet(true);
            Animation alphaAnim = new AlphaAnimation(1.0f, 0.1f);

            TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f);

            ScaleAnimation animation = new ScaleAnimation(1, 0.3f, 1, 0.3f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(dt);

            translateAnim.setDuration(dt);
            alphaAnim.setDuration(dt);
            translateAnim.setFillAfter(false);


            set.addAnimation(animation);
            set.addAnimation(translateAnim);
            set.addAnimation(alphaAnim);

            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            mView.startAnimation(set);
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * 从上方移入并显示隐藏的View
     */
    public void showHead(View mView, long dt) {
        // This is the reverse of hideHead, applied only to a GONE view. The view grows from 30%,
        // drops in from one height above and fades in over dt ms, and is marked VISIBLE at once.
        if (mView != null && mView.getVisibility() == View.GONE) {
            AnimationSet set = new AnimationSet(true);
            Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);

            TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);


            ScaleAnimation animation = new ScaleAnimation(0.3f, 1, 0.3f, 1, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.5f);

            translateAnim.setDuration(dt);
            animation.setDuration(dt);
            alphaAnim.setDuration(dt);
            translateAnim.setFillAfter(true);

            set.addAnimation(animation);
            set.addAnimation(translateAnim);
            set.addAnimation(alphaAnim);

            set.setInterpolator(new AccelerateDecelerateInterpolator());
            mView.startAnimation(set);
            mView.setVisibility(View.VISIBLE);
        }
    }


}
