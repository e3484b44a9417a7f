package com.a.sdk.ui.widget.listviewbase;

import android.view.View;

/**
 * Holds one row's view. It is kept as the row's tag, so a recycled row brings its holder back.
 */
public class ViewHolder {

    private View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }
}
