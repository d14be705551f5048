/*
 * Walks the card-making screens in a Robolectric host: picking a style, picking an event, choosing
 * title and content, and filling in the details form. Each test starts a screen and taps it. It
 * then checks the shared preferences and static CardApplication fields through which the screens
 * pass data, and which screen was started next. Preferences are written with commit before a
 * screen starts, so the screen reads them at once.
 */
package com.Example.vocsy;

import static com.Example.vocsy.Screens.cell;
import static com.Example.vocsy.Screens.nextScreen;
import static com.Example.vocsy.Screens.start;
import static com.Example.vocsy.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.cards.CardApplication;

@RunWith(RobolectricTestRunner.class)
public class CardCreationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Preference keys and the EditText ids that hold them, paired by index: fields[i] is stored
     * from fieldIds[i].
     */
    private final String[] fields = {"name", "recipient", "venue", "date", "time", "mr", "miss"};
    private final int[] fieldIds = {R.id.etFromName, R.id.etToName, R.id.etVenue, R.id.etEventDate, R.id.etEventTime, R.id.etMr, R.id.etMiss};

    /**
     * The screens share these statics, and they can outlive a single test. Each test therefore
     * starts with no picked message, the kept-fields mode, and empty title and content histories,
     * whatever ran before it.
     */
    @Before
    public void freshState() {
        CardApplication.pickedMessage = null;
        CardApplication.detailsMode = 0;
        SelectContentActivity.titleHistory.clear();
        SelectContentActivity.contentHistory.clear();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Cell index 2 is the third card, so it must show card_3 and store 3 under image in the Key
     * prefs: the stored number is the position plus 1.
     */
    @Test
    public void cardTapStoresItsNumberAndOpensEvents() {
        SelectCardActivity activity = start(SelectCardActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(36, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        ImageView third = (ImageView) cell(activity, 2).itemView;
        assertEquals(R.drawable.card_3, shadowOf(third.getDrawable()).getCreatedFromResId());
        third.performClick();
        assertEquals(3, prefs("Key").getInt("image", 0));
        assertEquals(SelectEventActivity.class.getName(), nextScreen(activity));
    }

    /**
     * Marriage is the third event, at position 2, so base_type_text becomes 3. The tap must also
     * clear any message picked for an earlier event.
     */
    @Test
    public void eventTapStoresItsNumberClearsThePickAndOpensTexts() {
        CardApplication.pickedMessage = "an earlier pick";
        SelectEventActivity activity = start(SelectEventActivity.class);
        TextView marriage = (TextView) cell(activity, 2).itemView;
        assertEquals("Marriage", marriage.getText().toString());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        marriage.performClick();
        assertEquals(3, prefs("Key1").getInt("base_type_text", 0));
        assertNull(CardApplication.pickedMessage);
        assertEquals(SelectContentActivity.class.getName(), nextScreen(activity));
    }

    /**
     * Event 2 selects the Birthday arrays. With n titles, n Next taps show titles 1 to n-1 and
     * then wrap to title 0; with 4 titles the taps show 1, 2, 3, 0.
     */
    @Test
    public void arrowsStepForwardWithWrapAndBackThroughHistory() {
        prefs("Key1").edit().putInt("base_type_text", 2).commit();
        String[] titles = context.getResources().getStringArray(R.array.TitleBirthday);
        String[] contents = context.getResources().getStringArray(R.array.ContentBirthday);
        SelectContentActivity activity = start(SelectContentActivity.class);
        assertEquals(titles[0], text(activity, R.id.etEventTitle));
        assertEquals(contents[0], text(activity, R.id.etEventContent));
        for (int i = 1; i <= titles.length; i++) {
            tap(activity, R.id.btnTitleNext);
            assertEquals(titles[i % titles.length], text(activity, R.id.etEventTitle));
        }
        // Prev returns to the title shown before the last Next, which after the wrap is
        // titles[n-1].
        tap(activity, R.id.btnTitlePrev);
        assertEquals(titles[titles.length - 1], text(activity, R.id.etEventTitle));
        tap(activity, R.id.btnContainNext);
        assertEquals(contents[1], text(activity, R.id.etEventContent));
        tap(activity, R.id.btnContainprev);
        assertEquals(contents[0], text(activity, R.id.etEventContent));
    }

    /**
     * A controller keeps the same SelectContentActivity alive while MessageContentActivity is
     * started on its own, so the pause and resume afterwards stand for the return to it.
     */
    @Test
    public void messagePickedInTheListShowsOnReturn() {
        prefs("Key1").edit().putInt("base_type_text", 6).commit();
        String[] contents = context.getResources().getStringArray(R.array.ContentParty);
        ActivityController<SelectContentActivity> controller = Robolectric.buildActivity(SelectContentActivity.class).setup();
        tap(controller.get(), R.id.tvContainMsg);
        assertEquals(MessageContentActivity.class.getName(), nextScreen(controller.get()));
        MessageContentActivity messages = start(MessageContentActivity.class);
        ListView list = messages.findViewById(R.id.listEventContain);
        assertEquals(contents.length, list.getAdapter().getCount());
        // Clicking row 2 picks the third message and must end the list screen.
        list.performItemClick(null, 2, 2);
        assertTrue(messages.isFinishing());
        controller.pause().resume();
        assertEquals(contents[2], text(controller.get(), R.id.etEventContent));
    }

    /**
     * After stepping to the second content and opening details, the return must keep contents[1]
     * rather than go back to the first template.
     */
    @Test
    public void steppedContentStaysOnReturnFromDetails() {
        prefs("Key1").edit().putInt("base_type_text", 2).commit();
        String[] contents = context.getResources().getStringArray(R.array.ContentBirthday);
        ActivityController<SelectContentActivity> controller = Robolectric.buildActivity(SelectContentActivity.class).setup();
        tap(controller.get(), R.id.btnContainNext);
        tap(controller.get(), R.id.btnNext);
        controller.pause().resume();
        assertEquals(contents[1], text(controller.get(), R.id.etEventContent));
    }

    @Test
    public void nextStoresTitleAndContentAndOpensDetails() {
        // Event 1 is General. The content is left untouched, so Next stores the first
        // ContentGeneral string beside the typed title.
        prefs("Key1").edit().putInt("base_type_text", 1).commit();
        SelectContentActivity activity = start(SelectContentActivity.class);
        ((EditText) activity.findViewById(R.id.etEventTitle)).setText("Our Title");
        tap(activity, R.id.btnNext);
        assertEquals("Our Title", prefs("Key").getString("title", null));
        assertEquals(context.getResources().getStringArray(R.array.ContentGeneral)[0], prefs("Key").getString("content", null));
        assertEquals(CardDetailActivity.class.getName(), nextScreen(activity));
    }

    /**
     * updateDate takes a zero-based month, so month 2 shows as 3. The day comes first, and none of
     * the parts is padded.
     */
    @Test
    public void datePickerWritesDayMonthYearAndTimePickerWritesTwelveHourTime() {
        CardDetailActivity activity = start(CardDetailActivity.class);
        tap(activity, R.id.etEventDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 2, 5);
        tap(date.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("5/3/2027", text(activity, R.id.etEventDate));
        tap(activity, R.id.etEventTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:05 shows as 9:05AM: the minutes get two digits, the hour is not padded, and the suffix
        // follows with no space.
        time.updateTime(9, 5);
        tap(time.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("9:05AM", text(activity, R.id.etEventTime));
    }

    /**
     * Calls the handler directly with a null picker, so the handler must take the time only from
     * its hour and minute arguments.
     */
    @Test
    public void timeTurnsMidnightAndNoonIntoTwelveAndAfternoonIntoPm() {
        CardDetailActivity activity = start(CardDetailActivity.class);
        CardDetailActivity.TimeSetHandler handler = activity.new TimeSetHandler();
        // Hours 0 and 12 both show as 12, with AM below hour 12 and PM from 12 on; 13 becomes 1
        // and 23 becomes 11.
        int[][] cases = {{0, 30}, {12, 0}, {13, 45}, {23, 59}};
        String[] shown = {"12:30AM", "12:00PM", "1:45PM", "11:59PM"};
        for (int i = 0; i < cases.length; i++) {
            handler.onTimeSet(null, cases[i][0], cases[i][1]);
            assertEquals(shown[i], text(activity, R.id.etEventTime));
        }
    }

    /**
     * detailsMode is 0 from freshState, so the form reads each field from Key_Edit_1 under its
     * name with _1_1 appended, for example name_1_1.
     */
    @Test
    public void formRestoresWhatEditKeptAndClearEmptiesIt() {
        SharedPreferences.Editor kept = prefs("Key_Edit_1").edit();
        for (String field : fields) {
            kept.putString(field + "_1_1", "kept " + field);
        }
        kept.commit();
        CardDetailActivity activity = start(CardDetailActivity.class);
        for (int i = 0; i < fields.length; i++) {
            assertEquals("kept " + fields[i], text(activity, fieldIds[i]));
        }
        tap(activity, R.id.btnClear);
        for (int id : fieldIds) {
            assertEquals("", text(activity, id));
        }
        // Back must clear a picked message as it closes the form, so the next pass starts from the
        // event's templates.
        CardApplication.pickedMessage = "a pick";
        tap(activity, R.id.btnBack);
        assertTrue(activity.isFinishing());
        assertNull(CardApplication.pickedMessage);
    }

    /**
     * With detailsMode set to 1, the form must ignore what Key_Edit_1 holds and start blank.
     */
    @Test
    public void formStartsEmptyWhenAskedForANewCard() {
        prefs("Key_Edit_1").edit().putString("name_1_1", "kept").commit();
        CardApplication.detailsMode = 1;
        CardDetailActivity activity = start(CardDetailActivity.class);
        assertEquals("", text(activity, R.id.etFromName));
    }

    @Test
    public void nextStoresTheFieldsAndOpensTheCard() {
        CardDetailActivity activity = start(CardDetailActivity.class);
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fieldIds[i])).setText("typed " + fields[i]);
        }
        // the form scrolls, so that Next comes wholly onto the screen
        View next = activity.findViewById(R.id.btnNext);
        // The ScrollView is reached as the parent of layDetails. Scrolling by its child's full
        // height takes it to the bottom.
        ScrollView form = (ScrollView) activity.findViewById(R.id.layDetails).getParent();
        form.scrollTo(0, form.getChildAt(0).getHeight());
        int[] at = new int[2];
        next.getLocationOnScreen(at);
        // Next's bottom edge, which is its top in screen coordinates plus its height, must fit
        // inside the root view's height.
        assertTrue(at[1] + next.getHeight() <= form.getRootView().getHeight());
        tap(next);
        // Next stores each field under its bare name in the Key prefs, which are the keys the card
        // screen's stored card uses.
        for (String field : fields) {
            assertEquals("typed " + field, prefs("Key").getString(field, null));
        }
        assertEquals(CardDisplayActivity.class.getName(), nextScreen(activity));
    }
}
