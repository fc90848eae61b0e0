package com.torneren.android.app.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object EditTextUtils {

    /**
     * Calls [onChanged] with the field's whole text after every change.
     */
    fun afterTextChanged(editText: EditText, onChanged: (String) -> Unit) {
        // Each call adds another watcher; none is removed here.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable is passed on as an empty string.
            override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
        })
    }
}
