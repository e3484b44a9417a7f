/*
 * Keeps the device's list of known users as one encrypted JSON array in a preference store. Both
 * the store name and the key are the package name with its dots removed. Every operation re-reads
 * and decodes the whole list; writes encrypt and store the whole list again. The most recently
 * saved user is kept last, so getLastUser returns the latest login. All methods synchronize on the
 * singleton, and nested calls such as saveUser to deleteUser re-enter the same lock.
 */
package com.a.sdk.manager;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.text.TextUtils;

import com.a.sdk.bean.User;
import com.a.sdk.utils.EnDeHelp;
import com.a.sdk.utils.GsonUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserLoginManager {

    private static UserLoginManager mUserManager;

    public static synchronized UserLoginManager getInstance() {
        if (mUserManager == null) {
            mUserManager = new UserLoginManager();
        }
        return mUserManager;
    }

    public synchronized void deleteUser(Context mContext, User mUser) {
        // For example, "com.example.game" gives "comexamplegame", which is used both to select the
        // store and as the key.
        String PACK_NAME = mContext.getPackageName().replace(".", "");
        List<User> saveUser = getAllUser(mContext);
        // getAllUser returns a CopyOnWriteArrayList, so the loop walks a snapshot and removing
        // inside it does not throw ConcurrentModificationException. Every entry with a matching
        // uid is removed.
        for (User user : saveUser) {
            if (user.getUid().equals(mUser.getUid())) {
                saveUser.remove(user);
            }
        }
        SPUtils.getInstance(PACK_NAME).put(PACK_NAME, EnDeHelp.dbPassEn(GsonUtils.gson.toJson(saveUser)));
    }

    public synchronized User findUser(Context mContext, String uid) {
        List<User> saveUser = getAllUser(mContext);
        for (User user : saveUser) {
            if (uid.equals(user.getUid())) {
                return user;
            }
        }
        return null;
    }

    /**
     * An empty or missing value gives an empty list. A decode or parse failure is printed, and
     * whatever was added so far (an empty list) is returned, so callers never receive null.
     */
    public synchronized List<User> getAllUser(Context mContext) {
        String PACK_NAME = mContext.getPackageName().replace(".", "");
        CopyOnWriteArrayList<User> mListUser = new CopyOnWriteArrayList<>();
        try {
            String encryptedJson = SPUtils.getInstance(PACK_NAME).getString(PACK_NAME);
            if (TextUtils.isEmpty(encryptedJson)) {
                return mListUser;
            }
            Type type = new TypeToken<CopyOnWriteArrayList<User>>() {
            }.getType();//用户列表
            mListUser.addAll(GsonUtils.gson.fromJson(EnDeHelp.dbPassDe(encryptedJson), type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mListUser;
    }

    public synchronized User getLastUser(Context mContext) {
        List<User> mSaveUser = getAllUser(mContext);
        if (mSaveUser.size() > 0) {
            return mSaveUser.get(mSaveUser.size() - 1);
        }
        return null;
    }

    //保存新用户
    public synchronized void saveUser(Context ctx, User user) {
        List<User> saveUser = getInstance().getAllUser(ctx);
        // A user arriving from the server does not overwrite the register type already recorded
        // for the same uid. For example, a visitor saved with type 1 keeps type 1 on later logins.
        for (User mUser : saveUser) {//保留已保存用户的registerType
            if (user.getUid().equals(mUser.getUid())) {
                user.setRegiterType(mUser.getRegiterType());
                break;
            }
        }
        // The old entry is deleted and the list is read again, so the user is appended at the end
        // and appears only once.
        deleteUser(ctx, user);
        String PACK_NAME = ctx.getPackageName().replace(".", "");
        List<User> mListUser = getAllUser(ctx);
        mListUser.add(user);
        SPUtils.getInstance(PACK_NAME).put(PACK_NAME, EnDeHelp.dbPassEn(GsonUtils.gson.toJson(mListUser)));
        Logs.i("saveUser：", String.valueOf(mListUser.size()));
    }
}
