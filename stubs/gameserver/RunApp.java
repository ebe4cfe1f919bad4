/*
 * Starts the app on Robolectric, the stand-in of the Android device: the stand-in game server holds user 7
 * (Rs.500 to withdraw, 300 reward points), USERID 7 is in RummyStoreLogin as the login would leave it, the
 * app's settings point at the server and MainActivity is opened; then it taps both screens' buttons and prints
 * what each screen shows. Run: mvn test -Dtest=RunApp
 */
package gameserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetec.mbhitech.bullrummy.APIInterface.DepositApi;
import com.pelnetec.mbhitech.bullrummy.Constants.Constants;
import com.pelnetec.mbhitech.bullrummy.MainActivity;
import com.pelnetec.mbhitech.bullrummy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static MainActivity startApp(GameServer server, String userId) {
        Constants.BASE_URL = server.url() + "rummy_webservices/";
        DepositApi.BASE_URL = server.url();
        RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE)
                .edit().putString("USERID", userId).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, where the server's answers arrive, until the screen shows what is awaited. */
    public static boolean idleUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shown.getAsBoolean();
    }

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer("UPI", "Net Banking");
        server.setUser("7", 500, 300);
        MainActivity app = startApp(server, "7");
        for (int button : new int[] {R.id.btn_withdraw, R.id.btn_redeem_chips}) {
            app.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TextView rs_text = app.findViewById(R.id.rs_text);
            idleUntil(() -> rs_text.getText().length() > 0);
            System.out.println(((Button) app.findViewById(button)).getText() + ": " + rs_text.getText());
        }
        server.stop();
    }
}
