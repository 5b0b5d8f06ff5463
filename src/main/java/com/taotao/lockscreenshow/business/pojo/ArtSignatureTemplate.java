package com.taotao.lockscreenshow.business.pojo;

/**
 * A signature in gradient text. Its colours are "start-end" pairs, one per swatch of the edit
 * screen's colour row, in the same order.
 */
public class ArtSignatureTemplate extends BaseTemplate {

    private static final String[] COLORS = {
            "#FF5F6D-#FFC371",
            "#2196F3-#F44336",
            "#11998E-#38EF7D",
            "#8E2DE2-#4A00E0",
            "#F7971E-#FFD200",
            "#FFFFFF-#9E9E9E",
    };

    public ArtSignatureTemplate(String sub_category_name, int card, int layout, String standard) {
        super("艺术签名", "art_signature", sub_category_name, card, layout, standard, null,
                "MM月dd日");
    }

    public String[] getColorArray() {
        return COLORS.clone();
    }
}
