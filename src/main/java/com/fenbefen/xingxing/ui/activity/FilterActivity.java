/*
 * Builds a filter screen whose stored conditions depend on the caller's source value, then sends
 * the user's choices back as a FilterEvent. initView picks the stored filter for the source, hides
 * the rows that source does not use, and restores gender, age range and the row labels from it.
 * Five OptionsPickerView pickers (city, constellation, skill, active time, price) each write a raw
 * value field and the text of their row. Two kinds of list feed them: lists built here with an
 * "unlimited" entry at index 0, and lists read from SpUtils with the label list one longer than
 * the value list. On submit, the raw values and the visible labels are packed into a new
 * FilterEvent, posted on the default EventBus, and the screen closes.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.event.FilterEvent;
import com.fenbefen.xingxing.mode.Constellation;
import com.fenbefen.xingxing.mode.Province;
import com.fenbefen.xingxing.mode.SkillData;
import com.fenbefen.xingxing.ui.widget.DrawableCenterRadioButton;
import com.fenbefen.xingxing.ui.widget.RangeSeekBar;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.JsonUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 筛选页
 */
public class FilterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {


    @BindView(R.id.rb_unlimited)
    RadioButton rbUnlimited;
    @BindView(R.id.rb_man)
    DrawableCenterRadioButton rbMan;
    @BindView(R.id.rb_woman)
    DrawableCenterRadioButton rbWoman;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.tv_filter_rsb_age_value)
    TextView ageValue;
    @BindView(R.id.ll_filter_rsb_age)
    LinearLayout ageLL;
    @BindView(R.id.tv_filter_constellation)
    TextView tvConstellation;
    @BindView(R.id.rl_filter_Topics)
    RelativeLayout topicsRL;
    @BindView(R.id.rl_filter_price)
    RelativeLayout priceRL;
    @BindView(R.id.rl_filter_skills)
    RelativeLayout skillsRL;
    @BindView(R.id.rl_filter_active_time)
    RelativeLayout activeTimeRL;
    @BindView(R.id.tv_filter_address)
    TextView tvAddress;
    @BindView(R.id.tv_filter_Topics)
    TextView tvTopics;
    @BindView(R.id.tv_filter_price)
    TextView tvPrice;
    @BindView(R.id.tv_filter_skills)
    TextView tvSkills;
    @BindView(R.id.tv_filter_active_time)
    TextView tvActiveTime;

    /**
     * Created in initView with bounds 18 and 40 and added to ageLL, not inflated from the layout.
     */
    private RangeSeekBar<Integer> ageSeekBar;
    /**
     * 省份列表
     */
    private List<Province> provinces = new ArrayList<>();
    /**
     * Each picker is built once in initView; its select callback updates the matching raw value
     * field and the row text.
     */
    private com.bigkoo.pickerview.OptionsPickerView cityPicker;
    private com.bigkoo.pickerview.OptionsPickerView constellationPicker;
    private com.bigkoo.pickerview.OptionsPickerView activeTimePicker;
    private com.bigkoo.pickerview.OptionsPickerView pricePicker;
    /**
     * Holds 13 entries; index 0 is handled as "no constellation filter".
     */
    private List<Constellation> constellations = new ArrayList<>();

    private com.bigkoo.pickerview.OptionsPickerView skillPicker;
    /**
     * Raw values from SpUtils; activeTimeLabels gets "不限" at index 0, so label i matches value i -
     * 1.
     */
    private List<String> activeTimeValues = new ArrayList<>();
    private List<String> activeTimeLabels = new ArrayList<>();
    /**
     * Same offset as the active time lists, but the price label list stays empty when no price
     * values are stored.
     */
    private List<String> priceValues = new ArrayList<>();
    private List<String> priceLabels = new ArrayList<>();
    private Gson gson;
    /**
     * Raw active time value sent in the event; empty string means no limit.
     */
    private String lastTime;
    private List<SkillData> skillList = new ArrayList<>();
    /**
     * For each filter, an empty string means "no limit"; when no stored filter exists, these stay
     * null until the user picks something.
     */
    private String gender;
    private String price;
    private String topic;
    private String skillId;
    private String location;
    /**
     * Left blank when the slider sits at its lower or upper bound, so an open end is not sent as a
     * number.
     */
    private String ageMin;
    private String ageMax;
    private String constellation;
    /**
     * Copies of the row texts, filled only when submitting.
     */
    private String activeTimeLabel;
    private String priceLabel;
    private String topicLabel;
    private String skillLabel;
    private String addressLabel;
    /**
     * Holds the stored filter loaded in initView and is replaced by the new event on submit;
     * setFilterLabel reads its formatted getters.
     */
    private FilterEvent filterEvent;
    /**
     * Read from the intent extra; 0, 1 and 3 pick a stored filter in initView, and any other value
     * leaves filterEvent null.
     */
    private int source;

    /**
     * Passes the source as the "source" extra, which initData reads back with default 0.
     */
    public static void start(Context context, int source) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("source", source);
        LogUtils.log("NorthStar", "startFilterActivity==source==>" + source);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        source = getIntent().getIntExtra("source", 0);
        LogUtils.log("NorthStar", "initData==source==>" + source);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_filter;
    }

    @Override
    public void initView() {
        // Each source loads its own stored filter and hides the rows it does not use; for example
        // source 1 hides active time and skills.
        switch (source) {
            case 0:
                filterEvent = App.getFilterEvent("meet_filterData");
                priceRL.setVisibility(View.GONE);
                topicsRL.setVisibility(View.GONE);
                skillsRL.setVisibility(View.GONE);
                break;
            case 1:
                filterEvent = App.getFilterEvent("topic_filterData");
                activeTimeRL.setVisibility(View.GONE);
                skillsRL.setVisibility(View.GONE);
                break;
            case 3:
                filterEvent = App.getFilterEvent(("vc_filterData"));
                activeTimeRL.setVisibility(View.GONE);
                topicsRL.setVisibility(View.GONE);
                break;
        }
        // Age range 18 to 40; this activity is its change listener, so slider moves update ageMin,
        // ageMax and the label.
        ageSeekBar = new RangeSeekBar<>(18, 40, mContext);
        ageSeekBar.setOnRangeSeekBarChangeListener(this);
        /*
         * 根据上个页面传递过来的筛选条件
         * 决定当前页面的状态
         */
        ageLL.addView(ageSeekBar);
        // Restores the state saved by an earlier submit; the gender listener is not yet
        // registered, so checking buttons here does not change gender.
        if (filterEvent != null) {
            gender = FormatUtils.valueOrDefault(filterEvent.getGender(), "");
            if (TextUtils.isEmpty(gender)) {
                rbUnlimited.setChecked(true);
            } else {
                // "1" maps to rbMan and "2" to rbWoman; any other non-empty value leaves no button
                // checked.
                switch (gender) {
                    case "1":
                        rbMan.setChecked(true);
                        break;
                    case "2":
                        rbWoman.setChecked(true);
                        break;
                }
            }
            // A missing bound falls back to the slider's own limit, 18 or 40.
            ageMin = FormatUtils.valueOrDefault(filterEvent.getAgeLeft(), "18");
            ageMax = FormatUtils.valueOrDefault(filterEvent.getAgeRight(), "40");
            ageSeekBar.setSelectedMinValue(Integer.valueOf(ageMin));
            ageSeekBar.setSelectedMaxValue(Integer.valueOf(ageMax));
            // Must come after ageMin and ageMax are read, because it clears whichever is at a
            // limit; for example 18 and 30 leave ageMin as "" and ageMax as "30".
            updateAgeLabel(Integer.valueOf(ageMin), Integer.valueOf(ageMax));
            lastTime = FormatUtils.valueOrDefault(filterEvent.getLastTime(), "");
            price = FormatUtils.valueOrDefault(filterEvent.getPrice(), "");
            topic = FormatUtils.valueOrDefault(filterEvent.getTopic(), "");
            skillId = FormatUtils.valueOrDefault(filterEvent.getLabel(), "");
            location = FormatUtils.valueOrDefault(filterEvent.getLocation(), "");
            constellation = FormatUtils.valueOrDefault(filterEvent.getConstellation(), "");
            // Fills every row text from the restored values, showing "unlimited" where a value is
            // empty.
            refreshFilterLabels();
        } else {
            // With no stored filter every value field is null, so refreshFilterLabels sets all
            // rows to "unlimited".
            updateAgeLabel(18, 40);
            rbUnlimited.setChecked(true);
            refreshFilterLabels();
        }
        // Must exist before initActiveTimePicker and initPricePicker, which parse stored JSON with
        // it.
        gson = new Gson();
        initCityPicker();
        initConstellationPicker();
        initSkillPicker();
        initActiveTimePicker();
        initPricePicker();
        // Registered last so that restoring the checked button above does not run
        // onCheckedChanged.
        rgGender.setOnCheckedChangeListener(this);
    }


    /**
     * The type numbers passed here pick the FilterEvent getter used in setFilterLabel.
     */
    private void refreshFilterLabels() {
        setFilterLabel(tvPrice, price, 0);
        setFilterLabel(tvTopics, topic, 1);
        setFilterLabel(tvSkills, skillId, 2);
        setFilterLabel(tvAddress, location, 3);
        setFilterLabel(tvConstellation, constellation, 4);
        setFilterLabel(tvActiveTime, lastTime, 5);
    }

    /**
     * Shows "unlimited" when the value is empty; otherwise it shows the stored event's formatted
     * text, not text built from filterData.
     */
    private void setFilterLabel(TextView tv, String filterData, int type) {
        if (TextUtils.isEmpty(filterData)) {
            tv.setText(R.string.Unlimited);
        } else {
            switch (type) {
                case 0:
                    tv.setText(filterEvent.getPriceFormat());
                    break;
                case 1:
                    tv.setText(filterEvent.getSkillFormat());
                    break;
                case 2:
                    tv.setText(filterEvent.getVcSkillFormat());
                    break;
                case 3:
                    tv.setText(filterEvent.getProvinceName());
                    break;
                case 4:
                    tv.setText(filterEvent.getConstellation());
                    break;
                case 5:
                    tv.setText(filterEvent.getLastTimeFormat());
                    break;
            }
        }
    }

    @Override
    public void onRangeSeekBarChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // Stores the new bounds as strings; updateAgeLabel then blanks any bound that is at a
        // limit.
        ageMin = String.valueOf(minValue);
        ageMax = String.valueOf(maxValue);
        updateAgeLabel(minValue, maxValue);
    }

    private void updateAgeLabel(Integer minValue, Integer maxValue) {
        // The Integer arguments are unboxed when compared with int literals, so this is a value
        // check; 18 and 40 give "18-40+" and clear both bounds.
        if (minValue == 18 && maxValue == 40) {
            ageMin = "";
            ageMax = "";
            ageValue.setText(minValue + "-" + maxValue + "+");
        } else if (minValue == 18) {
            ageMin = "";
            ageValue.setText(minValue + "-" + maxValue);
        } else if (maxValue == 40) {
            ageValue.setText(minValue + "-" + maxValue + "+");
            ageMax = "";
        } else {
            ageValue.setText(minValue + "-" + maxValue);
        }
    }

    /**
     * Converts the checked button into the gender code: "" for unlimited, "1" and "2" for the two
     * gender buttons.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_unlimited:
                rbUnlimited.setChecked(true);
                gender = "";
                break;
            case R.id.rb_man:
                rbMan.setChecked(true);
                gender = "1";
                break;
            case R.id.rb_woman:
                rbWoman.setChecked(true);
                gender = "2";
                break;
        }
    }

    /**
     * One handler for all the listed views, branching on view.getId().
     */
    @OnClick({2131755313, 2131755314, 2131755322, 2131755324, 2131755326, 2131755328, 2131755330, 2131755332})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_filter_back:
                finish();
                break;
            // Submit reads what each row currently shows so the receiver can show the same text
            // without formatting it again.
            case R.id.tv_filter_submit:
                /*
                 * 读取各项当前显示的文字
                 */
                activeTimeLabel = readText(tvActiveTime);
                priceLabel = readText(tvPrice);
                topicLabel = readText(tvTopics);
                skillLabel = readText(tvSkills);
                addressLabel = readText(tvAddress);
                /*
                 * 封装筛选条件并发送
                 */
                filterEvent = new FilterEvent(source, gender, ageMin, ageMax,
                        lastTime, price, topic, skillId, location,
                        constellation, activeTimeLabel, priceLabel,
                        topicLabel, skillLabel, addressLabel);
                // Listeners on the default EventBus get the new filter before the screen closes.
                org.greenrobot.eventbus.EventBus.getDefault().post(filterEvent);
                LogUtils.log("NorthStar", "筛选数据=====>" + " 性别 :" + gender + " 年龄 :" +
                        ageMin + "-" + ageMax + " 最近活跃时间 :" + lastTime + " 价格 :" + price + " 话题 :" + topic + " 技能 :" + skillId + " 所在地:" + location + " 星座 :" + constellation);
                finish();
                break;
            // Each row only opens its picker; values change in the picker's select callback.
            case R.id.rl_filter_price:
                pricePicker.show();
                break;
            case R.id.rl_filter_active_time:
                activeTimePicker.show();
                break;
            case R.id.rl_filter_skills:
                skillPicker.show();
                break;
            case R.id.rl_filter_address:
                cityPicker.show();
                break;
            case R.id.rl_filter_constellation:
                constellationPicker.show();
                break;
        }
    }

    /**
     * 省份筛选器
     */
    private void initCityPicker() {
        // options1 indexes provinces directly because the "unlimited" entry sits at index 0 in the
        // same list.
        cityPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityPicker.dismiss();
                // Index 0 clears the location filter, but the row still shows that entry's name.
                if (options1 == 0) {
                    location = "";
                } else {
                    location = provinces.get(options1).getId();
                    LogUtils.log("NorthStar", "被筛选的城市===>" + provinces.get(options1).toString());
                }
                tvAddress.setText(provinces.get(options1).getProvinceName());
            }
        }).setLayoutRes(R.layout.popwindow_pv_choosing, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout's "ll" view confirms the choice; returnData makes the picker
                // call onOptionsSelect with the current position.
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityPicker.returnData();
                    }
                });
            }
        }).build();
        // The placeholder goes first so that picker index 0 means "no limit"; loaded provinces
        // start at index 1.
        provinces.add(new Province(getString(R.string.Unlimited)));
        provinces.addAll(new FormatUtils().loadProvinces(mContext));
        cityPicker.setPicker(provinces);
    }

    /**
     * 星座筛选器
     */
    private void initConstellationPicker() {
        constellationPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置 这里只取第一级 星座
                constellationPicker.dismiss();
                if (options1 == 0) {
                    constellation = "";
                } else {
                    constellation = constellations.get(options1).getSelectedSign();
                }
                tvConstellation.setText(constellations.get(options1).getSelectedSign());
            }
        }).setLayoutRes(R.layout.popwindow_pv_choosing, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        constellationPicker.returnData();
                    }
                });
            }
        }).build();
        // Builds entries 0 to 12; only index 0 is handled specially, in the callback.
        for (int i = 0; i < 13; i++) {
            constellations.add(new Constellation(i));
        }
        constellationPicker.setPicker(constellations);
    }

    /**
     * 活跃时间筛选器
     */
    private void initActiveTimePicker() {
        activeTimePicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置 这里只取第一级 活跃时间
                activeTimePicker.dismiss();
                // The label list has the extra "不限" entry, so for example options1 = 2 reads
                // activeTimeValues.get(1).
                if (options1 == 0) {
                    lastTime = "";
                } else {
                    lastTime = activeTimeValues.get(options1 - 1);
                    LogUtils.log("NorthStar", "systemTime===>" + System.currentTimeMillis() / 1000+"filterTime==>"+Long.valueOf(activeTimeValues.get(options1 - 1))+"lastTime==>"+lastTime);
                }
                // activeTimeLabels is indexed without the offset because it includes "不限".
                tvActiveTime.setText(activeTimeLabels.get(options1));
            }
        }).setLayoutRes(R.layout.popwindow_pv_choosing, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activeTimePicker.returnData();
                    }
                });
            }
        }).build();
        /*
         * 把原始数据读出
         * 并在选择器上 转为格式化的String
         */
        String result = (String) SpUtils.get("last_activity_time", "");
        activeTimeLabels.add("不限");
        // Replaces the empty list made at field setup; a missing or empty stored list leaves
        // activeTimeValues null or empty, and the picker gets no data.
        activeTimeValues = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (activeTimeValues != null && activeTimeValues.size() > 0) {
            for (int i = 0; i < activeTimeValues.size(); i++) {
                LogUtils.log("NorthStar", "活跃时间==>" + activeTimeValues.get(i));
                // Each stored value must parse as an int, because it is passed through
                // Integer.valueOf before formatting.
                activeTimeLabels.add(FormatUtils.formatActiveTime(Integer.valueOf(activeTimeValues.get(i))));
            }
            activeTimePicker.setPicker(activeTimeLabels);
        }
    }

    /**
     * 价钱筛选器
     */
    private void initPricePicker() {
        pricePicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置 这里只取第一级 价格
                pricePicker.dismiss();
                // Uses the same offset as the active time picker: options1 = 1 reads
                // priceValues.get(0).
                if (options1 == 0) {
                    price = "";
                } else {
                    price = priceValues.get(options1 - 1);
                }
                LogUtils.log("NorthStar", "price==>" + price);
                tvPrice.setText(priceLabels.get(options1));
            }
        }).setLayoutRes(R.layout.popwindow_pv_choosing, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pricePicker.returnData();
                    }
                });
            }
        }).build();
        /*
         * 把原始数据读出
         * 并在选择器上 转为格式化的String
         */
        String result = (String) SpUtils.get("price_data", "");
        // Stored price values are read as strings; priceLabels is filled only if this list has
        // entries.
        priceValues = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (priceValues != null && priceValues.size() > 0) {
            // Added inside the check, so with no stored prices the label list stays empty and
            // setPicker is skipped.
            priceLabels.add(getString(R.string.Unlimited));
            for (int i = 0; i < priceValues.size(); i++) {
                LogUtils.log("NorthStar", "价格==>" + String.format(Locale.CHINA, "%s香蕉/每分钟", priceValues.get(i)));
                // Each label wraps the raw value, for example "5" becomes "5香蕉/每分钟".
                priceLabels.add(String.format(Locale.CHINA, "%s香蕉/每分钟", priceValues.get(i)));
            }
            pricePicker.setPicker(priceLabels);
        }
    }

    /**
     * 技能筛选器
     */
    private void initSkillPicker() {
        skillPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置 这里只取第一级
                skillPicker.dismiss();
                // skillList has the "unlimited" placeholder at index 0 in the same list, so
                // options1 indexes it directly with no offset.
                if (options1 == 0) {
                    skillId = "";
                } else {
                    skillId = skillList.get(options1).getId();
                }
                tvSkills.setText(skillList.get(options1).getText());
            }
        }).setLayoutRes(R.layout.popwindow_pv_choosing, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skillPicker.returnData();
                    }
                });
            }
        }).build();
        // The placeholder goes first, so stored skills start at index 1 and picker index 0 means
        // "no skill".
        skillList.add(new SkillData(getString(R.string.Unlimited)));
        // Parses the stored skill JSON; a null or empty result leaves only the placeholder.
        List<SkillData> tempList = (List<SkillData>) JsonUtils.fromJson((String) SpUtils.get("vc_skill_data", ""),
                new TypeToken<List<SkillData>>() {
                }.getType());
        if (tempList != null && tempList.size() > 0) {
            skillList.addAll(tempList);
        }
        /*
         * 没有数据就只显示不限二字
         */
        if (skillList != null && skillList.size() > 0) {
            skillPicker.setPicker(skillList);
        }
    }

    /**
     * 读TextView里的文字
     */
    private String readText(TextView resultTV) {
        // Trimmed so that padding in the row text does not reach the label sent in the event.
        return resultTV.getText().toString().trim();
    }
}
