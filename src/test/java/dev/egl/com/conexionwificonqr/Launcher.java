/*
 * Starts MainActivity with the launcher's MAIN intent and prints what a user would meet: the
 * resumed activity and its title, the visible view tree and the permissions it asked for. print
 * walks the decor view depth first, indenting two spaces per level.
 */
package dev.egl.com.conexionwificonqr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher would and prints the resumed scanner screen: mvn test -Dtest=Launcher */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("dev.egl.com.conexionwificonqr", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Resumed: " + activity.getLocalClassName() + ", title \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "");
        // Reads the last permission request the activity made while it was being set up.
        System.out.println("Asks for: " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids are shown by resource entry name, and TextViews add their text in quotes.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
