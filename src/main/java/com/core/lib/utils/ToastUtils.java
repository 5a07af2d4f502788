/*
 * Shows centered toasts built from a custom layout, whose text view gets the message and padding
 * from the dp_10 dimension. The long, short and resource-id entry points all route through
 * showToast with the Application captured when the class loads, so no Activity context is needed.
 */
package com.core.lib.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetra.lib_common.R;

public class ToastUtils {
    public static Application appContext = AppUtils.getApplication();

    public static void showLongToast(String text) {
        showToast(appContext, text, Toast.LENGTH_LONG);
    }
    public static void showShortToastById( int strId) {
            // The string lookup runs outside showToast's try block, so an unknown resource id
            // throws here.
            String msg = appContext.getString(strId);
        showShortToast(msg);
    }

    public static void showShortToast(String text) {
       showToast(appContext, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
   try{
       // Empty or null text shows nothing.
       if (TextUtils.isEmpty(text))
           return;
       @SuppressLint("ShowToast")
       Toast toast = Toast.makeText(context, "", duration);
       LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View view = inflate.inflate(R.layout.toast_layout_1, null);
       TextView tv =  view.findViewById(R.id.toast_text);
       int padding = (int) context.getResources().getDimension(R.dimen.dp_10);
       tv.setPadding(padding, padding, padding, padding);
       tv.setText(text);
       toast.setView(view);
       toast.setGravity(Gravity.CENTER, 0, 0);
       toast.show();
   }catch (Exception e){
       e.printStackTrace();
   }
    }
}
