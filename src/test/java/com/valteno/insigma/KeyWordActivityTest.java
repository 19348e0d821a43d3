/*
 * Tests the keyword search screen through its views and the MEMORY_INPUT preference. That
 * preference holds past searches as comma-terminated entries, newest first. The cases cover
 * picking a past entry and a search type before returning the trimmed keyword with its cxflag.
 * They also cover an empty search that only warns, cancel closing with RESULT_CANCELED, and the
 * history keeping at most ten entries without repeats.
 */
package com.valteno.insigma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyWordActivityTest {
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PDACLIENT, Context.MODE_PRIVATE);
    }

    /**
     * The history is written before the activity is built, so the list is loaded from it.
     */
    private KeyWordActivity open(String history) {
        prefs().edit().putString(Constant.MEMORY_INPUT, history).commit();
        return Robolectric.buildActivity(KeyWordActivity.class).setup().get();
    }

    private KeyWordActivity search(KeyWordActivity activity, String keyWord) {
        ((EditText) activity.findViewById(R.id.searchEdit)).setText(keyWord);
        activity.findViewById(R.id.textSearch).performClick();
        return activity;
    }

    @Test
    public void historyChoiceAndSearchReturnToCaller() {
        // "火锅,烧烤," holds two entries, and the trailing comma ends the last one.
        KeyWordActivity activity = open("火锅,烧烤,");
        ListView history = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, history.getAdapter().getCount());
        history.performItemClick(null, 1, 1);
        assertEquals("烧烤", ((EditText) activity.findViewById(R.id.searchEdit)).getText().toString());

        // The popup's wydp choice sets the title, and later the search returns cxflag "2".
        activity.findViewById(R.id.selectText).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.wydp).performClick();
        assertEquals("我要点评", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // The keyword is trimmed to "面馆" and put in front of the stored history.
        search(activity, " 面馆 ");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("面馆", result.getStringExtra("keyWords"));
        assertEquals("2", result.getStringExtra("cxflag"));
        assertEquals("面馆,火锅,烧烤,", prefs().getString(Constant.MEMORY_INPUT, null));
    }

    @Test
    public void emptySearchWarnsAndCancelCloses() {
        // A keyword of only spaces counts as empty, so the screen warns and stays open.
        KeyWordActivity activity = search(open(""), "   ");
        assertEquals("请输入搜索条件！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.textCancle).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void historyKeepsTenNewestOnceEach() {
        String ten = "k9,k8,k7,k6,k5,k4,k3,k2,k1,k,";
        // "k5" is already stored, so the history is left unchanged, order included.
        search(open(ten), "k5");
        assertEquals(ten, prefs().getString(Constant.MEMORY_INPUT, null));
        // "1" is only a part of "k1", and cutting the last entry "k" leaves the others whole
        search(open(ten), "1");
        assertEquals("1,k9,k8,k7,k6,k5,k4,k3,k2,k1,", prefs().getString(Constant.MEMORY_INPUT, null));
    }
}
