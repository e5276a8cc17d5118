/*
 * Shows 20 sample tag labels in a FlowLayoutV2 that is added to container, and lets ll_alltag
 * toggle the tags between folded and expanded with a vertical translation animation. initView
 * builds the tags and sets the header text and arrow from flowLayout.getFolded(). onPostCreate
 * shows ll_alltag and attaches the toggle. Collapse and expand move ll_alltag by
 * getTranslationDistance() in opposite directions, so one of each returns it to its starting
 * offset.
 */
package com.fenbefen.xingxing.ui.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.widget.FlowLayoutV2;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ll_alltag)
    LinearLayout ll_alltag;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.iv_tag_arrow)
    ImageView iv_tag_arrow;
    /**
     * Built in code in initView rather than bound from the layout; the fold state lives here and
     * not in the activity.
     */
    private FlowLayoutV2 flowLayout;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        flowLayout = new FlowLayoutV2(this);
        for (int i = 0; i < 20; i++) {
            // Each tag uses the application context and a click listener that shows its own text
            // as a toast.
            final TextView textView = new TextView(getApplicationContext());
            textView.setText("技能" + i);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(AppUtils.getColor(R.color.C13));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(4.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(4.0F));
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setShape(GradientDrawable.RECTANGLE);
            normalDrawable.setStroke(ScreenUtils.dp2px(1.0F), AppUtils.getColor(R.color.C13));
            normalDrawable.setCornerRadius(ScreenUtils.dp2px(4.0F));
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setShape(GradientDrawable.RECTANGLE);
            pressedDrawable.setStroke(ScreenUtils.dp2px(1.0F), AppUtils.getColor(R.color.C13));
            pressedDrawable.setColor(AppUtils.getColor(R.color.C14));
            pressedDrawable.setCornerRadius(ScreenUtils.dp2px(4.0F));
            flowLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    SearchActivity.this.showToast(tv.getText().toString());

                }
            });
        }

        container.addView(flowLayout);
        // The header label and arrow are set once from the layout's initial fold state; afterwards
        // collapseTags and expandTags keep them in step.
        if (flowLayout.getFolded()) {
            tv_tag.setText(R.string.Full_tag);
            iv_tag_arrow.setImageResource(R.drawable.arrow_down);

        } else {
            tv_tag.setText(R.string.Stop);
            iv_tag_arrow.setImageResource(R.drawable.arrow_up);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Made visible only here, after onCreate, and the toggle listener is attached at the same
        // point.
        ll_alltag.setVisibility(View.VISIBLE);
        LogUtils.d("SearchActivity", "-----ll_alltag.getTranslationY()=" + ll_alltag.getTranslationY());
        ll_alltag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current state from flowLayout each click, so header and layout cannot
                // drift apart.
                if (flowLayout.getFolded()) {
                    expandTags();
                } else {
                    collapseTags();
                }
            }
        });
    }

    /**
     * Moves ll_alltag up by the flow layout's distance over 180 ms. Example: from translationY 0
     * with a distance of 120 it animates to -120.
     */
    public void collapseTags(){
        ObjectAnimator
                .ofFloat(ll_alltag, "translationY", ll_alltag.getTranslationY(), ll_alltag.getTranslationY() - flowLayout.getTranslationDistance())
                .setDuration(180)
                .start();
        flowLayout.setFolded(true);
        tv_tag.setText(R.string.Full_tag);
        iv_tag_arrow.setImageResource(R.drawable.arrow_down);
        LogUtils.d("SearchActivity", "-----ll_alltag.getTranslationY()=" + ll_alltag.getTranslationY());
        LogUtils.d("SearchActivity", "-----flowLayoutV2.getTranslationDistance()=" + flowLayout.getTranslationDistance());
    }

    /**
     * Marks the layout unfolded and moves ll_alltag back down by the same distance. Example: from
     * -120 with a distance of 120 it returns to 0.
     */
    public void expandTags() {
        flowLayout.setFolded(false);
        ObjectAnimator
                .ofFloat(ll_alltag, "translationY", ll_alltag.getTranslationY(), ll_alltag.getTranslationY() + flowLayout.getTranslationDistance())
                .setDuration(180)
                .start();
        tv_tag.setText(R.string.Stop);
        iv_tag_arrow.setImageResource(R.drawable.arrow_up);
        LogUtils.d("SearchActivity", "-----ll_alltag.getTranslationY()=" + ll_alltag.getTranslationY());
        LogUtils.d("SearchActivity", "-----flowLayoutV2.getTranslationDistance()=" + flowLayout.getTranslationDistance());
    }


}
