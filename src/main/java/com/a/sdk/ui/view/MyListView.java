package com.a.sdk.ui.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The SDK's list view, built in code.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }
}
