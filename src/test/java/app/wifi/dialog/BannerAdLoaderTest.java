/*
 * Checks the size that BannerAdLoader sets on an AdView for three screen sizes in dp. In each case
 * the width equals the screen width. The heights 50, 90 and 60 stay at or under 15% of the screen
 * height: 15% of 400 dp is exactly 60, while 15% of 470 dp is 70.5.
 */
package app.wifi.dialog;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {
    @Test
    public void heightFollowsWidthUpToFifteenPercentOfScreenHeight() {
        // width dp, height dp, banner height dp
        int[][] cases = {{320, 470, 50}, {800, 1280, 90}, {600, 400, 60}};
        for (int[] c : cases) {
            // Qualifiers only apply to activities built afterwards, so each case builds its own.
            RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp");
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            AdView view = new AdView(activity);
            new BannerAdLoader(view, activity);
            assertEquals(c[0], view.getAdSize().getWidth());
            assertEquals(c[2], view.getAdSize().getHeight());
        }
    }
}
