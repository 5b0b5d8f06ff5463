package com.taotao.lockscreenshow.business.pojo;

/**
 * A dial clock, animated when its standard JSON names an asset.
 */
public class DialClockTemplate extends BaseTemplate {

    public DialClockTemplate(String sub_category_name, int card, int layout, String standard,
            String diy) {
        super("表盘时钟", "dial_clock", sub_category_name, card, layout, standard, diy, "MM月dd日");
    }
}
