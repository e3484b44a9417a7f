package com.a.sdk.ui.widget.listviewbase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list. Each new row is an instance of the given view class, made through its
 * (Context) constructor; recycled rows are reused. convert fills the row for one item.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private Class<?> mViewClass;
    private List<T> mDatas;

    public CommonAdapter(Context context, Class<?> viewClass, List<T> datas) {
        mContext = context;
        mViewClass = viewClass;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            try {
                View view = (View) mViewClass.getConstructor(Context.class).newInstance(mContext);
                holder = new ViewHolder(view);
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot build row view " + mViewClass.getName(), e);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
