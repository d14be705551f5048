/*
 * Static helpers shared by the screen tests, all built around the paused main looper. The tapping
 * and cell helpers idle the looper after acting, so posted work such as click follow-ups and
 * RecyclerView layout is done before the test reads a result. The next and nextScreen helpers take
 * the oldest intent an activity started off its queue.
 */
package com.Example.vocsy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** What the tests share: starting a screen, tapping a view, and the screen it opened. */
class Screens {

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs the activity through create, start, post-create, resume and making it
        // visible, so its views exist and its listeners are set.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted, such as started activities, toasts or adapter
        // changes, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out cell at position of the screen's recyclerView. */
    static RecyclerView.ViewHolder cell(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder is null when that position is not laid out, for example past the end of
        // the list.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextScreen(Activity activity) {
        Intent intent = next(activity);
        // Gives null when the activity started nothing, and otherwise the class name of the target
        // component.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
