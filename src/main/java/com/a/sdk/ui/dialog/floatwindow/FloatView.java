/*
 * A draggable button showing the app icon, placed in its own window through WindowManager.
 * Dragging moves the window with the finger, a short quick tap goes to the
 * NoDuplicateClickListener, and a drag that ends snaps the window to the left or right screen
 * edge. After a snap, a 3 s Timer posts HIDE to a main-looper Handler, which slides the icon half
 * past the edge and dims it, and the next touch posts NORMAL to restore it. setWindowManagerParams
 * must be called before any touch, because positioning and saving use the objects it stores.
 */
package com.a.sdk.ui.dialog.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.a.sdk.utils.APPUtils;
import com.a.sdk.utils.ConvertUtils;
import com.a.sdk.utils.Logs;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends RelativeLayout {
    /**
     * Static, so every FloatView instance shares it; true means the button rests on the right
     * edge. It is loaded from preferences in setWindowManagerParams and set again on each drag
     * release.
     */
    public static boolean isRight = false;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    private PreferebceManager mPreferenceManager;
    //小的icon
    private ImageView iv;
    private static final int HIDE = 1;
    private static final int MOVE = 2;
    private static final int NORMAL = 3;
    /**
     * One of HIDE, MOVE or NORMAL. It changes when the handler processes a message, not at the
     * moment the message is sent.
     */
    private int State = NORMAL;
    private long downTime;
    /**
     * A release counts as a tap only if it lands under 100 px from the down point on both axes and
     * within 250 ms of the press.
     */
    private static final int MAX_DISTANCE_FOR_CLICK = 100;
    private static final int MAX_INTERVAL_FOR_CLICK = 250;

    /**
     * Finger position inside the view at ACTION_DOWN. It is subtracted from raw positions so the
     * view keeps the same grab point while dragged.
     */
    private float mTouchX;
    private float mTouchY;
    //屏幕的宽度
    private int screenWidth;
    private int screenHeight;
    /**
     * Screen width for the current orientation, used as the right-edge snap position and to choose
     * the side on release.
     */
    private int screenX;
    private Timer timer;
    private TimerTask timerTask;
    private Timer secondTimer;
    private TimerTask secondTask;

    // 当前手指位置相对于属幕左上角的位置
    private float mRawX;
    private float mRawY;
    // 手指抬起时相对于控件左上角的X坐标
    private float mTempX;
    // 手指抬起时相对于控件左上角的Y坐标
    private float mTempY;

    /**
     * Duration in ms of the snap-to-edge animation.
     */
    private int selfMoveSpeed = 250;
    private ImageView image;
    private Activity mContext;

    /**
     * Runs on the main looper, so messages sent from the timer thread can change views; HIDE and
     * NORMAL also animate the icon.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HIDE:
                    State = HIDE;
                    updateViewToHint();
                    break;
                case MOVE:
                    State = MOVE;
                    break;
                case NORMAL:
                    State = NORMAL;
                    updateViewToNormal();
                    break;
                default:
                    break;
            }
        }
    };
    private NoDuplicateClickListener mClickListener;

    public FloatView(Activity context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER);

        image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(image);

        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = ConvertUtils.dp2px(mContext, 47);
        params.height = ConvertUtils.dp2px(mContext, 47);
        image.setLayoutParams(params);

        image.setImageDrawable(APPUtils.getAppIcon(mContext));
        // Measured once here; onOrientationChangedUpdateData picks between the two values by
        // orientation.
        screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        onOrientationChangedUpdateData();
    }

    private void onClick() {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    /**
     * 在屏幕旋转是更新数据
     */
    private void onOrientationChangedUpdateData() {
        // 获取屏幕宽高
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape takes the larger dimension and portrait the smaller, e.g. 1080x2340 gives
            // 2340 or 1080; any other orientation leaves screenX unchanged.
            screenX = Math.max(screenHeight, screenWidth);
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenX = Math.min(screenHeight, screenWidth);
        }
    }

    /**
     * Puts the window's x and y at the finger's raw position minus the grab offset, e.g. finger at
     * 500 with a 20 px offset gives x 480.
     */
    private void updateViewPosition() {
        //更新浮动窗口位置参数
        windowManagerParams.x = (int) (mRawX - mTouchX);
        windowManagerParams.y = (int) (mRawY - mTouchY);
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * 刷新view的位置
     */
    public void updateViewPosition(int x) {
        //更新浮动窗口位置参数
        windowManagerParams.x = x;

        // Only x changes and y keeps its last value, so the snap animation moves the window
        // horizontally.
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    public void startTimerCount() {
        // Fires once after 3000 ms on a Timer thread and only posts HIDE, leaving the view changes
        // to the main-thread handler.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(HIDE);
            }
        };
        timer.schedule(timerTask, 3000);
    }


    public void cancelTimerCount() {
        // Stops a pending hide and does nothing when no timer is set; each ACTION_DOWN calls it so
        // the icon does not hide while touched.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * 滑到屏幕边缘后的移动处理
     */
    private void updateViewSelfMove() {
        float endX = 0;

        if (isRight) {
            endX = screenX;
        } else {
            endX = 0;
        }

        // Position and side are saved before the animation runs; the saved y is the last drag
        // position.
        mPreferenceManager.setFloatX(endX);


        mPreferenceManager.setFloatY(mRawY - mTouchY);
        mPreferenceManager.setDisplayRight(isRight);
        // Animates params.x from its current value to the edge over 250 ms and updates the window
        // on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(windowManagerParams.x, endX);
        valueAnimator.setDuration(selfMoveSpeed);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the icon is restored and the 3 s hide countdown starts again.
                handler.sendEmptyMessage(NORMAL);
                startTimerCount();
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float updatedValue = (float) animation.getAnimatedValue();
                updateViewPosition((int) updatedValue);
            }
        });
        valueAnimator.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent mMotionEvent) {
        //获取相对屏幕的坐标，即以屏幕左上角为原点
        mRawX = mMotionEvent.getRawX();
        mRawY = mMotionEvent.getRawY();
        switch (mMotionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE://滑动事件处理
                if (State == HIDE) {
                    handler.sendEmptyMessage(NORMAL);
                }
                int downX = Math.abs((int) (mMotionEvent.getX() - mTouchX));
                int downY = Math.abs((int) (mMotionEvent.getY() - mTouchY));
                // Movement of more than 5 px on either axis counts as a drag; smaller jitter
                // neither moves the window nor changes the state.
                if (downX > 5 || downY > 5) {
                    handler.sendEmptyMessage(MOVE);
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP: //抬起
                mTempX = (int) mMotionEvent.getX();
                mTempY = (int) mMotionEvent.getY();
                if (State == MOVE) {
                    // After a drag, the side is chosen by comparing the raw x with half of
                    // screenX, e.g. with screenX 1080 a release at 600 goes right and one at 540
                    // goes left.
                    if (mRawX <= (screenX / 2)) {
                        isRight = false;
                    } else {
                        isRight = true;
                    }
                    updateViewSelfMove();
                } else if (Math.abs(mTempX - mTouchX) < MAX_DISTANCE_FOR_CLICK &&
                        Math.abs(mTempY - mTouchY) < MAX_DISTANCE_FOR_CLICK &&
                        (System.currentTimeMillis() - downTime) < MAX_INTERVAL_FOR_CLICK) {
                    // A tap calls the listener without restarting the hide timer that ACTION_DOWN
                    // cancelled; a slow press or a far release does nothing.
                    onClick();
                }

                break;
            case MotionEvent.ACTION_DOWN: //按下
                mTouchX = mMotionEvent.getX();
                mTouchY = mMotionEvent.getY();
                downTime = System.currentTimeMillis();
                // The screen width is refreshed on every press, so a rotation since the last drag
                // is taken into account.
                onOrientationChangedUpdateData();
                cancelTimerCount();
                if (State == HIDE) {
                    handler.sendEmptyMessage(NORMAL);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setWindowManagerParams(WindowManager windowManager, WindowManager.LayoutParams windowManagerParams, PreferebceManager manager) {
        this.windowManager = windowManager;
        this.windowManagerParams = windowManagerParams;
        this.mPreferenceManager = manager;
        isRight = manager.isDisplayRight();
    }

    public void setNoDuplicateClickListener(NoDuplicateClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 隐藏图标
     */
    private void updateViewToHint() {
        //显示一半的图标
        float tx;
        if (isRight) {
            // Integer division halves the measured width, e.g. 141 gives 70. The icon shifts
            // outward by that amount: positive on the right, negative on the left.
            tx = image.getMeasuredWidth() / 2;
        } else {
            //显示图标的一半在屏幕中
            tx = -(image.getMeasuredWidth() / 2);
        }

        State = HIDE;
        float start = image.getTranslationX();
        ObjectAnimator anim = ObjectAnimator.ofFloat(image, "translationX", start, tx);
        anim.setDuration(200);
        anim.start();
        Logs.i("悬浮球靠边");
        // The icon also fades to 20% opacity while tucked at the edge.
        image.animate().alpha(0.2f).start();
    }

    /**
     * 恢复图标
     */
    private void updateViewToNormal() {
        if (image == null) {
            return;
        }

        onOrientationChangedUpdateData();

        float start = image.getTranslationX();
        ObjectAnimator anim = ObjectAnimator.ofFloat(image, "translationX", start, 0);
        // Zero duration puts the icon back at once, and its opacity returns to full.
        anim.setDuration(0);
        anim.start();
        Logs.i("悬浮球出来");
        image.animate().alpha(1.0f).start();
    }

    public boolean getIsRight() {
        return isRight;
    }
}
