/*
 * Builds and shows the app's dialogs: a picker menu that configures the shared ImagePicker
 * instance and then opens ImageGridActivity or the default-icon screen, a confirm dialog whose OK
 * button checks a nickname or posts one of four EventBus events picked by a type constant, a
 * sign-in reward dialog, and an unshown order QR-code dialog handed back to the caller. The dialog
 * builders are static and keep no state. Only the progress-dialog methods are per instance and
 * share mProgressDialog, so showProgressDialog, dismissDialog and destroyDialog must be called on
 * the same DialogUtil object, in that order.
 */
package com.android.szss.sswgapplication.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusUtil;
import com.android.szss.sswgapplication.module.home.util.QRCodeUtil;
import com.android.szss.sswgapplication.module.mine.updatememberinfo.ChooseDefaultMemberIconActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 关于对话框的所有
 */

public class DialogUtil {

    /**
     * Dialog type values for showMinePageDialog. Its OK handler compares DIALOG_TYPE against each
     * one to choose the event to post, and only TYPE_UPDATE_NICKNAME also reveals the name field
     * and the tip.
     */
    public static int TYPE_UPDATE_NICKNAME = 2001;
    public static int TYPE_CLEAR_CACHE = 2002;
    public static int TYPE_SIGNOUT = 2003;
    public static int TYPE_CACEL_ORDER = 2004;

    /**
     * Kept between calls so that dismissDialog can close what showProgressDialog opened; it is
     * null until the first show and again after destroyDialog.
     */
    public  ProgressDialog mProgressDialog = null;
    /**
     * Both picker dialogs use this one request code for the album launch and for the camera
     * launch, so the result handler receives the same code whichever path was taken.
     */
    public static final int REQUEST_CODE_GELLRY_CAMERA=1001;
    public static final int REQUEST_CODE_DEFAULT=1002;

    /**
     * 选择默认头像或者拍照或者从图库中选取的对话框
     */
    public static void showChooseMemberIconDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.chooseusericon_dialogview,null);
        final AppCompatTextView photo_album = dialogView.findViewById(R.id.chooseusericon_dialogview_photo_album);
        final AppCompatTextView camera = dialogView.findViewById(R.id.chooseusericon_dialogview_camera);
        final AppCompatTextView def_icon = dialogView.findViewById(R.id.chooseusericon_dialogview_default);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dialog window is narrowed to 250dp, which Utils.dp2px converts to pixels.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = Utils.dp2px(activity,250);
        alertDialog.getWindow().setAttributes(layoutParams);
        // ImagePicker is one shared instance, so these settings stay in place until the next
        // dialog overwrites them. They are applied before any button can be tapped, so
        // ImageGridActivity starts with single selection and a rectangular crop.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);//不显示拍照按钮
        imagePicker.setMultiMode(false);//单选模式
        imagePicker.setCrop(true);//允许裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        // The crop frame and the saved image are both square at two thirds of the screen width,
        // computed as width*2/3 in integer math; a 1080-pixel-wide screen gives 720 by 720.
        imagePicker.setFocusHeight(Utils.getScreenWidth(activity)*2/3);
        imagePicker.setFocusWidth(Utils.getScreenWidth(activity)*2/3);
        imagePicker.setOutPutX(Utils.getScreenWidth(activity)*2/3);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(Utils.getScreenWidth(activity)*2/3);//保存文件的高度。单位像素
        imagePicker.setImageLoader(new GlideImageLoader());

        photo_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler dismisses the menu before starting the next screen, so the menu is
                // not left over the activity when the user returns.
                alertDialog.dismiss();
                Intent intent = new Intent(activity, ImageGridActivity.class);
                activity.startActivityForResult(intent, REQUEST_CODE_GELLRY_CAMERA);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(activity,ImageGridActivity.class);
                // The "TAKE" extra is the only difference from the album path: the same activity
                // starts with the same request code.
                intent.putExtra("TAKE", true);
                activity.startActivityForResult(intent, REQUEST_CODE_GELLRY_CAMERA);
            }
        });
        def_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Started through its own runActivity helper rather than for a result, so this
                // choice brings back no request code.
                ChooseDefaultMemberIconActivity.runActivity(activity);
            }
        });
    }

    /**
     * 照片拍照
     */
    public static void showChooseImageDialog(final Activity activity, int limitCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.chooseusericon_dialogview,null);
        final AppCompatTextView photo_album = dialogView.findViewById(R.id.chooseusericon_dialogview_photo_album);
        final AppCompatTextView camera = dialogView.findViewById(R.id.chooseusericon_dialogview_camera);
        final AppCompatTextView def_icon = dialogView.findViewById(R.id.chooseusericon_dialogview_default);
        // Reuses the avatar menu layout, hiding the default-icon row and relabelling the camera
        // row.
        def_icon.setVisibility(View.GONE);
        camera.setText(activity.getString(R.string.shoot));
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = Utils.dp2px(activity,250);
        alertDialog.getWindow().setAttributes(layoutParams);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);//不显示拍照按钮
        // Multi-select is capped at limitCount and cropping is off. The focus and output sizes are
        // not set here, so any values left by an earlier avatar dialog remain on the shared
        // instance.
        imagePicker.setMultiMode(true);//多选模式
        imagePicker.setSelectLimit(limitCount);
        imagePicker.setCrop(false);//不允许裁剪
        imagePicker.setImageLoader(new GlideImageLoader());

        photo_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(activity, ImageGridActivity.class);
                activity.startActivityForResult(intent, REQUEST_CODE_GELLRY_CAMERA);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(activity,ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                activity.startActivityForResult(intent, REQUEST_CODE_GELLRY_CAMERA);
            }
        });

    }
    /**
     * 有关“我的”下的对话框有：修改昵称、清除缓存、退出登录、取消订单
     * @param context 上下文
     * @param string 对话框所要显示的信息
     * @param DIALOG_TYPE 相关下对话框类型
     */

    public static void showMinePageDialog(final Context context, String string, final int DIALOG_TYPE){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialogview,null);
        final AppCompatTextView message = dialogView.findViewById(R.id.dialogview_message);
        AppCompatButton cancel_button = dialogView.findViewById(R.id.dialogview_cancel_button);
        AppCompatButton ok_button = dialogView.findViewById(R.id.dialogview_ok_button);
        AppCompatTextView  tip = dialogView.findViewById(R.id.dialogview_tip);
        final MaterialEditText name = dialogView.findViewById(R.id.dialogview_name);
        message.setText(string);
        // Only the nickname type shows the tip and the input field; every other type is a plain
        // message with Cancel and OK.
        if(DIALOG_TYPE == TYPE_UPDATE_NICKNAME){
            tip.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
        }else{
            name.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        }
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The nickname checks run in order: empty, then length, then format. Each failure
                // shows a toast and returns without dismissing, so the user can correct the text.
                // For example, "a" fails on length (1 < 2), and so does an 11-character name,
                // while 2 to 10 characters go on to matchNickNameFormat.
                if(DIALOG_TYPE == TYPE_UPDATE_NICKNAME){
                    String nickName = String.valueOf(name.getText());
                    if(Utils.isEmpty(nickName)){
                        ToastUtil.showShortToast(context,context.getString(R.string.tip_input_nick));
                        return;
                    }
                    if(nickName.length() >10 || nickName.length()<2){
                        ToastUtil.showShortToast(context,context.getString(R.string.tip_error_nickname_length));
                        return;
                    }
                    if(!Utils.matchNickNameFormat(nickName)){
                        ToastUtil.showShortToast(context,context.getString(R.string.tip_nickname_error_format));
                        return;
                    }


                    // Only a nickname that passed all three checks reaches this post; the text is
                    // read again from the field.
                    EventBusUtil.postUpdateNickEvent(String.valueOf(name.getText()));
                }else if(DIALOG_TYPE == TYPE_CLEAR_CACHE){
                    EventBusUtil.postClearCache();
                } else if(DIALOG_TYPE == TYPE_SIGNOUT){
                    EventBusUtil.postSignOutEvent();
                }else if(DIALOG_TYPE == TYPE_CACEL_ORDER){
                    EventBusUtil.postCancelOrder();
                }
                // Reached for every type once its event is posted, and also for a type that
                // matches none of the four constants, which simply closes the dialog.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 签到成功对话框
     * @param context  上下文
     * @param songzibi  获得的松子币数量
     */
    public static void showQiandaoSuccessDialog(Context context,int songzibi){

        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.NoBgDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.qiandao_success_view,null);
        final AppCompatImageView close = dialogView.findViewById(R.id.qiandao_success_close);
        AppCompatTextView songziTip = dialogView.findViewById(R.id.qiandao_success_songzibi);
        // The coin count is passed to the string resource as text, so 5 becomes "5" substituted
        // into qiandao_success_message.
        songziTip.setText(String.format(context.getString(R.string.qiandao_success_message),String.valueOf(songzibi)));
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // Tapping outside does not close it; only the close image does.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        Point screenSize = Utils.getScreenSize(context);
        // The width is stretched to the full screen width taken from Utils.getScreenSize.
        layoutParams.width = screenSize.x;
        alertDialog.getWindow().setAttributes(layoutParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * 显示订单二维码
     */

    public static AlertDialog showOrdeCodeDialog(final Context context,String orderCode){

        // The QR bitmap is generated from orderCode at 250dp by 250dp, converted to pixels, before
        // the dialog is built.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(orderCode,
                Utils.dp2px(context, 250),
                Utils.dp2px(context, 250)) ;


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.order_qr_code_view,null);
        AppCompatImageView imageView = dialogView.findViewById(R.id.order_qr_code_view_icon);
        imageView.setImageBitmap(bitmap);
        builder.setView(dialogView);
        // The dialog is created but not shown; the caller must call show() and must also dismiss
        // it.
        return builder.create();
    }

    public void showProgressDialog(Context context,String message){
        // Does nothing for a null context. The dialog is created once and then reused, so later
        // calls only change the message and show it again on the context given first. A new
        // context takes effect only after destroyDialog has cleared the field.
        if(context!=null) {
            if (mProgressDialog == null) mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setIndeterminate(false);
            // Not cancelable, so the back key does not close it; dismissDialog is the way out.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }
    public void dismissDialog(){
        // Only a dialog that exists and is showing is dismissed. An IllegalArgumentException from
        // dismiss is printed rather than passed to the caller.
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            try{
                mProgressDialog.dismiss();
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
        }
    }
    public void destroyDialog(){
        // Drops the reference without dismissing, so call dismissDialog first if the dialog may
        // still be showing; the next showProgressDialog then builds a new dialog.
        if(mProgressDialog!=null){
            mProgressDialog=null;
        }
    }
}
