/*
 * Lets the user pick a country code from the list held by the SDK's init bean, with a live text
 * filter. The full list is copied into a second list that the adapter is bound to. Each search
 * edit clears and refills that second list in place and notifies the adapter, so the visible rows
 * and the positions used by the click handler always refer to the same list. A tap sends the
 * chosen entry to the caller's callback and closes the dialog. The constructor shows the dialog
 * itself.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.a.sdk.SDK;
import com.a.sdk.bean.CountryCodeBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.ui.mypageview.SelectCountryCodeItemLayout;
import com.a.sdk.ui.mypageview.SelectCountryCodeLayout;
import com.a.sdk.ui.view.JJEditText;
import com.a.sdk.ui.view.JJTextWatcher;
import com.a.sdk.ui.view.MyListView;
import com.a.sdk.ui.widget.listviewbase.CommonAdapter;
import com.a.sdk.ui.widget.listviewbase.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class SelectCountryCodeDialog extends BaseDialog implements View.OnClickListener {

    private SelectCountryCodeLayout mRootView;
    private View mClose;
    private MyListView mList;

    private MyListViewAdapter myListViewAdapter;
    private JJEditText searchEditText;
    private String searchName;
    private PublicBean<CountryCodeBean> mPublicBean;

    private LinkedList<CountryCodeBean> allCountryCodes;
    private LinkedList<CountryCodeBean> searchCountryCodes;

    public SelectCountryCodeDialog(Context context, PublicBean<CountryCodeBean> countryCodeBeanPublicBean) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPublicBean = countryCodeBeanPublicBean;
        mRootView = new SelectCountryCodeLayout(context);
        setContentView(mRootView);
        mClose = mRootView.closeImageView;
        searchEditText = mRootView.searchEditText;
        mList = mRootView.myListView;
        mClose.setOnClickListener(this);

        // allCountryCodes is only read after this point. Filtering changes only the copy below, so
        // the source list keeps every entry.
        allCountryCodes = SDK.getInstance().getInitBean().getCountryCode();
        searchCountryCodes = new LinkedList<>();
        searchCountryCodes.addAll(allCountryCodes);

        // The adapter receives the same instance as searchCountryCodes. Refilling that list in
        // place together with notifyDataSetChanged is how filtering reaches the list view.
        myListViewAdapter = new MyListViewAdapter(mContext, SelectCountryCodeItemLayout.class, searchCountryCodes);
        mList.setAdapter(myListViewAdapter);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list, which is the list the adapter displays, not
                // the full list.
                CountryCodeBean countryCodeBean = searchCountryCodes.get(position);
                // A null callback is allowed; the dialog still dismisses without reporting a
                // choice.
                if (mPublicBean != null) {
                    mPublicBean.onCallback(countryCodeBean);
                }
                dismiss();
            }
        });

        searchEditText.addTextChangedListener(new JJTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list. Otherwise an entry is kept if its code
                // contains the query (case-sensitive) or its desc contains it ignoring case. For
                // example, the query "ab" matches a desc of "Abc", but matches a code only as the
                // exact substring "ab".
                searchName = s.toString();
                if (TextUtils.isEmpty(searchName)) {
                    searchCountryCodes.clear();
                    searchCountryCodes.addAll(allCountryCodes);
                } else {
                    searchCountryCodes.clear();
                    for (CountryCodeBean countryCodeBean : allCountryCodes) {
                        if (countryCodeBean.getCode().contains(searchName) || countryCodeBean.getDesc().toLowerCase().contains(searchName.toLowerCase()))
                            searchCountryCodes.add(countryCodeBean);
                    }
                }
                myListViewAdapter.notifyDataSetChanged();
            }

        });

        // Showing happens inside the constructor, so creating an instance is enough to display it.
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mClose.getId()) {
            dismiss();
        }
    }

    /**
     * Adapter that renders each row as an inflated SelectCountryCodeItemLayout.
     */
    public static class MyListViewAdapter extends CommonAdapter<CountryCodeBean> {

        private List<CountryCodeBean> mCountryCodeBeans;

        public MyListViewAdapter(Context context, Class<?> viewClassObj, List<CountryCodeBean> datas) {
            super(context, viewClassObj, datas);
            mCountryCodeBeans = datas;
        }

        @Override
        public void convert(ViewHolder holder, CountryCodeBean obj, int position) {
            SelectCountryCodeItemLayout view = (SelectCountryCodeItemLayout) holder.getConvertView();
            // Row text is the desc and the name joined by a single space.
            view.textView.setText(String.format("%s %s", obj.getDesc(), obj.getName()));
        }

    }

}
