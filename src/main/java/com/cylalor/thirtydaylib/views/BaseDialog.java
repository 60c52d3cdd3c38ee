package com.cylalor.thirtydaylib.views;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's value dialogs (weight, height): a plain dialog that its subclasses fill with
 * their own content and hand back to their listeners when a value is confirmed.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
