/*
 * Creates and shows AlertDialogs on the held Activity, each with a custom content view and its own
 * window sizing. The update and photo dialogs inflate their layouts, wire the caller's listeners
 * and hand off to showDialog or showFullScreenDialog. Every show method calls show() before
 * setting the content view and window attributes, so the given view replaces the layout the
 * AlertDialog installs while it is shown. detach() clears the activity, so any show call made
 * after it passes null to the builder.
 */
package com.megvii.facestyle.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.update.UpdateInfo;

public class DialogFactory {
    /**
     * Nulled by detach(); it is used for inflation, the builder and the window service.
     */
    private Activity activity;

    public DialogFactory(Activity activity){
        this.activity = activity;
    }

    /**
     * Nothing here dismisses the dialog when a button is tapped; the listeners or the caller must
     * use the returned AlertDialog to do so.
     */
    public AlertDialog showUpdateDialog(UpdateInfo updateInfo, boolean cancelable, View.OnClickListener okListener, View.OnClickListener cancelListener){
        final View view= LayoutInflater.from(activity).inflate(R.layout.dialog_check_update,null);
        TextView titleView= (TextView) view.findViewById(R.id.tv_title);
        TextView messageView= (TextView) view.findViewById(R.id.tv_update_version_message);
        TextView okBtn= (TextView) view.findViewById(R.id.tv_update_right_now);
        TextView cancelBtn= (TextView) view.findViewById(R.id.tv_update_cancel);
        messageView.setText(updateInfo.getMessage());
        titleView.setText(updateInfo.getTitle());
        okBtn.setOnClickListener(okListener);
        cancelBtn.setOnClickListener(cancelListener);
        // Passing true selects the 2/3 screen width in showDialog.
        return showDialog(view, cancelable,true);
    }

    /**
     * The photo dialog goes through showFullScreenDialog, so it ignores the back key and outside
     * touches and closes only through the listeners or the returned dialog.
     */
    public AlertDialog showPhotoDialog(Bitmap bitmap, View.OnClickListener backClickListenerr, View.OnClickListener saveClickListener){
        final View view= LayoutInflater.from(activity).inflate(R.layout.dialog_take_picture,null);

        final ImageView imageView= (ImageView) view.findViewById(R.id.img_takepic_bg);
        final RelativeLayout back= (RelativeLayout) view.findViewById(R.id.rl_back);
        final ImageView save= (ImageView) view.findViewById(R.id.img_download);
        imageView.setImageBitmap(bitmap);

        back.setOnClickListener(backClickListenerr);
        save.setOnClickListener(saveClickListener);

        return showFullScreenDialog(view);
    }

    public AlertDialog showFullScreenDialog(View view){
        // Not cancelable, so neither the back key nor a touch outside the window closes it.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).create();

        dialog.show();
        dialog.getWindow().setContentView(view);
        // A transparent window background lets only the view's own drawing show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Zero padding on the decor view lets the MATCH_PARENT content reach the screen edges.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public AlertDialog showDialog(View view, boolean cancelable, boolean wideWindow){
        final AlertDialog dialog=new AlertDialog.Builder(activity).setCancelable(cancelable).create();
        //显示dialog
        dialog.show();
        dialog.getWindow().setContentView(view);
        //获取window的属性
        WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
        //获取屏幕的宽
        WindowManager wm= (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //设置dialog宽为屏幕的2/3或5/9
        if(wideWindow) {
            // The width is multiplied before the integer division: a 1080 px wide display gives
            // 720 here or 600 in the other branch.
            params.width = wm.getDefaultDisplay().getWidth() * 2 / 3;
        }else {
            params.width = wm.getDefaultDisplay().getWidth() *5 / 9;
        }
        //设置dialog高为内容的高度
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        // The attributes must be written back to the window to take effect after show().
        dialog.getWindow().setAttributes(params);
        //允许弹窗内输入框弹出键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        return dialog;

    }

    /**
     * width and height are applied as-is, so they are pixel sizes or LayoutParams constants such
     * as WRAP_CONTENT; the window is centred with a transparent background.
     */
    public AlertDialog showSizedDialog(View view, int width, int height){
        final AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).create();

        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = height;
        params.width = width;
        params.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * Drops the Activity reference so this factory does not keep the Activity alive.
     */
    public void detach(){
        activity = null;
    }

}
