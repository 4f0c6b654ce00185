/*
 * Builds a two-page member card banner: the first page shows nickname, identification, ID card
 * number and a barcode of that number; the second shows coin value, grade, level, card balance and
 * three action texts. The constructor inflates both pages, wires their four clickable texts to
 * onClick and sizes the layouts from the width passed in. bindData rebuilds the page list and
 * calls initPoint, which creates the two indicator dots and sizes the pager on the first call
 * only. On every call it reloads member data from MemberInfoUtil, resets the adapter and keeps the
 * dots in step with the selected page.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.home.adapter.ViewPagerAdapter;
import com.android.szss.sswgapplication.module.home.util.QRCodeUtil;
import com.android.szss.sswgapplication.module.home.view.CustomViewPager;
import com.android.szss.sswgapplication.module.home.view.GPageTransformer;
import com.android.szss.sswgapplication.module.home.view.SpacingTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    // view_pager 的容器布局
    private RelativeLayout mViewPagerLayout;
    // 整个Banner的布局
    private LinearLayout mBannerLayout;
    // 指示点的布局
    private LinearLayout mPointLayout;
    // View 的 ViewPager
    private CustomViewPager mViewPager;
    // 适配器
    private ViewPagerAdapter mAdapter;
    // ViewPager lastPosition
    private  int lastPosition;
    // ViewPager Item View
    private List<View> mViewList = new ArrayList<>();

    /**
     * The two banner pages are inflated once per holder and reused on every bind; bindData puts
     * these same instances into mViewList.
     */
    private View firstView;
    private View secondView;

    //first view
    private TextView mDaShangTv;
    private LinearLayout mFirstViewLayout;
    private ImageView mFirstHeadImage;
    private TextView mUserNameTv;
    private TextView mJobTv;
    private ImageView mBarcodeIv;
    private SpacingTextView mIdentityCardNumTv;

    //second view
    private LinearLayout mSecondViewLayout;
    private ImageView mSecondHeadImage;
    private TextView mGetTv;
    private TextView mChaXunTv;
    private TextView mBanLiTv;
    private TextView mSongZiValueTv;
    private TextView mSecondJobTv;
    private TextView mLevelTv;
    private TextView mLiKaBalanceTv;

    /**
     * 事件监听器
     */
    private OnBannerViewClickListener mOnBannerViewClickListener;

    /**
     * 事件接口
     */
    public interface OnBannerViewClickListener {
        /**
         * Each method receives the clicked text view; onClick calls exactly one of them per click.
         */
        void onClickDaShangBtn(View view);

        void onClickGetBtn(View view);

        void onClickChaXunBtn(View view);

        void onClickBanLiBtn(View view);
    }

    /**
     * Banner 的 ViewHolder
     *
     * @param itemView
     */
    public BannerViewHolder(View itemView, int Width, OnBannerViewClickListener listener) {
        // Width is the banner width in pixels used by initSize; a null listener means clicks are
        // ignored.
        super(itemView);
        //点击事件监听器
        mOnBannerViewClickListener = listener;
        //找布局
        mBannerLayout = itemView.findViewById(R.id.ll_banner_layout);
        mViewPagerLayout = itemView.findViewById(R.id.rl_view_pager_layout);
        mViewPager = itemView.findViewById(R.id.view_pager);
        mPointLayout = itemView.findViewById(R.id.point_group);
        // 创建第一个 View
        firstView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_banner_first,null);
        // 创建第二个 View
        secondView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_banner_second,null);
        // 两个 View 的布局
        mFirstViewLayout = firstView.findViewById(R.id.ll_identity_card);
        mSecondViewLayout = secondView.findViewById(R.id.ll_info_layout);
        //找 view 点击事件的控件
        mDaShangTv = firstView.findViewById(R.id.tv_da_shang);
        mGetTv = secondView.findViewById(R.id.tv_get);
        mChaXunTv = secondView.findViewById(R.id.tv_chaxun);
        mBanLiTv = secondView.findViewById(R.id.tv_banli);
        // 找头像图片View
        mFirstHeadImage = firstView.findViewById(R.id.home_civ_image);
        mSecondHeadImage = secondView.findViewById(R.id.head_civ_image_second);
        // 昵称 View
        mUserNameTv = firstView.findViewById(R.id.tv_name);
        // 工作状态 View
        mJobTv = firstView.findViewById(R.id.tv_job);
        // 身份证条形码 View
        mBarcodeIv = firstView.findViewById(R.id.iv_barcode);
        // 身份证号码
        mIdentityCardNumTv = firstView.findViewById(R.id.tv_identity_card_num);
        // 松子值
        mSongZiValueTv = secondView.findViewById(R.id.tv_songzi_value);
        // 级别
        mLevelTv = secondView.findViewById(R.id.tv_level);
        // 粒卡余额
        mLiKaBalanceTv = secondView.findViewById(R.id.tv_lika_balance);
        //工作身份
        mSecondJobTv = secondView.findViewById(R.id.tv_job_name);

        //点击事件
        mDaShangTv.setOnClickListener(this);
        mGetTv.setOnClickListener(this);
        mChaXunTv.setOnClickListener(this);
        mBanLiTv.setOnClickListener(this);

        // 设置身份证号文本内容
        mIdentityCardNumTv.setText(MemberInfoUtil.getIdentificationCard());
        // 设置身份证文本字体间距
        mIdentityCardNumTv.setLetterSpacing(10);

        // Sizing runs last because it resizes views found on both inflated pages.
        initSize(Width);
    }

    @Override
    public void onClick(View view) {
        // Dispatch by view id; only the four registered texts reach here, and each is forwarded
        // only when a listener is set.
        switch (view.getId()) {
            case R.id.tv_da_shang:
                if (mOnBannerViewClickListener != null) {
                    mOnBannerViewClickListener.onClickDaShangBtn(view);
                }
                break;
            case R.id.tv_get:
                if (mOnBannerViewClickListener != null) {
                    mOnBannerViewClickListener.onClickGetBtn(view);
                }
                break;
            case R.id.tv_chaxun:
                if (mOnBannerViewClickListener != null) {
                    mOnBannerViewClickListener.onClickChaXunBtn(view);
                }
                break;
            case R.id.tv_banli:
                if (mOnBannerViewClickListener != null) {
                    mOnBannerViewClickListener.onClickBanLiBtn(view);
                }
                break;
        }
    }

    /**
     * Heights cascade from the width: for Width 1080 the banner is 1080*75/100 = 810 px and each
     * page layout 810*67/100 = 542 px, with integer division dropping remainders.
     */
    private void initSize(int Width) {
        //初始化控件大小
        //初始化 Banner 的布局的大小
        ViewGroup.LayoutParams bannerParams = mBannerLayout.getLayoutParams();
        bannerParams.height = (Width * 75) / 100;
        mBannerLayout.setLayoutParams(bannerParams);
        // 初始化第一个 ViewPagerItemView 的大小
        ViewGroup.LayoutParams identityParams = mFirstViewLayout.getLayoutParams();
        identityParams.height = (bannerParams.height * 67) / 100 ;
        mFirstViewLayout.setLayoutParams(identityParams);
        // 初始化第二个 ViewPagerItemView 的大小
        ViewGroup.LayoutParams userInfoParams = mSecondViewLayout.getLayoutParams();
        userInfoParams.height = (identityParams.height);
        mSecondViewLayout.setLayoutParams(userInfoParams);
    }


    /**
     * Rebuilds mViewList on each call with the same two page views, so the list never holds more
     * than two items; the Context is only passed on to initPoint.
     */
    public void bindData(Context mContext) {
        // 加载 ViewPager 的 View Item
        mViewList = new ArrayList<>();
        mViewList.add(firstView);
        mViewList.add(secondView);
        // 创建 ViewPager
        initPoint(mContext);
    }

    private void initPoint(Context context) {
        // mAdapter is created at the end of this block, so dot creation and pager sizing happen
        // only on the first bind; without this guard each rebind would add two more dots.
        if (null == mAdapter) {
            //设置两个点,初始化该布局
            for (int i = 0; i < 2; i++) {
                // 创建指示点
                ImageView pointImage = new ImageView(context);
                // The selector drawable reflects the selected state that the code below and the
                // page listener toggle.
                pointImage.setImageResource(R.drawable.point_selector);
                // 小点大小
                int PointSize = context.getResources().getDimensionPixelSize(R.dimen.point_size);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PointSize, PointSize);
                // Only the second dot gets a left margin, equal to the dot size, so the gap
                // between the dots is one dot wide.
                if (i > 0) {
                    //点与点之间的间隔
                    params.leftMargin = context
                            .getResources().getDimensionPixelSize(R.dimen.point_size);
                    //将为ImageView设置未选中状态（背景图片为灰色）
                    pointImage.setSelected(false);
                } else {
                    // 第一次进入设置为 ture
                    pointImage.setSelected(true);
                }
                //将所有的点加进父容器中
                pointImage.setLayoutParams(params);
                mPointLayout.addView(pointImage);
            }
            // The pager takes screen fractions, not the banner width: on a 1080x1920 screen it is
            // 1080*88/100 = 950 by 1920*6/10 = 1152 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (context.getResources().getDisplayMetrics().widthPixels * 88 / 100),
                    (context.getResources().getDisplayMetrics().heightPixels * 6 / 10)
            );
            // 加载的 item 页数
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setLayoutParams(params);
            mViewPager.setClipChildren(false);
            // A negative margin of 24 px overlaps neighbouring pages, and turning off child
            // clipping on the pager and its container lets those neighbours draw outside the pager
            // bounds.
            mViewPager.setPageMargin(-24);
            mViewPagerLayout.setClipChildren(false);
            mAdapter = new ViewPagerAdapter(context);
        }
        //设置用户头像
        Glide.with(context).load(MemberInfoUtil.getIcon())
                .apply(GlideImageLoader.getHeadImageRequestOptions())
                .into(mFirstHeadImage);

        // Both pages load the same icon with the same request options.
        Glide.with(context).load(MemberInfoUtil.getIcon())
                .apply(GlideImageLoader.getHeadImageRequestOptions())
                .into(mSecondHeadImage);
        //用户条形码
        Bitmap bitmap = QRCodeUtil.creatBarcode(context, MemberInfoUtil.getIdentificationCard(), 536, 84, false);
        // The barcode is rebuilt on every bind at 536 by 84 from the same ID number the
        // constructor wrote into the text view.
        mBarcodeIv.setImageBitmap(bitmap);
        //昵称
        mUserNameTv.setText(MemberInfoUtil.getNickName());
        //工作
        mJobTv.setText(MemberInfoUtil.getIdentification());
        //松子币值
        mSongZiValueTv.setText(String.valueOf(MemberInfoUtil.getPineNutcoin()));
        //工作状态
        mSecondJobTv.setText(MemberInfoUtil.getGrade());
        //级别
        mLevelTv.setText(MemberInfoUtil.getLevel());
        //粒卡余额
        mLiKaBalanceTv.setText("¥" + MemberInfoUtil.getFeedingcardValue());
        // 设置数据
        mAdapter.setAdapterData(mViewList);
        // 绑定适配器
        mViewPager.setPageTransformer(true, new GPageTransformer());
        // The true argument to setPageTransformer makes ViewPager draw its pages in reverse order.
        mViewPager.setAdapter(mAdapter);
        // 通知适配器变更
        mAdapter.notifyDataSetChanged();
        // 设置默认 item 页数: setAdapter shows the first page again, and so do the dots.
        mPointLayout.getChildAt(lastPosition).setSelected(false);
        // Deselecting the old dot before selecting dot 0 matters when lastPosition is already 0:
        // the reverse order would leave no dot selected.
        mPointLayout.getChildAt(0).setSelected(true);
        // lastPosition carries the selected dot across binds; setOnPageChangeListener replaces any
        // listener from an earlier bind rather than adding another.
        lastPosition = 0;

        // 设置监听器
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps any adapter position onto the two dots, e.g. position 3 becomes
                // 1, so getChildAt stays within the dot count.
                position = position % mViewList.size();
                mPointLayout.getChildAt(position).setSelected(true);
                // The previous dot is cleared after the new one is set, and lastPosition then
                // records the new index for the next change.
                mPointLayout.getChildAt(lastPosition).setSelected(false);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
