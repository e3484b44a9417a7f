package com.a.sdk.ui.view;

import android.text.TextWatcher;

/**
 * TextWatcher whose callers override only afterTextChanged; the other two callbacks do nothing.
 */
public abstract class JJTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
