/*
 * Non-cancelable dialog that lists the login methods the server offers, filtered by what this
 * device supports, and starts the one the user taps. The constructor first works out whether
 * Google and Facebook login are usable locally, then fetches the list. On success it keeps lgid 1
 * and 2, keeps 3 and 4 only when locally enabled, initialising that provider with a callback into
 * LoginModel, and passes the kept items to initLoginItem. Taps are refused with a shake until the
 * agreement box is checked; otherwise they open LoginTabDialog, register a visitor, or start the
 * Google or Facebook flow. MyListViewAdapter draws each row from its server-sent colour, name and
 * Base64 icon.
 */
package com.a.sdk.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.sdk.SDK;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.bean.LoginListBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.bean.User;
import com.a.sdk.config.SDKParams;
import com.a.sdk.manager.FacebookManager;
import com.a.sdk.manager.GoogleLoginManager;
import com.a.sdk.manager.UserLoginManager;
import com.a.sdk.mvc.model.LoginModel;
import com.a.sdk.net.APIModel;
import com.a.sdk.ui.mypageview.LoginModeItemLayout;
import com.a.sdk.ui.mypageview.LoginModeSelectDialogLayout;
import com.a.sdk.ui.widget.AgreementCheckLayout;
import com.a.sdk.ui.widget.listviewbase.CommonAdapter;
import com.a.sdk.ui.widget.listviewbase.ViewHolder;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RxUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LoginModeSelectDialog extends BaseDialog implements View.OnClickListener {
    private LoginModeSelectDialogLayout loginModeSelectDialogLayout;
    private ListView mList;
    private LoginModel mLoginModel;
    private AgreementCheckLayout mAgreementCheckLayout;
    /**
     * Set once in the constructor, before the request, and read when the server list arrives to
     * decide whether Google and Facebook entries are kept.
     */
    private boolean mGoogleLocalEnable;
    private boolean mFacebookLocalEnable;

    public LoginModeSelectDialog(Context context) {
        super(context);
        setCancelable(false);
        loginModeSelectDialogLayout = new LoginModeSelectDialogLayout(context);
        setContentView(loginModeSelectDialogLayout);

        mLoginModel = new LoginModel();

        //获取UI控件
        mList = loginModeSelectDialogLayout.listView;
        mAgreementCheckLayout = loginModeSelectDialogLayout.agreementCheckLayout;

        //检测谷歌参数是否存在
        String gc = SDKParams.getInstance(mContext).getGoogleRequestIdToken();

        //检测FaceBook参数是否存在
        String fid = SDKParams.getInstance(mContext).getFacebookApplicationId();
        String ctoken = SDKParams.getInstance(mContext).getFacebookClientToken();

        //是否支持谷歌登录
        mGoogleLocalEnable = !TextUtils.isEmpty(gc) && GoogleLoginManager.getGoogleLoginManager().isFindSDK();
        //是否支持FaceBook登录
        mFacebookLocalEnable = !TextUtils.isEmpty(fid) && !TextUtils.isEmpty(ctoken) && FacebookManager.getFacebookManager().isFindSDK();

        //网络请求
        APIModel.getInstance().getLoginList()
                .retry()
                .compose(new RxUtils<BaseResponse<LinkedList<LoginListBean>>>().applySchedulers(SDK.getInstance().getActivity(), null))
                .subscribe(new MyObserver<BaseResponse<LinkedList<LoginListBean>>>() {
                    @Override
                    public void onNext(BaseResponse<LinkedList<LoginListBean>> baseResponse) {
                        // On a non-success response nothing is built, and the ListView keeps no
                        // adapter.
                        if (baseResponse.isSuccess()) {
                            //获取服务器列表
                            final LinkedList<LoginListBean> loginListBeans = baseResponse.getResult();
                            //排除不需要列表
                            ArrayList<LoginListBean> list = new ArrayList<>();

                            // Server order is kept and lgid values outside 1 to 4 are dropped; for
                            // example, a server list of 1, 3, 4, 2 with only Google enabled
                            // becomes 1, 3, 2.
                            for (LoginListBean loginListBean : loginListBeans) {
                                final int lgid = loginListBean.getLgid();
                                if (lgid == 1 || lgid == 2) {
                                    //游客、账号
                                    list.add(loginListBean);

                                } else if (lgid == 3) {
                                    //谷歌
                                    if (mGoogleLocalEnable) {
                                        list.add(loginListBean);
                                        // The provider is only initialised when its entry is kept;
                                        // its callback hands the returned map to
                                        // LoginModel.googleLogin.
                                        GoogleLoginManager.getGoogleLoginManager().initGoogleLogin(mContext, new PublicBean<Map<String, String>>() {
                                            @Override
                                            public void onCallback(Map<String, String> bean) {
                                                mLoginModel.googleLogin(mContext, bean);
                                            }
                                        });
                                    }

                                } else if (lgid == 4) {
                                    //FaceBook
                                    if (mFacebookLocalEnable) {
                                        list.add(loginListBean);
                                        // As with Google, the returned map goes to
                                        // LoginModel.facebookLogin once Facebook login completes.
                                        FacebookManager.getFacebookManager().initFacebook(mContext, new PublicBean<Map<String, String>>() {
                                            @Override
                                            public void onCallback(Map<String, String> bean) {
                                                mLoginModel.facebookLogin(mContext, bean);
                                            }
                                        });
                                    }
                                }
                            }
                            // The list only gets its adapter and click listener here, after the
                            // filtered result exists.
                            initLoginItem(list);
                        }
                    }
                });

        refreshUI();
    }

    private void refreshUI() {
    }

    private void initLoginItem(final ArrayList<LoginListBean> loginListBeans) {
        //设置Adapter
        mList.setAdapter(new MyListViewAdapter(mContext, LoginModeItemLayout.class, loginListBeans));
        //设置item监听
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //是否选中了协议
                if (!mAgreementCheckLayout.isChecked()) {
                    //协议晃动
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mAgreementCheckLayout, "translationX", 0, 10, -10, 10, -10, 0);
                    animator.setDuration(500);
                    animator.start();
                    return;
                }

                LoginListBean loginListBean = loginListBeans.get(i);
                int lgid = loginListBean.getLgid();

                // The first saved user with register type 1 opens the login tabs instead of
                // creating a new visitor; visitorReg runs only when no saved user matches.
                if (lgid == 1) {
                    //查找本地注册类型为1的用户
                    List<User> users = UserLoginManager.getInstance().getAllUser(mContext);
                    for (User user : users) {
                        if (user.getRegiterType() == 1) {
                            //弹出登录界面
                            LoginTabDialog loginDialog = new LoginTabDialog(mContext);
                            loginDialog.show();
                            return;
                        }
                    }
                    //如果没有，那么游客登录
                    mLoginModel.visitorReg(mContext);

                } else if (lgid == 2) {
                    //账号登录
                    LoginTabDialog loginDialog = new LoginTabDialog(mContext);
                    loginDialog.show();


                } else if (lgid == 3) {
                    //谷歌
                    GoogleLoginManager.getGoogleLoginManager().startActivityForResult();

                } else if (lgid == 4) {
                    //FaceBook
                    FacebookManager.getFacebookManager().logInWithReadPermissions();

                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    public static class MyListViewAdapter extends CommonAdapter<LoginListBean> {

        private List<LoginListBean> mLoginListBeans;

        public MyListViewAdapter(Context context, Class<?> holderClazz, List<LoginListBean> list) {
            super(context, holderClazz, list);
            mLoginListBeans = list;
        }

        @Override
        public void convert(ViewHolder holder, LoginListBean loginListBean, final int position) {

            //登录方式类型，当为1时显示按钮为游客登录，当为2时显示账号登录，当为3时显示谷歌登录，当为4时显示Facebook登录
            int lgid = loginListBean.getLgid();

            //获取控件
            LoginModeItemLayout itemLayout = (LoginModeItemLayout) holder.getConvertView();

            //设置背景色
            itemLayout.setBackgroundColor(Color.parseColor(loginListBean.getBgcolor()));

            //按钮显示文本
            itemLayout.textView.setText(loginListBean.getName());

            //菜单条目小图标
            String iconBase64 = loginListBean.getIcon();
            try {
                // Bad Base64 throws and falls into the catch, which hides the icon with INVISIBLE
                // so it still takes up its space; bytes that decode but are not an image give a
                // null bitmap and leave an empty but visible icon.
                byte[] decode = Base64.decode(iconBase64, Base64.NO_PADDING | Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                itemLayout.iconImageView.setImageBitmap(bitmap);
                itemLayout.iconImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                itemLayout.iconImageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
