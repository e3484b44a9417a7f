/*
 * Hides the navigation bar when the game asks for it, and hides it again about seven seconds after
 * the system shows it. InitSystemUI, run from onCreate, records the starting visibility flags and
 * registers a visibility listener. SetCtrlSystemUI switches on the UI thread between the hidden
 * state and the recorded flags. IsCtrlHide says whether hiding is wanted, and IsTimesHide keeps at
 * most one re-hide timer pending.
 */
package com.u3d.Utils;

import android.os.Bundle;
import android.view.View;

import com.u3d.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SystemUI_Activity extends UnityPlayerActivity {

    /**
     * Visibility flags read in onCreate; they are restored when hiding is turned off.
     */
    int SystemUIType;
    int SystemUIType_Hide;

    boolean IsCtrlHide=false;
    boolean IsTimesHide=false;
    /**
     * Posts to the UI thread because the timer calls this from its own thread, and views may only
     * be changed on the UI thread.
     */
    void HideSystemUI()
    {
        final SystemUI_Activity xThis = this;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                xThis.HideSystemUI_In();
            }
        });
    }

    void HideSystemUI_In()
    {
        // Hiding was switched off while the timer waited, so only the pending flag is cleared.
        if (IsCtrlHide==false) {
            IsTimesHide=false;
            return;
        }

        View v = this.getWindow().getDecorView();
        v.setSystemUiVisibility(SystemUIType_Hide);
        IsTimesHide=false;
    }

    void InitSystemUI()
    {
        View v = this.getWindow().getDecorView();

        //隐藏虚拟按键
        SystemUIType = v.getSystemUiVisibility();
        SystemUIType_Hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        v.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int arg0) {  //arg0 系统UI改变
                if (IsCtrlHide)
                {
                    // A visibility change while hiding is wanted starts one timer; further changes
                    // during the wait are ignored until HideSystemUI_In clears IsTimesHide.
                    if (IsTimesHide==false) {
                        IsTimesHide = true;
                        final Timer t = new Timer();   //7s后让其恢复成隐藏的状态
                        t.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling the one-shot Timer lets its background thread end.
                                t.cancel();
                                if (IsCtrlHide==false) {
                                    IsTimesHide=false;
                                    return;
                                }
                                HideSystemUI();
                            }
                        }, 7000);
                    }
                }
            }
        });
    }

    public void SetCtrlSystemUI(final boolean IsHide)
    {
        // Cleared at once so a pending timer won't hide the bar again; the UI-thread step sets it
        // back to true only when hiding is requested.
        this.IsCtrlHide = false;
        final SystemUI_Activity xThis = this;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                xThis.SetCtrlSystemUI_In(IsHide);
            }
        });
    }

    void SetCtrlSystemUI_In(boolean IsHide)
    {
        View v = this.getWindow().getDecorView();
        if (IsHide)
        {
            v.setSystemUiVisibility(SystemUIType_Hide);
            this.IsCtrlHide=true;
        }
        else {
            v.setSystemUiVisibility(SystemUIType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InitSystemUI();
    }
}
