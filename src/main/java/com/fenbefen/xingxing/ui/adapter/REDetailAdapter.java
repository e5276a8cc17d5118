/*
 * Displays income and expense records as rows grouped by date, or one placeholder row when the
 * list is empty. Each row shows its date header only when its date differs from the previous
 * row's. The tag is colored by pay type, and the amount text is the record's amount plus a unit
 * chosen by the constructor flag. setAmount uses the same pay type to decide the sign and
 * coloring.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.REDetail;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;

import java.util.List;

public class REDetailAdapter extends RecyclerView.Adapter {
    private List<REDetail> items;

    /**
     * Chooses both the unit suffix for amounts and the empty-state message, and stays fixed for
     * the adapter's lifetime.
     */
    private boolean isBanana;

    private Context context;

    public REDetailAdapter(List<REDetail> data, Context context, boolean isBanana) {
        items = data;
        this.context = context;
        this.isBanana = isBanana;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new EmptyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, false))
                : new REHolder(
                        LayoutInflater.from(context).inflate(R.layout.out_express_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof REHolder) {
            REHolder holder = (REHolder) h;
            // Comparing with the previous row hides repeated dates, so the list must already be
            // ordered by date for each date to appear once. Row 0 always shows its header.
            if (position != 0 && items.get(position).getDate().equals(items.get(position - 1).getDate())) {
                holder.day.setVisibility(View.GONE);
            } else {
                holder.day.setVisibility(View.VISIBLE);
            }
            REDetail reDetail = items.get(position);
            holder.day.setText(reDetail.getDate());
            // Pay type "1" counts as income; every other value, null included, is drawn as an
            // expense.
            holder.tag.setBackgroundResource("1".equals(items.get(position).getPay_type())?R.drawable.red_income_bg:R.drawable.yellow_out_bg);
            holder.origin.setText(items.get(position).getConsume_title());
            holder.info.setText(items.get(position).getContent());
            String s=items.get(position).getBanana();
            if (isBanana) {
                s += context.getString(R.string.banana);

                setAmount(holder, position, s);
            } else {
                s += context.getString(R.string.wood);
                setAmount(holder, position, s);
            }
        } else if (h instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) h;
            holder.notDataIcon.setImageResource(R.drawable.message_empty);
            holder.notDataTip.setText(context.getString(isBanana?R.string.empty_banana:R.string.empty_wood));
        }
    }

    /**
     * Income text is shown as is. Other rows get a leading minus, and color_ffbb00 covers all but
     * the last two characters. For "-50" plus a two-character unit (length 5), the span covers 0
     * to 3, which is the sign and the digits.
     */
    private void setAmount(REHolder holder, int position, String s) {
        if ("1".equals(items.get(position).getPay_type())) {
            holder.amount.setText(s);
        } else {
            s = "-" + s;
            SpannableString sb = new SpannableString(s);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ffbb00)), 0,
                    sb.length() - 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.amount.setText(sb);
        }
    }

    @Override
    public int getItemCount() {
        return items.size()==0?1:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1, the placeholder, is used only for position 0 of an empty list, matching the
        // single item getItemCount reports in that case.
        return position == 0 && items.size() == 0 ? 1 : 2;
    }

    public static class REHolder extends RecyclerView.ViewHolder {

        private TextView origin;
        private TextView amount;
        private TextView day;
        private TextView info;
        private View tag;

        public REHolder(View view) {
            super(view);
            day = view.findViewById(R.id.tv_day);
            tag = view.findViewById(R.id.v_tag);
            origin = view.findViewById(R.id.tv_origin);
            info = view.findViewById(R.id.tv_info);
            amount = view.findViewById(R.id.tv_amount);
        }
    }


}
