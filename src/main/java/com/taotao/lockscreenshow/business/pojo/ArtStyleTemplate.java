package com.taotao.lockscreenshow.business.pojo;

/**
 * Time and date in an art style.
 */
public class ArtStyleTemplate extends BaseTemplate {

    public ArtStyleTemplate(String sub_category_name, int card, int layout, String standard,
            String diy) {
        super("艺术字体", "art_style", sub_category_name, card, layout, standard, diy, "MM月dd日");
    }
}
