/*
 * Drives the templates screens under Robolectric: the home tab's five template rows, the editor
 * opened by clicking a row card, the gallery pick for a personal picture, the lock-screen preview
 * and the unlock dialog for a locked template. Each test acts only through clicks and text input
 * on real views, then checks what the TemplatesManager and LockScreenManager singletons hold, the
 * latest toast and the intents started. The editor is always reached through openEditor, and
 * previewText reads text from whichever screen currently shows a template preview.
 */
package com.taotao.lockscreenshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.business.pojo.ArtSignatureTemplate;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.lockscreenshow.ui.activity.EditTemplateActivity;
import com.taotao.lockscreenshow.ui.activity.LockScreenActivity;
import com.taotao.lockscreenshow.ui.fragment.HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The templates tab, the editor, the personal picture and the preview.
 */
public class TemplatesTest extends AppTestBase {

    /**
     * The same application object is passed to every getInstance call, so the tests and the
     * screens share one manager instance each.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clicks the image of the card at position in the row rowId, then follows the activity that
     * click started from the home's activity and returns it typed as the editor.
     */
    private EditTemplateActivity openEditor(HomeFragment home, int rowId, int position) throws Exception {
        card(home.getView().findViewById(rowId), position).findViewById(R.id.template_image).performClick();
        return followStart(home.getActivity());
    }

    /**
     * The inflated template sits as child 0 of the template container. Searching only inside it
     * keeps the lookup on the preview, since row cards in the same root also hold views such as
     * template_image.
     */
    private static TextView previewText(View root, int id) {
        return ((FrameLayout) root.findViewById(R.id.fl_template_container)).getChildAt(0).findViewById(id);
    }

    @Test
    public void homeShowsFiveRowsAndMarksTheAppliedTemplate() {
        // Applied before the home tab is built, so the tab opens with dial_clock entry 3 already
        // marked.
        TemplatesManager.getInstance(context).applyTemplate(
                TemplatesManager.getInstance(context).getTemplatesByCategoryName("dial_clock").get(3));
        HomeFragment home = homeTab(0);
        int[] rows = {R.id.rv_art_signature, R.id.rv_art_style, R.id.rv_personalized_picture,
                R.id.rv_digital_clock, R.id.rv_dial_clock};
        // Matched to rows by index: 2 art signatures, 10 art styles, 12 pictures, 11 digital
        // clocks and 10 dial clocks.
        int[] counts = {2, 10, 12, 11, 10};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(counts[i], ((RecyclerView) home.getView().findViewById(rows[i])).getAdapter().getItemCount());
        }
        RecyclerView dial = home.getView().findViewById(R.id.rv_dial_clock);
        assertTrue(card(dial, 3).findViewById(R.id.iv_selected_mark).isSelected());
        assertFalse(card(dial, 2).findViewById(R.id.iv_selected_mark).isSelected());
        // The preview holds the applied dial clock's layout, which carries both an image and a
        // weekday text.
        View preview = ((FrameLayout) home.getView().findViewById(R.id.fl_template_container)).getChildAt(0);
        assertNotNull(preview.findViewById(R.id.template_image));
        assertNotNull(preview.findViewById(R.id.template_txt_week));
    }

    @Test
    public void editorSwitchesEditsAndAppliesTheSignature() throws Exception {
        // The lock screen starts switched off, so the isOpen check and the toast after apply show
        // that applying switched it on.
        LockScreenManager.getInstance(context).fireChangeStatus(false);
        HomeFragment home = homeTab(0);
        EditTemplateActivity editor = openEditor(home, R.id.rv_art_signature, 0);
        assertEquals("艺术签名", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());

        // Switches the editor to the second signature template; idle lets the posted preview
        // rebuild run before its 90-degree rotation is checked.
        card(editor.findViewById(R.id.rv_templates), 1).findViewById(R.id.template_image).performClick();
        idle();
        assertEquals(90f, ((FrameLayout) editor.findViewById(R.id.fl_template_container)).getChildAt(0).getRotation(), 0f);
        ((EditText) editor.findViewById(R.id.et_content)).setText("你好世界");
        ((LinearLayout) editor.findViewById(R.id.ll_colors_container)).getChildAt(2).performClick();
        assertEquals("你好世界", previewText(editor.getWindow().getDecorView(), R.id.template_txt_content).getText().toString());
        editor.findViewById(R.id.tv_apply).performClick();
        idle();

        TemplatesManager templates = TemplatesManager.getInstance(context);
        assertTrue(editor.isFinishing());
        // The applied template is the one switched to, art_signature_1, not entry 0 that opened
        // the editor.
        assertEquals("art_signature_1", templates.getCurTemplate().toString());
        assertEquals("你好世界", templates.getArtSignatureContent(null));
        // The expected colour comes from a freshly built template's colour array, so the check
        // follows whatever its third entry is, matching the colour swatch at index 2 clicked
        // above.
        assertEquals(new ArtSignatureTemplate("0", 0, 0, null).getColorArray()[2], templates.getArtSignatureContentColor(null));
        assertTrue(LockScreenManager.getInstance(context).isOpen(context));
        assertEquals("熄屏显示开关已开启", ShadowToast.getTextOfLatestToast());
        // the home preview followed event 1000
        assertEquals("你好世界", previewText(home.getView(), R.id.template_txt_content).getText().toString());
    }

    @Test
    public void editorRefusesAnEmptySignature() throws Exception {
        EditTemplateActivity editor = openEditor(homeTab(0), R.id.rv_art_signature, 0);
        ((EditText) editor.findViewById(R.id.et_content)).setText("");
        // With empty text, apply only shows a toast: the editor stays open and no signature
        // content is stored.
        editor.findViewById(R.id.tv_apply).performClick();
        assertEquals("文本内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(TemplatesManager.getInstance(context).getArtSignatureContent(null));
    }

    @Test
    public void personalPictureIsPickedSavedAndApplied() throws Exception {
        EditTemplateActivity editor = openEditor(homeTab(0), R.id.rv_personalized_picture, 0);
        // Before any picture is chosen, apply is refused with a toast and the editor stays open.
        editor.findViewById(R.id.tv_apply).performClick();
        assertEquals("点击顶部的图片，设置个性图片才能保存哦", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        View image = ((FrameLayout) editor.findViewById(R.id.fl_template_container)).getChildAt(0)
                .findViewById(R.id.template_image);
        image.performClick();
        // Tapping the preview image starts the gallery for a result under request code 188.
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.intent.getComponent().getClassName());

        // A real 60x60 red PNG is written first, because the result only hands the editor a file
        // path to read.
        File picked = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(picked.getAbsolutePath());
        // The media list is packed into a result intent and delivered as the answer to the gallery
        // request.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // the picture is saved in the background; apply succeeds once it is
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            // At most 200 rounds of 25 ms, about five seconds, each one idling the main looper and
            // pressing apply again.
            Thread.sleep(25);
            idle();
            editor.findViewById(R.id.tv_apply).performClick();
        }
        assertTrue(editor.isFinishing());
        File[] saved = new File(com.taotao.lockscreenshow.env.Env.BASE_ROOT_PATH + "pictures").listFiles();
        // Exactly one file lands in the pictures folder, and its absolute path is the one the
        // manager stores.
        assertEquals(1, saved.length);
        assertEquals(saved[0].getAbsolutePath(), TemplatesManager.getInstance(context).getPersonalizedPicturePath());
    }

    @Test
    public void previewOpensTheLockScreenWithTheEditedText() throws Exception {
        EditTemplateActivity editor = openEditor(homeTab(0), R.id.rv_art_signature, 0);
        ((EditText) editor.findViewById(R.id.et_content)).setText("预览文字");
        editor.findViewById(R.id.iv_preview).performClick();
        // Peek leaves the intent queued, so followStart below can still open the lock screen it
        // names.
        Intent started = shadowOf(editor).peekNextStartedActivity();
        BaseTemplate template = (BaseTemplate) started.getSerializableExtra("target");
        // The template travels as the Serializable extra target, and its diy string is JSON
        // holding the edited text under content.
        assertEquals("预览文字", new JSONObject(template.getDiy()).getString("content"));

        LockScreenActivity lock = followStart(editor);
        assertEquals("预览文字", previewText(lock.getWindow().getDecorView(), R.id.template_txt_content).getText().toString());
        // a preview stores nothing
        assertNull(TemplatesManager.getInstance(context).getArtSignatureContent(null));
    }

    @Test
    public void homePreviewCarriesTheSignatureTheHomeCardShows() throws Exception {
        // Entry 0 is applied without any stored text, so the preview must carry the card's own
        // text and its two colours joined by a dash.
        TemplatesManager.getInstance(context).applyTemplate(
                TemplatesManager.getInstance(context).getTemplatesByCategoryName("art_signature").get(0));
        HomeFragment home = homeTab(0);
        home.getView().findViewById(R.id.iv_preview).performClick();
        BaseTemplate template = (BaseTemplate) shadowOf(home.getActivity()).peekNextStartedActivity()
                .getSerializableExtra("target");
        JSONObject diy = new JSONObject(template.getDiy());
        assertEquals("砥砺前行", diy.getString("content"));
        assertEquals("#FF5F6D-#FFC371", diy.getString("txt_color"));
        assertTrue(followStart(home.getActivity()) instanceof LockScreenActivity);
    }

    @Test
    public void lockedTemplateOpensTheUnlockDialogAndTheFailedAdSavesNothing() throws Exception {
        // Turning ad_open on in app_config makes art_style entry 4 need unlocking before it can be
        // applied.
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("ad_open", true).apply();
        EditTemplateActivity editor = openEditor(homeTab(0), R.id.rv_art_style, 4);
        editor.findViewById(R.id.tv_apply).performClick();
        idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                editor.getSupportFragmentManager().findFragmentByTag("unlock_template_dialog");
        // Unlocking asks for a reward video; in these tests the ad API reports a load failure, so
        // nothing is rewarded.
        dialog.getDialog().findViewById(R.id.tv_unlock).performClick();
        idle();
        assertFalse(editor.isFinishing());
        // The current template stays art_style_0 and entry 4 still needs unlocking, so the failed
        // ad stored nothing.
        assertEquals("art_style_0", TemplatesManager.getInstance(context).getCurTemplate().toString());
        assertTrue(com.taotao.lockscreenshow.env.Env.isUnlockTemplateNeed(context,
                TemplatesManager.getInstance(context).getTemplatesByCategoryName("art_style").get(4)));
    }
}
