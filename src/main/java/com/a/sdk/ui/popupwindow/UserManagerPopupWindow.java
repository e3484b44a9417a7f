/*
 * Lists the saved users newest first in a popup and passes the chosen user back through the
 * PublicBean callback. The constructor builds UserManagerPopupWindowLayout, takes its ListView and
 * fills it once in loadDatas. Tapping a row dismisses the popup and then invokes the callback with
 * that user. Tapping the row's delete label removes the user through UserLoginManager and
 * dismisses the popup without a callback.
 */
package com.a.sdk.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a.sdk.bean.PublicBean;
import com.a.sdk.bean.User;
import com.a.sdk.manager.UserLoginManager;
import com.a.sdk.ui.mypageview.UserManagerItemLayout;
import com.a.sdk.ui.mypageview.UserManagerPopupWindowLayout;
import com.a.sdk.ui.widget.listviewbase.CommonAdapter;
import com.a.sdk.ui.widget.listviewbase.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserManagerPopupWindow extends PopupWindow {
    public Context mContext;

    public ListView mListView;

    public PublicBean<User> publicBean;

    public UserManagerPopupWindowLayout mContentView;

    public UserManagerPopupWindow(Context context, PublicBean<User> publicBean) {
        mContext = context;
        this.publicBean = publicBean;

        // With focusable and outside-touchable both on, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mContentView = new UserManagerPopupWindowLayout(mContext);
        setContentView(mContentView);

        mListView = mContentView.listView;
        // Must run after mListView is taken from the content view, since loadDatas sets the
        // adapter on it.
        loadDatas();
    }

    private void loadDatas(){
        List<User> list = UserLoginManager.getInstance().getAllUser(mContext);
        // newest saved user first
        List<User> newestFirst = new ArrayList<>();
        for (User bean : list){
            // Inserting at index 0 reverses the order: stored A, B, C becomes C, B, A.
            newestFirst.add(0,bean);
        }

        mListView.setAdapter(new CommonAdapter<User>(mContext,UserManagerItemLayout.class,newestFirst) {
            @Override
            public void convert(ViewHolder holder, User bean, int position) {
                UserManagerItemLayout layout = (UserManagerItemLayout) holder.getConvertView();
                layout.nameTextView.setText(bean.getUsername());

                TextView deleteTextView = layout.deleteTextView;

                // Listeners are set again on every bind because rows are reused; each new listener
                // captures the user now shown in that row.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManagerPopupWindow.this.dismiss();
                        UserManagerPopupWindow.this.publicBean.onCallback(bean);
                    }
                });

                deleteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is not rebuilt after the delete; the popup closes instead, so
                        // the removed user does not stay on screen.
                        UserLoginManager.getInstance().deleteUser(mContext,bean);
                        UserManagerPopupWindow.this.dismiss();
                    }
                });
            }
        });
    }

}
