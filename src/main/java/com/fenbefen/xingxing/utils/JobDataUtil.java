package com.fenbefen.xingxing.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The job picker's data: the industries, and for each (at the same index) its positions.
 */
public class JobDataUtil {
    private static final String[][] JOBS = {
            {"IT/互联网", "程序员", "产品经理", "设计师", "运营", "测试", "其他"},
            {"金融", "银行职员", "证券/投资", "保险", "会计", "其他"},
            {"教育", "教师", "培训师", "教务", "其他"},
            {"医疗", "医生", "护士", "药师", "其他"},
            {"文化传媒", "编辑", "记者", "主播", "配音演员", "演员", "摄影师", "其他"},
            {"商业服务", "销售", "市场", "客服", "人事", "行政", "其他"},
            {"制造业", "工程师", "技术工人", "质检", "其他"},
            {"公务员/事业单位", "公务员", "事业单位职员", "其他"},
            {"自由职业", "自由职业者", "创业者", "其他"},
            {"学生", "学生"},
            {"其他", "其他"}};

    /**
     * The industries.
     */
    public ArrayList<String> getCategories() {
        ArrayList<String> categories = new ArrayList<>();
        for (String[] job : JOBS) {
            categories.add(job[0]);
        }
        return categories;
    }

    public ArrayList<String> getProfessions() {
        return getCategories();
    }

    /**
     * The positions of each industry, in the order of getCategories.
     */
    public ArrayList<ArrayList<String>> getPositions() {
        ArrayList<ArrayList<String>> positions = new ArrayList<>();
        for (String[] job : JOBS) {
            positions.add(new ArrayList<>(Arrays.asList(job).subList(1, job.length)));
        }
        return positions;
    }
}
