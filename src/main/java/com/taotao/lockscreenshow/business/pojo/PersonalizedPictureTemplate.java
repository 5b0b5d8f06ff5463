package com.taotao.lockscreenshow.business.pojo;

/**
 * A picture (or an animation, or the user's own picture for sub-category "0") with the time.
 */
public class PersonalizedPictureTemplate extends BaseTemplate {

    public PersonalizedPictureTemplate(String sub_category_name, int card, int layout, String standard,
            String diy) {
        super("个性图片", "personalized_picture", sub_category_name, card, layout, standard, diy, "MM月dd日");
    }
}
