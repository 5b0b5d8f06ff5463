package com.taotao.lockscreenshow.business.pojo;

/**
 * A clock drawn from digit images; "dynamic" in its standard JSON names the digits' asset folder.
 */
public class DigitalClockTemplate extends BaseTemplate {

    public DigitalClockTemplate(String sub_category_name, int card, int layout, String standard,
            String diy) {
        super("数字时钟", "digital_clock", sub_category_name, card, layout, standard, diy, "yyyy/MM/dd");
    }
}
