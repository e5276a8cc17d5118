/*
 * Builds the user-profile editing screen. getContentViewId supplies the layout, and initView looks
 * up the title bar, the completeness indicators, an image strip and the row/value pairs for
 * nickname, birth date, emotional state, signature, hometown, occupation and school. initData does
 * nothing, so no data is loaded or shown and no click handling is attached. The image strip is the
 * only view given behaviour: a horizontally scrolling list backed by UserInfoEditImgAdapter.
 */
package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.adapter.UserInfoEditImgAdapter;

/**
 * 用户资料编辑页面
 */
public class EditUserInfoActivity extends BaseActivity {

    /**
     * Title bar views, only looked up in initView and not yet given text or listeners.
     */
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSave;
    private TextView tvProgress;
    private TextView tvProgressNum;
    private RecyclerView rcImg; //展示图片的Rc
    private TextView tvBaseProgress; //基本信息完善度
    /**
     * Each TableRow field is looked up together with the TextView declared after it, from matching
     * tr_ and tv_ ids.
     */
    private TableRow trNick;
    private TextView tvNickname; //昵称
    private TableRow trBirthDate;   //出生日期
    private TextView tvBirthDate;
    private TableRow trEmotional;
    private TextView tvEmotional; // 情感状态
    private TextView tvUserInfo;    //基本信息
    private TableRow trSignature;   //签名占位符
    private TextView tvSignature;
    private TableRow trHometown;    //家乡占位符
    private TextView tvHometown;
    private TableRow trOccupation;  //职业占位符
    private TextView tvOccupation;
    private TableRow trSchool;  //学校占位符
    private TextView tvSchool;

    /**
     * Adapter for rcImg, created in initView, so each call of initView replaces it.
     */
    private UserInfoEditImgAdapter imgAdapter;


    @Override
    public int getContentViewId() {
        return R.layout.activity_editer_user_info;
    }

    /**
     * Left empty, so nothing is read from savedInstanceState or the intent and no field values are
     * restored.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSave = (TextView) findViewById(R.id.tv_save);

        tvProgress = (TextView) findViewById(R.id.tv_progress);
        tvProgressNum = (TextView) findViewById(R.id.tv_progress_num);
        rcImg = (RecyclerView) findViewById(R.id.rc_img);
        tvBaseProgress = (TextView) findViewById(R.id.tv_base_pro);

        trNick = (TableRow) findViewById(R.id.tr_nick);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);

        trBirthDate  = (TableRow) findViewById(R.id.tr_birth_date); //出生日期
        tvBirthDate = (TextView) findViewById(R.id.tv_birth_date);

        trEmotional = (TableRow) findViewById(R.id.tr_emotional);
        tvEmotional =  (TextView) findViewById(R.id.tv_emotional);

        tvUserInfo = (TextView) findViewById(R.id.user_info);

        trSignature = (TableRow) findViewById(R.id.tr_signature);
        tvSignature = (TextView) findViewById(R.id.tv_signature);

        trHometown = (TableRow) findViewById(R.id.tr_hometown);
        tvHometown = (TextView) findViewById(R.id.tv_hometown);

        trOccupation = (TableRow) findViewById(R.id.tr_occupation);
        tvOccupation = (TextView) findViewById(R.id.tv_occupation);

        trSchool = (TableRow) findViewById(R.id.tr_school);
        tvSchool = (TextView) findViewById(R.id.tv_school);


        imgAdapter = new UserInfoEditImgAdapter();
        // The manager is vertical by default; switching it to HORIZONTAL makes the image strip
        // scroll sideways. RecyclerView lays out only once both the adapter and the manager are
        // set, so their order below does not matter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置横向滑动
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcImg.setAdapter(imgAdapter);
        rcImg.setLayoutManager(manager);


    }
}
