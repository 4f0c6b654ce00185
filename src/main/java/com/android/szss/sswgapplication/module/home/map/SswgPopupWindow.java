/*
 * Builds a full-width popup that shows a store phone number and a cancel control, then routes taps
 * on them. Tapping the number hands the tapped view to the listener and leaves the popup open.
 * Tapping cancel dismisses it. Because the popup is focusable and has a transparent background, it
 * takes key input while it is shown.
 */
package com.android.szss.sswgapplication.module.home.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

/**
 * Describe :自定义popupwindow
 */
public class SswgPopupWindow extends PopupWindow implements View.OnClickListener {
    private String storePhoneNum;
    private Context mContext;
    private TextView mPhoneNumTv;
    private TextView mCancelTv;
    private OnPhoneCallListener mOnPhoneCallListener;

    public SswgPopupWindow(Context context, String phoneNum, OnPhoneCallListener listener) {
        super(context);
        this.mContext = context;
        this.storePhoneNum = phoneNum;
        this.mOnPhoneCallListener = listener;
        // Context, number and listener are assigned before this call because initView inflates the
        // layout with the context and writes the number into the text view.
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflated with a null parent, so the root's layout params are not applied; the popup's
        // own width and height set below decide its size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_popup_window, null);
        mPhoneNumTv = view.findViewById(R.id.tv_phone_number);
        mCancelTv = view.findViewById(R.id.tv_cancle);

        //点击事件
        mPhoneNumTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

        //设置数据
        mPhoneNumTv.setText(storePhoneNum);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view);
        this.setAnimationStyle(R.style.Animation);    //以添加动画效果
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);                 //点击外部消失
        this.setOutsideTouchable(false);                //设置外部不可触摸
        this.setFocusable(true);                        //可获得焦点
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_number:
                // With a null listener a tap on the number does nothing; the popup stays open in
                // both cases, and only the cancel control dismisses it.
                if (mOnPhoneCallListener != null) {
                    mOnPhoneCallListener.callPhone(v);
                }
                break;
            case R.id.tv_cancle:
                this.dismiss();
                break;
        }
    }

    public interface OnPhoneCallListener {
        /**
         * 拨打电话
         */
        void callPhone(View v);
    }
}
