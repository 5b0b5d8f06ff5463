package com.taotao.lockscreenshow.business.pojo;

import java.io.Serializable;

/**
 * One lock-screen template: its category (title and name), sub-category, card and layout
 * resources, the standard JSON of its assets, the diy JSON a preview carries, and the pattern its
 * date is shown in.
 */
public abstract class BaseTemplate implements Serializable {

    private final String category;
    private final String category_name;
    private final String sub_category_name;
    private final int card;
    private final int layout;
    private final String standard;
    private String diy;
    private final String date_format;

    protected BaseTemplate(String category, String category_name, String sub_category_name,
                           int card, int layout, String standard, String diy, String date_format) {
        this.category = category;
        this.category_name = category_name;
        this.sub_category_name = sub_category_name;
        this.card = card;
        this.layout = layout;
        this.standard = standard;
        this.diy = diy;
        this.date_format = date_format;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public int getLayout() {
        return layout;
    }

    public String getStandard() {
        return standard;
    }

    public String getDiy() {
        return diy;
    }

    public void setDiy(String diy) {
        this.diy = diy;
    }

    public String getDate_format() {
        return date_format;
    }

    @Override
    public String toString() {
        return category_name + "_" + sub_category_name;
    }
}
