/*
 * Shows the member center: a header with the current user's avatar, nickname, gender and
 * membership state and, for non-members, a list of member products to buy. initData copies the
 * products from App.getCommonData() and creates the UserPresenter. initView reads the user from
 * the same shared data and picks the member or non-member layout. Tapping a product calls
 * buyProduct. On success its callback stores the returned data back into App, shows a success
 * dialog and switches the header to the member layout; on failure it opens AccountActivity.
 * onResume and onPause report the page through AppUtils.trackPage.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.MemberProduct;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterVip;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.ItemDecorationLinear;
import com.fenbefen.xingxing.ui.widget.PersonalScrollView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import net.lemonsoft.lemonbubble.LemonBubble;

public class VipActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_vip_buy_power)
    RecyclerView rvBuyPower;
    @BindView(R.id.tv_vip_open)
    TextView tvOpen;
    @BindView(R.id.iv_vip_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_vip_is_member)
    ImageView ivIsMember;
    @BindView(R.id.tv_vip_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_vip_sex)
    ImageView ivSex;
    @BindView(R.id.tv_vip_tip)
    TextView tvTip;
    @BindView(R.id.tv_vip_limit_time)
    TextView tvLimitTime;

    /**
     * Products shown by the adapter; a click position indexes this same list to find the product
     * type to buy.
     */
    private List<MemberProduct> memberProducts = new ArrayList<>();

    /**
     * Created in initData; buyProduct sends the purchase request through it.
     */
    private UserPresenter membershipBuyer;
    @BindView(R.id.personView)
    PersonalScrollView personalScrollView;
    @BindView(R.id.line_up)
    View lineUp;
    @BindView(R.id.iv_person_bg)
    ImageView ivPersonBg;


    @Override
    public void initData(Bundle savedInstanceState) {
        membershipBuyer = new UserPresenter(mContext);
        // Cleared before adding so that a repeated initData call does not duplicate products.
        memberProducts.clear();
        memberProducts.addAll(App.getCommonData().getMemberProduct());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setToolBar(toolbar, getString(R.string.Member_Center));

        User user = App.getCommonData().getUser();
        // Loads the avatar only while the activity is not finishing, since Glide ties the load to
        // the activity's lifecycle.
        if (mContext instanceof Activity && !mContext.isFinishing()) {
            Glide.with(mContext).load(user.getAvatar()).placeholder(R.drawable.vip_avatar_placeholder)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(com.bumptech.glide.Glide.get(mContext).getBitmapPool())}).into(ivAvatar);
        }

        // Membership is the string "1"; any other value, null included, takes the non-member
        // branch. The member branch must stay in step with showHonorableMember, which applies the
        // same state after a purchase.
        if ("1".equals(user.getIsMembership())) {
            ivIsMember.setImageResource(R.drawable.mine_formal_vip);
            rvBuyPower.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            tvTip.setText(R.string.Honorable_member);
            tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffc400));
            tvLimitTime.setVisibility(View.VISIBLE);

            // getMembershipDate must be a decimal number string: Long.parseLong throws
            // NumberFormatException on null or other text, which would stop initView. The
            // formatted result is put into the Valid_until format string.
            String tempValue = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(user
                    .getMembershipDate()));
            LogUtils.debug("VipActivity", "tempValue-" + tempValue);
            tvLimitTime.setText(String.format(Locale.CHINA, getString(R.string.Valid_until),
                    tempValue));

        } else {
            ivIsMember.setImageResource(R.drawable.mine_non_vip);
            tvLimitTime.setVisibility(View.GONE);
            tvTip.setText(R.string.Light_up_members);
            tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            rvBuyPower.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
        }
        tvNickName.setText(user.getNickName());
        // Gender "1" shows the boy icon; every other value, null included, shows the girl icon.
        if ("1".equals(user.getGender())) {
            ivSex.setImageResource(R.drawable.mine_sex_boy);
        } else {
            ivSex.setImageResource(R.drawable.mine_sex_girl);
        }

        rvBuyPower.setLayoutManager(new LinearLayoutManager(this));
        rvBuyPower.setItemAnimator(new DefaultItemAnimator());
        rvBuyPower.addItemDecoration(new ItemDecorationLinear(4, 2));
        // The adapter is set up for members too, even though their list is hidden.
        AdapterVip adapterVip = new AdapterVip(this, memberProducts);
        adapterVip.setItemOnClickListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                // The position comes from the adapter; the type string of the product at that
                // position is what the purchase request sends.
                buyProduct(memberProducts.get(position).getType());
            }
        });
        rvBuyPower.setAdapter(adapterVip);

        personalScrollView.smoothScrollTo(0, 20);
        personalScrollView.setImageView(ivPersonBg);
        personalScrollView.setLine_up(lineUp);
    }

    /**
     * Shows a progress bubble, then asks the presenter to buy the given product type. All three
     * callback paths hide the bubble, and the success and failure paths cast their payload to
     * NetworkResult.
     */
    private void buyProduct(String type) {
        LemonBubble.showRoundProgress(mContext, getString(R.string.In_exchange));
        membershipBuyer.buyMembership(type, new ResultCallback() {
            @Override
            public void success(Object o) {
                onBuySuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                onBuyFailed((NetworkResult) o);
            }

            public void onBuySuccess(NetworkResult result) {
                LemonBubble.hide();
                // The shared data is replaced first, so later readers of App.getCommonData() see
                // the updated user. The dialog and the header both read the new membership date
                // from this same result.
                App.setCommonData(result.getData());
                showBuySuccessDialog(result.getData().getUser().getMembershipDate());
                showHonorableMember(result.getData().getUser().getMembershipDate());
            }

            public void onBuyFailed(NetworkResult result) {
                // A failed purchase sends the user to AccountActivity instead of showing a message
                // here.
                AccountActivity.start(VipActivity.this);
                LemonBubble.hide();
            }

            @Override
            public void error(Throwable throwable, int networkErr) {
                // Transport errors only show a toast; the screen stays as it was, so the user can
                // tap a product again.
                showToast("网络有问题,请重试~");
                LemonBubble.hide();
            }
        });
    }

    /**
     * Switches the header to the member layout after a purchase: it hides the product list and
     * open button and shows the expiry. As in initView, membershipDate must parse as a long.
     */
    private void showHonorableMember(String membershipDate) {
        ivIsMember.setImageResource(R.drawable.mine_formal_vip);
        rvBuyPower.setVisibility(View.GONE);
        tvOpen.setVisibility(View.GONE);
        tvTip.setText(R.string.Honorable_member);
        tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffc400));
        tvLimitTime.setVisibility(View.VISIBLE);

        String tempValue = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong
                (membershipDate));
        LogUtils.debug("VipActivity", "tempValue-" + tempValue);
        tvLimitTime.setText(String.format(Locale.CHINA, getString(R.string.Valid_until), tempValue));
    }

    private void showBuySuccessDialog(String timeLimit) {
        // Builds a dialog that only its own controls close. Touching outside does nothing, the
        // close icon dismisses it, and the other button runs onBackPressed.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, R.style.full_screen_dialog);
        // Inflating against a throwaway RelativeLayout parent with attachToRoot false lets the
        // root's layout parameters be resolved without adding the view to any parent.
        final View view = LayoutInflater.from(this).inflate(R.layout
                .dialog_buy_member_success, new RelativeLayout(this), false);

        ImageView imageView = (ImageView) view.findViewById(R.id.tv_dialog_member_close);
        TextView tvTimeLimit = (TextView) view.findViewById(R.id.tv_dialog_member_time_limit);
        Button btnTaste = (Button) view.findViewById(R.id.btn_dialog_member_try_pay);
        tvTimeLimit.setText(String.format(Locale.CHINA, getString(R.string.Valid_until), DateUtils
                .formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(timeLimit))));

        mBuilder.setView(view);

        final Dialog mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(false);
        Window win = mDialog.getWindow();
        WindowManager.LayoutParams attributes = win != null ? win.getAttributes() : null;
        if (attributes != null) {
            win.setAttributes(attributes);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnTaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's back handling rather than dismissing the dialog.
                onBackPressed();
            }
        });

        mDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page with flag 0 here and flag 1 in onPause, under the same page name.
        AppUtils.trackPage(this, getString(R.string.Member_Center_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Member_Center_page), 1);
    }
}
