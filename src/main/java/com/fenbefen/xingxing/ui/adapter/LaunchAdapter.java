/*
 * Provides the pages of a carousel that seems endless: getCount reports Integer.MAX_VALUE and each
 * position wraps into launchList by modulo, so the pages repeat. Touching a page clears the
 * caller's Handler queue, and lifting or cancelling the touch schedules message 0 after 3000 ms.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.LaunchData;
import com.fenbefen.xingxing.utils.AppUtils;

import java.util.List;

public class LaunchAdapter extends PagerAdapter {
    List<LaunchData> launchList;
    private Context context;
    private Handler handler;

    public LaunchAdapter(Context context, List<LaunchData> launchList, Handler handler) {
        this.context = context;
        this.launchList = launchList;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // The huge count lets the pager keep scrolling in one direction, since positions wrap in
        // createPageView.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View createPageView(ViewGroup container, int pos) {
        View view = View.inflate(context, R.layout.item_launch_iv, null);
        ImageView launch_iv = (ImageView) view.findViewById(R.id.launch_iv);
        TextView launch_describe = (TextView) view.findViewById(R.id.launch_describe);
        // For example, with 3 entries position 7 shows entry 7 % 3 = 1; an empty list would make
        // the modulo throw ArithmeticException.
        launch_iv.setImageResource(launchList.get(pos % launchList.size()).getDrawable());
        launch_describe.setText(launchList.get(pos % launchList.size()).getDescribe());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        AppUtils.trackEvent(context, context.getString(R.string.registration_page_slide_carousel_figure));
                        // Each release logs a carousel slide and queues message 0 on the shared
                        // handler 3000 ms later.
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Down and move both clear every pending callback and message on the
                        // handler, so nothing queued fires while the finger is down.
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.removeCallbacksAndMessages(null);
                        break;
                }
                return true;
            }
        });
        container.addView(view);
        return view;
    }
}
